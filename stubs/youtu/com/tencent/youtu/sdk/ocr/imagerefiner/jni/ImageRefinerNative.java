// Stand-in for the Youtu image-refiner native interface (device-side library, not available): every
// call answers -1 (not available) and leaves its output arrays as they are.
package com.tencent.youtu.sdk.ocr.imagerefiner.jni;

public class ImageRefinerNative {

    public static int nativeInit(String mode) {
        return -1;
    }

    public static int nativeDeInit() {
        return -1;
    }

    public static int nativeYUV2RGB(byte[] yuv, int width, int height) {
        return -1;
    }

    public static int nativeBlurDetectAll(double[] blurScores) {
        return -1;
    }

    public static int nativeDetectFrame(int[] roi, int[] outputCorners, int width, int height, int[] warningInfo,
                                        double aspectRatio, double edgeRatio) {
        return -1;
    }
}
