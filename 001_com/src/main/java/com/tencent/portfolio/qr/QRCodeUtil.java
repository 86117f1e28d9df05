/*
 * Turns text into a QR code bitmap: ZXing encodes it to a bit matrix, the matrix is cropped to its
 * dark area and padded again, each cell becomes one pixel from a color or a fill image, and a logo
 * may be drawn over the center.
 */
package com.tencent.portfolio.qr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 生成二维码
     *
     * @param url 二维码链接
     * @param width 二维码宽高
     */
    public static Bitmap createQRCodeBitmap(String url, int width) {
        // Fixed options: UTF-8, highest error correction level H, no ZXing quiet zone, black on
        // white, no fill image and no logo.
        return QRCodeUtil.encodeQRCode(url, width, "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE,  null, null, 0);
    }

    /**
     * 生成二维码
     *
     * @param content   二维码文字内容
     * @param size      宽、高尺寸
     * @param character_set 编码方式
     * @param errorLevel    容错级别
     * @param margin    空白边距
     * @param color_black   黑块部分颜色
     * @param color_white   白块部分颜色
     * @param map   居中覆盖的logo图片
     * @param blackImg  黑块部分使用图片填充
     * @param ratio logo相对二维码的大小，（0,1]之间
     */
    public static Bitmap encodeQRCode(String content, int size, String character_set,
                                      String errorLevel, String margin,
                                      int color_black, int color_white,
                                      Bitmap blackImg, Bitmap map, float ratio) {

        // Empty content, a non-positive size or a WriterException yields null.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (size <= 0) {
            return null;
        }


        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();

            // A hint is added only when given, so an empty string keeps ZXing's default for that
            // option.
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }

            if (!TextUtils.isEmpty(errorLevel)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
            }

            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hst);

            // The bitmap is sized from the trimmed matrix, not from the requested size, and is
            // square since height copies width: dark modules spanning 370 cells give a 386 by 386
            // bitmap.
            matrix = trimMatrix(matrix);
            int width = matrix.getWidth();
            int height = width;

            if (blackImg != null) {
                // Stretched without filtering to the matrix size, so each dark cell takes the fill
                // pixel at its own coordinates.
                blackImg = Bitmap.createScaledBitmap(blackImg, width, height, false);
            }

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    if (matrix.get(x, y)) {
                        if (blackImg != null) {
                            pixels[y * width + x] = blackImg.getPixel(x, y);
                        } else {
                            pixels[y * width + x] = color_black;
                        }
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (map != null) {
                bitmap = overlayLogo(bitmap, map, ratio);
            }

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * 裁掉二维码四周的空白，再补上固定8个模块的边距
     */
    private static BitMatrix trimMatrix(BitMatrix matrix) {
        // The rectangle is left, top, width and height of the set bits; only that area is copied,
        // shifted by the padding, so all outer blank space becomes exactly 8 empty cells per side.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];
        int padding = 8;
        BitMatrix resultMatrix = new BitMatrix(resWidth + 2 * padding, resHeight + 2 * padding);
        resultMatrix.clear();
        for (int i = 0; i < resWidth; ++i) {
            for (int j = 0; j < resHeight; ++j) {
                if (matrix.get(rec[0] + i, rec[1] + j)) {
                    resultMatrix.set(i + padding, j + padding);
                }
            }
        }
        return resultMatrix;
    }

    /**
     * logo居中覆盖在二维码
     * @param bitmap 二维码图片
     * @param logo   logo图片
     * @param ratio    logo图标的大小，（0,1]之间
     */
    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo, float ratio) {
        if (null == bitmap) {
            return null;
        }
        if (null == logo) {
            return bitmap;
        }
        // Values outside 0 to 1 fall back to 0.2; exactly 0 passes and shrinks the logo to
        // nothing.
        if (0 > ratio || ratio > 1) {
            ratio = 0.2f;
        }
        // 原始bitmap的宽、高
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // 定义一个空的bitmap，用于保存新图
        Bitmap retBitmap = Bitmap.createBitmap(bitWidth, bitHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        // 画二维码
        canvas.drawBitmap(bitmap, 0, 0, null);
        // 以中心为基点缩放
        canvas.scale((bitWidth * ratio) / logoWidth, (bitHeight * ratio) / logoHeight, bitWidth / 2, bitHeight / 2);
        // 按照坐标居中显示
        canvas.drawBitmap(logo, (bitWidth / 2) - (logoWidth / 2), (bitHeight / 2) - (logoHeight / 2), null);
        return retBitmap;
    }

}
