/*
 * Shows a 30dp-high row of equal-width tab titles, exactly one of which is highlighted with bold
 * blue text and an underline. setIndexNum inflates the slots, and bindItem sets each title's text,
 * code and click handler. A click on a different title moves the highlight and reports its index
 * and code to the click listener; clicking the highlighted title does nothing. setSelectedPosition
 * moves the highlight from code without the click listener, and asks the scroll listener for an
 * offset that brings the chosen title on screen. selectedIndex is the one piece of state shared by
 * clicks, programmatic selection and refreshSelection.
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

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.utils.TextBoldWeightUtil;

import java.util.ArrayList;
import java.util.List;

public class HsListTitleLayout extends LinearLayout {

    private LinearLayout container;  //横排容器
    /**
     * Converted from dip to pixels once, when the view is constructed.
     */
    private final int titleHeight = JarEnv.dip2pix(30);  //标题高度
    /**
     * -1 means nothing is highlighted, and the style helpers ignore it.
     */
    private int selectedIndex = -1; //选择项
    private List<View> titleViews = null;  //标题view
    private List<IndexState> indexStates = null;  //标题status
    private OnHsListTitleClickListener clickListener = null;  //逻辑监听
    private OnHsTitleScrollListener scrollListener = null;  //滚动

    public HsListTitleLayout(Context context) {
        this(context, null);
    }

    public HsListTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        container = new LinearLayout(context);
        LinearLayout.LayoutParams containParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, titleHeight);
        containParams.gravity = Gravity.CENTER;
        addView(container, containParams);
    }

    public void setOnHsListTitleClickListener(OnHsListTitleClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnHsTitleScrollListener(OnHsTitleScrollListener listener) {
        this.scrollListener = listener;
    }

    //创建title项并将view添加到容器
    public void setIndexNum(int indexNum) {
        // A count of zero or less keeps the current slots.
        if (indexNum <= 0) return;

        titleViews = new ArrayList<View>();
        indexStates = new ArrayList<IndexState>();
        // selectedIndex is kept across a rebuild, so refreshSelection can restyle the same
        // position.
        container.removeAllViews();

        for (int i = 0; i < indexNum; i++) {
            View titleItemView = LayoutInflater.from(getContext()).
                    inflate(R.layout.hs_market_list_title_item, container, false);
            // The tag holds the position that the click handler reads.
            titleItemView.setTag(i);
            titleViews.add(titleItemView);
            // Placeholder so bindItem can set() by index.
            indexStates.add(null);

            // Weight 1 with zero width gives every title the same width, which the scroll math in
            // setSelectedPosition relies on.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            itemParams.gravity = Gravity.CENTER;
            container.addView(titleItemView, itemParams);
        }
        container.requestLayout();
    }

    //将标题项绑在view上 把title方法在textview的text字段上
    public void bindItem(int index, final String title, final String code, boolean selected)
    {
        // setIndexNum must run first; an out-of-range index is ignored.
        if (index < 0 || index > titleViews.size() - 1) return;

        // The selected flag is only stored, and the highlight changes only through clicks,
        // setSelectedPosition or refreshSelection.
        indexStates.set(index, new IndexState(title, code, selected));

        TextView textView = getTitleTextView(index);
        if (textView != null) {
            textView.setText(title);
        }

        View itemView = titleViews.get(index);

        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (position < 0 || position >= titleViews.size()) return;

                    // Clicking the highlighted title again sends nothing.
                    if (position != selectedIndex) {
                        // Clears the old highlight before moving selectedIndex; -1 makes this a
                        // no-op.
                        updateItemStyle(selectedIndex, false);
                        selectedIndex = position;
                        updateItemStyle(selectedIndex, true);
                        notifyItemClicked(position);
                    }
                }
            });
        }
    }

    //选择项 选中后根据选中的子view的位置 滚动它的父view
    public void setSelectedPosition(int selectPosition) {
        // Called before setIndexNum, this does nothing.
        if (titleViews == null) return;
        if (selectPosition < 0 || selectPosition > titleViews.size() - 1) return;

        updateItemStyle(selectedIndex, false);

        selectedIndex = selectPosition;

        updateItemStyle(selectedIndex, true);

        View view = titleViews.get(selectPosition);
        int width = view.getMeasuredWidth();
        // The measured width is 0 before the first layout pass, so no scroll is requested then.
        if (width > 0 && scrollListener != null) {
            // Right edge of the item, assuming equal widths. Example: width 200, position 5 gives
            // 1200, and with a 1080 screen the scroll is 120; position 3 gives 800, which fits, so
            // the scroll is 0.
            float left = width * (selectPosition + 1);
            if (left > JarEnv.sScreenWidth) {
                int x = (int) (left - JarEnv.sScreenWidth);
                scrollListener.onScrollTo(this, x);
            } else {
                scrollListener.onScrollTo(this, 0);
            }
        }
    }

    public int getSelectIndex() {
        return selectedIndex;
    }

    //更新view样式
    private void updateItemStyle(int index, boolean selected) {
        // Indexes out of range, including -1, are ignored.
        if (index < 0 || index > titleViews.size() - 1) return;

        TextView textView = getTitleTextView(index);
        ImageView lineView = getUnderlineView(index);
        if (textView == null || lineView == null) return;

        if (selected) {
            // Selected titles get a 1.2 bold weight, blue text and the underline drawable; others
            // get weight 0, tab color and a transparent line.
            TextBoldWeightUtil.setTextBoldWeight(textView, 1.2f);
            textView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
            lineView.setBackgroundResource(R.drawable.group_pager_sliding_tab_bottom_line);
        } else {
            TextBoldWeightUtil.setTextBoldWeight(textView, 0f);
            textView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Tab));
            lineView.setBackgroundResource(android.R.color.transparent);
        }
    }

    private ViewHolder getViewHolder(int index)
    {
        // Returns null for an index out of range or a missing view, and the callers then skip
        // their work.
        if (index < 0 || index >= titleViews.size()) return null;
        if (titleViews.get(index) == null) return null;

        ViewHolder holder = null;
        View titleView = titleViews.get(index);
        if (titleView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) titleView.getTag();
        }
        else {
            // Finds the title text and underline by id within the item.
            holder = new ViewHolder();
            holder.titleText = (TextView) titleView.findViewById(R.id.hs_list_header_title_text);
            holder.underline = (ImageView) titleView.findViewById(R.id.hs_list_header_title_underline);
        }

        return holder;
    }

    //取text
    private TextView getTitleTextView(int index)
    {
        ViewHolder item = getViewHolder(index);
        return item == null ? null : item.titleText;
    }

    private ImageView getUnderlineView(int index)
    {
        ViewHolder item = getViewHolder(index);
        return item == null ? null : item.underline;
    }

    /**
     * Restyles the current title after text or skin changes; it does nothing when nothing is
     * selected.
     */
    public void refreshSelection() {
        updateItemStyle(selectedIndex, true);
    }

    private void notifyItemClicked(int index) {
        // The slot must have been bound, since its state is read for the code.
        String code = indexStates.get(index).code;
        if (clickListener != null) {
            clickListener.onTitleClicked(this, index, code);
        }
    }

    private class IndexState {
        String title;
        String code;
        boolean selected;

        public IndexState(String title, String code, boolean selected) {
            this.title = title;
            this.code = code;
            this.selected = selected;
        }
    }




    private class ViewHolder
    {
        TextView titleText;
        ImageView underline;
    }


    /**
     * 点击顶部滚动条，用于处理逻辑
     */
    public interface OnHsListTitleClickListener {
        /**
         * Reports only a change of selection made by clicking.
         */
        void onTitleClicked(HsListTitleLayout view, int index, String code);
    }

    public interface OnHsTitleScrollListener {
        /**
         * scrollX is the target offset computed in setSelectedPosition, 0 when the item already
         * fits.
         */
        void onScrollTo(HsListTitleLayout view, int scrollX);
    }

}
