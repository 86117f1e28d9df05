package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;

/**
 * Passes the detector's events to the app's OnLivenessListener on the main thread, and the defake
 * images to the online data source (missing from the SDK wrapper; written from STLiveness and
 * LivenessDetector).
 */
final class EventDispenser {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile LivenessDetector detector;
    private volatile OnLivenessListener listener;
    private volatile OnOnlineDataSourceListener onlineDataSource;

    void attach(Context context, LivenessDetector detector) {
        this.detector = detector;
        detector.attach(this);
    }

    void setListener(OnLivenessListener listener) {
        this.listener = listener;
    }

    void setOnlineDataSource(OnOnlineDataSourceListener onlineDataSource) {
        this.onlineDataSource = onlineDataSource;
    }

    void release() {
        LivenessDetector d = detector;
        if (d != null) {
            d.detach();
        }
        detector = null;
        listener = null;
        onlineDataSource = null;
    }

    void onInit(final int result) {
        post(new Event() {
            @Override
            public void send(OnLivenessListener l) {
                l.onInit(new STResult(result));
            }
        });
    }

    void onFaceCount(final int faceCount) {
        post(new Event() {
            @Override
            public void send(OnLivenessListener l) {
                l.onUpdateFaceCount(faceCount);
            }
        });
    }

    void onFaceStatus(final int status) {
        post(new Event() {
            @Override
            public void send(OnLivenessListener l) {
                l.onUpdateQualityStatus(status);
            }
        });
    }

    void onTracker(final Location[] locations) {
        post(new Event() {
            @Override
            public void send(OnLivenessListener l) {
                l.onUpdateFaceRect(locations);
            }
        });
    }

    void onStage(final int stage) {
        post(new Event() {
            @Override
            public void send(OnLivenessListener l) {
                l.onUpdateStage(stage);
            }
        });
    }

    void onResult(final int code, final STResultImage originalImage, final STResultImage cropImage,
                  final STResultImage[] images, final STSignedData signedData) {
        post(new Event() {
            @Override
            public void send(OnLivenessListener l) {
                l.onResult(new STResult(code), originalImage, cropImage, images, signedData);
            }
        });
    }

    /**
     * The defake images go to the online data source, whose answer comes back to the detector
     * through its online callback.
     */
    void onDefake(byte[] samePersonImageList) {
        OnOnlineDataSourceListener source = onlineDataSource;
        LivenessDetector d = detector;
        if (source != null && d != null) {
            source.uploadData(samePersonImageList, d.mOnlineCallback);
        }
    }

    private void post(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnLivenessListener l = listener;
                if (l != null) {
                    event.send(l);
                }
            }
        });
    }

    private interface Event {
        void send(OnLivenessListener listener);
    }
}
