/*
 * Drives a one-row finance panel for a single stock, showing a news strip, three chart layouts and
 * three summary item rows. setStock starts one news request and three finance requests: main
 * report, basic report and item list. Each finance callback stores its result and sets its own
 * loaded flag. Only the callback that finds all three flags set calls requestNotify.onRequestCode,
 * so the host refreshes once per round. getView inflates the row once, caches its views in
 * FinanceViewHolder and rebinds from the stored data. displayMode, switched by the tab button,
 * decides whether the basic or the main report is counted, charted and given item rows.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CStockDetailNews2CallCenter;
import com.tencent.portfolio.news2.ui.CStockDetailNewsActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.analysis.CAnalysisYanbaoView;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportBasic;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportMain;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartLayout;
import com.tencent.portfolio.stockdetails.finance.detail.HSFinanceDetailActivity;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceChartCallCenter;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the delegate for four callback interfaces, so all replies land on this one
 * instance and share its fields.
 */
public class HSFinanceListAdapter extends BaseAdapter implements
        CStockDetailNews2CallCenter.CStockNews2Delegate,
        CPortfolioFinanceCallCenter.CPortfolioFinanceDelegate,
        CPortfolioFinanceChartCallCenter.CPortfolioFinanceBasicDelegate,
        CPortfolioFinanceChartCallCenter.CPortfolioFinanceMainDelegate {


    private LayoutInflater inflater = null;
    private IRequestNotify requestNotify = null;
    /**
     * Passed back unchanged in every onRequestCode and onRequestResult call to the host.
     */
    private int notifyId = 0;//请求的ID 区分成功后哪个任务
    /**
     * Holds the holder bound most recently. The render methods and the tab listener read this
     * field rather than a local, so they draw nothing until getView has run once.
     */
    private FinanceViewHolder viewHolder = null;
    /**
     * Shown when displayMode is 1. It is kept only when it passes the checks in onMainSuccess, and
     * null means there is nothing to chart.
     */
    private FinanceReportMain reportMain;
    /**
     * Shown when displayMode is 0. It is kept only when it passes the checks in onBasicSuccess.
     */
    private FinanceReportBasic reportBasic;
    private Context context;
    private BaseStockData stockData;

    /**
     * loadFinanceData clears these three flags at the start of each round. The success callbacks
     * set them, and so does onRequestFailed for the item list, and the host hears back only when
     * all three are true.
     */
    private boolean mainLoaded = false;
    private boolean basicLoaded = false;
    private boolean itemsLoaded = false;

    private CPortfolioFinanceChartCallCenter chartCallCenter = null;
    private CPortfolioFinanceCallCenter financeCallCenter = null;

    /**
     * 1 is set only by whichever of the main or basic success callbacks arrives second with usable
     * data. The failure callbacks set 2 only when the current mode has no report.
     */
    private int dataState = 0;//0:正在加载数据;1: 加载成功;2: 加载失败;3:加载完毕 没数据;

    /**
     * -1 means nothing is pending, and cancelNewsRequest acts only on positive ids.
     */
    private int newsRequestId = -1;
    private List<CEachNews2ListItem> newsList;
    private List<FinanceListItem> financeItems;
    /**
     * Read by getCount, getItem, bindChartLayouts and renderFinanceItems, so a change takes effect
     * on the next bind.
     */
    private int displayMode = 0;//0：简版 1：更多版

    public int getDataState() {
        return dataState;
    }

    /**
     * Every item returns 0, because the adapter holds at most one row.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Picks the report for the current mode. 1 gives reportMain, and any other value gives
     * reportBasic.
     */
    private Object getCurrentReport() {
        if (displayMode == 1) {
            return reportMain;
        }
        return reportBasic;
    }

    @Override
    public Object getItem(int position) {
        return getCurrentReport();
    }

    /**
     * The row exists only when the report for the current mode exists. For example, in mode 1 with
     * reportBasic loaded but reportMain null, the count is 0 and the panel empties.
     */
    @Override
    public int getCount() {
        if (displayMode == 1) {
            return (reportMain == null) ? 0 : 1;
        }
        return (reportBasic == null) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when its tag is our holder. Otherwise a fresh row is
        // inflated and wired.
        if (convertView != null && convertView.getTag() instanceof FinanceViewHolder) {
            viewHolder = (FinanceViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.finance_hs_list_layout, null);
            viewHolder = new FinanceViewHolder();
            viewHolder.moreButton = convertView.findViewById(R.id.finance_news_more);
            viewHolder.divider = convertView.findViewById(R.id.finace_comment_list_devider);

            viewHolder.newsContainer = (LinearLayout) convertView.findViewById(R.id.finance_news_list);
            // Opens the stock's news list only when a stock has been set. Context must be an
            // Activity for the cast to succeed.
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stockData != null) {
                        Bundle extra = new Bundle();
                        extra.putString("stockName", stockData.mStockName);
                        extra.putSerializable("stockCode", stockData.mStockCode);
                        extra.putInt("newsType", 2);
                        extra.putBoolean("isHSGP", true);

                        TPActivityHelper.showActivity((Activity) context, CStockDetailNewsActivity.class, extra, 102, 101);
                        // Uses the same toString(12) code format that getStockCode sends to the
                        // requests.
                        CBossReporter.reportSingleProperty("sd_finance_dianping_click", "stockid", stockData.mStockCode.toString(12));
                    }
                }
            });


            viewHolder.tabButton = (FinanceTabButton) convertView.findViewById(R.id.finance_tab_button);
            // Index 0 selects the basic report and any other index selects the main report. The
            // listener does not rebind by itself; the new mode is drawn only after the host reacts
            // to onRequestCode.
            viewHolder.tabButton.setOnFinanceTabChangeListener(new FinanceTabButton.OnFinanceTabChangeListener() {
                @Override
                public void onTabChanged(int index) {
                    if (index == 0) {
                        displayMode = 0;
                    } else {
                        displayMode = 1;
                        CBossReporter.reportEventName("hq.HS.finance_main_chart");

                    }
                    // Only chartItem1 and chartItem3 take the main flag, because bindChartLayouts
                    // gives them different content per mode.
                    if (viewHolder.chartItem1 != null) {
                        viewHolder.chartItem1.setIsMain(index != 0);
                    }

                    if (viewHolder.chartItem3 != null) {
                        viewHolder.chartItem3.setIsMain(index != 0);
                    }

                    if (requestNotify != null) {
                        requestNotify.onRequestCode(notifyId);
                    }
                }
            });

            // the clicked view's tag holds the report index
            View.OnClickListener tagClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag must be an Integer. openFinanceDetail then ignores any index other
                    // than 0, 1, 2 and 4.
                    int tag = (Integer) v.getTag();
                    openFinanceDetail(tag);
                }
            };


            viewHolder.chartItem1 = (FinanceChartLayout) convertView.findViewById(R.id.finance_chartitem1_layout);
            viewHolder.chartItem2 = (FinanceChartLayout) convertView.findViewById(R.id.finance_chartitem2_layout);
            viewHolder.chartItem3 = (FinanceChartLayout) convertView.findViewById(R.id.finance_chartitem3_layout);

            viewHolder.chartItem1.setReportMoreClickListener(tagClickListener);
            viewHolder.chartItem2.setReportMoreClickListener(tagClickListener);
            viewHolder.chartItem3.setReportMoreClickListener(tagClickListener);


            // The flag is read once when the row is inflated, not on each later rebind of a reused
            // row.
            viewHolder.chartItem1.setKcb(stockData != null && stockData.isHSGP_A_KCB());
            viewHolder.chartItem3.setKcb(stockData != null && stockData.isHSGP_A_KCB());

            viewHolder.item1List = (LinearLayout) convertView.findViewById(R.id.finance_item1_list);
            viewHolder.item2List = (LinearLayout) convertView.findViewById(R.id.finance_item2_list);
            viewHolder.item3List = (LinearLayout) convertView.findViewById(R.id.finance_item3_list);

            viewHolder.feedbackText = (TextView) convertView.findViewById(R.id.question_feed_back_text);

            // The feedback text may be missing from the layout, so it is wired only when found.
            if (viewHolder.feedbackText != null) {
                viewHolder.feedbackText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendFeedback();
                    }
                });
            }


            // Stored so that later getView calls take the reuse branch above.
            convertView.setTag(viewHolder);
        }

        // Runs on both the reuse and the inflate path, so every call draws the current data.
        bindHolder(viewHolder);

        return convertView;
    }

    /**
     * The chart call center is created here, and the item call center is created lazily in
     * loadFinanceData. Click handlers cast context to Activity.
     */
    public HSFinanceListAdapter(Context c, IRequestNotify notify, int id) {
        super();
        this.requestNotify = notify;
        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyId = id;
        chartCallCenter = new CPortfolioFinanceChartCallCenter();
    }

    /**
     * Draws news, then charts, then item rows. Each step checks its own data, so partial results
     * still render.
     */
    private void bindHolder(FinanceViewHolder holder) {
        if (holder == null) {
            return;
        }

        renderNewsList();
        bindChartLayouts();
        renderFinanceItems();
    }

    /**
     * Mode 1 shows profitability, risk and either the operating section, when code is "general",
     * or special indicators that also receive the code. Mode 0 shows income, asset-liability and
     * cash-flow data from the basic report.
     */
    private void bindChartLayouts() {
        if (getCurrentReport() == null) {
            return;
        }
        if (displayMode == 1) {
            viewHolder.chartItem1.showProfitability(reportMain.detailItems, reportMain.name);
            viewHolder.chartItem2.showRiskSection(reportMain.summaryItems, reportMain.name);

            if ("general".equals(reportMain.code)) {
                viewHolder.chartItem3.showOperatingSection(reportMain.ratioItems, reportMain.name);
            } else {
                viewHolder.chartItem3.showSpecialIndicators(reportMain.ratioItems, reportMain.name, reportMain.code);
            }

        } else if (displayMode == 0) {
            viewHolder.chartItem1.showIncomeStatement(reportBasic.detailItems, reportBasic.reportType, reportBasic.reportDate);
            viewHolder.chartItem2.showAssetLiabilities(reportBasic.summaryItem, reportBasic.reportType);
            viewHolder.chartItem3.showCashFlow(reportBasic.summaryItems, reportBasic.reportType);
        }
    }


    /**
     * Maps index to a detail type: 0 gives 769, 1 gives 770, 2 gives 771 and 4 gives 1030. For
     * example, index 3 returns without opening anything. The report calls dereference stockData,
     * so a stock must have been set. financeStockType is always "sh".
     */
    private void openFinanceDetail(int index) {
        int type = 0;
        String stockCode = getStockCode();
        String stockName = getStockName();
        if (index == 0) {
            type = 769;
            //利润表
            CBossReporter.reportSingleProperty("hq.HS.profit_statement", "stockid", stockData.mStockCode.toString(4));

        } else if (index == 1) {
            type = 770;
            //资产负债表
            CBossReporter.reportSingleProperty("hq.HS.balance_sheet", "stockid", stockData.mStockCode.toString(4));
        } else if (index == 2) {
            type = 771;
            CBossReporter.reportSingleProperty("hq.HS.cash_flow_statement", "stockid", stockData.mStockCode.toString(4));

        } else if (index == 4) {
            type = 1030;
            CBossReporter.reportSingleProperty("hq.HS.Main_Indicator", "stockid", stockData.mStockCode.toString(4));

        } else {
            return;
        }

        Intent intent = new Intent(context, HSFinanceDetailActivity.class);
        intent.putExtra("financeType", type);
        intent.putExtra("financeStockCode", stockCode);
        intent.putExtra("financeStockType", "sh");
        intent.putExtra("financeStockName", stockName);
        intent.putExtra("financeStockCodeSymbol", getMarketStockCode());
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left);
    }

    /**
     * A null list or a missing holder leaves the views as they are. An empty list hides the more
     * button, the container and the divider.
     */
    private void renderNewsList() {
        if (newsList != null && viewHolder != null) {
            if (newsList.size() <= 0) {
                viewHolder.moreButton.setVisibility(View.GONE);
                viewHolder.newsContainer.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.moreButton.setVisibility(View.VISIBLE);
                viewHolder.newsContainer.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
            }


            // Cleared first, so a rebind replaces the previous entries instead of appending to
            // them.
            viewHolder.newsContainer.removeAllViews();

            // 16dp is converted to pixels once and used both for item margins and for divider side
            // margins.
            int margins = (int) JarEnv.dip2pix(16.0F);
            // Null entries are skipped. A 1px divider follows every item except the one at the
            // last index, so two items give the order item, divider, item.
            for (int i = 0; i < newsList.size(); i++) {
                final CEachNews2ListItem item = newsList.get(i);

                if (item != null) {
                    CAnalysisYanbaoView newItem = new CAnalysisYanbaoView(context);
                    newItem.bindNews(item);

                    newItem.setMargins(margins, margins);
                    newItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openNewsItem(item);
                        }
                    });
                    viewHolder.newsContainer.addView(newItem);

                    if (i < newsList.size() - 1) {
                        View newView = new View(context);
                        newView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_divider_line_color));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

                        layoutParams.leftMargin = margins;
                        layoutParams.rightMargin = margins;

                        viewHolder.newsContainer.addView(newView, layoutParams);
                    }
                }
            }

        }
    }

    /**
     * Marks the news as read and saves that state before opening the page. It also writes the
     * current stock code and name into the item itself.
     */
    private void openNewsItem(CEachNews2ListItem item) {
        CNews2Column.shared().setNewsReaded(item.newsID);
        CNews2Column.shared().saveReadedNewsData();

        Bundle bundle = new Bundle();
        // With no stock set, the item gets a null code and an empty name from getStockName.
        item.stockCode = (stockData != null) ? stockData.mStockCode : null;
        item.stockName = getStockName();

        bundle.putInt("origin", 10);

        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(item.newsID) + SHYUrlConstant.pathnameSuffix());
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");


        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
    }


    /**
     * A null list or a missing holder changes nothing. Rows show only in mode 0 with more than two
     * items: three items fill the three rows one each, while two items, or mode 1, clear and hide
     * all three. Items after the third are never shown.
     */
    private void renderFinanceItems() {
        if (financeItems != null && viewHolder != null) {

            if (displayMode != 0 || financeItems.size() <= 2) {
                viewHolder.item1List.removeAllViews();
                viewHolder.item1List.setVisibility(View.GONE);
                viewHolder.item2List.removeAllViews();
                viewHolder.item2List.setVisibility(View.GONE);
                viewHolder.item3List.removeAllViews();
                viewHolder.item3List.setVisibility(View.GONE);
            } else {

                viewHolder.item1List.removeAllViews();
                viewHolder.item1List.setVisibility(View.VISIBLE);
                FinanceListItem element1 = financeItems.get(0);
                HSFinanceItemView view1 = new HSFinanceItemView(context);
                view1.bindItem(element1);
                bindItemClick(view1, 0);
                viewHolder.item1List.addView(view1);

                viewHolder.item2List.removeAllViews();
                viewHolder.item2List.setVisibility(View.VISIBLE);
                FinanceListItem element2 = financeItems.get(1);
                HSFinanceItemView view2 = new HSFinanceItemView(context);
                view2.bindItem(element2);
                bindItemClick(view2, 1);
                viewHolder.item2List.addView(view2);


                viewHolder.item3List.removeAllViews();
                viewHolder.item3List.setVisibility(View.VISIBLE);
                FinanceListItem e3 = financeItems.get(2);
                HSFinanceItemView view3 = new HSFinanceItemView(context);
                view3.bindItem(e3);
                bindItemClick(view3, 2);
                viewHolder.item3List.addView(view3);
            }

        }
    }

    /**
     * Indices 0, 1 and 2 reach the income, balance and cash-flow detail types in
     * openFinanceDetail.
     */
    private void bindItemClick(HSFinanceItemView view, final int index) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFinanceDetail(index);
            }
        });
    }

    /**
     * The results of all non-null charts are combined, so the return value is true if any
     * chart reports true.
     */
    public boolean isAnimating() {
        // Before the first getView, viewHolder is null and the result is false.
        boolean animating = false;
        if (viewHolder != null) {
            if (viewHolder.chartItem1 != null) {
                animating = viewHolder.chartItem1.isChartReady();
            }
            if (viewHolder.chartItem2 != null) {
                animating |= viewHolder.chartItem2.isChartReady();
            }
            if (viewHolder.chartItem3 != null) {
                animating |= viewHolder.chartItem3.isChartReady();
            }
        }
        return animating;
    }


    /**
     * A null stock is ignored. The state returns to loading only when the current mode has no
     * report yet, so a refresh keeps showing the old data.
     */
    public void setStock(BaseStockData stock) {
        if (stock == null) {
            return;
        }
        if (getCurrentReport() == null) {
            dataState = 0;
        }

        this.stockData = stock;

        // News and finance requests are both keyed by the toString(12) code.
        loadNews(getStockCode());
        loadFinanceData(getStockCode());
    }

    /**
     * Returns an empty string when no stock is set.
     */
    private String getStockCode() {
        if (stockData == null) {
            return "";
        }
        String stockCode = stockData.mStockCode.toString(12);
        return stockCode;
    }

    /**
     * Uses format 6 for SH, SZ, HK and US prefixes and format 11 otherwise. For example, prefix
     * "SZ" gives toString(6). It dereferences stockData, so a stock must be set.
     */
    private String getMarketStockCode() {
        int type = 11;

        if ("SH".equals(stockData.mStockCode.getMarketPrefix())
                || "SZ".equals(stockData.mStockCode.getMarketPrefix())
                || "HK".equals(stockData.mStockCode.getMarketPrefix())
                || "US".equals(stockData.mStockCode.getMarketPrefix())) {
            type = 6;
        }

        String stockCode = stockData.mStockCode.toString(type);
        return stockCode;
    }

    private String getStockName() {
        if (stockData == null) {
            return "";
        }
        String stockName = stockData.mStockName;
        return stockName;
    }

    /**
     * Resetting the flags first makes notification wait for all three replies of this round. The
     * main and basic requests use code, and the item request calls getStockCode(), which gives the
     * same value when called from setStock.
     */
    private void loadFinanceData(String code) {

        basicLoaded = false;
        mainLoaded = false;
        itemsLoaded = false;

        if (chartCallCenter == null) {
            chartCallCenter = new CPortfolioFinanceChartCallCenter();
        }

        chartCallCenter.requestMainFinance(code, this);
        chartCallCenter.requestBasicFinance(code, this);

        if (financeCallCenter == null) {
            financeCallCenter = new CPortfolioFinanceCallCenter();
        }

        financeCallCenter.requestFinance(getStockCode(), this);
    }

    /**
     * Any pending news request is cancelled first. The returned id is kept so the request can be
     * cancelled later.
     */
    private void loadNews(String code) {
        cancelNewsRequest();

        newsRequestId = CStockDetailNews2CallCenter.getInstance().requestNewsPaged(true, code, 2, 1, 2, this);
    }

    private void cancelNewsRequest() {
        if (newsRequestId > 0) {
            CStockDetailNews2CallCenter.getInstance().cancelRequest(newsRequestId);
            newsRequestId = -1;
        }
    }

    /**
     * Cancels all pending requests and resets the state to loading. The reports, the items and the
     * loaded flags are left untouched.
     */
    public void cancelRequests() {
        if (chartCallCenter != null) {
            chartCallCenter.cancelAll();
        }

        if (financeCallCenter != null) {
            financeCallCenter.cancelAll();
        }

        cancelNewsRequest();
        dataState = 0;
    }


    /**
     * A null report sets failure but keeps the previous reportMain.
     */
    @Override
    public void onMainSuccess(String name, FinanceReportMain main) {
        if (main == null) {
            dataState = 2;
        } else {

            // Usable when all three lists are non-null and at least one is non-empty. For example,
            // empty detail, one summary entry and empty ratio still counts. State 1 is set here
            // only if the basic report already arrived with data; otherwise it stays as it was
            // until onBasicSuccess.
            if (main.summaryItems != null && main.detailItems != null && main.ratioItems != null && (main.detailItems.size() > 0 || main.summaryItems.size() > 0 || main.ratioItems.size() > 0)) {
                if (basicLoaded && reportBasic != null) {
                    dataState = 1;
                }
                reportMain = main;
            } else {
                dataState = 3;
                reportMain = null;
            }
        }

        // Set even for a null or empty report, so the round can still finish.
        mainLoaded = true;

        if (requestNotify != null && basicLoaded && itemsLoaded) {
            requestNotify.onRequestCode(notifyId);
        }
    }

    /**
     * Both branches set 2. That happens only when the current mode lacks a report, so in mode 0 a
     * main failure matters only if reportBasic is null. mainLoaded stays false, so the later
     * success callbacks do not fire onRequestCode for this round; the host gets onRequestResult
     * instead.
     */
    @Override
    public void onMainFailed(String name, int errorId, int errorCode) {
        if (getCurrentReport() == null) {
            if (errorId == 0) {
                dataState = 2;
            } else {
                dataState = 2;
            }
        }

        if (requestNotify != null) {
            requestNotify.onRequestResult(notifyId, errorId, errorCode);
        }
    }

    /**
     * A null report sets failure and keeps the previous reportBasic.
     */
    @Override
    public void onBasicSuccess(String name, FinanceReportBasic basic) {
        if (basic == null) {
            dataState = 2;
        } else {
            // Usable when summaryItems, summaryItem and detailItems are all non-null. State 1 is
            // set only if the main report already arrived with data.
            if (basic.summaryItems != null && basic.summaryItem != null && basic.detailItems != null && (basic.summaryItems.size() > 0 || basic.detailItems.size() > 0 || basic.summaryItem != null)) {
                if (mainLoaded && reportMain != null) {
                    dataState = 1;
                }
                reportBasic = basic;
            } else {
                dataState = 3;
                reportBasic = null;
            }
        }

        basicLoaded = true;

        if (requestNotify != null && mainLoaded && itemsLoaded) {
            requestNotify.onRequestCode(notifyId);
        }
    }

    @Override
    public void onBasicFailed(String name, int errorId, int errorCode) {
        // Mirrors onMainFailed: basicLoaded stays false and the host receives the error code
        // directly.
        if (getCurrentReport() == null) {
            if (errorId == 0) {
                dataState = 2;
            } else {
                dataState = 2;
            }
        }

        if (requestNotify != null) {
            requestNotify.onRequestResult(notifyId, errorId, errorCode);
        }
    }

    /**
     * The list is dropped when it is null or empty, or when its first item has both title name and
     * content null. For example, a first item with a null name but some content is kept.
     */
    @Override
    public void onRequestSuccess(String name, ArrayList<FinanceListItem> items) {
        if (items != null && items.size() != 0) {
            if (items.get(0).getTitleName() == null && items.get(0).getTitleContent() == null) {
                financeItems = null;
            } else {
                financeItems = items;
            }
        } else {
            financeItems = null;
        }

        itemsLoaded = true;

        if (requestNotify != null && mainLoaded && basicLoaded) {
            requestNotify.onRequestCode(notifyId);
        }
    }

    /**
     * Counts as loaded so a failed item list does not block notification. Items from an earlier
     * round are kept.
     */
    @Override
    public void onRequestFailed(String name, int errorId, int errorCode) {
        itemsLoaded = true;
        if (requestNotify != null && mainLoaded && basicLoaded) {
            requestNotify.onRequestCode(notifyId);
        }
    }

    /**
     * Drawn immediately into the current holder. Before the first getView, nothing is drawn until
     * the row binds. newsRequestId is not reset here.
     */
    @Override
    public void onNewsLoaded(int newsType, int page, String code, ArrayList<CEachNews2ListItem> newsList, Object data) {
        this.newsList = newsList;
        renderNewsList();
    }

    /**
     * Errors are ignored, and the previously loaded news stays displayed.
     */
    @Override
    public void onNewsError(int newsType, int page, String code, int errorId,
                            int errorCode) {
    }

    @Override
    public void onJiankuangLoaded(String code, ArrayList<CNews2Column.CJJJiankuang> kuanglist) {
    }

    @Override
    public void onJiankuangError(String code, int errorId, int errorCode) {
    }

    /**
     * Lists are cleared in place before being dropped. viewHolder and context are kept. A later
     * setStock recreates the call centers, but with requestNotify null the host is no longer
     * notified.
     */
    public void release() {
        inflater = null;
        requestNotify = null;
        reportMain = null;
        reportBasic = null;
        if (chartCallCenter != null) {
            chartCallCenter.cancelAll();
            chartCallCenter = null;
        }

        if (newsList != null) {
            newsList.clear();
            newsList = null;
        }

        if (financeCallCenter != null) {
            financeCallCenter.cancelAll();
            financeCallCenter = null;
        }

        if (financeItems != null) {
            financeItems.clear();
            financeItems = null;
        }
    }

    public void onPause() {

    }

    /**
     * A logged-in user gets a feedback page on the assistant server without the refresh control.
     * Otherwise the login flow starts, and nothing happens if no login service is registered.
     */
    private void sendFeedback() {
        CBossReporter.reportEventName("feedback_finance_click");

        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        if (loginService != null && loginService.isLogin()) {
            String url = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74&id=22186";
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("refresh_shown", false);
            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
        } else {
            if (loginService != null) {
                loginService.doLoginAction(context, 1);
            }
        }
    }

    /**
     * Every field is looked up once when the row is inflated and reused on every rebind.
     */
    private class FinanceViewHolder {
        FinanceTabButton tabButton;
        FinanceChartLayout chartItem1;
        FinanceChartLayout chartItem2;
        FinanceChartLayout chartItem3;
        TextView feedbackText;
        LinearLayout item1List;
        LinearLayout item2List;
        LinearLayout item3List;
        LinearLayout newsContainer;
        View moreButton;
        View divider;
    }
}
