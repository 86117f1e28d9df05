package com.tencent.qbar.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * This class is used to help decode images from files which arrive as RGB bitmaps. It does not
 * support cropping or rotation.
 */
public final class RGBLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    /**
     * Converts the whole bitmap to one byte of luminance per pixel once, so rows and the full
     * matrix are later served without recomputing.
     */
    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The buffer holds width*height ARGB ints. The stride equals width, so row y starts at
        // y*width.
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Convert the entire image to a greyscale array up front.
        luminances = new byte[width * height];
        for (int y = 0; y < height; y++) {
            final int offset = y * width;
            for (int x = 0; x < width; x++) {
                final int pixel = pixels[offset + x];
                // Alpha in the top byte is ignored; only the red, green and blue bytes count.
                final int r = (pixel >> 16) & 0xff;
                final int g = (pixel >> 8) & 0xff;
                final int b = pixel & 0xff;
                if (r == g && g == b) {
                    // Image is already greyscale, so pick any channel.
                    luminances[offset + x] = (byte) r;
                } else {
                    // Calculate luminance cheaply, favoring green.
                    luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it is long enough; otherwise a new one is returned, so
        // callers must use the return value.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
