/*
 * Gives typed read and write access to one SharedPreferences file per instance, opened by the
 * private constructor, with get and put for strings, ints, longs, floats and booleans, plus
 * encrypt-named string variants, remove and clear. Callers obtain instances through the static
 * get(context, name). Each instance method passes this and its arguments to a trade.getXresult
 * call with its own integer code and 0 as the second argument, so reading and writing happen
 * inside that call. The put methods return the boolean that call yields.
 */
package com.tencent.portfolio.tradex.safecontainer.storage;

import android.content.Context;
import android.content.SharedPreferences;

import yaq.trade;

public final class QSSCDiskCache {
    private static final String FILE_NAME_PREFIX = "qssc_";
    private static final String TAG = QSSCDiskCache.class.getSimpleName();
    private SharedPreferences mSP;

    private QSSCDiskCache(Context context, String fileName) {
        // MODE_PRIVATE: only apps sharing this app's user ID can read the
        // file. Android hands back the same SharedPreferences object for the same name within a
        // process.
        this.mSP = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Obtains the SharedPreferences.Editor through the same delegation, passing this with code
     * 100.
     */
    private SharedPreferences.Editor editor() {
        return (SharedPreferences.Editor) trade.getobjresult(100, 0, this);
    }

    /**
     * Static, so it passes 1 rather than 0 and no this; the context and name go to the delegate as
     * given.
     */
    public static QSSCDiskCache get(Context context, String name) {
        return (QSSCDiskCache) trade.getobjresult(101, 1, context, name);
    }

    /**
     * The encrypt-named pair uses its own codes, 104 here and 110 for putEncryptString, apart from
     * getString's 108 and putString's 114.
     */
    public String getEncryptString(String itemKey, String defValue) {
        return (String) trade.getobjresult(104, 0, this, itemKey, defValue);
    }

    public String getString(String itemKey, String defValue) {
        return (String) trade.getobjresult(108, 0, this, itemKey, defValue);
    }

    public int getInt(String itemKey, int defValue) {
        return trade.getIresult(106, 0, this, itemKey, defValue);
    }

    public long getLong(String itemKey, long defValue) {
        return trade.getJresult(107, 0, this, itemKey, defValue);
    }

    public float getFloat(String itemKey, float defValue) {
        return trade.getFresult(105, 0, this, itemKey, defValue);
    }

    public boolean getBoolean(String itemKey, boolean defValue) {
        return trade.getZresult(103, 0, this, itemKey, defValue);
    }

    public void remove(String itemKey) {
        trade.getVresult(115, 0, this, itemKey);
    }

    public boolean putEncryptString(String itemKey, String value) {
        return trade.getZresult(110, 0, this, itemKey, value);
    }

    public boolean putString(String itemKey, String value) {
        return trade.getZresult(114, 0, this, itemKey, value);
    }

    public boolean putInt(String itemKey, int value) {
        return trade.getZresult(112, 0, this, itemKey, value);
    }

    public boolean putLong(String itemKey, long value) {
        return trade.getZresult(113, 0, this, itemKey, value);
    }

    public boolean putFloat(String itemKey, float value) {
        return trade.getZresult(111, 0, this, itemKey, value);
    }

    public boolean putBoolean(String itemKey, boolean value) {
        return trade.getZresult(109, 0, this, itemKey, value);
    }

    public void clear() {
        trade.getVresult(102, 0, this);
    }
}
