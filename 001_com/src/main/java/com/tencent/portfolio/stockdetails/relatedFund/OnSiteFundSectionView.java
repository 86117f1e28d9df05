/*
 * Builds one section of a larger list: a header view holding a title, a sort bar and a horizontal
 * scroll view, followed by the fund rows of an OnSiteListAdapter. Position 0 is always the header,
 * and later positions go to the row adapter shifted down by one. Scrolling the header scrolls
 * every row holder the adapter has created to the same x offset, so the columns stay lined up.
 * Tapping the title opens RelatedFundActivity for the current board type. Tapping a row opens
 * stock details for the rows that have stock data. setBoardType and setAdapter must be called
 * before the user interacts.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OnSiteFundSectionView {
    private String boardType;
    private Context context;
    public View rootView;
    public OnSiteListAdapter listAdapter;
    public CustomHorizontalScrollView scrollView;
    private RelatedFundAdapter fundAdapter;
    private SortView sortView;
    private LayoutInflater inflater = null;

    /**
     * The layout is inflated with no parent. isPt is used in three places: it adds the extra first
     * sort column, it shows the xgd column in rows, and it is forwarded to the activity the title
     * opens.
     */
    public OnSiteFundSectionView(Context context, LayoutInflater inflater, boolean isPt) {
        this.context = context;
        this.inflater = inflater;
        this.rootView = this.inflater.inflate(R.layout.related_onsite_fund_section, null);
        rootView.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // While boardType is null or empty the title tap does nothing, so setBoardType has
                // to run before a tap can navigate.
                if (!TextUtils.isEmpty(boardType)) {
                    Bundle args = new Bundle();
                    args.putString("board_type", boardType);
                    args.putInt("type", 0);
                    args.putBoolean("is_pt", isPt);
                    // The stored context is cast to Activity, so this view must be built with an
                    // Activity context.
                    TPActivityHelper.showActivity((Activity) OnSiteFundSectionView.this.context, RelatedFundActivity.class, args, 102, 110);
                    CBossReporter.reportEventName("hangqing.geguye.zhishuchangneijijinerjiye_click");
                }
            }
        });
        this.scrollView = (CustomHorizontalScrollView) rootView.findViewById(R.id.scrollView);
        this.sortView = (SortView) rootView.findViewById(R.id.sort);
        listAdapter = new OnSiteListAdapter(this.context, scrollView, isPt);
        initSortItems(isPt);
    }

    public void setAdapter(RelatedFundAdapter adapter) {
        this.fundAdapter = adapter;
    }

    public void setBoardType(String boardtype) {
        this.boardType = boardtype;
    }

    /**
     * Example: position 0 returns the header, and position 3 returns list row 2.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return rootView;
        } else {
            return listAdapter.getView(position - 1, convertView, parent);
        }
    }

    public int getCount() {
        // The header is counted only when rows exist. With 0 rows the count is 0, so the section
        // disappears. With 5 rows the count is 6.
        return listAdapter.getCount() == 0 ? 0 : listAdapter.getCount() + 1;
    }

    protected OnSiteListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * clickPosition indexes the filtered stock list, not the item list. Items without mStockData
     * are skipped. For example, if item 1 has no stock data, item 2 ends up at index 1.
     */
    public void openStockDetails(int clickPosition) {
        Bundle bundle = new Bundle();
        ArrayList stocks = new ArrayList<>();
        for (OnSiteFundInfoDetail detail : listAdapter.getItems()) {
            if (detail.mStockData != null) {
                stocks.add(detail.mStockData);
            }
        }
        // When no item has stock data, nothing is opened and no event is reported.
        if (stocks.isEmpty()) {
            return;
        }
        // A negative position or one past the end is clamped to the first stock.
        if (clickPosition < 0 || clickPosition >= stocks.size()) {
            clickPosition = 0;
        }
        bundle.putSerializable("simpledatalist", stocks);
        bundle.putInt("current", clickPosition);
        TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
        CBossReporter.reportEventName("hangqing.geguye.xiangguanjijin_changneixiangqingyeclick");
    }

    private void initSortItems(boolean isPt) {
        // There are 10 columns when isPt is set and 9 otherwise. The running index i starts one
        // higher when the xgd column is added first. So "zxj" lands at index 1 instead of 0, and
        // the last column lands at 9 instead of 8.
        this.sortView.initViews(isPt ? 10 : 9, R.layout.new_market_fund_sorter_item);
        int i = 0;
        if (isPt) {
            this.sortView.setTitle(i, "相关度", "xgd", 0, false);
            i++;
        }
        this.sortView.setTitle(i, "最新价", "zxj", 0, false);
        int i1 = i + 1;
        this.sortView.setTitle(i1, "涨跌幅", "zdf", 0, false);
        int i2 = i1 + 1;
        this.sortView.setTitle(i2, "折价率", "premium", 0, false);
        int i3 = i2 + 1;
        this.sortView.setTitle(i3, "成交量(手)", "volume", 0, false);
        int i4 = i3 + 1;
        this.sortView.setTitle(i4, "成交额", "turnover", 0, false);
        int i5 = i4 + 1;
        this.sortView.setTitle(i5, "5日涨跌幅", "zdf_d5", 0, false);
        int i6 = i5 + 1;
        this.sortView.setTitle(i6, "20日涨跌幅", "zdf_d20", 0, false);
        int i7 = i6 + 1;
        this.sortView.setTitle(i7, "年初至今", "zdf_y", 0, false);
        this.sortView.setTitle(i7 + 1, "最新规模", "zxgm", 0, false);
        // Keep every row's horizontal scroll position in sync with the header
        this.scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                // getHolders returns every holder the adapter has ever created, not only the
                // visible ones, so off-screen rows are also kept aligned.
                List<OnSiteListAdapter.BaseViewHolder> holders = listAdapter.getHolders();
                if (holders != null) {
                    int size = holders.size();
                    for (int onscroll = 0; onscroll < size; onscroll++) {
                        holders.get(onscroll).scrollContainer.scrollTo(x, 0);
                    }
                }
                // This runs on every scroll change. fundAdapter is used without a null check, so
                // setAdapter must have run before the first scroll.
                fundAdapter.reportSlideEvent(false);
            }
        });
    }
}
