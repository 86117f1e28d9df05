// Stand-in for the Youtu pose-detection native interface (device-side library, not available):
// the mean gray of a face rectangle is worked out here; the best frame goes nowhere.
package com.tencent.youtu.ytposedetect.jni;

public class YTPoseDetectJNIInterface {

    /** Mean of the BGR frame's gray values inside rect (x, y, width, height). */
    public static int calcFaceRectMeanGray(byte[] bgr, int width, int height, float[] rect) {
        int x0 = Math.max(0, (int) rect[0]);
        int y0 = Math.max(0, (int) rect[1]);
        int x1 = Math.min(width, (int) (rect[0] + rect[2]));
        int y1 = Math.min(height, (int) (rect[1] + rect[3]));
        long sum = 0;
        int count = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int i = (y * width + x) * 3;
                sum += ((bgr[i] & 0xff) * 114 + (bgr[i + 1] & 0xff) * 587 + (bgr[i + 2] & 0xff) * 299) / 1000;
                count++;
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    public static void setBestFrame(byte[] bgr, int width, int height, float[] faceShape) {
    }
}
