/*
 * Maps chart indicators between three forms: the mode code stored in the running status, a short
 * key name, and a position in one of two fixed menus. One menu holds the K-line indicators and the
 * other holds the graph overlays. The label lists feed a picker. Looking up the current selection
 * takes the stored mode, turns it into a key with nameForMode, and then scans the matching menu
 * for that key. Both tables are filled once when the class loads and are never changed afterwards.
 */
package com.tencent.portfolio.graphics.view;

import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import java.util.ArrayList;

class DrawingIndicatorUtil {

    /**
     * Each item's index equals its position in this list, so the index returned by
     * kLineIndexForKind can be passed straight to getKLineItem.
     */
    private static ArrayList<IndicatorItem> kLineIndicators;
    /**
     * EMA, BOLL and SAR also appear in the K-line table but sit at different positions here. An
     * index is only meaningful in the table it came from.
     */
    private static ArrayList<IndicatorItem> graphIndicators;

    static {
        kLineIndicators = new ArrayList<IndicatorItem>();
        kLineIndicators.add(new IndicatorItem(0, "CJL", "成交量", 256));
        kLineIndicators.add(new IndicatorItem(1, "CJE", "成交额", 273));
        kLineIndicators.add(new IndicatorItem(2, "MACD", "MACD", 257));
        kLineIndicators.add(new IndicatorItem(3, "DMI", "DMI", 258));
        kLineIndicators.add(new IndicatorItem(4, "CCI", "CCI", 265));
        kLineIndicators.add(new IndicatorItem(5, "WR", "WR", 259));
        kLineIndicators.add(new IndicatorItem(6, "BOLL", "BOLL", 260));
        kLineIndicators.add(new IndicatorItem(7, "KDJ", "KDJ", 261));
        kLineIndicators.add(new IndicatorItem(8, "EMA", "EMA", 272));
        kLineIndicators.add(new IndicatorItem(9, "OBV", "OBV", 262));
        kLineIndicators.add(new IndicatorItem(10, "RSI", "RSI", 263));
        kLineIndicators.add(new IndicatorItem(11, "SAR", "SAR", 264));
        graphIndicators = new ArrayList<IndicatorItem>();
        graphIndicators.add(new IndicatorItem(0, "MA", "MA", 274));
        graphIndicators.add(new IndicatorItem(1, "EMA", "EMA", 272));
        graphIndicators.add(new IndicatorItem(2, "BOLL", "BOLL", 260));
        graphIndicators.add(new IndicatorItem(3, "SAR", "SAR", 264));
    }

    /**
     * Returns a fresh list on each call, in table order, so a caller can change it without
     * touching the table.
     */
    static ArrayList<String> getKLineLabels() {
        ArrayList<String> array = new ArrayList<String>();
        for (IndicatorItem item : kLineIndicators) {
            array.add(item.label);
        }
        return array;
    }

    /**
     * Worked example: if the stored indicator for this kind has mode 257, nameForMode gives
     * "MACD", which matches the item at index 2. An unknown mode gives an empty name that matches
     * no key, so the method falls back to 0, the first entry.
     */
    static int kLineIndexForKind(int kind) {
        String name = kLineNameForKind(kind).trim();
        for (IndicatorItem item : kLineIndicators) {
            if (item.key.equals(name)) {
                return item.index;
            }
        }
        return 0;
    }

    /**
     * Returns null for an index outside 0 to size-1, so callers must check the result.
     */
    static IndicatorItem getKLineItem(int index) {
        if (index >= 0 && index < kLineIndicators.size()) {
            return kLineIndicators.get(index);
        }
        return null;
    }

    static String kLineNameForKind(int kind) {
        return nameForMode(StockPageRunningStatus.getInstance().getIndicatorByKind(kind));
    }

    static ArrayList<String> getGraphLabels() {
        ArrayList<String> array = new ArrayList<String>();
        for (IndicatorItem item : graphIndicators) {
            array.add(item.label);
        }
        return array;
    }

    /**
     * Works like kLineIndexForKind but reads the single graph mode. An unrecognised mode falls
     * back to index 0, which is MA.
     */
    static int graphIndexForMode() {
        String name = graphNameForMode().trim();
        for (IndicatorItem item : graphIndicators) {
            if (item.key.equals(name)) {
                return item.index;
            }
        }
        return 0;
    }

    static IndicatorItem getGraphItem(int index) {
        if (index >= 0 && index < graphIndicators.size()) {
            return graphIndicators.get(index);
        }
        return null;
    }

    static String graphNameForMode() {
        return nameForMode(StockPageRunningStatus.getInstance().getGraphIndicatorMode());
    }

    /**
     * Every mode code used in both tables has a case here. Any other value leaves the name empty.
     */
    public static String nameForMode(int mode) {
        String name = "";
        switch (mode) {
            case 256:
                name = "CJL";
                break;
            case 273:
                name = "CJE";
                break;
            case 257:
                name = "MACD";
                break;
            case 258:
                name = "DMI";
                break;
            case 259:
                name = "WR";
                break;
            case 260:
                name = "BOLL";
                break;
            case 261:
                name = "KDJ";
                break;
            case 262:
                name = "OBV";
                break;
            case 263:
                name = "RSI";
                break;
            case 264:
                name = "SAR";
                break;
            case 265:
                name = "CCI";
                break;
            case 274:
                name = "MA";
                break;
            case 272:
                name = "EMA";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Holds one menu entry: index is its menu position, key is the name matched against
     * nameForMode, label is the text shown, and mode is the code that nameForMode translates back
     * to key.
     */
    static class IndicatorItem {
        int index;
        String key;
        String label;
        int mode;

        IndicatorItem(int i, String k, String l, int m) {
            index = i;
            key = k;
            label = l;
            mode = m;
        }
    }
}
