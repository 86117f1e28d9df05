/*
 * Reads package information from an APK file that isn't installed. getArchivePackageInfo asks the
 * PackageManager first. When signatures were requested but came back null on releases before Ice
 * Cream Sandwich, it falls back to readArchiveSignatures, which drives the platform's non-public
 * PackageParser through reflection.
 */
package com.tencent.portfolio.pf.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtil {

	private static final String TAG = PermissionUtil.class.getSimpleName();

	private static final String[] emptyStringArray = new String[0];

	private static final String[] placeholderArray = new String[0];

	/**
	 * Parses the archive, runs collectCertificates on the parsed package, then copies its
	 * mSignatures field. Returns null if parsing or certificate collection fails, the array is
	 * empty, or any reflective step throws.
	 */
	private static final Signature[] readArchiveSignatures(String archive) {
		try {
			Class<?> clsPackageParser = Class
					.forName("android.content.pm.PackageParser");

			Constructor<?> cotrPackageParser = clsPackageParser
					.getConstructor(String.class);
			Object oPackageParser = cotrPackageParser.newInstance(archive);

			Object oDisplayMetrics = new DisplayMetrics();
			((DisplayMetrics) oDisplayMetrics).setToDefaults();

			Method mParsePackage = clsPackageParser.getMethod("parsePackage",
					File.class, String.class, DisplayMetrics.class, int.class);
			Object oPackage = mParsePackage.invoke(oPackageParser, new File(
					archive), archive, oDisplayMetrics, 0);
			if (oPackage == null) {
				return null;
			}

			Method mCollectCertificates = clsPackageParser.getMethod(
					"collectCertificates", oPackage.getClass(), int.class);
			if (!((Boolean) mCollectCertificates.invoke(oPackageParser,
					oPackage, 0)).booleanValue()) {
				return null;
			}

			Field fSignatures = oPackage.getClass()
					.getField("mSignatures");
			// The reflected field is read as Object[], so its elements are copied into a new
			// Signature[] of the same length.
			Object[] sigArray = (Object[]) fSignatures.get(oPackage);
			int count = sigArray.length;
			if (count > 0) {
				Signature[] result = new Signature[count];
				System.arraycopy(sigArray, 0, result, 0, count);
				return result;
			}

		} catch (Throwable thError) {
			// ignore
		}
		return null;
	}

	/**
	 * Returns null if the PackageManager throws or can't parse the file; the fallback runs only
	 * when flags include GET_SIGNATURES.
	 */
	public static PackageInfo getArchivePackageInfo(PackageManager pm,
			String apkFile, int flags) {
		PackageInfo result = null;

		PackageInfo pkgInfo = null;
		try {
			pkgInfo = pm.getPackageArchiveInfo(apkFile, flags);
		} catch (Throwable thError) {
			// ignore
		}
		if (pkgInfo != null) {
			result = pkgInfo;

			if ((flags & PackageManager.GET_SIGNATURES) != 0
					&& pkgInfo.signatures == null
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				pkgInfo.signatures = readArchiveSignatures(apkFile);
			}
		}

		return result;
	}
}
