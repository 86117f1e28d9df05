/*
 * Draws a row of equal-width column titles for a sortable list and reports which column the user
 * picked and in which direction. setIndexNum must run first: it creates one title view per column
 * and the parallel headerViews and indexStates lists that every other method indexes. setIndexItem
 * fills a column's title and state and, for a sortable column, attaches a click handler. A click
 * passes through dispatchSelection, which redraws the arrow and then calls the listener with the
 * column's value. The selected column shows an up or down arrow, a column that loses the selection
 * shows a dot, and a non-sortable column shows neither.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class CDaPanMoneyFlowListViewHeader extends LinearLayout {
    /**
     * Direction of the current selection; every click recomputes it from the clicked column's
     * stored state.
     */
    private boolean ascending;
    private LinearLayout container;
    private List<View> headerViews;
    /**
     * Parallel to headerViews. Entries stay null until setIndexItem fills them, and each keeps its
     * column's last direction, so coming back to a column restores it.
     */
    private List<IndexState> indexStates;
    private OnTitleItemClickListener titleClickListener;
    /**
     * -1 means nothing is selected; the range checks make resetIndicator and
     * resetSelectedIndicator do nothing in that case.
     */
    private int selectedIndex = -1;

    public interface OnTitleItemClickListener {
        void onTitleItemClicked(CDaPanMoneyFlowListViewHeader header, int index, boolean ascending, String value);
    }

    public CDaPanMoneyFlowListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.titleClickListener = null;
        this.headerViews = null;
        this.indexStates = null;
        this.ascending = false;
        this.container = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.container, params);
    }

    public void setOnTitleItemClickListener(OnTitleItemClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setIndexNum(int num) {
        // A zero or negative count leaves the existing columns and lists unchanged.
        if (num <= 0) {
            return;
        }
        this.headerViews = new ArrayList();
        this.indexStates = new ArrayList();
        this.container.removeAllViews();
        for (int i = 0; i < num; i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.da_pan_money_flows_right_title_item, null, false);
            // The tag carries the column position so the click handler knows which column was hit.
            v.setTag(Integer.valueOf(i));
            this.headerViews.add(v);
            this.indexStates.add(null);
            // Zero width with weight 1 splits the row evenly; e.g. four columns each get a
            // quarter.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            lp.gravity = Gravity.CENTER_VERTICAL;
            this.container.addView(v, lp);
        }
        this.container.requestLayout();
    }

    public void setIndexItem(int index, String title, String value, boolean ascending, boolean canSort) {
        // Out-of-range indices are ignored; headerViews must already exist from setIndexNum.
        if (index < 0 || index > this.headerViews.size() - 1) {
            return;
        }
        this.indexStates.set(index, new IndexState(title, value, ascending, canSort));
        View v = this.headerViews.get(index);
        if (v == null) {
            return;
        }
        TextView titleText = (TextView) v.findViewById(R.id.da_pan_header_title_text);
        titleText.setText(title);
        if (canSort) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    int selectedNewIndex = ((Integer) v2.getTag()).intValue();
                    if (selectedNewIndex < 0 || selectedNewIndex >= CDaPanMoneyFlowListViewHeader.this.headerViews.size()) {
                        return;
                    }
                    // Clicking a new column clears the old column's arrow and starts from the new
                    // column's stored direction, while clicking the selected column again flips
                    // its direction. E.g. column 2 descending, clicked again, becomes ascending;
                    // clicking column 0, stored as descending, then selects 0 descending and
                    // column 2 shows a dot.
                    if (selectedNewIndex != CDaPanMoneyFlowListViewHeader.this.selectedIndex) {
                        CDaPanMoneyFlowListViewHeader.this.resetIndicator(CDaPanMoneyFlowListViewHeader.this.selectedIndex);
                        CDaPanMoneyFlowListViewHeader.this.ascending = ((IndexState) CDaPanMoneyFlowListViewHeader.this.indexStates.get(selectedNewIndex)).ascending;
                    } else {
                        CDaPanMoneyFlowListViewHeader.this.ascending = !((IndexState) CDaPanMoneyFlowListViewHeader.this.indexStates.get(selectedNewIndex)).ascending;
                    }
                    CDaPanMoneyFlowListViewHeader.this.selectedIndex = selectedNewIndex;
                    CDaPanMoneyFlowListViewHeader.this.dispatchSelection(selectedNewIndex, CDaPanMoneyFlowListViewHeader.this.ascending);
                }
            });
            // Sortable columns return here and keep the layout's own indicators and title colour.
            return;
        }
        // Non-sortable columns get the section title colour and lose both indicators.
        titleText.setTextColor(SkinResourcesUtils.getColor(R.color.markets_section_header_title_color));
        ImageView arrowImageView = (ImageView) v.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
        arrowImageView.setVisibility(View.GONE);
        ImageView mDotImageView = (ImageView) v.findViewById(R.id.da_pan_header_title_block_dot);
        mDotImageView.setVisibility(View.GONE);
    }

    /**
     * Sets the selection from code. It updates the arrow and the stored direction, but it neither
     * calls the listener nor resets the previous column, and setIndexItem must already have given
     * this index its state.
     */
    public void selectIndex(int index, boolean ascending) {
        if (index < 0 || index > this.headerViews.size() - 1) {
            return;
        }
        this.selectedIndex = index;
        updateArrow(index, ascending);
    }

    public class IndexState {
        public boolean ascending;
        public boolean sortable;
        public String title;
        public String value;

        public IndexState(String title, String value, boolean ascending, boolean sortable) {
            this.title = title;
            this.value = value;
            this.ascending = ascending;
            this.sortable = sortable;
        }
    }

    /**
     * The arrow is updated before the listener runs, so the header already shows the new order
     * during the callback.
     */
    private void dispatchSelection(int index, boolean ascending) {
        updateArrow(index, ascending);
        String data = this.indexStates.get(index).value;
        if (this.titleClickListener != null) {
            this.titleClickListener.onTitleItemClicked(this, index, ascending, data);
        }
    }

    private void updateArrow(int index, boolean ascending) {
        if (index < 0 || index > this.headerViews.size() - 1) {
            return;
        }
        // The direction is written back so a later click on this column toggles from it.
        this.indexStates.get(index).ascending = ascending;
        View v = this.headerViews.get(index);
        if (v == null) {
            return;
        }
        ImageView dotImageView = (ImageView) v.findViewById(R.id.da_pan_header_title_block_dot);
        dotImageView.setVisibility(View.GONE);
        ImageView arrowImageView = (ImageView) v.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
        if (ascending) {
            arrowImageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
        } else {
            arrowImageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
        }
        arrowImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a column to the unselected look: arrow hidden, dot shown.
     */
    private void resetIndicator(int index) {
        if (index < 0 || index > this.headerViews.size() - 1) {
            return;
        }
        View v = this.headerViews.get(index);
        if (v == null) {
            return;
        }
        ImageView arrowImageView = (ImageView) v.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
        arrowImageView.setVisibility(View.GONE);
        ImageView dotImageView = (ImageView) v.findViewById(R.id.da_pan_header_title_block_dot);
        dotImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the current selection the same unselected look, but selectedIndex is kept, so the next
     * click on that column still toggles its stored direction.
     */
    public void resetSelectedIndicator() {
        if (this.selectedIndex < 0 || this.selectedIndex > this.headerViews.size() - 1) {
            return;
        }
        View v = this.headerViews.get(this.selectedIndex);
        if (v == null) {
            return;
        }
        ImageView arrowImageView = (ImageView) v.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
        arrowImageView.setVisibility(View.GONE);
        ImageView dotImageView = (ImageView) v.findViewById(R.id.da_pan_header_title_block_dot);
        dotImageView.setVisibility(View.VISIBLE);
    }
}
