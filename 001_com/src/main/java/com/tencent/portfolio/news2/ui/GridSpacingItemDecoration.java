/*
 * Spaces grid cells in a RecyclerView whose rows mix section titles and cells, counting each
 * cell's column from the title above it rather than from the start of the list. getItemOffsets
 * stores the position of each title it meets in headerPosition and uses it for the cells that
 * follow, so the results depend on offsets being requested from top to bottom. Only cell rows get
 * offsets.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.portfolio.R;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    private int leftEdge;
    private int rightEdge;

    /**
     * The last title row met by getItemOffsets; this value is shared across calls.
     */
    private int headerPosition;

    GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int leftEdge, int rightEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        // Position 0 and NO_POSITION (-1) get no offsets.
        if (position <= 0) {
            return;
        }

        int viewType = parent.getAdapter().getItemViewType(position);
        if (viewType == R.layout.layout_news_column_all_group_title
                || viewType == R.layout.layout_news_column_title) {
            headerPosition = position;
        }

        if (viewType == R.layout.layout_news_column_item
                || viewType == R.layout.layout_news_column_table_item) {

            // 换算为所在分区内的序号
            int header = headerPosition;
            if (position <= headerPosition) {
                // An item at or before the remembered header is counted from the nearest header
                // above it, or from adapter position 1 if there is none.
                header = position - 1;
                while (header > 0) {
                    int type = parent.getAdapter().getItemViewType(header);
                    if (type == R.layout.layout_news_column_all_group_title
                            || type == R.layout.layout_news_column_title) {
                        break;
                    }
                    header--;
                }
            }
            // For example, a cell at 8 under a title at 5 becomes section index 8 - (5 + 1) = 2.
            position -= header + 1;
            int column = position % spanCount;

            // This uses integer math. With spanCount 4 and spacing 20, column 2 gets left 20 -
            // 40/4 = 10 and right 60/4 = 15, while the outer columns take leftEdge and rightEdge
            // instead.
            if (includeEdge) {
                // spacing - column * ((1f / spanCount) * spacing)
                outRect.left = spacing - column * spacing / spanCount;
                // (column + 1) * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount;

                if (position % spanCount == 0) {
                    outRect.left = leftEdge;
                }

                if ((position + 1) % spanCount == 0) {
                    outRect.right = rightEdge;
                }

                // Only the first row of a section gets 40 on top; every cell gets 40 below.
                if (position < spanCount) {
                    outRect.top = 40;
                }
                outRect.bottom = 40;
            } else {
                // column * ((1f / spanCount) * spacing)
                outRect.left = column * spacing / spanCount;
                // spacing - (column + 1) * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Without edges, column 0 gets left 0 and the last column gets right 20 - 80/4 =
                // 0. Rows after the first get 40 on top.
                if (position >= spanCount) {
                    outRect.top = 40;
                }
            }

        }

    }
}
