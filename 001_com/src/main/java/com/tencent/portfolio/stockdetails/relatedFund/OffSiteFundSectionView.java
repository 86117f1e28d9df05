/*
 * Builds an off-site fund section for a list. Row 0 is an inflated header with a title, a
 * trade-only/all radio group, an empty-state tip and a sortable column header. Later rows are
 * handed to an OffSiteListAdapter with the index shifted down by one. Both the radio group and the
 * list page opened from the title drive the adapter's trade-only filter, and ignoreCheckChange
 * marks checks made by code so they skip event reporting. Inner data changes are forwarded to the
 * outer RelatedFundAdapter, and horizontal scrolling of the header is copied to every row.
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
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.IFundTradeStatusUpdate;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.relatedFund.data.RelatedFundRankJson;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;
import com.tencent.portfolio.widget.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class OffSiteFundSectionView {

    private Context context;
    private LayoutInflater layoutInflater = null;
    public View sectionView;

    private TextView emptyTips;

    public CustomHorizontalScrollView scrollView;
    public OffSiteListAdapter listAdapter;
    private RadioGroup headerGroup;
    /**
     * True only while code itself checks a radio button, so the listener skips event reporting for
     * that change.
     */
    private boolean ignoreCheckChange;
    /**
     * Set on any checked change; once true, updateRankData stops switching to the all tab by
     * itself.
     */
    private boolean userSelected;

    /**
     * Outer list adapter; it receives this section's data-change notifications and slide events.
     */
    private RelatedFundAdapter adapter;

    private SortView sortView;

    /**
     * Passed to the list page and used as the prefix of a global cache key.
     */
    private String boardType;

    //跳到列表页获取状态
    private IFundTradeStatusUpdate tradeStatusUpdate;

    /**
     * is_pt picks the empty-tip wording and adds the relevance sort column. It is also passed to
     * the inner adapter and to the list page.
     */
    public OffSiteFundSectionView(Context context, LayoutInflater inflater, final boolean is_pt) {
        this.context = context;
        layoutInflater = inflater;
        sectionView = layoutInflater.inflate(R.layout.related_offsite_fund_section, null);
        View titleView = sectionView.findViewById(R.id.title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a board type the title click does nothing.
                if (TextUtils.isEmpty(boardType)) {
                    return;
                }
                Bundle arg = new Bundle();
                arg.putString("board_type", boardType);
                arg.putInt("type", 1);
                arg.putBoolean("is_pt", is_pt);
                // The list page starts with the same filter this section shows.
                arg.putBoolean("is_trade", listAdapter.isTradeOnly());
                if (tradeStatusUpdate == null) {
                    tradeStatusUpdate = new IFundTradeStatusUpdate() {
                        @Override
                        public void onTradeStatusUpdate(boolean isTrade) {
                            ignoreCheckChange = true;
                            if (isTrade) {
                                headerGroup.check(R.id.trade_button);
                            } else {
                                headerGroup.check(R.id.all_button);
                            }
                            ignoreCheckChange = false;
                        }
                    };
                }
                // The callback is created once and stored in the global cache under boardType plus
                // "_trade_status", so the list page can push its filter choice back here. It
                // checks the matching button inside ignoreCheckChange, so no click event is
                // reported.
                GlobalCacheServiceImpl.getInstance().put(boardType + "_trade_status", tradeStatusUpdate);
                TPActivityHelper.showActivity((Activity) OffSiteFundSectionView.this.context, RelatedFundActivity.class, arg, 102, 110);
                CBossReporter.reportEventName("hangqing.geguye.zhishuchangwaijijinerjiye_click");
            }
        });
        emptyTips = (TextView) sectionView.findViewById(R.id.trade_empty_tips);

        scrollView = sectionView.findViewById(R.id.scrollView);
        sortView = (SortView) sectionView.findViewById(R.id.sort);

        listAdapter = new OffSiteListAdapter(this.context, scrollView, is_pt);
        // The section starts in trade-only mode; updateRankData may later switch it to all.
        listAdapter.setTradeOnly(true);
        // Forwards every inner data change to the outer adapter, so setAdapter must be called
        // before the first rank data arrives.
        listAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                adapter.notifyDataSetChanged();
            }
        });

        headerGroup = sectionView.findViewById(R.id.header_button);
        headerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                if (!radioButton.isChecked()) {
                    return;
                }

                // This flag is set before the ignoreCheckChange test, so checks made by code set
                // it too.
                userSelected = true;
                if (!ignoreCheckChange) {
                    if (checkedId == R.id.all_button) {
                        CBossReporter.reportEventName("hq.gegu_xiangqingye.xiangguanjijin_changwaiallclick");
                    } else {
                        CBossReporter.reportEventName("hq.gegu_xiangqingye.xiangguanjijin_changwaitradeclick");
                    }
                }

                // The filter is applied for checks made by the user and by code alike.
                setTradeFilter(checkedId == R.id.trade_button);
            }
        });

        if (is_pt) {
            emptyTips.setText("当前板块暂无关联的可交易基金");
        } else {
            emptyTips.setText("当前指数暂无关联的可交易基金");
        }

        setupSorter(is_pt);
    }

    /**
     * Rebuilds the inner rows for the new filter, then refreshes the empty tip.
     */
    private void setTradeFilter(boolean isTradeOnly) {
        listAdapter.setTradeOnly(isTradeOnly);
        updateEmptyTips();
    }

    /**
     * Hands the data to the inner adapter first, so the counts read by updateEmptyTips are
     * current, then decides whether to fall back to the all tab.
     */
    public void updateRankData(RelatedFundRankJson rankJson) {
        listAdapter.setRankJson(rankJson);
        //有全部基金但可交易基金为空
        boolean onlyAllData = false;
        if (rankJson != null && (rankJson.outer_rank_list != null && !rankJson.outer_rank_list.isEmpty())) {

            // A null trade list counts as having trade data. Only a present but empty trade list
            // next to a non-empty full list sets onlyAllData. Example: 5 funds overall and 0
            // tradable switches to all, unless a tab change has already happened.
            boolean hasTradeData = rankJson.outer_rank_list_trade == null || !rankJson.outer_rank_list_trade.isEmpty();
            if (!hasTradeData) {
                onlyAllData = true;
            }
        }

        if (!userSelected && onlyAllData) {
            ignoreCheckChange = true;
            headerGroup.check(R.id.all_button);
            ignoreCheckChange = false;
        }

        updateEmptyTips();
    }

    /**
     * The tip shows only in trade-only mode with no trade entries. All mode never shows it, even
     * with an empty list.
     */
    private void updateEmptyTips() {
        if (!listAdapter.isTradeOnly() || listAdapter.getTradeRankCount() > 0) {
            emptyTips.setVisibility(View.GONE);
        } else {
            emptyTips.setVisibility(View.VISIBLE);
        }
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    /**
     * Position 0 is the section header, and row n maps to inner row n - 1. Every call also tries
     * to show the bubble on the trade button.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        showTradeBubble();
        if (position == 0) {
            return sectionView;
        } else {
            int pos = position - 1;
            return listAdapter.getView(pos, convertView, parent);
        }
    }

    public void setAdapter(RelatedFundAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Zero when both lists are empty, which hides the whole section. Otherwise the count is the
     * header plus the rows of the current filter. Example: 5 funds overall, 0 tradable and
     * trade-only mode give 1, just the header with its empty tip.
     */
    public int getCount() {
        return listAdapter.getOuterRankCount() == 0 && listAdapter.getTradeRankCount() == 0 ? 0 : 1 + listAdapter.getCount();
    }

    /**
     * Opens the detail page with the stock data of the rows now shown, in order. Entries without
     * stock data are skipped, so position indexes this shortened list rather than the rows. If no
     * entry has stock data, nothing opens.
     */
    public void openStockDetails(int position) {
        //打开详情页
        Bundle arg = new Bundle();
        ArrayList<BaseStockData> stockList = new ArrayList<>();
        for (OffSiteFundInfoDetail detail : listAdapter.getDetails()) {
            if (detail.mStockData != null) {
                stockList.add(detail.mStockData);
            }
        }

        if (stockList.isEmpty()) {
            return;
        }

        // Negative positions and an index past the end open the first entry.
        if (position < 0 || position >= stockList.size()) {
            position = 0;
        }

        arg.putSerializable("simpledatalist", stockList);
        arg.putInt("current", position);
        TPActivityHelper.showActivity((Activity) this.context, StockDetailsActivity.class, arg, 102, 101);
        CBossReporter.reportEventName("hangqing.geguye.xiangguanjijin_changwaixiangqingyeclick");

    }

    /**
     * Sets up 11 columns when the relevance column is wanted, else 10. pos starts one later in
     * that case so the remaining titles stay contiguous, and each title pairs a label with a sort
     * key.
     */
    private void setupSorter(boolean has_xgd_item) {
        sortView.initViews(has_xgd_item ? 11: 10, R.layout.new_market_fund_sorter_item);
        int pos = 0;
        if (has_xgd_item) {
            sortView.setTitle(0, "相关度", "xgd", 0, false);
            pos++;
        }

        sortView.setTitle(pos++, "最新净值", "fund_value", 0, false);
        sortView.setTitle(pos++, "日涨幅", "zdf", 0, false);
        sortView.setTitle(pos++,  "近1周", "zdf_w1", 0, false);
        sortView.setTitle(pos++, "近1月", "zdf_m1", 0, false);
        sortView.setTitle(pos++, "近3月", "zdf_m3", 0, false);
        sortView.setTitle(pos++, "近6月", "zdf_m6", 0, false);
        sortView.setTitle(pos++, "近1年", "zdf_y1", 0, false);
        sortView.setTitle(pos++, "今年以来", "zdf_y", 0, false);
        sortView.setTitle(pos++, "成立以来", "zdf_all", 0, false);
        sortView.setTitle(pos++, "最新规模", "zxgm", 0, false);

        // Each row has its own horizontal scroller. Every header scroll moves all holders in
        // viewHolders to the same x so the columns stay aligned, then reports a slide event to the
        // outer adapter.
        scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                List<OffSiteListAdapter.BaseViewHolder> viewHolders = listAdapter.getViewHolders();
                if (viewHolders != null) {
                    int count = viewHolders.size();
                    for (int i = 0; i < count; i++) {
                        viewHolders.get(i).scrollContainer.scrollTo(l, 0);
                    }
                }

                adapter.reportSlideEvent(true);
            }
        });
    }


    //在可交易按钮上显示气泡提示
    private void showTradeBubble() {
        /*
        * 需要从详情页找到对应的布局
        * 依赖详情页的布局层级关系
        * */
        if (!(context instanceof StockDetailsActivity)) {
            return;
        }

        // No bubble while the radio group is missing or hidden.
        if (headerGroup == null || headerGroup.getVisibility() != View.VISIBLE) {
            return;
        }

        // Each check below returns quietly, so a host layout that doesn't match these types just
        // shows no bubble.
        StockDetailsActivity stockDetailsActivity = (StockDetailsActivity)context;
        TPBaseFragment currentFragment = stockDetailsActivity._getCurrentFragment();
        if (!(currentFragment instanceof LazyFragment)) {
            return;
        }

        View contentView = ((LazyFragment) currentFragment).getContentView();

        if (!(contentView instanceof FrameLayout || contentView instanceof RelativeLayout)) {
            return;
        }

        // The bubble is anchored to the trade button and placed in the fragment's root view.
        View targetView = headerGroup.findViewById(R.id.trade_button);
        if (targetView == null) {
            return;
        }

        //宿主界面或者关联列表有变化的时候，注意viewgroup修改
        TPBannerBubbleManager.getInstance().showPopBubble((ViewGroup)contentView, "stockDetail_related_fund_tradeButton", targetView, 0, true);
    }
}
