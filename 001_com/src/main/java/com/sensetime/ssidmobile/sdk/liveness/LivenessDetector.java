/*
 * Wraps a native liveness engine loaded from a JNI library. Configuration, frame tracking, start,
 * reset and destroy are wrapped as ExecuteQueue tasks, so each native call runs when the queue
 * executes it, after the tasks submitted before it, while the Java-side config fields change at
 * once. Native creation is posted to the main looper instead. Events reach an attached
 * EventDispenser through the notify methods, and most are dropped once status is 4. A success
 * either reports at once or, when defake is on, caches its images and opens LivenessSession steps
 * whose callbacks later report or stop. Every reported result carries a native signature.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;
import android.os.Handler;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DefakeConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.LivenessConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.MotionConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.QualityConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.SilentConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class LivenessDetector {

    /**
     * True only if loadLibrary succeeded; an UnsatisfiedLinkError is caught and printed, so the
     * class still loads and the flag is the only sign of failure.
     */
    static boolean sLibraryLoaded;

    static {
        try {
            System.loadLibrary("ssid_liveness_jni");
            sLibraryLoaded = true;
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
            sLibraryLoaded = false;
        }
    }

    /**
     * Native handle; isValid treats both -1 and 0 as meaning no engine.
     */
    private long hand = -1;

    private OnOnlineDataSourceListener mOnlineDataSource;
    /**
     * Rebuilt by setOnlineDataSource; its call() queues the returned bytes back into the engine.
     */
    OnlineCallback mOnlineCallback;

    private EventDispenser mEventDispenser;

    /**
     * Sent to native right after creation in init, so a mode set before init still takes effect.
     */
    private int mDetectorMode = 1;

    // DetecorStatus
    protected volatile int mDetectorStatus = -1;

    /**
     * Last stage passed to onStage; -1 makes the first real stage always count as a change, and
     * startLiveness resets it so a new pass reports its stages again.
     */
    private int mCurrentLivenessStage = -1;
    private ExecuteQueue mLivenessExecuteQueue;
    private MotionConfig mMotionConfig;
    private QualityConfig mQualityConfig;
    private SilentConfig mSilentConfig;
    private LivenessConfig mLivenessConfig;

    private Handler mMainHandler;
    private DefakeConfig mDefakeConfig;
    /**
     * Images kept between a first success and the defake outcome; startLiveness replaces it with
     * an empty one so a restart never reports old images.
     */
    private CacheResult mCacheResult;

    /**
     * Status -1 and default configs from each Builder; mMainHandler is only created in init, so
     * init must come before anything that posts to the main thread.
     */
    LivenessDetector() {
        changeStatus(-1);
        mLivenessExecuteQueue = new ExecuteQueue(this);
        mMotionConfig = new MotionConfig.Builder().build();
        mQualityConfig = new QualityConfig.Builder().build();
        mSilentConfig = new SilentConfig.Builder().build();
        mLivenessConfig = new LivenessConfig.Builder().build();
        mDefakeConfig = new DefakeConfig.Builder().build();
        mCacheResult = new CacheResult();
    }

    /**
     * Static: registers the listener both on the Java side and with the native logger, for all
     * detectors.
     */
    static void setLogger(OnLogsListener logger) {
        LogRegistry.register(logger);
        Environ.nativeSetLogger(logger);
    }

    /**
     * Sets status 1 and creates the engine asynchronously on the main looper; creation and the
     * mode push share one runnable, so the mode is always applied after creation.
     */
    void init(Context context, DetectorConfig detectorConfig) {
        changeStatus(1);
        mMainHandler = new Handler(context.getMainLooper());
        runOnMain(new Runnable() {
            @Override
            public void run() {
                nativeCreated(context, detectorConfig);
                nativeDetectorMode(mDetectorMode);
            }
        });
    }

    void input(final byte[] data, final int width, final int height, final int orientation,
               final int format) {
        // Frames are dropped unless status is 2 or 3.
        if (mDetectorStatus == 2 || mDetectorStatus == 3) {

            System.currentTimeMillis();
            mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
                @Override
                public void execute(LivenessDetector detector) {
                    // Note the swap: nativeTrack takes format before orientation, the reverse of
                    // this method's parameters.
                    Location[] locations =
                            nativeTrack(data, width, height, format, orientation);
                    notifyTracker(locations);
                }
            });
        }
    }

    void destroy() {
        // Status 4 comes first so guarded notifications stop at once; nativeDestroy is queued
        // behind any tasks already waiting.
        changeStatus(4);
        detach();
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeDestroy();
            }
        });
    }

    protected boolean isStop() {
        return mDetectorStatus == 4;
    }

    boolean isValid() {
        return hand != -1 && hand != 0;
    }

    private void runOnMain(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    void attach(EventDispenser eventDispenser) {
        this.mEventDispenser = eventDispenser;
    }

    void detach() {
        this.mEventDispenser = null;
    }

    /**
     * Restarting keeps every stored config and only clears the cached result and stage.
     */
    void restart() {
        startLiveness();
    }

    void setDetectorMode(int mode) {
        // The field keeps any value, but changeDetectorMode only queues 1 or 2. For example, mode
        // 3 is stored yet not sent now; a later init would still send 3.
        mDetectorMode = mode;
        changeDetectorMode(mode);
    }

    void setTargetRect(final int top, final int left, final int bottom, final int right) {
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                // Argument order top, left, bottom, right is kept as is.
                nativeSetApertureRect(top, left, bottom, right);
            }
        });
    }

    void setLivenessOutput(String configJson) {
        final String tmpConfigJson = configJson;
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeSetLivenessOutput(tmpConfigJson);
            }
        });
    }

    void setMotionConfig(final MotionConfig motionConfig) {
        // The field updates before the queued native call runs, so it can be ahead of the engine;
        // only the motions array is sent to native.
        mMotionConfig = motionConfig;
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeSetMotions(motionConfig.getMotions());
            }
        });
    }

    void setQualityConfig(final QualityConfig qualityConfig) {
        mQualityConfig = qualityConfig;
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeSetQualityConfig(qualityConfig);
            }
        });
    }

    void setSilentConfig(final SilentConfig silentConfig) {
        mSilentConfig = silentConfig;
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeSetSilentConfig(silentConfig);
            }
        });
    }

    void setLivenessConfig(final LivenessConfig livenessConfig) {
        mLivenessConfig = livenessConfig;
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeSetLivenessConfig(livenessConfig);
            }
        });
    }

    // online
    void setOnlineDataSource(OnOnlineDataSourceListener onlineDataSource) {
        // attach must have been called first, since mEventDispenser is dereferenced at the end of
        // this method. The callback queues the response, so it reaches the engine in order with
        // other queued tasks.
        mOnlineDataSource = onlineDataSource;
        mOnlineCallback = new OnlineCallback() {
            @Override
            public void call(final byte[] output) {
                mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
                    @Override
                    public void execute(LivenessDetector detector) {
                        nativeOnlineCallback(new OnlineResponse(output));
                    }
                });
            }
        };
        mEventDispenser.setOnlineDataSource(mOnlineDataSource);
    }

    void setDefakeConfig(final DefakeConfig defakeConfig) {
        // isDefake on this field chooses the success path in notifySuccessResult, and the new
        // value applies there even before native receives it.
        mDefakeConfig = defakeConfig;
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeSetDefakeConfig(defakeConfig);
            }
        });
    }

    /**
     * Clears the cache and stage on the caller's thread before the native start is queued, so
     * results from the new pass never mix with old ones.
     */
    void startLiveness() {
        mCacheResult = new CacheResult();
        mCurrentLivenessStage = -1;
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeChangeLivenessStatus(true);
            }
        });
    }

    void stop() {
        // Unlike destroy, the dispenser stays attached; guarded events are silenced by status 4.
        // LivenessSession is finished right away, without waiting for nativeReset to run.
        changeStatus(4);
        mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
            @Override
            public void execute(LivenessDetector detector) {
                nativeReset();
            }
        });
        LivenessSession.getInstance().finish();
    }

    private void changeDetectorMode(final int mode) {
        if (mode == 1) {
            mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
                @Override
                public void execute(LivenessDetector detector) {
                    nativeDetectorMode(mode);
                }
            });
        } else if (mode == 2) {
            mLivenessExecuteQueue.submit(new ExecuteQueue.ExecuteTask() {
                @Override
                public void execute(LivenessDetector detector) {
                    nativeDetectorMode(mode);
                }
            });
        }
    }

    private void changeStatus(int status) {
        this.mDetectorStatus = status;
    }

    /**
     * True for 0, 1, 2, 4 and 8.
     */
    private boolean isStage(int stage) {
        return stage == 2
                || stage == 1
                || stage == 8
                || stage == 4
                || stage == 0;
    }

    // callback
    private void notifyInit(final int result) {
        // Not guarded by isStop, so init results are delivered even after a stop; notifyDefake
        // behaves the same.
        if (mEventDispenser != null) {
            mEventDispenser.onInit(result);
        }
    }

    private void notifyFaceCount(final int faceCount) {
        if (mEventDispenser != null && !isStop()) {
            mEventDispenser.onFaceCount(faceCount);
        }
    }

    private void notifyDefake(final byte[] samePersonImageList) {
        if (mEventDispenser != null) {
            mEventDispenser.onDefake(samePersonImageList);
        }
    }

    private void notifyFaceStatus(int status) {
        if (mEventDispenser != null && !isStop()) {
            mEventDispenser.onFaceStatus(status);
        }
    }

    private void notifyTracker(final Location[] locations) {
        if (mEventDispenser != null && !isStop()) {
            mEventDispenser.onTracker(locations);
        }
    }

    private void notifyDefakeFailureResult(int checkImageResult) {
        // Reports the images cached at the first success along with the defake failure.
        notifyFailureResult(checkImageResult, mCacheResult.originalImage, mCacheResult.cropImage,
                mCacheResult.images);
    }

    private void notifyFailureResult(int checkImageResult) {
        notifyFailureResult(checkImageResult, null, null, null);
    }

    private void notifyFailureResult(int checkImageResult,
                                     STResultImage originalImage,
                                     STResultImage cropImage,
                                     STResultImage[] images) {
        // Status 4 is set before dispatch, so any later success or failure is suppressed. The
        // reported code goes through InitResult.toResultCode, but the raw checkImageResult is what
        // gets signed.
        if (mEventDispenser != null && !isStop()) {
            changeStatus(4);
            int response = InitResult.toResultCode(checkImageResult);
            mEventDispenser.onResult(response, originalImage, cropImage, images,
                    signResult(checkImageResult, originalImage, cropImage));
        }
        // Runs even when the event was suppressed, so the session always ends.
        LivenessSession.getInstance().finish();
    }

    private void notifyMotionStatus(int motionStatus) {
        // Only changes are reported; the sequence 2, 2, 4 gives onStage(2) then onStage(4). The
        // stage is recorded even with no dispenser attached.
        if (mCurrentLivenessStage != motionStatus && !isStop()) {
            mCurrentLivenessStage = motionStatus;
            if (isStage(motionStatus)) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            if (mEventDispenser != null) {
                mEventDispenser.onStage(motionStatus);
            }
        }
    }

    void notifySuccessResult(STResultImage originalImage,
                             STResultImage cropImage,
                             STResultImage[] images) {
        // With defake on, the result is held: face status 32 is sent, images are cached, and
        // LivenessSession is started with 1 then 2. Without it, code 0 is reported at once and the
        // detector stops.
        if (mDefakeConfig.isDefake) {
            if (mEventDispenser != null && !isStop()) {
                mEventDispenser.onFaceStatus(32);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            mCacheResult = new CacheResult(originalImage, cropImage, images);
            LivenessSession.getInstance().start(1);
            LivenessSession.getInstance().start(2);
        } else {
            if (mEventDispenser != null && !isStop()) {
                mEventDispenser.onResult(0,
                        originalImage, cropImage, images,
                        signResult(0,
                                originalImage, cropImage));

            }
            changeStatus(4);
            LivenessSession.getInstance().finish();
        }
    }

    void notifyDefakeSuccessResult() {
        // Reports the cached images; status 4 and finish follow even if nothing was delivered.
        if (mEventDispenser != null && !isStop()) {
            mEventDispenser.onResult(0,
                    mCacheResult.originalImage, mCacheResult.cropImage, mCacheResult.images,
                    signResult(0,
                            mCacheResult.originalImage, mCacheResult.cropImage));
        }
        changeStatus(4);
        LivenessSession.getInstance().finish();
    }

    /**
     * Builds e.g. {"code":0,"cropImageSign":"s"} when only the crop image has a sign, then has
     * native sign that text. A JSONException is printed and whatever was put so far is still
     * signed.
     */
    STSignedData signResult(int code, STResultImage originalImage, STResultImage cropImage) {
        JSONObject payloadObj = new JSONObject();
        try {
            payloadObj.put("code", code);
            if (originalImage != null && originalImage.sign != null) {
                payloadObj.put("originalImageSign", originalImage.sign);
            }
            if (cropImage != null && cropImage.sign != null) {
                payloadObj.put("cropImageSign", cropImage.sign);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        STSignedData stSignedData = nativeSignResult(payloadObj.toString());
        return stSignedData;
    }

    private native STSignedData nativeSignResult(String payload);

    private native void nativeDetectorMode(int mode);

    private native void nativeDestroy();

    private native Location[] nativeTrack(byte[] bytes, int width, int height, int format,
                                          int orientation);

    private native void nativeOnlineCallback(OnlineResponse onlineResponse);

    private native void nativeChangeLivenessStatus(boolean check);

    private native void nativeSetApertureRect(int top, int left, int bottom, int right);

    private native void nativeSetLivenessOutput(String output);

    private native int nativeSetMotions(int[] mot);

    private native void nativeSetSilentConfig(SilentConfig config);

    private native void nativeSetQualityConfig(QualityConfig config);

    private native void nativeSetLivenessConfig(LivenessConfig livenessConfig);

    private native void nativeReset();

    private native int nativeCreated(Context context, DetectorConfig config);

    private native void nativeSetDefakeConfig(DefakeConfig defakeConfig);


    private void deinit() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Wraps the online response bytes for nativeOnlineCallback.
     */
    private class OnlineResponse {
        byte[] bytes;

        public OnlineResponse(byte[] output) {
            bytes = output;
        }
    }

    /**
     * Holds the first success's images until the defake outcome; the no-argument form has all
     * three null.
     */
    private class CacheResult {
        STResultImage originalImage;
        STResultImage cropImage;
        STResultImage[] images;

        public CacheResult() {
            this(null, null, null);
        }

        public CacheResult(STResultImage originalImage,
                           STResultImage cropImage,
                           STResultImage[] images) {
            this.originalImage = originalImage;
            this.cropImage = cropImage;
            this.images = images;
        }
    }
}
