/*
 * Builds and drives the "today" profit-and-loss list: it wires a nine-column sortable header, a
 * market-filter button and a RecyclerView of per-stock rows, and keeps the horizontal scroll of
 * the header and the rows in step. Stock data comes from ProfitLossDataManager through
 * onSummaryRefreshed. That method reads the current group from GroupSortManager, works out which
 * markets the group's holdings span, falls back to no filter when the chosen market has no
 * holdings, and hands the filtered list to the adapter. Privacy, currency and profit-loss changes
 * only ask the adapter to reset and redraw, while sort changes and popup dismissal rerun
 * onSummaryRefreshed. register must be called before data-manager callbacks arrive, and unregister
 * stops them.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.profitloss2.v2.IProfitLossListener;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.profitloss2.v2.ui.widget.GroupFilterPopupWindow;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the filter button, data-manager refreshes, group sort changes, currency
 * changes and privacy changes, so a single instance reacts to all of them.
 */
public class ProfitLossTodayModule implements View.OnClickListener, IProfitLossListener, GroupSortManager.OnSortChangedListener, IExchangeAndPrivacyManager.OnCurrencyChangedListener, IExchangeAndPrivacyManager.PrivacyListener {
    private Context context;
    private ProfitLossTodaySummaryAdapter summaryAdapter;
    private View rootView;
    private CustomHorizontalScrollView scrollView;
    private TextView sortIconView;
    private TextView sortGroupText;
    private View sortGroupView;
    private SortView sortView;
    private RecyclerView recyclerView;
    private GroupSummaryInfoView summaryInfoView;
    private GroupFilterPopupWindow filterPopup;
    private GroupSortManager sortManager;

