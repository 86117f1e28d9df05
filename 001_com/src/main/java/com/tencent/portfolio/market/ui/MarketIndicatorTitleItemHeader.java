/*
 * Builds a row of equal-width column titles, each able to show a sort arrow or a dot, and tracks
 * which column is selected and in which direction. setIndexNum creates the slots and must run
 * before any other index method; setIndexState then fills in each slot's text and click behaviour.
 * A click on a clickable title flips or resets the sort direction, updates the arrows, reports the
 * column's code and label to the listener, and mirrors the selection to an optional linked header
 * through syncSelectedIndex. setSelectedIndex and syncSelectedIndex change the selection without
 * calling the listener.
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

/**
 * 通用首页指标标题列表（滚动表头）
 * - showDotIndicator                   点击时显示圆点表示选中了
 * - notifyItemClicked                  通知外部表头内部被点击了，并传入降/升排序
 * - public void syncSelectedIndex      同步表头点击行为，（通过LinkageView联动）
 */

public class MarketIndicatorTitleItemHeader extends LinearLayout {

    private LinearLayout titleContainer; // title 容器
    private MarketIndicatorTitleItemHeader linkageView; // 联动View（如果存在）
    private OnTitleItemClickListener itemClickListener = null; // 外部指定监听
    private List<View> titleViews = null; // 所有可能的标题view容器
    private List<IndexState> indexStates = null; // 每个标题指标slot状态
    /**
     * -1 means no selection; showDotIndicator ignores it.
     */
    private int selectedIndex = -1;
    /**
     * Direction from the last click or sync; the per-slot direction kept in IndexState is what the
     * toggling works from.
     */
    private boolean sortAscending = false;

    public MarketIndicatorTitleItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inner row holding the title views, so setIndexNum can rebuild it with removeAllViews.
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置表头点击回调
     */
    public void setOnTitleItemClickListener(OnTitleItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置一个联动view
     */
    public void setLinkageView(MarketIndicatorTitleItemHeader linkage) {
        linkageView = linkage;
    }

    /**
     * 设置标题个数
     */
    public void setIndexNum(int indexNum) {

        // A zero or negative count keeps the old slots unchanged.
        if (indexNum <= 0) return;

        titleViews = new ArrayList<>();
        indexStates = new ArrayList<>();
        selectedIndex = -1;
        titleContainer.removeAllViews();

        for (int i = 0; i < indexNum; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.da_pan_money_flows_right_title_item, null, false);
            // The tag carries the slot index, which the click handler reads back.
            itemView.setTag(Integer.valueOf(i));
            titleViews.add(itemView);// 缓存
            // A null placeholder lets setIndexState use set(idx, …); a slot still null here fails
            // when it is clicked or selected, because its state is read.
            indexStates.add(null);
            // Width 0 with weight 1 gives every title an equal share of the row.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.gravity = Gravity.CENTER_VERTICAL;
            titleContainer.addView(itemView, lp);
        }
        titleContainer.requestLayout();
    }

