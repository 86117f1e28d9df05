/*
 * Wraps BitmapFactory decoding and the drawing of a Drawable into a bitmap, so each non-null
 * result is passed with a caller-supplied reference name to JarEnv.refBitmap before being
 * returned, as TPBitmap does for created bitmaps. drawableToBitmap does the drawing for
 * decodeDrawable but registers nothing when called directly. The two Base64 helpers convert
 * between encoded text and bitmaps without registering anything either.
 */
package com.tencent.foundation.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import com.tencent.foundation.JarEnv;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * 必须限制 BitmapFactory 的实例化入口。
 *
 */
public class TPBitmapFactory {

	/**
	 * With opts.inJustDecodeBounds set, the platform fills in only the size fields of opts and
	 * returns null, so nothing is registered; the same holds for each overload here that takes
	 * Options.
	 */
	public static Bitmap decodeFile(String pathName, Options opts, String refName) {
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeFile(String pathName, String refName) {
		Bitmap bitmap = BitmapFactory.decodeFile(pathName);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeResourceStream(Resources res, TypedValue value,
            InputStream is, Rect pad, Options opts, String refName) {
		Bitmap bitmap = BitmapFactory.decodeResourceStream(res, value, is, pad, opts);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeResource(android.content.res.Resources res, int id, Options opts, String refName) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeResource(android.content.res.Resources res, int id, String refName) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}
	
	public static Bitmap decodeDrawable(Drawable drawable, String refName) {
		// For a BitmapDrawable that holds a bitmap, this registers the drawable's own bitmap
		// object, not a copy of it.
		Bitmap bitmap = drawableToBitmap(drawable);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeByteArray(byte[] data, int offset, int length,
            BitmapFactory.Options opts, String refName) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length, opts);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeByteArray(byte[] data, int offset, int length, String refName) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeStream(InputStream is, Rect outPadding, Options opts, String refName) {
		Bitmap bitmap = BitmapFactory.decodeStream(is, outPadding, opts);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeStream(InputStream is, String refName) {
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}

	public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, Options opts, String refName) {
		Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}
	
	public static Bitmap decodeFileDescriptor(FileDescriptor fd, String refName) {
		Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd);
		if(bitmap!=null){
			JarEnv.refBitmap(bitmap, refName);
		}
		return bitmap;
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Reuses the bitmap already inside a BitmapDrawable, so no pixels are copied and later
		// changes to the result show through the drawable; a BitmapDrawable with no bitmap falls
		// through to drawing.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			if (bd.getBitmap() != null) {
				return bd.getBitmap();
			}
		}
		Bitmap bitmap;
		// Drawables with no intrinsic size, such as a ColorDrawable reporting -1, get a 1x1 bitmap
		// because createBitmap rejects zero or negative dimensions. A null drawable reaches this
		// line and throws NullPointerException.
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		// Bounds match the bitmap so the drawable fills all of it; a sizeless drawable is drawn
		// into the single pixel.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	/* base64, bitmap 转换 */
	public static Bitmap base64ToBitmap(String base64){
		// Null or empty text yields null without any decode attempt.
		if(TextUtils.isEmpty(base64)){
			return null;
		}
		// Strips a data-URI prefix by keeping the text after the marker, so
		// "data:image/png;base64,AAAA" becomes "AAAA".
		if(base64.contains("base64,")){
			base64 =  base64.split("base64,")[1];
		}
		byte[] ba = Base64.decode(base64, Base64.DEFAULT);
		// Returns null when the decoded bytes are not an image the platform can read.
		Bitmap bitmap = BitmapFactory.decodeByteArray(ba, 0, ba.length);
		return bitmap;
	}
    /**
     * Encodes as PNG, which is lossless so the quality value of 100 has no effect, then as Base64
     * with DEFAULT flags, which wraps the output into lines. Returns null for a null bitmap or
     * when an IOException is caught.
     */
    public static  String bitmapToBase64(Bitmap bitmap) {  
        String result = null;  
        ByteArrayOutputStream baos = null;  
        try {  
            if (bitmap != null) {  
            	try{
            		baos = new ByteArrayOutputStream();  
                	bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
                    
                    baos.flush();  
                    baos.close();  
      
                    // ByteArrayOutputStream keeps its bytes after close, so reading them here
                    // still works.
                    byte[] bitmapBytes = baos.toByteArray();  
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);  
                    
            	}catch (IOException e) {  
                    e.printStackTrace();  
                }
            }  

        } finally {
            // Flushing and closing a second time is harmless for a ByteArrayOutputStream, whose
            // close has no effect.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();  
            }
        }
        return result;
    }  
}
