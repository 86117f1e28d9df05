/*
 * Computes per-item offsets for a RecyclerView grid whose rows mix section titles and grid items,
 * both told apart by their layout-resource view type. As rows are measured, the position of the
 * last title seen is kept in tabPosition, and each grid item is numbered from that title to find
 * its column and whether it sits in the first row. Only the two grid-item layouts receive offsets;
 * position 0, unknown positions and title rows get none.
 */
package com.tencent.portfolio.widget.column;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_widgetmodule.R;

/**
 * recyclerview 分割线
 */
public class ColumnGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int marginLeft;
    private int marginRight;

    /**
     * Adapter position of the most recently measured title row. It starts at 0 and is kept across
     * calls, so the result for an item depends on the order in which rows were measured.
     */
    private int tabPosition;

    public ColumnGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int marginLeft, int marginRight) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Covers NO_POSITION (-1) and the first row.
        if (position <= 0) {
            return;
        }
        //通过viewType来判断item的类型
        int viewType = parent.getAdapter().getItemViewType(position);
        //保存 title 的位置
        if (viewType == R.layout.column_groups_manage_group_title_one_light_panda ||
                viewType == R.layout.column_groups_manage_group_title_one_dark_panda ||
                viewType == R.layout.column_groups_manage_group_title_two_dark_panda
        ) {
            tabPosition = position;
        }
        //对GridView 布局的 Item 设置偏移量
        if (viewType == R.layout.column_groups_manage_item_light_panda ||
                viewType == R.layout.column_groups_manage_item_dark_panda) {
            //实际的Item 位置
            int itemPosition;
            // For an item at or before the remembered title, it is counted from position 1
            // (position 3 gives 2). After a title at 5, position 8 gives 8 - 5 - 1 = 2.
            if (position <= tabPosition) {
                itemPosition = position - 1;
            } else {
                itemPosition = position - tabPosition - 1;
            }

            int column = itemPosition % spanCount;
            if (includeEdge) {
                // With spacing 30 and spanCount 3, column 1 gets left 30 - 10 = 20 and right 20.
                // The first and last columns are then overridden by the side margins, and only the
                // first row gets a top gap.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (itemPosition % spanCount == 0) {
                    outRect.left = marginLeft;
                }
                if ((itemPosition + 1) % spanCount == 0) {
                    outRect.right = marginRight;
                }
                if (itemPosition < spanCount) {
                    outRect.top = 40;
                }
                //item的底部留空
                outRect.bottom = 40;
            } else {
                // With spacing 30 and spanCount 3: column 0 gets 0/20, column 1 gets 10/10 and
                // column 2 gets 20/0. Every row after the first gets a top gap of 40.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (itemPosition >= spanCount) {
                    outRect.top = 40;
                }
            }
        }
    }
}
