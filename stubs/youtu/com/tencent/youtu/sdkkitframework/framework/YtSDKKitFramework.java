// Stand-in for the Youtu SDK kit's framework entry (Youtu face/OCR SDK, not available): the
// network response callback its states pass to YtFSM.sendNetworkRequest, and the liveness
// framework a page starts. There is no detection engine here: the framework keeps the page's
// platform context and listener (handing the app context and camera rotation on to YtFSM's context),
// takes frames and events without acting on them, and reports nothing back.
package com.tencent.youtu.sdkkitframework.framework;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.hardware.Camera;

import com.tencent.youtu.ytagreflectlivecheck.ui.YTReflectLayout;

import org.json.JSONObject;

import java.util.HashMap;

public class YtSDKKitFramework {

    public interface IYtSDKKitNetResponseParser {
        void onNetworkResponseEvent(HashMap<String, String> response, Exception error);
    }

    public interface IYtSDKKitFrameworkEventListener {
        void onFrameworkEvent(HashMap<String, Object> eventDict);

        void onNetworkRequestEvent(String url, String data, HashMap<String, String> head, IYtSDKKitNetResponseParser parser);
    }

    public interface IYTReflectListener {
        void onReflectEvent(ColorMatrixColorFilter filter, float brightness);

        void onReflectStart(long duration);

        float onGetAppBrightness();
    }

    public interface IYTBaseFunctionListener {
        byte[] getVoiceData();

        HashMap<String, Integer> getFrameResult(Object faceRectMat);

        String base64Encode(byte[] data, int len);

        void detectActionDone(int actionType);
    }

    /** Named as YtSDKKit's work modes, so that valueOf takes YtSDKKit.getCurrentWorkMode(). */
    public enum YtSDKKitFrameworkWorkMode {
        YT_SDK_WM_ACTREFLECT_LIVENESS,
        YT_SDK_WM_LIP_READ
    }

    public enum YtFrameworkFireEventType {
        YT_EVENT_TRIGGER_BEGIN_LIVENESS,
        YT_EVENT_TRIGGER_CANCEL_LIVENESS
    }

    public static class YtSDKPlatformContext {
        public Context currentAppContext;
        public Camera currentCamera;
        public int currentCameraId;
        public int currentRotateState;
        public YTReflectLayout reflectLayout;
        public IYTReflectListener reflectListener;
        public IYTBaseFunctionListener baseFunctionListener;
    }

    private static final YtSDKKitFramework INSTANCE = new YtSDKKitFramework();

    private final YtSDKPlatformContext platformContext = new YtSDKPlatformContext();
    private JSONObject config;
    private YtSDKKitFrameworkWorkMode workMode;
    private String[] pipelineStateNames;
    private IYtSDKKitFrameworkEventListener eventListener;

    public static YtSDKKitFramework getInstance() {
        return INSTANCE;
    }

    public YtSDKPlatformContext getPlatformContext() {
        return platformContext;
    }

    /** Keeps the page's setup; 0 when taken. */
    public int init(YtSDKPlatformContext context, JSONObject config, YtSDKKitFrameworkWorkMode workMode,
                    String[] pipelineStateNames, IYtSDKKitFrameworkEventListener eventListener) {
        this.config = config;
        this.workMode = workMode;
        this.pipelineStateNames = pipelineStateNames;
        this.eventListener = eventListener;
        YtFSM.getInstance().getContext().currentAppContext = context.currentAppContext;
        YtFSM.getInstance().getContext().currentRotateState = context.currentRotateState;
        return 0;
    }

    public void deInit() {
        this.config = null;
        this.workMode = null;
        this.pipelineStateNames = null;
        this.eventListener = null;
    }

    public void reset() {
    }

    public void doResume() {
    }

    public void doPause() {
    }

    public void fireEvent(YtFrameworkFireEventType type, Object data) {
    }

    public void updateWithFrameData(byte[] data, int width, int height, int format) {
    }
}
