// Stand-in for the Thumb player's frame capture callback (com.tencent.thumbplayer.api.TPCaptureCallBack).
package com.tencent.thumbplayer.api;

public interface TPCaptureCallBack {
}
