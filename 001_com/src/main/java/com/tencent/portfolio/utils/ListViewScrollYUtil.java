/*
 * Estimates how far an AbsListView has scrolled, in pixels. getScrollY caches each visible
 * position's measured height in itemHeights and refreshes the cache only when the visible range
 * changes. It then sums the heights above the first visible position and subtracts the first
 * child's top. The other methods read or write the same cache, so they see only what getScrollY or
 * setItem has stored.
 */
package com.tencent.portfolio.utils;

import android.widget.AbsListView;

import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;

public class ListViewScrollYUtil {
    private static final String logTag = ListViewScrollYUtil.class.getSimpleName();

    /**
     * Both start at -1 so the first getScrollY always refreshes the cache.
     */
    private int lastFirstVisible = -1;
    private int lastLastVisible = -1;
    private AbsListView listView;
    private ArrayList<IntegerValue> itemHeights; //存放列表项高度
    private int requiredCount; //列表项个数

    public ListViewScrollYUtil(AbsListView listView) {
        this.listView = listView;
    }

    public void setRequiredCount(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    public int getScrollY() {
        if (listView == null || listView.getChildCount() == 0) {
            QLog.d(logTag, "listview's length is zero");
            // -1 marks a null or empty list, which callers must tell apart from a real offset of
            // 0.
            return -1;
        }

        int scrollY = 0;
        ArrayList<IntegerValue> itemHeights = this.getItemHeights();
        //保证集合能存放0..max_position的每项高度
        ensureSize(itemHeights, Math.max(
                listView.getLastVisiblePosition(), requiredCount), IntegerValue.class);
        //更新itemHeights中0...last_position的值
        if (lastFirstVisible != listView.getFirstVisiblePosition() ||
                lastLastVisible != listView.getLastVisiblePosition()) {
            lastFirstVisible = listView.getFirstVisiblePosition();
            lastLastVisible = listView.getLastVisiblePosition();

            // Child index is the position minus the first visible position, since only visible
            // rows have child views.
            for (int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
                int h = listView.getChildAt(i - listView.getFirstVisiblePosition())
                        .getMeasuredHeight();
                if (itemHeights.get(i).getHeight() != h) {
                    itemHeights.get(i).setHeight(h);
                    itemHeights.get(i).setPosition(i);
                }
            }

            // Heights past the last visible position are reset to 0, so any old value there is
            // dropped until that row is seen again.
            for (int i = listView.getLastVisiblePosition() + 1; i < itemHeights.size(); i++) {
                itemHeights.get(i).setHeight(0);
            }
        }

        //通过累加itemHeights[0..first_position]来得到getScrollY()
        for (int i = 0; i < listView.getFirstVisiblePosition(); i++) {
            // Rows above the first visible one that were never laid out count as 0.
            scrollY += this.getItemHeights().get(i).getHeight();
        }
        int top = listView.getChildAt(0).getTop();
        // Example: rows 0 and 1 are cached at 100 and 120, and the first visible position is 2
        // with its child top at -30. scrollY is 220, so the result is 220 - (-30) = 250.
        int h = scrollY - top;
        return h;
    }

    //返回index及index之前所有项的高度
    public int sumHeightsThrough(int index) {
        int sum = 0;
        // Gives 0 when the cache is missing or index is past its end; a negative index also gives
        // 0 because the loop never runs.
        if (itemHeights != null && index < itemHeights.size()) {
            for (int i = 0; i <= index; i++) {
                sum += itemHeights.get(i).getHeight();
            }
        }
        return sum;
    }

    //避免出现索引和位置不对应
    public int getHeightAt(int position) {
        int height = 0;
        if (itemHeights != null && position < itemHeights.size()) {
            // Searches by stored position, not by index; entries made by ensureSize hold position
            // 0 until a height is recorded for them, and no match gives 0.
            for (int i = 0; i < itemHeights.size(); i++) {
                if (itemHeights.get(i).position == position) {
                    height = itemHeights.get(i).getHeight();
                    break;
                }
            }
        }
        return height;
    }

    public void setItem(int position, int height) {
        // Writes are ignored when the cache doesn't exist yet or position is past its end; only
        // ensureSize grows it.
        if (itemHeights != null && position < itemHeights.size()) {
            if (itemHeights.get(position) == null) {
                itemHeights.set(position, new IntegerValue(position, height));
            } else {
                itemHeights.get(position).setPosition(position);
                itemHeights.get(position).setHeight(height);
            }
        }
    }

    private <T> void ensureSize(ArrayList<T> ls, int size, Class<T> type) {
        if (ls == null) return;
        //长度已足够则直接返回
        int prevSize = ls.size();
        // Grows the list so that index size is valid, for example from 3 entries with size 5 by
        // adding indexes 3, 4 and 5. Entries are made by reflection, which needs a public
        // no-argument constructor.
        if (size < prevSize) {
            return;
        }
        ls.ensureCapacity(size + 1);
        for (int i = prevSize; i <= size; i++) {
            try {
                ls.add(type.newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    public ArrayList<IntegerValue> getItemHeights() {
        if (itemHeights == null) {
            itemHeights = new ArrayList<>();
        }
        return itemHeights;
    }

    /**
     * Mutable height record for one list position; position is kept beside the index for
     * getHeightAt's search.
     */
    public static class IntegerValue {
        private int position = 0;
        private int height = 0;

        public IntegerValue() {
        }

        public IntegerValue(int position, int height) {
            this.position = position;
            this.height = height;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

}
