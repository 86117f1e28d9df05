// Stand-in for the ads SDK's core settings (com.tencent.adcore.utility.AdCoreSetting): channel id, app type,
// SDK version and the debug-log switch.
package com.tencent.adcore.utility;

public class AdCoreSetting {
    public enum APP {
        TV, OTHER
    }

    public static String SDK_VERSION = "";
    public static String channelName;
    public static String domain;

    private static String chid = "";

    public static String getChid() {
        return chid;
    }

    public static void setChid(String value) {
        chid = value == null ? "" : value;
    }

    /** TV apps use channel ids 100, 112 and from 200 on. */
    public static APP getAppType() {
        int value;
        try {
            value = Integer.parseInt(chid);
        } catch (NumberFormatException e) {
            return APP.OTHER;
        }
        return value == 100 || value == 112 || value >= 200 ? APP.TV : APP.OTHER;
    }

    public static void setDebug(boolean enable) {
        SLog.setDebug(enable);
    }
}
