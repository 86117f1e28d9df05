/*
 * Shows one broker account's trading home screen: a pull-to-refresh list whose two header views
 * carry profit/loss and fund figures plus trade, entrust, transfer and more buttons, followed by
 * the holding rows. A refresh runs a chain of TransactionCallCenter requests: asset info, then the
 * holding list, then quotes for the holdings, with a bulletin request after the holdings arrive or
 * after some failures. Each callback stores its numbers in nullable Double fields, and updateUI
 * turns those fields into text, using "--" for any null. The account shown comes from the
 * inherited mBrokerInfoData, and a broker switch clears the figures and rows before the chain
 * starts again.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.hs.data.AssetInfoData;
import com.tencent.portfolio.transaction.data.BulletinData;
import com.tencent.portfolio.transaction.data.HoldingData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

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
 * Registers itself as the pull-to-refresh listener and as the delegate for all four request kinds,
 * so every callback below arrives on this instance.
 */
public class TransactionCenterActivity extends TransactionBaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, TransactionCallCenter.GetAssetInfoDelegate, TransactionCallCenter.GetBulletinDelegate, TransactionCallCenter.GetHoldingDelegate, TransactionCallCenter.GetQtStockDataDelegate {
    /**
     * Request code for the screens opened from the header buttons; the code writes the literal 102
     * instead, and onLoginResult refreshes only for that value.
     */
    public static final int CODE_REQUEST_GETHOLDING = 102;
    /**
     * Placeholder shown in the default header colour for any figure that is null or must be
     * hidden.
     */
    private static final String DEFAULT_STATISTICS_DATA = "--";

    private AutofitTextView mCanuseFundTv;
    /**
     * Available funds parsed from the first asset-info record; null when missing or unparsable.
     */
    private Double mCanuseFundValue;
    private ImageView mCloseBtn;
    /**
     * Latest holding list, kept so the quote callback can sum today's profit/loss over the same
     * rows the adapter shows.
     */
    private List<HoldingData> mHoldingDatas;
    /**
     * Formatted time of the last successful load; empty until then, which blanks the
     * pull-to-refresh label.
     */
    private String mLastUpdateTime;
    private Double mMarketValue;
    private AutofitTextView mMarketValueTv;
    /**
     * True until the first request after creation or after a broker switch has shown the progress
     * dialog, so later refreshes run without it.
     */
    private boolean needShowProgress = true;
    private PullToRefreshListView mRefreshListView;
    private TextView mSubTitleTv;
    private ImageView mSwitchBrokerIv;
    private ImageView mSwitchBtn;
    private View mTitleLL;
    private TextView mTitleTv;
    private View mTodayProfitlossIntroduction;
    private AutofitTextView mTodayProfitlossTv;
    private Double mTodayProfitlossValue;
    /**
     * Sum of cost times quantity over all holdings; updateUI shows the total percentage only when
     * it is above zero. setDefaultProfitLossTextValues does not clear it.
     */
    private Double mTotalChengbenValue;
    private AutofitTextView mTotalProfitlossPTv;
    /**
     * Total profit/loss as a fraction of total cost, for example 0.05 for five percent; null when
     * the cost is near zero.
     */
    private Double mTotalProfitlossPValue;
    private AutofitTextView mTotalProfitlossTv;
    private Double mTotalProfitlossValue;
    private Double mTotalValue;
    private AutofitTextView mTotalValueTv;
    private TransactionBulletinDialog mTransactionBulletinDialog;
    private TransactionCenterAdapter mTransactionCenterAdapter;
    private View mTransactionCenterBottom;
    private ListView mTransactionCenterListView;
    private View mTransactionCenterTop;
    private View mTransactionEmptyView;

