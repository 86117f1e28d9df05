// Stand-in for the Youtu SDK kit's config reader (Youtu face/OCR SDK, not available).
package com.tencent.youtu.sdkkitframework.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class YtSDKKitConfigHelper {

    /** The string under key; a missing key is an error when required, else null. */
    public static String getConfigStringBy(JSONObject config, String key, boolean required) throws JSONException {
        if (config.has(key)) {
            return config.getString(key);
        }
        if (required) {
            throw new JSONException("Missing config " + key);
        }
        return null;
    }

    /** The framework's pipeline states of the mode: they live in the SDK, which is not here. */
    public static String[] getPipleStateNames(YtSDKKitFramework.YtSDKKitFrameworkWorkMode workMode) {
        return new String[0];
    }
}
