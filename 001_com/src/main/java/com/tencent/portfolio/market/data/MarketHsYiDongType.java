/*
 * Maps integer event type codes to display labels and builds one line of text for a
 * MarketHsYiDongItem. It also reads and writes a type string in preferences under a single key,
 * with "0" as the default.
 */
package com.tencent.portfolio.market.data;

import android.util.SparseArray;

import com.tencent.portfolio.utils.TPPreferenceUtil;

public class MarketHsYiDongType {
    /**
     * Filled once by the static block and read only by formatItem; several codes share the same
     * label.
     */
    private static SparseArray<String> typeNames = new SparseArray<>();

    static {
        typeNames.put(4097, "大单买入");
        typeNames.put(4098, "大单卖出");
        typeNames.put(4099, "大单");
        typeNames.put(8193, "快速涨幅");
        typeNames.put(8194, "快速跌幅");
        typeNames.put(12289, "60日新高");
        typeNames.put(12290, "60日新低");
        typeNames.put(16385, "跌停开板");
        typeNames.put(16386, "涨停开板");
        typeNames.put(16387, "跌停开板");
        typeNames.put(16388, "涨停开板");
        typeNames.put(20481, "封跌停板");
        typeNames.put(20482, "封涨停板");
        typeNames.put(20483, "封跌停板");
        typeNames.put(20484, "封涨停板");
    }

    /**
     * Takes the part of dataTime after the first space plus two spaces, then the name, two spaces
     * and the label, so dataTime "A B" gives "B  name  label". If dataTime has no space, the time
     * part is empty. A non-numeric type or a null field is caught and gives "".
     */
    public static String formatItem(MarketHsYiDongItem item) {
        if (item != null) {
            try {
                int type = Integer.parseInt(item.type);
                String[] strings = item.dataTime.split(" ");
                String time = strings.length > 1 ? strings[1] + "  " : "";
                return time + item.name + "  " + typeNames.get(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getSavedType() {
        return TPPreferenceUtil.getString("market_hs_yidong_type", "0");
    }

    public static void saveType(String type) {
        TPPreferenceUtil.commitString("market_hs_yidong_type", type);
    }
}