    /**
     * Formats value with two or three decimals, optionally scaled by 100 with a trailing %, and
     * colours it by sign when useValueColor is set. A value that rounds to zero gets no sign and
     * the no-change colour; otherwise a positive value may get a leading +. Example: 0.05 as a
     * percent with three decimals becomes 5.000, then +5.000%.
     */
    private void setTextViewStyle(TextView textView, double value, boolean useValueColor, int textSize, boolean isPercent, boolean showPlusSign, boolean threeDecimals) {
        String text;
        if (isPercent) {
            value *= 100.0d;
        }
        if (threeDecimals) {
            text = new DecimalFormat("##0.000").format(value);
        } else {
            text = new DecimalFormat("##0.00").format(value);
        }
        // Example: 0.001 with two decimals formats as 0.00 and lands here, so it gets no plus sign
        // even though it is positive.
        if (text.equals("0.00") || text.equals("0.000")) {
            if (useValueColor) {
                textView.setTextColor(ColorFontStyle.getNoChangeColor());
            }
        } else {
            if (value > 0.0d && showPlusSign) {
                text = "+" + text;
            }
            if (useValueColor) {
                TextViewUtil.updateColorByValue(textView, value, ColorFontStyle.getRiseColor(),
                        ColorFontStyle.getFallColor(), ColorFontStyle.getNoChangeColor());
            }
        }
        if (isPercent && !TextUtils.isEmpty(text)) {
            text = text + "%";
        }
        textView.setText(text);
        textView.invalidate();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.transaction_center_layout);

