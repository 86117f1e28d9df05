/*
 * Shows trade statistics for one stock inside a LinearLayout: a pie chart of buy, neutral and sell
 * volume, totals, an average price, and a per-price list fed through FenJiaListAdapter.
 * setBaseStockData stores the stock, adjusts labels and the volume unit, and starts a fetch. Later
 * fetches come from becoming visible, from refresh(), from a matching local refresh broadcast and
 * from the retry link. Each fetch cancels the pending one. A success fills the list and summary or
 * shows a zeroed placeholder, and a failure shows a retry link only while the list is empty. The
 * receiver is registered at construction, so release() is needed to unregister it and cancel any
 * pending request.
 */
package com.tencent.portfolio.stockdetails.graphprovider.dealStatistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.graphics.pankou.FenJiaListAdapter;
import com.tencent.portfolio.graphics.pankou.FenjiaJson;
import com.tencent.portfolio.graphics.pankou.Level2FenJiaDetailData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockdetails.utils.PieChartView;
import com.tencent.portfolio.widget.ExpandListView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 成交统计视图
 */

public class DealStatisticsModule extends LinearLayout {

    /**
     * Null until setBaseStockData is called; requestData and the broadcast match both do nothing
     * while it is null.
     */
    private BaseStockData stockData;
    private TextView dealCountTv;
    private TextView dealVolumeTv;
    private PieChartView pieChart;
    private ImageView buyIcon;
    private ImageView saleIcon;
    private TextView buyDesTv;
    private TextView sellDesTv;
    private TextView peaceDesTv;
    private TextView totalAmountTv;
    private TextView totalVolumeTv;
    private TextView avgPriceTv;

    /**
     * Built lazily by getClickableSpan and reused on every later failure.
     */
    private SpannableStringBuilder emptyRetryText;

    /**
     * Seconds since the epoch at the start of the latest request; refresh(true) measures the
     * auto-refresh interval from it.
     */
    private long lastRefreshTime;
    private Context context;
    private View rootView;
    private ExpandListView listView;
    private FenJiaListAdapter adapter;
    private StockRefreshReceiver refreshReceiver;

    private TextView volumeHeaderTv;
    /**
     * Suffix appended to every volume text; refreshLabels sets it to 股 only for KCB stocks and to
     * 手 for any other stock.
     */
    private String unit = "手";

    /**
     * Each constructor stores context before initView, because initView inflates and registers the
     * receiver through that field.
     */
    public DealStatisticsModule(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DealStatisticsModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DealStatisticsModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The rootView check makes repeat calls no-ops, so the layout is inflated and the receiver
     * registered only once.
     */
    private void initView() {
        if (rootView != null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.deal_statistics_module_view, this, true);

        dealCountTv = (TextView) rootView.findViewById(R.id.deal_statistics_module_cj_count_tv);
        dealVolumeTv = (TextView) rootView.findViewById(R.id.deal_statistics_module_cjl_tv);
        pieChart = (PieChartView) rootView.findViewById(R.id.big_deal_pieview);
        buyIcon = (ImageView) rootView.findViewById(R.id.big_deal_header_buy_icon);
        saleIcon = (ImageView) rootView.findViewById(R.id.big_deal_header_sale_icon);
        buyDesTv = (TextView) rootView.findViewById(R.id.big_deal_header_buy_des);
        sellDesTv = (TextView) rootView.findViewById(R.id.big_deal_header_sale_des);
        peaceDesTv = (TextView) rootView.findViewById(R.id.big_deal_header_peace_des);
        totalAmountTv = (TextView) rootView.findViewById(R.id.tv_total_amount);
        totalVolumeTv = (TextView) rootView.findViewById(R.id.tv_total_volume);
        avgPriceTv = (TextView) rootView.findViewById(R.id.tv_avg_price);
        listView = rootView.findViewById(R.id.listview);

        adapter = new FenJiaListAdapter(context);
        // The header is inflated without a parent and handed to the list; its volume label is kept
        // so refreshLabels can rename it later.
        View header = inflater.inflate(R.layout.pankou_fenjia_list_header, null);
        volumeHeaderTv = header.findViewById(R.id.cjl_header_tv);
        listView.setHeaderView(header);
        listView.setAdapter(adapter);

        //更多，弹到2级页面
        rootView.findViewById(R.id.more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // HS stocks open the second-level page at page_index 1; any other stock, and also
                // a null stockData, opens the Level2 detail page and reports an event.
                if (stockData != null && stockData.isHSMarket()) {
                    Bundle data = new Bundle();
                    data.putSerializable("stockData", stockData);
                    data.putInt("page_index", 1);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://FenJiaDaDan2ndPage", data);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stockData", stockData);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://Level2FenJiaDetail2ndPage", bundle);
                    CBossReporter.reportEventName("sd_hsleveltwo_fenjia_more");
                }
            }
        });

