/*
 * A grid layout for GroupedRecyclerViewAdapter. Positions the adapter reports as header or footer
 * span every column, and each child takes one column.
 */
package com.tencent.portfolio.widget.groupedrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 分组列表的网格布局：组头和组尾占满一行，子项各占一格
 */
public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedGridLayoutManager(Context context, final int spanCount, final GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is asked for each position, so the spans follow its current group
                // structure.
                return adapter.isHeaderOrFooter(position) ? spanCount : 1;
            }
        });
    }
}
