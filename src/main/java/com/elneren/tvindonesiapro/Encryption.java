/*
 * Encrypts and decrypts strings with AES in CBC mode. Each call derives a 128-bit key from key and
 * salt with PBKDF2 (1000 iterations) and uses the fixed IV passed to getDefault. Ciphertext is
 * carried as Base64 without line breaks. Any failure returns null instead of throwing.
 */
package com.elneren.tvindonesiapro;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

// AES/CBC/PKCS5Padding, kunci dari key + salt lewat PBKDF2 (HmacSHA1), hasil dalam teks Base64
public class Encryption {

	private final String key;
	private final String salt;
	private final byte[] iv;

	private Encryption(String key, String salt, byte[] iv) {
		this.key = key;
		this.salt = salt;
		this.iv = iv;
	}

	public static Encryption getDefault(String key, String salt, byte[] iv) {
		return new Encryption(key, salt, iv);
	}

	public String encryptOrNull(String data) {
		try {
			// Text becomes UTF-8 bytes before encryption, and decryptOrNull undoes the Base64 and
			// UTF-8 steps in reverse order.
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public String decryptOrNull(String data) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private Cipher cipher(int mode) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		// The key is derived again on every call, so each encrypt or decrypt costs 1000 PBKDF2
		// iterations. 128 is a bit length, giving a 16-byte AES-128 key.
		byte[] kunci = factory.generateSecret(new PBEKeySpec(key.toCharArray(), salt.getBytes("UTF-8"), 1000, 128)).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// AES/CBC needs a 16-byte IV; any other length makes init throw, and the caller gets null.
		cipher.init(mode, new SecretKeySpec(kunci, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
