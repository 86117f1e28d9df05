/*
 * Builds a horizontal row of indicator title cells for a header and updates each cell's title,
 * colour and state by index. setIndexNum or setIndexTypes must run first: each rebuilds the cells
 * inside an inner container and resets two parallel lists, the cell views and their states, with
 * one slot per cell. updateIndex and updateIndexWithTextSize then fill one slot at a time,
 * ignoring an out-of-range index. A cell made unclickable by updateIndex is greyed, and its normal
 * colours are kept so that a later clickable update can restore them.
 */
package com.tencent.portfolio.market.us;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标页面的header布局：头部指标
 */
public class UsIndicatorTitleItemHeader extends LinearLayout {

    /**
     * All title cells live in this child, so a rebuild clears only the cells and leaves this
     * view's own children alone.
     */
    private LinearLayout container;
    /**
     * titleViews and indexStates always have the same size, and the tag on each cell is its index.
     */
    private List<View> titleViews = null;
    private List<IndexState> indexStates = null; // 当前Index状态
    /**
     * selectedIndex, highlighted and linkedView are stored here but not read by any shown method.
     */
    private int selectedIndex = -1;
    private boolean highlighted = false;
    private UsIndicatorTitleItemHeader linkedView;

    public UsIndicatorTitleItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        container = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, lp);
    }

    public void setLinkageView(UsIndicatorTitleItemHeader view) {
        linkedView = view;
    }

    // 数目固定Index 布局
    public void setIndexNum(int totalNum) {

        // A count of zero or less returns early and keeps any cells built earlier.
        if (totalNum <= 0) {
            return;
        }

        titleViews = new ArrayList<View>();

        indexStates = new ArrayList<IndexState>();

        container.removeAllViews();

        for (int i = 0; i < totalNum; i++) {
            View baseView;

            baseView = LayoutInflater.from(getContext()).inflate(R.layout.us_secondary_share_title_item,
                    null, false);

            baseView.setTag(i);
            titleViews.add(baseView);

            // Null placeholders give the list its final size, so updateIndex can set any slot with
            // indexStates.set.
            indexStates.add(null);

            LinearLayout.LayoutParams lp;
            // With three or more cells each gets weight 1, so five cells each take a fifth of the
            // container width.
            if (totalNum > 2) {//三个及以上指标屏占比均分
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.gravity = Gravity.CENTER_VERTICAL;
            } else {//两个指标是距离一致，且屏占比为0.5
                // Example: with sScreenWidth 1080 and dip2pix giving 30 for 10dp and 288 for 96dp,
                // each of the one or two cells is (1080 - 30 - 288) / 2 = 381 pixels wide.
                float itemWidth = (JarEnv.sScreenWidth - JarEnv.dip2pix(10) - JarEnv.dip2pix(96)) / 2.0f;
                lp = new LinearLayout.LayoutParams((int) itemWidth, -1);
                lp.gravity = Gravity.CENTER_VERTICAL;
            }

            container.addView(baseView, lp);
        }

        container.requestLayout();

    }

    public void setIndexTypes(int totalNum, int[] indexArray) {

        if (totalNum <= 0) {
            return;
        }

        titleViews = new ArrayList<View>();

        indexStates = new ArrayList<IndexState>();

        container.removeAllViews();

        for (int i = 0; i < totalNum; i++) {
            View baseView;

            // indexArray must hold at least totalNum entries, or this throws
            // ArrayIndexOutOfBoundsException.
            if (indexArray[i] == 1002) {//根据不同指标定义，设置不同的布局
                baseView = LayoutInflater.from(getContext())
                        .inflate(R.layout.us_secondary_share_title_wider_item, null, false);
            } else if (indexArray[i] == 1003) {//根据不同指标定义，设置不同的布局
                baseView = LayoutInflater.from(getContext())
                        .inflate(R.layout.us_secondary_share_title_wider_more_item, null, false);
            } else {
                baseView = LayoutInflater.from(getContext())
                        .inflate(R.layout.us_secondary_share_title_item, null, false);
            }

            baseView.setTag(i);
            titleViews.add(baseView);

            indexStates.add(null);

            LinearLayout.LayoutParams lp;

            // Cells here size to their content, so their widths come from the layouts chosen above
            // rather than from weights.
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_VERTICAL;

            container.addView(baseView, lp);
        }

        container.requestLayout();

    }

    // 刷新
    public void updateIndex(final int index, final String title, final String key, final boolean selected,
                            final boolean clickable) {

        // titleViews is null until one of the setup methods has run, so calling this first throws
        // NullPointerException.
        if (index < 0 || index > titleViews.size() - 1) {
            return;
        }

        indexStates.set(index, new IndexState(title, key, selected, clickable));

        View listItemView = titleViews.get(index);

        if (listItemView != null) {
            // 更新UI
            TextView indicatorName = (TextView) listItemView.findViewById(R.id.da_pan_header_title_text);

            indicatorName.setText(title);
            if (clickable) {
                // Restores the colours saved in the tag by an earlier greying; a cell that was
                // never greyed keeps its current colour.
                if (indicatorName.getTag() instanceof ColorStateList) {
                    indicatorName.setTextColor((ColorStateList) indicatorName.getTag());
                }
                listItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                // The first greying keeps the normal colours in the title's tag, so the clickable
                // path can restore them later.
                if (!(indicatorName.getTag() instanceof ColorStateList)) {
                    indicatorName.setTag(indicatorName.getTextColors());
                }
                indicatorName.setTextColor(
                        SkinResourcesUtils.getColor(R.color.common_sort_title_un_state_text_color));
            }
        }
    }

    /**
     * Unlike updateIndex, this also sets the text size in sp, and neither saves the normal colours
     * nor restores them when clickable.
     */
    public void updateIndexWithTextSize(final int index, final String title, final String key, final boolean selected,
                            final boolean clickable, float textSize) {

        if (index < 0 || index > titleViews.size() - 1) {
            return;
        }

        indexStates.set(index, new IndexState(title, key, selected, clickable));

        View listItemView = titleViews.get(index);

        if (listItemView != null) {
            // 更新UI
            TextView indicatorName = (TextView) listItemView.findViewById(R.id.da_pan_header_title_text);

            indicatorName.setText(title);
            indicatorName.setTextSize(textSize);
            if (clickable) {
                listItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                indicatorName.setTextColor(
                        SkinResourcesUtils.getColor(R.color.common_sort_title_un_state_text_color));
            }
        }
    }
    /**
     * Snapshot of the arguments from the last update of one cell; a slot stays null until that
     * cell is updated.
     */
    private class IndexState {

        IndexState(String title, String key, boolean selected, boolean clickable) {
            this.title = title;
            this.key = key;
            this.selected = selected;
            this.clickable = clickable;
        }

        String title;
        String key;
        boolean selected;
        boolean clickable;
    }
}
