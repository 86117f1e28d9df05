/*
 * A bar of three tabs (all funds, funds tradable like stocks, and funds only subscribed
 * off-exchange) that holds the selected index 0, 1 or 2. A tap reports an event and calls
 * selectIndex, which stores the index, notifies the listener, restyles the tabs and then pushes
 * the index to a linked bar. Two bars linked to each other stay in step: the other bar runs its
 * own selectIndex once and stops when it finds this one already matches.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 基金搜索下面的标题栏
 */
public class FundSortItemView extends LinearLayout {

    /**
     * Set before initViews in each constructor, because inflation uses it.
     */
    private Context context;
    private TextView allTab, cnTab, cwTab;
    private LinearLayout descriptionLayout; //解释视图
    private TextView descriptionText;
    private ImageView dividerLine;
    /**
     * Starts at 0. Styles are applied only on a change, so until then the tabs look as the
     * inflated layout sets them.
     */
    private int selectedIndex = 0; // 当前选中的index
    private IFundSelectChange selectChangeListener;
    /**
     * An optional bar kept in step with this one; the link runs one way unless it is also set on
     * the other bar.
     */
    private FundSortItemView linkedView; // 联动的view

    public FundSortItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FundSortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FundSortItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setFundSelectChange(IFundSelectChange listener) {
        selectChangeListener = listener;
    }

    public int getCurrentSelectIndex() {
        return selectedIndex;
    }

    public void setLinkedView(FundSortItemView view) {
        linkedView = view;
    }

    private void initViews() {
        // Inflates into this view itself, so the lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.searchbox_fund_sort_sort_list_item, this, true);
        allTab = findViewById(R.id.fund_search_sort_view_all);
        cnTab = findViewById(R.id.fund_search_sort_view_cn);
        cwTab = findViewById(R.id.fund_search_sort_view_cw);
        descriptionLayout = findViewById(R.id.fund_search_sort_description_layout);
        descriptionText = findViewById(R.id.fund_search_sort_description_text);
        dividerLine = findViewById(R.id.fund_search_sort_divider_line_layout);

        allTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("jichu.sousuoye.fundtab.all_fund_click");
                selectIndex(0);
            }
        });
        cnTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("jichu.sousuoye.fundtab.cn_fund_click");
                selectIndex(1);
            }
        });
        cwTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("jichu.sousuoye.fundtab.cw_fund_click");
                selectIndex(2);
            }
        });
    }

    public void selectIndex(int index) {
        // Returning early on an equal index is what ends the mutual calls between linked bars.
        if (selectedIndex == index){
            return;
        }
        // Stored before notifying and syncing, so a linked bar calling back here sees the same
        // index and stops. Example: a tap on tab 2 of bar A sets A to 2 and fires A's listener;
        // B.selectIndex(2) then sets B and fires B's listener; B finds A already at 2 and does not
        // call it again.
        selectedIndex = index;
        if (selectChangeListener != null) { // 通知回调
            // The listener runs before restyling, so at that moment the tabs still show the old
            // selection.
            selectChangeListener.onSelectIndexChange(selectedIndex);
        }
        // ui调整
        updateTabStyles();
        // 设置联动的view
        if (linkedView != null && linkedView.getCurrentSelectIndex() != selectedIndex) {
            QLog.d("FundSortItemView", "检查联动的view，状态设置与自己不同，重新set一次");
            linkedView.selectIndex(selectedIndex);
        } else {
            QLog.d("FundSortItemView", "检查联动的view，状态设置与自己一致，return");
        }
    }

    private void updateTabStyles() {
        // The chosen tab gets blue bold text and the selected background; the others get mid-gray
        // normal text. Tabs 1 and 2 show their explanation and hide the divider, tab 0 does the
        // reverse, and any other index changes nothing.
        switch (selectedIndex) {
            case 0:
                allTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_blue));
                allTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_selected_bg));
                allTab.setTypeface(null, Typeface.BOLD);
                cnTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
                cnTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_bg));
                cnTab.setTypeface(null, Typeface.NORMAL);
                cwTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
                cwTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_bg));
                cwTab.setTypeface(null, Typeface.NORMAL);
                descriptionLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                allTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
                allTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_bg));
                allTab.setTypeface(null, Typeface.NORMAL);
                cnTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_blue));
                cnTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_selected_bg));
                cnTab.setTypeface(null, Typeface.BOLD);
                cwTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
                cwTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_bg));
                cwTab.setTypeface(null, Typeface.NORMAL);
                descriptionLayout.setVisibility(View.VISIBLE);
                descriptionText.setText("可以像股票一样买卖的基金");
                dividerLine.setVisibility(View.GONE);
                break;
            case 2:
                allTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
                allTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_bg));
                allTab.setTypeface(null, Typeface.NORMAL);
                cnTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
                cnTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_bg));
                cnTab.setTypeface(null, Typeface.NORMAL);
                cwTab.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_blue));
                cwTab.setBackground(SkinResourcesUtils.getDrawable(R.drawable.fund_search_sort_text_selected_bg));
                cwTab.setTypeface(null, Typeface.BOLD);
                descriptionLayout.setVisibility(View.VISIBLE);
                descriptionText.setText("不能用券商账户买卖，只能场外申购的基金");
                dividerLine.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the new index after each change of selection.
     */
    interface IFundSelectChange {
        void onSelectIndexChange(int index);
    }
}
