/*
 * Loads a screenshot downscaled so its shorter side matches a target size, crops it to a square
 * and encodes it as JPEG. fillThumbnail chains these steps for a WXMediaMessage. It first tries a
 * 200 pixel version. When those bytes exceed 32768, it falls back to a 100 pixel center crop, and
 * when that load fails, to the launcher icon. The singleton serves only fillThumbnail and its
 * resource fallback.
 */
package com.tencent.portfolio.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;

public class ScreenShotShareModuleUtils
{
    private static ScreenShotShareModuleUtils instance = new ScreenShotShareModuleUtils();

    private ScreenShotShareModuleUtils()
    {

    }

    public static ScreenShotShareModuleUtils getInstance()
    {
        return instance;
    }


    //按照目标尺寸加载bitmap
    public static Bitmap loadScaledBitmap(String path, int targetSize) {
        // Returns null when the file cannot be opened; otherwise the descriptor serves two decodes
        // and is closed after the second.
        ParcelFileDescriptor fd = null;
        try {
            Uri uri = Uri.parse("file://"+path);
            fd = PConfigurationCore.sApplicationContext.getContentResolver()
                    .openFileDescriptor(uri, "r");
        } catch (IOException e) {
            return null;
        }
        FileDescriptor fdesc = fd.getFileDescriptor();
        Bitmap target = null;

        BitmapFactory.Options opt = enableNativeAlloc(new BitmapFactory.Options());
        opt.inSampleSize = 1;
        // The first pass reads only the dimensions into outWidth and outHeight, which
        // computeSampleSize needs.
        opt.inJustDecodeBounds = true;

        TPBitmapFactory.decodeFileDescriptor(fdesc, null, opt, "ScreenShotShareUtis_1#");
        opt.inSampleSize = computeSampleSize(opt, targetSize);
        opt.inJustDecodeBounds = false;
        opt.inDither = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        target = TPBitmapFactory.decodeFileDescriptor(fdesc, null, opt, "ScreenShotShareUtis_2#");
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (target == null) return null;

        // Scale brings the shorter side to targetSize: a 400x800 decode with targetSize 200 gives
        // 0.5 and a 200x400 result, while a smaller decode is scaled up.
        double scale = targetSize * 1.0 / Math.min(target.getWidth(), target.getHeight());
        if(scale == 1d){//如果图片已缩放到指定尺寸大小，直接返回
            return target;
        }
        int w = (int) (target.getWidth() * scale);
        int h = (int) (target.getHeight() * scale);

        Bitmap dst =  scaleBitmap(target, w, h);
        return dst;
    }

    /**
     * Below API 11, sets the inNativeAlloc field by reflection and ignores any failure; on later
     * versions the options come back unchanged.
     */
    public static BitmapFactory.Options enableNativeAlloc(BitmapFactory.Options options) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                Field field = BitmapFactory.Options.class
                        .getField("inNativeAlloc");
                field.setBoolean(options, true);
            } catch (Exception e) {
            }
        }
        return options;
    }

    /**
     * Sample size is the longer side divided by the target, at least 1: a 1920 side with target
     * 200 gives 9, and a 150 side gives 0 and so 1. The target must not be 0, or the division
     * throws ArithmeticException.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int target) {
        int max = Math.max(options.outWidth, options.outHeight);
        int candidate = max / target;

        if (candidate == 0) {
            return 1;
        }

        if (candidate > 1 && max > target && max / candidate < target) {
            candidate -= 1;
        }

        return candidate;
    }

    /**
     * Returns null instead of throwing for a null source or negative size, and for a zero size or
     * out-of-memory failure in createScaledBitmap. The source is not recycled.
     */
    public static Bitmap scaleBitmap(Bitmap src, int targetWidth,
                                     int targetHeight) {
        if(src == null || targetWidth < 0 || targetHeight < 0)return null;
        try {
            return Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
        }catch (OutOfMemoryError oom){
            return null;
        }catch (IllegalArgumentException iae){
            return null;
        }
    }

    /**
     * Encodes as JPEG at quality 70. With clearBefore true the bitmap is recycled after encoding,
     * even if closing the stream fails, so the caller must not draw it again.
     */
    public static byte[] compressToJpegBytes(Bitmap bitmap, boolean clearBefore) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (clearBefore) {
                bitmap.recycle();
            }
        }
        return bytes;
    }

    /**
     * A null file yields the launcher icon. Otherwise the scaled bitmap is center-cropped to at
     * most target by target: a 100x178 load with target 100 starts the crop at y 39 and keeps
     * 100x100.
     */
    public static Bitmap loadThumbnail(File file, int target) {

        if (file == null)
            return TPBitmapFactory.decodeResource(PConfigurationCore.sApplicationContext.getResources(), R.drawable.ic_launcher, "ScreenShotShareUtis_3#");
        Bitmap bitmap = loadScaledBitmap(file.getAbsolutePath(),target);
        if (bitmap != null && (bitmap.getWidth() > target || bitmap.getHeight() > target)) {
            Bitmap wxBitmap =TPBitmap.createBitmap(bitmap,
                    bitmap.getWidth() > target ? (int)(bitmap.getWidth()-target)/2 : 0,
                    bitmap.getHeight() > target ? (int)(bitmap.getHeight()-target)/2 : 0,
                    bitmap.getWidth() > target ? target : bitmap.getWidth(),
                    bitmap.getHeight() > target ? target : bitmap.getHeight(),  "ScreenShotShareUtils_2#");
            return wxBitmap;

        } else {
            return bitmap;
        }
    }
    /**
     * 更新缩略图
     * */
    public void fillThumbnail(WXMediaMessage msg,String path) {
        File screenShotFile = new File(path);
        // A missing file or a failed decode returns without touching msg.thumbData.
        if(!screenShotFile.exists()){
            return;
        }
        Bitmap bitmap = loadScaledBitmap(path,200);
        if (bitmap == null){
            return;
        }
        byte[] buf = compressToJpegBytes(bitmap, false);
        // 32768 bytes is the thumbnail limit kept here; above it, the 100 pixel square crop is
        // tried and recycled after encoding.
        if (buf.length > 32768) {
            bitmap =loadThumbnail(screenShotFile,100);
            if (bitmap == null) {
                fillThumbnailFromResource(msg, R.drawable.ic_launcher);
                return;
            }
            buf = compressToJpegBytes(bitmap, true);
        }
        msg.thumbData = buf;
    }

    /**
     * The icon is scaled to 100x100 only when its JPEG exceeds 32768 bytes; otherwise it is
     * recycled at once, since its bytes are already taken.
     */
    private void fillThumbnailFromResource(WXMediaMessage msg, int res) {
        Bitmap bitmap = TPBitmapFactory.decodeResource(PConfigurationCore.sApplicationContext.getResources(), res,"ScreenShotShareUtis_4#");
        byte[] buf = compressToJpegBytes(bitmap, false);
        if (buf.length > 32768) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            buf = compressToJpegBytes(newBitmap, true);
        } else {
            bitmap.recycle();
        }
        msg.thumbData = buf;
    }

}
