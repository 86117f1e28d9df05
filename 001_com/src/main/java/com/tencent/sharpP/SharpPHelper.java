/*
 * Static helpers that read an image file's size from its header or decode it to a Bitmap that fits
 * a container's width. Each call uses a fresh SharpPDecoder. Both return null when the header
 * cannot be parsed.
 */
package com.tencent.sharpP;

import android.graphics.Bitmap;

import com.tencent.adcore.utility.SLog;

public class SharpPHelper {

    private static final String TAG = "SharpPHelper";

    public static class SharpPInfo {
        public int width; // 图像宽度
        public int height; // 图像高度
    }

    /**
     * 获取SharpPImage宽高信息
     * @return SharpPInfo
     */
    public static SharpPInfo decodeSharpPFeature(String strPath) {

        SLog.d(TAG, "getSharpPFeature, sharpPFilePath: " + strPath);

        SharpPDecoder sharpPDecoder = new SharpPDecoder();
        int ret = sharpPDecoder.parseHeader(strPath);
        if (ret != 0) {
            return null;
        }

        SharpPInfo sharpPInfo = new SharpPInfo();
        sharpPInfo.width = sharpPDecoder.getWidth();
        sharpPInfo.height = sharpPDecoder.getHeight();

        return sharpPInfo;
    }

    /**
     * 解码sharpP, 返回Bitmap
     * @param strPath sharpP文件路径
     * @return 解码后的Bitmap
     */
    public static Bitmap decodeSharpPtoBitmap(String strPath, int screenWidth, int screenHeight) {

        SLog.d(TAG, "decodeSharpPtoBitmap, sharpPFilePath: " + strPath + ", minWidth: " + screenWidth + ", minHeight: " + screenHeight);

        SharpPDecoder sharpPDecoder = new SharpPDecoder();
        int ret = sharpPDecoder.parseHeader(strPath);
        if (ret != 0) {
            return null;
        }

        // 判断SharpP类型
        int imageMode = sharpPDecoder.getSharpPType();
        if (3 == imageMode || 4 == imageMode) {

            SLog.w(TAG, "decodeSharpPtoBitmap, imageMode error, imageMode: " + imageMode);

            return null;
        }

        Bitmap bitmap = null;
        int fmt = 3;

        // sharpP宽高
        int sharpPWidth = sharpPDecoder.getWidth();
        int sharpPHeight = sharpPDecoder.getHeight();

        // 设置decode图片大小
        float paramSharpP = (float) sharpPHeight / sharpPWidth;
        float paramContainer = (float) screenHeight / screenWidth;

        // 超过容器, 宽高等比缩放
        try {

            SLog.d(TAG, "decodeSharpPtoBitmap, sharpPParam: " + paramSharpP + ", minParam: " + paramContainer + ", sharpPWidth: " + sharpPWidth
                    + ", sharpPHeight: " + sharpPHeight);

            // The width is narrowed only when the image is relatively taller than the container
            // and also wider than it. For example, a 1080×2400 image in a 720×1280 container gives
            // 2.22 > 1.78 and 1080 > 720, so it is decoded at 720×1600; otherwise the full size is
            // kept.
            if (paramSharpP > paramContainer && sharpPWidth > screenWidth) {
                sharpPWidth = screenWidth;
            }

        } catch (Exception e) {
            SLog.e(TAG, "decodeSharpPtoBitmap error.", e);
        }

        bitmap = sharpPDecoder.decodeSharpP2(strPath, fmt, sharpPWidth);

        SLog.d(TAG, "decodeSharpPtoBitmap, bitmap: " + bitmap);

        return bitmap;
    }
}
