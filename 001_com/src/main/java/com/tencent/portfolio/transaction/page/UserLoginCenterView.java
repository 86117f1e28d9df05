/*
 * Shows a logged-in trading account's summary: six figures (total, today's and percentage
 * profit/loss, available funds, market value, total assets) above a pull-to-refresh list of
 * holdings, plus buttons that open the trade screens. A refresh runs as a chain of requests on the
 * shared TransactionCallCenter: asset info, then the holdings list, then quotes for those
 * holdings. Each callback stores its numbers in nullable Double fields. updateUI then draws every
 * figure from those fields, using "--" wherever a value is null. After the holdings arrive, a
 * bulletin request may open a notice dialog, and the bulletin IDs it returns are saved to shared
 * preferences.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.tradex.hs.data.AssetInfoData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.BulletinData;
import com.tencent.portfolio.transaction.data.HoldingData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.BankAndSecuritiesTransferActivity;
import com.tencent.portfolio.transaction.ui.BuyAndSellOrderActivity;
import com.tencent.portfolio.transaction.ui.TodayCommissionActivity;
import com.tencent.portfolio.transaction.ui.TradeAnnouncDialog;
import com.tencent.portfolio.transaction.ui.TransactionBaseFragmentActivity;
import com.tencent.portfolio.transaction.ui.TransactionCenterAdapter;
import com.tencent.portfolio.transaction.ui.TransactionMoreActivity;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * Acts as the refresh listener for its own list and as the delegate for the holdings and quote
 * requests. The asset and bulletin requests use anonymous delegates instead.
 */
public class UserLoginCenterView extends TransactionBaseView implements PullToRefreshBase.OnRefreshListener<ListView>, TransactionCallCenter.GetHoldingDelegate, TransactionCallCenter.GetQtStockDataDelegate {
    /**
     * Passed as the request code when each trade screen is opened, and as the fail code to
     * showRequestFail. onLoginResult refreshes only when it receives this same value.
     */
    public static final int CODE_REQUEST_GETHOLDING = 102;
    public static final String DEFAULT_STATISTICS_DATA = "--";

    private AutofitTextView mCanuseFundTv;

    /**
     * Each Double figure below is either parsed or computed by a callback, or null; updateUI shows
     * "--" in the default colour for null.
     */
    private Double mCanuseFundValue;

    /**
     * Kept from the last holdings response so that onGetQtStockDataComplete can total today's
     * profit/loss over the same list, and so updateUI can hand it to the adapter.
     */
    private List<HoldingData> mHoldingDatas;

    /**
     * Formatted from the response expireTime as "yyyy-MM-dd HH:mm:ss"; stays empty until the first
     * successful load, so the pull header shows no label until then.
     */
    private String mLastUpdateTime;

    private Double mMarketValue;

    private AutofitTextView mMarketValueTv;

    private PullToRefreshListView mRefreshListView;

    private AutofitTextView mTodayProfitlossTv;

    private Double mTodayProfitlossValue;

    /**
     * Sum of cost times quantity over all holdings. updateUI shows the percentage only when this
     * is above zero.
     */
    private Double mTotalChengbenValue;

    private AutofitTextView mTotalProfitlossPTv;

    /**
     * Stored as a fraction, not a percentage; setTextViewStyle multiplies it by 100 when drawing.
     * For example, 0.075 is shown as "+7.500%".
     */
    private Double mTotalProfitlossPValue;

    private AutofitTextView mTotalProfitlossTv;

    private Double mTotalProfitlossValue;

    private Double mTotalValue;

    private AutofitTextView mTotalValueTv;

    private TradeAnnouncDialog mTransactionBulletinDialog;

    private TransactionCenterAdapter mTransactionCenterAdapter;

    private View mTransactionEmptyView;

    private UserLoginCenterManageView mUserLoginCenterManageView;
    private boolean needShowProgress = true;

    public UserLoginCenterView(Context context) {
        super(context);
        initViews(context);
    }

