/*
 * Helpers for share images. writeBytesToFile stores bytes under the social image directory when
 * external storage is mounted, and under the app files directory otherwise. loadBitmap and
 * readFileBytes read files back, and the remaining methods recolor, crop, scale and PNG-encode
 * bitmaps. Bitmaps decoded inside, or passed in with clearBefore true, are recycled once encoded
 * or replaced, so callers must not reuse them.
 */
package com.tencent.portfolio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareBitmapUtils
{

    /**
     * Returns the target File even when writing failed, so callers cannot rely on its contents,
     * and only the last directory level is created. A null bytes array throws inside the try and
     * leaves an empty file.
     */
    public static File writeBytesToFile(byte[] bytes,String fileName){

        File file = null;
        File dir = null;

        if(Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)){
            dir = new File(ShareConstants.getSocialImagePath());
            file = new File(ShareConstants.getSocialImagePath() + "/"+fileName);
        }else{
            dir = new File(ShareConstants.filesDirPath);
            file = new File(ShareConstants.filesDirPath + "/" + fileName);
        }
        if(dir != null && !dir.exists()){
            dir.mkdir();
        }

        if(file != null && file.exists()){
            file.delete();
        }

        FileOutputStream fos=null;
        BufferedOutputStream bos=null;

        try {
            fos= new FileOutputStream(file);
            bos=new BufferedOutputStream(fos);
            bos.write(bytes);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Close failures are ignored; bos.close already flushes its buffer into fos.
            try {
                if ( bos!= null){
                    bos.flush();
                    bos.close();
                }
                if (fos!=null){
                    fos.flush();
                    fos.close();
                }
            }catch (IOException e){

            }
        }

        return file;
    }

    /**
     * Returns null when the path does not exist or the decoder gives no bitmap; open errors are
     * printed.
     */
    public static Bitmap loadBitmap(String filePath) {
        File dir = new File(filePath);
        Bitmap bitmap = null;
        if (dir.exists()) {
            FileInputStream input = null;
            try {
                input = new FileInputStream(dir);
                bitmap = TPBitmapFactory.decodeStream(input, "CShareScreenShot_1#");

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input!=null){
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }



    /**
     * Sizes the buffer from available(), which for a file stream is the number of bytes left to
     * read, and expects one read to fill it.
     */
    public static byte[] readFileBytes(String picPath){
        if (picPath == null || picPath.length() == 0) {
            return null;
        }

        BufferedInputStream bufferInputStream = null;
        byte[] data = null;
        try {
            bufferInputStream = new BufferedInputStream(new FileInputStream(picPath));
            int len = bufferInputStream.available();
            data = new byte[len];
            // A short read gives null; an empty file gives an empty array, since reading into a
            // zero-length buffer returns 0.
            if (len != bufferInputStream.read(data)) {
                data = null;
            }

        } catch (Exception e) {

        }finally{
            try {
                if (bufferInputStream != null) {
                    bufferInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Returns a new bitmap with src's size and config. It is filled with color first and src is
     * drawn over it, so transparent pixels of src show the color. src itself is left as is.
     */
    public static Bitmap drawOnColorBackground(int color, Bitmap src) {
        Paint paint = new Paint();
        paint.setColor(color);
        Bitmap result = Bitmap.createBitmap(src.getWidth(),
                src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawRect(0, 0, src.getWidth(), src.getHeight(), paint);
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        canvas.drawBitmap(src, rect, rect, paint);
        return result;
    }

    /**
     * The resource must decode to a bitmap, which is recycled after encoding.
     */
    public static byte[] resourceToPngBytes(Context context,int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        return  bitmapToPngBytes(bitmap,true);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Recycling before toByteArray is
     * fine because the stream already holds the bytes.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean clearBefore) {
        byte[] bytes = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (clearBefore) {
            bitmap.recycle();
        }
        bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Crops, then scales to exactly targetWidth x targetHeight: a 1080x1920 image with a 150x150
     * target keeps a 1080x1080 square and scales it by 150/1080. Returns null when the bytes do
     * not decode.
     */
    public static byte[] createWeixinThumb(byte[] bytes ,int targetWidth , int targetHeight){
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);

        if (bitmap != null) {

            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            int cropWidth, cropHeight;
            // crop a square from the top-left corner using the shorter side
            cropWidth = cropHeight = originalWidth > originalHeight ? originalHeight : originalWidth;
            Bitmap cropBitmap = TPBitmap.createBitmap(bitmap, 0, 0, cropWidth, cropHeight,"ShareWeixinThumb_1#");
            // If createBitmap hands back its source, recycling that would destroy the result, so
            // each intermediate is recycled only when a new bitmap replaced it.
            if (bitmap != cropBitmap) {
                bitmap.recycle();
            }
            float scaleWidth = (float)targetWidth;
            float scaleHeight = (float)targetHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth/cropWidth, scaleHeight/cropHeight);
            Bitmap finalBitmap = TPBitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(),matrix, true,"ShareWeixinThumb_2#");
            if (finalBitmap != cropBitmap) {
                cropBitmap.recycle();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            byte[] finalBytes = stream.toByteArray();
            finalBitmap.recycle();
            return finalBytes;
        }
        return null;
    }

    /**
     * Scales the image to targetWidth x targetHeight and returns it as PNG bytes; null when the
     * bytes do not decode.
     */
    public static byte[] scaleBitmapBytes(byte[] bytes, int targetWidth, int targetHeight) {
        if (bytes == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        // createScaledBitmap hands back the source when the size already matches, so the same
        // guard applies here.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
        scaled.recycle();
        return stream.toByteArray();
    }
}
