// Stand-in for the Youtu liveness kit's face-quality state (Youtu face SDK, not available): only its
// best-face image holder is used here.
package com.tencent.youtu.sdkkitframework.liveness;

public class BotFaceQualityState {

    public static class FaceImage {
        public final byte[] jpeg;
        public final int width;
        public final int height;

        public FaceImage(byte[] jpeg, int width, int height) {
            this.jpeg = jpeg;
            this.width = width;
            this.height = height;
        }
    }
}
