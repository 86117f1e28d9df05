// Stand-in for the Youtu SDK kit's frame (Youtu face/OCR SDK, not available): BGR bytes and size.
package com.tencent.youtu.sdkkitframework.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class YTImageData {

    public byte[] imgData;
    public int width;
    public int height;

    /** The BGR frame as JPEG at the given quality. */
    public byte[] bgr2JPEG(int quality) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int b = imgData[i * 3] & 0xff;
            int g = imgData[i * 3 + 1] & 0xff;
            int r = imgData[i * 3 + 2] & 0xff;
            pixels[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
