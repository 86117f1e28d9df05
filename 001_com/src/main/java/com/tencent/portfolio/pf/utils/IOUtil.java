/*
 * Provides stream helpers for the plugin utilities: copying, reading as UTF-8 text, MD5 hashing in
 * 4096-byte chunks, and null-tolerant closing that swallows any error. Apart from readFileMd5, the
 * reading methods don't close the stream they are given, so callers pair them with closeQuietly in
 * a finally block.
 */
package com.tencent.portfolio.pf.utils;

import android.database.Cursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IOUtil {

	private static final String TAG = IOUtil.class.getSimpleName();

	/**
	 * Copies until read returns -1; zero-length reads are skipped rather than treated as end of
	 * stream.
	 */
	public static void copyStream(InputStream istrm, OutputStream ostrm)
			throws IOException {
		byte[] buffer = new byte[4096];
		int avalid;
		while ((avalid = istrm.read(buffer)) >= 0) {
			if (avalid > 0) {
				ostrm.write(buffer, 0, avalid);
			}
		}
	}

	public static void closeQuietly(InputStream istrm) {
		if (istrm != null) {
			try {
				istrm.close();
			} catch (Throwable error) {
				// ignore
			}
		}
	}

	public static void closeQuietly(BufferedReader br) {
		if (br != null) {
			try {
				br.close();
			} catch (Throwable error) {
				// ignore
			}
		}
	}

	public static void closeQuietly(InputStreamReader isr) {
		if (isr != null) {
			try {
				isr.close();
			} catch (Throwable error) {
				// ignore
			}
		}
	}

	public static void closeQuietly(OutputStream ostrm) {
		if (ostrm != null) {
			try {
				ostrm.close();
			} catch (Throwable error) {
				// ignore
			}
		}
	}

	public static void closeQuietly(Cursor curosr) {
		if (curosr != null) {
			try {
				curosr.close();
			} catch (Throwable error) {
				// ignore
			}
		}
	}

	/**
	 * Decodes as UTF-8 and reads to end of stream; an empty stream gives an empty string, not
	 * null.
	 */
	public static String readAsString(InputStream strm) throws IOException {
		StringBuilder sb = new StringBuilder();
		InputStreamReader reader = new InputStreamReader(strm, "UTF-8");
		char[] buffer = new char[4096];
		int avalid;
		while ((avalid = reader.read(buffer)) >= 0) {
			if (avalid > 0) {
				sb.append(buffer, 0, avalid);
			}
		}
		return sb.toString();
	}

	public static byte[] md5OfStream(InputStream strm) throws IOException,
			NoSuchAlgorithmException {
		MessageDigest md5digest = MessageDigest.getInstance("MD5");

		byte[] buffer = new byte[4096];
		int avalid;
		while ((avalid = strm.read(buffer)) >= 0) {
			if (avalid > 0) {
				md5digest.update(buffer, 0, avalid);
			}
		}

		return md5digest.digest();
	}

	/**
	 * Opens, hashes and closes the file, and returns null instead of throwing on any failure, such
	 * as a missing file.
	 */
	public static byte[] readFileMd5(File file) {
		byte[] result = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			result = md5OfStream(fis);
		} catch (Throwable error) {
			// ignore
		} finally {
			closeQuietly(fis);
		}
		return result;
	}
}
