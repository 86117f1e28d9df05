// Stand-in for the LiteAV SDK (the maker's): the camera pusher. Pushing needs a licence, and the
// licence stand-in always refuses, so startPusher answers -5 (the tree's "licence" result, as in
// live2's SimpleRtmpPusherImpl) and nothing is pushed. The camera preview is kept as a state only.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.liteav.basic.license.LicenceCheck;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Context mContext;
    private boolean mPushing;

    public TXLivePusher(Context context) {
        mContext = context;
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public int startPusher(String url) {
        if (LicenceCheck.getInstance().checkLicence(null, mContext) != 0) {
            TXLog.i("TXLivePusher", "start push refused: no licence");
            return -5;
        }
        mPushing = true;
        return 0;
    }

    public void stopPusher() {
        mPushing = false;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public boolean isPushing() {
        return mPushing;
    }

    public void setMicVolume(float volume) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void switchCamera() {
    }
}
