// Stand-in for the crypto SDK's network byte helper (com.quatetix.net.util, missing from the tree).
package com.quatetix.net.util;

public class BytesUtil {

    public static String bytes2hex(byte[] bytes) {
        return com.quatetix.devicev4.util.BytesUtil.bytes2hex(bytes);
    }
}
