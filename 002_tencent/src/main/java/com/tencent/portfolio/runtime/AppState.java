/*
 * Process-wide mutable static fields for device, screen and login values; the SDK, release and
 * model fields are read once when the class loads.
 */
package com.tencent.portfolio.runtime;

import android.content.Context;

public class AppState {

    public static Context appContext = null;

    public static String userName = "";

    public static float screenWidth = 0.0f;

    public static float screenHeight = 0.0f;

    public static float density = 0.0f;

    public static int sdkVersion = 0;

    public final static int SDK_VERSION= android.os.Build.VERSION.SDK_INT;

    public final static String OS_RELEASE= android.os.Build.VERSION.RELEASE;

    public static String deviceId = "";

    public static String deviceModel = android.os.Build.MODEL;

    public static String channelId = "";

    public static String loginStatus = "unlogin";

    public static int dpToPx(float nDP) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5. While density is
        // still 0 the result is 0.
        return (int)((nDP * density) + 0.5f);
    }

    public static String openId="";

    public static String accessToken="";
}