        refreshReceiver = new StockRefreshReceiver();
        refreshReceiver.register();
    }

    private boolean isKcbStock() {
        return stockData != null && stockData.isHSGP_A_KCB();
    }

    private boolean isCybStock() {
        return stockData != null && stockData.isHSGP_A_CYB();
    }

    private void refreshLabels() {
        // Labels change only for KCB and CYB stocks. For any other stock they are left as they
        // are, and the unit goes back to 手.
        if (isKcbStock()) {
            dealCountTv.setText("竞价成交笔数");
            dealVolumeTv.setText("竞价成交量");
            volumeHeaderTv.setText("竞价成交(股)");
            // KCB volumes stay in shares: formatVolume skips its division by 100 for KCB, so the
            // unit must match.
            unit = "股";
            ((TextView)rootView.findViewById(R.id.empty_cjl_tv)).setText("竞价成交(股)");
        } else if (isCybStock()){
            dealCountTv.setText("竞价成交笔数");
            dealVolumeTv.setText("竞价成交量");
            volumeHeaderTv.setText("竞价成交(手)");
            unit = "手";
            ((TextView)rootView.findViewById(R.id.empty_cjl_tv)).setText("竞价成交(手)");
        } else {
            unit = "手";
        }
    }

    /**
     * Labels are set before the request so the unit is already correct when the response formats
     * volumes.
     */
    public void setBaseStockData(BaseStockData stockData) {
        this.stockData = stockData;
        refreshLabels();
        if (adapter != null) {
            adapter.setStockData(stockData);
        }
        requestData();
    }

    /**
     * Call when the view is discarded; afterwards broadcasts no longer trigger refreshes, although
     * setVisibility and refresh(false) can still start requests.
     */
    public void release() {
        if (refreshReceiver != null) {
            refreshReceiver.unregister();
        }
        if (request != null) {
            request.cancelRequest();
        }
    }

    /**
     * 刷新页面
     *
     * @param isAutoRefresh 自动刷新操作，autoRefresh时间未到不刷新
     */
    public void refresh(boolean isAutoRefresh) {
        // A hidden module never fetches. A manual refresh always fetches. An automatic one fetches
        // only when the interval is positive and strictly more than that many seconds have passed,
        // e.g. interval 5, last refresh at 100: at 106 it fetches (6 > 5), at 105 it does not.
        if (getVisibility() != VISIBLE) {
            return;
        }
        long autoRefreshInterval = AppRunningStatus.shared().autoRefreshInterval();
        if (isAutoRefresh) {
            if (autoRefreshInterval > 0
                    && System.currentTimeMillis() / 1000 - lastRefreshTime > autoRefreshInterval) {
                requestData();
            }
        } else {
            requestData();
        }
    }

    /**
     * Every call that leaves the view visible fetches, even if it was already visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (getVisibility() == VISIBLE) {
            requestData();
        }
    }

    private TPAsyncCommonRequest request;

    /**
     * Fetches only for HK stocks when HK access is valid, or for HS stocks when HS access is valid
     * and isHSGPNQ is false; any other stock, or a missing code, leaves the view as it is.
     */
    private void requestData() {
        if (stockData == null || stockData.mStockCode == null || !((stockData.isHKMarket() && HKPayManager.getInstance().isHkValid())
                || (stockData.isHSMarket() && HKPayManager.getInstance().isHsValid() && !stockData.isHSGPNQ()))) {
            return;
        }

        // Stamped before sending, so a failed request also restarts the auto-refresh wait.
        lastRefreshTime = System.currentTimeMillis() / 1000;

        String code = stockData.mStockCode.toString(12);
        // Cancelling the pending request keeps an older response from overwriting a newer one.
        if (request != null) {
            request.cancelRequest();
        }
        String baseUrl = DomainManager.INSTANCE.getHSLevel2DataServer();
        // The path segment is hk for HK stocks and hs otherwise, followed by the code as the query
        // value.
        baseUrl += "/cgi/cgi-bin/trade-detail/" + (stockData.isHKMarket() ? "hk" : "hs") + "/index?code=";

        TPReqBaseStruct base = new TPReqBaseStruct(baseUrl + code);

        request = new TPAsyncCommonRequest();
        request.requestData(base, FenjiaJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object returnObj, TPAsyncRequest.AsyncRequestStruct requestParams) {
                FenjiaJson json = (FenjiaJson) returnObj;
                handleResponse(json, requestParams);
            }

            // A null body, data or list, or an empty list, shows the zeroed placeholder. Otherwise
            // the list and content are shown and filled; if data.index is null, showDetailIndex
            // leaves the summary from before.
            public void handleResponse(FenjiaJson json, TPAsyncRequest.AsyncRequestStruct requestParams) {
                if (json == null || json.data == null || json.data.list == null || json.data.list.size() == 0) {
                    showEmpty();
                } else {
                    listView.setVisibility(VISIBLE);
                    rootView.findViewById(R.id.empty).setVisibility(GONE);
                    rootView.findViewById(R.id.content).setVisibility(VISIBLE);
                    rootView.findViewById(R.id.listview).setVisibility(VISIBLE);
                    rootView.findViewById(R.id.empty_list_tips).setVisibility(GONE);
                    adapter.setDetailData(json.data);
                    showDetailIndex(json.data.index);
                }
                // Clearing the field marks nothing as pending, so release and the next requestData
                // skip cancelling a finished request.
                request = null;
            }

            @Override
            public void commonRequestFail(int rspCode, int reason, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestParams) {
                // The retry message replaces the content only when the adapter holds no rows, so
                // data already on screen survives a failed refresh.
                request = null;
                if (adapter.getCount() == 0) {
                    rootView.findViewById(R.id.empty).setVisibility(VISIBLE);
                    rootView.findViewById(R.id.content).setVisibility(GONE);
                    TextView emptyTextView = (TextView) rootView.findViewById(R.id.empty).findViewById(R.id.empty_tips);
                    emptyTextView.setText(getClickableSpan());
                    emptyTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
    }

    /**
     * Unlike the failure state, the content area stays visible: only the list is swapped for the
     * tips. The pie gets one placeholder slice of weight 30 so it is not blank, and the volume
     * fields read 0 with the current unit.
     */
    private void showEmpty() {
        rootView.findViewById(R.id.empty).setVisibility(GONE);
        rootView.findViewById(R.id.content).setVisibility(VISIBLE);
        rootView.findViewById(R.id.listview).setVisibility(GONE);
        rootView.findViewById(R.id.empty_list_tips).setVisibility(VISIBLE);
        pieChart.clear();
        pieChart.addPlaceholderItem("", 30, SkinResourcesUtils.getColor(R.color.common_chart_color_empty));
        buyDesTv.setText("0" +unit);
        sellDesTv.setText("0" +unit);
        peaceDesTv.setText("0" +unit);
        totalAmountTv.setText("0");
        totalVolumeTv.setText("0" +unit);
        avgPriceTv.setText("--");
    }

    /**
     * The span range 5 to 9 covers the last four characters of the nine-character hint, the retry
     * words, which are coloured and made clickable. A click clears the highlight colour and calls
     * requestData again.
     */
    private SpannableStringBuilder getClickableSpan() {
        if (emptyRetryText == null) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    requestData();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the clickable part in the paint's link colour without an underline.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };

            String textHint = "暂无数据，点击重试";
            emptyRetryText = new SpannableStringBuilder(textHint);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.common_network_error_color_2));
            emptyRetryText.setSpan(foregroundColorSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyRetryText.setSpan(clickableSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return emptyRetryText;
    }


    /**
     * A null index leaves the previous summary unchanged. Volumes of zero add no slice, so the
     * chart never holds empty segments. Show mode 0 draws buy in red and sell in green, any other
     * mode swaps them, and neutral is always gray; the legend icons follow the same mapping.
     */
    private void showDetailIndex(Level2FenJiaDetailData.FenJiaDetailIndex index) {
        if (index == null) {
            return;
        }
        pieChart.clear();
        if (index.buy_volume != 0) {
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                pieChart.addItem("", index.buy_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_red));
            } else {
                pieChart.addItem("", index.buy_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_green));
            }
        }
        if (index.mid_volume != 0) {
            pieChart.addItem("", index.mid_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_gray));
        }
        if (index.sell_volume != 0) {
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                pieChart.addItem("", index.sell_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_green));
            } else {
                pieChart.addItem("", index.sell_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_red));
            }
        }
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            buyIcon.setBackgroundResource(R.color.common_chart_color_red);
            saleIcon.setBackgroundResource(R.color.common_chart_color_green);
        } else {
            buyIcon.setBackgroundResource(R.color.common_chart_color_green);
            saleIcon.setBackgroundResource(R.color.common_chart_color_red);
        }
        // The accuracy argument of 1 is passed along, but formatVolume delegates the formatting
        // entirely to formatCjlNumber.
        buyDesTv.setText(formatVolume(index.buy_volume, 1) +unit);
        sellDesTv.setText(formatVolume(index.sell_volume, 1) +unit);
        peaceDesTv.setText(formatVolume(index.mid_volume, 1) +unit);
        totalAmountTv.setText(formatCount(index.trade_count, 1));
        totalVolumeTv.setText(formatVolume(index.total_volume, 1) +unit);
        avgPriceTv.setText(index.avg_price);
    }

    /**
     * Non-KCB volumes are divided by 100 to match the 手 unit (e.g. 12345 becomes 123.45) before
     * formatCjlNumber; KCB volumes are passed as they are.
     */
    private String formatVolume(double volume, int accuracy) {
        double volumeShou;
        if (! isKcbStock()) {
            volumeShou = volume / 100.0;
        } else {
            volumeShou = volume;
        }
        return StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(volumeShou));
    }

    /**
     * Counts above 100,000,000 are shown in 亿 and counts above 10,000 in 万, with accuracy
     * decimals, HALF_UP rounding and trailing zeros stripped. For example, 123,456,789 gives 1.2亿,
     * 25,050 gives 2.5万 and 20,000 gives 2万. Exactly 10,000 is not above the limit, so it prints
     * as a plain 10000.
     */
    private String formatCount(double count, int accuracy) {
        //        单位为亿
        if (count > 100000000) {
            return new BigDecimal(count).divide(new BigDecimal(100000000))
                    .setScale(accuracy, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "亿";
        }
//        单位为万
        else if (count > 10000) {
            return new BigDecimal(count).divide(new BigDecimal(10000))
                    .setScale(accuracy, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
        }
//        单位为个
        return new BigDecimal(count).setScale(0, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Listens for the local stock-detail refresh broadcast and refreshes only when the broadcast's
     * stockCode extra equals the current stock's code.
     */
    public class StockRefreshReceiver extends BroadcastReceiver {

        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            String stockCode = intent.getStringExtra("stockCode");
            // A missing flag counts as automatic, so such broadcasts are throttled by the
            // auto-refresh interval.
            boolean isAutoRefresh = intent.getBooleanExtra("isAutoRefresh", true);
            if (stockData != null && stockData.mStockCode != null && stockData.mStockCode.equals(stockCode)) {
                refresh(isAutoRefresh);
            }
        }

        /**
         * The flag makes repeat calls no-ops; with a null context nothing is registered and the
         * flag stays false.
         */
        private void register() {
            if (registered) {
                return;
            }
            IntentFilter filter = new IntentFilter("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
            if (context != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
                registered = true;
            }
        }

        /**
         * Only unregisters what register actually registered, so calling release twice is
         * harmless.
         */
        private void unregister() {
            if (!registered) {
                return;
            }
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                registered = false;
            }
        }
    }
}
