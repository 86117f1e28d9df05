/*
 * Reads a named asset fully into a String; the stream is closed quietly in finally, and failures
 * from open or read propagate.
 */
package com.tencent.portfolio.tradebase.util;

import android.content.Context;

import com.tencent.portfolio.utils.IOUtil;

import java.io.Closeable;
import java.io.InputStream;

public class Resources {

	public static String readAssetText(Context context, String name) throws Exception {
		InputStream is = null;
		try {
			is = context.getAssets().open(name);
			return IOUtil.readString(is);
		} finally {
			IOUtil.closeQuietly((Closeable) is);
		}
	}

}
