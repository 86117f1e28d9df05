/*
 * Computes spacing around cells in a grid RecyclerView whose adapter mixes section title rows with
 * group cells, and gives offsets only to the two normal group-item layout types. Each title row it
 * sees is stored in lastTitlePosition, and later cells use it to turn their adapter position into
 * an index within their own section, which sets the column. So the result depends on the title
 * being measured before the cells under it, because the field persists across calls.
 */
package com.tencent.portfolio.groups.setting;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tencent.portfolio.R;

class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    /**
     * Most recent title position seen by getItemOffsets; shared state that carries from one call
     * to the next.
     */
    private int lastTitlePosition;
    private int leftEdge;
    private int rightEdge;

    GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int leftEdge, int rightEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Covers the first row and RecyclerView.NO_POSITION (-1), which both get zero offsets.
        if (position <= 0) {
            return; // 顶部条目不处理间隔
        }
        int itemType = parent.getAdapter().getItemViewType(position);
        if (itemType == R.layout.layout_group_management_title_item
                || itemType == R.layout.layout_group_manager_normal_item_title_myfollow
                || itemType == R.layout.layout_group_manager_setting_title_auto) {
            lastTitlePosition = position;
        }
        if (itemType != R.layout.layout_group_manager_normal_item
                && itemType != R.layout.layout_group_manager_normal_item_add_group) {
            return;
        }
        // 将位置换算为当前标题下的序号
        if (position <= lastTitlePosition)
            position -= 1;
        else
            position = position - (lastTitlePosition + 1);
        // Example: after a title at 5, adapter position 9 becomes 9 - 6 = 3; with spanCount 3 that
        // is column 0.
        int column = position % spanCount; // item column

        // Example with spacing 30 and spanCount 3, column 1: left = 30 - 10 = 20 and right = 20.
        // The first and last columns then get leftEdge and rightEdge instead. The first row gets
        // 20px on top, and every row gets 20px below.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (position % spanCount == 0) {
                outRect.left = leftEdge;
            }
            if ((position + 1) % spanCount == 0) {
                outRect.right = rightEdge;
            }
            if (position < spanCount) {
                outRect.top = 20;
            }
            outRect.bottom = 20;
        } else {
            // Same example here: column 1 gets left 10 and right 30 - 20 = 10. Only rows after the
            // first get a 20px top gap.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = 20;
            }
        }
    }
}
