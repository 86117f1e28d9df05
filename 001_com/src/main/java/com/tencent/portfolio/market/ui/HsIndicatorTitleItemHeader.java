/*
 * Draws a row of equal-width, sortable column titles and tracks which title is selected and in
 * which direction it sorts. setIndexNum must run first to create the slots, then bindItem or
 * bindItemWithStyle fills each slot with its title, code and starting direction. Clicking a
 * clickable title selects it, or flips its direction if it is already selected. The click redraws
 * the arrow, reports index, direction and code to the listener, and copies the selection into an
 * optional linked header through syncSelection. selectedIndex, sortAscending and the per-slot
 * IndexState list are the shared state behind all of this.
 */
package com.tencent.portfolio.market.ui;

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

import me.grantland.widget.AutofitTextView;

public class HsIndicatorTitleItemHeader extends LinearLayout {

    private LinearLayout container;  //横排的容器
    private OnTitleItemClickListener onTitleItemClickListener = null;  //监听
    private List<View> titleViews = null;  //标题view的viewlist
    private List<IndexState> indexStates = null;  //标题view的状态list
    /**
     * -1 means no title is selected, and every helper ignores it through its range check.
     */
    private int selectedIndex = -1;   //当前选择项
    /**
     * Direction picked by the last click or sync, and the value passed to the listener.
     */
    private boolean sortAscending = false;   //排序
    private int selectedTextColor;   //被选择项的字体颜色
    private int normalTextColor;   //未被选择项的字体颜色
    /**
     * Second header that receives each selection made here by click; the link is one-way unless
     * both headers set each other.
     */
    private HsIndicatorTitleItemHeader linkageView;

    public HsIndicatorTitleItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Colors are read once from the skin here and reused by resetItem and updateSortIndicator.
        this.selectedTextColor = SkinResourcesUtils.getColor(R.color.stockdetail_toolbar_selected_textcolor);
        this.normalTextColor = SkinResourcesUtils.getColor(R.color.stockdetail_toolbar_textcolor);

