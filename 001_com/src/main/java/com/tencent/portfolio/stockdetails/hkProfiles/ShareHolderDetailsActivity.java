/*
 * Shows how one holder's stake in one stock changes over time. The stock and the holder's id, name
 * and type are read from the launching Intent, and the holdings are then requested from
 * ProfilesRequestCallCenter. Either callback stores whatever data arrived in fields and calls
 * updateView, which shows or hides the chart and column titles, hands the rows to the adapter and
 * fills in the price and change text. requestHoldings and onDestroy share requestId, so a pending
 * request can be cancelled. A scroll listener shows a separate pinned header layout only after the
 * list scrolls past its two header views.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderDetailData;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderDetailStock;
import com.tencent.portfolio.stockdetails.hkProfiles.request.ProfilesRequestCallCenter;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;

public class ShareHolderDetailsActivity extends TPBaseActivity implements ProfilesRequestCallCenter.ShareHoldingsDetailsCallback {
    /**
     * Intent extra keys a caller must use: the holder id, name and type are string extras, and the
     * stock is a parcelable BaseStockData under STOCK_HOLDER_STOCK_DATA_KEY.
     */
    public static final String STOCK_HOLDER_JGID_DATA_KEY = "stockHolderJgIdDataKey";
    public static final String STOCK_HOLDER_JGNAME_DATA_KEY = "stockHolderJgNameDataKey";
    public static final String STOCK_HOLDER_JGTYPE_DATA_KEY = "stockHolderJgTypeDataKey";

    public static final String STOCK_HOLDER_STOCK_DATA_KEY = "stockHolderStockDataKey";
    /**
     * Quote snapshot from the last completed response. It stays null until then, and while it is
     * null bindPriceInfo leaves the price views untouched.
     */
    private ShareHolderDetailStock detailStock;

    private FrameLayout mainLayout;
    /**
     * Pinned header from the activity layout, separate from the list header view. Only the scroll
     * listener changes its visibility.
     */
    private LinearLayout headerLayout;
    private LinearLayout columnTitleLayout;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ShareHolderDetailsAdapter adapter;

    private String stockCode;

    private String holderId;
    private String holderType;
    private String holderName;

    private BaseStockData stockData;

    private TextView priceView;
    private TextView changeView;
    private TextView changePercentView;

    private HKJgccHoldingView holdingChartView;

    /**
     * chartItems comes from topDetails and feeds the chart, and holdingItems feeds the list rows.
     * A completed response with a ShareHolderDetailData replaces both, while a failure keeps
     * whatever was stored before.
     */
    private ArrayList<HKStockHoldingJgItem> chartItems;
    private ArrayList<HKStockHoldingJgItem> holdingItems;

    /**
     * -1 means no request has been sent yet; requestHoldings and onDestroy both hand this value to
     * cancelRequest.
     */
    private int requestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdetail_jgcc_mingxi_detail_main_view);
        // readIntentData must run before initViews, because the header uses holderName and
        // stockData. initViews must run before the request, because both callbacks touch the
        // views.
        readIntentData();
        initViews();
        requestHoldings();
        showCommonLoading("");
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            stockData = intent.getParcelableExtra(STOCK_HOLDER_STOCK_DATA_KEY);
            if (stockData != null) {
                // The request uses the code formatted with width 12. Without a stock extra,
                // stockCode stays null and is still passed to the request.
                stockCode = stockData.mStockCode.toString(12);
            }

            holderName = intent.getStringExtra(STOCK_HOLDER_JGNAME_DATA_KEY);
            holderId = intent.getStringExtra(STOCK_HOLDER_JGID_DATA_KEY);
            holderType = intent.getStringExtra(STOCK_HOLDER_JGTYPE_DATA_KEY);
        }
    }

    private void initViews() {
        ImageView closeBtn = (ImageView) findViewById(R.id.hs_stock_holder_detail_back);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(ShareHolderDetailsActivity.this);
            }
        });

        headerLayout = (LinearLayout) findViewById(R.id.jgcc_header);
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.stockdetail_jgcc_mingxi_detail_header_view, null);
        DesignSpecificationTextView holderNameView = (DesignSpecificationTextView) headerView.findViewById(R.id.jgcc_gudong_name);
        DesignSpecificationTextView stockNameView = (DesignSpecificationTextView) headerView.findViewById(R.id.jgcc_stock_name);
        // If the name or stock extra is missing, the view keeps the text from its layout.
        if (!TextUtils.isEmpty(holderName)) {
            holderNameView.setText(holderName);
        }
        if (stockData != null) {
            stockNameView.setText(buildStockTitle());
        }
        priceView = (TextView) headerView.findViewById(R.id.jgcc_stock_price);
        changeView = (TextView) headerView.findViewById(R.id.jgcc_stock_zd);
        changePercentView = (TextView) headerView.findViewById(R.id.jgcc_stock_zdf);

        holdingChartView = (HKJgccHoldingView) headerView.findViewById(R.id.cgbl_holding_chart);
        holdingChartView.chartPanel.setViewType(1);
        holdingChartView.setBaseStockData(stockData);

        adapter = new ShareHolderDetailsAdapter(this);
        mainLayout = (FrameLayout) findViewById(R.id.jgcc_main_layout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.jgcc_main_listview);
        refreshListView.setPullToRefreshOverScrollEnabled(false);
        // Pull-to-refresh is turned off; the widget serves only as a scrolling list.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        // Header order matters: headerView is position 0 and the column titles are position 1, so
        // in onScroll firstVisibleItem >= 2 means both have scrolled off.
        listView.addHeaderView(headerView);

        View headTitleView = inflater.inflate(R.layout.stockdetail_jgcc_mingxi_detail_header_title_view, null);
        columnTitleLayout = (LinearLayout) headTitleView.findViewById(R.id.mingci_column_title);
        // The column titles and the chart stay hidden until updateView finds at least one holding
        // row.
        columnTitleLayout.setVisibility(View.GONE);
        holdingChartView.setVisibility(View.GONE);
        listView.addHeaderView(headTitleView);
    }

    private String buildStockTitle() {
        String stockNameCode = "--";
        if (stockData != null) {
            // Codes with an SH, SZ, HK, US or UK prefix are formatted with width 6 and all others
            // with width 11. A leading '.' in the result is dropped, so ".ABC" becomes "ABC"
            // inside "Name(ABC)".
            int digit = 11;
            if ("SH".equals(stockData.mStockCode.getMarketPrefix()) || "SZ".equals(stockData.mStockCode.getMarketPrefix())
                    || "HK".equals(stockData.mStockCode.getMarketPrefix()) || "US".equals(stockData.mStockCode.getMarketPrefix())
                    || "UK".equals(stockData.mStockCode.getMarketPrefix())) {
                digit = 6;
            }
            String stockCode = stockData.mStockCode.toString(digit);
            if (!TextUtils.isEmpty(stockCode) && stockCode.charAt(0) == '.') {
                stockCode = stockCode.substring(1);
            }
            stockNameCode = stockData.mStockName + "(" + stockCode + ")";
        }
        return stockNameCode;
    }

    private void requestHoldings() {
        // Cancels any earlier request before sending a new one; on the first call this cancels the
        // initial -1.
        ProfilesRequestCallCenter.getInstance().cancelRequest(requestId);
        requestId = ProfilesRequestCallCenter.getInstance().requestShareHoldingsDetails(stockCode, holderId, holderType, this);
    }

    /**
     * Called from both callbacks. The chart's visibility follows holdingItems, not chartItems.
     * Chart items are set through post, so they are applied on a later message-loop pass, after
     * the view has been made visible. A null holdingItems is passed on, and the adapter treats it
     * as empty.
     */
    public void updateView() {
        if (holdingItems != null && holdingItems.size() > 0) {
            if (columnTitleLayout.getVisibility() != View.VISIBLE) {
                columnTitleLayout.setVisibility(View.VISIBLE);
            }
            if (holdingChartView.getVisibility() != View.VISIBLE) {
                holdingChartView.setVisibility(View.VISIBLE);
            }
            holdingChartView.post(new Runnable() {
                @Override
                public void run() {
                    holdingChartView.setHoldingItems(chartItems);
                }
            });
        } else {
            if (columnTitleLayout.getVisibility() != View.GONE) {
                columnTitleLayout.setVisibility(View.GONE);
            }
            if (holdingChartView.getVisibility() != View.GONE) {
                holdingChartView.setVisibility(View.GONE);
            }
        }
        adapter.setData(holdingItems);
        bindPriceInfo();
    }

    private void bindPriceInfo() {
        if (detailStock != null) {
            String changeValue = detailStock.change;
            StringBuffer priceChange = new StringBuffer();
            StringBuffer changePercent = new StringBuffer();
            String changePercentValue = detailStock.changePercent;
            // The literal string "null" counts as missing. A '+' is added when the value has no
            // leading '-' and parses to a nonzero number. For example "1.25" becomes "+1.25",
            // "0.000" stays "0.000", and text that fails to parse keeps value 0, so it gets no
            // sign.
            if (!TextUtils.isEmpty(changeValue) && !"null".equals(changeValue)) {
                double value = 0;
                try {
                    value = Double.parseDouble(changeValue);
                } catch (Exception ignore) {
                }
                if (!changeValue.startsWith("-") && (Math.abs(value) >= 0.000001)) {
                    priceChange.append("+");
                }
                priceChange.append(changeValue);
            }
            if (!TextUtils.isEmpty(changePercentValue) && !"null".equals(changePercentValue)) {
                // Unlike the change value, the percent is not parsed. Only the exact strings
                // "0.00" and "0" skip the '+', so "2.5" becomes "+2.5%" while "0.0" becomes
                // "+0.0%".
                if (!changePercentValue.startsWith("-") && !changePercentValue.equals("0.00") && !changePercentValue.equals("0")) {
                    changePercent.append("+");
                }
                changePercent.append(changePercentValue).append("%");
            }

            // All three views take the same colour, derived from the percent and change together.
            TextViewUtil.updateColorByValue(priceView, PriceUtil.compareTrend(changePercentValue, changeValue));
            TextViewUtil.updateColorByValue(changeView, PriceUtil.compareTrend(changePercentValue, changeValue));
            TextViewUtil.updateColorByValue(changePercentView, PriceUtil.compareTrend(changePercentValue, changeValue));

            String priceValue = detailStock.price;
            // The price text is set only when it is present. The change and percent texts are
            // always set, and end up empty when their values are missing.
            if (!TextUtils.isEmpty(priceValue) && !"null".equals(priceValue)) {
                priceView.setText(priceValue);
            }
            changeView.setText(priceChange.toString());
            changePercentView.setText(changePercent.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request still held in requestId.
        ProfilesRequestCallCenter.getInstance().cancelRequest(requestId);
    }

    @Override
    public void onShareHoldingsDetailsCompleted(Object bean) {
        dissmissCommonLoading();
        // Any other bean leaves the stored fields unchanged, but the view is still refreshed.
        if (bean != null && bean instanceof ShareHolderDetailData) {
            ShareHolderDetailData data = (ShareHolderDetailData) bean;
            if (data != null) {
                chartItems = data.topDetails;
                detailStock = data.stock;
                holdingItems = data.details;
            }
        }
        updateView();
    }

    @Override
    public void onShareHoldingsDetailsFailed(int requestId, int errorId) {
        // Keeps earlier data and re-renders it. Before any success this means an empty list with
        // the chart and titles hidden.
        dissmissCommonLoading();
        updateView();
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The pinned header appears only when both list headers are scrolled away and there is
            // at least one row; at any other time it is hidden.
            if (firstVisibleItem >= 2 && holdingItems != null && holdingItems.size() > 0) {
                if (headerLayout.getVisibility() == View.GONE) {
                    headerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    headerLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        // The monitoring hook runs before the superclass handling; the same order is used in
        // onNewIntent.
        MethodMonitor.beforeActivityOnResult(this, i, i1, intent);
        super.onActivityResult(i, i1, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
