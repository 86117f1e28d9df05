/*
 * A state machine step that passes each camera frame through a native OCR recognizer, turns the
 * integer result into UI action and tip events, and records frames into an MP4 while the card is
 * being turned. loadStateWith reads the params, loads the native library and models, and creates
 * the encoder. update steps innerState forward: code 10 from the recognizer starts Encoding, and
 * code 1 sets StopEncoding. On the next frame, update stops the encoder, stores the video bytes
 * and timing marks in stateData, and moves to the network result state. parseAction changes
 * innerState and the frame markers as side effects, so update must call it before the encoding
 * branch.
 */
package com.tencent.youtu.sdkkitframework.viid;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.youtu.sdkkitframework.common.CommonUtils;
import com.tencent.youtu.sdkkitframework.common.FileUtils;
import com.tencent.youtu.sdkkitframework.common.TimeoutCounter;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.common.YtSDKStats;
import com.tencent.youtu.sdkkitframework.common.YtVideoEncoder;
import com.tencent.youtu.sdkkitframework.framework.YtFSM;
import com.tencent.youtu.sdkkitframework.framework.YtFSMBaseState;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitCommon;
import com.youtu.ocr.api.YoutuOcrJniApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
OcrVideoIdentState is a viid state which uses ocr_viid toolkit to do viid recognizing and records the frames into a video.
optional input params:
   {
        "resource_online":true, (if use online model)
        "resource_download_path":"", (out model path if use online model)
        "timeout_countdown_ms":0-30000, (ms, maximum timeout of this state)
        "ocrtype":hkcard03|hkcard18|mycard, (default hkcard03)
        "video_path":"", "video_bitrate":0, "video_framerate":0, "video_iframeinterval":0, (video encoder settings)
   }
optional output params:
    {
        "video_data":""
    }
 */
public class OcrVideoIdentState extends YtFSMBaseState {
    private boolean isLoadResourceOnline = false;
    private String resourceDownloadPath = "";
    private TimeoutCounter countdowner = new TimeoutCounter("ocr viid timeout");
    private static String TAG = OcrVideoIdentState.class.getSimpleName();

    /**
     * Set from "ocrtype": 1 for hkcard03 (the default), 2 for hkcard18, 3 for mycard. An
     * unrecognised type keeps the current value.
     */
    private int cardType = 1;

    /**
     * Encoder defaults. The video_bitrate, video_framerate and video_iframeinterval params can
     * override them.
     */
    private int codecSettingBitRate = 2073600;
    private int codecSettingFrameRate = 30;
    private int codecSettingiFrameInterval = 1;
    /**
     * This default is always replaced in loadStateWith, by video_path or by the app files
     * directory.
     */
    private String innerMp4Path = Environment.getExternalStorageDirectory().getPath() + "/temp.mp4";
    /**
     * Frame markers that parseAction copies from curFrameCount. After recording they are
     * multiplied by the average frame duration to give time offsets.
     */
    private int finishRecordFrameCount = 0;
    private int startResetFrameCount = 0;
    private int finishResetFrameCount = 0;
    private int curFrameCount = 0;
    /**
     * Last reported action, used to suppress repeats. The identity comparison matches because
     * every action value is a string literal or null.
     */
    private String prevActionStr = "";

