/*
 * Returns a file name's extension, or an empty string when there is none.
 */
package com.tencent.portfolio.tradex.util;

import android.text.TextUtils;

import java.io.File;

public class TradeFiles {
    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String filename) {
        if (TextUtils.isEmpty(filename)) return "";

        int dot = filename.lastIndexOf(".");
        int sep = filename.lastIndexOf(File.separator);
        if (dot == -1) {
            return "";
        }
        // The dot must come after the last separator: "a.b/c" gives "", "dir/x.tar.gz" gives "gz",
        // and "x." gives "".
        return (sep < dot) ? filename.substring(dot + 1) : "";
    }
}