    /**
     * The constructor subscribes to sort, privacy and currency events right away, but data-manager
     * events only start after register.
     */
    public ProfitLossTodayModule(Context context, GroupSortManager sortManager, IExchangeAndPrivacyManager exchangeAndPrivacyManager, View root, RecyclerView rv) {
        this.context = context;
        this.sortManager = sortManager;
        this.sortManager.addOnSortChangedListener(this);
        this.rootView = root;
        sortGroupView = rootView.findViewById(R.id.ll_group_sort);
        sortGroupView.setOnClickListener(this);
        sortIconView = (TextView) sortGroupView.findViewById(R.id.tv_sort_icon);
        sortGroupText = (TextView) sortGroupView.findViewById(R.id.tv_sort_group);
        sortView = (SortView) rootView.findViewById(R.id.sort);
        scrollView = (CustomHorizontalScrollView) rootView.findViewById(R.id.scrollView);
        recyclerView = rv;

        // Nine header columns; indices 0 to 8 below must stay in this order because the adapter
        // receives title clicks by index.
        sortView.initViews(9, R.layout.profit_loss_today_sorter_item);
        sortView.setTitle(0, "市值/数量", "", 0, true);
        sortView.setTitle(1, "现价/成本", "", 0, true);
        sortView.setTitle(2, "仓位", "", 0, true);
        sortView.setTitle(3, "持仓盈亏", "", 0, true);
        sortView.setTitle(4, "持仓盈亏率", "", 0, true);
        sortView.setTitle(5, "今日盈亏", "", 0, true);
        sortView.setTitle(6, "今日盈亏率", "", 0, true);
        sortView.setTitle(7, "累计盈亏", "", 0, true);
        sortView.setTitle(8, "累计盈亏率", "", 0, true);
        // Gives the column at index 3 (持仓盈亏) an initial sort state.
        sortView.setSortState(3, false);
        // Adds a 15dp right margin to the last header title; the cast assumes that title sits
        // inside a LinearLayout.
        View lastView = sortView.getTitleView(8);
        if (lastView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lastView.getLayoutParams();
            lp.rightMargin = (int) Util.dp2px(this.context, 15);
        }

        exchangeAndPrivacyManager.registerPrivacyListener(this);
        exchangeAndPrivacyManager.registerCurrencyListener(this);
        // The summary view and the adapter share the same exchange/privacy manager, so both format
        // values with the same currency and privacy settings.
        summaryInfoView = new GroupSummaryInfoView(context, exchangeAndPrivacyManager);
        summaryAdapter = new ProfitLossTodaySummaryAdapter(context, exchangeAndPrivacyManager, summaryInfoView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(summaryAdapter);

        summaryAdapter.setOnItemClickListener(new ProfitLossTodaySummaryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StockSummary stock, ArrayList<StockSummary> stocks, int index) {
                // Rows with an empty symbol do not open the detail page or send the click report.
                if (!TextUtils.isEmpty(stock.symbol)) {
                    Bundle bundle = new Bundle();

                    ArrayList<BaseStockData> baseStockDataList = new ArrayList<>();
                    for(StockSummary summary : stocks){
                        // A stock without mStockData gets a placeholder built from its symbol
                        // alone, so the list keeps one entry per row and index still points at the
                        // tapped stock.
                        baseStockDataList.add(summary.mStockData != null ? summary.mStockData : new BaseStockData("", summary.symbol, ""));
                    }

                    bundle.putSerializable("BaseStockDataList", baseStockDataList);
                    bundle.putInt("BaseStockDataIndex", index);
                    // Casts the stored context to Activity, so the module must be created with an
                    // Activity context.
                    TPActivityHelper.showActivity((Activity) ProfitLossTodayModule.this.context,
                            StockProfitLossSummaryActivity.class, bundle,
                            102, 110);
                    CBossReporter.reportEventName("profit_stockprofit_click");
                }
            }
        });
        summaryAdapter.setOnContentScrollListener(new ProfitLossTodaySummaryAdapter.OnContentScrollListener() {
            @Override
            public void onContentScroll(int x) {
                // When a row scrolls horizontally, the header follows to the same x offset.
                scrollView.scrollTo(x, 0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                List<ProfitLossTodaySummaryAdapter.BaseScrollViewHolder> list =
                        summaryAdapter.getBoundViewHolders();
                if (list != null) {
                    for (int i = 0, size = list.size(); i < size; i++) {
                        list.get(i).scrollView.scrollTo(summaryAdapter.getScrollPosition(), 0);
                    }
                }
            }
        });

        scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                List<ProfitLossTodaySummaryAdapter.BaseScrollViewHolder> list =
                        summaryAdapter.getBoundViewHolders();
                if (list != null) {
                    for (int i = 0, size = list.size(); i < size; i++) {
                        list.get(i).scrollView.scrollTo(l, 0);
                    }
                }
            }
        });

        // The adapter handles header title clicks, so re-sorting by column happens inside the
        // adapter and not here.
        sortView.setOnTitleItemClickListener(summaryAdapter);
    }


    /**
     * Reattaches the adapter before showing the root, in case the shared RecyclerView was given
     * another adapter meanwhile.
     */
    public void showContent() {
        recyclerView.setAdapter(summaryAdapter);
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrivacyChanged() {
        summaryAdapter.resetAndNotify();
    }

    @Override
    public void onProfitLossChanged() {
        summaryAdapter.resetAndNotify();
    }


    /**
     * Resets the adapter on registration so the rows redraw straight away instead of waiting for
     * the next data callback.
     */
    public void register() {
        ProfitLossDataManager.getInstance().addListener(this);
        summaryAdapter.resetAndNotify();
    }

    public void unregister() {
        ProfitLossDataManager.getInstance().removeListener(this);
    }

    @Override
    public void onSummaryRefreshed() {
        GroupData group = sortManager.getSortGroup();
        ArrayList<StockSummary> all = ProfitLossDataManager.getInstance().getHoldingStocksInGroup(group);

        // The five built-in groups, matched by name, never offer a market filter, so the button is
        // disabled and reads "股票".
        if ("全部".equals(group.name) || "沪深".equals(group.name) || "基金".equals(group.name) || "港股".equals(group.name) || "美股".equals(group.name)) {
            updateSortGroup(false, false);
        } else {
            boolean hasHs = false, hasHk = false, hasUs = false, hasFund = false;
            // marketType 1 to 4 marks HS, HK, US and fund stocks; the loop stops early once all
            // four have been seen.
            for (StockSummary summary : all) {
                switch (summary.marketType) {
                    case 1: {
                        hasHs = true;
                        break;
                    }
                    case 2: {
                        hasHk = true;
                        break;
                    }
                    case 3: {
                        hasUs = true;
                        break;
                    }
                    case 4: {
                        hasFund = true;
                        break;
                    }
                }
                if (hasHs && hasHk && hasUs && hasFund) {
                    break;
                }
            }
            // Stores the market flags on the group object itself, so other code holding the same
            // GroupData sees them too.
            group.hasHs = hasHs;
            group.hasHk = hasHk;
            group.hasUs = hasUs;
            group.hasFund = hasFund;

            //去过滤处理
            int groupPosition = sortManager.getGroupPosition(group);
            // The filter position uses the same codes as marketType; if the chosen market has no
            // holdings left, the filter falls back to 0 (all). Example: position 2 with only HS
            // and US holdings gives hasHk false, so the position becomes 0.
            switch(groupPosition){
                case 1:{
                    if(!hasHs){
                        sortManager.setGroupPosition(group, 0);
                    }
                    break;
                }
                case 2:{
                    if(!hasHk){
                        sortManager.setGroupPosition(group, 0);
                    }
                    break;
                }
                case 3:{
                    if(!hasUs){
                        sortManager.setGroupPosition(group, 0);
                    }
                    break;
                }
                case 4:{
                    if(!hasFund){
                        sortManager.setGroupPosition(group, 0);
                    }
                    break;
                }
            }

            // The filter is only worth offering when the group spans at least two markets.
            // Example: HS plus fund gives count 2, so the button is clickable; HS alone gives
            // count 1, so it is not.
            int count = 0;
            if(group.hasHs){
                count++;
            }
            if(group.hasHk){
                count++;
            }
            if(group.hasUs){
                count++;
            }
            if(group.hasFund){
                count++;
            }
            // The button is highlighted as selected only while a non-zero filter is active.
            updateSortGroup(count >= 2, sortManager.getGroupPosition(group) != 0);
        }

        ArrayList<StockSummary> temp = new ArrayList<>();
        // Reads the position again because the reset above may have changed it; 0 keeps every
        // stock, and any other value keeps stocks whose marketType equals it.
        int pos = sortManager.getGroupPosition(group);
        if (pos == 0) {
            temp.addAll(all);
        } else {
            for (StockSummary summary : all) {
                if (summary.marketType == pos) {
                    temp.add(summary);
                }
            }
        }
        // The adapter also receives the group and the position, not just the filtered rows.
        summaryAdapter.setData(temp, group, pos);
    }

    /**
     * clickable selects between the filter label with its icon and the plain "股票" label, and
     * selected only changes the colour when clickable is true.
     */
    private void updateSortGroup(boolean clickable, boolean selected) {
        sortGroupView.setClickable(clickable);
        if (clickable) {
            sortGroupText.setText("市场筛选");
            if (selected) {
                sortIconView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
                sortGroupText.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
            } else {
                sortIconView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));
                sortGroupText.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));
            }
            sortIconView.setVisibility(View.VISIBLE);
        } else {
            sortGroupText.setText("股票");
            sortIconView.setVisibility(View.INVISIBLE);
            sortGroupText.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));
        }
    }

    public void release() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_sort: {
                // The popup is created once and reused; dismissing it reruns onSummaryRefreshed so
                // a newly picked market filter takes effect.
                if (filterPopup == null) {
                    filterPopup = new GroupFilterPopupWindow((Activity) context, sortManager);
                    filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            onSummaryRefreshed();
                        }
                    });
                }
                // The popup drops down anchored to the sort icon, not to the whole button row.
                filterPopup.showAsDropDown(sortIconView);
                CBossReporter.reportEventName("hangqing.yingkuibiji.shichangshaixuan");
                break;
            }
        }
    }

    @Override
    public void onCurrencyChanged() {
        summaryAdapter.resetAndNotify();
    }

    @Override
    public void onSortChanged() {
        // A group or sort change needs a full rebuild, because market flags and filtering depend
        // on the selected group.
        onSummaryRefreshed();
    }
}
