/*
 * Holds the latest screenshot and its stock code in a shared singleton and supplies static helpers
 * to decode, scale, crop and JPEG-compress bitmaps. For a share thumbnail, an image file is
 * decoded with its shorter edge scaled to 200 pixels and compressed at quality 70. Over 32 KB, it
 * falls back to a 100-pixel center-cropped thumbnail, and if that fails, to the bundled default
 * icon. Decoding reads the bounds first to pick a sample size, then decodes in RGB_565.
 */
package com.tencent.portfolio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 截屏分享
 */
public class ScreenShotShareUtils {

	private Bitmap mBitmap;
	private StockCode mStockCode;
	
	/**
	 * Created at class load; setShareData writes into this one instance, so each new capture
	 * overwrites the previous bitmap and code.
	 */
	private static ScreenShotShareUtils sInstance = new ScreenShotShareUtils();
	private AtomicInteger counter = new AtomicInteger();

	public static ScreenShotShareUtils getInstance() {
		return sInstance;
	}
	
	public void setShareData(Bitmap bitmap, StockCode code){
		mBitmap = bitmap;
		mStockCode = code;
	}
	
	void setShareCaptureStatus(Context context, boolean status)
	{
		// Only a StockDetailsActivity has a capture flag to set; any other context is ignored.
		if(context instanceof StockDetailsActivity)
		{
			((StockDetailsActivity)context).setShareCaptureStatus(status);
		}
	}

