/*
 * Decodes an image file into a Bitmap that fits within a requested width and height. It first
 * reads only the bounds, then picks a power-of-two sample size with one of two strategies and
 * decodes with it. If the result still exceeds the box, it is scaled down with its aspect ratio
 * kept. A missing file yields null; an IOException is printed and yields null unless the decode
 * had already produced a bitmap.
 */
package com.tencent.foundation.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil 
{

	public static Bitmap decodeFile(String pathName, int reqWidth, int reqHeight) {
		// Defaults to the ceiling sampling strategy.
		return decodeFile(pathName, reqWidth, reqHeight, true);
	}
	
	public static Bitmap decodeFile(String pathName, int reqWidth, int reqHeight, boolean beRealSize) {
		Bitmap bm = null;
		File imageFile = new File(pathName);
		if (imageFile.exists()) {
			try {
				FileInputStream fis = new FileInputStream(imageFile);
				try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// This bounds-only pass fills outWidth and outHeight without allocating pixels.
				// The full decode below reopens the file by path instead of reusing this stream.
				BitmapDecoder.decodeStream(fis, null, options,"TPImgUtil_1#");
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				if (beRealSize == false) {
					options.inSampleSize = calculateInSampleSize(options,reqWidth, reqHeight);
				}else {
					options.inSampleSize = calculateInSampleSizeCeil(options,reqWidth, reqHeight);
				}
				options.inJustDecodeBounds = false;
				bm = BitmapDecoder.decodeFileWithOptions(pathName, options,"TPImgUtil_2#");
				} finally {
					fis.close();
				}
				
				// Passing Integer.MAX_VALUE for either side skips the final rescale.
				if (reqWidth < Integer.MAX_VALUE && reqHeight < Integer.MAX_VALUE && bm != null)
				{
					int bmWidth = bm.getWidth();
					int bmHeight = bm.getHeight();
					if (bmWidth > reqWidth || bmHeight > reqHeight)
					{
						float bitmapRatio = (float) bmWidth / bmHeight;
						float reqRatio = (float) reqWidth / reqHeight;
						int width = reqWidth;
						int height = reqHeight;
						// Example: a 400x200 bitmap fitted into 100x100 has ratio 2 > 1, so width
						// stays 100 and height becomes 50.
						if (bitmapRatio > reqRatio)
						{
							if (bmWidth > reqWidth)
							{
								height = (int)(reqWidth / bitmapRatio);
								if (height == 0) {
									height = 1;
								}
							}
						}
						else
						{
							if (bmHeight > reqHeight)
							{
								width = (int)(reqHeight * bitmapRatio);
								if (width == 0) {
									width = 1;
								}
							}
						}
						Bitmap bb = Bitmap.createScaledBitmap(bm, width, height, false);
						bm.recycle();
						bm = bb;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight)
	{

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Doubles only while both sides stay above twice the request. Example: 4000 wide, 3000
			// high, 500x500 requested: sample 1 and 2 pass, while 4 gives 750, which is not above
			// 1000, so the result is 4.
			while ((height / inSampleSize) > (reqHeight*2)
					&& (width / inSampleSize) > (reqWidth<<1)) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public static int calculateInSampleSizeCeil(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Example: 4000x3000 with 500x500 gives halves 2000 and 1500. Samples 1 and 2 leave a
			// half above 500, while 4 gives 500 and 375, so the loop stops at 4.
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Smallest power of 2 that brings both half dimensions
			// within the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					|| (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}
