/*
 * Stores candle items in up to five lazily allocated 2048-slot blocks, addressed by one flat index
 * from 0 to 10239. Items are written from the back: clear sets endIndex and currentIndex to 10232,
 * and each add or history insert fills slot currentIndex and then steps it down. The stored range
 * is therefore currentIndex+1 through endIndex, ascending by compareKey as binarySearch requires.
 * insert tries the slot just before the last hit (cursor), then a binary search, updating a match
 * in place, and otherwise only prepends keys older than the first stored one. nextStep and
 * formatDate probe items past the oldest one, using offsets read from StockPageRunningStatus.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import java.util.ArrayList;
import java.util.Locale;

public class GKlinesArray {

    // 分块存储K线，每块2048项，数据从尾部向前填充
    public GKlineItem[][] blocks = new GKlineItem[5][];
    /**
     * clear keeps the blocks below blockCount and drops the rest; nothing in this class changes
     * it, so at its default of 0 clear drops all five blocks.
     */
    public int blockCount = 0;
    /**
     * Index of the newest stored item; clear sets it to 10232, so slots 10233 to 10239 are never
     * filled by add or insert.
     */
    public int endIndex = 0;
    /**
     * Next free slot, one below the oldest stored item; an empty array has currentIndex equal to
     * endIndex.
     */
    public int currentIndex = 0;

    /**
     * Index of the last lookup hit; -1 after clear and 0 after a binarySearch miss, and both
     * values make findAtCursor skip its check.
     */
    private int cursor = -1;

    public void clear() {
        for (int i = this.blockCount; i < 5; i++) {
            blocks[i] = null;
        }
        this.endIndex = 10232;
        this.currentIndex = this.endIndex;
        this.cursor = -1;
    }

    /**
     * Count of stored items, e.g. three adds after a clear leave 10232 - 10229 = 3.
     */
    public int size() {
        return this.endIndex - currentIndex;
    }

    public int currentIndex() {
        return currentIndex;
    }

    public int endIndex() {
        return endIndex;
    }

    /**
     * Fast path for inserts that walk backwards through existing keys: only the slot just below
     * the last hit is checked, all six key fields must match, and a hit moves cursor down one so
     * the next call checks the slot before that.
     */
    private GKlineItem findAtCursor(short yearKey, byte flagsA, byte flagsB, byte monthKey, byte dayKey, byte hourKey) {
        GKlineItem findItem = null;

        if (this.cursor > 0) {
            int newCursor = this.cursor - 1;
            GKlineItem item = get(newCursor);
            if (item != null &&
                item.yearKey == yearKey &&
                item.flagsA == flagsA &&
                item.flagsB == flagsB &&
                item.monthKey == monthKey &&
                item.dayKey == dayKey &&
                item.hourKey == hourKey) {
                findItem = item;
                this.cursor--;
            }
        }
        return findItem;
    }

    /**
     * Searches slots low..high, which must be sorted ascending by compareKey; it rejects keys
     * above the high item or below the low item before bisecting, and a null at either end ends
     * the search. cursor is reset to 0 on each call and set to the index of a hit.
     */
    private GKlineItem binarySearch(int low, int high, short yearKey, byte flagsA, byte flagsB, byte monthKey, byte dayKey, byte hourKey) {
        this.cursor = 0;

        if (low > high) {
            return null;
        }

        GKlineItem itemLow = get(low);
        GKlineItem itemHigh = get(high);

        if (itemLow != null && itemHigh != null) {
            int compHigh = itemHigh.compareKey(yearKey, flagsA, flagsB, monthKey, dayKey, hourKey);
            if (compHigh < 0) {
                return null;
            } else if (compHigh == 0) {
                this.cursor = high;
                return itemHigh;
            }

            int compLow = itemLow.compareKey(yearKey, flagsA, flagsB, monthKey, dayKey, hourKey);
            if (compLow > 0) {
                return null;
            } else if (compLow == 0) {
                this.cursor = low;
                return itemLow;
            }

            // For low 10200 and high 10232 the probe is 10216; an item there greater than the key
            // narrows the search to 10200..10215.
            int k = (high + low) / 2;
            GKlineItem item = get(k);
            int compK = item.compareKey(yearKey, flagsA, flagsB, monthKey, dayKey, hourKey);

            if (compK > 0) {
                return binarySearch(low, k - 1, yearKey, flagsA, flagsB, monthKey, dayKey, hourKey);
            } else if (compK < 0) {
                return binarySearch(k + 1, high, yearKey, flagsA, flagsB, monthKey, dayKey, hourKey);
            } else {
                this.cursor = k;
                return item;
            }
        }

        return null;
    }

    /**
     * True only when a newest item exists and it compares below the key, meaning the key sorts
     * after every stored item; an empty array gives false.
     */
    public boolean isBefore(short yearKey, byte flagsA, byte flagsB, byte monthKey, byte dayKey, byte hourKey) {
        GKlineItem itemLast = get(this.endIndex);
        if (itemLast != null) {
            int compLast = itemLast.compareKey(yearKey, flagsA, flagsB, monthKey, dayKey, hourKey);
            if (compLast < 0) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Returns the newest item's comparison with the key, or 1 when empty, the same sign as when
     * the newest item sorts after the key.
     */
    public int compareAtEnd(short yearKey, byte flagsA, byte flagsB, byte monthKey, byte dayKey, byte hourKey) {
        GKlineItem itemLast = get(this.endIndex);
        if (itemLast != null) {
            int compLast = itemLast.compareKey(yearKey, flagsA, flagsB, monthKey, dayKey, hourKey);
            return compLast;
        } else {
            return 1;
        }
    }

    /**
     * Prepends with no key check and refuses once currentIndex reaches 0, so slot 0 is never
     * written by add and at most 10232 items fit. The first add after clear writes block 10232 /
     * 2048 = 4, slot 10232 % 2048 = 2040.
     */
    public boolean add(GKlineItem item) {
        int blocksLength = 0;
        if (this.currentIndex <= 0 || this.currentIndex >= 10240) {
            return false;
        }

        blocksLength = this.currentIndex / 2048;
        if (this.blocks[blocksLength] == null) {
            this.blocks[blocksLength] = new GKlineItem[2048];
        }
        this.blocks[this.currentIndex / 2048][this.currentIndex % 2048] = item;
        this.currentIndex--;

        return true;
    }

    public boolean insert(GKlineItem item, int currType, int currIndex, boolean isHistoryData) {
        int blocksLength = 0;

        // A key later than the newest stored item is not taken here; false leaves that case to the
        // caller.
        if (isBefore(item.yearKey, item.flagsA, item.flagsB, item.monthKey, item.dayKey, item.hourKey)) {
            return false;
        }

        GKlineItem findItem = findAtCursor(item.yearKey, item.flagsA, item.flagsB, item.monthKey, item.dayKey, item.hourKey);
        if (findItem != null) {
            // A hit from either lookup is overwritten in place with copyFrom, so the stored order
            // and count do not change.
            findItem.copyFrom(item, currType);
            return true;
        }

        findItem = binarySearch(this.currentIndex + 1, this.endIndex, item.yearKey, item.flagsA, item.flagsB, item.monthKey, item.dayKey, item.hourKey);
        if (findItem != null) {
            findItem.copyFrom(item, currType);
            return true;
        }

        // The prepend below accepts currentIndex 0 and leaves it at -1, after which any insert
        // reaching this point returns false.
        if (this.currentIndex < 0) {
            return false;
        }
        // An unmatched key lying strictly between the oldest and newest stored items is rejected,
        // since prepending it would break the ascending order.
        GKlineItem itemLast1 = get(this.currentIndex + 1);
        GKlineItem itemLast2 = get(this.endIndex);
        if (itemLast1 != null && itemLast2 != null) {
            int compLast1 = itemLast1.compareKey(item.yearKey, item.flagsA, item.flagsB, item.monthKey, item.dayKey, item.hourKey);
            int compLast2 = itemLast2.compareKey(item.yearKey, item.flagsA, item.flagsB, item.monthKey, item.dayKey, item.hourKey);

            if (compLast1 < 0 && compLast2 > 0) {
                return false;
            }
        }

        // Only history data is prepended; any other older key is dropped, yet true is still
        // returned.
        if (isHistoryData) {
            blocksLength = this.currentIndex / 2048;
            if (this.blocks[blocksLength] == null) {
                this.blocks[blocksLength] = new GKlineItem[2048];
            }
            this.blocks[this.currentIndex / 2048][this.currentIndex % 2048] = item;
            this.currentIndex--;
        }

        return true;
    }

    /**
     * Bounds-checks against the whole 0..10239 capacity rather than the stored range, and returns
     * null for slots in blocks never allocated.
     */
    public GKlineItem get(int index) {
        if (index > 10239) {
            return null;
        }
        if (index < 0) {
            return null;
        }
        if (this.blocks[index / 2048] == null) {
            return null;
        }
        return this.blocks[index / 2048][index % 2048];
    }


    /**
     * 从当前位置中，得到第一根正常K线的偏移值(由于MA5的正常显示，偏移值可能为 1,2,3,..)
     * 如均线列表为空，则返回0；
     */
    public int nextStep(int gType) {
        // Tries each offset from the sorted list in order and stops at the first whose item at
        // currentIndex+1+offset exists; the result is 1 plus that offset, or 1 when none exists.
        // Example: offsets 5 and 10 with six stored items give 6.
        ArrayList<Integer> dataTypeList = StockPageRunningStatus.getInstance().getMaModesSorted();
        if (dataTypeList == null || dataTypeList.size() == 0) {
            return 0;
        }
        int ma5DataIndex = 0;
        GKlineItem item = null;
        for (int ii = 0; ii < dataTypeList.size(); ii++) {
            ma5DataIndex = dataTypeList.get(ii);
            item = get(currentIndex + 1 + ma5DataIndex);
            if (item != null) {
                break;
            }
        }

        int offset = 1;
        if (item != null) {
            offset += ma5DataIndex;
        }
        return offset;
    }

    public String formatDate(int gType) {
        // Chooses the item the same way as nextStep, then falls back to the oldest item; null
        // comes back only for an empty offset list or an empty array.
        ArrayList<Integer> dataTypeList = StockPageRunningStatus.getInstance().getMaModesSorted();
        if (dataTypeList == null || dataTypeList.size() == 0) {
            return null;
        }

        int ma5DataIndex = 0;
        GKlineItem item = null;
        for (int ii = 0; ii < dataTypeList.size(); ii++) {
            ma5DataIndex = dataTypeList.get(ii);
            item = get(currentIndex + 1 + ma5DataIndex);
            if (item != null) {
                break;
            }
        }

        if (item == null) {
            item = get(currentIndex + 1);
        }

        if (item != null) {
            // %02d only pads to two digits, so a value wider than two digits prints in full.
            if (GGraphDataRegister.isGroupThree(gType)) {
                return String.format(Locale.US, "%02d%02d%02d%02d%02d",
                        item.yearKey,
                        item.flagsA,
                        item.flagsB,
                        item.monthKey,
                        item.dayKey);
            } else {
                return String.format(Locale.US, "%02d-%02d-%02d",
                        item.yearKey,
                        item.flagsA,
                        item.flagsB);
            }
        } else {
            return null;
        }
    }


}
