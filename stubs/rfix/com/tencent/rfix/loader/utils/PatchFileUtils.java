// Stand-in for the RFix hot-fix SDK's file helpers (com.tencent.rfix.loader.utils.PatchFileUtils).
package com.tencent.rfix.loader.utils;

import java.io.Closeable;

public class PatchFileUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
