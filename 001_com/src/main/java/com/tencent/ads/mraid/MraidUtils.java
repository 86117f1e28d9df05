/*
 * Static helpers for the MRAID layer. They load bitmaps and the bridge script from the app's
 * assets through AdCoreUtils.CONTEXT, which must be set before those calls. They also convert
 * between pixels and dp, build file names for saved pictures, copy streams to files, and parse
 * base URLs and date strings.
 */
package com.tencent.ads.mraid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.tencent.adcore.mraid.AdCoreMraidUtils;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.SLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MraidUtils {

	public static float getDensity() {
		return AdCoreUtils.sDensity;
	}

	public static Bitmap bitmapFromFile(String filename) {
		Bitmap b = null;
		InputStream is = null;
		try {
			is = AdCoreUtils.CONTEXT.getAssets().open(filename);
			b = BitmapFactory.decodeStream(is);

		} catch (IOException e) {
			// If the asset cannot be opened, the error is logged and null is returned;
			// decodeStream also returns null for data it cannot decode.
			SLog.e(e.getMessage());
		} finally {
			closeQuietly(is);
		}
		return b;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	public static int pixelToDp(int pixel, float density) {
		// The cast truncates toward zero, so 301 px at density 2.0 gives 150 dp.
		return (int) (pixel / density);
	}

	public static int dpToPixel(int dp, float density) {
		// The cast truncates, so 33 dp at density 1.5 gives 49.5, which becomes 49 px.
		return (int) (dp * density);
	}

	public static InputStream fetchUrl(String url) {
		return AdCoreMraidUtils.fetchUrl(url);
	}

	public static File generateImageFilePath(String url) {
		long timeStamp = System.currentTimeMillis();
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		String extension = parseImageExtension(url);
		if (extension.indexOf('/') >= 0 || extension.indexOf('\\') >= 0) {
			extension = "";
		}
		return new File(dir, "picture-" + timeStamp + extension);
	}

	public static String parseImageExtension(String url) {
		int index = url.lastIndexOf(".");
		// The dot is included, so "a/b.png" gives ".png". Any query string stays attached, so
		// "x.jpg?s=1" gives ".jpg?s=1".
		return index >= 0 ? url.substring(index) : "";
	}

	public static String writeToDisk(InputStream in, File file) throws IOException {
		int len = 0;
		byte[] buffer = new byte[1024];
		if (in == null)
			throw new IOException("NULL input stream in writeToDisk");
		FileOutputStream out = new FileOutputStream(file);
		try {
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			// Closing here lets close errors propagate as IOException; the finally block closes
			// again quietly to cover the failure path.
			in.close();
			out.close();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		return file.getAbsolutePath();
	}

	private static String mraidBridgeJavascript;

	// Reads the bridge script from assets once and caches it
	public static String getMraidBridgeJavascript(String filename) {
		// The cache ignores filename: after the first success, every call returns that first
		// script. A failed read leaves the field null, so the next call tries again.
		if (mraidBridgeJavascript != null) {
			return mraidBridgeJavascript;
		}
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = AdCoreUtils.CONTEXT.getAssets().open(filename);
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 16384);
			final StringBuilder Builder = new StringBuilder();
			int size;
			char[] buffer = new char[0x1000];
			while ((size = reader.read(buffer)) != -1) {
				Builder.append(buffer, 0, size);
			}
			mraidBridgeJavascript = Builder.toString();
		} catch (Exception e) {
		} finally {
			closeQuietly(reader);
			closeQuietly(is);
		}
		return mraidBridgeJavascript;
	}

	public static String parseBaseUrl(String url) {
		String base = null;
		try {
			URL _url = new URL(url);
			String path = _url.getPath();
			if (path.equalsIgnoreCase("")) {
				base = url;
			} else {
				int index = url.lastIndexOf("/");
				if (index > -1) {
					base = url.substring(0, index + 1);
				}
			}
		} catch (Exception e) {
			base = null;
		}
		return base;
	}

	public static Long parseDateString(String datestring) throws ParseException {

		// Expects year-month-day, a literal T, hours and minutes, then a numeric zone offset such
		// as +0800. Input that does not match throws ParseException; the result is milliseconds
		// since the epoch.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.getDefault());
		Date date = dateformat.parse(datestring);
		return date.getTime();
	}
}