        this.mTitleTv = (TextView) findViewById(R.id.transaction_center_navigation_title_textview);
        this.mSubTitleTv = (TextView) findViewById(R.id.transaction_center_navigation_subtitle_textview);
        this.mCloseBtn = (ImageView) findViewById(R.id.transaction_center_cancel);
        this.mSwitchBrokerIv = (ImageView) findViewById(R.id.transaction_switch_broker_iv);
        // Both the arrow icon and the whole title area open the broker switcher; updateTitleUi
        // disables them when there is nothing to switch to.
        ImageView switchBrokerIv = this.mSwitchBrokerIv;
        if (switchBrokerIv != null) {
            switchBrokerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransactionCenterActivity.this.showSwitchBrokerDialog(0, null);
                }
            });
        }
        this.mTitleLL = findViewById(R.id.transaction_center_navigation_title_ll);
        View titleLL = this.mTitleLL;
        if (titleLL != null) {
            titleLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransactionCenterActivity.this.showSwitchBrokerDialog(0, null);
                }
            });
        }
        ImageView closeBtn = this.mCloseBtn;
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(TransactionCenterActivity.this);
                }
            });
        }
        this.mSwitchBtn = (ImageView) findViewById(R.id.transaction_center_manage_account);
        ImageView switchBtn = this.mSwitchBtn;
        if (switchBtn != null) {
            switchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("switch_broker_mainpage");
                    TransactionCenterActivity.this.showManageBrokerDialog();
                }
            });
        }
        this.mRefreshListView = (PullToRefreshListView) findViewById(R.id.transaction_center_listview);
        this.mRefreshListView.setCrashTag(this.mRefreshListView.getRefreshableView(), "ProfitLossStatisticsActivity");
        if (this.mRefreshListView != null) {
            // mLastUpdateTime is still empty here, so the pull label starts blank.
            displayAndUpdateLastTime();
            this.mRefreshListView.setOnRefreshListener(this);
            this.mRefreshListView.setPullToRefreshOverScrollEnabled(false);
            this.mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The header views must exist before they are added to the list below, and their text
        // views before updateUI runs, since updateUI writes to them without null checks.
        loadStatisticsTop();
        loadStatisticsBottom();
        PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
        if (pullToRefreshListView != null) {
            this.mTransactionCenterListView = pullToRefreshListView.getRefreshableView();
            this.mTransactionCenterListView.setHeaderDividersEnabled(false);
            this.mTransactionCenterListView.setFooterDividersEnabled(false);
            // Headers are added before setAdapter, which older ListView versions require; false
            // for isSelectable keeps them from acting as selectable rows.
            this.mTransactionCenterListView.addHeaderView(this.mTransactionCenterTop, null, false);
            this.mTransactionCenterListView.addHeaderView(this.mTransactionCenterBottom, null, false);
            this.mTransactionCenterAdapter = new TransactionCenterAdapter(this);
            this.mTransactionCenterListView.setAdapter(this.mTransactionCenterAdapter);
            this.mTransactionCenterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    if (TransactionCenterActivity.this.mTransactionCenterAdapter != null) {
                        // list positions include the header rows in front of the holdings
                        TransactionCenterActivity.this.mTransactionCenterAdapter.setSelectIndex(position - 3);
                        // When the tapped row is the last visible one, it is scrolled to the top
                        // 500 ms later, animated over 1000 ms.
                        if (position == TransactionCenterActivity.this.mTransactionCenterListView.getLastVisiblePosition()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TransactionCenterActivity.this.mTransactionCenterListView.smoothScrollToPositionFromTop(position, 0, 1000);
                                }
                            }, 500);
                        }
                    }
                }
            });
        }
        TextView textView = this.mTitleTv;
        // The title shows the broker name and the subtitle the login code of the inherited
        // mBrokerInfoData.
        if (textView != null && this.mBrokerInfoData != null) {
            textView.setText(this.mBrokerInfoData.mBrokerName);
        }
        if (this.mSubTitleTv != null && this.mBrokerInfoData != null) {
            this.mSubTitleTv.setText(this.mBrokerInfoData.mLoginCode);
        }
        setDefaultProfitLossTextValues();
        // resetListView must follow, because updateUI hands the old mHoldingDatas back to the
        // adapter and this call then empties it.
        resetListView();
    }

    private void updateTitleUi() {
        // With one or no bound broker the arrow is hidden and the title stops reacting to clicks;
        // a null list falls to the else branch and keeps switching enabled.
        if (this.mBindBrokerInfoDatas != null && this.mBindBrokerInfoDatas.size() <= 1) {
            ImageView switchBrokerIv = this.mSwitchBrokerIv;
            if (switchBrokerIv != null) {
                switchBrokerIv.setVisibility(View.GONE);
            }
            View titleLL = this.mTitleLL;
            if (titleLL != null) {
                titleLL.setClickable(false);
            }
        } else {
            ImageView switchBrokerIv = this.mSwitchBrokerIv;
            if (switchBrokerIv != null) {
                switchBrokerIv.setVisibility(View.VISIBLE);
            }
            View titleLL = this.mTitleLL;
            if (titleLL != null) {
                titleLL.setClickable(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity is reused for a new intent, so title, figures and rows from the previous
        // account are cleared.
        super.onNewIntent(intent);
        QLog.d("transaction_tag", "onNewIntent -- " + (this.mBrokerInfoData != null ? this.mBrokerInfoData.mLoginCode : null));
        if (this.mTitleTv != null && this.mBrokerInfoData != null) {
            this.mTitleTv.setText(this.mBrokerInfoData.mBrokerName);
        }
        if (this.mSubTitleTv != null && this.mBrokerInfoData != null) {
            this.mSubTitleTv.setText(this.mBrokerInfoData.mLoginCode);
        }
        setDefaultProfitLossTextValues();
        resetListView();
    }

    @Override
    protected void onReceiverBindBrokersChanged(Intent intent) {
        // Runs when the set of bound brokers changes, so the switch controls are re-evaluated.
        super.onReceiverBindBrokersChanged(intent);
        updateTitleUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start after creation or a broker switch shows the progress dialog; every
        // start reloads the data.
        if (this.needShowProgress) {
            showTransactionProgressDialog(0);
            this.needShowProgress = false;
        }
        refreshDatas();
        updateTitleUi();
    }

    @Override
    protected void onDestroy() {
        // Cancels the four request kinds this activity issues, then drops the bulletin dialog so a
        // later bulletin would create a new one.
        super.onDestroy();
        TransactionCallCenter.shared().cancelGetAssetInfo();
        TransactionCallCenter.shared().cancelGetHoldingList();
        TransactionCallCenter.shared().cancelGetQtStockData();
        TransactionCallCenter.shared().cancelGetBulletinRequest();
        TransactionBulletinDialog transactionBulletinDialog = this.mTransactionBulletinDialog;
        if (transactionBulletinDialog != null) {
            transactionBulletinDialog.dismiss();
            this.mTransactionBulletinDialog = null;
        }
    }

    /**
     * Inflates the top header and looks up its figure views, then calls updateUI while all values
     * are still null, so each shows "--". The adapter and empty view do not exist yet at this
     * point, and updateUI skips them when null.
     */
    private void loadStatisticsTop() {
        this.mTransactionCenterTop = LayoutInflater.from(this).inflate(R.layout.transaction_center_header_top, null, false);
        View headerTop = this.mTransactionCenterTop;
        if (headerTop != null) {
            this.mTotalProfitlossTv = (AutofitTextView) headerTop.findViewById(R.id.transaction_center_topheader_totalprofitloss);
            this.mTotalProfitlossPTv = (AutofitTextView) this.mTransactionCenterTop.findViewById(R.id.transaction_center_topheader_totalprofitloss_percent);
            this.mTodayProfitlossTv = (AutofitTextView) this.mTransactionCenterTop.findViewById(R.id.transaction_center_topheader_todayprofitloss);
            this.mTodayProfitlossIntroduction = this.mTransactionCenterTop.findViewById(R.id.todayprofitloss_introduction);
            View introductionView = this.mTodayProfitlossIntroduction;
            if (introductionView != null) {
                introductionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prompt explains that today's profit/loss is a reference value
                        // without fees and is hidden after 17:00, the same window updateUI blanks.
                        TransactionPromptDialog.createDialog(TransactionCenterActivity.this).setPromptTitle("自选股小课堂").setPromptContent("当日盈亏是参考值，未计算佣金费等。注：每日17：00后数据清算期间不显示").setPositiveBtn("确定", null).show();
                    }
                });
            }
            this.mCanuseFundTv = (AutofitTextView) this.mTransactionCenterTop.findViewById(R.id.transaction_center_topheader_canusefund);
            this.mMarketValueTv = (AutofitTextView) this.mTransactionCenterTop.findViewById(R.id.transaction_center_topheader_marketvalue);
            this.mTotalValueTv = (AutofitTextView) this.mTransactionCenterTop.findViewById(R.id.transaction_center_topheader_totalvalue);
            updateUI();
            // One empty Bundle is shared by the trade, entrust and transfer buttons; the more
            // button passes null.
            final Bundle bundle = new Bundle();
            this.mTransactionCenterTop.findViewById(R.id.transaction_center_trade_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("exchange_click_mainpage");
                    TPActivityHelper.showActivity(TransactionCenterActivity.this, BuyAndSellOrderActivity.class, bundle, 102, 110);
                }
            });
            this.mTransactionCenterTop.findViewById(R.id.transaction_center_entrust_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("tody_consign_click");
                    TPActivityHelper.showActivity(TransactionCenterActivity.this, TodayCommissionActivity.class, bundle, 102, 110);
                }
            });
            this.mTransactionCenterTop.findViewById(R.id.transaction_center_moneytransfer_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("stock_bank_transaction_click");
                    TPActivityHelper.showActivity(TransactionCenterActivity.this, BankAndSecuritiesTransferActivity.class, bundle, 102, 110);
                }
            });
            this.mTransactionCenterTop.findViewById(R.id.transaction_center_more_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("more_click");
                    TPActivityHelper.showActivity(TransactionCenterActivity.this, TransactionMoreActivity.class, null, 102, 110);
                }
            });
        }
    }

    private void loadStatisticsBottom() {
        // Inflates the list title header; its empty view is shown by updateEmptyView when the
        // adapter has no rows.
        this.mTransactionCenterBottom = LayoutInflater.from(this).inflate(R.layout.transaction_center_list_title, null, false);
        this.mTransactionEmptyView = this.mTransactionCenterBottom.findViewById(R.id.transaction_center_listtitle_emptyview);
    }

    /**
     * Asks for bulletins using the IDs saved by onGetBulletinComplete: the per-broker ID under the
     * broker ID plus "_BulletinID" (default empty) and the shared general ID (default "1"). A
     * false return from executeGetBulletin leads to the login dialog only if the user is logged
     * out. mBrokerInfoData must be non-null here.
     */
    private void requestBulletin() {
        TransactionCallCenter.shared().cancelGetBulletinRequest();
        String brokerId = this.mBrokerInfoData.mBrokerID;
        String localBulletinID = PConfiguration.sSharedPreferences.getString(brokerId + "_BulletinID", "");
        String generalBulletinID = PConfiguration.sSharedPreferences.getString("GeneralBulletinID", "1");
        if (!TransactionCallCenter.shared().executeGetBulletin(brokerId, localBulletinID, generalBulletinID, this)) {
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    /**
     * The empty hint follows the adapter's row count, so it is called after every adapter refresh.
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
     * Pushes mHoldingDatas to the adapter and writes each stored figure to its view: non-null
     * values go through setTextViewStyle, null ones show "--" in the default header colour.
     * Profit/loss values are coloured by sign; the three fund values keep their current colour.
     */
    private void updateUI() {
        TransactionCenterAdapter transactionCenterAdapter = this.mTransactionCenterAdapter;
        if (transactionCenterAdapter != null) {
            transactionCenterAdapter.onRefresh(this.mHoldingDatas);
        }
        updateEmptyView();
        int defaultColor = SkinResourcesUtils.getColor(R.color.transaction_center_header_item_color);
        if (this.mTodayProfitlossValue != null) {
            String refreshTime = MarketsStatus.shared().refreshTime;
            // Without a market refresh time the value is shown unconditionally.
            if (refreshTime == null || refreshTime.length() <= 0) {
                setTextViewStyle(this.mTodayProfitlossTv, this.mTodayProfitlossValue.doubleValue(), true, 14, false, true, false);
            } else {
                // refreshTime is expected as a date and a time separated by one space; any other
                // shape falls back to showing the value.
                String[] times = refreshTime.split(" ");
                // Times compare as zero-padded strings: 18:30:05 lies between 17:00:00 and
                // 24:00:00, so "--" is shown, while 09:45:00 sorts below 17:00:00 and the value is
                // shown.
                if (times != null && times.length == 2) {
                    String marketTime = times[1].toString();
                    // today's profit/loss is not shown during the evening settlement period
                    if (marketTime.compareTo("17:00:00") < 0 || marketTime.compareTo("24:00:00") > 0) {
                        setTextViewStyle(this.mTodayProfitlossTv, this.mTodayProfitlossValue.doubleValue(), true, 14, false, true, false);
                    } else {
                        this.mTodayProfitlossTv.setTextColor(defaultColor);
                        this.mTodayProfitlossTv.setText(DEFAULT_STATISTICS_DATA);
                    }
                } else {
                    setTextViewStyle(this.mTodayProfitlossTv, this.mTodayProfitlossValue.doubleValue(), true, 14, false, true, false);
                }
            }
        } else {
            this.mTodayProfitlossTv.setTextColor(defaultColor);
            this.mTodayProfitlossTv.setText(DEFAULT_STATISTICS_DATA);
        }
        if (this.mTotalProfitlossValue != null) {
            setTextViewStyle(this.mTotalProfitlossTv, this.mTotalProfitlossValue.doubleValue(), true, 22, false, true, false);
        } else {
            this.mTotalProfitlossTv.setTextColor(defaultColor);
            this.mTotalProfitlossTv.setText(DEFAULT_STATISTICS_DATA);
        }
        // The percentage needs total profit/loss, the ratio and a positive cost; otherwise "--" is
        // shown, tinted by the sign of the total profit/loss when that exists. Example: a cost of
        // 2000 and a profit of 100 give 0.05, shown as +5.000%.
        if (this.mTotalProfitlossValue == null || this.mTotalProfitlossPValue == null || this.mTotalChengbenValue == null || this.mTotalChengbenValue.doubleValue() <= 0.0d) {
            if (this.mTotalProfitlossValue != null) {
                TextViewUtil.updateColorByValue(this.mTotalProfitlossPTv, this.mTotalProfitlossValue.doubleValue(), ColorFontStyle.getRiseColor(), ColorFontStyle.getFallColor(), defaultColor);
            } else {
                this.mTotalProfitlossPTv.setTextColor(defaultColor);
            }
            this.mTotalProfitlossPTv.setText(DEFAULT_STATISTICS_DATA);
        } else {
            setTextViewStyle(this.mTotalProfitlossPTv, this.mTotalProfitlossPValue.doubleValue(), true, 14, true, true, true);
        }
        if (this.mCanuseFundValue != null) {
            // Funds are shown with two decimals, no grouping and no plus sign, for example 12345.6
            // as 12345.60.
            setTextViewStyle(this.mCanuseFundTv, this.mCanuseFundValue.doubleValue(), false, 14, false, false, false);
        } else {
            this.mCanuseFundTv.setTextColor(defaultColor);
            this.mCanuseFundTv.setText(DEFAULT_STATISTICS_DATA);
        }
        if (this.mMarketValue != null) {
            setTextViewStyle(this.mMarketValueTv, this.mMarketValue.doubleValue(), false, 14, false, false, false);
        } else {
            this.mMarketValueTv.setTextColor(defaultColor);
            this.mMarketValueTv.setText(DEFAULT_STATISTICS_DATA);
        }
        Double totalValue = this.mTotalValue;
        if (totalValue != null) {
            setTextViewStyle(this.mTotalValueTv, totalValue.doubleValue(), false, 14, false, false, false);
            return;
        }
        this.mTotalValueTv.setTextColor(defaultColor);
        this.mTotalValueTv.setText(DEFAULT_STATISTICS_DATA);
    }

    /**
     * Sets the displayed figures to null and redraws, so every header value reads "--";
     * mTotalChengbenValue and mHoldingDatas are left as they are.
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

    /**
     * Ends any running pull-to-refresh animation and empties the adapter without touching
     * mHoldingDatas.
     */
    private void resetListView() {
        PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        TransactionCenterAdapter transactionCenterAdapter = this.mTransactionCenterAdapter;
        if (transactionCenterAdapter != null) {
            transactionCenterAdapter.onRefresh(null);
        }
        updateEmptyView();
    }

    /**
     * With no load yet the label is blank; otherwise it is the resource prefix followed by the
     * formatted time.
     */
    private void displayAndUpdateLastTime() {
        String labelStr = getResources().getString(R.string.profit_loss_statistics_last_update_time);
        if (TextUtils.isEmpty(this.mLastUpdateTime)) {
            labelStr = "";
        } else {
            labelStr = labelStr + this.mLastUpdateTime;
        }
        this.mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(labelStr);
    }

    /**
     * First step of the load chain: asset info, whose completion requests holdings, whose
     * completion requests quotes. A false return from executeGetAssetInfo dismisses the progress
     * dialog at once and shows the login dialog if the user is logged out.
     */
    private void refreshDatas() {
        TransactionCallCenter.shared().cancelGetAssetInfo();
        if (!TransactionCallCenter.shared().executeGetAssetInfo(this.mBrokerInfoData.mBrokerID, "0", this)) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    /**
     * Still fetches bulletins after a failed request, except for the six listed user error codes,
     * for which no bulletin request is sent.
     */
    private void requestBulletinFailed(int userErrorCode) {
        if (userErrorCode != 99 && userErrorCode != 100 && userErrorCode != 201 && userErrorCode != 101 && userErrorCode != 102 && userErrorCode != 103) {
            requestBulletin();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        refreshDatas();
    }

    @Override
    protected void resetUIBySwitchBroker() {
        this.needShowProgress = true;
        TextView textView = this.mTitleTv;
        if (textView != null && this.mBrokerInfoData != null) {
            textView.setText(this.mBrokerInfoData.mBrokerName);
        }
        if (this.mSubTitleTv != null && this.mBrokerInfoData != null) {
            this.mSubTitleTv.setText(this.mBrokerInfoData.mLoginCode);
        }
        setDefaultProfitLossTextValues();
        resetListView();
    }

    @Override
    protected void requestDataBySwitchBroker() {
        if (this.needShowProgress) {
            showTransactionProgressDialog(0);
            this.needShowProgress = false;
        }
        refreshDatas();
    }

    @Override
    public void onGetAssetInfoComplete(List<AssetInfoData> assetInfoDatas, boolean fromCache, long updateTime) {
        boolean needRequire;
        QLog.d("transaction_tag", "");
        if (assetInfoDatas != null && assetInfoDatas.size() > 0) {
            // The risk prompt applies only when the record's assessCode is not "0", the HS trade
            // risk switch is on and a broker is known.
            if (!(TextUtils.equals("0", assetInfoDatas.get(0).assessCode) || !PConfigurationCore.setHSTradeRiskSwitch || this.mBrokerInfoData == null)) {
                boolean needRequire2 = true;
                try {
                    // Dates compare as yyyyMMdd numbers: a stored value equal to today gives 0 and
                    // skips the prompt, an earlier day gives at least 1 and shows it. A missing or
                    // unparsable stored value leaves needRequire2 true, so the prompt appears.
                    String todayDate = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
                    String riskTime = PConfiguration.sSharedPreferences.getString("riskLevel" + this.mBrokerInfoData.mLoginCode, null);
                    if (!TextUtils.isEmpty(riskTime)) {
                        if (Double.valueOf(todayDate).doubleValue() - Double.valueOf(riskTime).doubleValue() < 1.0d) {
                            needRequire = false;
                        } else {
                            needRequire = true;
                        }
                        needRequire2 = needRequire;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (needRequire2) {
                    showOptionalRiskTestDialog(assetInfoDatas.get(0).assessMsg);
                }
            }
            try {
                this.mCanuseFundValue = Double.valueOf(Double.parseDouble(assetInfoDatas.get(0).available));
            } catch (Exception e) {
                this.mCanuseFundValue = null;
            }
            try {
                this.mMarketValue = Double.valueOf(Double.parseDouble(assetInfoDatas.get(0).holdVal));
            } catch (Exception e) {
                this.mMarketValue = null;
            }
            try {
                this.mTotalValue = Double.valueOf(Double.parseDouble(assetInfoDatas.get(0).assertVal));
            } catch (Exception e) {
                this.mTotalValue = null;
            }
        }
        // The holding list is requested even when asset info came back empty, so the chain
        // continues.
        TransactionCallCenter.shared().cancelGetHoldingList();
        if (!TransactionCallCenter.shared().executeGetHoldingList(this.mBrokerInfoData.mBrokerID, null, null, this)) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    public void onGetAssetInfoFailed(int conError, int reqError, int qsError, String qsMsg) {
        QLog.d("transaction_tag", "connectionError: " + conError + " | requestError: " + reqError + " | userError: " + qsError + " | userMsg: " + qsMsg);
        showRequestFail(conError, reqError, qsError, qsMsg, 102, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        dismissTransactionProgressDialog();
        PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        requestBulletinFailed(qsError);
    }

    @Override
    public void onGetHoldingComplete(List<HoldingData> holdingDatas, boolean fromCache, long updateTime) {
        QLog.d("transaction_tag", "");
        this.mHoldingDatas = holdingDatas;
        double totalPL = 0.0d;
        double totalChengben = 0.0d;
        if (holdingDatas != null && holdingDatas.size() > 0) {
            TransactionCallCenter.shared().cancelGetQtStockData();
            if (!TransactionCallCenter.shared().executeGetQtStockData(holdingDatas, this)) {
                dismissTransactionProgressDialog();
                if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
            // Example: 100 shares at cost 10 and 200 at cost 5 add 1000 + 1000 = 2000 to the cost;
            // profits of 150 and -50 total 100, so the ratio is 0.05.
            for (int i = 0; i < holdingDatas.size(); i++) {
                HoldingData item = holdingDatas.get(i);
                if (item != null) {
                    if (item.mProfitLoss != null) {
                        totalPL += item.mProfitLoss.doubleValue;
                    }
                    if (!(item.mCost == null || item.mNumber == null)) {
                        totalChengben += item.mCost.doubleValue * item.mNumber.doubleValue;
                    }
                }
            }
            this.mTotalProfitlossValue = Double.valueOf(totalPL);
            this.mTotalChengbenValue = Double.valueOf(totalChengben);
            // A cost below 0.0001 in size counts as zero, so no division happens and the
            // percentage reads "--".
            if (Math.abs(totalChengben) < 1.0E-4d) {
                this.mTotalProfitlossPValue = null;
            } else {
                this.mTotalProfitlossPValue = Double.valueOf(totalPL / totalChengben);
            }
        } else {
            // No holdings means no quote request, so this branch does the finishing work the quote
            // callback would otherwise do.
            PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }
            this.mTodayProfitlossValue = Double.valueOf(0.0d);
            // Zeros rather than nulls, so the profit/loss views show 0.00 instead of "--"; the
            // percentage still needs a positive cost to appear.
            this.mTotalProfitlossPValue = Double.valueOf(0.0d);
            this.mTotalProfitlossValue = Double.valueOf(0.0d);
            updateUI();
            Date date = new Date();
            date.setTime(updateTime);
            // updateTime is taken as epoch milliseconds and shown with the Locale.CHINA date
            // format.
            this.mLastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
            displayAndUpdateLastTime();
            dismissTransactionProgressDialog();
            showRequestSuccess("刷新成功");
        }
        // Bulletins come last once holdings succeed, whether or not the list had rows.
        requestBulletin();
    }

    @Override
    public void onGetHoldingFailed(int conError, int reqError, int qsError, String qsMsg) {
        QLog.d("transaction_tag", "TransactionCenterActivity -- onGetHoldingFailed: " + qsMsg);
        showRequestFail(conError, reqError, qsError, qsMsg, 102, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        dismissTransactionProgressDialog();
        PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        requestBulletinFailed(qsError);
    }

    @Override
    protected void onLoginResult(int requestCode) {
        super.onLoginResult(requestCode);
        if (requestCode == 102) {
            showTransactionProgressDialog(0);
            refreshDatas();
        }
    }

    @Override
    public void onGetQtStockDataComplete(HashSet<String> hashSet, boolean fromCache, long updateTime) {
        QLog.d("transaction_tag", "");
        PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        dismissTransactionProgressDialog();
        double todayPL = 0.0d;
        String refreshTime = MarketsStatus.shared().refreshTime;
        if (refreshTime != null && refreshTime.length() > 0) {
            String[] times = MarketsStatus.shared().refreshTime.split(" ");
            if (times != null && times.length == 2) {
                String time = times[1];
                // before 09:30 today's profit/loss stays zero unless both markets are open
                if ((time.toString().compareTo("00:00:00") < 0 || time.toString().compareTo("09:30:00") > 0 || MarketsStatus.shared().mMarketOpen[1] && MarketsStatus.shared().mMarketOpen[2]) && this.mHoldingDatas != null) {
                    // Per holding: current value plus today's sales minus today's buys minus
                    // yesterday's price times yesterday's quantity; for example a value of 1050
                    // with no trades and 100 held yesterday at 10 gives 1050 - 1000 = +50.
                    for (int i = 0; i < this.mHoldingDatas.size(); i++) {
                        if (hashSet != null && hashSet.contains(this.mHoldingDatas.get(i).mSymbol)) {
                            HoldingData item = this.mHoldingDatas.get(i);
                            if (item != null) {
                                if (item.mValues != null) {
                                    todayPL += item.mValues.doubleValue;
                                }
                                if (item.mAmountSellToday != null) {
                                    todayPL += item.mAmountSellToday.doubleValue;
                                }
                                if (item.mAmountBuyToday != null) {
                                    todayPL -= item.mAmountBuyToday.doubleValue;
                                }
                                if (!TextUtils.isEmpty(item.mSymbol) && item.mNumberYesterday != null && item.mPriceYesterday != null) {
                                    todayPL -= item.mPriceYesterday.doubleValue * item.mNumberYesterday.doubleValue;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Today's figure is set even when no holding matched, so it shows 0.00 rather than "--".
        this.mTodayProfitlossValue = Double.valueOf(todayPL);
        updateUI();
        Date date = new Date();
        date.setTime(updateTime);
        this.mLastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        displayAndUpdateLastTime();
        dismissTransactionProgressDialog();
        showRequestSuccess("刷新成功");
    }

    @Override
    public void onGetQtStockDataFailed(int conError, int reqError, int qsError) {
        QLog.d("transaction_tag", "connectionError: " + conError + " | requestError: " + reqError + " | userError: " + qsError);
        PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        showRequestFail(conError, reqError, qsError, null, 102, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        dismissTransactionProgressDialog();
    }

    @Override
    public void onGetBulletinComplete(ArrayList<BulletinData> bulletinDatas, boolean fromCache, long updateTime) {
        QLog.d("transaction_tag", "");
        if (bulletinDatas != null && bulletinDatas.size() != 0) {
            String bulletinContent = "";
            String newestQSBulletinID = null;
            String newestGeneralBulletinID = null;
            for (int i = 0; i < bulletinDatas.size(); i++) {
                BulletinData item = bulletinDatas.get(i);
                bulletinContent = bulletinContent + item.mPubDate + "\n" + item.mContent + "\n\n";
                // Later items overwrite earlier ones, so the saved ID is that of the last item of
                // each type in list order.
                if ("qs".equals(item.mType)) {
                    newestQSBulletinID = item.mBulletinID;
                } else if ("general".equals(item.mType)) {
                    newestGeneralBulletinID = item.mBulletinID;
                }
            }
            if (this.mTransactionBulletinDialog == null) {
                this.mTransactionBulletinDialog = TransactionBulletinDialog.createDialog(this);
            }
            // The reused dialog is scrolled back before the new text is shown.
            this.mTransactionBulletinDialog.resetScrollView();
            this.mTransactionBulletinDialog.setBulletinTitle("公告").setBulletinContent(bulletinContent).show();
            if (!(this.mBrokerInfoData == null || newestQSBulletinID == null)) {
                PConfiguration.sSharedPreferences.edit().putString(this.mBrokerInfoData.mBrokerID + "_BulletinID", newestQSBulletinID).commit();
            }
            if (newestGeneralBulletinID != null) {
                PConfiguration.sSharedPreferences.edit().putString("GeneralBulletinID", newestGeneralBulletinID).commit();
            }
        }
    }

    @Override
    public void onGetBulletinFailed(int conError, int reqError, int qsError, String qsMsg) {
        QLog.d("transaction_tag", "connectionError: " + conError + " | requestError: " + reqError + " | userError: " + qsError + " | userMsg: " + qsMsg);
    }
}
