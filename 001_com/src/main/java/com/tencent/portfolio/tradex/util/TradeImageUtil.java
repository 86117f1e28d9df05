/*
 * Writes a Bitmap to a file in the given compression format and quality, and reports whether the
 * write succeeded.
 */
package com.tencent.portfolio.tradex.util;

import android.graphics.Bitmap;

import com.tencent.portfolio.tradex.hs.util.TradeFileUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TradeImageUtil {
    /**
     * 把bitmap数据保存到指定文件
     */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat fmt,
                                     int quality, String outputFile) {
        // A null bitmap returns false before any file is touched.
        if (bitmap == null) return false;

        FileOutputStream stream = null;
        BufferedOutputStream bos = null;
        // Starts false, so it stays false when ensureFilePath fails, and is reset to false when an
        // IOException is caught.
        boolean succeed = false;
        try {
            // No file is opened unless TradeFileUtil.ensureFilePath returns true; otherwise the
            // method returns false without writing.
            if (TradeFileUtil.ensureFilePath(outputFile)) {
                stream = new FileOutputStream(outputFile);
                bos = new BufferedOutputStream(stream);
                // compress sets the result; the flushes that follow can only change it by throwing
                // an IOException.
                succeed = bitmap.compress(fmt, quality, bos);
                bos.flush();
                stream.flush();
            }
        } catch (IOException e) {
            succeed = false;
            e.printStackTrace();
        } finally {
            try {
                // The buffered stream is closed before the stream under it; a close failure is
                // printed but leaves the returned result as it was.
                if (bos != null) bos.close();
                if (stream != null) stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return succeed;
    }
}