    private YtVideoEncoder videoEncoder;
    /**
     * Defaults to the network result state. It is changed to IDLE_STATE when the recognizer
     * reports a fatal code.
     */
    private YtSDKKitCommon.StateNameHelper.StateClassName nextState = YtSDKKitCommon.StateNameHelper.StateClassName.NET_VIID_REQ_RESULT_STATE;
    private enum State {
        Prepare,
        Encoding,
        StopEncoding,
        Finished
    }
    /**
     * Prepare until recognizer code 10, Encoding until code 1, then StopEncoding for one frame,
     * then Finished.
     */
    private State innerState = State.Prepare;
    @Override
    public void loadStateWith(String name, JSONObject params) {

        super.loadStateWith(name, params);
        try {

            if (params.has("resource_online")) {
                this.isLoadResourceOnline = params.getBoolean("resource_online");

            }
            if (params.has("resource_download_path")) {
                this.resourceDownloadPath = params.getString("resource_download_path");
            }
            if (params.has("timeout_countdown_ms")) {
                // The timeout is clamped to 0..30000 ms. For example, 45000 becomes 30000 and -5
                // becomes 0.
                int ms = params.getInt("timeout_countdown_ms");
                ms = Math.max(0, ms);
                ms = Math.min(30*1000, ms);
                countdowner.init(ms, true);
            }
            if (params.has("ocrtype")) {
                String type = params.getString("ocrtype");

                // Matching is exact and case-sensitive, so "HKCARD03" leaves cardType unchanged.
                if (type.equals("hkcard03")) {
                    cardType = 1;
                } else if (type.equals("hkcard18")) {
                    cardType = 2;
                }
                else if(type.equals("mycard"))
                {
                    cardType = 3;
                }

            }
            if (params.has("video_path"))
            {
                this.innerMp4Path = params.getString("video_path");
            }
            else
            {
                // With no video_path, the recording goes into the app's private files directory.
                this.innerMp4Path = YtFSM.getInstance().getContext().currentAppContext.getFilesDir() + "/temp.mp4";
            }
            if (params.has("video_bitrate"))
            {
                this.codecSettingBitRate = params.getInt("video_bitrate");
            }
            if (params.has("video_framerate"))
            {
                this.codecSettingFrameRate = params.getInt("video_framerate");
            }
            if (params.has("video_iframeinterval"))
            {
                this.codecSettingiFrameInterval = params.getInt("video_iframeinterval");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            YtLogger.e(TAG, "Failed to parse json:" + e.getLocalizedMessage());
        }

        // In local mode the bundled native library is loaded. In online mode this method does not
        // load it.
        if (!this.isLoadResourceOnline) {
            FileUtils.loadLibrary("YoutuOcrJniApi");
        }

        Context ctx = YtFSM.getInstance().getContext().currentAppContext;
        String modelPathStr = ctx.getFilesDir().getAbsolutePath();
        if(this.isLoadResourceOnline) {
            modelPathStr = this.resourceDownloadPath;
            YtLogger.i(TAG,"Use online path:" + modelPathStr);
        } else {
            YtLogger.i(TAG,"Use local path:"+modelPathStr);
        }
        // These assets are copied into the files directory only in local mode. Online mode expects
        // them under resourceDownloadPath.
        String[] resNames = {"DocDetectV15.tnnmodel", "haarcascade_frontalface_alt2.xml"};
        if (!this.isLoadResourceOnline) {
            for (String resName : resNames) {
                String resPath = modelPathStr + "/" + resName;
                FileUtils.copyAsset(ctx.getAssets(), "models/OcrModels/" + resName, resPath);
            }
        }

        // The path is passed as bytes with a trailing slash. A nonzero result sends a failure
        // event, but setup continues and the encoder is still created.
        int ok = YoutuOcrJniApi.init_model((modelPathStr + "/").getBytes(), cardType, 1);
        if (ok != 0) {
            YtLogger.e(TAG, "Ocr JNI ini failed " + ok);
            YtSDKStats.getInstance().reportError(300101, "模式初始化失败");
            HashMap<String, Object> paramStatus = new HashMap<String, Object>() {{
                put("process_action", "failed");
                put("error_code", 3145728);
                put("message", CommonUtils.makeMessageJson(4194304, "msg_param_error", "Ocr JNI ini failed "+ ok));
            }};
            YtFSM.getInstance().sendFSMEvent(paramStatus);
        }

        videoEncoder = new YtVideoEncoder(null, true);

    }

    @Override
    public void unload() {
        super.unload();
        // Recording is aborted before native teardown, so a half-written encoder does not outlive
        // the state.
        if (videoEncoder != null) {
            videoEncoder.abortEncoding();
            videoEncoder = null;
        }
        YoutuOcrJniApi.destroy();
    }

    @Override
    public void enterFirst() {

    }

    @Override
    public void enter() {
        super.enter();

    }
    @Override
    public void update(byte[] data, int width, int height, int mirrorStatus, long timestamp)
    {
        super.update(data,width,height,mirrorStatus,timestamp);
        // The rotation comes from the shared FSM context, not from the frame arguments.
        int ocrRotate = YtFSM.getInstance().getContext().currentRotateState;
        YtLogger.d(TAG,"yuv size:" + width + " " + height + " rotated:" + YtFSM.getInstance().getContext().currentRotateState);
        byte[] ocrData = YoutuOcrJniApi.RotateYUV(data,width,height,YtFSM.getInstance().getContext().currentRotateState);
        // Width and height are swapped in every case, so each frame is treated as turned a quarter
        // turn. For example, a 1280x720 input becomes 720 wide and 1280 high.
        int ocrHeight = width;
        int ocrWidth = height;
        YtLogger.d(TAG,"yuv rotated size:" + ocrHeight + " " + ocrWidth);

        // The NV21 image wraps the rotated buffer. It is built on every frame but only queued
        // while Encoding.
        YuvImage yuvImage = new YuvImage(ocrData, ImageFormat.NV21, ocrWidth, ocrHeight,null);
        // The original length is passed because rotation keeps the buffer size the same.
        int ret = YoutuOcrJniApi.recognize(ocrData,data.length, ocrWidth,ocrHeight,this.cardType,String.valueOf(timestamp),false,false);
        YtLogger.d(TAG,"rec ret " + ret);
        // parseAction runs first. A code of 10 switches to Encoding here, so this same frame is
        // recorded.
        String actionStr = parseAction(ret,timestamp);
        String tips = parseTips(ret,timestamp);

        HashMap<String, Object> uiStatus= new HashMap<String, Object>();
        if(actionStr != null) {
            uiStatus.put("ui_action", actionStr);
        }

        if(tips != null) {
            uiStatus.put("ui_tips", tips);
        }

        // An event is sent only when an action or tip survived deduplication and mapping.
        if(!uiStatus.isEmpty())
        {
            YtFSM.getInstance().sendFSMEvent(uiStatus);
        }

        if(innerState == State.Encoding)
        {
            // The encoder starts lazily on the first recorded frame, using the rotated dimensions
            // and the configured file.
            if(!videoEncoder.isEncodingStarted())
            {
                videoEncoder.startEncoding(ocrWidth,ocrHeight,new File(this.innerMp4Path),this.codecSettingBitRate,this.codecSettingFrameRate,this.codecSettingiFrameInterval);
            }
            // curFrameCount counts only recorded frames, so the markers index into the video.
            curFrameCount++;
            YtLogger.d(TAG,"frameCount="+curFrameCount);
            videoEncoder.queueFrame(yuvImage);
            videoEncoder.encode();

        }
        else if(innerState == State.StopEncoding)
        {
            // Switching to Finished first makes this finalisation run only once. Later frames
            // neither encode nor finalise.
            innerState = State.Finished;
            videoEncoder.stopEncoding();
            YtLogger.d(TAG,"Begin stop encoding");
            byte[] videoByte = null;
            try {
                File videoFile = new File(this.innerMp4Path);
                FileInputStream fin = new FileInputStream(videoFile);
                // available() is used as the file size. An empty file leaves videoByte null.
                if(fin.available() != 0)
                {
                    videoByte = new byte[fin.available()];
                }

                if(videoByte != null)
                {
                    // The whole buffer is filled with a single read call.
                    fin.read(videoByte);
                }
                fin.close();
            }catch (IOException e){
                YtLogger.e(TAG,"Failed fetch video " + e.getLocalizedMessage());
            }
            if(videoByte == null)
            {
                YtLogger.e(TAG,"Failed to fetch video data");
            }
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(this.innerMp4Path);
            // The container duration is in milliseconds and is used to turn frame counts into
            // time.
            String durationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                YtLogger.e(TAG, "Failed to release retriever " + e.getLocalizedMessage());
            }
            long durationAvg = 0;
            if(!TextUtils.isEmpty(durationStr))
            {
                // Example: a 3000 ms video with 90 recorded frames gives 33 ms per frame. A reset
                // starting at frame 30 is then stored as 990.
                durationAvg = Long.parseLong(durationStr) / curFrameCount;
            }
            // video_data is stored even when it is null, so the next state must handle a missing
            // video.
            stateData.put("video_data",videoByte);
            // The timing keys are written only when a positive average was derived. An empty
            // duration or a video under one ms per frame omits them.
            if(durationAvg > 0) {
                stateData.put("startResetFrameCount", startResetFrameCount*durationAvg);
                stateData.put("finishResetFrameCount", finishResetFrameCount*durationAvg);
                stateData.put("finishRecordFrameCount", finishRecordFrameCount*durationAvg);
            }
            // The result state is set explicitly here, whatever earlier failure handling left in
            // nextState.
            nextState = YtSDKKitCommon.StateNameHelper.StateClassName.NET_VIID_REQ_RESULT_STATE;
            moveToNextState();
        }
    }

