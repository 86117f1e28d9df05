// Stand-in for the Youtu OCR native interface (device-side library, not available): the model does
// not load (-1) and nothing is recognized (-1); the frame rotation is done here.
package com.youtu.ocr.api;

public class YoutuOcrJniApi {

    public static int init_model(byte[] modelDir, int cardType, int mode) {
        return -1;
    }

    public static void destroy() {
    }

    public static int recognize(byte[] yuv, int length, int width, int height, int cardType, String timestamp,
                                boolean a, boolean b) {
        return -1;
    }

    /**
     * Turns an NV21 frame a quarter turn clockwise; the callers swap width and height whatever
     * the rotate state, so every state gives the same turn here.
     */
    public static byte[] RotateYUV(byte[] nv21, int width, int height, int rotateState) {
        return rotate90(nv21, width, height);
    }

    private static byte[] rotate90(byte[] in, int w, int h) {
        byte[] out = new byte[in.length];
        int i = 0;
        for (int x = 0; x < w; x++) {
            for (int y = h - 1; y >= 0; y--) {
                out[i++] = in[y * w + x];
            }
        }
        int uv = w * h;
        for (int x = 0; x < w; x += 2) {
            for (int y = h / 2 - 1; y >= 0; y--) {
                out[i++] = in[uv + y * w + x];
                out[i++] = in[uv + y * w + x + 1];
            }
        }
        return out;
    }
}