        container = new LinearLayout(context);
        LinearLayout.LayoutParams containParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, containParams);
    }

    //设置逻辑效果的点击监听
    public void setOnTitleItemClickListener(OnTitleItemClickListener listener) {
        this.onTitleItemClickListener = listener;
    }

    //设置联动的view
    public void setLinkageView(HsIndicatorTitleItemHeader view) {
        this.linkageView = view;
    }

    //创建index项并将view添加到容器
    public void setIndexNum(int indexNum) {
        // A count of zero or less keeps the existing slots and their bindings.
        if (indexNum <= 0) return;

        titleViews = new ArrayList<>();
        indexStates = new ArrayList<>();
        // Rebuilding drops every earlier binding, but selectedIndex keeps its old value.
        container.removeAllViews();

        for (int i = 0; i < indexNum; i++) {
            // Inflated without a parent, so the item's size comes from itemParams below.
            View titleItemView = LayoutInflater.from(getContext()).
                    inflate(R.layout.da_pan_money_flows_right_title_item, null, false);
            // The tag holds the slot index that the click listener reads back as the position.
            titleItemView.setTag(i);
            titleViews.add(titleItemView);
            // Null placeholder so a later bind can set() by index; a slot that is never bound
            // stays null.
            indexStates.add(null);

            // Zero width with weight 1 splits the row equally; for example, 4 slots each get a
            // quarter.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            itemParams.gravity = Gravity.CENTER_VERTICAL;
            container.addView(titleItemView, itemParams);
        }

        container.requestLayout();
    }


    public void bindItem(int index, final String title, final String code, final boolean ascending, final boolean clickable) {
        this.bindItemWithStyle(index, title, code, ascending, clickable, false);
    }

    //init title and list
    public void bindItemWithStyle(int index, final String title, final String code, final boolean ascending, final boolean clickable, boolean newStyle) {
        // titleViews is null until setIndexNum has run; an out-of-range index is ignored.
        if (index < 0 || index > titleViews.size() - 1) return;

        // The bound ascending value is the direction used the first time this title is clicked.
        indexStates.set(index, new IndexState(title, code, ascending, clickable));

        View itemView = titleViews.get(index);
        if (itemView == null) return;

        TextView textView = (TextView) itemView.findViewById(R.id.da_pan_header_title_text);
        // The new style allows two lines, right alignment and 12sp text.
        if (newStyle) {
            textView.setMaxLines(2);
            textView.setGravity(Gravity.RIGHT);
            textView.setTextSize(12);
        }
        textView.setText(title);
        //默认字体颜色
        textView.setTextColor(normalTextColor);


        if (clickable) {
            //用tag代表position
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (position < 0 || position >= titleViews.size()) return;

                    // Example: binding with ascending=false, the first click gives false, a second
                    // click gives !false=true, which updateSortIndicator stores, and a third click
                    // gives false again.
                    if (position != selectedIndex) {
                        resetItem(selectedIndex);
                        sortAscending = indexStates.get(position).ascending;
                    } else {
                        sortAscending = !indexStates.get(position).ascending;
                    }
                    selectedIndex = position;
                    notifyItemClicked(selectedIndex, sortAscending);

                    // syncSelection neither notifies its listener nor follows its own link, so two
                    // headers linked to each other do not loop.
                    if (linkageView != null) {
                        linkageView.syncSelection(selectedIndex, sortAscending);
                    }
                }
            });
        } else {
            // A title that cannot be clicked gets no listener, a muted color and no arrow.
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.common_sort_title_un_state_text_color));
            ImageView arrowView = (ImageView) itemView.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
            arrowView.setVisibility(View.GONE);

            ImageView dotView = (ImageView) itemView.findViewById(R.id.da_pan_header_title_block_dot);
        }
    }

    /**
     * Selects and draws the arrow without a listener call, without changing sortAscending and
     * without resetting the previously highlighted title.
     */
    public void setSelected(int index, boolean ascending) {
        if (index < 0 || index > titleViews.size() - 1) return;

        selectedIndex = index;
        updateSortIndicator(selectedIndex, ascending);
    }

    /**
     * Applies a selection from a linked header using the same toggle rule as a click. The arrow
     * and stored direction follow the ascending argument, and the target slot must already be
     * bound because its state is read.
     */
    public void syncSelection(int newSelectedIndex, boolean ascending) {
        if (newSelectedIndex < 0 || newSelectedIndex > titleViews.size() - 1) return;

        if (newSelectedIndex != selectedIndex) {
            resetItem(selectedIndex);
            sortAscending = indexStates.get(newSelectedIndex).ascending;
        } else {
            sortAscending = !indexStates.get(newSelectedIndex).ascending;
        }
        selectedIndex = newSelectedIndex;
        updateSortIndicator(selectedIndex, ascending);
    }

    private void notifyItemClicked(int index, boolean ascending) {
        // The arrow is drawn before the listener runs, so the listener sees the header already
        // updated.
        updateSortIndicator(index, ascending);

        String code = indexStates.get(index).code;
        if (onTitleItemClickListener != null) {
            onTitleItemClickListener.onTitleItemClicked(this, index, ascending, code);
        }
    }

    //更新选中项的样式和排序箭头
    private void updateSortIndicator(int index, boolean ascending) {
        if (index < 0 || index > titleViews.size() - 1) return;

        // The stored direction is the base for the next toggle on this title.
        indexStates.get(index).ascending = ascending;

        View itemView = titleViews.get(index);
        if (itemView == null) return;

        AutofitTextView textView = (AutofitTextView) itemView.findViewById(R.id.da_pan_header_title_text);
        textView.setTextColor(selectedTextColor);

        ImageView dotView = (ImageView) itemView.findViewById(R.id.da_pan_header_title_block_dot);
        // The dot shows only on titles that are not selected; resetItem brings it back.
        dotView.setVisibility(View.GONE);

        ImageView arrowView = (ImageView) itemView.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
        if (ascending) {
            arrowView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
        } else {
            arrowView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
        }
        arrowView.setVisibility(View.VISIBLE);
    }

    //重置view的样式
    private void resetItem(int index) {
        // An index of -1 at the first selection makes this a no-op.
        if (index < 0 || index > titleViews.size() - 1) return;
        View itemView = titleViews.get(index);
        if (itemView == null) return;

        AutofitTextView textView = (AutofitTextView) itemView.findViewById(R.id.da_pan_header_title_text);
        textView.setTextColor(normalTextColor);

        ImageView arrowView = (ImageView) itemView.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
        arrowView.setVisibility(View.GONE);

        ImageView dotView = (ImageView) itemView.findViewById(R.id.da_pan_header_title_block_dot);
        dotView.setVisibility(View.VISIBLE);
    }

    /**
     * Per-slot binding; click handling reads only code and ascending.
     */
    private class IndexState {
        String title;
        String code;
        boolean ascending = true;
        boolean clickable = false;

        public IndexState(String title, String code, boolean ascending, boolean clickable) {
            this.title = title;
            this.code = code;
            this.ascending = ascending;
            this.clickable = clickable;
        }
    }

    /**
     * 点击顶部title监听，用于处理逻辑
     */
    public interface OnTitleItemClickListener {
        /**
         * Called after a click, with the new direction and the code the title was bound with.
         */
        void onTitleItemClicked(HsIndicatorTitleItemHeader view, int index, boolean ascending, String code);
    }

}
