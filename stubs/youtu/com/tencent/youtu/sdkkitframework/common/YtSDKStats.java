// Stand-in for the Youtu SDK kit's statistics reporter (Youtu face/OCR SDK, not available): no
// reporting service here, errors go to the log.
package com.tencent.youtu.sdkkitframework.common;

public class YtSDKStats {

    private static final YtSDKStats INSTANCE = new YtSDKStats();

    public static YtSDKStats getInstance() {
        return INSTANCE;
    }

    public void reportError(int code, String message) {
        YtLogger.e("YtSDKStats", code + " " + message);
    }

    public void reportInfo(String message) {
        YtLogger.i("YtSDKStats", message);
    }
}