	public static Bitmap decodeScaledBitmap(String path, int w) {
		Bitmap bitmap = null;
		ParcelFileDescriptor parcelFileDescriptor = null;
		// The path is opened as a file URI through the content resolver; an IOException returns
		// null.
		try {
			parcelFileDescriptor = PConfiguration.sApplicationContext.getContentResolver().openFileDescriptor(
					Uri.parse("file://" + path), "r");
		} catch (IOException e) {
			return bitmap;
		}
		FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
		BitmapFactory.Options opts = enableNativeAlloc(new BitmapFactory.Options());
		opts.inSampleSize = 1;
		// This pass only fills outWidth and outHeight, which calculateSampleSize needs before the
		// real decode.
		opts.inJustDecodeBounds = true;
		TPBitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts, "ScreenShotShareUtis_1#");
		opts.inSampleSize = calculateSampleSize(opts, w);
		opts.inJustDecodeBounds = false;
		opts.inDither = false;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = TPBitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts, "ScreenShotShareUtis_2#");
		if (bitmap != null) {
			// Scales so the shorter edge becomes exactly w: a 400x600 decode with w 200 gives
			// ratio 0.5 and a 200x300 result; a ratio of exactly 1 skips scaling.
			double scaleRatio = w * 1.0 / (double) Math.min(bitmap.getWidth(), bitmap.getHeight());
			if (scaleRatio != 1.0) {
				int dstWidth = (int) ((double) bitmap.getWidth() * scaleRatio);
				int dstHeight = (int) ((double) bitmap.getHeight() * scaleRatio);
				// The descriptor is closed here before scaling; the other path closes it below.
				if (parcelFileDescriptor != null) {
					try {
						parcelFileDescriptor.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Gives null if scaling fails.
				return scaleBitmap(bitmap, dstWidth, dstHeight);
			}
		}
		if (parcelFileDescriptor != null) {
			try {
				parcelFileDescriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Quality 70 JPEG; with recycle true the source bitmap is freed once its bytes are taken.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, output);
		byte[] bytes = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (recycle) {
				bitmap.recycle();
			}
		}
		return bytes;
	}

	public static Bitmap loadThumbnail(File file, int maxSize) {
		Bitmap rawBitmap = null;
		// A null file yields the default icon instead of a decoded image.
		if (file == null) {
			rawBitmap = TPBitmapFactory.decodeResource(PConfiguration.sApplicationContext.getResources(),
					R.drawable.wx_share_defualt_icon, "ScreenShotShareUtis_3#");
			return rawBitmap;
		}
		rawBitmap = decodeScaledBitmap(file.getAbsolutePath(), maxSize);
		if (rawBitmap != null) {
			// After the shorter edge is scaled to maxSize, the longer edge is center-cropped:
			// 100x150 with maxSize 100 gives startY 25 and a 100x100 result.
			if (rawBitmap.getWidth() > maxSize || rawBitmap.getHeight() > maxSize) {
				int startX = rawBitmap.getWidth() > maxSize ? (int) ((rawBitmap.getWidth() - maxSize) / 2) : 0;
				int startY = rawBitmap.getHeight() > maxSize ? (int) ((rawBitmap.getHeight() - maxSize) / 2) : 0;
				int width = rawBitmap.getWidth() > maxSize ? maxSize : rawBitmap.getWidth();
				int height = rawBitmap.getHeight() > maxSize ? maxSize : rawBitmap.getHeight();
				rawBitmap = TPBitmap.createBitmap(rawBitmap, startX, startY, width, height, "ScreenShotShareUtils_2#");
			}
		}
		return rawBitmap;
	}

	public static BitmapFactory.Options enableNativeAlloc(BitmapFactory.Options opts) {
		// The field is set by reflection only before Honeycomb; any failure is ignored and the
		// options are returned as they are.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Field field = BitmapFactory.Options.class.getField("inNativeAlloc");
				field.setBoolean(opts, true);
			} catch (Exception e) {
			}
		}
		return opts;
	}

	private static int calculateSampleSize(BitmapFactory.Options opts, int minEdgeSize) {
		// The longer edge divided by the target, at least 1: a 1000x750 image with target 200
		// gives 5, decoding about 200x150; the target must be non-zero, since it is a divisor.
		int maxEdgeLen = Math.max((int) opts.outWidth, (int) opts.outHeight);
		int maxSampleSize = maxEdgeLen / minEdgeSize;
		int sampleSize = maxSampleSize == 0 ? 1 : maxSampleSize;
		if (sampleSize > 1) {
			if (maxEdgeLen > minEdgeSize && maxEdgeLen / sampleSize < minEdgeSize) {
				sampleSize--;
			}
		}
		return sampleSize;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		// Null input or a negative size returns null, and OutOfMemoryError or
		// IllegalArgumentException from scaling also leaves null.
		if (bitmap == null || w < 0 || h < 0) {
			return null;
		}
		Bitmap scaleBitmap = null;
		try {
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		} catch (OutOfMemoryError e) {
		} catch (IllegalArgumentException e) {
		}
		return scaleBitmap;
	}

	public void setThumbFromFile(WXMediaMessage mediaMessage, String path) {
		File file = new File(path);
		// A missing file or a failed decode sets nothing, leaving thumbData as it was.
		if (file != null && file.exists()) {
			Bitmap bitmap = decodeScaledBitmap(path, 200);
			byte[] bytes = null;
			if (bitmap != null) {
				bytes = compressBitmap(bitmap, false);
				// A first JPEG over 32768 bytes switches to the 100-pixel cropped thumbnail, then
				// to the default icon if that gives null.
				if (bytes.length > 32 * 1024) {
					Bitmap thumbBitmap = loadThumbnail(file, 100);
					if (thumbBitmap == null) {
						setThumbFromResource(mediaMessage, R.drawable.wx_share_defualt_icon);
						return;
					}
					bytes = compressBitmap(thumbBitmap, true);
				}
				mediaMessage.thumbData = bytes;
			}
		}
	}

	private void setThumbFromResource(WXMediaMessage mediaMessage, int resid) {
		Bitmap bitmap = TPBitmapFactory.decodeResource(PConfiguration.sApplicationContext.getResources(),
				resid, "ScreenShotShareUtis_4#");
		byte[] bytes = compressBitmap(bitmap, false);
		// An oversized icon is scaled to 100x100 and recompressed; otherwise the decoded bitmap is
		// recycled, since only the bytes are kept.
		if (bytes.length > 32 * 1024) {
			bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			bytes = compressBitmap(bitmap, true);
		} else {
			bitmap.recycle();
		}
		mediaMessage.thumbData = bytes;
	}
}
