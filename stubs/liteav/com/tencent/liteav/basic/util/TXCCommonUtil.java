// Stand-in for the LiteAV SDK (the maker's): the SDK's id and version.
package com.tencent.liteav.basic.util;

public class TXCCommonUtil {
    public static int getSDKID() {
        return 0;
    }

    public static String getSDKVersionStr() {
        return "stand-in";
    }
}
