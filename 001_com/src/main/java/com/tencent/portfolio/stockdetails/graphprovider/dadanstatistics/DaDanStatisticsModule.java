/*
 * Shows big-deal statistics for one stock as a LinearLayout: a pie chart of buy, peace and sale
 * counts with labels, total volume, a ratio value and bar, and a list fed by
 * DaDanStatisticsAdapter. setBaseStockData sets the unit suffix and calls requestData. requestData
 * cancels any pending request and asks PankouCallCenter for big-deal data. Its callback switches
 * between the content, the empty-list tips and an error view with a tap-to-retry link, then fills
 * the chart through updateBigDeal. pendingRequestId tracks the single request in flight, so a
 * newer request or onPause can cancel it. Fetches are also started by a matching local broadcast,
 * by becoming visible, or by refreshIfNeeded, which throttles automatic refreshes.
 */
package com.tencent.portfolio.stockdetails.graphprovider.dadanstatistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.BigDealData;
import com.tencent.portfolio.graphics.pankou.PankouData;
import com.tencent.portfolio.graphics.pankou.PankouDataModel;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.market.ui.RatioFlatView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockdetails.utils.PieChartView;
import com.tencent.portfolio.widget.ExpandListView;

public class DaDanStatisticsModule extends LinearLayout {
    /**
     * Kept so the lifecycle listener can clear it on dismiss; each tap on the tips icon builds a
     * new dialog.
     */
    private TPBaseSpecificationAlertDialog tipsDialog;
    private Context context;
    private View rootView;
    private PieChartView pieChart;
    private ImageView buyIcon;
    private ImageView saleIcon;
    private TextView buyDes;
    private TextView saleDes;
    private TextView peaceDes;
    private TextView titleAmount;
    private ExpandListView listView;
    private DaDanStatisticsAdapter adapter;
    private SpannableStringBuilder emptyTipsText;

