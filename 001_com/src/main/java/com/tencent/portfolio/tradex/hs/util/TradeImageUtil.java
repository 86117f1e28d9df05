/*
 * Turns bitmaps and image files into files, bytes or Base64 within size limits, and can add a
 * saved image to the system gallery. Writing to disk goes through compressBitmapToFile, which
 * opens the target only after TradeFileUtil.ensureFilePath succeeds. In-memory shrinking goes
 * through compressBitmapToLimit, which scales with scaleBitmap and calculateScale and then lowers
 * the encoder quality step by step. Large files instead go through the Compressor library in
 * compressFile. mergeWebViewSnapshot lays the top strip of a WebView's parent over a screenshot,
 * but only for one page route.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.tencent.foundation.utility.TPBitmapFactory;
import id.zelory.compressor.Compressor;
import id.zelory.compressor.constraint.Compression;
import id.zelory.compressor.constraint.DefaultConstraint;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.utils.IOUtil;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Dispatchers;

public class TradeImageUtil {

    public static boolean saveBitmapToGallery(final Context context, Bitmap bitmap, String filePath, String title) {
        if (bitmap == null) {
            return false;
        }
        if (filePath == null) {
            return false;
        }
        // The file is written as PNG at quality 100; any failure here, including a failed
        // ensureFilePath, returns false.
        if (!compressBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 100, filePath)) {
            return false;
        }
        //通知系统在gallery中刷新
        try {
            // A FileNotFoundException from the gallery insert is only printed, so the method still
            // returns true once the file is on disk.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, title, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 保存Bitmap到指定路径 格式为.png
     * @param bitmap
     * @param filePath 绝对路径
     * @param title
     */
    public static void saveBitmapToPath(Bitmap bitmap, String filePath, String title) {
        if (bitmap == null) {
            return;
        }
        if (filePath == null) {
            return;
        }
        // The compress result is dropped, so callers cannot tell whether the file was written.
        compressBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 100, filePath);
        return;
    }

    /**
     * 对Bitmap进行压缩保存到磁盘
     * @param bitmap
     * @param targetFilePath 目标文件路径 绝对路径
     */
    public static boolean compressBitmapToFile(Bitmap bitmap,
                                               Bitmap.CompressFormat format, int quality,
                                               String targetFilePath) {
        // Stays false when ensureFilePath fails, so no file means no success. Once
        // bitmap.compress runs, it holds the compress result.
        boolean result = false;
        if (bitmap == null) {
            return result;
        }
        try {
            if (TradeFileUtil.ensureFilePath(targetFilePath)) {
                FileOutputStream out = new FileOutputStream(targetFilePath);
                BufferedOutputStream bos = new BufferedOutputStream(out);
                // The streams are closed inside the try so that flush and close errors reach the
                // IOException handler; the finally block also passes both to IOUtil.closeQuietly
                // so they are released when compress or flush throws.
                try {
                    result = bitmap.compress(format, quality, bos);
                    bos.flush();
                    bos.close();
                    out.flush();
                    out.close();
                } finally {
                    IOUtil.closeQuietly(bos);
                    IOUtil.closeQuietly(out);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap mergeWebViewSnapshot(final WebView webView, Bitmap bitmap) {
        // The merge happens only when the URL contains #/analysis/home and the page is scrolled
        // less than 200 px; every other case returns the input bitmap unchanged.
        if (webView.getUrl().contains("#/analysis/home") && webView.getScrollY() < 200) {
            View rootView = (View) webView.getParent();
            if (rootView == null) {
                return null;
            }
            // The parent is drawn in full into a new ARGB_8888 bitmap of its own size, and only
            // its top strip is kept below.
            Bitmap bitmapOfRootView = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasRoot = new Canvas();
            canvasRoot.setBitmap(bitmapOfRootView);
            rootView.draw(canvasRoot);
            //裁剪出父视图最上面200像素的快照
            Bitmap bitmapOfTop = Bitmap.createBitmap(bitmapOfRootView, 0, 0, bitmapOfRootView.getWidth(), Math.min(bitmapOfRootView.getHeight(), 200));
            // The overlay has the screenshot's size. The screenshot is drawn first and the strip
            // after it, so the strip covers the top-left corner. A parent 300 px tall gives a 200
            // px strip; one 150 px tall gives the full 150 px.
            Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasWebView = new Canvas(bmOverlay);
            canvasWebView.drawBitmap(bitmap, 0, 0, null);
            canvasWebView.drawBitmap(bitmapOfTop, 0, 0, null);
            canvasWebView.save();
            canvasWebView.restore();
            TPImgUtil.recycle(bitmapOfTop);
            // The input bitmap goes to TPImgUtil.recycle here along with both temporaries, so
            // callers should keep only the returned overlay.
            TPImgUtil.recycle(bitmap);
            TPImgUtil.recycle(bitmapOfRootView);
            return bmOverlay;
        }

        return bitmap;
    }

    public static byte[] readCompressedFileBytes(Context context, File originFile) {
        if (originFile == null || !originFile.exists()) {
            return null;
        }
        //图片小于2M 不需要二次压缩
        if (originFile.length() < 1024 * 1024 * 2) {
            return TradeIO.readFileBytes(originFile);
        } else {  // 需要压缩处理
            // These form the constraint for the Compressor library: at most 512 x 686 px and JPEG,
            // with maxSize 80 passed unchanged to DefaultConstraint.
            final int maxWidth = 512;
            final int maxHeight = 686;
            final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            final int maxSize = 80;
            File compressedFile = compressFile(context,
                    originFile,
                    maxWidth,
                    maxHeight,
                    format,
                    maxSize);
            if (compressedFile != null && compressedFile.exists()) {
                return TradeIO.readFileBytes(compressedFile);
            }
            // Returns null both for a missing input and for a failed compression, whereas the
            // small-file branch gives an empty array on a read error.
            return null;
        }

    }
    public static String bitmapToBase64Compressed(Bitmap bitmap) {
        // The target is at most 1024 x 300 px and 50 KB (51,200 bytes), unless quality has already
        // fallen to 50; an empty string stands for a null result from compressBitmapToLimit.
        Bitmap compressBitmap = compressBitmapToLimit(bitmap, Bitmap.CompressFormat.JPEG, 50, 1024, 300);
        if (compressBitmap == null) {
            return "";
        }
        return TPBitmapFactory.bitmapToBase64(compressBitmap);
    }

    /**
     * 上传图片前的处理
     *
     * @param bitmap 裁剪后的Bitmap
     * @return 压缩后的Bitmap对象，null表示失败
     */
    public static Bitmap compressBitmapForUpload(Bitmap bitmap) {
        // 最大宽1024、高750，最大800KB
        return compressBitmapToLimit(bitmap, Bitmap.CompressFormat.JPEG, 800, 1024, 750);
    }

    /**
     * 将Bitmap压缩到指定限制内
     *
     * @param bitmap         输入Bitmap
     * @param format         压缩格式
     * @param maxSizeKB      最大文件大小(KB)
     * @param maxWidth       最大宽度(像素)
     * @param maxHeight      最大高度(像素)
     * @return 压缩后的Bitmap，null表示失败
     */
    public static Bitmap compressBitmapToLimit(Bitmap bitmap,
                                               Bitmap.CompressFormat format,
                                               int maxSizeKB, int maxWidth, int maxHeight) {
        if (bitmap == null)
            return null;


        // Scaling comes first, so every quality step encodes the smaller image.
        Bitmap scaledBitmap = scaleBitmap(bitmap, maxWidth, maxHeight);

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Quality starts at 85 and drops by 5 only while the output is over maxSizeKB * 1024
        // bytes, stopping at 50. At most eight encodes run, and the last one may still be over the
        // limit. With maxSizeKB 800 the bound is 819,200 bytes.
        int quality = 85;
        scaledBitmap.compress(format, quality, byteStream);

        while (byteStream.toByteArray().length > maxSizeKB * 1024 && quality > 50) {
            byteStream.reset();
            quality -= 5;
            scaledBitmap.compress(format, quality, byteStream);
        }

        // Decoding the bytes back gives a Bitmap that carries the lossy encoding. Its in-memory
        // size follows the scaled dimensions, not maxSizeKB. The result is null if decoding fails.
        return BitmapFactory.decodeByteArray(byteStream.toByteArray(), 0, byteStream.toByteArray().length);
    }

    /**
     * 缩放Bitmap到指定尺寸，保持原始比例
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // One scale for both axes keeps the aspect ratio: 2048 x 1536 within 1024 x 750 gives
        // min(0.5, 0.48828) = 0.48828, so the result is 1000 x 750.
        float scale = calculateScale(width, height, maxWidth, maxHeight);

        int dstWidth = Math.round(width * scale);
        int dstHeight = Math.round(height * scale);

        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
    }


    /**
     * 计算缩放比例
     */
    private static float calculateScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        // An image already within both bounds keeps scale 1.0, so nothing is ever scaled up.
        if (srcWidth <= dstWidth && srcHeight <= dstHeight) {
            return 1.0f;
        } else {
            float widthScale = (float) dstWidth / srcWidth;
            float heightScale = (float) dstHeight / srcHeight;
            return Math.min(widthScale, heightScale);
        }
    }

    public static File compressFile(Context context,
                                    File file,
                                    final int maxWidth,
                                    final int maxHeight,
                                    final Bitmap.CompressFormat format,
                                    final int maxSize) {

        // Compressor.compress is called directly from Java with the main dispatcher and a
        // continuation whose resumeWith does nothing, so only the value that compress returns
        // directly is used.
        Object result = Compressor.INSTANCE.compress(context, file, Dispatchers.getMain(), new Function1<Compression, Unit>() {
                    @Override
                    public Unit invoke(Compression compression) {
                        // Applies one DefaultConstraint built from the caller's width, height,
                        // format and size.
                        compression.constraint(new DefaultConstraint(maxWidth, maxHeight, format, maxSize));
                        return null;
                    }
                }, new Continuation<File>() {

                    @Override
                    public CoroutineContext getContext() {
                        return Dispatchers.getMain();
                    }

                    @Override
                    public void resumeWith(Object o) {

                    }
                });

        if (result == null) {
            return null;
        }

        // The toString of the returned object is taken as a path; it counts only if that path
        // names an existing regular file, otherwise the method returns null.
        String resultString = result.toString();
        File compressedFile = new File(resultString);
        if (compressedFile.isFile() && compressedFile.exists()) {
            return compressedFile;
        } else {
            return null;
        }

    }

    public static void writeBytesToFile(byte[] bytes, File file) {
        // When the file does not exist, TradeFileUtil.ensureFilePath must succeed first; if it
        // fails, the method returns without writing anything.
        if (!file.exists()) {
            if (!TradeFileUtil.ensureFilePath(file.getAbsolutePath())) {
                return;
            }
        }

        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file, so these bytes replace its contents;
            // write errors are only printed.
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(fos);
        }
    }
}
