/*
 * File helpers for the trade module. They build paths under the app's external "tradex" directory
 * with "image" and "open" subfolders, create a file along with its parent folders, save a bitmap
 * under a timestamp name, and format sizes for upload progress and display. calcProgressPercent
 * keeps a per-process size limit in a static field, loaded from broker settings on first use.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TradeFileUtil {

    /**
     * getExternalFilesDir can return null when external storage is unavailable.
     */
    private static File getTradexDir(Context context) {
        return context.getExternalFilesDir("tradex");
    }

    public static File getTradexFile(Context context, String name) {
        File dir = getTradexDir(context);
        File file = new File(dir, name);
        return file;
    }

    public static File getImageFile(Context context, String name) {
        File dir = getTradexFile(context, "image");
        File file = new File(dir, name);
        return file;
    }

    public static File getOpenFile(Context context, String name) {
        File dir = getTradexFile(context, "open");
        File file = new File(dir, name);
        return file;
    }

    public static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        return ensureFilePath(file.getAbsolutePath());
    }

    /**
     * Returns true when the file already exists or was created, creating missing parent folders
     * first. An empty path, a failed mkdirs or createNewFile, or an IOException gives false.
     */
    public static boolean ensureFilePath(String path) {
        boolean ret = false;
        if (TextUtils.isEmpty(path)) {
            return ret;
        }
        File file = new File(path);
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    if (dir.mkdirs()) {
                        if (file.createNewFile()) {
                            ret = true;
                        }
                    }
                } else {
                    if (file.createNewFile()) {
                        ret = true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * The name is the current time in milliseconds plus ".jpg", so two saves in the same
     * millisecond use the same file.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = getImageFile(context, fileName);
        String path = file.getAbsolutePath();
        TradeImageUtil.saveBitmapToPath(bitmap, path, fileName);
        return Uri.fromFile(file);
    }

    // cached idCardImageSize limit, in bytes
    private static long idCardImageSizeCache = 0L;

    /**
     * The limit is loaded while the cache is below 1024 bytes. That holds only before the first
     * load, since the loader never returns less. Later calls reuse the limit whatever brokerId
     * they pass. With a 2 MiB limit and a 4 MiB total the result is 50, and a total at or under
     * the limit, including 0, gives 100.
     */
    public static int calcProgressPercent(long totalBytes, String brokerId) {
        if (idCardImageSizeCache < 1024) {
            idCardImageSizeCache = loadIdCardImageSize(brokerId);
        }
        return totalBytes > idCardImageSizeCache ? (int)(idCardImageSizeCache * 100 / totalBytes) : 100;
    }

    /**
     * Defaults to 2 MiB (2,097,152 bytes). The broker setting "idCardImageSize" replaces it only
     * when above 1024, and any exception keeps the default.
     */
    private static long loadIdCardImageSize(String brokerId) {
        long ret = 2 * 1024 * 1024;
        try {
            BrokerInfoData brokerInfoData = TradeHSBrokerManager.INSTANCE.getBrokerInfo(brokerId);
            if (brokerInfoData != null) {
                long imageSize = TradeHSBrokerManager.INSTANCE.getSettingLong(brokerInfoData.mBrokerID, "idCardImageSize", 0L);
                if (imageSize > 1024) {
                    ret = imageSize;
                }
            }
        } catch (Exception ignored) {}
        return ret;
    }

    /**
     * Returns "--" for a null or missing file.
     */
    public static String getFileSizeText(File file) {
        String sizeText = "--";
        if (file != null && file.exists()) {
            long totalSize = file.length();
            sizeText = formatSize(totalSize);
        }
        return sizeText;
    }

    /**
     * 将byte转换成可读性的内存容量
     */
    public static String formatSize(long byteCount) {

        String result = "";
        DecimalFormat df = new DecimalFormat("0");
        DecimalFormat dfm = new DecimalFormat("0.0");
        float sizeNumber = byteCount * 1.0f;

        // Traced tiers: 3.2 GiB gives "3GB", 5 MiB gives "5MB" and 1.5 MiB gives "1.5MB". Only
        // megabyte values under 3 keep one decimal.
        if (sizeNumber / (1024 * 1024 * 1024) >= 1) {
            float sizeGB = sizeNumber / (1024 * 1024 * 1024);
            result = df.format(sizeGB) + "GB";
        } else if (sizeNumber / (1024 * 1024) >= 3) {
            float sizeMB = sizeNumber / (1024 * 1024);
            result = df.format(sizeMB) + "MB";
        } else if (sizeNumber / (1024 * 1024) >= 1) {
            float sizeMB = sizeNumber / (1024 * 1024);
            result = dfm.format(sizeMB) + "MB";
        } else if (sizeNumber / (1024) >= 1) {
            // From 1 KiB up to 1 MiB, values of 100 KiB or more round down to hundreds, so 456.7
            // KiB prints "400KB". Anything below 100 KiB prints a fixed "50KB".
            BigDecimal kDigit = new BigDecimal(sizeNumber / (1024));
            BigDecimal three = new BigDecimal(100);
            float i = kDigit.compareTo(three);

            if (i >= 0) {
                result = kDigit.setScale(-2, BigDecimal.ROUND_DOWN).toPlainString() + "KB";
            } else {
                result = "50KB";
            }
        } else {
            // Under 1 KiB, including zero bytes, the result is "1KB".
            result = "1KB";
        }
        return result;
    }
}
