/*
 * Gives trade storage locations as File objects: a private storage root, a named subdirectory and
 * an image file. It also creates files from either a File or a path String. All of this goes
 * through trade.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;

import java.io.File;

import yaq.trade;

/**
 * 交易读写文件工具类
 */
public class TradeFileUtil {

    private final static String BASE_DIR_NAME = "tradex";

    private static File getTradeStorageDirectory(Context context) { return (File) trade.getobjresult(155, 1, context); }

    public static File getTradeTargetDir(Context context, String dirname) { return (File) trade.getobjresult(156, 1, context, dirname); }

    /**
     * There are two overloads, one for a File and one for a path String, and each returns the
     * boolean that trade gives back.
     */
    public static boolean createNewFile(File fileName) { return trade.getZresult(152, 1, fileName); }

    public static boolean createNewFile(String fileName) { return trade.getZresult(153, 1, fileName); }

    public static File getImageFile(Context context, String fileName) { return (File) trade.getobjresult(154, 1, context, fileName); }
}
