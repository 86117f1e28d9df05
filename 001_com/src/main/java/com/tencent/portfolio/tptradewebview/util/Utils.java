/*
 * Returns the app's storage location for a Context, either as a File or as a path String, both
 * obtained through trade.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;

import java.io.File;

import yaq.trade;

public class Utils {

    public static File getStorageDirectory(Context context) { return (File) trade.getobjresult(157, 1, context); }

    public static String getStoragePath(Context context) { return (String) trade.getobjresult(158, 1, context); }

}
