/*
 * Builds the off-site fund section of a stock detail list: a header view with a title, an
 * all/trade radio toggle, a sort bar and horizontally scrolling columns, followed by rows from
 * OffSiteListAdapterNew. An outer RelatedFundAdapterNew, given through setAdapter, drives it
 * through getCount and getView, where position 0 is the header and later positions map to inner
 * rows shifted by one. Changes to the inner adapter's data are forwarded to the outer adapter, and
 * horizontal scrolling in the header is mirrored to every row holder. Tapping the title opens
 * RelatedFundActivity and stores a callback in a global cache that sets this toggle when the trade
 * status is reported back.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.IFundTradeStatusUpdate;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OffSiteFundSectionViewNew {

    private LayoutInflater inflater = null;
    private Context context;
    public View contentView;
    private View topDivideLine;
    private TextView emptyTipsView;
    public OffSiteListAdapterNew listAdapter;
    public CustomHorizontalScrollView scrollView;
    private SortView sortView;
    private RelatedFundAdapterNew adapter;
    private RadioGroup headerGroup;
    private String boardType;

    private IFundTradeStatusUpdate tradeStatusUpdate;

    private boolean userChecked;
    /**
     * True only while the trade status callback is checking a radio button, so the change listener
     * skips event reporting for those checks.
     */
    private boolean updatingCheck;

    public OffSiteFundSectionViewNew(Context context, LayoutInflater inflater, final BaseStockData stockData) {
        this.context = context;
        this.inflater = inflater;

        contentView = this.inflater.inflate(R.layout.related_offsite_fund_section_new, null);
        contentView.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until setBoardType has given a non-empty value; the board type
                // also forms the cache key for the callback.
                if (!TextUtils.isEmpty(boardType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("board_type", boardType);
                    bundle.putInt("type", 1);
                    bundle.putString("stock_code", stockData.mStockCode.toString(13));
                    bundle.putBoolean("is_trade", listAdapter.isShowTrade());
                    // The callback is created once and reused, but it is put into the cache again
                    // on every click under boardType + "_trade_status".
                    if (tradeStatusUpdate == null) {
                        tradeStatusUpdate = new IFundTradeStatusUpdate() {
                            @Override
                            public void onTradeStatusUpdate(boolean is_trade) {
                                // Only reporting is suppressed: the change listener still runs
                                // refreshFilter, so this section's filter follows the status
                                // reported back.
                                updatingCheck = true;
                                if (is_trade) {
                                    headerGroup.check(R.id.trade_button);
                                } else {
                                    headerGroup.check(R.id.all_button);
                                }
                                updatingCheck = false;
                            }
                        };
                    }
                    GlobalCacheServiceImpl.getInstance().put(boardType + "_trade_status", tradeStatusUpdate);
                    // The cast requires the context passed to the constructor to be an Activity.
                    TPActivityHelper.showActivity((Activity) OffSiteFundSectionViewNew.this.context, RelatedFundActivity.class, bundle, 102, 110);
                    MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.outter_fund_more_click",
                            "stockid", stockData.mStockCode.toString(4));
                }
            }
        });

        topDivideLine = contentView.findViewById(R.id.top_divide_line);

        emptyTipsView = contentView.findViewById(R.id.trade_empty_tips);

        scrollView = (CustomHorizontalScrollView) contentView.findViewById(R.id.scrollView);
        sortView = contentView.findViewById(R.id.sort);


        listAdapter = new OffSiteListAdapterNew(OffSiteFundSectionViewNew.this.context, scrollView);
        // The trade filter starts on, matching a trade-first default for the header toggle.
        listAdapter.setShowTrade(true);
        // The outer adapter must be set before the inner data changes, because this observer calls
        // it directly so that the outer list reads getCount and getView again.
        listAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                adapter.notifyDataSetChanged();
            }
        });

        headerGroup = (RadioGroup) contentView.findViewById(R.id.header_button);
        headerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                // Ignores a callback whose button for checkedId is not currently checked.
                if (!button.isChecked()) {
                    return;
                }
                userChecked = true;
                // Checks made programmatically from the trade status callback are not reported
                if (!updatingCheck) {
                    if (checkedId == R.id.all_button) {
                        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.xiangguanjijin_changwaiallclick",
                                "stockid", stockData.mStockCode.toString(4));
                    } else {
                        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.xiangguanjijin_changwaitradeclick",
                                "stockid", stockData.mStockCode.toString(4));
                    }
                }
                // The trade filter is on only for trade_button; all_button or any other id turns
                // it off.
                refreshFilter(checkedId == R.id.trade_button);
            }
        });


        setupSortItems();
    }

    private void refreshFilter(boolean is_trade) {
        listAdapter.setShowTrade(is_trade);
        updateEmptyTips();
    }

    /**
     * For example, with 5 normal funds and 0 trade funds, the tip is shown under the trade filter
     * and hidden under the all filter.
     */
    private void updateEmptyTips() {
        if (listAdapter.isShowTrade() && listAdapter.getTradeCount() == 0) {
            emptyTipsView.setVisibility(View.VISIBLE);
        } else {
            emptyTipsView.setVisibility(View.GONE);
        }
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    /**
     * Position 0 is the header; position 3 returns inner row 2.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return contentView;
        } else {
            return listAdapter.getView(position - 1, convertView, parent);
        }
    }

    public void setAdapter(RelatedFundAdapterNew adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns 0, hiding even the header, only when both normal and trade counts are zero;
     * otherwise it adds one for the header, so 4 inner rows give 5. With the trade filter on,
     * trade funds at 0 and normal funds present, the header still shows with its empty tip.
     */
    public int getCount() {
        return (listAdapter.getNormalCount() == 0 && listAdapter.getTradeCount() == 0) ? 0 : listAdapter.getCount() + 1;
    }

    /**
     * The position indexes the list of funds that have stock data, so funds without it shift later
     * indices down. If no fund has stock data, nothing is opened or reported.
     */
    public void openStockDetail(int position) {
        ArrayList<BaseStockData> stockDataList = new ArrayList<>();
        for (OffSiteFundInfoDetail fundInfo : listAdapter.getFundList()) {
            if (fundInfo.mStockData != null) {
                stockDataList.add(fundInfo.mStockData);
            }
        }
        if (stockDataList.isEmpty()) {
            return;
        }
        // A negative position or one past the end opens and reports the first fund.
        if (position < 0 || position >= stockDataList.size()) {
            position = 0;
        }
        // After the clamp above, position is always in range, so current ends up as the entry at
        // position.
        BaseStockData current = stockDataList.get(0);
        if (position < stockDataList.size()) {
            current = stockDataList.get(position);
        }

        Bundle bundle = new Bundle();
        // The whole list and the current index are passed, so the detail page receives every fund
        // with stock data, not only the tapped one.
        bundle.putSerializable("simpledatalist", stockDataList);
        bundle.putInt("current", position);
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?",
                bundle, 102, 101);

        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.outter_fund_list_item_click",
                "stockid", current.mStockCode.toString(4));
    }

    private void setupSortItems() {
        // Three sort columns, each given a display title and a sort key.
        sortView.initViews(3, R.layout.related_fund_sorter_item);
        sortView.setTitle(0, "涨跌幅", "zdf", 0, false);
        sortView.setTitle(1, "净值占比", "cfgzb", 0, false);
        sortView.setTitle(2, "净值", "fund_value", 0, false);

        scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                // The header's horizontal offset l is applied to every row holder's
                // scrollContainer at vertical 0, keeping the columns aligned. After that, a slide
                // is reported through the outer adapter.
                List<OffSiteListAdapterNew.BaseViewHolder> viewHolders = listAdapter.getViewHolders();
                if (viewHolders != null) {
                    int size = viewHolders.size();
                    OffSiteListAdapterNew.BaseViewHolder viewHolder;
                    for (int i = 0; i < size; i++) {
                        viewHolder = viewHolders.get(i);
                        viewHolder.scrollContainer.scrollTo(l, 0);
                    }
                }
                adapter.reportSlideStat(true);
            }
        });
    }
}
