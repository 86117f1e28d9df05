/*
 * Funnels Android Bitmap creation through one class so that each bitmap the platform returns is
 * passed, with a caller-supplied reference name, to JarEnv.refBitmap before it reaches the caller.
 * Convenience overloads fill in defaults and delegate to the four methods that call the platform,
 * so registration happens once per created bitmap. A null result from the platform is returned
 * without being registered.
 */
package com.tencent.foundation.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.tencent.foundation.JarEnv;

/**
 * 必须限制 Bitmap 的实例化入口。
 *
 */
public class TPBitmap {

	public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter,String refname) {
		Bitmap bitmap = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refname);
		}
        return bitmap;
    }
	
	public static Bitmap createBitmap(Bitmap source, String refName) {

		// Copies the full extent of source; source must be non-null because its width and height
		// are read before any other call.
		return createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), refName);
	}

	public static Bitmap createBitmap(
		Bitmap source, int x, int y, int width, int height, String refName) {

		// A null matrix with filter off means a plain crop of the given rectangle, with no
		// transform applied.
		return createBitmap(source, x, y, width, height, null, false, refName);
	}

	public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height,
            Matrix m, boolean filter, String refName) {
		Bitmap bitmap = Bitmap.createBitmap(source, x, y, width, height, m, filter);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
        return bitmap;
    }

	public static Bitmap createBitmap(int[] colors, int offset, int stride,
            int width, int height, Bitmap.Config config, String refName) {
		
		return createBitmap(null, colors, offset, stride, width, height, config, refName);
    }
	
	public static Bitmap createBitmap(DisplayMetrics display, int colors[],
            int offset, int stride, int width, int height, Bitmap.Config config, String refName) {
		Bitmap bitmap = Bitmap.createBitmap(display, colors, offset,
				stride, width, height, config);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
        return bitmap;
    }

	public static Bitmap createBitmap(int colors[], int width, int height, Bitmap.Config config, String refName) {
        // Uses width as the stride so rows are read packed from index 0; for width 4 and height 3
        // the pixels come from colors[0] through colors[11].
        return createBitmap(null, colors, 0, width, width, height, config, refName);
    }

	public static Bitmap createBitmap(DisplayMetrics display, int colors[],
            int width, int height, Bitmap.Config config, String refName) {
		// Same packed row layout as the overload above, but keeps the given DisplayMetrics.
		return createBitmap(display, colors, 0, width, width, height, config, refName);
	}
	
	public static Bitmap createBitmap(int width, int height, Bitmap.Config config, String refName) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
        return bitmap;
    }

}
