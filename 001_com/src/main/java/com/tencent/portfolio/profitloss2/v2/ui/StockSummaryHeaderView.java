/*
 * Shows the profit and loss header for one stock: summary figures, live quote, a history curve and
 * edit and privacy controls. After setBaseStockData stores the stock, updateSummary pulls that
 * stock's StockSummary from ProfitLossDataManager and fills the text views. refreshQuotes fetches
 * the quote and requestProfitLossCurve fetches the curve for the graphic panel. Manager callbacks
 * repeat these steps once registerListener has run. The static
 * AppRunningStatus.bProfitLossDataPrivacy flag decides whether amounts show as "***". The privacy
 * control flips it, saves it to shared preferences and notifies the registered PrivacyListeners.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.graphics.view.LoadingStatusView;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.v2.IProfitLossListener;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossHistoryCurve;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.profitloss2.v2.ui.widget.ProfitLossStaticHistoryGraphicTouchPanel;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;
import java.util.Date;

import me.grantland.widget.AutofitTextView;

public class StockSummaryHeaderView extends LinearLayout implements IProfitLossListener, IExchangeAndPrivacyManager {
    //View
    private View rootView;
    /**
     * Receives curve history from updateCurve and is invalidated after each privacy toggle so the
     * drawing picks up the new flag.
     */
    private ProfitLossStaticHistoryGraphicTouchPanel graphicPanel;
    private TextView historyDateText;
    private TextView historyDate2Text;

    /**
     * 区分数据参数私密按钮
     */
    private ImageView privateButton;

    /**
     * Shown with type 6 from initView until a curve request ends, then switched to type 5 or
     * hidden depending on whether the panel is drawing.
     */
    private LoadingStatusView loadingView;

    private TextView todayProfitLossText;
    private TextView todayProfitLossPercentText;

    private AutofitTextView marketValueText;
    private AutofitTextView totalProfitLossText;
    private AutofitTextView totalProfitLossPercentText;

    private AutofitTextView holdingAmountText;
    private AutofitTextView holdProfitLossCostText;
    private AutofitTextView dilutionCostText;

    private TextView totalProfitLossValueText;
    private TextView totalProfitLossRateText;

    private TextView diagnoseText;

    private TextView qtPriceText;
    private TextView qtChangeText;
    private TextView qtPercentText;

    /**
     * 编辑／完成 文本
     */
    TextView editText;
    /**
     * 编辑／完成 图标
     */
    ImageView editImageView;

    //Data
    private StockSummary summary;
    private BaseStockData stockData;

    /**
     * True from the moment a curve request is sent until its success or failure callback runs;
     * updateCurve leaves the loading view alone while it is true.
     */
    private boolean curveLoading;
    /**
     * Kept so a new curve request can cancel the one still in flight before replacing it.
     */
    private TPAsyncCommonRequest curveRequest;

    private ISummaryFunctionListener functionListener;

    /**
     * The three sign colors are read once when the view is built, and setTextContent uses these
     * cached values.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    private int exchangeType = 0;
    /**
     * Filled through registerPrivacyListener, which skips duplicates, and notified in order after
     * each privacy toggle.
     */
    private ArrayList<PrivacyListener> privacyListeners = new ArrayList<>();
    private ArrayList<OnCurrencyChangedListener> currencyListeners = new ArrayList<>();

    /**
     * Kept because openDiagnosis casts it to Activity to start the details screen, so the view
     * must be created with an Activity context for that click to work.
     */
    private Context context;

    /**
     * Every constructor stores the context before initView, because initView inflates the layout
     * through it.
     */
    public StockSummaryHeaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public StockSummaryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public StockSummaryHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onProfitLossChanged() {
        QLog.dd("StockSummaryHeaderView", "StockSummaryHeaderView onProfitLossChanged: ");
        refreshCurrentQuotes();
        updateSummary();
    }

    @Override
    public void onSummaryRefreshed() {
        QLog.dd("StockSummaryHeaderView", "StockSummaryHeaderView onSummaryRefreshed: ");
        refreshCurrentQuotes();
        updateSummary();
        requestProfitLossCurve();
    }

    /**
     * Updates once right away so the header shows the manager's current numbers without waiting
     * for the first callback; does nothing visible if setBaseStockData has not run yet.
     */
    public void registerListener() {
        ProfitLossDataManager.getInstance().addListener(this);
        updateSummary();
    }

    /**
     * Both this method and removeAutoRefresh detach from the manager, so calling either stops the
     * quote and summary refreshes driven by it.
     */
    public void unregisterListener() {
        ProfitLossDataManager.getInstance().removeListener(this);
    }

    public void removeAutoRefresh() {
        ProfitLossDataManager.getInstance().removeListener(this);
        QLog.e("StockSummaryHeaderView", "taskNeedDeduce:个股盈亏页移除QT行情自动刷新的监听 ");
    }

    //Public Methods
    public void setBaseStockData(BaseStockData mine) {
        stockData = mine;

        if (diagnoseText != null) {
            if (isHsGeneralStock()) {
                diagnoseText.setText("个股诊断");
            } else {
                diagnoseText.setText("个股行情");
            }
        }
        refreshQuotes(mine);
    }

    public void setSummaryFunctionListener(ISummaryFunctionListener listener) {
        functionListener = listener;
    }

    /**
     * Mode 1002 shows the finish text and image; any other value, for example 1001 or 0, shows the
     * edit text and image.
     */
    public void setEditMode(int mode) {
        String editString = "编辑";
        if (mode == 1002) {
            //编辑状态 finish_image
            editString = "完成";
        }

        if (editText != null) {
            editText.setText(editString);
        }

        if (editImageView != null) {
            if (mode == 1002) {
                editImageView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_profit_loss_edit_finish_image));
            } else {
                editImageView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_profit_loss_edit_image_view));
            }
        }
    }

    /**
     * Re-fetches the quote for the stock already set; a no-op before setBaseStockData.
     */
    public void refreshCurrentQuotes() {
        //更新行情
        if (stockData != null) {
            refreshQuotes(stockData);
        }
    }

    //Private Methods
    private void initView() {//加载xml布局文件
        if (rootView != null) return;

        // With attachToRoot true the layout's children are added to this view and inflate returns
        // this view itself, so rootView and this are the same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.stock_profit_loss_summary_header, this, true);//装载layout视图并设置给当前对象 加载xml文件
        loadingView = rootView.findViewById(R.id.stock_profit_loss_graph_loading_view);
        graphicPanel = rootView.findViewById(R.id.stock_profit_loss_total_graphic_view);
        historyDateText = rootView.findViewById(R.id.stock_profit_loss_history_date);
        historyDate2Text = rootView.findViewById(R.id.stock_profit_loss_history_dat2);

        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingType(6);

        privateButton = rootView.findViewById(R.id.stock_profit_loss_private_btn);

        // The icon starts from the shared flag, so it matches whatever state another screen or an
        // earlier session left.
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            privateButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_close));
        } else {
            privateButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_open));
        }

        // The listener is set on the button's parent, so the whole surrounding area acts as the
        // toggle.
        View privateParentView = (View) privateButton.getParent();
        privateParentView.setOnClickListener(new OnClickListener() {//本质是在改变私密配置
            @Override
            public void onClick(View view) {

                // The flag must flip first so that the listeners, updateSummary and the panel's
                // redraw all see the new privacy state.
                StockSummaryHeaderView.this.togglePrivacy();

                for (PrivacyListener listener : privacyListeners) {
                    listener.onPrivacyChanged();
                }

                StockSummaryHeaderView.this.updateSummary();

                if (graphicPanel != null) graphicPanel.invalidate();
            }
        });


        todayProfitLossText = rootView.findViewById(R.id.tv_stock_today_profit_loss_value);
        todayProfitLossPercentText = rootView.findViewById(R.id.tv_stock_today_profit_loss_percent);

        marketValueText = rootView.findViewById(R.id.tv_position_market_value);
        totalProfitLossText = rootView.findViewById(R.id.tv_position_total_profit_loss_value);
        totalProfitLossPercentText = rootView.findViewById(R.id.tv_position_total_profit_losss_percent);

        holdingAmountText = rootView.findViewById(R.id.tv_holding_amount_value);
        holdProfitLossCostText = rootView.findViewById(R.id.tv_hold_profit_loss_coast);
        dilutionCostText = rootView.findViewById(R.id.tv_cost_of_dilution);

        totalProfitLossValueText = rootView.findViewById(R.id.total_profitlosss_value);
        totalProfitLossRateText = rootView.findViewById(R.id.total_profitlosss_percent);

        // Add and edit clicks are forwarded to the host listener and ignored when none is set.
        RelativeLayout addLayout = rootView.findViewById(R.id.profit_loss_operation_add_layout);
        addLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (functionListener != null) functionListener.onAddClicked();
            }
        });

        RelativeLayout editLayout = rootView.findViewById(R.id.profit_loss_operation_edit_layout);
        editLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (functionListener != null) functionListener.onEditClicked();
            }
        });

        editText = rootView.findViewById(R.id.stock_profit_loss_edit_text);
        editImageView = rootView.findViewById(R.id.stock_profit_loss_edit_image_view);

        // This view both labels the jump and opens the details screen through openDiagnosis.
        diagnoseText = rootView.findViewById(R.id.stock_profit_loss_jump_to_diagnose_layout);
        diagnoseText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openDiagnosis();
            }
        });

        qtPriceText = rootView.findViewById(R.id.stock_profit_loss_qt_price_text);
        qtChangeText = rootView.findViewById(R.id.stock_profit_loss_qt_change_text);
        qtPercentText = rootView.findViewById(R.id.stock_profit_loss_qt_percent_text);
    }

    /**
     * Flips the static flag that every reader of AppRunningStatus shares, saves the new value
     * under the same preference key for both states, swaps the icon and reports a show or hide
     * event.
     */
    private void togglePrivacy() {
        AppRunningStatus.bProfitLossDataPrivacy = !AppRunningStatus.bProfitLossDataPrivacy;

        if (AppRunningStatus.bProfitLossDataPrivacy) {
            PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", true).apply();
            privateButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_close));
            CBossReporter.reportEventName("profit_hide");
        } else {
            PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", false).apply();
            privateButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_open));
            CBossReporter.reportEventName("profit_show");
        }
    }

    /**
     * Returns early without a stock code; with one, either copies and shows the manager's summary
     * or, when the manager has none, writes zero placeholders.
     */
    private void updateSummary() {
        if (stockData == null || stockData.mStockCode == null) return;

        StockSummary summary = ProfitLossDataManager.getInstance().getStockSummary(stockData.mStockCode);

        if (summary != null) {
            this.summary = summary.clone();

            updateDayProfitLoss();
            // Market value uses colorCtr false, so it gets the main text color instead of a sign
            // color, yet is still masked under privacy.
            setTextContent(marketValueText, this.summary.mHoldStockMarketPrice.toDotPString(), this.summary.mHoldStockMarketPrice.getPolar(), true, false);
            setTextContent(totalProfitLossText, this.summary.mChiCangProfitLoss.toDotPString(), this.summary.mChiCangProfitLoss.getPolar(), true, true);
            totalProfitLossPercentText.setText(this.summary.mChiCangProfitLossRate.toPercentS());
            totalProfitLossPercentText.setTextColor(TextViewUtil.getColorByValue(this.summary.mChiCangProfitLossRate.getPolar()));

            // Holding amount is also uncolored; the two cost fields below are set directly,
            // without the privacy mask or sign coloring.
            setTextContent(holdingAmountText, String.valueOf(this.summary.mNumber), this.summary.mNumber, true, false);
            holdProfitLossCostText.setText(this.summary.mCccb.toString());
            dilutionCostText.setText(this.summary.mTbcb.toString());

            setTextContent(totalProfitLossValueText, this.summary.mTotalProfitLoss.toDotPString(), this.summary.mTotalProfitLoss.getPolar(), true, true);
            totalProfitLossRateText.setText(this.summary.mTotalProfitLossRate.toPercentS());
            totalProfitLossRateText.setTextColor(TextViewUtil.getColorByValue(this.summary.mTotalProfitLossRate.getPolar()));
        } else {
            // In the placeholder branch every value is 0, so setTextContent picks the neutral ping
            // color; this branch does not change this.summary.
            setTextContent(todayProfitLossText, "0.00", 0, true, true);
            todayProfitLossPercentText.setText("0.00%");
            todayProfitLossPercentText.setTextColor(TextViewUtil.getColorByValue(0.0));

            setTextContent(marketValueText, "0.00", 0, true, true);
            setTextContent(totalProfitLossText, "0.00", 0, true, true);
            totalProfitLossPercentText.setText("0.00%");
            totalProfitLossPercentText.setTextColor(TextViewUtil.getColorByValue(0.0));

            setTextContent(holdingAmountText, "0.00", 0, true, true);
            holdProfitLossCostText.setText("0.00");
            dilutionCostText.setText("0.00");

            setTextContent(totalProfitLossValueText, "0.00", 0, true, true);
            totalProfitLossRateText.setText("0.00%");
            totalProfitLossRateText.setTextColor(TextViewUtil.getColorByValue(0.0));
        }
    }

    /**
     * Fetches the history curve only for a logged-in user with a stock set; results reach
     * updateCurve on failure, or on success when the curve and its data are present.
     */
    private void requestProfitLossCurve() {
        if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
            return;
        }

        if (stockData == null || stockData.mStockCode == null) return;

        // The symbol from mStockCode.toString(12) fills the %s placeholder in the proxy server's
        // curve path.
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/ykcurve?symbol=%s";
        String strSymbol = stockData.mStockCode.toString(12);

        url = String.format(url, strSymbol);

        // Cancelling the older request keeps a slow earlier response from arriving after a newer
        // one.
        if (curveRequest != null) {
            curveRequest.cancelRequest();
        }

        TPReqLoginStruct req = new TPReqLoginStruct(url);
        curveRequest = new TPAsyncCommonRequest();

        // Set before sending so an updateCurve that runs in between leaves the loading view as it
        // is.
        curveLoading = true;

        curveRequest.requestData(req, ProfitLossHistoryCurve.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                onCurveLoaded((ProfitLossHistoryCurve) data, reqStruct);
            }

            @Override
            public void commonRequestFail(int code, int subcode, String message, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // On failure the flag clears before updateCurve(null), so the loading view
                // settles: type 5 if the panel is not drawing, hidden otherwise.
                curveLoading = false;
                updateCurve(null);
            }

            // A success with no curve or no data clears the flag but returns before updateCurve,
            // so the loading view keeps its current state.
            public void onCurveLoaded(ProfitLossHistoryCurve curve, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                curveLoading = false;
                if (curve == null || curve.data == null) return;
                updateCurve(curve);
            }
        });
    }

    /**
     * History data is replaced only when a curve is given; the touch point then comes from the
     * cached summary's total, or display mode 2 is used when no summary has been cached.
     */
    private void updateCurve(ProfitLossHistoryCurve curve) {
        if (curve != null) graphicPanel.setHistoryData(curve.data);

        if (summary != null) {
            graphicPanel.setTouchData(summary.mTotalProfitLoss, 0);
        } else {
            graphicPanel.setDisplayMode((byte) 2, 0);
        }

        // Date labels are written only when the panel draws and a curve exists: the curve's start
        // date on the left and today's date on the right.
        if (graphicPanel.isDrawing() && curve != null) {
            historyDateText.setText(curve.data.mStartDate);
            historyDate2Text.setText(TPDateTimeUtil.dateToStr(new Date()));
        }

        // only settle the loading view once the curve request is no longer running
        if (!curveLoading) {
            if (!graphicPanel.isDrawing()) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setLoadingType(5);
            } else {
                loadingView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Asks for a single code and, on success, passes only the first returned item to the host
     * listener and to setQuoteInfo; failures are only logged.
     */
    private void refreshQuotes(BaseStockData stockData) {
        QLog.de("StockSummaryHeaderView", "refreshQuotes:刷新股票行情信息!!!");

        if (stockData == null || TextUtils.isEmpty(stockData.mStockCode.toString(12))) {
            return;
        }

        ArrayList<String> codeList = new ArrayList<>(2);
        codeList.add(stockData.mStockCode.toString(12));

        DataRequestCallCenter.Shared.refreshStockDataCommon(codeList, false,
                new IReqRefreshStockDataCommonCallBack() {
                    @Override
                    public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> dataList) {
                        if (dataList == null || dataList.size() == 0) return;

                        if (functionListener != null) functionListener.onStockRefreshed(dataList.get(0));
                        setQuoteInfo(dataList.get(0));
                    }

                    @Override
                    public void onReqRefreshStockDataFailed(int connectionError, int dataError) {
                        QLog.w("StockSummaryHeaderView", "onReqRefreshStockDataFailed, connectionError:" + connectionError + ", dataError:" + dataError);
                    }
                });
    }

    /**
     * Price and change get their decimal places from getPriceScale, and all three quote texts are
     * colored by the sign of the day's percent change, so the price shares the change's color.
     */
    private void setQuoteInfo(PortfolioStockData stock) {
        if (stock == null || stock.mStockPrice == null) return;

        String priceStr = NumberUtil.setScaleStr(stock.mStockPrice.doubleValue, getPriceScale(stock, stock.mStockPrice.doubleValue));
        qtPriceText.setText(priceStr);
        String changeStr = NumberUtil.setScaleStr(stock.mStockWaveValue.doubleValue, getPriceScale(stock, stock.mStockWaveValue.doubleValue));
        qtChangeText.setText(changeStr);
        String percentStr = String.valueOf(stock.mStockWavePercent.toPStringP());
        qtPercentText.setText(percentStr);

        TextViewUtil.updateColorByValue(qtPriceText, stock.mStockWavePercent.doubleValue);
        TextViewUtil.updateColorByValue(qtChangeText, stock.mStockWavePercent.doubleValue);
        TextViewUtil.updateColorByValue(qtPercentText, stock.mStockWavePercent.doubleValue);
    }

    /**
     * With privacy true and the flag on, shows "***" in the private color; otherwise sets the text
     * and, when colorCtr is true, colors it by the sign of value.
     */
    private void setTextContent(TextView textView, String strValue, int value, boolean privacy, boolean colorCtr) {
        if (privacy) {
            if (AppRunningStatus.bProfitLossDataPrivacy) {
                textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
                textView.setText("***");
            } else {
                if (colorCtr) {
                    if (value == 0) {//颜色处理
                        textView.setTextColor(pingColor);
                    } else {
                        // Green when exactly one of "value is positive" and "show mode is 0"
                        // holds: with mode 0, value 5 gives true^true = false (red) and -3 gives
                        // green; with mode 1, value 5 gives green.
                        boolean isGreen = (value > 0) ^ (BaseUtilsRunningStatus.getInstance().getShowMode() == 0);
                        if (isGreen) textView.setTextColor(greenColor);
                        else textView.setTextColor(redColor);
                    }
                } else {
                    textView.setTextColor(SkinResourcesUtils.getColor(R.color.stock_profit_loss_main_text_color));
                }

                textView.setText(strValue);
            }
        } else {
            // With privacy false the text always shows, and when colorCtr is false the color is
            // left as it was.
            textView.setText(strValue);

            if (colorCtr) {
                if (value == 0) {
                    textView.setTextColor(pingColor);
                } else {
                    boolean isGreen = (value > 0) ^ (BaseUtilsRunningStatus.getInstance().getShowMode() == 0);
                    if (isGreen) textView.setTextColor(greenColor);
                    else textView.setTextColor(redColor);
                }
            }
        }
    }

    /**
     * Opens the stock details screen for the current stock; for a general stock in the
     * isHsGeneralStock sense it also primes SessionOneTabMemory and sets the diagnosis location
     * flag.
     */
    private void openDiagnosis() {
        if (stockData == null) return;

        CBossReporter.reportEventName("profit_stockprofit_sd");

        Bundle bundle = new Bundle();

        if (isHsGeneralStock()) {
            SessionOneTabMemory.getInstance().setReady(true);
            // The value passed with the stock is 3 when the AB config reports the new style and 2
            // otherwise.
            SessionOneTabMemory.getInstance().setValue(stockData,
                    AbtInfoCallCenter.getInstance().isNewStyle() ? 3 : 2);
            bundle.putBoolean("location_to_hs_diagnosis", true);
        }

        // The details screen receives a one-item list with index 0 pointing at this stock.
        ArrayList<BaseStockData> list = new ArrayList<>();
        list.add(stockData);
        bundle.putSerializable("simpledatalist", list);
        bundle.putInt("current", 0);

        TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
    }

    /**
     * Fits the day's value and rate into the row by shrinking their text sizes step by step; it
     * needs the cached summary with both day fields, else it returns without touching the views.
     */
    private void updateDayProfitLoss() {
        if (summary == null) return;
        if (summary.mDayProfitLossDataValue == null) return;
        if (summary.mDayProfitLossDataRate == null) return;

        String valueText = summary.mDayProfitLossDataValue.toDotPString();
        String rateText = summary.mDayProfitLossDataRate.toPercentS();

        // Under privacy the rate is centered vertically and the value is measured as "***", so the
        // sizing matches the masked text that setTextContent will show.
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) todayProfitLossPercentText.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            todayProfitLossPercentText.setLayoutParams(params);

            valueText = "***";
        } else {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) todayProfitLossPercentText.getLayoutParams();
            param.removeRule(RelativeLayout.CENTER_VERTICAL);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            todayProfitLossPercentText.setLayoutParams(param);
        }

        // This Paint belongs to todayProfitLossText, so each setTextSize in the loop below changes
        // what measureText returns.
        Paint paint = todayProfitLossText.getPaint();

        todayProfitLossText.setTextSize(35);

        float contentWidth = Utils.dpToPx(60);
        int percentSize = 14;
        float paintSize = 0;

        // Shrinks the percent text from 14 down to 9 until the rate fits in 60dp. The width is
        // read from the percent view's paint, so it follows the percent size set here.
        for (int i = percentSize; i > 8; i--) {
            todayProfitLossPercentText.setTextSize(i);
            paintSize = todayProfitLossPercentText.getPaint().measureText(rateText);

            if (paintSize <= contentWidth) {
                break;
            }
        }

        // The value normally gets the screen width minus 120dp; when the rate could not fit in
        // 60dp even at size 9, it gets 10dp less.
        float widthSize = JarEnv.sScreenWidth - Utils.dpToPx(120);

        if (paintSize > contentWidth) {
            widthSize = JarEnv.sScreenWidth - Utils.dpToPx(130);
        }

        int valueSize;

        // Tries sizes 35 down to 9 and stops at the first that fits; if none fits the loop exits
        // with valueSize 8, which is then applied.
        for (valueSize = 35; valueSize > 8; valueSize--) {
            todayProfitLossText.setTextSize(valueSize);
            paintSize = paint.measureText(valueText);

            if (paintSize <= widthSize) break;
        }

        todayProfitLossText.setTextSize(valueSize);

        // Passes the real value text, and with privacy true setTextContent still masks it when the
        // flag is on.
        setTextContent(todayProfitLossText, summary.mDayProfitLossDataValue.toDotPString(), summary.mDayProfitLossDataValue.getPolar(), true, true);

        // The rate gets the room left after the value's measured width and a further 50dp, for
        // example a 1080px screen, 400px value and 150px of 50dp leave 530px.
        float percentWidth = JarEnv.sScreenWidth - paintSize - Utils.dpToPx(50);

        // percentSize is still 14 here because the first loop used its own counter; this loop
        // tries 14 down to 7 and ends at 6 if nothing fits.
        for (; percentSize > 6; percentSize--) {
            todayProfitLossPercentText.setTextSize(percentSize);
            paintSize = todayProfitLossPercentText.getPaint().measureText(rateText);

            if (paintSize <= percentWidth) {
                break;
            }
        }

        todayProfitLossPercentText.setTextSize(percentSize);

        // Privacy is false for the rate, so the percent is shown and colored even when amounts are
        // masked.
        setTextContent(todayProfitLossPercentText, summary.mDayProfitLossDataRate.toPercentS(), summary.mDayProfitLossDataRate.getPolar(), false, true);
    }

    public int getCurrentExchangeType() {
        return exchangeType;
    }

    @Override
    public boolean isPrivacyEnabled() {
        return AppRunningStatus.bProfitLossDataPrivacy;
    }

    @Override
    public void registerPrivacyListener(PrivacyListener listener) {
        if (!privacyListeners.contains(listener)) {
            privacyListeners.add(listener);
        }
    }

    @Override
    public void registerCurrencyListener(OnCurrencyChangedListener listener) {
        if (!currencyListeners.contains(listener)) {
            currencyListeners.add(listener);
        }
    }

    /**
     * Returns 3 decimals for HS bonds or funds and for HK stocks, and for US or UK prices below 1
     * (0.5 gives 3, 12.3 gives 2); every other case, including a null stock, gives 2.
     */
    private int getPriceScale(BaseStockData base, double value) {
        if (base != null) {
            if (base.isHSMarket() && (base.isZQ() || base.isJJ())) {
                return 3;
            } else if (base.isHKMarket()) {
                return 3;
            } else if (base.isUSMarket() || base.isUKMarket()) {
                if (value < 1) return 3;
            }
        }
        return 2;
    }

    /**
     * True only when a stock is set, isHSGP holds and both isHSGPNQ and isHSGP_A_KCB are false; it
     * drives both the jump label and the diagnosis routing.
     */
    private boolean isHsGeneralStock() {
        return stockData != null && stockData.isHSGP()
                && !stockData.isHSGPNQ() && !stockData.isHSGP_A_KCB();
    }

    /**
     * Implemented by the host screen: onStockRefreshed gets the first item of each successful
     * quote refresh, and the other two methods get the add and edit clicks.
     */
    interface ISummaryFunctionListener {
        void onStockRefreshed(PortfolioStockData data);

        void onAddClicked();

        void onEditClicked();
    }
}