    @Override
    public void reset() {
        super.reset();

        // Clearing the last action makes the next action be reported even if it repeats the one
        // before the reset.
        this.prevActionStr = "";
    }

    @Override
    public void moveToNextState() {
        super.moveToNextState();
        // The transition happens right away, using the class name mapped from nextState.
        YtFSM.getInstance().transitNow(YtSDKKitCommon.StateNameHelper.classNameOfState(nextState));
    }

    private String parseAction(int no, long timestamp)
    {
        // Each case below replaces this initial value.
        String actionStr = "ocr_viid_leftdown";
        switch (no) {
            case 10:
                // Code 10 starts recording. The direction hint depends on the card type: leftdown
                // for type 1, rightup otherwise.
                innerState = State.Encoding;
                if(this.cardType != 1)
                {
                    actionStr = "ocr_viid_rightup";
                }
                else
                {
                    actionStr = "ocr_viid_leftdown";
                }
                // begin recording the video into file
                break;
            // Code 30 marks the end of a reset at the current recorded frame and reports no
            // action.
            case 30:
                finishResetFrameCount = curFrameCount;
                actionStr = null;
                break;
            // Codes 21 and 23 both mark the start of a reset at the current recorded frame.
            case 21:
            case 23:
                actionStr = "ocr_viid_reset";
                startResetFrameCount = curFrameCount;
                break;
            // Code 1 marks the end of recording. The next update call finalises the video and
            // leaves this state.
            case 1:
                actionStr = "ocr_viid_finish";
                finishRecordFrameCount = curFrameCount;
                innerState = State.StopEncoding;
                break;
            case 0:
                actionStr = "ocr_viid_normal";
                break;
            // These positional codes give only a direction hint and leave innerState and the
            // markers unchanged.
            case 1107:
            case 1109:
                actionStr = "ocr_viid_rightup";
                break;
            case 1110:
            case 1108:
                actionStr = "ocr_viid_leftdown";
                break;
            default:
                actionStr = null;
                // Only codes 1000..1100 are fatal. Other unlisted codes, such as 1101, give no
                // action here and are handled only by parseTips.
                if(no >= 1000 && no <= 1100)
                {
                    final int errorCode = 4194304;
                    final String message = "ocr viid failed: " + no;
                    YtSDKStats.getInstance().reportError(errorCode, message);

                    HashMap<String, Object> paramStatus = new HashMap<String, Object>() {{
                        put("process_action", "failed");
                        put("error_code", errorCode);
                        put("message", CommonUtils.makeMessageJson(4194304, "msg_param_error", message));
                    }};
                    YtFSM.getInstance().sendFSMEvent(paramStatus);
                    // On a fatal code the machine goes to idle at once, inside this parse and
                    // before update continues.
                    nextState = YtSDKKitCommon.StateNameHelper.StateClassName.IDLE_STATE;
                    moveToNextState();
                }
                break;
        }

        // only report an action when it changes
        if (prevActionStr != actionStr) {
            prevActionStr = actionStr;
        } else {
            actionStr = null;
        }

        return actionStr;
    }

