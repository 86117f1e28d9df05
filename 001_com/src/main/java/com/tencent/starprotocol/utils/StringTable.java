package com.tencent.starprotocol.utils;

import com.tencent.starprotocol.soload.StringDecoder;

public class StringTable {
    public static byte[][] pathKeys = new byte[][]{};
    public static byte[][] jsonKeys = new byte[][]{};

    // Decodes the JSON key stored at the given index.
    public static String getKey(int index) {
        return StringDecoder.decode(jsonKeys[index]);
    }
}
