/*
 * Runs an RTMP live push by wiring a video source, an audio encoder-pusher, a stream uploader, a
 * QoS controller and a stats reporter around one shared PusherConfig. startPush checks the licence
 * and URL, fills in default audio settings, then starts the uploader, audio, video, QoS, stats
 * reporter and stats timer in that order. stopPushInner tears them down again. Encoded video
 * reaches the uploader through onVideoPacket. QoS feeds back through onEncoderParamsChanged and
 * onDropEnable, and uploader events arrive in onNotifyEvent, which moves to the main looper before
 * it updates the reconnect state and the observer. Many setters only return -4 and change nothing.
 */
package com.tencent.live2.pusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.liteav.StatsReporter;
import com.tencent.liteav.StreamStatusLogger;
import com.tencent.liteav.VideoSource;
import com.tencent.liteav.PusherConfig;
import com.tencent.liteav.basic.event.NotifyListener;
import com.tencent.liteav.basic.license.LicenceCheck;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.module.Monitor;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.structs.TXSNALPacket;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.liteav.basic.util.CpuUsage;
import com.tencent.liteav.network.TXCStreamUploader;
import com.tencent.liteav.network.UploadConfig;
import com.tencent.liteav.qos.TXCQoS;
import com.tencent.liteav.qos.QosListener;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLiveUtils;
import com.tencent.live2.impl.config.VideoEncodeConfig;
import com.tencent.rtmp.TXCAudioEncRtmpPusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;

