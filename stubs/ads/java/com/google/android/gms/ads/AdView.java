// Stand-in for Google Mobile Ads' AdView: a plain empty View; no ad service is reached and no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	// no ad ever loads, so it takes no room on the screen
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Unlike the SDK, this never throws when size or unit id is unset.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
