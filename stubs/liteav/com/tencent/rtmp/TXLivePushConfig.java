// Stand-in for the LiteAV SDK (the maker's): the pusher's settings (camera, encoder, pause picture,
// watermark). The stand-in captures and encodes nothing, so it keeps none of them.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public void setFrontCamera(boolean front) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setPauseImg(Bitmap image) {
    }

    public void setPauseImg(int durationSec, int fps) {
    }

    public void setWatermark(Bitmap image, int x, int y) {
    }
}
