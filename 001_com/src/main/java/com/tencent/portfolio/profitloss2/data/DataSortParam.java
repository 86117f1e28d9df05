package com.tencent.portfolio.profitloss2.data;

/**
 * Sort state of the profit/loss SortToolBar: the selected column (1-7 holding columns, 8-9
 * history columns), the column last sorted, and the sort mode (0 none, 1 ascending, 2 descending).
 */
public class DataSortParam {
    public int sortKey = 1;
    public int savedSortKey = 1;
    public int sortMode = 0;

    /** Holding list: back to its first column, unsorted. */
    public void resetSort() {
        sortKey = 1;
        savedSortKey = 1;
        sortMode = 0;
    }

    /** History list: over to its first column, unsorted. */
    public void setAlternateSort() {
        sortKey = 8;
        savedSortKey = 8;
        sortMode = 0;
    }
}
