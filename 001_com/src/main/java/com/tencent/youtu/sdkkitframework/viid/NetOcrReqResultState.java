/*
 * Finishes a video OCR flow as a state in the framework's state machine: it signs and sends the
 * recorded video to a result service and turns the reply into a process_finished event.
 * loadStateWith must run first; it reads the credentials, the ocrtype key and, from the object
 * under that key, the result URL and optional request options. On enter the state posts a
 * network_request UI event and pulls the video bytes and three frame counts from the OCR VIID
 * state. It then builds a JSON body, and sendRequest signs and sends it with a callback whose
 * reply handleResponse maps to succeed or failed.
 */
package com.tencent.youtu.sdkkitframework.viid;

import android.util.Base64;

import com.tencent.youtu.sdkkitframework.common.CommonUtils;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.framework.YtFSM;
import com.tencent.youtu.sdkkitframework.framework.YtFSMBaseState;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitCommon;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetOcrReqResultState extends YtFSMBaseState {
    private static final String TAG = NetOcrReqResultState.class.getSimpleName();

    private String appId;
    private String secretKey;
    private String secretId;
    private String userId = "";
    private int jpegQuality;
    private String ocrtype;
    private String resultUrl;
    /**
     * Options object from the config. onRequestOcrViidResult writes video_frame_time into this
     * same object, so that value stays in it for later requests from this state.
     */
    private JSONObject requestOptions = null;

    @Override
    public void loadStateWith(String stateIdentity, JSONObject configJson) {
        super.loadStateWith(stateIdentity, configJson);
        try {
            // The three credentials are read in order, and loading stops at the first null,
            // leaving every later field as it was; on a first load those fields are still null.
            appId = YtSDKKitConfigHelper.getConfigStringBy(configJson, "app_id", true);
            if (appId == null) {
                return;
            }
            secretKey = YtSDKKitConfigHelper.getConfigStringBy(configJson, "secret_key", true);
            if (secretKey == null) {
                return;
            }
            secretId = YtSDKKitConfigHelper.getConfigStringBy(configJson, "secret_id", true);
            if (secretId == null) {
                return;
            }
            userId = YtSDKKitConfigHelper.getConfigStringBy(configJson, "user_id", false);

            // Out-of-range qualities are clamped, so 120 becomes 99 and 30 becomes 50; without the
            // key, 80 is used.
            if (configJson.has("jpeg_quality")) {
                jpegQuality = configJson.getInt("jpeg_quality");
                jpegQuality = Math.min(Math.max(jpegQuality, 50), 99);
            } else {
                jpegQuality = 80;
            }

            // ocrtype names a nested config object. result_api_url is required inside it, while
            // request_options may be absent, in which case optJSONObject leaves requestOptions
            // null.
            ocrtype = configJson.getString("ocrtype");
            resultUrl = configJson.getJSONObject(ocrtype).getString("result_api_url");
            requestOptions = configJson.getJSONObject(ocrtype).optJSONObject("request_options");

        } catch (JSONException e) {
            YtLogger.e(TAG, e.getMessage());
            YtFSM.getInstance().sendFSMEvent(new HashMap<String, Object>() {
                {
                    put("ui_action", "process_finished");
                    put("ui_tips", "rst_failed");
                    put("process_action", "failed");
                    put("error_code", 3145729);
                    put("message", CommonUtils.makeMessageJson(3145729, e.getMessage(), ""));
                }
            });
        }
    }

    @Override
    public void enter() {
        super.enter();

        // The UI is told a request is starting before any encoding or network work begins.
        YtFSM.getInstance().sendFSMEvent(new HashMap<String, Object>() {{
            put("ui_action", "network_request");
        }});

        onRequestOcrViidResult();
    }

    @Override
    public void exit() {
        super.exit();
    }

    private void onRequestOcrViidResult() {
        //compose the request entity.
        JSONObject entity = new JSONObject();
        // The video bytes and frame counts come from the state data of the OCR VIID state, so that
        // state must have stored them before this one is entered.
        YtFSMBaseState videoState = YtFSM.getInstance().getStateByName(YtSDKKitCommon.StateNameHelper.classNameOfState(YtSDKKitCommon.StateNameHelper.StateClassName.OCR_VIID_STATE));
        // Any failure here, such as a frame count stored as something other than a Long, is only
        // logged. The request below is still sent with whatever the entity holds by then.
        try {
            byte[] bytes = (byte[]) videoState.getStateDataBy("video_data");
            byte[] encoderbytes = Base64.encode(bytes, Base64.NO_WRAP);
            entity.put("app_id", appId);
            String sessionId = UUID.randomUUID().toString();
            entity.put("session_id", sessionId);
            entity.put("image", new String(encoderbytes));
            //add the options
            Object stateStartResetFrameCount = videoState.getStateDataBy("startResetFrameCount");
            Object stateFinishResetFrameCount = videoState.getStateDataBy("finishResetFrameCount");
            Object stateFinishRecordFrameCount = videoState.getStateDataBy("finishRecordFrameCount");
            // Timing is sent only when all three counts exist, as the array [0, start, reset,
            // stop]; for example, counts of 10, 40 and 300 give [0,10,40,300].
            if (null != stateStartResetFrameCount && null != stateFinishResetFrameCount && null != stateFinishRecordFrameCount) {
                JSONArray jsonArray = new JSONArray();
                long start = (long) stateStartResetFrameCount;
                long reset = (long) stateFinishResetFrameCount;
                long stop = (long) stateFinishRecordFrameCount;
                jsonArray.put(0);
                jsonArray.put(start);
                jsonArray.put(reset);
                jsonArray.put(stop);
                if (requestOptions == null) {
                    requestOptions = new JSONObject();
                }
                requestOptions.put("video_frame_time", jsonArray);
                entity.put("options", requestOptions);
            } else {
                YtLogger.e(TAG, "the frame duration is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            YtLogger.e(TAG, "Compose content failed:" + e.getLocalizedMessage());
        }

        // Passing false nests the options under a single options key instead of merging them into
        // the top level.
        sendRequest(entity, false);
    }

    private void sendRequest(JSONObject entity, boolean flag) {
        // With flag true, each option key is copied to the top level of the entity and overwrites
        // any field of the same name. With false, the whole object goes under options, replacing
        // the value set earlier with that same object.
        if (flag) {
            if (requestOptions != null) {
                Iterator<String> iterator = requestOptions.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        entity.put(key, requestOptions.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (requestOptions != null) {
                try {
                    entity.put("options", requestOptions);
                } catch (JSONException e) {
                    YtLogger.e(TAG, "lipread net request parse json failed " + e.getLocalizedMessage());
                }
            }
        }

        String authString;
        try {
            // The signature is built from the app id, secret id, secret key and user id. If
            // building it throws, a failed event with code 4194304 is posted and no request is
            // sent.
            authString = CommonUtils.getYoutuOpenAppSign(appId, secretId, secretKey, this.userId);
        } catch (Exception e) {
            YtLogger.e(TAG, "Failed to compose sign " + e.getLocalizedMessage());
            YtFSM.getInstance().sendFSMEvent(new HashMap<String, Object>() {
                {
                    put("ui_action", "process_finished");
                    put("ui_tips", "rst_failed");
                    put("process_action", "failed");
                    put("error_code", 4194304);
                    put("message", CommonUtils.makeMessageJson(4194304, "rst_failed", e.getLocalizedMessage()));
                }
            });
            return;
        }
        // send network request
        YtFSM.getInstance().sendNetworkRequest("net_reporting", resultUrl, entity.toString(), new HashMap<String, String>() {
            {
                put("Content-Type", "text/json");
                put("Host", "api.youtu.qq.com");
                put("Authorization", authString);

            }
        }, new YtSDKKitFramework.IYtSDKKitNetResponseParser() {
            @Override
            public void onNetworkResponseEvent(final HashMap<String, String> response, final Exception error) {
                YtLogger.d(TAG, "Parse ocr response");
                handleResponse(response, error);
            }
        });
    }

    /**
     * Left empty; all entry work happens in enter.
     */
    @Override
    public void enterFirst() {
    }

    /**
     * Turns the network response into a process-finished FSM event.
     *
     * @param response
     * @param error
     */
    private void handleResponse(final HashMap<String, String> response, final Exception error) {
        // A transport error skips parsing and reports failure with the error's message.
        if (error != null) {
            sendRstFailed(error.getLocalizedMessage());
        } else {
            try {
                // errorcode 0 maps to succeed, and any other value maps to failed with errormsg. A
                // reply that is not JSON, or lacks these keys, is logged and maps to failed.
                JSONObject jsonObject = new JSONObject(response.get("response"));
                int errorCode = jsonObject.getInt("errorcode");
                if (errorCode == 0) {
                    //exit self state ,post fsm event
                    YtFSM.getInstance().sendFSMEvent(new HashMap<String, Object>() {{
                        put("ui_action", "process_finished");
                        put("ui_tips", "rst_succeed");
                        put("process_action", "succeed");
                        put("error_code", errorCode);
                        put("message", CommonUtils.makeMessageJson(errorCode, "rst_succeed", response.get("response")));
                    }});
                } else {
                    // The failure event carries the service's own error code and errormsg,
                    // together with the raw body.
                    YtFSM.getInstance().sendFSMEvent(new HashMap<String, Object>() {{
                        put("ui_action", "process_finished");
                        put("ui_tips", "rst_failed");
                        put("process_action", "failed");
                        put("error_code", errorCode);
                        put("message", CommonUtils.makeMessageJson(errorCode, jsonObject.getString("errormsg"), response.get("response")));
                    }});
                }
            } catch (JSONException jsonException) {
                YtLogger.e(TAG, "json parse error " + jsonException.getLocalizedMessage());
                sendRstFailed(jsonException.getLocalizedMessage());
            }
        }
    }

    /**
     * Sends the process-finished event for a failed request, error 4194304, with the given detail.
     */
    private static void sendRstFailed(final String detail) {
        // Used for transport errors and unparsable replies; the signing failure in sendRequest
        // posts the same code and fields.
        YtFSM.getInstance().sendFSMEvent(new HashMap<String, Object>() {{
            put("ui_action", "process_finished");
            put("ui_tips", "rst_failed");
            put("process_action", "failed");
            put("error_code", 4194304);
            put("message", CommonUtils.makeMessageJson(4194304, "rst_failed", detail));
        }});
    }
}
