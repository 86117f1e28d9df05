/*
 * Process-wide static cache of PankouData keyed by stock code. create replaces any existing entry
 * with an empty PankouData. clearData drops only mingXi and keeps the other fields. Both return
 * false for a null or empty code, and getData returns null for codes never created.
 */
package com.tencent.portfolio.graphics.pankou;

import android.text.TextUtils;

import java.util.HashMap;

public class PankouDataModel {
    private static HashMap<String, PankouData> cache = new HashMap<String, PankouData>();

    public static boolean create(String code) {
        if (TextUtils.isEmpty(code))
            return false;

        PankouData data = new PankouData();
        cache.put(code, data);

        return true;
    }

    public static boolean clearData(String code) {
        if (TextUtils.isEmpty(code))
            return false;

        PankouData data = getData(code);
        if (data != null) {
            data.mingXi = null;
        }

        return true;
    }

    public static PankouData getData(String code) {
        return cache.get(code);
    }

}
