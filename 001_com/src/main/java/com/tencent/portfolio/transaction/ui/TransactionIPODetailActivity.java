/*
 * Runs an IPO subscription form for one new stock. onCreate reads the name, code, price and symbol
 * from the launching intent, fills the views, and builds two request parameter objects that later
 * steps reuse and change in place. Each onStart asks TransactionCallCenter for the most shares the
 * account may subscribe and shows that number. Text watchers enable the confirm button only while
 * both price and count hold text. Confirming opens a summary dialog whose accept button sends the
 * trade, and onLoginResult repeats either request for codes 1003 and 1004. A broker switch writes
 * the new broker id into both parameter objects and queries the maximum again.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.transaction.data.MaxDealAmountData;
import com.tencent.portfolio.transaction.data.NormalOrCancelTradeData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class TransactionIPODetailActivity extends TransactionBaseFragmentActivity {
    /**
     * Same value as the literal passed to showRequestFail for the max-amount query, which
     * onLoginResult matches to repeat that query.
     */
    private static final int CODE_REQUEST_IPO_DETAIL = 1003;
    /**
     * Same value as the literal used for the trade request's failure report and its login retry.
     */
    private static final int CODE_REQUEST_IPO_PURCHASE = 1004;
    private static final String TAG = "TransactionIPODetailActivity";
    /**
     * Holds the last non-empty count text. It stays null until the count field is first edited,
     * and the confirm click checks for that.
     */
    private String mBuyNumber;
    /**
     * Starts as the intent price and then follows each non-empty price edit. Clearing the field
     * keeps the previous value but disables confirm.
     */
    private String mBuyPrice;
    @BindView(R.id.navigationbar_ipo_manage_account)
    View mChangeBrokerButton;
    @BindView(R.id.transaction_ipo_detail_confirm_btn)
    Button mConfirmBtn;
    private AlertDialog mConfirmDialog;

    @BindView(R.id.transaction_ipo_detail_hs_buy_tips)
    TextView mHsTipsView;
    @BindView(R.id.transaction_ipo_detail_mainview)
    RelativeLayout mMainView;
    private MaxDealAmountData mMaxDealAmountData;
    @BindView(R.id.transaction_ipo_detail_max_deal_count_view)
    TextView mMaxDealCountView;
    /**
     * Built once in onCreate. The confirm click writes number and price into it just before the
     * dialog, and onLoginResult resends it as it then stands.
     */
    private TransactionCallCenter.NormalTradeParam mNormalTradeParam;
    /**
     * Built once in onCreate and reused by every max-amount query. Only qsId changes, on a broker
     * switch.
     */
    private TransactionCallCenter.GetMaxDealAmountParam mParams;
    /**
     * Market prefix plus stock code, used as the symbol in both requests.
     */
    private String mSgdm;
    @BindView(R.id.transaction_ipo_detail_stockcode_view)
    TextView mStockCodeView;
    @BindView(R.id.transaction_ipo_detail_buy_count_editview)
    EditText mStockCount;
    @BindView(R.id.transaction_ipo_detail_stockname_view)
    TextView mStockNameView;
    @BindView(R.id.transaction_ipo_detail_price_view)
    EditText mStockPriceView;
    @BindView(R.id.navigationbar_ipo_detail_page_subtitle)
    TextView mSubtitle;
    @BindView(R.id.transaction_switch_broker_iv)
    ImageView mSwitchBrokerIv;
    @BindView(R.id.navigationbar_ipo_title_ll)
    View mTitleLL;
    private String market;
    private String stockCode;
    private String stockName;
    private String stockPrice;
    private String stockSymbol;

    @OnClick({R.id.navigationbar_ipo_detail_page_navi_bar_cancel})
    public void back() {
        // super.onBackPressed runs first, then the helper closes the activity.
        super.onBackPressed();
        TPActivityHelper.closeActivity(this);
    }

    @OnClick({R.id.navigationbar_ipo_manage_account})
    public void manageAccount() {
        showManageBrokerDialog();
    }

    @OnClick({R.id.navigationbar_ipo_title_ll})
    public void switchAccount() {
        // Reports an event before opening the dialog, unlike switchBroker2, which opens the same
        // dialog without reporting.
        CBossReporter.reportEventName("switch_broker_ask_purchase_page");
        showSwitchBrokerDialog(1, null);
    }

    @OnClick({R.id.transaction_switch_broker_iv})
    public void switchBroker2() {
        showSwitchBrokerDialog(1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_ipodetail_activity);
        ButterKnife.bind(this);
        // The extras and stock_symbol must be present, and the symbol must be at least two
        // characters long, or onCreate throws at the substring.
        Bundle extras = getIntent().getExtras();
        stockName = extras.getString("stock_name");
        stockCode = extras.getString("stock_code");
        stockPrice = extras.getString("stock_price");
        stockSymbol = extras.getString("stock_symbol");
        // The market is the symbol's first two characters. A symbol "sh780001" with code "780001"
        // gives market "sh" and mSgdm "sh780001".
        market = stockSymbol.substring(0, 2);
        mBuyPrice = stockPrice;
        mSgdm = market + stockCode;
        // Only the prefix "sh" gets the 1000-share tip; every other prefix gets the 500-share tip.
        if ("sh".equals(market)) {
            mHsTipsView.setText("沪市申购数量须1000股的整数倍");
        } else {
            mHsTipsView.setText("深市申购数量须500股的整数倍");
        }
        // mBrokerInfoData may be null here. In that case the subtitle keeps its layout text and
        // neither param gets a qsId until resetUIBySwitchBroker supplies one.
        if (mBrokerInfoData != null) {
            mSubtitle.setText(mBrokerInfoData.mBrokerName);
        }
        mStockNameView.setText(stockName);
        mStockCodeView.setText(stockCode);
        mStockPriceView.setText(stockPrice);
        mParams = new TransactionCallCenter.GetMaxDealAmountParam();
        if (mBrokerInfoData != null) {
            mParams.qsId = mBrokerInfoData.mBrokerID;
        }
        TransactionCallCenter.GetMaxDealAmountParam getMaxDealAmountParam = mParams;
        // Both requests carry the same deal type, price and symbol; only the count is added later,
        // on confirm.
        getMaxDealAmountParam.dealType = "0B";
        getMaxDealAmountParam.price = stockPrice;
        getMaxDealAmountParam.symbol = mSgdm;
        mNormalTradeParam = new TransactionCallCenter.NormalTradeParam();
        mNormalTradeParam.dealType = "0B";
        if (mBrokerInfoData != null) {
            mNormalTradeParam.qsId = mBrokerInfoData.mBrokerID;
        }
        TransactionCallCenter.NormalTradeParam normalTradeParam = mNormalTradeParam;
        normalTradeParam.price = stockPrice;
        normalTradeParam.symbol = mSgdm;
        normalTradeParam.currency = "0";
        // Starts disabled until an edit leaves both fields non-empty.
        mConfirmBtn.setEnabled(false);
        mStockPriceView.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Resets the button background on every keystroke, even when the text becomes
                // empty.
                mConfirmBtn.setBackgroundResource(R.drawable.standard_main_button_1_white_in_panda_bg_selector);
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                // Clearing either field disables the confirm button, and an edit to the other field
                // re-enables it only while both fields hold text.
                if (s.toString().length() == 0) {
                    mConfirmBtn.setEnabled(false);
                    return;
                }
                mBuyPrice = s.toString();
                mConfirmBtn.setEnabled(mStockCount.getText().length() > 0);
                mConfirmBtn.setBackgroundResource(R.drawable.standard_main_button_1_white_in_panda_bg_selector);
            }
        });
        mStockPriceView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override // android.widget.TextView.OnEditorActionListener
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only action id 5 moves focus from price to count and consumes the event. Any
                // other action returns false, so default handling still runs.
                if (actionId != 5) {
                    return false;
                }
                mStockPriceView.clearFocus();
                mStockCount.requestFocus();
                return true;
            }
        });
        mStockCount.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mConfirmBtn.setBackgroundResource(R.drawable.standard_main_button_1_white_in_panda_bg_selector);
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                // Same rule as the price watcher: an empty count disables confirm, and non-empty
                // text enables it only while the price is non-empty too.
                if (s.toString().length() == 0) {
                    mConfirmBtn.setEnabled(false);
                    return;
                }
                mBuyNumber = s.toString();
                mConfirmBtn.setEnabled(mStockPriceView.getText().length() > 0);
                mConfirmBtn.setBackgroundResource(R.drawable.standard_main_button_1_white_in_panda_bg_selector);
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Number and price are copied into the param before the check, so a blocked click
                // still leaves them there. A null or exactly "0" count stops here silently, while
                // text such as "1000" opens the dialog.
                mNormalTradeParam.number = mBuyNumber;
                mNormalTradeParam.price = mBuyPrice;
                if (mBuyNumber == null || "0".equals(mBuyNumber)) {
                    return;
                }
                showStockConfirmDialog(mNormalTradeParam);
            }
        });
    }

    @Override
    protected void onStart() {
        // The max amount is requested before super.onStart on every start, so returning to the
        // page refreshes it. The title controls are then updated from the current broker list.
        getMaxChiCangCount(this.mParams);
        super.onStart();
        updateTitleUi();
    }

    private void requestNormalTrade(TransactionCallCenter.NormalTradeParam param) {
        // Shows progress first. If executeNormalTrade returns false, no callback follows, so the
        // dialog is dismissed here and a login prompt appears when the user is not logged in.
        showTransactionProgressDialog(0);
        if (!TransactionCallCenter.shared().executeNormalTrade(param, new TransactionCallCenter.NormalTradeDelegate() {
            @Override // com.tencent.portfolio.transaction.request.TransactionCallCenter.NormalTradeDelegate
            public void onNormalTradeFailed(int client, int inner, int server, String errMsg) {
                TransactionIPODetailActivity.this.dismissTransactionProgressDialog();
                TransactionIPODetailActivity.this.showRequestFail(client, inner, server, errMsg, 1004, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
            }

            @Override // com.tencent.portfolio.transaction.request.TransactionCallCenter.NormalTradeDelegate
            public void onNormalTradeComplete(List<NormalOrCancelTradeData> ordersList, boolean isHitCache, long updateTime) {
                TransactionIPODetailActivity.this.dismissTransactionProgressDialog();
                // Only the first returned order is used. A null or empty list gives a null order
                // id, which still appears in the prompt text.
                NormalOrCancelTradeData data = ordersList != null && !ordersList.isEmpty() ? ordersList.get(0) : null;
                String orderId = data != null ? data.order_id : null;
                // Clearing the count fires its watcher, which disables confirm until a new count
                // is entered.
                mStockCount.setText("");
                TransactionPromptDialog.createDialog(TransactionIPODetailActivity.this).setPromptTitle("委托成功").setPromptContent("委托已提交，合同号：" + orderId).setNegativeBtn("确定", null).show();
            }
        })) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    private void getMaxChiCangCount(TransactionCallCenter.GetMaxDealAmountParam param) {
        // Same pattern as requestNormalTrade: a false return from executeGetMaxDealAmount means no
        // callback will come.
        showTransactionProgressDialog(0);
        if (!TransactionCallCenter.shared().executeGetMaxDealAmount(param, new TransactionCallCenter.GetMaxDealAmountDelegate() {
            @Override // com.tencent.portfolio.transaction.request.TransactionCallCenter.GetMaxDealAmountDelegate
            public void onGetMaxDealAmountFailed(int client, int inner, int server, String errMsg) {
                QLog.d("TransactionIPODetailActivity", "onGetMaxDealAmountFailed");
                // A failed query hides the max-count line, and a later success shows it again.
                mMaxDealCountView.setVisibility(View.GONE);
                TransactionIPODetailActivity.this.dismissTransactionProgressDialog();
                TransactionIPODetailActivity.this.showRequestFail(client, inner, server, errMsg, 1003, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
            }

            @Override // com.tencent.portfolio.transaction.request.TransactionCallCenter.GetMaxDealAmountDelegate
            public void onGetMaxDealAmountComplete(MaxDealAmountData maxDealAmountData, boolean isHitCache, long updateTime) {
                TransactionIPODetailActivity.this.dismissTransactionProgressDialog();
                // The line is shown even when the data is null; in that case it keeps its previous
                // text.
                mMaxDealCountView.setVisibility(View.VISIBLE);
                mMaxDealAmountData = maxDealAmountData;
                if (mMaxDealAmountData != null) {
                    mMaxDealCountView.setText("可申" + mMaxDealAmountData.mTrdQty + "股");
                }
                QLog.d("TransactionIPODetailActivity", "onGetMaxDealAmountComplete");
            }
        })) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    protected void onLoginResult(int requestCode) {
        super.onLoginResult(requestCode);
        // 1003 repeats the max-amount query, and 1004 resends the trade with mNormalTradeParam as
        // the last confirm click set it.
        if (requestCode == 1003) {
            getMaxChiCangCount(this.mParams);
        } else if (requestCode == 1004) {
            requestNormalTrade(this.mNormalTradeParam);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both request types before the base class tears the activity down.
        TransactionCallCenter.shared().cancelGetMaxDealAmount();
        TransactionCallCenter.shared().cancelNormalTrade();
        super.onDestroy();
    }

    private void showStockConfirmDialog(final TransactionCallCenter.NormalTradeParam param) {
        // Only drops the reference to an earlier dialog; nothing here dismisses it.
        if (this.mConfirmDialog != null) {
            this.mConfirmDialog = null;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.transaction_buyandsellorder_commission_dialog, null);
        this.mConfirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.commonAlertDialogStyle)).create();
        // The dialog is shown before the window content is replaced, because an AlertDialog
        // installs its own content when first shown. The findViewById calls below depend on the
        // custom layout.
        TPShowDialogHelper.show(this.mConfirmDialog);
        this.mConfirmDialog.getWindow().setContentView(layout);
        this.mConfirmDialog.setCanceledOnTouchOutside(false);
        TextView headLabel = (TextView) this.mConfirmDialog.findViewById(R.id.dialog_title);
        TextView accountView = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_commission_accoundid);
        TextView nameView = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_commission_name);
        AutofitTextView countView = (AutofitTextView) this.mConfirmDialog.findViewById(R.id.transaction_commission_count);
        // Lets a long share count shrink down to text size 6 to fit.
        countView.setMinTextSize(6);
        // Without broker data, the title and account lines keep the layout's text.
        if (this.mBrokerInfoData != null) {
            headLabel.setText(this.mBrokerInfoData.mBrokerName + "申购确认");
            accountView.setText(this.mBrokerInfoData.mLoginCode);
        }
        nameView.setText(this.stockName);
        TextView codeView = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_commission_code);
        codeView.setText(this.stockCode);
        // These views show the field values, while the accept button sends param. Both hold the
        // same count and price, because the confirm click copied them just before.
        countView.setText(this.mBuyNumber);
        TextView priceView = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_commission_price);
        priceView.setText(this.mBuyPrice);
        Button acceptButton = (Button) this.mConfirmDialog.findViewById(R.id.alertdialog_button_ok);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("ask_to_purchase_confirm_click");
                // Dismisses the dialog first, then sends the captured param through
                // requestNormalTrade.
                TransactionIPODetailActivity.this.mConfirmDialog.dismiss();
                TransactionIPODetailActivity.this.requestNormalTrade(param);
            }
        });
        Button cancelButton = (Button) this.mConfirmDialog.findViewById(R.id.alertdialog_button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionIPODetailActivity.this.mConfirmDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(this.mConfirmDialog);
    }

    @Override
    protected void resetUIBySwitchBroker() {
        // With no broker data, nothing changes and super is not called. The params are
        // null-checked because onCreate is what creates them.
        if (this.mBrokerInfoData == null) {
            return;
        }
        TextView textView = this.mSubtitle;
        if (textView != null) {
            textView.setText(this.mBrokerInfoData.mBrokerName);
        }
        // Updates qsId in place so the next query and trade go to the newly chosen broker.
        TransactionCallCenter.GetMaxDealAmountParam getMaxDealAmountParam = this.mParams;
        if (getMaxDealAmountParam != null) {
            getMaxDealAmountParam.qsId = this.mBrokerInfoData.mBrokerID;
        }
        TransactionCallCenter.NormalTradeParam normalTradeParam = this.mNormalTradeParam;
        if (normalTradeParam != null) {
            normalTradeParam.qsId = this.mBrokerInfoData.mBrokerID;
        }
        super.resetUIBySwitchBroker();
    }

    @Override
    protected void requestDataBySwitchBroker() {
        // Refreshes the max amount for the new broker before the base class does its part.
        getMaxChiCangCount(this.mParams);
        super.requestDataBySwitchBroker();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later getIntent calls see the new intent, but the stock fields read in onCreate keep
        // their values.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onReceiverBindBrokersChanged(Intent intent) {
        super.onReceiverBindBrokersChanged(intent);
        // Re-evaluates the title controls after the bound broker list changes.
        updateTitleUi();
    }

    private void updateTitleUi() {
        // The controls are hidden when the bound list holds at most one broker or tradeTabOpen is
        // set; a null list with the flag off takes the visible branch. With two brokers and the
        // flag off, the icon and manage button show and the title is clickable. With one broker
        // and the flag off, the icon hides and the title stops being clickable.
        if ((this.mBindBrokerInfoDatas != null && this.mBindBrokerInfoDatas.size() <= 1) || RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            ImageView switchBrokerIcon = this.mSwitchBrokerIv;
            if (switchBrokerIcon != null) {
                switchBrokerIcon.setVisibility(View.GONE);
            }
            // Only tradeTabOpen hides the manage button. A single bound broker alone leaves its
            // visibility as it was.
            if (RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                View changeBrokerButton = this.mChangeBrokerButton;
                if (changeBrokerButton != null) {
                    changeBrokerButton.setVisibility(View.GONE);
                }
            }
            View titleLayout = this.mTitleLL;
            if (titleLayout != null) {
                titleLayout.setClickable(false);
                return;
            }
            return;
        }
        ImageView switchBrokerIcon = this.mSwitchBrokerIv;
        if (switchBrokerIcon != null) {
            switchBrokerIcon.setVisibility(View.VISIBLE);
        }
        View changeBrokerButton = this.mChangeBrokerButton;
        if (changeBrokerButton != null) {
            changeBrokerButton.setVisibility(View.VISIBLE);
        }
        View titleLayout = this.mTitleLL;
        if (titleLayout != null) {
            titleLayout.setClickable(true);
        }
    }
}
