/*
 * Builds a fund list section from a header view (a clickable title, a three-column sort bar and a
 * horizontal scroll view) followed by rows supplied by OnSiteListAdapterNew. getCount and getView
 * treat the header as position 0 and shift every adapter row down by one. Tapping the title opens
 * RelatedFundActivity, but only once a board type has been set. Tapping a row sends the whole
 * filtered stock list to the stock detail scheme. Horizontal scrolling in the header is copied
 * onto each row's scroll container, and it calls relatedFundAdapter unconditionally, so
 * setRelatedFundAdapter must be called before the first scroll.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OnSiteFundSectionViewNew {
    private SortView sortView;
    public View rootView = null;
    public CustomHorizontalScrollView scrollView;
    private Context context = null;
    public OnSiteListAdapterNew listAdapter;
    private BaseStockData stockData;
    private LayoutInflater inflater = null;
    private RelatedFundAdapterNew relatedFundAdapter;
    private String boardType;

    /**
     * The title click casts the stored context to Activity, so the context passed here must be an
     * Activity for that click to work.
     */
    public OnSiteFundSectionViewNew(Context context, LayoutInflater inflater, BaseStockData stockData) {
        this.context = context;
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.related_onsite_fund_section_new, null);
        this.stockData = stockData;
        rootView.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null board type makes the title click do nothing: no navigation and
                // no report.
                if (!TextUtils.isEmpty(boardType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("board_type", boardType);
                    bundle.putInt("type", 0);
                    bundle.putString("stock_code", OnSiteFundSectionViewNew.this.stockData.mStockCode.toString(13));
                    TPActivityHelper.showActivity((Activity) (OnSiteFundSectionViewNew.this.context),
                            RelatedFundActivity.class,
                            bundle, 102, 110);
                    MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.inner_fund_more_click", "stockid", OnSiteFundSectionViewNew.this.stockData.mStockCode.toString(4));
                }
            }
        });
        scrollView = rootView.findViewById(R.id.scrollView);
        sortView = (SortView) rootView.findViewById(R.id.sort);
        // The adapter gets the header's scroll view, and the scroll listener installed in
        // setupSortView then drives row scrolling through the adapter's view holders.
        listAdapter = new OnSiteListAdapterNew(context, scrollView);
        setupSortView();
    }

    public void setRelatedFundAdapter(RelatedFundAdapterNew adapter) {
        relatedFundAdapter = adapter;
    }

    public void setBoardType(String type) {
        boardType = type;
    }

    /**
     * Position 0 is always the header. Any other position maps to position - 1 in the adapter, so
     * position 3 renders adapter row 2.
     */
    public View getView(int position, View view, ViewGroup parent) {
        if (position == 0) {
            return rootView;
        }
        return listAdapter.getView(position - 1, view, parent);
    }

    /**
     * With no rows the header is hidden too, so the section contributes nothing. Otherwise the
     * header adds one, so 5 funds give a count of 6.
     */
    public int getCount() {
        if (listAdapter.getCount() == 0) {
            return 0;
        } else {
            return listAdapter.getCount() + 1;
        }
    }

    protected OnSiteListAdapterNew getListAdapter() {
        return listAdapter;
    }

    /**
     * Rows without mStockData are dropped, so position indexes the filtered list; negative
     * positions and positions past the end are clamped to 0, the first stock.
     */
    public void openStockDetail(int position) {
        ArrayList<BaseStockData> stockDataList = new ArrayList<>();

        for (OnSiteFundInfoDetail detail : listAdapter.getDetails()) {
            if (detail.mStockData != null) {
                stockDataList.add(detail.mStockData);
            }
        }

        if (stockDataList.isEmpty()) {
            return;
        }

        // With 4 stocks, position 2 stays 2, while -1 or 4 both become 0.
        int jumpPosition = position < 0 || position >= stockDataList.size() ? 0 : position;
        BaseStockData stockData = stockDataList.get(0);

        if (jumpPosition < stockDataList.size()) {
            stockData = stockDataList.get(jumpPosition);
        }

        Bundle bundle = new Bundle();
        // The entire filtered list goes with the index, not only the tapped stock.
        bundle.putSerializable("simpledatalist", stockDataList);
        bundle.putInt("current", jumpPosition);
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?", bundle, 102, 101);

        // If this section's own stockData is null, the report sends an empty string for stockid.
        // The jump_stockid value comes from the stock that was tapped.
        MDMG.getBossReportComponent().reportDetailExtended("hq.gegu_xiangqingye.inner_fund_list_item_click", "stockid",
                this.stockData != null ? this.stockData.getStockCodeStr() : "", "jump_stockid",
                stockData.mStockCode.toString(4), "position", String.valueOf(jumpPosition));
    }

    private void setupSortView() {
        int index = 0;
        // The column count passed here must match the three setTitle calls below. The
        // post-incremented index fills slots 0, 1 and 2 in order.
        sortView.initViews(3, R.layout.related_fund_sorter_item);
        sortView.setTitle(index++, "涨跌幅", "zdf", 0, false);
        sortView.setTitle(index++, "净值占比", "cfgzb", 0, false);
        sortView.setTitle(index++, "成交额", "turnover", 0, false);

        scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                List<OnSiteListAdapterNew.BaseViewHolder> holders = listAdapter.getViewHolders();
                // A null holder list skips the row sync, but the slide report below still runs.
                if (holders != null) {
                    int size = holders.size();
                    for (int i = 0; i < size; i++) {
                        OnSiteListAdapterNew.BaseViewHolder holder = holders.get(i);
                        // Only the horizontal offset l is copied, and vertical scroll is always
                        // forced to 0, which keeps every row's columns lined up with the header.
                        holder.scrollContainer.scrollTo(l, 0);
                    }
                }
                relatedFundAdapter.reportSlideStat(false);
            }
        });
    }
}
