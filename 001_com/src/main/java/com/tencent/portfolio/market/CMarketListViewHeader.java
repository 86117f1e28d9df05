/*
 * Builds a vertical header bar for market lists: a tips row, hidden at first, above a container of
 * column cells. Each cell shows a title, a sort arrow and a dot, driven by a per-column
 * IndexState. setIndexNum or setColumnWeights builds the cells and replaces blockViews and
 * indexStates together, so one of them must run before any per-column setter. setToggleBlock or
 * setCyclingBlock then gives a column its state and a click handler. Toggle clicks set the sort
 * column and direction, notify OnBlockClickListener and mirror the choice to a linked header,
 * while cycling clicks step through titles and notify OnBlockTypeChangeListener. The click
 * handlers, selectBlock and selectBlockText all share one selectedIndex and selectedAscending
 * pair.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CMarketListViewHeader extends LinearLayout {
    private Context context;
    private OnBlockClickListener blockClickListener = null;
    private OnBlockTypeChangeListener blockTypeChangeListener = null;

    private List<View> blockViews = null;
    /**
     * Kept parallel to blockViews: entry i stays null until setToggleBlock or setCyclingBlock
     * gives column i a state, and only selectBlockText and clearSelection check for that null
     * before reading it.
     */
    private List<IndexState> indexStates = null;
    /**
     * Column highlighted as the sort column, or -1 for none; resetBlockStyle drops -1 through its
     * bounds check, so the first selection restyles no earlier column.
     */
    private int selectedIndex = -1;
    /**
     * Direction of the highlighted column: taken from IndexState.checked when a new column is
     * picked, flipped when the same column is clicked again.
     */
    private boolean selectedAscending = false;
    /**
     * Read only by setIndexNum, so it must be set before that call to change which cells are
     * inflated.
     */
    private int alignMode = 0; // 0: same cell for every column, otherwise distinct first and last cells

    /**
     * Delegates to the two-argument constructor, which already stores the context; the assignment
     * after it repeats that.
     */
    public CMarketListViewHeader(Context context) {
        this(context, null);
        this.context = context;
    }

    public CMarketListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The cells sit in their own container so the rebuild methods and setBackgroundColor work
        // on them without touching the tips row.
        cellContainer = new LinearLayout(context);
        cellContainer.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color));

        placeHolderView = new LinearLayout(context);

        // Inflated without a parent, so its layout parameters come from the addView call below.
        delayTipsView = LayoutInflater.from(context).inflate(R.layout.market_hot_stock_delay_tips_layout, null, false);

        // delayParams, with the fixed function-bar height, goes to the cell row, while the
        // wrap-content unDelayParams goes to the tips view.
        LinearLayout.LayoutParams delayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.markets_functionbar_height));
        LinearLayout.LayoutParams unDelayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        this.setOrientation(LinearLayout.VERTICAL);
        this.addView(delayTipsView, unDelayParams);
        this.addView(cellContainer, delayParams);

        // Stays hidden until refreshDelayTips decides from the HK pay state whether to show it.
        delayTipsView.setVisibility(View.GONE);
    }

    /**
     * Second header kept in step with this one: clicks here push the same title option or sort
     * selection to it through methods that do not notify its own listeners.
     */
    private CMarketListViewHeader linkageView;

    public CMarketListViewHeader getLinkageView() {
        return linkageView;
    }

    public void setLinkageView(CMarketListViewHeader linkageView) {
        this.linkageView = linkageView;
    }

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    /**
     * Rebuilds the row as count equal-width cells; the new lists drop all earlier states and click
     * handlers, and a count of zero or less leaves everything unchanged. With alignMode non-zero
     * and count 3, cells 0, 1 and 2 use layouts 15, 14 and 16; with count 1 the first-cell branch
     * wins, so only layout 15 is used.
     */
    public void setIndexNum(int count) {
        if (count <= 0) {
            return;
        }

        blockViews = new ArrayList<>();
        indexStates = new ArrayList<>();
        View view = null;

        cellContainer.removeAllViews();

        for (int i = 0; i < count; i++) {
            if (alignMode == 0) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.market_14_list_view_header_cell, null, false);
            } else if (i == 0) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.market_15_list_view_header_cell, null, false);
            } else if (i == count - 1) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.market_16_list_view_header_cell, null, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.market_14_list_view_header_cell, null, false);
            }

            // The tag holds the column index; click handlers read it back to find their column.
            view.setTag(i);

            blockViews.add(view);
            indexStates.add(null);

            // Width 0 with weight 1 splits the container width evenly among the cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);

            cellContainer.addView(view, params);
        }
        cellContainer.requestLayout();
    }

    /**
     * Receives the column and its new direction after a toggle column is clicked and its arrow has
     * been redrawn.
     */
    public interface OnBlockClickListener {
        void onBlockClicked(CMarketListViewHeader header, int index,
                            boolean ascending);
    }

    public void setOnBlockClickListener(OnBlockClickListener listener) {
        blockClickListener = listener;
    }

    /**
     * The arrow is redrawn before the listener runs, so the listener sees the header already in
     * its new state.
     */
    private void notifyBlockClicked(int index, boolean ascending) {
        updateSortArrow(index, ascending);

        if (blockClickListener != null) {
            blockClickListener.onBlockClicked(this, index, ascending);
        }
    }

    /**
     * Receives the column and the values entry of the newly chosen option after a cycling column
     * is clicked.
     */
    public interface OnBlockTypeChangeListener {
        void onTypeChanged(CMarketListViewHeader header, int index, String param);
    }

    public void setOnTypeChangeListener(OnBlockTypeChangeListener listener) {
        blockTypeChangeListener = listener;
    }

    /**
     * type indexes both titles and values, so values needs at least as many entries as the cycle
     * length taken from titles.
     */
    private void notifyTypeChanged(int index, int type) {
        setBlockTextIndex(index, type);

        if (blockTypeChangeListener != null) {
            IndexState indexState = indexStates.get(index);
            blockTypeChangeListener.onTypeChanged(this, index, indexState.values[type]);
        }
    }

    /**
     * Per-column state. For toggle columns checked is the ascending flag, with titles[0] and
     * values[0] for descending and titles[1] and values[1] for ascending; for cycling columns
     * selectedOption indexes titles and values.
     */
    public class IndexState {
        public boolean checked = false;
        public int selectedOption;
        public String[] values = null;
        public String[] titles = null;

        public IndexState(int selectedOption, String[] titles, String[] values) {
            this.selectedOption = selectedOption;
            this.titles = titles;
            this.values = values;
        }

        public IndexState(boolean checked, String[] titles, String[] values) {
            this.checked = checked;
            this.titles = titles;
            this.values = values;
        }
    }

    private int newLayoutMode = 0; // Column cell layout style, see method setNewLayoutMode
    private LinearLayout cellContainer;
    /**
     * Fixed-width empty view placed before the cells; the same instance is added on every rebuild,
     * which works because removeAllViews detaches it first.
     */
    private LinearLayout placeHolderView;

    /**
     * Sets the cell layout style used by setColumnWeights.
     * 0: same cell for every column; 1: left, center, right;
     * 2: left, centered cells with dot, right last; 3: left with dot, centered cells with dot, right last;
     * 4: left with dot, center with dot, right. Any other value adds no cells.
     */
    public void setNewLayoutMode(int mode) {
        newLayoutMode = mode;
    }

    /**
     * Lays out count cells after a placeholder, each weighted by weights[i].
     */
    public void setColumnWeights(int count, int[] weights) {
        // Both guards return before anything is cleared, so a non-positive count or a weights
        // array of another length keeps the old cells.
        if (count <= 0) {
            return;
        }
        if (weights.length != count) {
            return;
        }
        blockViews = new ArrayList<>();
        indexStates = new ArrayList<>();
        View view = null;

        cellContainer.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.market_list_head_place_holder_width),
                LinearLayout.LayoutParams.MATCH_PARENT);

        cellContainer.addView(placeHolderView, params);

        for (int i = 0; i < count; i++) {
            // Modes 1 and 4 use the centre layout only at index 1 and the right layout for every
            // later column, while modes 2 and 3 use the right layout only for the last one. With
            // count 4, mode 1 gives left, center, right, right and mode 2 gives left,
            // center-with-dot, center-with-dot, right.
            switch (newLayoutMode) {
                case 1:
                    if (i == 0) {// left
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_left_cell, null, false);
                    } else if (i == 1) { // center
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_center_cell, null, false);
                    } else { // right
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_right_cell, null, false);
                    }
                    break;
                case 4:
                    if (i == 0) {// left
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_left_cell_with_dot, null, false);
                    } else if (i == 1) { // center
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_center_cell_with_dot, null, false);
                    } else { // right
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_right_cell, null, false);
                    }
                    break;
                case 2:
                    if (i == 0) {// left
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_left_cell, null, false);
                    } else if (i == count - 1) { // right
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_right_cell, null, false);
                    } else { // center
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_center_cell_with_dot, null, false);
                    }
                    break;
                case 3:
                    if (i == 0) {// left
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_left_cell_with_dot, null, false);
                    } else if (i == count - 1) { // right
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_right_cell, null, false);
                    } else { // center
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.market_list_view_header_gravity_center_cell_with_dot, null, false);
                    }
                    break;
                case 0:
                    view = LayoutInflater.from(getContext()).inflate(
                            R.layout.market_14_list_view_header_cell, null, false);
                    break;
                default:
                    view = null;
                    break;
            }

            // An unknown mode returns on the first column, after the container was emptied and the
            // placeholder added, so the header is left with the placeholder, no cells and empty
            // lists.
            if (view == null) {
                return;
            }

            view.setTag(i);

            blockViews.add(view);
            indexStates.add(null);

            // Width 0 with weight weights[i] shares the width left after the placeholder; weights
            // {2, 1, 1} give the first cell half of it.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, weights[i]);

            cellContainer.addView(view, params1);
        }

        cellContainer.requestLayout();
    }

    /**
     * Turns a column into a plain label: removes its click handler and hides the arrow and dot,
     * but leaves its IndexState as it was.
     */
    public void setBlockTitle(int index, String title) {
        if (index < 0 || index > blockViews.size() - 1) {
            return;
        }

        View view = blockViews.get(index);
        view.setOnClickListener(null);
        AutofitTextView titleTextView = (AutofitTextView) view.findViewById(R.id.block_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        View arrowView = view.findViewById(R.id.block_arrow);
        View dotView = view.findViewById(R.id.block_dot);
        if (arrowView != null) {
            arrowView.setVisibility(View.GONE);
        }
        if (dotView != null) {
            dotView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a column into a cycling selector starting at defaultTitleIndex; each click moves to
     * the next title and wraps after the last.
     */
    public void setCyclingBlock(int index, final String[] titles, int defaultTitleIndex,
                                int drawableId, final String[] values) {
        indexStates.set(index, new IndexState(defaultTitleIndex, titles, values));
        if (index < 0 || index > blockViews.size() - 1) {
            return;
        }

        // The cycle length is fixed from this titles array, so a later setBlockTitles call with a
        // different length keeps this count.
        final int count = titles.length;
        View view = blockViews.get(index);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The column comes from the view tag, so the handler follows the position given
                // when the cell was built.
                int tag = (Integer) v.getTag();
                if (tag < 0 || tag >= blockViews.size()) {
                    return;
                }

                // With three titles and option 2 selected, (2 + 1) % 3 gives 0 and wraps back to
                // the first title.
                int type = (indexStates.get(tag).selectedOption + 1) % count;
                indexStates.get(tag).selectedOption = type;

                notifyTypeChanged(tag, type);

                // The linked header only shows the same title; its selectedOption is set but its
                // listener is not called.
                if (linkageView != null) {
                    linkageView.setBlockTextIndex(tag, type);
                }
            }
        });
        AutofitTextView titleTextView = (AutofitTextView) view.findViewById(R.id.block_title);
        if (titleTextView != null) {
            titleTextView.setText(titles[defaultTitleIndex]);
        }

        View arrowView = view.findViewById(R.id.block_arrow);
        TextView dotView = (TextView) view.findViewById(R.id.block_dot);
        if (arrowView != null) {
            arrowView.setVisibility(View.GONE);
        }
        if (dotView != null) {
            dotView.setVisibility(View.VISIBLE);
            // setText with an int treats it as a string resource id, so the dot shows that
            // resource's text.
            dotView.setText(drawableId);
        }
    }

    /**
     * Turns a column into a sortable toggle and at once selects it in the given direction through
     * selectBlockText, which also restyles every other column; index must be one of the built
     * cells.
     */
    public void setToggleBlock(int index, String[] titles, boolean ascending,
                               final String[] values) {
        indexStates.set(index, new IndexState(ascending, titles, values));
        View view = blockViews.get(index);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                if (index < 0 || index >= blockViews.size()) {
                    return;
                }

                // Clicking a different column starts from that column's stored direction, while
                // clicking the selected one flips it. A column stored as descending shows
                // descending on its first click and ascending on the second.
                if (index != selectedIndex) {
                    resetBlockStyle(selectedIndex);
                    selectedAscending = indexStates.get(index).checked;
                } else {
                    selectedAscending = !indexStates.get(index).checked;
                }
                selectedIndex = index;

                notifyBlockClicked(index, selectedAscending);

                if (linkageView != null) {
                    // notifyBlockClicked has already written selectedAscending back into checked
                    // through updateSortArrow, so the linked header receives the direction just
                    // chosen.
                    linkageView.selectBlock(index, indexStates.get(index).checked);
                }
            }
        });
        selectBlockText(index, ascending);
    }

    /**
     * Applies a selection from outside, such as a linked header, without notifying listeners. For
     * a new column the stored direction wins and the ascending argument is ignored; for the
     * selected column the argument is used.
     */
    public void selectBlock(int index, boolean ascending) {
        if (index < 0 || index > blockViews.size() - 1) {
            return;
        }

        if (index != selectedIndex) {
            resetBlockStyle(selectedIndex);
            selectedAscending = indexStates.get(index).checked;
        } else {
            selectedAscending = ascending;
        }
        selectedIndex = index;

        updateSortArrow(index, selectedAscending);
    }

    /**
     * Shows the sort arrow and title for the given block in the given direction.
     */
    public void updateSortArrow(int index, boolean ascending) {
        if (index < 0 || index > blockViews.size() - 1) {
            return;
        }
        // The direction is stored so the next toggle click and selectBlock start from it.
        indexStates.get(index).checked = ascending;
        View view = blockViews.get(index);
        if (view != null) {
            View dotView = view.findViewById(R.id.block_dot);
            if (dotView != null) {
                dotView.setVisibility(View.GONE);
            }
        }
        if (view != null) {
            TextView titleTextView = (TextView) view.findViewById(R.id.block_title);
            ImageView arrowView = (ImageView) view.findViewById(R.id.block_arrow);
            // titles[1] labels ascending and titles[0] descending, so a toggle column needs at
            // least two titles, and its cell must contain both title and arrow views.
            if (ascending) {
                arrowView.setImageDrawable(SkinResourcesUtils
                        .getDrawable(R.drawable.my_groups_triangle_up_sort));
                titleTextView.setText(indexStates.get(index).titles[1]);
            } else {
                arrowView.setImageDrawable(SkinResourcesUtils
                        .getDrawable(R.drawable.my_groups_triangle_down_sort));
                titleTextView.setText(indexStates.get(index).titles[0]);
            }

            titleTextView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
            arrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows option type for a column and stores it as selectedOption without notifying anyone;
     * type must be a valid index into titles.
     */
    public void setBlockTextIndex(int index, int type) {
        if (index < 0 || index > blockViews.size() - 1) {
            return;
        }
        indexStates.get(index).selectedOption = type;
        View view = blockViews.get(index);
        if (view != null) {
            TextView titleTextView = (TextView) view.findViewById(R.id.block_title);
            titleTextView.setText(indexStates.get(index).titles[type]);
        }
    }

    /**
     * Returns a column to its unselected look: arrow hidden, dot shown if the cell has one, title
     * in the section header colour. The cell layout is expected to contain both a title and an
     * arrow view.
     */
    private void resetBlockStyle(int index) {
        if (index < 0 || index > blockViews.size() - 1) {
            return;
        }
        View view = blockViews.get(index);
        if (view != null) {
            View arrowView = view.findViewById(R.id.block_arrow);
            arrowView.setVisibility(View.GONE);
            View dotView = view.findViewById(R.id.block_dot);
            if (dotView != null) {
                dotView.setVisibility(View.VISIBLE);
            }
            TextView textView = (TextView) view.findViewById(R.id.block_title);
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.markets_section_header_title_color));
        }
    }

    /**
     * Replaces the titles and shows titles[0] whatever the current option or direction; the column
     * must already have an IndexState.
     */
    public void setBlockTitles(int index, String[] titles) {
        if (index < 0 || index > blockViews.size() - 1) {
            return;
        }
        indexStates.get(index).titles = titles;
        View view = blockViews.get(index);
        if (view != null) {
            TextView titleTextView = (TextView) view.findViewById(R.id.block_title);
            if (titleTextView != null) {
                titleTextView.setText(titles[0]);
            }
        }
    }


    /**
     * Makes index the sort column in one pass over every cell and returns that column's values
     * entry for the direction. Returns null when index is out of range, the lists are not built or
     * the column has no state.
     */
    public String selectBlockText(int index, boolean ascending /* Incoming state */) {
        if (index < 0 || blockViews == null || indexStates == null || index > blockViews.size() - 1) {
            return null;
        }

        if (indexStates.get(index) == null) {
            return null;
        }

        selectedIndex = index;
        String selectedValue = null;

        for (int i = 0; i < blockViews.size(); i++) {
            View view = blockViews.get(i);
            if (view != null) {
                TextView titleTextView = (TextView) view.findViewById(R.id.block_title);
                ImageView arrowView = (ImageView) view.findViewById(R.id.block_arrow);
                View dotView = view.findViewById(R.id.block_dot);

                if (i == selectedIndex && indexStates.get(i) != null) {
                    selectedAscending = ascending;
                    // ascending true picks values[1] and titles[1], false picks index 0 of each.
                    int valueIndex = selectedAscending ? 1 : 0;
                    selectedValue = indexStates.get(i).values[valueIndex];

                    if (titleTextView != null) {
                        int textIndex = selectedAscending ? 1 : 0;
                        titleTextView.setText(indexStates.get(i).titles[textIndex]);
                        titleTextView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
                    }

                    if (arrowView != null) {
                        arrowView.setVisibility(View.VISIBLE);
                        if (ascending) {
                            arrowView.setImageDrawable(SkinResourcesUtils
                                    .getDrawable(R.drawable.my_groups_triangle_up_sort));
                        } else {
                            arrowView.setImageDrawable(SkinResourcesUtils
                                    .getDrawable(R.drawable.my_groups_triangle_down_sort));
                        }
                    }

                    if (dotView != null) {
                        dotView.setVisibility(View.GONE);
                    }
                } else {
                    if (arrowView != null) {
                        arrowView.setVisibility(View.GONE);
                    }
                    // The dot is shown again only on columns that have a state; columns without
                    // one keep their dot as it was.
                    if (indexStates.get(i) != null && dotView != null) {
                        dotView.setVisibility(View.VISIBLE);
                    }

                    if (titleTextView != null) {
                        titleTextView.setTextColor(SkinResourcesUtils.getColor(R.color.markets_section_header_title_color));
                    }
                }
            }
        }

        return selectedValue;
    }

    /**
     * Clears the highlight on every column: selectedIndex becomes -1, arrows are hidden and titles
     * recoloured, but dots are not shown again and the stored directions stay.
     */
    public void clearSelection() {
        selectedIndex = -1;

        for (int i = 0; i < blockViews.size(); i++) {
            View view = blockViews.get(i);
            if (view != null) {
                TextView titleTextView = (TextView) view.findViewById(R.id.block_title);
                ImageView arrowView = (ImageView) view.findViewById(R.id.block_arrow);

                if (indexStates != null && indexStates.get(i) != null) {
                    titleTextView.setTextColor(SkinResourcesUtils.getColor(R.color.markets_section_header_title_color));
                } else {
                    titleTextView.setTextColor(SkinResourcesUtils.getColor(R.color.markets_section_header_title_color));
                }

                if (arrowView != null) {
                    arrowView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void refreshLayout() {
        cellContainer.requestLayout();
    }

    /**
     * Colours only the cell row; super is not called, so this layout's own background and the tips
     * row keep their colours.
     */
    @Override
    public void setBackgroundColor(int color) {
        cellContainer.setBackgroundColor(color);
        cellContainer.requestLayout();
    }

    private View delayTipsView = null;

    /**
     * Shows the tips row only when HKPayManager reports the HK state as not valid, and makes a
     * click on it open the router page.
     */
    private void updateDelayTips() {
        if (null != delayTipsView) {
            if (HKPayManager.getInstance().isHkValid()) {
                delayTipsView.setVisibility(View.GONE);
            } else {
                delayTipsView.setVisibility(View.VISIBLE);
            }
        }
        delayTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevel2Page();
            }
        });
    }

    public void refreshDelayTips() {
        updateDelayTips();
    }

    /**
     * Builds a bundle with the package path looked up for the app id, a route carrying a market=hk
     * query, a pay-type value and the app id, then jumps through RouterFactory. The cast means the
     * header must be created with an Activity context.
     */
    private void openLevel2Page() {
        Bundle params = new Bundle();
        params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2"));
        params.putString("shyRouterUrl", "index?market=hk");
        params.putInt("pay_type_param_constant", 1001);
        params.putString("shyAppID", "com.tencent.shy.level2");
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", params);
    }

    /**
     * Restores the default skin colour after setBackgroundColor changed it.
     */
    public void resetBackground() {
        cellContainer.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color));
    }
}