public class SimpleRtmpPusherImpl extends V2TXLivePusher
        implements NotifyListener, VideoSource.Listener, QosListener
{
    /**
     * Kept for the whole object life; passed to the uploader, stats reporter and licence check on
     * every push.
     */
    private Context                                  context;
    private V2TXLivePusherObserver                   observer;
    private V2TXLiveDef.V2TXLiveAudioQuality         audioQuality;
    /**
     * Set by setCustomBitrate. While true, applyConfig pushes config.videoFps and
     * config.videoBitrate straight into the video source. stopPushInner clears it.
     */
    private boolean                                  customBitrate;
    /**
     * The URL the uploader returned from start, not always the string given to startPush. It is
     * set to "" on stop, so a later startPush skips the same-URL check.
     */
    private String                                   pushUrl;
    private TXCStreamUploader                        streamUploader;
    private TXCQoS                                   qos;
    private TXCAudioEncRtmpPusher                    audioPusher;
    private PusherConfig                             config;
    private VideoEncodeConfig                        encoderParams;
    private VideoSource                              videoSource;
    /**
     * Holds the URL as passed to startPush. It is the key for every TXCStatus read and the ID
     * given to the uploader, video source and stats reporter.
     */
    private String                                   statusId;
    /**
     * Read both by statsTask and at the end of reportStats; clearing it ends the 2000 ms reporting
     * chain.
     */
    private boolean                                  statsRunning;
    private final Runnable                           statsTask = new Runnable() {
        @Override
        public void run()
        {
            if (statsRunning)
            {
                reportStats();
            }
        }
    };
    /**
     * Bound to the main looper, so stats reports and event handling in onNotifyEvent run on the
     * main thread.
     */
    private Handler                                  handler;
    private boolean                                  pushing;
    /**
     * Set by event 1102 and cleared by 1001 or by a disconnect event. It lets 1001 tell a first
     * connect from a reconnect and stops repeated 1102s from re-notifying.
     */
    private boolean                                  reconnecting;
    /**
     * One instance, reused and overwritten on every report, then handed to the observer.
     */
    private V2TXLiveDef.V2TXLivePusherStatistics     statistics;
    private StatsReporter                            statsReporter;

    public SimpleRtmpPusherImpl(Context context)
    {
        this.context = context;
        // The video source and audio pusher are built once here and reused across pushes. The
        // uploader, QoS and stats reporter are made new in each startPush.
        handler = new Handler(Looper.getMainLooper());
        config = new PusherConfig();
        videoSource = new VideoSource(context);
        audioPusher = new TXCAudioEncRtmpPusher(context);
        statistics = new V2TXLiveDef.V2TXLivePusherStatistics();
    }

    @Override
    public void setObserver(V2TXLivePusherObserver observer)
    {
        this.observer = observer;
    }

    @Override
    public int setVideoMute(boolean mute)
    {
        videoSource.setMute(mute);
        return 0;
    }

    @Override
    public int setPauseImage(Bitmap image)
    {
        // Stores the image and bit 1 of pauseFlag so startVideoSource can put the source back into
        // pause after a later startPush.
        config.pauseImage = image;
        config.pauseFlag = 1;
        if (videoSource != null)
        {
            videoSource.setPaused(true);
        }
        applyConfig();
        return 0;
    }

    @Override
    public int stopPauseImage()
    {
        if (videoSource != null)
        {
            videoSource.setPaused(false);
        }
        // Cleared so the next startVideoSource does not pause again.
        config.pauseFlag = 0;
        applyConfig();
        return 0;
    }

    @Override
    public void setOutputFormat(MediaFormat mediaFormat)
    {

    }

    @Override
    public int setMuteAudio(boolean b)
    {
        // Returns -4 and touches no state, like the other methods below that return -4.
        return -4;
    }

    @Override
    public int startPush(String url)
    {
        logInfo("startPush: url-" + url + " SDKVersion = " + TXCCommonUtil.getSDKID() + " , " + TXCCommonUtil.getSDKVersionStr());

        boolean isValid = true;

        // A non-zero licence result rejects the push with -5 before any component starts.
        if (LicenceCheck.getInstance().checkLicence(null, context) != 0)
        {
            isValid = false;
        }

        if (!isValid)
        {
            TXCLog.i("V2-TXSimpleRTMPPusherImpl", "startPusher error licence expired" + this);
            return -5;
        }

        if (TextUtils.isEmpty(url))
        {
            TXCLog.e("V2-TXSimpleRTMPPusherImpl", "start push error when url is empty " + this);
            return -2;
        }

        // Only a live push with a non-empty URL is compared. An equal URL, ignoring case, returns
        // -3. A different one stops the old push, which also reports Disconnected, and then goes
        // on to start the new one.
        if (!TextUtils.isEmpty(pushUrl))
        {
            if (getPushingState() == 1)
            {
                if (pushUrl.equalsIgnoreCase(url))
                {
                    TXCLog.w("V2-TXSimpleRTMPPusherImpl", "ignore start push when new url is the same with old url  " + this);
                    return -3;
                }
                else
                {
                    TXCLog.w("V2-TXSimpleRTMPPusherImpl", "stop old push when new url is not the same with old url  " + this);
                    stopPush();
                }
            }
        }

        // Runs while pushing is still false, because setAudioQuality refuses to act once
        // getPushingState is 1. The null argument becomes Default, which is 48000 Hz mono.
        if (audioQuality == null)
        {
            setAudioQuality(null);
        }

        // Set before the components start so that applyConfig, reached through the default
        // setVideoEncoderParam below, sees a live push and reconfigures the running uploader and
        // QoS.
        pushing = true;
        pushUrl = url;
        statusId = pushUrl;
        startUploader();
        startAudioPusher();
        startVideoSource();
        startQos();
        startStatsReporter();
        // The first stats report comes 2000 ms from here.
        startStatsTimer();
        initMonitor(url);

        // When no encoder parameters were ever set, a 960x540 preset is applied after startup.
        // Through applyConfig this restarts QoS with the new bitrate range.
        if (encoderParams == null)
        {
            setVideoEncoderParam(new V2TXLiveDef.V2TXLiveVideoEncoderParam(V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540));
        }

        if (observer != null)
        {
            observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting, "connecting to the server.", new Bundle());
        }

        return 0;
    }

    @Override
    public int stopPush()
    {
        logInfo("stopPush");
        // Calling it when not pushing returns 0 with no observer callback, so repeated stops are
        // quiet.
        if (!pushing)
        {
            return 0;
        }

        stopPushInner();

        if (observer != null)
        {
            observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "disconnected from the server.", new Bundle());
        }

        return 0;
    }

    private void stopPushInner()
    {
        logInfo("stopPushInner:");
        // QoS and the video source stop before the uploader, so no packets or bitrate changes are
        // sent to an uploader that is shutting down.
        stopQos();
        stopVideoSource();
        stopAudioPusher();
        stopUploader();
        stopStatsTimer();
        stopStatsReporter();
        // Resets the monitor that initMonitor set up for this push.
        Monitor.reset();
        pushing = false;
        pushUrl = "";
        reconnecting = false;
        customBitrate = false;
    }

    @Override
    public int getPushingState()
    {
        return pushing ? 1 : 0;
    }

    @Override
    public void release()
    {

    }

    @Override
    public void setAudioEnabled(boolean enable)
    {

    }

    @Override
    public int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality)
    {
        logInfo("setAudioQuality: quality-" + quality);

        // Audio settings are read only when the uploader and audio pusher start, so changing them
        // during a push is refused with -3.
        if (getPushingState() == 1)
        {
            logError("set audio quality fail. can't set audio quality after start push.");
            return -3;
        }

        int channel = 1;
        int sampleRate = 48000;
        if (quality == null)
        {
            quality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault;
        }
        audioQuality = quality;
        // Music gives 48000 Hz stereo, Speech 16000 Hz mono, and Default 48000 Hz mono, taking the
        // starting values above.
        switch (audioQuality)
        {
            case V2TXLiveAudioQualityMusic:
                channel = 2;
                break;
            case V2TXLiveAudioQualitySpeech:
                sampleRate = 16000;
                break;
            case V2TXLiveAudioQualityDefault:
                break;
        }

        config.audioSampleRate = sampleRate;
        config.audioChannels = channel;

        return 0;
    }

    @Override
    public int setVideoEncoderParam(V2TXLiveDef.V2TXLiveVideoEncoderParam param)
    {
        VideoEncodeConfig encodeConfig = new VideoEncodeConfig(param.videoResolution, param.videoResolutionMode);
        encodeConfig.videoBitrate = param.videoBitrate;
        encodeConfig.minVideoBitrate = param.minVideoBitrate;
        encodeConfig.videoFps = param.videoFps;
        // Equal minimum and target bitrates mean a fixed bitrate, shown as -1; a range gives 0.
        // For example, min 800 and target 1500 give 0, while 1200 and 1200 give -1.
        encodeConfig.autoAdjustStrategy = encodeConfig.minVideoBitrate != encodeConfig.videoBitrate ? 0 : -1;

        // Stored before validation. If updateEncoderParams rejects the values, config keeps its
        // old video fields, but applyConfig below still runs and sends them out again.
        encoderParams = encodeConfig;
        updateEncoderParams(V2TXLiveUtils.toResolutionPreset(encoderParams.videoResolution, encoderParams.videoResolutionMode, false),
                            encoderParams.minVideoBitrate, encoderParams.videoBitrate, encoderParams.videoFps, encoderParams.videoGop, encoderParams.autoAdjustStrategy);
        applyConfig();
        return 0;
    }

    private void applyConfig()
    {
        // Marks the source config as changed before the new config object is handed over.
        videoSource.setConfigChanged(true);

        if (customBitrate)
        {
            videoSource.setFps(config.videoFps);
            videoSource.setBitrate(config.videoBitrate);
        }

        videoSource.setConfig(config);


        if (getPushingState() == 1)
        {
            if (streamUploader != null)
            {
                // Only while pushing, because the uploader and QoS exist only then. The drop
                // threshold of 40 matches the one used in startUploader.
                streamUploader.setVideoDropParams(true, 40, 3000);
                streamUploader.setSendStrategy(config.sendStrategy, config.sendStrategyOption);
            }

            if (qos != null)
            {
                // QoS is stopped before the new strategy, resolution and bitrate range are set. It
                // is restarted only when autoAdjustBitrate is on, so with it off QoS stays stopped
                // after any config change.
                qos.stop();
                qos.setAutoAdjustBitrate(config.autoAdjustBitrate);
                qos.setAutoAdjustStrategy(config.autoAdjustStrategy);
                qos.setDefaultVideoResolution(config.videoResolution);
                qos.setVideoEncBitrate(config.minVideoBitrate, config.maxVideoBitrate, config.videoBitrate);
                if (config.autoAdjustBitrate)
                {
                    qos.start(2000);
                }
            }
        }
    }

    private void updateEncoderParams(int preset, int minVideoBitrate, int videoBitrate, int videoFps, int videoGop, int adjustMode)
    {
        // A zero or negative target bitrate or fps leaves config untouched.
        if (videoBitrate <= 0 || videoFps <= 0)
        {
            logError("setVideoEncoderParam: fail, invalid encoder params.");
            return;
        }

        // A minimum of 0 means the range collapses to the target. For example, min 0 and target
        // 1200 store 1200 as both minimum and maximum.
        int minBitrate = minVideoBitrate == 0 ? videoBitrate : minVideoBitrate;

        config.maxVideoBitrate = videoBitrate;
        config.minVideoBitrate = minBitrate;
        config.videoBitrate = videoBitrate;
        // The preset maps to a PusherConfig resolution, and getResolutionSize turns that into the
        // width and height stored next.
        config.videoResolution = V2TXLiveUtils.toVideoResolution(preset);

        PusherConfig.Resolution reso = PusherConfig.getResolutionSize(this.config.videoResolution);
        this.config.videoWidth = reso.width;
        this.config.videoHeight = reso.height;

        config.videoFps = videoFps;

        // A GOP of 0 or less keeps the GOP already in config.
        if (videoGop > 0)
        {
            config.videoGop = videoGop;
        }

        this.config.autoAdjustStrategy = adjustMode;
    }

    @Override
    public int enableCustomVideoProcess(boolean b, V2TXLiveDef.V2TXLivePixelFormat v2TXLivePixelFormat, V2TXLiveDef.V2TXLiveBufferType v2TXLiveBufferType)
    {
        return -4;
    }

    @Override
    public int setBeautyLevel(int i)
    {
        return -4;
    }

    @Override
    public int setFilter()
    {
        return -4;
    }

    @Override
    public int setFilterStrength()
    {
        return -4;
    }

    @Override
    public int setWhitenessLevel()
    {
        return -4;
    }

    @Override
    public int setRuddyLevel()
    {
        return -4;
    }

    @Override
    public int setSmoothLevel()
    {
        return -4;
    }

    @Override
    public int setEyeScaleLevel()
    {
        return -4;
    }

    @Override
    public int setFaceSlimLevel()
    {
        return -4;
    }

    @Override
    public int setFaceVLevel()
    {
        return -4;
    }

    @Override
    public int setNoseSlimLevel()
    {
        return -4;
    }

    @Override
    public int setMotionTmpl()
    {
        return -4;
    }

    @Override
    public int setWatermark(Bitmap bitmap, float v, float v1, float v2)
    {
        return -4;
    }

    @Override
    public int setRenderView(SurfaceView surfaceView)
    {
        return -4;
    }

    @Override
    public int setRenderView(TextureView triangleFilterRender)
    {
        return -4;
    }

    @Override
    public int setRenderView(TXCloudVideoView videoView)
    {
        return -4;
    }

    @Override
    public int setRenderMirror(V2TXLiveDef.V2TXLiveMirrorType v2TXLiveMirrorType)
    {
        return -4;
    }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation v2TXLiveRotation)
    {
        return -4;
    }

    @Override
    public int getStatus()
    {
        return 0;
    }

    @Override
    public int setTranscodingConfig(V2TXLiveDef.V2TXLiveTranscodingConfig v2TXLiveTranscodingConfig)
    {
        return -4;
    }

    @Override
    public int setProperty(String key, Object value)
    {
        // Every key except the SEI one is logged with its value.
        if (!"sendSEIMessage".equals(key))
        {
            logInfo("set property, key:" + key + " value:" + value);
        }

        // Only "setVideoQualityEx" with a String value has an effect. Any other key or value type
        // is ignored, and the method returns 0 either way.
        switch (key)
        {
            case "setVideoQualityEx":
                if (value != null && value instanceof String)
                {
                    applyVideoQualityJson((String) value);
                }
                break;
            default:
                break;
        }
        return 0;
    }

    private void applyVideoQualityJson(String videoQuality)
    {
        if (TextUtils.isEmpty(videoQuality))
        {
            logError("setVideoQualityEx: param is null.");
            return;
        }

        int width = 0;
        int height = 0;
        int videoBitrate = 0;
        int minVideoBitrate = 0;
        int videoFps = 0;

        try
        {
            // The fields are read in order. If one is missing or not an int, the exception stops
            // the rest, which stay 0, so a missing videoFps later fails the fps check.
            JSONObject jsonObject = new JSONObject(videoQuality);
            width = jsonObject.getInt("videoWidth");
            height = jsonObject.getInt("videoHeight");
            videoBitrate = jsonObject.getInt("videoBitrate");
            minVideoBitrate = jsonObject.getInt("minVideoBitrate");
            videoFps = jsonObject.getInt("videoFps");
        }
        catch (Exception e)
        {
            logError("setVideoQualityEx[failed]: " + videoQuality);
        }

        // A missing or non-positive width or height returns quietly without logging.
        if (width <= 0 || height <= 0)
        {
            return;
        }

        // clamp each side to [90, 1920]
        if (width > 1920)
        {
            height = height * 1920 / 1920;
            width = 1920;
        }

        if (height > 1920)
        {
            width = width * 1920 / 1920;
            height = 1920;
        }

        if (width < 90)
        {
            height = height * 90 / 90;
            width = 90;
        }

        if (height < 90)
        {
            width = width * 90 / 90;
            height = 90;
        }

        // round up to a multiple of 16
        width += 15;
        // Adding 15 and then dividing and multiplying by 16 rounds up. For example, 540 becomes
        // 555, then 34, then 544, while 960 stays 960 (975, then 60, then 960).
        width /= 16;
        width *= 16;

        height += 15;
        height /= 16;
        height *= 16;

        if (videoBitrate <= 0 || videoFps <= 0)
        {
            logError("setVideoQualityEx: fail, invalid encoder params.");
            return;
        }

        // A frame rate above 30 is stored as 30. For example, 60 is stored as 30 and 25 stays 25.
        if (videoFps > 30)
        {
            logInfo("setVideoQualityEx fps > 30, limit fps to 30");
            config.videoFps = 30;
        }
        else
        {
            config.videoFps = videoFps;
        }

        // Same rule as setVideoEncoderParam: a minimum of 0 becomes the target, and equal values
        // select strategy -1.
        minVideoBitrate = minVideoBitrate == 0 ? videoBitrate : minVideoBitrate;

        if (minVideoBitrate != videoBitrate)
        {
            this.config.autoAdjustStrategy = 0;
        }
        else
        {
            this.config.autoAdjustStrategy = -1;
        }

        config.maxVideoBitrate = videoBitrate;
        config.minVideoBitrate = minVideoBitrate;
        config.videoBitrate = videoBitrate;
        // Only the pixel size is written here; config.videoResolution keeps its earlier value.
        config.videoWidth = width;
        config.videoHeight = height;

        // Sends the new values to the video source, and while pushing to the uploader and a
        // restarted QoS.
        applyConfig();
    }

    @Override
    public int setCustomBitrate(boolean enable)
    {
        customBitrate = enable;
        if (customBitrate)
        {
            // Bit 2 of featureFlags follows customBitrate, and the other bits are kept.
            config.featureFlags |= 2;
        }
        else
        {
            config.featureFlags &= ~2;
        }
        return 0;
    }

    @Override
    public int setFlagEnabled(boolean enable)
    {
        if (enable)
        {
            // Bit 1 of featureFlags is read by startAudioPusher as the third argument to
            // audioPusher.start, so a change takes effect at the next startPush.
            config.featureFlags |= 1;
        }
        else
        {
            config.featureFlags &= ~1;
        }
        return 0;
    }

    @Override
    public int sendSeiMessage(int payloadType, byte[] data)
    {
        // Payloads must be 1 to 2048 bytes, otherwise -2. It returns -3 while no uploader has been
        // created, which is before the first startPush.
        if (data.length <= 0 || data.length > 2048)
        {
            return -2;
        }

        if (streamUploader == null)
        {
            return -3;
        }

        streamUploader.sendSeiMessage(payloadType, data);
        return 0;
    }

    private void logInfo(String info) {
        // hashCode tells the log lines of separate pusher objects apart.
        TXLog.i("V2-TXSimpleRTMPPusherImpl", "v2_api_simple_pusher(" + hashCode() + ") " + info);
    }

    private void logError(String info) {
        TXLog.e("V2-TXSimpleRTMPPusherImpl", "v2_api_simple_pusher(" + hashCode() + ") " + info);
    }

    private void startUploader()
    {
        UploadConfig uploadConfig = new UploadConfig();
        uploadConfig.videoFps = config.videoFps;
        uploadConfig.enableVideo = true;
        uploadConfig.enableDrop = true;
        uploadConfig.enableAudio = true;
        uploadConfig.dropThreshold = 40;
        uploadConfig.channelType = 1;
        // A new uploader is built for each push. The drop threshold of 40 and video fps come from
        // config at this moment.
        streamUploader = new TXCStreamUploader(context, uploadConfig);

        if (config.alternateUploadMode)
            streamUploader.setMode(1);

        streamUploader.setID(statusId);
        streamUploader.setNotifyListener(this);
        streamUploader.setAudioInfo(config.audioSampleRate, config.audioChannels);
        streamUploader.setRetryInterval(config.retryInterval);
        streamUploader.setRetryTimes(config.retryTimes);
        // The uploader returns the URL it will use, and that replaces pushUrl. statusId keeps the
        // URL as given.
        pushUrl = streamUploader.start(pushUrl, config.uploadOption, config.uploadExtraOption);
    }

    private void stopUploader()
    {
        if (streamUploader != null)
        {
            streamUploader.stop();
            // The listener is cleared after stop, so this object is no longer registered with an
            // uploader that has stopped.
            streamUploader.setNotifyListener(null);
        }
    }

    private void startQos()
    {
        qos = new TXCQoS(true);
        qos.setAutoAdjustBitrate(config.autoAdjustBitrate);
        qos.setAutoAdjustStrategy(config.autoAdjustStrategy);
        qos.setDefaultVideoResolution(config.videoResolution);
        // Same settings that applyConfig re-sends, plus setHasVideo and this object as listener.
        // The 2000 passed to start is the same value applyConfig uses.
        qos.setVideoEncBitrate(config.minVideoBitrate, config.maxVideoBitrate, config.videoBitrate);
        qos.setHasVideo(true);
        qos.setListener(this);
        if (config.autoAdjustBitrate)
        {
            qos.start(2000);
        }
    }

    private void stopQos()
    {
        if (qos != null)
        {
            qos.stop();
            qos.setListener(null);
        }
    }

    private void startVideoSource()
    {
        videoSource.setID(statusId);
        videoSource.setListener(this);
        videoSource.start();
        // The config is handed over after start. A pause image set before the push is applied
        // again through bit 1 of pauseFlag.
        videoSource.setConfig(config);

        if ((config.pauseFlag & 1) == 1)
        {
            videoSource.setPaused(true);
        }
    }

    private void stopVideoSource()
    {
        // Un-pausing before stop means the next start begins unpaused unless pauseFlag asks for a
        // pause.
        videoSource.setPaused(false);
        videoSource.setListener((VideoSource.Listener) null);
        videoSource.stop();
    }

    private void startAudioPusher()
    {
        // Any non-zero bit 1 in featureFlags, set by setFlagEnabled(true), passes true.
        boolean noHeadSet = (config.featureFlags & 1) != 0;
        audioPusher.start(config.audioSampleRate, config.audioChannels, noHeadSet);
    }

    private void stopAudioPusher()
    {
        audioPusher.stop();
    }

    private void startStatsReporter()
    {
        statsReporter = new StatsReporter(context);
        statsReporter.setId(statusId);
        statsReporter.setVideoBitrate(config.videoBitrate);
        statsReporter.setAudioSampleRate(config.audioSampleRate);
        statsReporter.setVideoSize(config.videoWidth, config.videoHeight);
        // pushUrl here is already the uploader's returned URL, since startUploader runs first.
        statsReporter.setUrl(pushUrl);
        statsReporter.start();
    }

    private void stopStatsReporter()
    {
        if (statsReporter != null)
        {
            statsReporter.stop();
        }
    }

    /**
     * The first report comes 2000 ms after start, then every 2000 ms. Stopping clears
     * statsRunning and removes any runnable already posted, so a later start runs a single chain.
     */
    private void startStatsTimer()
    {
        statsRunning = true;
        handler.postDelayed(statsTask, 2000);
    }

    private void stopStatsTimer()
    {
        statsRunning = false;
        handler.removeCallbacks(statsTask);
    }

    private void reportStats()
    {
        StreamStatusLogger.log(statusId, null);

        // All three values are read from TXCStatus under statusId. The keys match the ones used by
        // the getters further down.
        int netSpeed = TXCStatus.getInt(statusId, 7002);
        int fps = TXCStatus.getInt(statusId, 7001);
        double cpuUsage = TXCStatus.getDouble(statusId, 4001);

        // A reading below 1 is replaced by 15, so the observer never sees a CPU usage under 1.
        if (cpuUsage < 1)
        {
            cpuUsage = 15;
        }

        // Used only when exactly two values come back. Each is divided by 10 with integer
        // division, so 235 becomes 23.
        int[] cpuPercents = CpuUsage.getUsage();
        if (cpuPercents != null && cpuPercents.length == 2)
        {
            statistics.appCpu = cpuPercents[0]/10;
            statistics.systemCpu = cpuPercents[1]/10;
        }

        if (videoSource != null)
        {
            statistics.width = videoSource.getVideoWidth();
            statistics.height = videoSource.getVideoHeight();
        }

        statistics.cpuUsage = (int)cpuUsage;
        statistics.fps = fps;
        statistics.netSpeed = netSpeed;

        if (observer != null)
        {
            observer.onStatisticsUpdate(statistics);
        }

        if (statsReporter != null)
        {
            statsReporter.report();
        }

        // Re-posts itself only while the timer is running, so stopStatsTimer ends the chain even
        // if a report is under way.
        if (statsRunning)
        {
            handler.postDelayed(statsTask, 2000);
        }
    }

    @Override
    public void onNotifyEvent(final int eventId, final Bundle params)
    {
        // Event 1020 is not logged; every other event is logged with its bundle.
        if (eventId != 1020)
        {
            logInfo("push event:" + eventId + " param:" + params);
        }

        // All state changes and observer calls happen on the main looper, in the order the events
        // arrived.
        handler.post(new Runnable() {
            @Override
            public void run() {

                // The observer is read once, so the whole switch uses the same observer even if
                // setObserver changes it in the meantime.
                V2TXLivePusherObserver pusherObserver = observer;

                switch (eventId) {
                    default:
                        break;
                    case 1001:
                        // A connect right after a 1102 is reported as a reconnect and clears the
                        // flag. Both branches send ConnectSuccess and differ only in the message.
                        if (reconnecting)
                        {
                            logInfo("onPushEvent: reconnected to the server successfully.");

                            reconnecting = false;

                            if (pusherObserver != null)
                            {
                                pusherObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess,
                                        "reconnected to the server successfully.",
                                        params == null ? new Bundle() : params);
                            }
                        }
                        else
                        {
                            logInfo("onPushEvent: connected to the server successfully.");

                            if (pusherObserver != null)
                            {
                                pusherObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess,
                                        "connected to the server successfully.",
                                        params == null ? new Bundle() : params);
                            }
                        }
                        break;
                    // events that end the push
                    case -1325:
                    case -1324:
                    case -1307:
                    case 3008:
                        // These four events tear the push down with stopPushInner and report
                        // Disconnected. The reconnect flag is cleared first.
                        reconnecting = false;
                        logError("onPushEvent: stop pusher because of disconnect.");
                        stopPushInner();

                        if (pusherObserver != null)
                        {
                            pusherObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected,
                                    "disconnected from the server.",
                                    params == null ? new Bundle() : params);
                        }
                        break;
                    case 1101:

                        if (pusherObserver != null)
                        {
                            // Only a warning. The push keeps running and no state changes.
                            pusherObserver.onWarning(1101,
                                    "Network is busy, please check your network status.",
                                    new Bundle());
                        }
                        break;
                    case 1102:
                        // The first 1102 sets the flag and reports Reconnecting. Further 1102s are
                        // ignored until a 1001 or a disconnect clears it.
                        if (!reconnecting)
                        {
                            logInfo("onPushEvent: reconnecting to the server.");

                            reconnecting = true;

                            if (pusherObserver != null)
                            {
                                pusherObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusReconnecting,
                                        "reconnecting to the server.",
                                        params == null ? new Bundle() : params);
                            }
                        }

                        break;
                }

            }
        });
    }

    @Override
    public int getVideoBitrate()
    {
        return TXCStatus.getInt(statusId, 4002);
    }

    @Override
    public int getSendBitrate()
    {
        // The sum of the values stored under keys 7002 and 4002.
        return TXCStatus.getInt(statusId, 7002) + TXCStatus.getInt(statusId, 4002);
    }

    @Override
    public int getAudioBitrate()
    {
        // Returns 0 until the first startPush has created an uploader; after that it sums keys
        // 7004 and 7003.
        if (streamUploader == null)
            return 0;

        return TXCStatus.getInt(statusId, 7004) + TXCStatus.getInt(statusId, 7003);
    }

    @Override
    public int getVideoFps()
    {
        return TXCStatus.getInt(statusId, 7005);
    }

    @Override
    public int getAudioFps()
    {
        return TXCStatus.getInt(statusId, 7007);
    }

    @Override
    public int getDroppedFrames()
    {
        return TXCStatus.getInt(statusId, 7021);
    }

    @Override
    public void onVideoPacket(TXSNALPacket txsnalPacket)
    {
        if (qos != null)
        {
            // Each packet marks the stream as carrying video for QoS.
            qos.setHasVideo(true);
        }

        // Packets are dropped when no uploader exists or the packet or its NAL data is null.
        if ((streamUploader != null) && (txsnalPacket != null) && (txsnalPacket.nalData != null))
        {
            streamUploader.pushNAL(txsnalPacket);
        }
    }

    @Override
    public void onEncoderParamsChanged(int bitrate, int videoWidth, int videoHeight)
    {
        // Called by QoS. The bitrate is forwarded to the source even when it is 0, but
        // config.videoBitrate changes only for a non-zero value.
        if (videoSource != null)
        {
            videoSource.setBitrate(bitrate);
        }

        // A zero width or height keeps the size already in config.
        if (videoWidth != 0 && videoHeight != 0)
        {
            config.videoWidth = videoWidth;
            config.videoHeight = videoHeight;
        }

        if (bitrate != 0)
        {
            config.videoBitrate = bitrate;
            logInfo("onEncoderParamsChanged: " + String.format("Qos: Change [mode:%d][bitrate:%d][videosize:%d*%d]",
                    this.config.autoAdjustStrategy, bitrate, videoWidth, videoHeight));
        }
    }

    @Override
    public void onDropEnable(boolean enable)
    {
        if (streamUploader != null)
        {
            // Forwards the QoS drop decision to the uploader; ignored when no push has created
            // one.
            streamUploader.setDropEanble(enable);
        }
    }

    public static void initMonitor(String url)
    {
        if (url == null) return;

        // RTMP URLs are reduced to their stream id; any other URL is passed to Monitor whole.
        if (url.startsWith("rtmp://")) {
            initMonitorByStreamId(url);
        } else {
            TXCLog.i("V2-TXSimpleRTMPPusherImpl", "initMonitor： init default monitor.");
            Monitor.init(url, 0, "");
        }
    }

    private static void initMonitorByStreamId(String url) {
        String streamId = parseStreamId(url);
        // When no stream id can be parsed, null or empty, the full URL is used instead.
        if (!TextUtils.isEmpty(streamId)) {
            url = streamId;
        }
        TXCLog.i("V2-TXSimpleRTMPPusherImpl", "initMonitorByStreamId: streamId: " + url);
        Monitor.init(url, 0, "");
    }

    private static String parseStreamId(String url) {
        String retStr = null;
        try {
            int tailIndex = url.lastIndexOf("/");
            int entIndex = url.indexOf("?");// rtmp://xxx.xxx.xxx/path?key=xxx
            if (tailIndex == -1) {// can't find '/'
                TXCLog.e("V2-TXSimpleRTMPPusherImpl", "parseStreamId: un find slash line.");
            } else {
                if (entIndex != -1) {
                    retStr = url.substring(tailIndex + 1, entIndex);
                } else {
                    retStr = url.substring(tailIndex + 1);
                }
            }
        } catch (Exception e) {
            // If the last '/' falls after the '?', the substring bounds are reversed and throw.
            // The exception is logged here and null is returned, so the caller uses the full URL.
            TXCLog.e("V2-TXSimpleRTMPPusherImpl", "parseStreamId: catch exception.", e);
        }
        return retStr;
    }
}
