/*
 * Checks an APK's signing certificates against a fixed list of MD5 hex digests, and offers MD5
 * helpers.
 */
package com.tencent.portfolio.pf.utils;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.tencent.portfolio.utils.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class CertUtil {

	private static final String TAG = CertUtil.class.getSimpleName();

	private static final ArrayList<String> trustedSignatures;

	static {
		trustedSignatures = new ArrayList<String>();
		trustedSignatures.add("");
	}

	/**
	 * The MD5 hex of every signature must appear in trustedSignatures, and the first one that
	 * doesn't returns false. A null pkgInfo or a null signatures array also gives false.
	 */
	public static boolean hasTrustedSignature(PackageInfo pkgInfo) {
		boolean result = false;
		if (pkgInfo != null) {
			if (pkgInfo.signatures != null) {
				for (Signature signature : pkgInfo.signatures) {
					String signDigest = StringUtil
							.toHexString(safeMd5Digest(signature.toByteArray()));
					boolean isSignTrusted = false;
					for (String trustedSign : trustedSignatures) {
						if (TextUtils.equals(signDigest, trustedSign)) {
							isSignTrusted = true;
							break;
						}
					}
					if (isSignTrusted == false) {
						return false;
					}
				}
				result = true;
			}
		}
		return result;
	}

	public static byte[] md5Digest(byte[] buffer)
			throws NoSuchAlgorithmException {
		MessageDigest mds = MessageDigest.getInstance("MD5");
		mds.update(buffer, 0, buffer.length);
		return mds.digest();
	}

	/**
	 * Returns an empty array instead of throwing when the MD5 algorithm is unavailable.
	 */
	public static byte[] safeMd5Digest(byte[] buffer) {
		byte[] result;
		try {
			result = md5Digest(buffer);
		} catch (NoSuchAlgorithmException e) {
			result = new byte[0];
		}
		return result;
	}
}
