// Stand-in for the Youtu image-refine native library (bank-card frame detection; device-side library,
// not available): every call answers -1 (not available) and leaves its output arrays as they are, so
// callers see no card found.
package com.tencent.youtu.imagerefine;

public class ImageRefine {

    public static int nativeInit() {
        return -1;
    }

    public static int nativeYUV2RGB(byte[] data, int width, int height) {
        return -1;
    }

    public static int nativeDetectFrame(int[] corners, double aspectRatio, double edgeRatio) {
        return -1;
    }

    public static int nativeBlurDetectAll(double[] blurScores) {
        return -1;
    }

    public static int nativeBlurDetect(double[] blurScore) {
        return -1;
    }
}
