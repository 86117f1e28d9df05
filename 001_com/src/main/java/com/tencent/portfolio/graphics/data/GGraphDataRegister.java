/*
 * Process-wide cache of chart data per stock code, kept in a static list. Each entry holds
 * numbered key/value pairs, a separate slot for type 6, and a last-use timestamp that both
 * register and lookup refresh. When a register call leaves more than four entries, the entry with
 * the oldest timestamp is dropped. register, lookup and clearAll are synchronized on the class, so
 * their list walks cannot interleave.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.StockCode;

import java.util.Iterator;
import java.util.LinkedList;

public class GGraphDataRegister {

    private static LinkedList<GraphDataStruct> graphDataList = new LinkedList<GraphDataStruct>();

    // 类型6只保存单个值，其他类型按键值对保存
    public synchronized static void register(StockCode stockCode, int dataType, Object obj) {
        // A null obj clears the matching key's value, or the type 6 slot, of an existing entry but
        // keeps the pair. The entry's timestamp is refreshed even when no key matches. With no
        // entry for the code, nothing is stored.
        if (stockCode != null && dataType > 0 && obj == null) {
            int i, count = graphDataList.size();
            for (i = 0; i < count; i++) {
                GraphDataStruct struct = graphDataList.get(i);
                if (struct != null && struct.stockCode != null && struct.stockCode.equals(stockCode)) {
                    if (dataType == 6) {
                        struct.singleValue = obj;
                    } else {
                        for (GraphDataPair pair : graphDataList.get(i).pairs) {
                            if (pair.key == dataType) {
                                pair.value = obj;
                                break;
                            }
                        }
                    }
                    struct.timestamp = System.currentTimeMillis();
                    break;
                }
            }
        }

        // A non-null obj updates the matching pair, appends a new pair, or appends a new entry.
        // Because of this, each code has at most one entry and each key at most one pair.
        if (stockCode != null && dataType > 0 && obj != null) {
            int i, count = graphDataList.size();
            boolean findOne = false;
            for (i = 0; i < count; i++) {
                GraphDataStruct struct = graphDataList.get(i);
                if (struct == null || !struct.stockCode.equals(stockCode)) {
                    continue;
                }

                findOne = true;
                if (dataType == 6) {
                    struct.singleValue = obj;
                } else {
                    boolean found = false;
                    for (GraphDataPair pair : struct.pairs) {
                        if (pair.key == dataType) {
                            pair.value = obj;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        GraphDataPair newPair = new GraphDataPair();
                        newPair.key = dataType;
                        newPair.value = obj;

                        struct.pairs.add(newPair);
                    }
                }

                struct.timestamp = System.currentTimeMillis();
                break;
            }
            if (findOne == false) {
                GraphDataStruct struct = new GraphDataStruct();
                struct.stockCode = stockCode;
                if (dataType == 6) {
                    struct.singleValue = obj;
                } else {
                    GraphDataPair newPair = new GraphDataPair();
                    newPair.key = dataType;
                    newPair.value = obj;

                    struct.pairs.add(newPair);
                }
                struct.timestamp = System.currentTimeMillis();

                graphDataList.add(struct);
            }
        }

        // One register call adds at most one entry, so removing one keeps the list at four or
        // fewer.
        if (graphDataList.size() > 4) {

            // The start lies 100000000 ms past now, so every stored timestamp is below it. The
            // strict > keeps the first of equal minimums: with timestamps 50, 20, 20, 70, 90,
            // index 1 is removed.
            long minTime = System.currentTimeMillis() + 100000000L;
            int index = 0, i;
            for (i = 0; i < graphDataList.size(); i++) {
                if (minTime > graphDataList.get(i).timestamp) {
                    minTime = graphDataList.get(i).timestamp;
                    index = i;
                }
            }
            graphDataList.remove(index);
        }
    }

    /**
     * Returns null when no entry has this code or the key has no pair. A matching entry's
     * timestamp is refreshed even then, which protects it from the next eviction.
     */
    public synchronized static Object lookup(StockCode stockCode, int key) {
        int i, count = graphDataList.size();
        Object result = null;
        for (i = 0; i < count; i++) {
            GraphDataStruct struct = graphDataList.get(i);
            if (struct == null || !struct.stockCode.equals(stockCode)) {
                continue;
            }
            struct.timestamp = System.currentTimeMillis();
            if (key == 6) {
                result = struct.singleValue;
            } else {
                for (GraphDataPair pair : struct.pairs) {
                    if (pair.key == key) {
                        result = pair.value;
                        break;
                    }
                }
            }
            break;
        }
        return result;
    }

    public synchronized static void clearAll() {
        graphDataList.clear();
    }

    public static boolean isGroupOne(int key) {
        if (key == 3 ||
                key == 4 ||
                key == 5) {
            return true;
        }
        return false;
    }

    public static boolean isGroupTwo(int key) {
        if (key == 12 ||
                key == 13 ||
                key == 14 ||
                key == 15 ||
                key == 16 ||
                key == 17) {
            return true;
        }
        return false;
    }

    public static boolean isGroupThree(int key) {
        if (key == 27 ||
                key == 19 ||
                key == 20 ||
                key == 21 ||
                key == 22) {
            return true;
        }
        return false;
    }

    public static boolean isGroupFour(int key) {
        if (key == 7 ||
                key == 8 ||
                key == 9 ||
                key == 11 ||
                key == 23 ||
                key == 24 ||
                key == 25 ||
                key == 26) {
            return true;
        }
        return false;
    }

    /**
     * timestamp holds the last register or lookup time in milliseconds, and eviction compares only
     * this value.
     */
    protected static class GraphDataStruct {
        public StockCode stockCode;
        public LinkedList<GraphDataPair> pairs = new LinkedList<GraphDataPair>();
        public long timestamp;
        public Object singleValue;
    }

    protected static class GraphDataPair {
        public int key;
        public Object value;
    }
}
