/*
 * Lays out a row of inflated title views, each paired by position with an IndexState holding its
 * text, sort order and whether it sorts. Callers run createTitles first, then setTitle for every
 * index, and may then call setSortState. A click on a sortable title steps its order and makes it
 * the only sorted column. It then redraws arrows and text colors through refreshTitleStates and
 * reports the new order to the listener. Sort order 1 shows the up arrow, -1 the down arrow, and
 * any other value the neutral arrow.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可排序的标题栏，点击可排序的title会切换其排序方式
 */
public class SortView2 extends LinearLayout {
    /**
     * Text colors for sorted and unsorted titles. A value of 0 means the title keeps its current
     * color, so a color whose value is 0 is never applied.
     */
    private int selectTextColor = 0;
    private int unSelectTextColor = 0;
    private OnTitleItemClickListener titleItemClickListener = null;
    private List<View> titleViews = null;
    private List<IndexState> indexStates = null;
    /**
     * Index last set through setSortState or a click; -1 before either has happened.
     */
    private int lastClickedIndex = -1;

    public SortView2(Context context) {
        this(context, null);
    }

    public SortView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTitleItemClickListener(OnTitleItemClickListener listener) {
        this.titleItemClickListener = listener;
    }

    /**
     * 根据title个数创建title
     *
     * @param titleCount Title个数
     */
    public void createTitles(int titleCount, int titleViewId) {
        // A count of zero or less returns without clearing anything, so earlier titles stay in
        // place.
        if (titleCount <= 0) {
            return;
        }
        titleViews = new ArrayList<>();
        indexStates = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < titleCount; i++) {
            // Each layout must have a LinearLayout root. Inflating with this view as parent but
            // without attaching gives the title this view's layout params before addView. The tag
            // holds the index, which the click handler reads back.
            LinearLayout titleView = (LinearLayout) LayoutInflater.from(getContext()).inflate(titleViewId, this, false);
            titleView.setTag(i);
            titleViews.add(titleView);
            // Slots start as null, so setTitle must fill every index before setSortState or
            // refreshTitleStates reads them.
            indexStates.add(null);
            addView(titleView);
        }
        requestLayout();
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setUnSelectTextColor(int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
    }

    /**
     * 设置title上的字符 以及其点击事件
     *
     * @param index    第几个title
     * @param text     title内容
     * @param DimText  淡化文字，如果没有，传入null即可
     * @param sortable 是否点击后可排序改变，false不排序，true排序
     */
    public void setTitle(final int index, String text, String DimText, int sortOrder, boolean sortable) {
        // Indexes out of range are ignored. createTitles must already have run, since titleViews
        // starts as null.
        if (index < 0 || index > titleViews.size() - 1) {
            return;
        }
        indexStates.set(index, new IndexState(text, DimText, sortOrder, sortable));
        View titleView = titleViews.get(index);

        if (titleView != null) {
            TextView titleTextView = (TextView) titleView.findViewById(R.id.da_pan_header_title_text);
            titleTextView.setText(text);

            if (sortable) {
                // Only sortable titles get a click handler. The handler takes the index from the
                // view's tag rather than from the captured parameter.
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        if (index < 0 || index >= titleViews.size()) {
                            return;
                        }
                        // Each click steps the order down and wraps -2 to 1, so the order cycles
                        // 0, -1, 1, 0: neutral, then the down arrow, then the up arrow.
                        indexStates.get(index).sortOrder--;
                        if (indexStates.get(index).sortOrder == -2) {
                            indexStates.get(index).sortOrder = 1;
                        }

                        setSortState(index, indexStates.get(index).sortOrder);
                        lastClickedIndex = index;
                        notifyTitleClicked(index, indexStates.get(index).sortOrder);
                    }
                });
            }
        }
    }

    /**
     * Returns null for an index at or past the title count.
     */
    public View getTitleView(int index) {
        if (index < titleViews.size())
            return titleViews.get(index);
        return null;
    }

    /**
     * 设置某个title的排序方式，不希望自动触发单个title的点击事件
     *
     * @param index     第几个title
     * @param sortOrder 排序方式
     */
    public void setSortState(int index, int sortOrder) {
        if (index < 0 || index > titleViews.size() - 1) {
            return;
        }
        // Only the given column keeps an order; every other column is set to 0 before arrows and
        // colors are redrawn.
        lastClickedIndex = index;
        for (int i = 0; i < titleViews.size(); i++) {
            IndexState state = indexStates.get(i);
            if (i == index) {
                state.sortOrder = sortOrder;
            } else {
                state.sortOrder = 0;
            }
        }

        refreshTitleStates();
    }

    /**
     * 刷新Title三角状态
     */
    private void refreshTitleStates() {
        // A sortable title shows the arrow for its order, and takes the select color when its
        // order is 1 or -1. A title that does not sort hides its arrow and takes the unselect
        // color.
        for (int i = 0; i < titleViews.size(); i++) {
            View titleView = titleViews.get(i);
            IndexState state = indexStates.get(i);
            TextView tv = (TextView) titleView.findViewById(R.id.da_pan_header_title_text);
            if (state.sortable) { //可排序的列
                ImageView imageView = (ImageView) titleView.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
                if (state.sortOrder == 1) {
                    if (selectTextColor != 0) {
                        tv.setTextColor(selectTextColor);
                    }
                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
                } else if (state.sortOrder == -1) {
                    if (selectTextColor != 0) {
                        tv.setTextColor(selectTextColor);
                    }
                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
                } else {
                    if (unSelectTextColor != 0) {
                        tv.setTextColor(unSelectTextColor);
                    }
                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
                }
            } else {
                View arrow = titleView.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
                arrow.setVisibility(GONE);
                if (unSelectTextColor != 0) {
                    tv.setTextColor(unSelectTextColor);
                }
            }
        }
    }

    /**
     * title状态
     */
    public class IndexState {
        /**
         * Title text and its sort state. Clicks and setSortState change sortOrder in place.
         */
        public String title;
        public int sortOrder;
        public boolean sortable;

        public IndexState(String title, String dimText, int sortOrder, boolean sortable) {
            this.title = title;
            this.sortOrder = sortOrder;
            this.sortable = sortable;
        }
    }

    /**
     * SortView中Title Item的点击事件
     */
    public interface OnTitleItemClickListener {
        void onTitleItemClicked(SortView2 sv, int position, int sortOrder);
    }

    private void notifyTitleClicked(int index, int sortOrder) {
        // Applies the state again before the listener runs, so the listener sees the row already
        // redrawn with the new order.
        setSortState(index, sortOrder);
        if (titleItemClickListener != null) {
            titleItemClickListener.onTitleItemClicked(this, index, sortOrder);
        }
    }
}
