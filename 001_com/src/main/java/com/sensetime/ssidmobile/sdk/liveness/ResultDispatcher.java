/*
 * Moves liveness results from the detection side to listener callbacks on the Android main thread.
 * The constructor binds mainHandler to the main looper, and each notify method posts a Runnable to
 * it, so those Runnables run on the UI thread in the order they were posted. Listener fields are
 * volatile, so a listener set on one thread is seen by the thread that later reads it.
 * notifyFinalResult and notifyProgress post only when a liveness listener is set at call time,
 * while notifyResult posts without that check.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;

class ResultDispatcher {
    private LivenessDetector detector;
    private Handler mainHandler;
    /**
     * Written by the setter and read from other threads. While it is null, final results and
     * progress updates are not posted.
     */
    private volatile OnLivenessListener livenessListener;
    private volatile OnOnlineDataSourceListener onlineDataSourceListener;

    public ResultDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public native void reset();

    public native void setStage(final int stage);

    public native void setDetectorMode(final int detectorMode);

    public native void setTimeout(final int timeout);

    public native void setStatus(final int status);

    public void notifyResult(final int code, final STResultImage base64BestImage
            , final STResultImage base64bestImage
            , final STResultImage[] base64allImages
            , final STSignedData signedData) {

        mainHandler.post(new Runnable() {
            @Override
            public native void run();
        });
    }

    protected native void init(Context context, LivenessDetector livenessDetector);

    public native void setLivenessListener(OnLivenessListener livenessListener);

    public native void setOnlineDataSourceListener(OnOnlineDataSourceListener onlineDataSourceListener);

    public void notifyFinalResult(final STResult result
            , final STResultImage base64BestImage
            , final STResultImage base64bestImage
            , final STResultImage[] base64allImages
            , final STSignedData signedData) {

        // The check runs on the calling thread, so it does not catch a listener cleared after this
        // point but before the posted Runnable runs.
        if (this.livenessListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public native void run();
            });
        }
    }

    public native void setImageData(final byte[] imageData);

    public native void setLocations(Location[] locations);

    public void notifyProgress(final int progress) {
        if (livenessListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public native void run();
            });
        }
    }

}
