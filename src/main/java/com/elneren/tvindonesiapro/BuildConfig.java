package com.elneren.tvindonesiapro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
