// Stand-in for the Youtu SDK kit's entry (Youtu face liveness SDK, not available): keeps the SDK and
// UI configs handed to initWithConfig, the work mode and the result listener of the running process.
package com.tencent.youtu.sdkkit;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class YtSDKKit {

    /** Each mode reads its block of the SDK config's "sdk_settings". */
    public enum YtSDKKitWorkMode {
        YT_SDK_WM_ACTREFLECT_LIVENESS("action+reflect_settings"),
        YT_SDK_WM_LIP_READ("lip_read_settings");

        final String settingsKey;

        YtSDKKitWorkMode(String settingsKey) {
            this.settingsKey = settingsKey;
        }
    }

    public interface IYtSDKKitResultListener {
        void onProcessSucceed(HashMap<String, Object> resultDict);

        void onProcessFailed(int errCode, String errorMsg);
    }

    private static final YtSDKKit INSTANCE = new YtSDKKit();

    private JSONObject sdkConfig = new JSONObject();
    private JSONObject uiConfig = new JSONObject();
    private YtSDKKitWorkMode workMode = YtSDKKitWorkMode.YT_SDK_WM_ACTREFLECT_LIVENESS;
    private IYtSDKKitResultListener resultListener;

    public static YtSDKKit getInstance() {
        return INSTANCE;
    }

    /** Both configs are JSON texts; a text that does not parse is thrown back to the caller. */
    public void initWithConfig(String sdkConfigJson, String uiConfigJson) throws JSONException {
        this.sdkConfig = new JSONObject(sdkConfigJson);
        this.uiConfig = new JSONObject(uiConfigJson);
    }

    public void startProcesssWith(Context context, YtSDKKitWorkMode mode, IYtSDKKitResultListener listener) {
        this.workMode = mode;
        this.resultListener = listener;
    }

    public YtSDKKitWorkMode getCurrentSDKKitWorkMode() {
        return this.workMode;
    }

    /** The work mode's name, as YtSDKKitFramework.YtSDKKitFrameworkWorkMode.valueOf reads it. */
    public String getCurrentWorkMode() {
        return this.workMode.name();
    }

    /** The mode's block of "sdk_settings"; an empty object when the config holds none. */
    public JSONObject getSDKConfig(YtSDKKitWorkMode mode) {
        JSONObject settings = this.sdkConfig.optJSONObject("sdk_settings");
        JSONObject modeConfig = settings != null ? settings.optJSONObject(mode.settingsKey) : null;
        return modeConfig != null ? modeConfig : new JSONObject();
    }

    /** The UI config's block under the mode's name when it holds one, else the whole UI config. */
    public JSONObject getUIConfig(YtSDKKitWorkMode mode) {
        JSONObject modeConfig = this.uiConfig.optJSONObject(mode.name());
        return modeConfig != null ? modeConfig : this.uiConfig;
    }

    public IYtSDKKitResultListener getSDKKitResultListener() {
        return this.resultListener;
    }
}
