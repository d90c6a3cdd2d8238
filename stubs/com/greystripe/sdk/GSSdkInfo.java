// Stand-in for the ad SDK's device info, which no registry serves.
package com.greystripe.sdk;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GSSdkInfo {
	/** The device's Android id, hashed with SHA-1, in hex. */
	public static String getHashedDeviceId(Context context) {
		String id=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] hash=MessageDigest.getInstance("SHA-1").digest(String.valueOf(id).getBytes());
			return String.format("%040x", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
