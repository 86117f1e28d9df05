/*
 * Loads, resizes, crops, re-encodes and saves Android bitmaps. Reading starts at
 * getBitmapFileFromMobilePhone, which probes the file's bounds, decodes with a power-of-two sample
 * size, then scales exactly to the requested box. The compress* methods encode to JPEG at falling
 * quality until a byte limit is met, and they hand back a bitmap decoded from those bytes. The
 * save* methods write encoded bytes to a path. Each method says whether it recycles its input; a
 * recycled bitmap can no longer be drawn, so callers must follow that rule.
 */
package com.tencent.foundation.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ScrollView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TPImgUtil {

	static final String TAG = "TPImgUtil";

	/**
	 * /////////////////////////////////////////////////////////////////////////
	 * ///////////// 发送和显示图片 /////////////////////
	 * /////////////////////////////////////////////////////////////////////////
	 */
	
	public static class ImgInfo {
		public String imgurl;
		public int width;
		public int height;
		public byte[] data;
	}
	
	/**
	 * Decodes the whole image only to learn its size, then reads the raw file bytes separately.
	 * data stays null when read returns fewer bytes than available() reported, and an IOException
	 * is swallowed so the dimensions are still returned.
	 */
	public static ImgInfo getImgInfo(String imgurl) {
	   if(imgurl == null || imgurl.length() == 0){
	        return null;
	    }
        Bitmap bitmap = TPImgUtil.getBitmapFileFromMobilePhone(imgurl);
        if (bitmap == null)
            return null;
        
        ImgInfo info = new ImgInfo();
        info.imgurl = imgurl;
        info.height = bitmap.getHeight();
        info.width = bitmap.getWidth();
        
        BufferedInputStream bis;
		try {
			bis = new BufferedInputStream(new FileInputStream(imgurl));
			int len = bis.available();
			byte[] buffer = new byte[len];
			int r = bis.read(buffer);
			if (len == r) {
				info.data = buffer;
			}
			bis.close();
		} catch (IOException e) {
		}
        
        return info;
	}

	/**
	 * Integer.MAX_VALUE for both limits gives sample size 1 and skips the exact-resize step, so
	 * the image comes back at full size.
	 */
	public static Bitmap getBitmapFileFromMobilePhone(String pathname) {
		return getBitmapFileFromMobilePhone(pathname, Integer.MAX_VALUE,
				Integer.MAX_VALUE);
	}

	public static Bitmap getBitmapFileFromMobilePhone(String pathname,
			int reqWidth, int reqHeight) {
		return getBitmapFileFromMobilePhone(pathname, reqWidth, reqHeight, true);
	}

	/**
	 * With min true the sample size may bring the decode below reqWidth x reqHeight; with min
	 * false it stays at least as large, and the exact scale step below then shrinks it to fit.
	 */
	public static Bitmap getBitmapFileFromMobilePhone(String pathname,
			int reqWidth, int reqHeight, boolean min) {
		QLog.d(TAG, "读取图片 信息 开始 pathname: " + pathname + " reqWidth: "
				+ reqWidth + " reqHeight: " + reqHeight +
				" min: " + min);
		Bitmap bitmap = null;
		File file = new File(pathname);
		FileInputStream input;

		if (file.exists()) {
			try {
				input = new FileInputStream(file);
				try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds this call only fills outWidth/outHeight (bitmap stays
				// null); the stream is used for nothing else, and the real decode re-reads the
				// file by path.
				bitmap = TPBitmapFactory.decodeStream(input, null, options, "TPImgUtil_1#");
				options.inPreferredConfig = Bitmap.Config.ARGB_8888; 
				options.inPurgeable = true;
				options.inInputShareable = true;
				if (min)
					options.inSampleSize = calculateInSampleSizeMin(options,
							reqWidth, reqHeight);
				else
					options.inSampleSize = calculateInSampleSize(options,
						reqWidth, reqHeight);
				options.inJustDecodeBounds = false;
				QLog.d(TAG, "读取图片 信息 decodeFile 开始");
				bitmap = TPBitmapFactory.decodeFile(pathname, options, "TPImgUtil_2#");
				QLog.d(TAG, "读取图片 信息 decodeFile 结束");
				} finally {
					input.close();
				}

				if (reqWidth < Integer.MAX_VALUE
						&& reqHeight < Integer.MAX_VALUE && bitmap != null) {
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// Keeps the aspect ratio by fitting the longer side, e.g. 1000x500 into
					// 800x600: 2.0 > 1.33 takes the width branch, reqHeight = 800/2 = 400, giving
					// 800x400.
					if (width > reqWidth || height > reqHeight) {
						if ((float) width / (float) height > (float) reqWidth
								/ (float) reqHeight) {// 以宽度为基准
							if (width > reqWidth) {
								reqHeight = (int) (reqWidth / ((float) width / (float) height));
								// A very thin image can round the other side to 0, which
								// createScaledBitmap rejects, so it is clamped to 1.
								if (reqHeight == 0)
									reqHeight = 1;
							}
						} else {// 以高度为基准
							if (height > reqHeight) {
								reqWidth = (int) (reqHeight * ((float) width / (float) height));
								if (reqWidth == 0)
									reqWidth = 1;
							}

						}
						QLog.d(TAG, "读取图片 信息 createScaledBitmap 开始");
						Bitmap resize = Bitmap.createScaledBitmap(bitmap,
								reqWidth, reqHeight, false);
						QLog.d(TAG, "读取图片 信息 createScaledBitmap 结束");
						// The unscaled decode is recycled here, so only the resized copy escapes.
						bitmap.recycle();
						bitmap = resize;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				QLog.d(TAG, "读取图片 信息 异常 " + e.toString());
			}
		}

		QLog.d(TAG, "读取图片 信息 结束");
		return bitmap;
	}

	/**
	 * Doubles the sample size while both sides stay above twice the request, e.g. 4000x3000 for
	 * 800x600: 1 -> 2 (2000x1500 still above 1600x1200) -> 4 (1000x750), stops at 4.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {

			while (((height / inSampleSize) > (reqHeight * 2))
					&& ((width / inSampleSize) > (reqWidth * 2))) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Halves the size first and doubles while either side exceeds the request, e.g. 4000x3000 for
	 * 800x600: halves are 2000x1500, s=2 gives 1000x750, s=4 gives 500x375, result 4.
	 */
	public static int calculateInSampleSizeMin(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {

			final int heightb = height / 2;
			final int widthb = width / 2;
			while ((heightb / inSampleSize) > reqHeight
					|| (widthb / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * 读取 jpg exif 的 旋转 角度
	 * */
	public static int readJpgExifDegree(String path) {
		int degree = 0;
		ExifInterface exifInterface;
		try {
			exifInterface = new ExifInterface(path);
			// Flipped or transposed orientations and a missing tag all map to 0; an unreadable
			// file also yields 0.
			switch (exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static byte[] bitmapToJPEGBytes(Bitmap bitmap, int quality) {
		byte[] body = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.JPEG, quality, baos);
			body = baos.toByteArray();
		}
		return body;
	}

	public static byte[] bitmapToPNGBytes(Bitmap bitmap) {
		byte[] body = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.PNG, 100, baos);
			body = baos.toByteArray();
		}
		return body;
	}

	/**
	 * Returns bit itself when it already fits. Otherwise each axis scales on its own, so aspect is
	 * not kept: 400x200 into 200x200 uses 0.5 and 1.0 and gives 200x200.
	 */
	public static Bitmap zoomBitmap(Bitmap bit, int newWidth, int newHeight) {
		if (bit == null) {
			return null;
		}

		// 获得图片的宽高.
		int width = bit.getWidth();
		int height = bit.getHeight();
		if (width <= newWidth && height <= newHeight) {
			return bit;
		}

		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbit = TPBitmap.createBitmap(bit, 0, 0, width, height, matrix, true, "TPImgUtil_1#");
		return newbit;
	}

	/**
	 * Crops the centred square of the shorter side, e.g. 300x200 gives a 200x200 crop at left 50.
	 * A square input is returned as is, and origin is never recycled.
	 */
	public static Bitmap cutSquareBitmap(Bitmap origin) {
		if (origin == null) {
			return null;
		}
		int cutlength = 0;
		float x = origin.getWidth();
		float y = origin.getHeight();
		float left = 0;
		float top = 0;
		if (x > y) {
			cutlength = (int) y;
			left = (x - cutlength) / 2f;
		} else if (x < y) {
			cutlength = (int) x;
			top = (y - cutlength) / 2f;
		} else {
			return origin;
		}

		origin = cutBitmap(origin, cutlength, cutlength, (int) left, (int) top);
		return origin;
	}

	/**
	 * 按比例缩放图片，新图与原图不同时回收原图
	 * 
	 * @param origin
	 * @param ratio
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
		if (origin == null) {
			return null;
		}
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(ratio, ratio);
		// createBitmap can return origin itself; the equals check keeps that instance from being
		// recycled.
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
		if (newBM.equals(origin)) {
			return newBM;
		}
		origin.recycle();

		return newBM;
	}
	
	//////////////////////////////////////////////////////////////
	/**
	 * 按目标宽度等比缩放图片，新图与原图不同时回收原图
	 * 
	 * @param origin
	 * @param width
	 * @return
	 */
	public static Bitmap scaleBitmapByWidth(Bitmap origin, float width) {
		if (origin == null) {
			return null;
		}
		int w = origin.getWidth();
		int h = origin.getHeight();
		if (w == (int)width) {
			return origin;
		}
		// e.g. target width 1080 on a 720x480 image gives ratio 1.5 and 1080x720; widths equal
		// after truncation return origin unchanged.
		float ratio = width/w;
		Matrix matrix = new Matrix();
		
		matrix.preScale(ratio, ratio);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, w, h, matrix,
				true);
		if (newBM.equals(origin)) {
			return newBM;
		}
		origin.recycle();

		return newBM;
	}

	////////////////////////////////////////////////////////////////
	/**
	 * 裁剪图片，不回收原图
	 * 
	 * @param origin
	 * @param cutWidth
	 * @param cutHeight
	 * @param left
	 * @param top
	 * @return
	 */
	public static Bitmap cutBitmap(Bitmap origin, int cutWidth, int cutHeight,
			int left, int top) {
		if (origin == null) {
			return null;
		}
		int width = origin.getWidth();
		int height = origin.getHeight();
		// If the cut covers the whole bitmap the same instance comes back, so callers cannot
		// assume a separate copy.
		if (width <= cutWidth && height <= cutHeight) {
			return origin;
		}

		Bitmap newBM = TPBitmap.createBitmap(origin, left, top, cutWidth,
				cutHeight, null, true, "TPImgUtil_1#");
		return newBM;

	}

	// 保存
	/////////////////////////////////////////////////////////////////
	public static boolean saveViewBitmapToFile(ScrollView scrollView,
			CompressFormat format, String path) {
		if (scrollView == null) {
			return false;
		} else {
			Bitmap bm = null;
			
			bm = shotScrollView(scrollView);
			// The screenshot is saved at quality 50 and recycled whether or not saving succeeded.
			boolean result = saveBitmapToFile(bm, format, 50, path);
			if (bm != null && !bm.isRecycled())
				bm.recycle();
			if (result)
				return true;
		}
		return false;
	}

	public static boolean saveBitmapToFile(Bitmap bm, CompressFormat format,
			String path) {
		return saveBitmapToFile(bm, format, 50, path);
	}

	public static boolean saveBitmapToFile(Bitmap bm, CompressFormat format,
			int quality, String path) {

		if (bm == null) {
			return false;
		}

		try {
			File f = new File(path);
			FileOutputStream fOut = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);

			boolean result = true;
			if (bm != null)
				result = bm.compress(format, quality, bos);
			bos.flush();
			bos.close();

			fOut.flush();
			fOut.close();

			if (result) {
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Writes a quality-100 JPEG and then appends a fixed marker string after the image data;
	 * decoders ignore bytes after the JPEG end.
	 */
	public static boolean saveBitmapToFileWithWXTrick(Bitmap bm, String path) {

		if (bm == null) {
			return false;
		}

		try {
			File f = new File(path);
			FileOutputStream fOut = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);

			boolean result = true;
			if (bm != null)
				result = bm.compress(CompressFormat.JPEG, 100, bos);
			// 在图片数据末尾追加微信应用标识
			final String trustStr = "YOUR_WX_APP_ID";
			bos.write(trustStr.getBytes());
			bos.flush();
			bos.close();

			fOut.flush();
			fOut.close();

			if (result) {
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static Bitmap getViewBitmap(View v) {
		if (v == null) {
			return null;
		}

		v.setDrawingCacheEnabled(true);

		Bitmap cachebmp = v.getDrawingCache();
		Bitmap bmp = null;
		if (cachebmp != null)
			bmp = Bitmap.createBitmap(cachebmp);
		v.setDrawingCacheEnabled(false);

		return bmp;
	}

	/**
	 * Height is the sum of the children's heights, capturing the full scrolled content, not only
	 * the visible part. Each child's background is set to white for good, because RGB_565 has no
	 * alpha.
	 */
	public static Bitmap shotScrollView(ScrollView scrollView) {

		int h = 0;

		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			scrollView.getChildAt(i).setBackgroundColor(
					Color.parseColor("#ffffff"));
		}

		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.RGB_565);

		final Canvas canvas = new Canvas(bitmap);

		scrollView.draw(canvas);

		return bitmap;

	}

	public static Bitmap compressImage(Bitmap image, int maxWidth) {
		return compressImageAndSave(image, maxWidth, null);
	}
	
	/**
	 * maxWidth is a byte limit. The original is tried first, then 0.8, 0.6 and 0.4 scale copies;
	 * if the 0.4 copy also fails, a 0.2 copy (index 5) is returned without compressing it.
	 */
	public static Bitmap compressImageAndSave(Bitmap image, int maxWidth, String path) {
		Bitmap bitmap = image;
		float base = (float)0.2;
		int index = 1;
		while (true) {
			Bitmap newbitmap = compressImageAndSaveEx(bitmap,
					maxWidth, path);
			if (newbitmap != null) {
				return newbitmap;
			}
			// Intermediate attempts are not recycled, and the caller's image is kept intact so
			// each retry can scale it again.
			bitmap = createBitmapThumbnail(image, 1 - base * index, 1 - base * index, false);
			index++;
			if (index > 4) {
				return bitmap;
			}
		}
	}
	
	/**
	 * Returns null when no quality from the start value down to 10 gets under maxWidth bytes; the
	 * caller takes null as a signal to shrink the image.
	 */
	public static Bitmap compressImageAndSaveEx(Bitmap image, int maxWidth, String path){
		QLog.d("TPImgUtil", "compressImageAndSaveEx 开始" + " maxSize:" + maxWidth);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		
		int length = baos.toByteArray().length;
		int i = 100;
		QLog.d("TPImgUtil", "compressImageAndSaveEx 第一次压缩结束 length：" + length);
		if (length > maxWidth) { // 如果第一次压缩后大小仍大于限制
			// Starts near the needed quality, e.g. 500000 bytes against a 200000 limit gives 40,
			// then tries 40, 30, 20, 10; results below 10 are raised to 10.
			i = 100 * maxWidth / length;
			if (i < 10) {
				i = 10;
			}
			while (i > 0) {
				QLog.d("TPImgUtil", "compressImageAndSaveEx 循环压缩开始：" + i + " length：" + length);
				baos.reset();
				image.compress(Bitmap.CompressFormat.JPEG, i, baos);
				length = baos.toByteArray().length;
				QLog.d("TPImgUtil", "compressImageAndSaveEx 循环压缩结束：" + i + " length：" + length);
				if (length < maxWidth) {
					break;
				}
				i -= 10;
			}

			if (i <= 0) {
				return null;
			}
		}
		QLog.d("TPImgUtil", "compressImageAndSaveEx 开始保存图片：");
		Bitmap bitmap = null;
		// The result is a new bitmap decoded from the compressed bytes, so it shows the JPEG loss;
		// image itself is left untouched.
		bitmap = BitmapFactory.decodeStream(
				new ByteArrayInputStream(baos.toByteArray()), null, null);
		
		if(path == null){
			return bitmap;
		}
		
		try {
			
			File f = new File(path);
			FileOutputStream fOut = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);

			if(bitmap != null){
				// Re-encodes the already compressed bitmap at the same quality i (100 if the first
				// pass fit), so the file can differ in size from the bytes measured above.
				bitmap.compress(CompressFormat.JPEG, i, bos);
			}
			bos.flush();
			bos.close();

			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		QLog.d("TPImgUtil", "compressImageAndSaveEx 结束：");
		return bitmap;
	}
	
	
	/**
	 * Tries quality 100, then 90 down to 0; after the quality 0 pass, i becomes -10, and if the
	 * bytes still exceed maxWidth it returns null.
	 */
	public static byte[] compressImageByte(Bitmap image, int maxWidth) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int i = 90;
		while (baos.toByteArray().length > maxWidth) {
			if (i < 0)
				return null;
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, i, baos);// 以质量i压缩，把压缩后的数据存放到baos中
			i -= 10;
		}
		return baos.toByteArray();
	}
	
	
	// 生成图片缩略图

	/**
	 * 生成缩略图
	 * 
	 * @param source
	 *            源图
	 * @param widthScal
	 *            宽度缩放比例0-1
	 * @param heightScal
	 *            高度缩放比例0-1
	 * @param recycler
	 *            是否回收源图
	 * @return 生成的图像，为一新图像
	 */
	public static Bitmap createBitmapThumbnail(Bitmap source, float widthScal,
			float heightScal, boolean recycler) {
		int width = source.getWidth();
		int height = source.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(widthScal, heightScal);
		Bitmap bitm = Bitmap.createBitmap(source, 0, 0, width, height,
				matrix, true);
		if (recycler) {
			source.recycle();
		}
		return bitm;
	}

	/**
	 * 生成指定大小缩略图,图片质量为100
	 * 
	 * @param source
	 *            源图
	 * @param maxBytes
	 *            图像最大字节数
	 * @param recycler
	 *            未使用，中间生成的图像总会被回收
	 * @return 生成的图像
	 */
	public static Bitmap createBitmapThumbnail(Bitmap source, int maxBytes,
			boolean recycler) {
		if (source == null) {
			return null;
		}

		byte[] data = null;
		Bitmap thum = source;
		while (true) {
			data = TPImgUtil.bitmapToJPEGBytes(thum, 100);
			if (null == data) {
				break;
			}
			if (data.length < maxBytes) {
				break;
			}
			thum = TPImgUtil.createBitmapThumbnail(thum, 0.9f, 0.9f, true);
		}

		return thum;
	}

	public static boolean saveBitmapFileToSystemPhotoAlbum(Context context,
			Bitmap bitmap, String path, String name) {

		if (bitmap == null) {
			return false;
		}

		if (path == null) {
			return false;
		}

		// The PNG file at path is what MediaStore copies into the album. Its success alone decides
		// the return value; a failed insert is only logged as "--".
		boolean result = saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG,
				100, path);
		if (result) {
			String url = "--";
			try {
				url = MediaStore.Images.Media.insertImage(
						context.getContentResolver(), path, name, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			QLog.d(TAG, "保存到相册 结果：" + url);
			Uri uri = Uri.fromFile(new File(path));
			// Also asks the media scanner to index the file at path itself.
			Intent intent = new Intent(
					"android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
			context.sendBroadcast(intent);
		} else {
			return false;
		}

		return true;

	}

	/**
	 * 获取图片占用的实际内存
	 * @param bitmap
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int getBitmapSize(Bitmap bitmap){
		//Android 4.4开始的新特性，在options.inBitmap传入已有的Bitmap对象时，可复用其部分内存空间
		// Android 4.4
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			return bitmap.getAllocationByteCount();
		}
		// Android 3.1
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			return bitmap.getByteCount();
		}
		// Android3.1以下
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Writes the bitmap as a JPEG (best quality) to path, a private file, not the photo album;
	 * name is the file name within path.
	 */
	public static boolean saveBitmap(Context context, Bitmap bitmap, String path, String name) {
		return saveBitmapToFile(bitmap, CompressFormat.JPEG, 100, path);
	}

	/** The size in bytes of the bitmap as a best-quality JPEG. */
	public static int getByteSize(Bitmap bitmap) {
		byte[] bytes = bitmapToJPEGBytes(bitmap, 100);
		return bytes == null ? 0 : bytes.length;
	}

	/**
	 * Compresses the bitmap as a JPEG, lowering the quality in steps of 10 (down to 10) until it
	 * fits in byteLimit bytes, writes it to path and returns the compressed image; null on failure.
	 */
	public static Bitmap compressToFile(Bitmap bitmap, int byteLimit, String path) {
		if (bitmap == null || path == null) {
			return null;
		}
		int quality = 100;
		byte[] bytes = bitmapToJPEGBytes(bitmap, quality);
		while (bytes.length > byteLimit && quality > 10) {
			quality -= 10;
			bytes = bitmapToJPEGBytes(bitmap, quality);
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(path));
			out.write(bytes);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Safe to call twice or with null; already recycled bitmaps are skipped.
	 */
	public static void recycle(Bitmap bitmap){
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	
	/**
	 * BASE64格式转为BITMAP
	 */
	public static Bitmap decodeBase64Bitmap(String base64Str){
		if(TextUtils.isEmpty(base64Str)) return null;
		if(base64Str.contains("base64,")){
			base64Str = base64Str.split("base64,")[1];
		}
		byte[] buffers =  Base64.decode(base64Str,Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(buffers, 0, buffers.length);
	}
}
