/*
 * Two-way lookup between indicator codes and their display names, from a table filled once when
 * the class loads.
 */
package com.tencent.portfolio.graphics.indicator;

import android.util.SparseArray;

public class IndicatorConstants {

    private static final SparseArray<String> nameMap = new SparseArray<>();

    static {
        nameMap.put(256, "成交量");
        nameMap.put(273, "成交额");
        nameMap.put(257, "MACD");
        nameMap.put(258, "DMI");
        nameMap.put(265, "CCI");
        nameMap.put(259, "WR");
        nameMap.put(260, "BOLL");
        nameMap.put(261, "KDJ");
        nameMap.put(272, "EMA");
        nameMap.put(262, "OBV");
        nameMap.put(263, "RSI");
        nameMap.put(264, "SAR");
        nameMap.put(274, "MA");
        nameMap.put(275, "BIAS");
        nameMap.put(276, "BBI");
        nameMap.put(277, "TRIX");
        nameMap.put(278, "ENE");
        nameMap.put(279, "VR");
        nameMap.put(280, "ARBR");
        nameMap.put(281, "PSY");
        nameMap.put(282, "DMA");
        nameMap.put(283, "DPO");
        nameMap.put(284, "主力趋势");
    }

    public static String getName(int code) {
        // SparseArray.get returns null for a code missing from the table.
        return nameMap.get(code);
    }

    /**
     * Linear scan over the table. The first value equal to the name wins, and -1 is returned when
     * none matches, including for a null name.
     */
    public static int getCode(String name) {
        for (int i = 0; i < nameMap.size(); i++) {
            if (nameMap.valueAt(i).equals(name)) return nameMap.keyAt(i);
        }
        return -1;
    }

    /**
     * Only -10001 counts as invalid; it is the default that IndicatorsMgr's next-indicator lookups
     * return for an unknown code.
     */
    public static boolean isValidCode(int code) {
        return code != -10001;
    }
}