    /**
     * 设置指定标题指标的文字和参数
     *
     * @param idx       指标位置
     * @param title     标题
     * @param code      指标代码，点击时通过回调返回
     * @param label     指标名称，点击时通过回调返回
     * @param ascending 升降序
     * @param clickable 指标是否可点击
     */
    public void setIndexState(int idx, String title, String code, String label, boolean ascending, boolean clickable) {

        // Out-of-range indexes are ignored; titleViews must already exist from setIndexNum.
        if (idx < 0 || idx > titleViews.size() - 1) return;

        indexStates.set(idx, new IndexState(title, code, label, ascending, clickable));
        View itemView = titleViews.get(idx);

        if (itemView != null) {
            TextView titleText = itemView.findViewById(R.id.da_pan_header_title_text);
            titleText.setText(title);

            if (clickable) {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int indexTag = (int) v.getTag();

                        if (indexTag >= 0 && indexTag < titleViews.size()) {
                            // Switching columns gives the old column the dot and starts the new
                            // one in its stored direction. Clicking the selected column again
                            // flips its stored direction; e.g. stored false gives a descending
                            // arrow, the next click true, the next false, because updateSortIcon
                            // writes each result back.
                            if (indexTag != selectedIndex) {
                                showDotIndicator(selectedIndex); // 显示该项被选的标识
                                sortAscending = indexStates.get(indexTag).ascending;
                            } else {
                                sortAscending = !indexStates.get(indexTag).ascending;
                            }
                            selectedIndex = indexTag;
                            notifyItemClicked(indexTag, sortAscending);

                            // Forwards the click so a linked header shows the same selection; the
                            // linked header doesn't call its own listener.
                            if (linkageView != null) {
                                linkageView.syncSelectedIndex(indexTag, sortAscending);
                            }
                        }
                    }
                });
            } else {
                // 不能点击的样式
                titleText.setTextColor(0xffa7adb2);
                ImageView imageArrow = itemView.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
                imageArrow.setVisibility(View.GONE);
                ImageView imageDot = itemView.findViewById(R.id.da_pan_header_title_block_dot);
                imageDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置项目选中
     *
     * @param idx       指标坐标
     * @param ascending 升降序
     */
    public void setSelectedIndex(int idx, boolean ascending) {

        // Selects without calling the listener or the linked header and without toggling: the
        // given direction is shown and stored as it is.
        if (idx < 0 || idx > titleViews.size() - 1) return;

        if (idx != selectedIndex) {
            showDotIndicator(selectedIndex); // 显示该项被选的标识
        }
        selectedIndex = idx;
        updateSortIcon(idx, ascending);
    }

    /**
     * 同步表头点击行为，通过LinkageView联动
     */
    public void syncSelectedIndex(int indexTag, boolean ascending) {

        // Updates sortAscending the way a click does, but the icon and stored state take the
        // passed direction. It neither calls the listener nor forwards to its own linkageView, so
        // two headers linked to each other don't bounce the sync back and forth.
        if (indexTag < 0 || indexTag > titleViews.size() - 1) return;

        if (indexTag != selectedIndex) {
            showDotIndicator(selectedIndex); // 显示该项被选的标识
            sortAscending = indexStates.get(indexTag).ascending;
        } else {
            sortAscending = !indexStates.get(indexTag).ascending;
        }
        selectedIndex = indexTag;
        updateSortIcon(indexTag, ascending);
    }

    /**
     * 通知外部表头内部被点击了，并传入降/升排序
     */
    private void notifyItemClicked(int index, boolean ascending) {
        updateSortIcon(index, ascending);
        // Code and label come from the slot's IndexState, so setIndexState must have run for this
        // index.
        String type = indexStates.get(index).code;
        String label = indexStates.get(index).label;
        if (itemClickListener != null) {
            itemClickListener.onTitleItemClicked(this, index, ascending, type, label);
        }
    }

    /**
     * 被点击选中，更新升降icon
     */
    private void updateSortIcon(int index, boolean ascending) {

        if (index < 0 || index > titleViews.size() - 1) return;

        // The stored direction becomes the base for the next click's toggle.
        indexStates.get(index).ascending = ascending;
        View itemView = titleViews.get(index);

        if (itemView != null) {
            ImageView imageDot = itemView.findViewById(R.id.da_pan_header_title_block_dot);
            // The selected column shows only the arrow; the dot is shown on a column that lost the
            // selection.
            imageDot.setVisibility(View.GONE);
            ImageView imageArrow = itemView.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
            if (ascending) {
                imageArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else {
                imageArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
            imageArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击时显示圆点表示选中了
     */
    private void showDotIndicator(int index) {

        // Called with the previous selection, which is -1 before the first selection, in which
        // case it returns here.
        if (index < 0 || index > titleViews.size() - 1) return;

        View itemView = titleViews.get(index);
        if (itemView != null) {
            ImageView imageArrow = itemView.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
            imageArrow.setVisibility(View.GONE);
            ImageView imageDot = itemView.findViewById(R.id.da_pan_header_title_block_dot);
            imageDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 每个标题指标的状态
     */
    private class IndexState {

        String title;
        String code;
        String label;
        /**
         * Of the state fields, only this one changes after construction; updateSortIcon overwrites
         * it.
         */
        boolean ascending;
        boolean clickable;

        public IndexState(String title, String code, String label, boolean ascending, boolean clickable) {
            this.title = title;
            this.code = code;
            this.label = label;
            this.ascending = ascending;
            this.clickable = clickable;
        }
    }

    /**
     * 表头点击监听
     */
    public interface OnTitleItemClickListener {

        /**
         * 表头被点击时的回调
         *
         * @param headerView 被点击的表头
         * @param index      被点击的索引位置
         * @param ascending  被点击的标识的排序方式
         * @param index_code 被点击的索引代码
         * @param label      被点击的索引名称
         */
        void onTitleItemClicked(MarketIndicatorTitleItemHeader headerView, int index, boolean ascending, String index_code, String label);
    }
}