    public UserLoginCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserLoginCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        if (context == null) {
            return;
        }
        // Inflates the layout into this view itself, so the findViewById lookups below search
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.transaction_page_tab_fragment_hs, this);
        this.mRefreshListView = (PullToRefreshListView) findViewById(R.id.transaction_fragment_pager_listview);
        PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
        if (pullToRefreshListView != null) {
            // displayAndUpdateLastTime dereferences mRefreshListView, so it may only run inside
            // this null check.
            displayAndUpdateLastTime();
            this.mRefreshListView.setOnRefreshListener(this);
            this.mRefreshListView.setPullToRefreshOverScrollEnabled(false);
            this.mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Both headers are built before the adapter exists. The updateUI call inside
        // loadStatisticsTop therefore skips the adapter and the empty view, and only sets the
        // figures to "--".
        View contentTop = loadStatisticsTop();
        View titleTop = loadStatisticsTop2();
        PullToRefreshListView pullToRefreshListView2 = this.mRefreshListView;
        if (pullToRefreshListView2 != null) {
            ListView listView = pullToRefreshListView2.getRefreshableView();
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
            // Passing false for isSelectable keeps the header rows from acting as clickable items.
            listView.addHeaderView(contentTop, null, false);
            listView.addHeaderView(titleTop, null, false);
            this.mTransactionCenterAdapter = new TransactionCenterAdapter(getContext());
            listView.setAdapter(this.mTransactionCenterAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (UserLoginCenterView.this.mTransactionCenterAdapter != null) {
                        // Offset by the header rows above the holdings
                        UserLoginCenterView.this.mTransactionCenterAdapter.setSelectIndex(position - 3);
                    }
                }
            });
        }
    }

    /**
     * Builds the top header: it looks up the six figure views and then calls updateUI. updateUI
     * uses those views without null checks, so they must be bound before it runs. The method also
     * wires the help prompt and the four action buttons, each of which reports an event name
     * before opening its screen.
     */
    private View loadStatisticsTop() {
        View topHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.transaction_center_header_top, null, false);
        if (topHeaderView != null) {
            this.mUserLoginCenterManageView = (UserLoginCenterManageView) topHeaderView.findViewById(R.id.transaction_page_tab_hs_usercenterview_title);
            this.mTotalProfitlossTv = (AutofitTextView) topHeaderView.findViewById(R.id.transaction_center_topheader_totalprofitloss);
            this.mTotalProfitlossPTv = (AutofitTextView) topHeaderView.findViewById(R.id.transaction_center_topheader_totalprofitloss_percent);
            this.mTodayProfitlossTv = (AutofitTextView) topHeaderView.findViewById(R.id.transaction_center_topheader_todayprofitloss);
            View todayProfitlossIntroduction = topHeaderView.findViewById(R.id.todayprofitloss_introduction);
            if (todayProfitlossIntroduction != null) {
                todayProfitlossIntroduction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransactionPromptDialog.createDialog(UserLoginCenterView.this.getContext()).setPromptTitle("自选股小课堂").setPromptContent("当日盈亏是参考值，未计算佣金费等。注：每日17：00后数据清算期间不显示").setPositiveBtn("确定", null).show();
                    }
                });
            }
            this.mCanuseFundTv = (AutofitTextView) topHeaderView.findViewById(R.id.transaction_center_topheader_canusefund);
            this.mMarketValueTv = (AutofitTextView) topHeaderView.findViewById(R.id.transaction_center_topheader_marketvalue);
            this.mTotalValueTv = (AutofitTextView) topHeaderView.findViewById(R.id.transaction_center_topheader_totalvalue);
            updateUI();
            // A single empty Bundle is shared by the trade, entrust and transfer buttons; the
            // "more" button passes null instead.
            Bundle bundle = new Bundle();
            topHeaderView.findViewById(R.id.transaction_center_trade_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("exchange_click_mainpage");
                    // The context is cast to Activity, so this view must be hosted directly in an
                    // Activity for the button to work.
                    TPActivityHelper.showActivity((Activity) UserLoginCenterView.this.getContext(), BuyAndSellOrderActivity.class, bundle, 102, 110);
                }
            });
            topHeaderView.findViewById(R.id.transaction_center_entrust_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("tody_consign_click");
                    TPActivityHelper.showActivity((Activity) UserLoginCenterView.this.getContext(), TodayCommissionActivity.class, bundle, 102, 110);
                }
            });
            topHeaderView.findViewById(R.id.transaction_center_moneytransfer_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("stock_bank_transaction_click");
                    TPActivityHelper.showActivity((Activity) UserLoginCenterView.this.getContext(), BankAndSecuritiesTransferActivity.class, bundle, 102, 110);
                }
            });
            topHeaderView.findViewById(R.id.transaction_center_more_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("more_click");
                    TPActivityHelper.showActivity((Activity) UserLoginCenterView.this.getContext(), TransactionMoreActivity.class, null, 102, 110);
                }
            });
        }
        return topHeaderView;
    }

    /**
     * The list-title header holds the empty-state view, which updateEmptyView shows or hides from
     * the adapter's row count.
     */
    private View loadStatisticsTop2() {
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.transaction_center_list_title, null, false);
        this.mTransactionEmptyView = titleView.findViewById(R.id.transaction_center_listtitle_emptyview);
        return titleView;
    }

    /**
     * The manage view receives the broker data whether it is shown or
     * not.
     */
    public void updateStaticsticsTopTitle(boolean isShow, BrokerInfoData infoData) {
        // mUserLoginCenterManageView is used without a null check, so this method must only be
        // called after the top header has been loaded.
        if (isShow) {
            this.mUserLoginCenterManageView.setVisibility(View.VISIBLE);
        } else {
            this.mUserLoginCenterManageView.setVisibility(View.GONE);
        }
        this.mUserLoginCenterManageView.updateManageViews(infoData);
    }

    /**
     * Redraws everything from the current fields. It first refreshes the adapter with
     * mHoldingDatas and syncs the empty view, then handles each figure in turn: a null field gives
     * "--" in the default colour, and any other value goes through setTextViewStyle.
     */
    public void updateUI() {
        int defaultColor = SkinResourcesUtils.getColor(R.color.transaction_center_header_item_color);
        TransactionCenterAdapter transactionCenterAdapter = this.mTransactionCenterAdapter;
        if (transactionCenterAdapter != null) {
            transactionCenterAdapter.onRefresh(this.mHoldingDatas);
        }
        updateEmptyView();
        if (this.mTodayProfitlossValue != null) {
            // refreshTime is split on a space into a date part and a time part. If it is missing
            // or doesn't split into exactly two parts, today's value is shown unchanged.
            String refreshTime = MarketsStatus.shared().refreshTime;
            if (refreshTime == null || refreshTime.length() <= 0) {
                setTextViewStyle(this.mTodayProfitlossTv, this.mTodayProfitlossValue.doubleValue(), true, 14, false, true, false);
            } else {
                String[] tmpTiemArray = refreshTime.split(" ");
                if (tmpTiemArray.length == 2) {
                    String tmpTimeString = tmpTiemArray[1];
                    // Compares "HH:mm:ss" strings as text, which orders correctly because they
                    // have a fixed width. For example, "16:59:59" shows the value, while
                    // "18:30:00" falls in the window from "17:00:00" and shows "--" instead.
                    if (tmpTimeString.compareTo("17:00:00") < 0 || tmpTimeString.compareTo("24:00:00") > 0) {
                        setTextViewStyle(this.mTodayProfitlossTv, this.mTodayProfitlossValue.doubleValue(), true, 14, false, true, false);
                    } else {
                        this.mTodayProfitlossTv.setTextColor(defaultColor);
                        this.mTodayProfitlossTv.setText("--");
                    }
                } else {
                    setTextViewStyle(this.mTodayProfitlossTv, this.mTodayProfitlossValue.doubleValue(), true, 14, false, true, false);
                }
            }
        } else {
            this.mTodayProfitlossTv.setTextColor(defaultColor);
            this.mTodayProfitlossTv.setText("--");
        }
        if (this.mTotalProfitlossValue != null) {
            setTextViewStyle(this.mTotalProfitlossTv, this.mTotalProfitlossValue.doubleValue(), true, 22, false, true, false);
        } else {
            this.mTotalProfitlossTv.setTextColor(defaultColor);
            this.mTotalProfitlossTv.setText("--");
        }
        // The percentage needs the total profit/loss, the ratio and a positive cost sum. Otherwise
        // it shows "--", coloured by the sign of the total profit/loss when that exists.
        if (this.mTotalProfitlossValue != null && this.mTotalProfitlossPValue != null && this.mTotalChengbenValue != null && this.mTotalChengbenValue.doubleValue() > 0.0d) {
            setTextViewStyle(this.mTotalProfitlossPTv, this.mTotalProfitlossPValue.doubleValue(), true, 14, true, true, true);
        } else {
            if (this.mTotalProfitlossValue != null) {
                int colorRise = ColorFontStyle.getRiseColor();
                int colorFall = ColorFontStyle.getFallColor();
                TextViewUtil.updateColorByValue(this.mTotalProfitlossPTv, this.mTotalProfitlossValue.doubleValue(), colorRise, colorFall, defaultColor);
            } else {
                this.mTotalProfitlossPTv.setTextColor(defaultColor);
            }
            this.mTotalProfitlossPTv.setText("--");
        }
        if (this.mCanuseFundValue != null) {
            setTextViewStyle(this.mCanuseFundTv, this.mCanuseFundValue.doubleValue(), false, 14, false, false, false);
        } else {
            this.mCanuseFundTv.setTextColor(defaultColor);
            this.mCanuseFundTv.setText("--");
        }
        if (this.mMarketValue != null) {
            setTextViewStyle(this.mMarketValueTv, this.mMarketValue.doubleValue(), false, 14, false, false, false);
        } else {
            this.mMarketValueTv.setTextColor(defaultColor);
            this.mMarketValueTv.setText("--");
        }
        if (this.mTotalValue != null) {
            setTextViewStyle(this.mTotalValueTv, this.mTotalValue.doubleValue(), false, 14, false, false, false);
        } else {
            this.mTotalValueTv.setTextColor(defaultColor);
            this.mTotalValueTv.setText("--");
        }
    }

    /**
     * When the adapter has any rows, the empty-state row is hidden; when it has none, it is shown.
     * Nothing changes if either the adapter or the empty view is missing.
     */
    private void updateEmptyView() {
        TransactionCenterAdapter transactionCenterAdapter = this.mTransactionCenterAdapter;
        if (transactionCenterAdapter != null && this.mTransactionEmptyView != null) {
            if (transactionCenterAdapter.getCount() > 0) {
                this.mTransactionEmptyView.setVisibility(View.GONE);
            } else {
                this.mTransactionEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flags: color picks a rise/fall colour by sign; percent multiplies by 100 and appends "%";
     * symbol prefixes "+" to positive values; format uses three decimals instead of two. The size
     * argument isn't read here. For example, value 0.0523 with percent and format gives "5.230",
     * then "+5.230%".
     */
    private void setTextViewStyle(TextView textView, double value, boolean color, int size, boolean percent, boolean symbol, boolean format) {
        String sValue;
        DecimalFormat fmt;
        int defaultColor = SkinResourcesUtils.getColor(R.color.transaction_center_header_item_color);
        if (percent) {
            value = 100.0d * value;
        }
        if (format) {
            fmt = new DecimalFormat("##0.000");
        } else {
            fmt = new DecimalFormat("##0.00");
        }
        String sValue2 = fmt.format(value);
        // A value that rounds to exactly zero gets no sign. It takes the default colour only when
        // color is set, otherwise the text keeps its current colour.
        if ("0.00".equals(sValue2) || "0.000".equals(sValue2)) {
            if (color) {
                textView.setTextColor(defaultColor);
            }
            sValue = sValue2;
        } else {
            if (value > 0.0d && symbol) {
                sValue = "+" + sValue2;
            } else {
                sValue = sValue2;
            }
            if (color) {
                TextViewUtil.updateColorByValue(textView, value, ColorFontStyle.getRiseColor(), ColorFontStyle.getFallColor(), defaultColor);
            } else {
                textView.setTextColor(defaultColor);
            }
        }
        if (percent && !TextUtils.isEmpty(sValue)) {
            sValue = sValue + "%";
        }
        textView.setText(sValue);
        textView.invalidate();
    }

    private void displayAndUpdateLastTime() {
        // The label is the localized prefix followed by mLastUpdateTime, or an empty string until
        // a time has been recorded.
        String lastString = getResources().getString(R.string.profit_loss_statistics_last_update_time);
        String label = TextUtils.isEmpty(this.mLastUpdateTime) ? "" : lastString + this.mLastUpdateTime;
        this.mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    /**
     * After a failed asset or holdings request, the bulletin is still requested for any user error
     * code except 99–103 and 201; those codes skip it.
     */
    private void requestBulletinFailed(int errorCode) {
        switch (errorCode) {
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 201:
                return;
            default:
                requestBulletin();
                return;
        }
    }

    /**
     * Clears the six displayed figures and redraws. It leaves mHoldingDatas and
     * mTotalChengbenValue unchanged, so the adapter is refilled with the old holdings until
     * resetListView empties it.
     */
    private void setDefaultProfitLossTextValues() {
        this.mTotalProfitlossValue = null;
        this.mTotalProfitlossPValue = null;
        this.mTodayProfitlossValue = null;
        this.mCanuseFundValue = null;
        this.mMarketValue = null;
        this.mTotalValue = null;
        updateUI();
    }

    private void resetListView() {
        if (this.mRefreshListView != null) {
            this.mRefreshListView.onRefreshComplete();
        }
        if (this.mTransactionCenterAdapter != null) {
            this.mTransactionCenterAdapter.onRefresh(null);
        }
        updateEmptyView();
    }

    /**
     * The order matters: setDefaultProfitLossTextValues refills the adapter from mHoldingDatas,
     * and only the following resetListView call leaves the list empty.
     */
    public void reset() {
        setDefaultProfitLossTextValues();
        resetListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all four kinds of request this view starts on the shared TransactionCallCenter.
        // It also dismisses and drops the bulletin dialog, and passes onDestroy on to the manage
        // view.
        TransactionCallCenter.shared().cancelGetAssetInfo();
        TransactionCallCenter.shared().cancelGetHoldingList();
        TransactionCallCenter.shared().cancelGetQtStockData();
        TransactionCallCenter.shared().cancelGetBulletinRequest();
        if (this.mTransactionBulletinDialog != null) {
            this.mTransactionBulletinDialog.dismiss();
            this.mTransactionBulletinDialog = null;
        }
        if (this.mUserLoginCenterManageView != null) {
            this.mUserLoginCenterManageView.onDestroy();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshAllDatas();
    }

    /**
     * Starts the refresh chain; both a pull gesture and a successful login with code 102 lead
     * here. Nothing is requested when mBrokerInfoData is null after super.initDatas().
     */
    public void refreshAllDatas() {
        super.initDatas();
        if (this.mBrokerInfoData == null) {
            return;
        }
        // Any pending asset request is cancelled first, so only the callback for the newest
        // request stays active.
        TransactionCallCenter.shared().cancelGetAssetInfo();
        TransactionCallCenter.GetAssetInfoDelegate callBack = new TransactionCallCenter.GetAssetInfoDelegate() {
            @Override
            public void onGetAssetInfoComplete(List<AssetInfoData> assetInfoDataList, boolean isPreData, long expireTime) {
                QLog.d("transaction_tag", "");
                // Only the first entry of the asset list is read. An empty or null list leaves the
                // previous fund values in place, but the holdings request still goes out.
                if (assetInfoDataList != null && assetInfoDataList.size() > 0) {
                    // The risk-test prompt needs three things: the first entry's assessCode is not
                    // "0", the PConfigurationCore switch is on, and a broker is set.
                    if (!"0".equals(assetInfoDataList.get(0).assessCode) && PConfigurationCore.setHSTradeRiskSwitch && UserLoginCenterView.this.mBrokerInfoData != null) {
                        int canShowRisks = 1;
                        try {
                            // Today's date as yyyyMMdd and the value stored under "riskLevel" plus
                            // the login code are both parsed as numbers. A difference below 1
                            // suppresses the prompt. A stored value that can't be parsed throws,
                            // the exception is caught, and the prompt stays allowed.
                            String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
                            String oldRiskTimes = PConfiguration.sSharedPreferences.getString("riskLevel" + UserLoginCenterView.this.mBrokerInfoData.mLoginCode, null);
                            if (!TextUtils.isEmpty(oldRiskTimes)) {
                                double oldRiskTime = Double.valueOf(oldRiskTimes);
                                // Only prompt when the stored date is at least a day old
                                if (Double.valueOf(today) - oldRiskTime < 1.0d) {
                                    canShowRisks = 0;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The prompt is shown only while the app's current tab is the trade tab.
                        if (canShowRisks != 0 && AppRunningStatus.shared().getQQStockCurrentTab() == QQStockActivity.FRAGMENT_INDEX_TRADE) {
                            UserLoginCenterView.this.showOptionalRiskTestDialog(assetInfoDataList.get(0).assessMsg);
                        }
                    }
                    // The three amounts are parsed separately; any one that is missing or not
                    // numeric becomes null and shows "--", without affecting the other two.
                    try {
                        UserLoginCenterView.this.mCanuseFundValue = Double.valueOf(Double.parseDouble(assetInfoDataList.get(0).available));
                    } catch (Exception e2) {
                        UserLoginCenterView.this.mCanuseFundValue = null;
                    }
                    try {
                        UserLoginCenterView.this.mMarketValue = Double.valueOf(Double.parseDouble(assetInfoDataList.get(0).holdVal));
                    } catch (Exception e3) {
                        UserLoginCenterView.this.mMarketValue = null;
                    }
                    try {
                        UserLoginCenterView.this.mTotalValue = Double.valueOf(Double.parseDouble(assetInfoDataList.get(0).assertVal));
                    } catch (Exception e4) {
                        UserLoginCenterView.this.mTotalValue = null;
                    }
                }
                TransactionCallCenter.shared().cancelGetHoldingList();
                // Asks for holdings with this view as the delegate, which continues the chain in
                // onGetHoldingComplete. If the request can't be issued, the spinner is dismissed
                // and, when the user isn't logged in, the login dialog is shown.
                if (!TransactionCallCenter.shared().executeGetHoldingList(UserLoginCenterView.this.mBrokerInfoData.mBrokerID, null, null, UserLoginCenterView.this)) {
                    UserLoginCenterView.this.dismissTransactionProgressDialog();
                    if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                        UserLoginCenterView.this.showPortfolioLoginDialog();
                    }
                }
            }

            @Override
            public void onGetAssetInfoFailed(int connectionError, int requestError, int userError, String userMsg) {
                QLog.d("transaction_tag", "connectionError: " + connectionError + " | requestError: " + requestError + " | userError: " + userError + " | userMsg: " + userMsg);
                // Reports the error, stops the spinner and the pull animation, then lets
                // requestBulletinFailed decide whether the bulletin is still requested.
                UserLoginCenterView.this.showRequestFail(connectionError, requestError, userError, userMsg, 102, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
                UserLoginCenterView.this.dismissTransactionProgressDialog();
                if (UserLoginCenterView.this.mRefreshListView != null) {
                    UserLoginCenterView.this.mRefreshListView.onRefreshComplete();
                }
                UserLoginCenterView.this.requestBulletinFailed(userError);
            }
        };
        // If the request can't be issued, the spinner is dismissed and, when the user isn't logged
        // in, the login dialog is shown.
        if (!TransactionCallCenter.shared().executeGetAssetInfo(this.mBrokerInfoData.mBrokerID, "0", callBack)) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    protected void onLoginResult(int loginSuccessTypeCode) {
        super.onLoginResult(loginSuccessTypeCode);
        // Only the login result code 102, the same code these screens use, starts a refresh.
        if (loginSuccessTypeCode == 102) {
            refreshAllDatas();
        }
    }

    /**
     * Sends the last stored broker bulletin ID (key is the broker ID plus "_BulletinID", default
     * "") and the general bulletin ID (default "1"). Any bulletin request still pending is
     * cancelled first.
     */
    private void requestBulletin() {
        if (this.mBrokerInfoData == null) {
            return;
        }
        TransactionCallCenter.shared().cancelGetBulletinRequest();
        String bulletinIDKey = this.mBrokerInfoData.mBrokerID + "_BulletinID";
        String qsId = PConfiguration.sSharedPreferences.getString(bulletinIDKey, "");
        String generalId = PConfiguration.sSharedPreferences.getString("GeneralBulletinID", "1");
        TransactionCallCenter.GetBulletinDelegate callBack = new TransactionCallCenter.GetBulletinDelegate() {
            @Override
            public void onGetBulletinComplete(ArrayList<BulletinData> bulletinDataList, boolean isPreData, long expireTime) {
                QLog.d("transaction_tag", "");
                // An empty or null list opens no dialog and leaves the stored IDs unchanged.
                if (bulletinDataList != null && bulletinDataList.size() != 0) {
                    String totalContent = "";
                    String tmpQsBulletinId = null;
                    String tmpGeneralBulletinId = null;
                    boolean isContainQsMsg = false;
                    AccountQsData tradeMsg1 = null;
                    AccountQsData tradeMsg2 = null;
                    // All entries are joined as pubDate, newline, content, newline. The last "qs"
                    // and the last "general" entry decide which IDs are stored, and only the first
                    // entry that carries trade data supplies both trade messages.
                    for (int i = 0; i < bulletinDataList.size(); i++) {
                        BulletinData bulletinData = bulletinDataList.get(i);
                        totalContent = totalContent + bulletinData.mPubDate + "\n" + bulletinData.mContent + "\n";
                        if ("qs".equals(bulletinData.mType)) {
                            tmpQsBulletinId = bulletinData.mBulletinID;
                        } else if ("general".equals(bulletinData.mType)) {
                            tmpGeneralBulletinId = bulletinData.mBulletinID;
                        }
                        if (!isContainQsMsg && bulletinData.mTrade != null) {
                            tradeMsg1 = bulletinData.mTrade;
                            tradeMsg2 = bulletinData.mTrade1;
                            isContainQsMsg = true;
                        }
                    }
                    UserLoginCenterView.this.showTradeNoticeDialog(totalContent, tradeMsg1, tradeMsg2);
                    // Saving the newest IDs means the next request passes them back.
                    if (UserLoginCenterView.this.mBrokerInfoData != null && tmpQsBulletinId != null) {
                        String bulletinIdKey = UserLoginCenterView.this.mBrokerInfoData.mBrokerID + "_BulletinID";
                        PConfiguration.sSharedPreferences.edit().putString(bulletinIdKey, tmpQsBulletinId).commit();
                    }
                    if (tmpGeneralBulletinId != null) {
                        PConfiguration.sSharedPreferences.edit().putString("GeneralBulletinID", tmpGeneralBulletinId).commit();
                    }
                }
            }

            @Override
            public void onGetBulletinFailed(int connectionError, int requestError, int userError, String userMsg) {
                QLog.d("transaction_tag", "connectionError: " + connectionError + " | requestError: " + requestError + " | userError: " + userError + " | userMsg: " + userMsg);
            }
        };
        if (!TransactionCallCenter.shared().executeGetBulletin(this.mBrokerInfoData.mBrokerID, qsId, generalId, callBack) && !((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
            showPortfolioLoginDialog();
        }
    }

    private void showTradeNoticeDialog(String content, AccountQsData accountQsData, AccountQsData accountQsData2) {
        // The dialog is created once and reused, so later bulletins replace its title, content and
        // trade views rather than opening a second dialog.
        if (this.mTransactionBulletinDialog == null) {
            this.mTransactionBulletinDialog = TradeAnnouncDialog.createDialog(getContext());
        }
        this.mTransactionBulletinDialog.setBulletinTitle("公告").setBulletinContent(content).show();
        this.mTransactionBulletinDialog.updateTradeView(accountQsData, accountQsData2);
    }

    /**
     * Holdings arrive here after the asset callback. With no holdings, the chain ends here: the
     * profit figures become zero, the view redraws, and the time is stamped. With holdings, it
     * goes on to a quote request. Both paths then request the bulletin.
     */
    @Override
    public void onGetHoldingComplete(List<HoldingData> holdingDataList, boolean isPreData, long expireTime) {
        QLog.d("transaction_tag", "");
        this.mHoldingDatas = holdingDataList;
        if (holdingDataList == null || holdingDataList.size() <= 0) {
            if (this.mRefreshListView != null) {
                this.mRefreshListView.onRefreshComplete();
            }
            // Zero rather than null, so an empty account shows 0.00 instead of "--". The
            // percentage isn't shown because mTotalChengbenValue is not set to a positive value
            // here.
            this.mTodayProfitlossValue = Double.valueOf(0.0d);
            this.mTotalProfitlossValue = Double.valueOf(0.0d);
            this.mTotalProfitlossPValue = Double.valueOf(0.0d);
            updateUI();
            Date time = new Date();
            time.setTime(expireTime);
            this.mLastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time);
            displayAndUpdateLastTime();
            dismissTransactionProgressDialog();
            showRequestSuccess("刷新成功");
        } else {
            // The quote request uses this view as its delegate; onGetQtStockDataComplete then
            // computes today's figure and calls updateUI, which is why this branch doesn't redraw.
            TransactionCallCenter.shared().cancelGetQtStockData();
            if (!TransactionCallCenter.shared().executeGetQtStockData(holdingDataList, this)) {
                dismissTransactionProgressDialog();
                if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
            // Adds up each holding's profit/loss, and cost times quantity, skipping null entries
            // and null fields. For example, 10×100 plus 20×50 gives a cost of 2000; a profit/loss
            // of 150 gives a ratio of 0.075.
            double pl = 0.0d;
            double costSum = 0.0d;
            for (int i = 0; i < holdingDataList.size(); i++) {
                HoldingData data = holdingDataList.get(i);
                if (data != null) {
                    if (data.mProfitLoss != null) {
                        pl += data.mProfitLoss.doubleValue;
                    }
                    if (!(data.mCost == null || data.mNumber == null)) {
                        costSum += data.mCost.doubleValue * data.mNumber.doubleValue;
                    }
                }
            }
            this.mTotalProfitlossValue = Double.valueOf(pl);
            this.mTotalChengbenValue = Double.valueOf(costSum);
            // A cost sum within 1e-4 of zero leaves the ratio null instead of dividing by a value
            // near zero.
            if (Math.abs(costSum) < 1.0E-4d) {
                this.mTotalProfitlossPValue = null;
            } else {
                this.mTotalProfitlossPValue = Double.valueOf(pl / costSum);
            }
        }
        // The view is made visible once holdings have loaded, whether or not the list is empty.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        requestBulletin();
    }

    /**
     * Reports the failure, stops the spinner and the pull animation, and passes the user error to
     * requestBulletinFailed.
     */
    @Override
    public void onGetHoldingFailed(int connectionError, int requestError, int userError, String userMsg) {
        QLog.d("transaction_tag", "TransactionCenterActivity -- onGetHoldingFailed: " + userMsg);
        showRequestFail(connectionError, requestError, userError, userMsg, 102, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        dismissTransactionProgressDialog();
        if (this.mRefreshListView != null) {
            this.mRefreshListView.onRefreshComplete();
        }
        requestBulletinFailed(userError);
    }

    /**
     * Last step of the refresh chain: it stops both progress indicators, computes today's
     * profit/loss, redraws, and stamps the update time from expireTime.
     */
    @Override
    public void onGetQtStockDataComplete(HashSet<String> symbolsSet, boolean isPreData, long expireTime) {
        QLog.d("transaction_tag", "");
        if (this.mRefreshListView != null) {
            this.mRefreshListView.onRefreshComplete();
        }
        dismissTransactionProgressDialog();
        double tp = 0.0d;
        String refreshTime = MarketsStatus.shared().refreshTime;
        if (refreshTime != null && refreshTime.length() > 0) {
            String[] tmpTiemArray = MarketsStatus.shared().refreshTime.split(" ");
            if (tmpTiemArray != null && tmpTiemArray.length == 2) {
                String tmpTimeString = tmpTiemArray[1];
                // The sum is computed when the time part of refreshTime is after "09:30:00", or
                // when both mMarketOpen[1] and mMarketOpen[2] are set. Otherwise today's figure
                // stays 0.
                if ((tmpTimeString.compareTo("00:00:00") < 0 || tmpTimeString.compareTo("09:30:00") > 0
                        || MarketsStatus.shared().mMarketOpen[1] && MarketsStatus.shared().mMarketOpen[2])
                        && this.mHoldingDatas != null) {
                    for (int i = 0; i < this.mHoldingDatas.size(); i++) {
                        // Only holdings whose symbol appears in the returned quote set count
                        // towards the total.
                        if (symbolsSet != null && symbolsSet.contains(this.mHoldingDatas.get(i).mSymbol)) {
                            HoldingData data = this.mHoldingDatas.get(i);
                            if (data != null) {
                                if (data.mValues != null) {
                                    tp += data.mValues.doubleValue;
                                }
                                if (data.mAmountSellToday != null) {
                                    tp += data.mAmountSellToday.doubleValue;
                                }
                                if (data.mAmountBuyToday != null) {
                                    tp -= data.mAmountBuyToday.doubleValue;
                                }
                                // For each holding: today's value = market value + amount sold
                                // today − amount bought today − yesterday's price × yesterday's
                                // quantity. For example, 1100 + 0 − 0 − 10.5×100 = 50.
                                if (!(TextUtils.isEmpty(data.mSymbol) || data.mNumberYesterday == null || data.mPriceYesterday == null)) {
                                    tp -= data.mPriceYesterday.doubleValue * data.mNumberYesterday.doubleValue;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Always set, even to 0 when the time check fails, so the figure never stays null after a
        // quote response.
        this.mTodayProfitlossValue = Double.valueOf(tp);
        updateUI();
        Date time = new Date();
        time.setTime(expireTime);
        this.mLastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time);
        displayAndUpdateLastTime();
        showRequestSuccess("刷新成功");
    }

    /**
     * Stops both progress indicators and reports the error. Today's value keeps its previous
     * state, so it shows "--" if no quote response has ever arrived.
     */
    @Override
    public void onGetQtStockDataFailed(int connectionError, int requestError, int userError) {
        QLog.d("transaction_tag", "connectionError: " + connectionError + " | requestError: " + requestError + " | userError: " + userError);
        if (this.mRefreshListView != null) {
            this.mRefreshListView.onRefreshComplete();
        }
        showRequestFail(connectionError, requestError, userError, null, 102, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        dismissTransactionProgressDialog();
    }

    /**
     * After a broker switch, the manage view gets the new broker data and every figure and list
     * row is cleared, so nothing from the old account stays on screen. needShowProgress is set
     * back to true.
     */
    @Override
    protected void resetUIBySwitchBroker() {
        this.needShowProgress = true;
        if (this.mUserLoginCenterManageView != null) {
            this.mUserLoginCenterManageView.updateManageViews(this.mBrokerInfoData);
        }
        setDefaultProfitLossTextValues();
        resetListView();
    }
}
