/*
 * Maps between the five minute K-line period tabs and two sets of integer keys. The labels are
 * indexed 0 to 4, keyToIndex accepts a key from either set, and indexToKey picks the set by
 * isOverSeaMarket. A key converted to an index and back therefore lands in the set of the
 * requested market.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import java.util.ArrayList;

/**
 * K线选择工具
 *
 */

class MinuteKLinSelectUtil {

    /**
     * Filled once by the static block; each position matches the index used by keyToIndex and
     * indexToKey.
     */
    private static ArrayList<String> labels = new ArrayList<>();

    static {
        labels.add("1分");
        labels.add("5分");
        labels.add("15分");
        labels.add("30分");
        labels.add("60分");
    }

    /**
     * Returns the shared list itself, so a caller that modifies it changes the labels for every
     * other caller.
     */
    static ArrayList<String> getLabels() {
        return labels;
    }

    /**
     * Each index has one key per set; for example, both 49 and 80 give 1, and any other key gives
     * -1.
     */
    static int keyToIndex(int key) {
        int index = -1;
        switch (key) {
            case 58:
            case 79:
                index = 0;
                break;
            case 49:
            case 80:
                index = 1;
                break;
            case 50:
            case 81:
                index = 2;
                break;
            case 51:
            case 82:
                index = 3;
                break;
            case 52:
            case 83:
                index = 4;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Example: index 2 gives 50 for an overseas market and 81 otherwise. An out-of-range index
     * falls back to 58, the overseas key for index 0, whatever the flag.
     */
    static int indexToKey(int index, boolean isOverSeaMarket) {
        int key;
        switch (index) {
            case 0:
                key = isOverSeaMarket ? 58 : 79;
                break;
            case 1:
                key = isOverSeaMarket ? 49 : 80;
                break;
            case 2:
                key = isOverSeaMarket ? 50 : 81;
                break;
            case 3:
                key = isOverSeaMarket ? 51 : 82;
                break;
            case 4:
                key = isOverSeaMarket ? 52 : 83;
                break;
            default:
                key = 58;
                break;

        }
        return key;
    }
}