    private BaseStockData stockData;
    private BigDealData bigDealData;
    /**
     * Epoch seconds at which requestData last started, compared against the auto-refresh interval.
     */
    private long lastRefreshTime;
    public DaDanStatisticsModule(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DaDanStatisticsModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DaDanStatisticsModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private StockRefreshReceiver refreshReceiver;

    /**
     * Id returned by PankouCallCenter for the request in flight; -1 means none is pending.
     */
    private int pendingRequestId = -1;

    /**
     * Unit suffix for counts; updateUnitLabel switches it, and showEmptyData and updateBigDeal
     * append it to their labels.
     */
    private String unit = "手";

    private void initViews() {
        // Keeps the layout from being inflated twice.
        if (rootView != null) {
            return;
        }

        // Inflating with attachToRoot true adds the layout under this view, so the findViewById
        // calls on this view that follow can find its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.dadan_statistics_module_view, this, true);

        totalVolumeValue = findViewById(R.id.total_volume_value_tv);
        dadanRatioValue = findViewById(R.id.dadan_ratio_value_tv);
        ratioView = findViewById(R.id.dadan_ratio_flatview);
        ImageView ivDaDanRatioTips = findViewById(R.id.dadan_ratio_label_tips_iv);
        ivDaDanRatioTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog = null;
                String dialogTitle = context.getResources()
                        .getString(R.string.hs_dadan_tips_dialog_title);
                // The dialog body is the date text from the latest big-deal result, or empty
                // before any result has arrived.
                String dialogCenter = bigDealData != null ? bigDealData.dateText : "";

                IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        QLog.d("DaDanStatisticsModule", "大单成交投教弹框--onMenuClick: 点击了第" + position + "个按钮，内容为：" + content);
                    }
                };
                IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        QLog.d("DaDanStatisticsModule", "大单成交投教弹框--onShow()");
                    }

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        QLog.d("DaDanStatisticsModule", "大单成交投教弹框--onDismiss()");
                        if (tipsDialog != null) {
                            tipsDialog = null;
                        }
                    }
                };
                // The builder chain's build() returns an IDialogBuilder, whose own build() creates
                // the dialog; a null dialog is not shown.
                IDialogBuilder titleDialogBuilder =
                        new PureTextDialogBuilder.Builder(context, true,
                                ContentStyle.MultiLine, BottomMenuStyle.Single)
                                .setTitleStr(dialogTitle)
                                .setContentStr(dialogCenter)
                                .setCenterBtnStr("知道了")
                                .setCancelable(true)
                                .setMenuItemClickListener(menuItemClickListener)
                                .setLifeCycleListener(lifeCycleListener)
                                .build();
                tipsDialog = titleDialogBuilder.build();
                if (tipsDialog != null) {
                    tipsDialog.show();
                }
            }
        });

        titleAmount = rootView.findViewById(R.id.title_amount);
        pieChart = rootView.findViewById(R.id.big_deal_pieview);
        buyIcon = rootView.findViewById(R.id.big_deal_header_buy_icon);
        saleIcon = rootView.findViewById(R.id.big_deal_header_sale_icon);
        buyDes = rootView.findViewById(R.id.big_deal_header_buy_des);
        saleDes = rootView.findViewById(R.id.big_deal_header_sale_des);
        peaceDes = rootView.findViewById(R.id.big_deal_header_peace_des);
        listView = rootView.findViewById(R.id.listview);
        adapter = new DaDanStatisticsAdapter(context);
        // stockData is still null during construction; setBaseStockData passes the real stock to
        // the adapter later.
        adapter.updateStock(stockData);
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second page receives the current stock along with page_index 0.
                Bundle args = new Bundle();
                args.putSerializable("stockData", stockData);
                args.putInt("page_index", 0);
                RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://FenJiaDaDan2ndPage", args);
                CBossReporter.reportEventName("sd_hsleveltwo_dadan_more");
            }
        });

        // Registered once here and unregistered in onPause.
        refreshReceiver = new StockRefreshReceiver();
        refreshReceiver.register();
    }

    private boolean isKcbStock() {
        return stockData != null && stockData.isHSGP_A_KCB();
    }

    private void updateUnitLabel() {
        if (isKcbStock()) {
            unit = "股";
            titleAmount.setText("成交量(股)");
        } else {
            unit = "手";
            titleAmount.setText("成交量(手)");
        }
    }

    /**
     * The unit is set before requestData, so the callback formats labels with the right suffix;
     * the adapter also gets the new stock before the fetch.
     */
    public void setBaseStockData(BaseStockData baseStockData) {
        stockData = baseStockData;
        updateUnitLabel();
        if (adapter != null) {
            adapter.updateStock(stockData);
        }
        requestData();
    }

    private void cancelRequest() {
        if (pendingRequestId >= 0) {
            PankouCallCenter.getInstance().cancelRequest(pendingRequestId);
            pendingRequestId = -1;
        }
    }

    public void onPause() {
        if (refreshReceiver != null) {
            refreshReceiver.unregister();
        }
        cancelRequest();
    }

    /**
     * Does nothing while hidden. A manual refresh (isAutoRefresh false) always fetches. An
     * automatic one fetches only when the interval is positive and strictly exceeded: with an
     * interval of 5s and a last refresh at 100, it fetches at 106 but not at 105.
     */
    public void refreshIfNeeded(boolean isAutoRefresh) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        long intervalSeconds = AppRunningStatus.shared().autoRefreshInterval();
        if (!isAutoRefresh || (intervalSeconds > 0 && System.currentTimeMillis() / 1000 - lastRefreshTime > intervalSeconds)) {
            requestData();
        }
    }

    /**
     * Every call that leaves the view VISIBLE starts a fetch, even if the view was already
     * visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (getVisibility() == VISIBLE) {
            requestData();
        }
    }

    private void requestData() {
        if (stockData == null || stockData.mStockCode == null) {
            return;
        }
        // Stamped before the request is sent, so throttling counts from the start of each fetch,
        // including failed ones.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        // Key used in the callback to look up the cached PankouData for this stock.
        final String stockCode = stockData.mStockCode.toString(12);
        BaseStockData stockDetailData = stockData;
        if (stockDetailData == null) {
            return;
        }
        // Only one request stays pending; any earlier one is cancelled first.
        cancelRequest();
        pendingRequestId = PankouCallCenter.getInstance().requestBigDeal(stockData, new PankouCallCenter.GetBigDealCallback() {
            @Override
            public void onBigDealResult(int errCode, BaseStockData stock, BigDealData bigDeal) {
                // Stored whatever errCode is; the tips dialog checks it for null before reading
                // dateText.
                bigDealData = bigDeal;
                PankouData pankouData = PankouDataModel.getData(stockCode);
                // Success needs both errCode 0 and cached PankouData for the code; the deal is
                // written into that cache before adapter.hasNoDeals() is checked.
                if (errCode == 0 && pankouData != null) {
                    pankouData.bigDeal = bigDeal;
                    listView.setVisibility(VISIBLE);
                    rootView.findViewById(R.id.empty).setVisibility(GONE);
                    rootView.findViewById(R.id.content).setVisibility(VISIBLE);
                    if (adapter.hasNoDeals()) {
                        rootView.findViewById(R.id.listview).setVisibility(GONE);
                        rootView.findViewById(R.id.empty_list_tips).setVisibility(VISIBLE);
                    } else {
                        rootView.findViewById(R.id.listview).setVisibility(VISIBLE);
                        rootView.findViewById(R.id.empty_list_tips).setVisibility(GONE);
                        adapter.notifyDataSetChanged();
                    }
                    updateBigDeal(bigDeal);
                } else if (errCode != 0) {
                    if (adapter.hasNoDeals()) {
                        rootView.findViewById(R.id.empty).setVisibility(VISIBLE);
                        rootView.findViewById(R.id.content).setVisibility(GONE);

                        TextView errorTipsView = (TextView) rootView.findViewById(R.id.empty).findViewById(R.id.empty_tips);
                        errorTipsView.setText(getClickableSpan());
                        errorTipsView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    // display no data
                    showEmptyData();
                }
                // Cleared at the end of every callback, so cancelRequest never targets a request
                // that has already finished.
                pendingRequestId = -1;
            }
        });
    }

    /**
     * Shows the content area zeroed out: one placeholder slice, zero counts with the current unit,
     * "--" for total and ratio, and an empty ratio bar.
     */
    private void showEmptyData() {
        rootView.findViewById(R.id.empty).setVisibility(GONE);
        rootView.findViewById(R.id.content).setVisibility(VISIBLE);
        rootView.findViewById(R.id.listview).setVisibility(GONE);
        rootView.findViewById(R.id.empty_list_tips).setVisibility(VISIBLE);
        pieChart.clear();
        pieChart.addPlaceholderItem("", 30.0, SkinResourcesUtils.getColor(R.color.common_chart_color_empty));
        buyDes.setText(String.format("0%s", unit));
        saleDes.setText(String.format("0%s", unit));
        peaceDes.setText(String.format("0%s", unit));
        totalVolumeValue.setText("--");
        dadanRatioValue.setText("--");
        ratioView.setValues(0, 0);
        ratioView.invalidate();
    }

    private TextView dadanRatioValue;
    private TextView totalVolumeValue;
    private RatioFlatView ratioView;

    /**
     * Built once and cached. The text has nine characters, and the span range 5 to 9 covers the
     * last four, which are coloured and clickable.
     */
    private SpannableStringBuilder getClickableSpan() {
        if (emptyTipsText == null) {
            ClickableSpan clickableSpan = new ClickableSpan() {

                // Tapping the link clears the highlight colour and retries requestData.
                @Override
                public void onClick(View widget) {
                    ((TextView)widget).setHighlightColor(getResources()
                            .getColor(android.R.color.transparent));
                    requestData();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };
            emptyTipsText = new SpannableStringBuilder("暂无数据，点击重试");
            ForegroundColorSpan span = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.common_network_error_color_2));
            emptyTipsText.setSpan(span, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyTipsText.setSpan(clickableSpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return emptyTipsText;
    }

    /**
     * A null result leaves the views unchanged.
     */
    private void updateBigDeal(BigDealData bigDeal) {
        int positiveColor;
        int negativeColor;
        if (bigDeal == null) {
            return;
        }

        positiveColor = ColorFontStyle.getChartRiseColor();
        negativeColor = ColorFontStyle.getChartFallColor();

        pieChart.clear();
        // A near-zero total (below 1e-6) shows one placeholder slice. Otherwise each non-zero
        // count adds a slice, in the order buy, peace, sale, using the rise, gray and fall
        // colours.
        if (Math.abs(bigDeal.buyCount + bigDeal.saleCount + bigDeal.peaceCount) < 1e-6) {
            pieChart.addPlaceholderItem("", 30.0, SkinResourcesUtils.getColor(R.color.common_chart_color_empty));
        } else {
            if (Math.abs(bigDeal.buyCount) > 1e-6) {
                pieChart.addItem("", bigDeal.buyCount, positiveColor);
            }
            if (Math.abs(bigDeal.peaceCount) > 1e-6) {
                pieChart.addItem("", bigDeal.peaceCount, SkinResourcesUtils.getColor(R.color.common_chart_color_gray));
            }
            if (Math.abs(bigDeal.saleCount) > 1e-6) {
                pieChart.addItem("", bigDeal.saleCount, negativeColor);
            }
            pieChart.invalidate();
        }
        buyIcon.setBackgroundColor(positiveColor);
        saleIcon.setBackgroundColor(negativeColor);
        // formatNumber passes true to formatVolume, so these counts are never divided by 100,
        // whatever the stock type.
        buyDes.setText(String.format("%s%s", formatNumber(bigDeal.buyCount, 1), unit));
        saleDes.setText(String.format("%s%s", formatNumber(bigDeal.saleCount, 1), unit));
        peaceDes.setText(String.format("%s%s", formatNumber(bigDeal.peaceCount, 1), unit));

        float totalCount = bigDeal.buyCount + bigDeal.saleCount + bigDeal.peaceCount;

        // Total volume is shown as is for isKcbStock() stocks and divided by 100 otherwise, e.g.
        // 250000 becomes 2500 before formatting.
        if (isKcbStock()) {
            totalVolumeValue.setText(String.format("%s股", formatVolume(bigDeal.totalAmount, 1,true)));
        } else {
            totalVolumeValue.setText(String.format("%s手", formatVolume(bigDeal.totalAmount, 1, false)));
        }

        // A zero total amount shows "--" instead of dividing by zero.
        if (Math.abs(bigDeal.totalAmount) < 1e-6) {
            dadanRatioValue.setText("--");
        } else {
            // 科创板大单占比不需要 * 100；主板需要
            if (isKcbStock()) {
                dadanRatioValue.setText(String.format("%.2f%%", totalCount * 100f / bigDeal.totalAmount));
            } else {
                // Example: counts summing to 50 with totalAmount 100000 give 50*10000/100000 =
                // 5.00% here, and 0.05% on the isKcbStock() branch.
                dadanRatioValue.setText(String.format("%.2f%%", totalCount * 100f * 100f / bigDeal.totalAmount));
            }
        }
        // 科创板按原始单位接入，不乘以 100
        if (isKcbStock()) {
            // The bar compares the deal total with totalAmount, scaled by 100 outside
            // isKcbStock(): a total of 50 becomes 5000 against 100000.
            ratioView.setValues(totalCount, (float) bigDeal.totalAmount);
        } else {
            ratioView.setValues(totalCount * 100f, (float) bigDeal.totalAmount);
        }
        ratioView.invalidate();
    }

    private String formatNumber(double volume, int precision) {
        return formatVolume(volume, precision, true);
    }

    /**
     * kcbHand true passes the volume through unchanged; false divides it by 100. formatCjlNumber
     * then formats its string form.
     */
    private String formatVolume(double volume, int precision, boolean kcbHand) {
        double modifiedVolume = kcbHand ? volume : volume / 100.0;
        String formattedVolume = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(modifiedVolume));
        return formattedVolume;
    }

    /**
     * Listens for the stock-detail refresh local broadcast and refreshes only when the stockCode
     * extra matches this module's stock.
     */
    public class StockRefreshReceiver extends BroadcastReceiver {
        private boolean registered;
        @Override
        public void onReceive(Context context, Intent intent) {
            String stockCode = intent.getStringExtra("stockCode");
            // A missing isAutoRefresh extra counts as automatic, so the throttling in
            // refreshIfNeeded applies.
            boolean isAutoRefresh = intent.getBooleanExtra("isAutoRefresh", true);
            if (stockData != null && stockData.mStockCode != null && stockData.mStockCode.equals(stockCode)) {
                refreshIfNeeded(isAutoRefresh);
            }
        }


        /**
         * The registered flag blocks double registration, and nothing is registered without a
         * context.
         */
        private void register() {
            if (registered) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
            if (context != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
                registered = true;
            }
        }

        /**
         * Unregisters only when registered, keeping the flag correct for a later register().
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
