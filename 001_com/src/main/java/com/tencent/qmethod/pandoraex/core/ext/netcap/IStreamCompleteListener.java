/*
 * Callbacks reporting a stream's end, a failure or captured bytes, each with a byte count.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

public interface IStreamCompleteListener {

    void onStreamFinished(long sz);

    void onContentCaptured(long sz, byte[] bits);

    void onStreamFailed(long sz);

    void onWriteFailed(long sz);

}
