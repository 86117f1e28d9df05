/*
 * Keeps share bitmaps in the shared CacheMemory singleton, either under caller-given keys or under
 * one of two fixed keys picked by ImageType, and maps a trade type and image type to a reporting
 * code. saveImage and getImage choose the key the same way, so an image saved as LONG is read back
 * only through LONG, and every other enum value goes to the short key.
 */
package com.tencent.portfolio.tradex.manager;

import android.graphics.Bitmap;

import com.tencent.portfolio.cache.CacheMemory;

import java.util.HashMap;

public final class TradeShareDataManager {

    public static void saveBitmap(String key, Bitmap bitmap) {
        CacheMemory.getInstance().put(key, bitmap);
    }

    public static Bitmap getBitmap(String key) {
        return (Bitmap) CacheMemory.getInstance().get(key);
    }

    public static Bitmap saveImage(ImageType imageType, Bitmap bitmap) {
        String key;
        // Switching on a null imageType throws NullPointerException, so callers must pass LONG or
        // SHORT here and in getImage.
        switch (imageType) {
            case LONG: {
                key = "cache_key_long_image";
                break;
            }
            case SHORT:
            default: {
                key = "cache_key_short_image";
            }
        }
        return CacheMemory.getInstance().put(key, bitmap);
    }

    public static Bitmap getImage(ImageType imageType) {
        String key;
        switch (imageType) {
            case LONG: {
                key = "cache_key_long_image";
                break;
            }
            case SHORT:
            default: {
                key = "cache_key_short_image";
            }
        }
        return (Bitmap) CacheMemory.getInstance().get(key);
    }

    /**
     * 获取share上报的code
     */
    public static String getShareCode(int tradeType, ImageType imageType) {
        // The table is rebuilt on every call and is only read inside this method.
        HashMap<String, String> hashMap = new HashMap<>();
        // key: 交易类型_图片类型（0长图 1短图）
        hashMap.put("4_0", "5002000583");
        hashMap.put("5_0", "5002000584");
        hashMap.put("6_0", "5002000585");
        hashMap.put("1_0", "5002000586");
        hashMap.put("7_0", "5002000587");
        hashMap.put("4_1", "5002000588");
        hashMap.put("5_1", "5002000589");
        hashMap.put("6_1", "5002000590");
        hashMap.put("1_1", "5002000591");
        hashMap.put("7_1", "5002000592");
        // Unlike the switches above, a null imageType is not rejected: anything but SHORT counts
        // as long (0). For tradeType 5 and SHORT the key is "5_1", which is found in the table.
        int type = ImageType.SHORT.equals(imageType) ? 1 : 0;
        String key = tradeType + "_" + type;
        if (hashMap.containsKey(key)) {
            return hashMap.get(key);
        }
        // Trade types other than 1, 4, 5, 6 and 7 land here, e.g. tradeType 2 with LONG gives
        // "5002000593".
        return ImageType.SHORT.equals(imageType) ? "5002000594" : "5002000593";//短图 长图
    }

    public enum ImageType {
        LONG, SHORT
    }

}
