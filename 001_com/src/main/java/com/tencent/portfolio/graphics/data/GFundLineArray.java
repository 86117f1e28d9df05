/*
 * Stores daily fund line items in up to 5 blocks of 2048 slots, 10240 in all. The newest day sits
 * at maxIndex and older days at lower indexes. add either merges an item into the stored item for
 * the same day, found by a one-step fast path or a binary search, or writes it one slot below the
 * current bottom. Blocks are allocated on first write. Before clear() runs, maxIndex and
 * currBlockTail are both 0, which leaves room for only one item.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.TTime;

public class GFundLineArray {

    public GFundLineItem[][] blocks;
    public int blockCount;
    private int lastFoundIndex;
    public int maxIndex;
    public int currBlockTail;

    public GFundLineArray() {
        blocks = new GFundLineItem[5][];
        blockCount = 0;
        maxIndex = 0;
        currBlockTail = 0;
        lastFoundIndex = -1;
    }

    // 数据从最大索引处向前填充
    public void clear() {
        for (int i = blockCount; i < 5; i++) {
            blocks[i] = null;
        }
        maxIndex = 5 * 2048 - 1;
        currBlockTail = maxIndex;
        lastFoundIndex = -1;
    }

    /**
     * Items fill currBlockTail+1 through maxIndex, so after clear and three adds this gives 10239
     * - 10236 = 3.
     */
    public int getCount() {
        return maxIndex - currBlockTail;
    }

    public int getCurrBlockTail() {
        return currBlockTail;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    /**
     * After a match at index k, only slot k-1 is tried. The == test matches only when the stored
     * item holds the very same TTime object, not merely the same day.
     */
    private GFundLineItem findItem(TTime timestamp) {
        if (lastFoundIndex > 0) {
            GFundLineItem item = getItem(lastFoundIndex - 1);
            if (item != null && item.time == timestamp) {
                lastFoundIndex--;
                return item;
            }
        }
        return null;
    }

    /**
     * Relies on days rising with index. It sets lastFoundIndex to 0 first, so a miss turns off the
     * findItem fast path. It checks both ends before halving, so a day outside the range returns
     * null at once.
     */
    private GFundLineItem binarySearch(int startIndex, int endIndex, TTime timestamp) {
        lastFoundIndex = 0;
        if (startIndex > endIndex) {
            return null;
        }

        GFundLineItem endItem = getItem(endIndex);
        GFundLineItem startItem = getItem(startIndex);
        if (endItem == null || startItem == null) {
            return null;
        }

        int comparison = endItem.compareToTime(timestamp);
        if (comparison < 0) {
            return null;
        } else if (comparison == 0) {
            lastFoundIndex = endIndex;
            return endItem;
        }
        comparison = startItem.compareToTime(timestamp);
        if (comparison > 0) {
            return null;
        } else if (comparison == 0) {
            lastFoundIndex = startIndex;
            return startItem;
        }

        int midIndex = (endIndex + startIndex) / 2;
        GFundLineItem midItem = getItem(midIndex);
        comparison = midItem.compareToTime(timestamp);

        if (comparison > 0) {
            return binarySearch(startIndex, midIndex - 1, timestamp);
        } else if (comparison < 0) {
            return binarySearch(midIndex + 1, endIndex, timestamp);
        } else {
            lastFoundIndex = midIndex;
            return midItem;
        }
    }

    /**
     * An empty array has no item at maxIndex, so no day counts as later and add accepts anything.
     */
    public boolean isBefore(TTime timestamp) {
        GFundLineItem lastItem = getItem(maxIndex);
        if (lastItem == null) {
            return false;
        }
        if (lastItem.compareToTime(timestamp) < 0) {
            return true;
        }
        return false;
    }

    public boolean add(GFundLineItem item) {
        if (isBefore(item.time)) {
            return false;
        }
        GFundLineItem foundItem;
        GFundLineItem[][] blocks = this.blocks;
        int currBlockTail;

        if ((foundItem = findItem(item.time)) != null) {
            foundItem.copyFrom(item);
            return true;
        }

        if ((foundItem = binarySearch(this.currBlockTail + 1, maxIndex, item.time)) != null) {
            foundItem.copyFrom(item);
            return true;
        }

        if ((currBlockTail = this.currBlockTail) < 0) {
            return false;
        }

        if (blocks[currBlockTail / 2048] == null) {
            blocks[currBlockTail / 2048] = new GFundLineItem[2048];
        }

        // The item goes below all stored ones whatever its day, so the search order holds only if
        // new days arrive in descending order. The argument object itself is kept, not a copy.
        blocks[this.currBlockTail / 2048][this.currBlockTail % 2048] = item;
        this.currBlockTail--;

        return true;
    }

    public GFundLineItem getItem(int index) {
        if (index > 5 * 2048 - 1 || index < 0) {
            return null;
        }

        if (blocks[index / 2048] == null) {
            return null;
        }

        return blocks[index / 2048][index % 2048];
    }
}
