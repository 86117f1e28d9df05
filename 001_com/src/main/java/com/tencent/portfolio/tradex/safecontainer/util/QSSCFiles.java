/*
 * File and directory helpers for paths, names, sizes and app storage folders. Each method forwards
 * its File, path string or Context to trade and returns the result: booleans come from getZresult,
 * the size from getJresult and objects from getobjresult cast to File or String. The class keeps
 * no state beyond one constant.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.content.Context;

import java.io.File;

import yaq.trade;

public class QSSCFiles {
    private static final String BASE_DIR_NAME = "qssc";

    public static boolean createNewFile(File file) {
        return trade.getZresult(416, 1, file);
    }

    public static boolean createNewFile(String filePath) {
        return trade.getZresult(417, 1, filePath);
    }

    /**
     * This helper is private, so only this class can call it; it uses its own trade code like the
     * public getters.
     */
    private static File getDiskRootStorageDirectory(Context context) {
        return (File) trade.getobjresult(418, 1, context);
    }

    public static File getDownloadDir(Context context) {
        return (File) trade.getobjresult(419, 1, context);
    }

    public static String getFileExtension(String path) {
        return (String) trade.getobjresult(420, 1, path);
    }

    public static String getFileNameWithoutExtension(String filePath) {
        return (String) trade.getobjresult(421, 1, filePath);
    }

    /**
     * The size comes back as a primitive long from getJresult, so no cast or unboxing is involved.
     */
    public static long getFileSize(String filePath) {

        return trade.getJresult(422, 1, filePath);
    }

    public static String getFolderName(String filePath) {
        return (String) trade.getobjresult(423, 1, filePath);
    }

    public static File getImageDir(Context context) {
        return (File) trade.getobjresult(424, 1, context);
    }

    public static File getLogDir(Context context) {
        return (File) trade.getobjresult(425, 1, context);
    }

    /**
     * Unlike the fixed directory getters above, here the caller supplies the directory name, which
     * is passed through unchanged.
     */
    public static File getStorageDir(Context context, String dirName) {
        return (File) trade.getobjresult(426, 1, context, dirName);
    }
}