    private String parseTips(int no, long timestamp) {
        // Each case below replaces this initial value, and unlisted codes give no tip.
        String tipsStr = "ocr_viid_card_left";

        switch (no) {

            case 1111:
                // Code 1111 gives a tip specific to the card type. A card type outside 1..3 gives
                // none.
                if (cardType == 1) {
                    tipsStr = "ocr_viid_not_card01";
                } else if(cardType == 2) {
                    tipsStr = "ocr_viid_not_card02";
                }
                else if(cardType == 3) {
                    tipsStr = "ocr_viid_not_card03";
                }
                else {
                    tipsStr = null;
                }
                break;
            case 1101:
                tipsStr = "ocr_viid_card_not_found";
                break;
            case 1102:
                tipsStr = "ocr_viid_card_near_edge";
                break;
            case 1103:
                tipsStr = "ocr_viid_card_too_far";
                break;
            case 1107:
                tipsStr = "ocr_viid_card_up";
                break;
            case 1108:
                tipsStr = "ocr_viid_card_down";
                break;

            case 1105:
                tipsStr = "ocr_viid_card_keep_vert";
                break;


            case 1106:
                tipsStr = "ocr_viid_card_revert";
                break;
            case 1109:
                tipsStr = "ocr_viid_card_right";
                break;
            case 1110:
                tipsStr = "ocr_viid_card_left";
                break;
            // Code 10 pairs the recording start with a movement tip: up for type 1, right
            // otherwise.
            case 10:
                if(this.cardType != 1) {
                    tipsStr = "ocr_viid_card_right";
                }
                else {
                    tipsStr = "ocr_viid_card_up";
                }
                break;
            case 23:
            case 21:
                tipsStr = "ocr_viid_card_revert";
                break;
            case 30:
                tipsStr = "ocr_viid_card_revertdone";
                break;
            // Code 1 pairs the recording finish with a tip: down for type 1, left otherwise.
            case 1:
                if(this.cardType != 1) {
                    tipsStr = "ocr_viid_card_left";
                }
                else {
                    tipsStr = "ocr_viid_card_down";
                }
                break;
            // Code 2 yields only a tip, because parseAction treats it as an unlisted code.
            case 2:
                tipsStr = "ocr_viid_finish";
                break;
            default:
                tipsStr = null;
                break;
        }

        return tipsStr;
    }

}
