/*
 * Runs a screen with two modes: moving money from a bound bank account into the current broker's
 * securities account, or back out to the bank. It can also look up the bank balance. Each onStart
 * and each broker switch fetches the bound banks through TransactionCallCenter, and the first bank
 * becomes mBankInfo, which supplies the bank id and currency to every request. The two tab
 * handlers rebuild the whole form and set mMoneyOut, and the confirm dialog reads that flag to
 * pick the direction. Confirming goes through checkPassword, which may show one or two
 * LoginFragment password steps before performRequest dispatches on a request code. The same codes
 * come back through onLoginResult to retry after a re-login.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.data.AssetDrawableData;
import com.tencent.portfolio.transaction.data.BankInfoData;
import com.tencent.portfolio.transaction.data.BankMoneyData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.transaction.data.TransferMoneyData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Depends on mBrokerInfoData, mBindBrokerInfoDatas and the progress, failure and login-prompt
 * helpers inherited from TransactionBaseFragmentActivity. Several steps below are skipped when
 * mBrokerInfoData is null.
 */
public class BankAndSecuritiesTransferActivity extends TransactionBaseFragmentActivity {
    private static final String CODE_NEED_CHECK_PSW = "1";
    /**
     * Request codes are passed to showRequestFail on failure and come back through onLoginResult,
     * which then calls performRequest or a fetch. onLoginResult and checkBankBalance compare
     * against or pass the same numbers as literals, so a value changed here must also change
     * there.
     */
    private static final int CODE_REQUEST_ASSET_INFO = 1002;
    private static final int CODE_REQUEST_BANKTOQS = 1003;
    private static final int CODE_REQUEST_BANK_BALANCE_INFO = 1005;
    private static final int CODE_REQUEST_BANK_INFO = 1001;
    private static final int CODE_REQUEST_QSTOBANK = 1004;
    @BindView(R.id.banks_choose_ll_divier)
    TextView mBankChooseDividerView;
    @BindView(R.id.bank_user_choose_view_img)
    ImageView mBankChooseImg;
    @BindView(R.id.banks_choose_ll)
    RelativeLayout mBankChooseView;
    /**
     * Bank that all transfer and balance requests use. It is null until the bank list loads, and
     * again after a failed or empty list. The amount watcher enables the confirm button only while
     * this is non-null.
     */
    private BankInfoData mBankInfo;
    @BindView(R.id.bank_outorin_title)
    TextView mBankOutOrInTitleView;
    /**
     * Encrypted bank password from the last bank-password step, or null when that step was not
     * required.
     */
    private String mBankPsw;
    @BindView(R.id.bank_to_securities_view_divider)
    TextView mBankToSecuritiesDividerView;
    @BindView(R.id.bank_to_securities_view)
    TextView mBankToSecuritiesView;
    @BindView(R.id.bank_user_choose_view)
    TextView mBankUserChooseView;
    /**
     * Container that hosts LoginFragment during a password step. checkPassword looks it up and
     * makes it visible, and dismissLoginFragment hides it again.
     */
    private RelativeLayout mBanktransferRL;
    @BindView(R.id.check_balance_text_view)
    TextView mCheckBalanceTextView;
    @BindView(R.id.check_balance_view)
    TextView mCheckBalanceTitleView;
    /**
     * Confirm dialog that showStockConfirmDialog builds fresh on each call. Its buttons dismiss it
     * through this field.
     */
    private AlertDialog mConfirmDialog;
    @BindView(R.id.confirm_transfer_btn)
    Button mConfirmTransferBtn;
    @BindView(R.id.banks_choose_container)
    RelativeLayout mContentRl;
    /**
     * Encrypted asset password from the last asset-password step, or null when that step was not
     * required.
     */
    private String mAssetPsw;
    /**
     * Kept so that each tab switch can remove the previous watcher before adding its own. Without
     * the remove, both watchers would keep firing and apply both button colour sets on every
     * keystroke.
     */
    private TextWatcher mAmountTextWatcher;
    /**
     * Password fragment currently or most recently shown. dismissLoginFragment removes whichever
     * instance this points to.
     */
    private LoginFragment mLoginFragment;
    /**
     * False on the bank-to-securities tab and true on the securities-to-bank tab. Only the two
     * init methods set it, and the confirm dialog, resetUIBySwitchBroker and
     * requestDataBySwitchBroker read it.
     */
    private boolean mMoneyOut = false;
    @BindView(R.id.banktransferpage_mainview)
    RelativeLayout mMainView;
    @BindView(R.id.query_transfer_record_view)
    TextView mQueryTransferRecordView;
    @BindView(R.id.securities_choose_ll_divier)
    TextView mSecuritiesChooseDividerView;
    @BindView(R.id.securities_to_bank_view_divider)
    TextView mSecuritiesToBankDividerView;
    @BindView(R.id.securities_to_bank_view)
    TextView mSecuritiesToBankView;
    @BindView(R.id.transaction_switch_broker_iv)
    View mSwitchBrokerIv;
    @BindView(R.id.transfer_amount_editview)
    EditText mTansferAmountEidtView;
    @BindView(R.id.navigationbar_banktransferpage_subtitle)
    TextView mTopbarSubtitle;
    @BindView(R.id.navigationbar_banktransferpage_title_ll)
    View mTitleLL;
    @BindView(R.id.navigationbar_banktransferpage_chooseaccount)
    ImageView mTansferSwitchBrokerTv;

    /**
     * Runs the default back handling and then also closes the screen through TPActivityHelper.
     */
    @OnClick
    public void back() {
        super.onBackPressed();
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Opens the broker switch dialog with mode 3 and no extra argument, exactly as switchAccount2
     * does.
     */
    @OnClick
    public void switchAccount() {
        showSwitchBrokerDialog(3, null);
    }

    @OnClick
    public void switchAccount2() {
        showSwitchBrokerDialog(3, null);
    }

    /**
     * Reports the tab click, then rebuilds the form for moving money from the bank into
     * securities.
     */
    @OnClick
    public void bankToSecurities() {
        CBossReporter.reportEventName("in_stock_tab_click");
        initBankToSecuritiesView();
    }

    /**
     * Reports the tab click, then rebuilds the form for moving money out to the bank, which also
     * starts the withdrawable-cash fetch.
     */
    @OnClick
    public void securitiesToBank() {
        CBossReporter.reportEventName("out_stock_tab_click");
        initSecuritiesToBankView();
    }

    /**
     * Closes the keyboard before the confirm dialog appears. No request starts here; the transfer
     * begins only from the dialog's OK button.
     */
    @OnClick
    public void transferMoneyToSecurities() {
        hideSoftInput();
        showStockConfirmDialog();
    }

    /**
     * Passes only the values that are known. When the bank list has not loaded, the record screen
     * gets no bank extras; when no broker is set, it gets no broker id.
     */
    @OnClick
    public void jumpToTransferMoneyRecord() {
        CBossReporter.reportEventName("check_today_transaction_click");
        Bundle args = new Bundle();
        BankInfoData bankInfoData = this.mBankInfo;
        if (bankInfoData != null) {
            args.putString("bank_id", bankInfoData.mBankID);
            args.putString("bank_name", this.mBankInfo.mBankName);
            args.putString("bank_currency", this.mBankInfo.mCurrency);
        }
        if (mBrokerInfoData != null) {
            args.putString("qs_id", mBrokerInfoData.mBrokerID);
        }
        TPActivityHelper.showActivity(this, TransferMoneyRecordActivity.class, args, 102, 110);
    }

    @OnClick
    public void manageAccount() {
        CBossReporter.reportEventName("switch_broker_transaction");
        showManageBrokerDialog();
    }

    /**
     * Shows a not-supported prompt when no bank is loaded or the bank has no balance lookup.
     * Otherwise it asks for whichever passwords the bank's balance flags require.
     */
    @OnClick
    public void checkBankBalance() {
        CBossReporter.reportEventName("check_account_balance_click");
        BankInfoData bankInfoData = this.mBankInfo;
        if (bankInfoData == null || !bankInfoData.mCheckBalance.mSupported) {
            TransactionPromptDialog.createDialog(this).setPromptContent("抱歉，您的银行暂不支持此功能").setPositiveBtn("确定", null).show();
        } else {
            // 1005 is CODE_REQUEST_BANK_BALANCE_INFO, which performRequest routes to
            // queryBankBalance.
            checkPassword(1005, this.mBankInfo.mCheckBalance.mNeedAssetPw, this.mBankInfo.mCheckBalance.mNeedBankPw);
        }
    }

    /**
     * Views must be bound before the subtitle and form setup below touch them. The screen always
     * opens on the bank-to-securities tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_bankandsecuritiestransfer_activity);
        ButterKnife.bind(this);
        if (mBrokerInfoData != null) {
            mTopbarSubtitle.setText(mBrokerInfoData.mBrokerName);
        }
        initBankToSecuritiesView();
    }

    /**
     * Reloads the bank list every time the screen becomes visible, so a bank picked earlier from
     * the sheet is replaced by the first bank in the fresh list. It then re-evaluates the broker
     * switch icons.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.mBrokerInfoData != null) {
            getUserBankInfo(mBrokerInfoData.mBrokerID);
        }
        updateTitleUi();
    }

    /**
     * A repeat launch of the existing activity also reloads the bank list for the current broker.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (this.mBrokerInfoData != null) {
            getUserBankInfo(mBrokerInfoData.mBrokerID);
        }
        super.onNewIntent(intent);
    }

    /**
     * Cancels any pending withdrawable-cash request first. That value belongs to the other tab,
     * and its completion callback would otherwise overwrite the balance labels set below.
     */
    private void initBankToSecuritiesView() {
        TransactionCallCenter.shared().cancelGetAssetDrawableDelegate();
        this.mBankToSecuritiesView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_center_list_item_text_color));
        this.mSecuritiesToBankView.setTextColor(getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
        this.mBankToSecuritiesDividerView.setVisibility(View.VISIBLE);
        this.mSecuritiesToBankDividerView.setVisibility(View.GONE);
        this.mBankOutOrInTitleView.setText(R.string.transaction_bank_out);
        this.mBankChooseDividerView.setBackgroundColor(getResources().getColor(R.color.transaction_bankandbrokertransfer_blue_divider));
        this.mSecuritiesChooseDividerView.setBackgroundColor(getResources().getColor(R.color.transaction_bankandbrokertransfer_blue_divider));
        // Clearing the amount fires the previous tab's watcher, which sees empty text and disables
        // the button. The button is also disabled explicitly further down.
        eidtViewClean();
        this.mQueryTransferRecordView.setTextColor(getResources().getColor(R.color.transaction_blue));
        this.mBankChooseImg.setImageResource(R.drawable.bank_user_choose_view_img_blue);
        // In this mode the balance title is enabled and offers the bank balance lookup, and the
        // value resets to "--" until checkBankBalance succeeds.
        this.mCheckBalanceTitleView.setEnabled(true);
        this.mCheckBalanceTitleView.setText("查看余额");
        this.mCheckBalanceTextView.setText("--");
        this.mCheckBalanceTitleView.setTextColor(getResources().getColor(R.color.transaction_blue));
        this.mMoneyOut = false;
        this.mConfirmTransferBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_white_in_panda_bg_selector));
        this.mConfirmTransferBtn.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_1_white_in_panda_text_selector));
        this.mConfirmTransferBtn.setText(R.string.transaction_securities_in);
        // The button stays disabled until the new watcher sees a non-empty amount with a bank
        // loaded.
        this.mConfirmTransferBtn.setEnabled(false);
        this.mTansferAmountEidtView.removeTextChangedListener(this.mAmountTextWatcher);
        // Watcher for this tab. It is stored in mAmountTextWatcher so that the next tab switch can
        // detach it.
        this.mTansferAmountEidtView.addTextChangedListener(this.mAmountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reapplies the skin drawable and text colours on every change, so the button
                // keeps this tab's style while typing.
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_white_in_panda_bg_selector));
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_1_white_in_panda_text_selector));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only when the amount is non-empty and a bank is loaded. For example,
                // "100" typed before the bank list arrives leaves the button disabled, because the
                // list arriving later does not re-run this check by itself.
                if (s.toString().length() == 0 || BankAndSecuritiesTransferActivity.this.mBankInfo == null) {
                    BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setEnabled(false);
                    return;
                }
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setEnabled(true);
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_white_in_panda_bg_selector));
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_1_white_in_panda_text_selector));
            }
        });
        // A remote switch hides both broker switch icons regardless of how many brokers are bound.
        if (RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            this.mSwitchBrokerIv.setVisibility(View.GONE);
            this.mTansferSwitchBrokerTv.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the withdrawable-cash fetch before the labels below reset to "--". A response that
     * arrives later replaces that placeholder with the amount.
     */
    private void initSecuritiesToBankView() {
        getAssetDrawable();
        this.mBankToSecuritiesView.setTextColor(getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
        this.mSecuritiesToBankView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_center_list_item_text_color));
        this.mBankToSecuritiesDividerView.setVisibility(View.GONE);
        this.mSecuritiesToBankDividerView.setVisibility(View.VISIBLE);
        this.mBankOutOrInTitleView.setText(R.string.transaction_bank_in);
        this.mBankChooseDividerView.setBackgroundColor(getResources().getColor(R.color.transaction_dark_orange));
        this.mSecuritiesChooseDividerView.setBackgroundColor(getResources().getColor(R.color.transaction_dark_orange));
        this.mQueryTransferRecordView.setTextColor(getResources().getColor(R.color.transaction_orange));
        this.mBankChooseImg.setImageResource(R.drawable.bank_user_choose_view_img_orange);
        // The balance title is disabled in this mode, because the row shows withdrawable cash
        // rather than a lookup action.
        this.mCheckBalanceTitleView.setEnabled(false);
        this.mCheckBalanceTitleView.setText("可提现金");
        this.mCheckBalanceTextView.setText("--");
        this.mCheckBalanceTitleView.setTextColor(getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
        eidtViewClean();
        this.mMoneyOut = true;
        // This tab uses the second button style set, and its watcher below keeps reapplying the
        // same set.
        this.mConfirmTransferBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_2_white_in_panda_bg_selector));
        this.mConfirmTransferBtn.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_2_white_in_panda_text_selector));
        this.mConfirmTransferBtn.setText(R.string.transaction_bank_in);
        this.mConfirmTransferBtn.setEnabled(false);
        this.mTansferAmountEidtView.removeTextChangedListener(this.mAmountTextWatcher);
        this.mTansferAmountEidtView.addTextChangedListener(this.mAmountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_2_white_in_panda_bg_selector));
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_2_white_in_panda_text_selector));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the other tab: an empty amount or no loaded bank keeps the button
                // disabled.
                if (s.toString().length() == 0 || BankAndSecuritiesTransferActivity.this.mBankInfo == null) {
                    BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setEnabled(false);
                    return;
                }
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setEnabled(true);
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_2_white_in_panda_bg_selector));
                BankAndSecuritiesTransferActivity.this.mConfirmTransferBtn.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_2_white_in_panda_text_selector));
            }
        });
    }

    /**
     * Clears the amount field, which also triggers whichever amount watcher is attached at that
     * moment.
     */
    private void eidtViewClean() {
        this.mTansferAmountEidtView.setText("");
    }

    /**
     * Cancels outstanding requests so that their callbacks do not update views of a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAllNetRequest();
    }

    /**
     * Covers all five request kinds this screen starts: bank list, withdrawable cash, transfer in,
     * transfer out and bank balance.
     */
    private void cancelAllNetRequest() {
        TransactionCallCenter.shared().cancelGetBankInfo();
        TransactionCallCenter.shared().cancelGetAssetDrawableDelegate();
        TransactionCallCenter.shared().cancelGetTransferMoneyInList();
        TransactionCallCenter.shared().cancelGetTransferMoneyOutList();
        TransactionCallCenter.shared().cancelBankMoneyList();
    }

    /**
     * Called after the user logs in again from a failure prompt. Transfers and the balance lookup
     * are resent with the passwords stored by the last checkPassword, 1001 reloads the bank list,
     * and 1002 refetches withdrawable cash.
     */
    @Override
    protected void onLoginResult(int requestFlag) {
        super.onLoginResult(requestFlag);
        if (requestFlag == 1004 || requestFlag == 1003 || requestFlag == 1005) {
            performRequest(requestFlag);
        } else if (requestFlag == 1001) {
            if (this.mBrokerInfoData != null) {
                getUserBankInfo(this.mBrokerInfoData.mBrokerID);
            }
        } else if (requestFlag == 1002) {
            getAssetDrawable();
        }
    }

    /**
     * Needs both a broker and a bank, because the currency comes from the bank. When either is
     * missing it does nothing and the label stays "--".
     */
    private void getAssetDrawable() {
        if (this.mBrokerInfoData != null && this.mBankInfo != null) {
            if (!TransactionCallCenter.shared().executeGetAssetDrawable(this.mBrokerInfoData.mBrokerID, this.mBankInfo.mCurrency, new TransactionCallCenter.GetAssetDrawableDelegate() {
                @Override
                public void onGetAssetDrawableFailed(int retCode, int errorType, int subErrCode, String errorString) {
                    // Passes CODE_REQUEST_ASSET_INFO so that a later re-login leads back into
                    // getAssetDrawable through onLoginResult.
                    BankAndSecuritiesTransferActivity.this.showRequestFail(retCode, errorType, subErrCode, errorString, BankAndSecuritiesTransferActivity.CODE_REQUEST_ASSET_INFO, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
                }

                @Override
                public void onGetAssetDrawableComplete(AssetDrawableData assetDrawableData, boolean success, long retCode) {
                    // Null data leaves the amount text as it was, but the title colour is reset in
                    // either case.
                    if (assetDrawableData != null) {
                        BankAndSecuritiesTransferActivity.this.mCheckBalanceTitleView.setText("可提现金");
                        BankAndSecuritiesTransferActivity.this.mCheckBalanceTextView.setText(assetDrawableData.drawAmt);
                    }
                    BankAndSecuritiesTransferActivity.this.mCheckBalanceTitleView.setTextColor(BankAndSecuritiesTransferActivity.this.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
                }
            })) {
                // A false return means the request was not sent. The progress dialog is closed,
                // and the login prompt is shown only when the user is not logged in.
                dismissTransactionProgressDialog();
                if (((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                    return;
                }
                showPortfolioLoginDialog();
            }
        }
    }

    /**
     * Shows a progress dialog that both callbacks close, as does the branch where the request
     * could not be sent.
     */
    private void getUserBankInfo(String qsId) {
        showTransactionProgressDialog(0);
        if (!TransactionCallCenter.shared().executeGetBankInfo(qsId, null, new TransactionCallCenter.GetBankInfoDelegate() {
            @Override
            public void onGetBankInfoFailed(int retCode, int errorType, int subErrCode, String errorString) {
                // On failure the label shows "--" and mBankInfo is cleared, so the amount watcher
                // keeps the confirm button disabled.
                BankAndSecuritiesTransferActivity.this.dismissTransactionProgressDialog();
                BankAndSecuritiesTransferActivity.this.mBankUserChooseView.setText("--");
                BankAndSecuritiesTransferActivity.this.mBankInfo = null;
                BankAndSecuritiesTransferActivity.this.showRequestFail(retCode, errorType, subErrCode, errorString, BankAndSecuritiesTransferActivity.CODE_REQUEST_BANK_INFO, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
            }

            @Override
            public void onGetBankInfoComplete(final ArrayList<BankInfoData> bankInfoDataList, boolean success, long retCode) {
                BankAndSecuritiesTransferActivity.this.dismissTransactionProgressDialog();
                // A null list leaves the bank label and the picker unchanged. An empty list shows
                // "--" and a toast and clears mBankInfo.
                if (bankInfoDataList != null) {
                    if (bankInfoDataList.size() != 0) {
                        BankAndSecuritiesTransferActivity.this.mBankInfo = new BankInfoData();
                        BankAndSecuritiesTransferActivity bankAndSecuritiesTransferActivity = BankAndSecuritiesTransferActivity.this;
                        // The first bank always becomes the selection, replacing any bank picked
                        // earlier from the sheet.
                        bankAndSecuritiesTransferActivity.mBankInfo = bankInfoDataList.get(0);
                        BankAndSecuritiesTransferActivity.this.mBankUserChooseView.setText(BankAndSecuritiesTransferActivity.this.mBankInfo.mBankName);
                    } else {
                        BankAndSecuritiesTransferActivity.this.mBankUserChooseView.setText("--");
                        BankAndSecuritiesTransferActivity.this.mBankInfo = null;
                        TPToast.showToast(BankAndSecuritiesTransferActivity.this.mMainView, "您没有绑定银行", 2.0f);
                    }
                    // The bank picker is only offered when more than one bank is bound
                    if (bankInfoDataList.size() == 1 || bankInfoDataList.size() == 0) {
                        BankAndSecuritiesTransferActivity.this.mBankChooseImg.setVisibility(View.GONE);
                        BankAndSecuritiesTransferActivity.this.mBankChooseView.setEnabled(false);
                        return;
                    }
                    BankAndSecuritiesTransferActivity.this.mBankChooseImg.setVisibility(View.VISIBLE);
                    BankAndSecuritiesTransferActivity.this.mBankChooseView.setEnabled(true);
                    // The listener captures this list, so the sheet shows the banks from the
                    // latest successful response.
                    BankAndSecuritiesTransferActivity.this.mBankChooseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BankAndSecuritiesTransferActivity.this.showSwitchBankDialog(bankInfoDataList);
                        }
                    });
                }
            }
        })) {
            // Executed only when the request could not be sent. The progress dialog shown above is
            // closed here, because no callback will close it.
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    // Asks for the asset password first, then for the bank password if that is also required
    private void checkPassword(final int requestType, final boolean needAssetPassword, final boolean needBankPassword) {
        // Both passwords are cleared so that a step that is not required sends null, rather than a
        // value left over from an earlier flow.
        this.mBankPsw = null;
        this.mAssetPsw = null;
        // Hides the keyboard before the password fragment covers the form.
        hideSoftInput();
        if (needAssetPassword) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Asset-password step, configured with mode 6. The bank step below uses mode 7.
            this.mLoginFragment = new LoginFragment();
            this.mLoginFragment.setInitParams(6, null, this.mBrokerInfoData, new TransactionCallCenter.LoginOperateListener() {
                @Override
                public void onLoginComplete(BrokerInfoData qsInfo, TradeLoginOrLogOutData loginData) {
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                }

                @Override
                public void onRSAPwdComplete(String rsaPwd, int errorFlag) {
                    // The first fragment is removed before mLoginFragment is reassigned.
                    // dismissLoginFragment removes whichever instance the field points to, so
                    // reversing this order would leave the first fragment in place.
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                    // The asset password is stored before the bank step starts, because
                    // performRequest later reads both fields.
                    BankAndSecuritiesTransferActivity.this.mAssetPsw = rsaPwd;
                    if (needBankPassword) {
                        BankAndSecuritiesTransferActivity.this.mLoginFragment = new LoginFragment();
                        BankAndSecuritiesTransferActivity.this.mLoginFragment.setInitParams(7, null, BankAndSecuritiesTransferActivity.this.mBrokerInfoData, new TransactionCallCenter.LoginOperateListener() {
                            @Override
                            public void onLoginComplete(BrokerInfoData qsInfo, TradeLoginOrLogOutData loginData) {
                                BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                            }

                            @Override
                            public void onRSAPwdComplete(String rsaPwd, int errorFlag) {
                                // This second step stores the bank password and starts the request
                                // without dismissing the fragment itself; the request callbacks
                                // call dismissLoginFragment once the request finishes or fails.
                                BankAndSecuritiesTransferActivity.this.mBankPsw = rsaPwd;
                                BankAndSecuritiesTransferActivity.this.performRequest(requestType);
                            }

                            @Override
                            public void onLoginFailed(int retCode, int errorType, int subErrCode, String errorString) {
                                BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                            }

                            @Override
                            public void onLoginCancel() {
                                BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                            }
                        });
                        BankAndSecuritiesTransferActivity bankAndSecuritiesTransferActivity = BankAndSecuritiesTransferActivity.this;
                        // dismissLoginFragment just hid the container, so it is shown again before
                        // the second fragment is added.
                        bankAndSecuritiesTransferActivity.mBanktransferRL = (RelativeLayout) bankAndSecuritiesTransferActivity.findViewById(R.id.transaction_banktransfer_activity_fragment);
                        BankAndSecuritiesTransferActivity.this.mBanktransferRL.setVisibility(View.VISIBLE);
                        FragmentTransaction fragmentTransaction2 = BankAndSecuritiesTransferActivity.this.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction2.add(R.id.transaction_banktransfer_activity_fragment, BankAndSecuritiesTransferActivity.this.mLoginFragment);
                        fragmentTransaction2.show(BankAndSecuritiesTransferActivity.this.mLoginFragment);
                        fragmentTransaction2.commit();
                        return;
                    }
                    // Only the asset password was required, so the request runs with mBankPsw
                    // still null.
                    BankAndSecuritiesTransferActivity.this.performRequest(requestType);
                }

                @Override
                public void onLoginCancel() {
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                }

                @Override
                public void onLoginFailed(int retCode, int errorType, int subErrCode, String errorString) {
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                }
            });
            // Makes the container visible and adds the asset-password fragment to it. The
            // transaction was begun at the top of this branch.
            this.mBanktransferRL = (RelativeLayout) findViewById(R.id.transaction_banktransfer_activity_fragment);
            this.mBanktransferRL.setVisibility(View.VISIBLE);
            fragmentTransaction.add(R.id.transaction_banktransfer_activity_fragment, this.mLoginFragment);
            fragmentTransaction.show(this.mLoginFragment);
            fragmentTransaction.commit();
        } else if (needBankPassword) {
            // Bank-password-only path, where mAssetPsw stays null.
            this.mLoginFragment = new LoginFragment();
            this.mLoginFragment.setInitParams(7, null, this.mBrokerInfoData, new TransactionCallCenter.LoginOperateListener() {
                @Override
                public void onLoginComplete(BrokerInfoData qsInfo, TradeLoginOrLogOutData loginData) {
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                }

                @Override
                public void onRSAPwdComplete(String rsaPwd, int errorFlag) {
                    // Removes the fragment first, then stores the password and sends the request.
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                    BankAndSecuritiesTransferActivity.this.mBankPsw = rsaPwd;
                    BankAndSecuritiesTransferActivity.this.performRequest(requestType);
                }

                @Override
                public void onLoginCancel() {
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                }

                @Override
                public void onLoginFailed(int retCode, int errorType, int subErrCode, String errorString) {
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                }
            });
            this.mBanktransferRL = (RelativeLayout) findViewById(R.id.transaction_banktransfer_activity_fragment);
            this.mBanktransferRL.setVisibility(View.VISIBLE);
            FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction2.add(R.id.transaction_banktransfer_activity_fragment, this.mLoginFragment);
            fragmentTransaction2.show(this.mLoginFragment);
            fragmentTransaction2.commit();
        } else {
            // Neither password is required, so the request runs at once with both passwords null.
            performRequest(requestType);
        }
    }

    /**
     * Dispatches on the request code, with both stored passwords. Codes other than the three
     * transfer and balance codes do nothing.
     */
    private void performRequest(int requestType) {
        if (requestType == CODE_REQUEST_BANKTOQS) {
            transferMoneyIn(this.mAssetPsw, this.mBankPsw);
        } else if (requestType == CODE_REQUEST_QSTOBANK) {
            transferMoneyOut(this.mAssetPsw, this.mBankPsw);
        } else if (requestType == CODE_REQUEST_BANK_BALANCE_INFO) {
            queryBankBalance(this.mAssetPsw, this.mBankPsw);
        }
    }

    /**
     * Returns without action when no password step has been created yet. The removal is committed
     * only when the container has been looked up, which checkPassword always does before adding a
     * fragment.
     */
    private void dismissLoginFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        LoginFragment loginFragment = this.mLoginFragment;
        if (loginFragment == null) {
            return;
        }
        if (this.mBanktransferRL != null) {
            this.mBanktransferRL.setVisibility(View.GONE);
            fragmentTransaction.remove(loginFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Requests focus first, because the input method attaches to the focused view.
     */
    public void showSoftInput() {
        this.mTansferAmountEidtView.requestFocus();
        ((InputMethodManager) this.mTansferAmountEidtView.getContext().getSystemService("input_method")).showSoftInput(this.mTansferAmountEidtView, 0);
    }

    /**
     * Uses the amount field's window token, which hides the keyboard for that window whichever
     * view has focus.
     */
    public void hideSoftInput() {
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.mTansferAmountEidtView.getWindowToken(), 0);
    }

    /**
     * Requires a loaded bank and a broker, and otherwise returns without feedback. The amount is
     * sent as the typed text, without parsing here.
     */
    private void transferMoneyIn(final String assetRsaPw, final String bankRsaPw) {
        if (this.mBankInfo != null) {
            if (this.mBrokerInfoData != null) {
                showTransactionProgressDialog(1);
                String amount = this.mTansferAmountEidtView.getText().toString();
                TransactionCallCenter.TransferMoneyParams params = new TransactionCallCenter.TransferMoneyParams();
                params.currency = this.mBankInfo.mCurrency;
                params.amount = amount;
                params.bankId = this.mBankInfo.mBankID;
                if (!TransactionCallCenter.shared().executeGetTransferMoneyInList(this.mBrokerInfoData.mBrokerID, assetRsaPw, bankRsaPw, params, new TransactionCallCenter.GetTransferMoneyDelegate() {
                    @Override
                    public void onGetTransferMoneyFailed(int retCode, int errorType, int subErrCode, String errorString) {
                        BankAndSecuritiesTransferActivity.this.dismissTransactionProgressDialog();
                        BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                        // The failure passes CODE_REQUEST_BANKTOQS and the bank-transfer failure
                        // type, so a re-login retries this transfer through onLoginResult.
                        BankAndSecuritiesTransferActivity.this.showRequestFail(retCode, errorType, subErrCode, errorString, BankAndSecuritiesTransferActivity.CODE_REQUEST_BANKTOQS, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_BANKTRANSFER);
                    }

                    @Override
                    public void onGetTransferMoneyComplete(List<TransferMoneyData> transferMoneyDataList, boolean success, long retCode) {
                        BankAndSecuritiesTransferActivity.this.dismissTransactionProgressDialog();
                        BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                        // Rebuilding the tab clears the amount and disables the button after every
                        // completed transfer.
                        BankAndSecuritiesTransferActivity.this.initBankToSecuritiesView();
                        StringBuilder content = new StringBuilder();
                        // A missing list, an empty list, a null first entry or an empty amount all
                        // give the "request submitted, check the records later" message. For
                        // example, a first entry with mAmount "500" gives the success text with
                        // 500 and the yuan suffix.
                        if (transferMoneyDataList == null || transferMoneyDataList.size() == 0 || transferMoneyDataList.get(0) == null) {
                            content.append("转账请求已提交，可稍后通过转账记录查询结果");
                        } else {
                            String bankMoney = transferMoneyDataList.get(0).mAmount;
                            if (!TextUtils.isEmpty(bankMoney)) {
                                content.append("转账成功，银行转证券");
                                content.append(bankMoney);
                                content.append("元");
                            } else {
                                content.append("转账请求已提交，可稍后通过转账记录查询结果");
                            }
                        }
                        TransactionPromptDialog.createDialog(BankAndSecuritiesTransferActivity.this).setPromptContent(content.toString()).setNegativeBtn("确定", null).show();
                    }
                })) {
                    // The request could not be sent. The progress dialog is closed here, and a
                    // login prompt appears only for a logged-out user.
                    dismissTransactionProgressDialog();
                    if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                        showPortfolioLoginDialog();
                    }
                }
            }
        }
    }

    /**
     * Mirrors transferMoneyIn for the securities-to-bank direction, with the same bank and broker
     * requirements.
     */
    private void transferMoneyOut(final String assetRsaPw, final String bankRsaPw) {
        if (this.mBankInfo != null) {
            if (this.mBrokerInfoData != null) {
                showTransactionProgressDialog(1);
                String amount = this.mTansferAmountEidtView.getText().toString();
                TransactionCallCenter.TransferMoneyParams params = new TransactionCallCenter.TransferMoneyParams();
                params.currency = this.mBankInfo.mCurrency;
                params.amount = amount;
                params.bankId = this.mBankInfo.mBankID;
                if (!TransactionCallCenter.shared().executeGetTransferMoneyOutList(this.mBrokerInfoData.mBrokerID, assetRsaPw, bankRsaPw, params, new TransactionCallCenter.GetTransferMoneyDelegate() {
                    @Override
                    public void onGetTransferMoneyFailed(int retCode, int errorType, int subErrCode, String errorString) {
                        BankAndSecuritiesTransferActivity.this.dismissTransactionProgressDialog();
                        BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                        // Uses CODE_REQUEST_QSTOBANK so that a re-login retries the outgoing
                        // transfer.
                        BankAndSecuritiesTransferActivity.this.showRequestFail(retCode, errorType, subErrCode, errorString, BankAndSecuritiesTransferActivity.CODE_REQUEST_QSTOBANK, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_BANKTRANSFER);
                    }

                    @Override
                    public void onGetTransferMoneyComplete(List<TransferMoneyData> transferMoneyDataList, boolean success, long retCode) {
                        BankAndSecuritiesTransferActivity.this.dismissTransactionProgressDialog();
                        BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                        // Resets the outgoing form and refreshes the withdrawable cash, which the
                        // transfer has just changed.
                        BankAndSecuritiesTransferActivity.this.initSecuritiesToBankView();
                        BankAndSecuritiesTransferActivity.this.getAssetDrawable();
                        StringBuilder content = new StringBuilder();
                        // Same message rules as the incoming transfer: only a non-empty amount in
                        // a non-null first entry gives the success text.
                        if (transferMoneyDataList == null || transferMoneyDataList.size() == 0 || transferMoneyDataList.get(0) == null) {
                            content.append("转账请求已提交，可稍后通过转账记录查询结果");
                        } else {
                            String securitiesMoney = transferMoneyDataList.get(0).mAmount;
                            if (!TextUtils.isEmpty(securitiesMoney)) {
                                content.append("转账成功，证券转银行");
                                content.append(securitiesMoney);
                                content.append("元");
                            } else {
                                content.append("转账请求已提交，可稍后通过转账记录查询结果");
                            }
                        }
                        TransactionPromptDialog.createDialog(BankAndSecuritiesTransferActivity.this).setPromptContent(content.toString()).setNegativeBtn("确定", null).show();
                    }
                })) {
                    dismissTransactionProgressDialog();
                    if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                        showPortfolioLoginDialog();
                    }
                }
            }
        }
    }

    /**
     * Only a broker is required. With no bank loaded, empty strings are sent as the bank id and
     * currency.
     */
    private void queryBankBalance(String assetRsaPw, String bankRsaPw) {
        if (this.mBrokerInfoData != null) {
            // The balance title stays disabled while the request runs. Only the failure callback
            // enables it again; after a success it remains disabled until the tab is rebuilt.
            this.mCheckBalanceTitleView.setEnabled(false);
            String mBankId = "";
            String mCurrency = "";
            BankInfoData bankInfoData = this.mBankInfo;
            if (bankInfoData != null) {
                mBankId = bankInfoData.mBankID;
                mCurrency = this.mBankInfo.mCurrency;
            }
            showTransactionProgressDialog(0);
            if (!TransactionCallCenter.shared().executeGetBankMoneyList(this.mBrokerInfoData.mBrokerID, mCurrency, mBankId, assetRsaPw, bankRsaPw, new TransactionCallCenter.GetBankMoneyDelegate() {
                @Override
                public void onGetBankMoneyFailed(int retCode, int errorType, int subErrCode, String errorString) {
                    BankAndSecuritiesTransferActivity.this.dismissTransactionProgressDialog();
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                    BankAndSecuritiesTransferActivity.this.mCheckBalanceTitleView.setEnabled(true);
                    BankAndSecuritiesTransferActivity.this.showRequestFail(retCode, errorType, subErrCode, errorString, BankAndSecuritiesTransferActivity.CODE_REQUEST_BANK_BALANCE_INFO, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_BANKTRANSFER);
                }

                @Override
                public void onGetBankMoneyComplete(List<BankMoneyData> bankMoneyList, boolean success, long retCode) {
                    BankAndSecuritiesTransferActivity.this.dismissTransactionProgressDialog();
                    BankAndSecuritiesTransferActivity.this.dismissLoginFragment();
                    // Shows the first entry's balance under the bank-balance title. An empty or
                    // null result leaves the labels unchanged apart from the colour.
                    if (bankMoneyList != null && bankMoneyList.size() != 0 && bankMoneyList.get(0) != null) {
                        BankAndSecuritiesTransferActivity.this.mCheckBalanceTitleView.setText("银行余额");
                        BankAndSecuritiesTransferActivity.this.mCheckBalanceTextView.setText(bankMoneyList.get(0).mBalance);
                    }
                    BankAndSecuritiesTransferActivity.this.mCheckBalanceTitleView.setTextColor(BankAndSecuritiesTransferActivity.this.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
                }
            })) {
                // Same handling as the other requests when the call could not be sent.
                dismissTransactionProgressDialog();
                if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
        }
    }

    /**
     * Flips the form container around its Y pivot over 400 ms. The form is swapped at the midpoint
     * through onIntermediateMoment, so the change happens while the view is edge-on. A true
     * isChecked selects bank-to-securities and false selects securities-to-bank.
     */
    private void showSwitchTransferInAnimation(final boolean isChecked) {
        final RollingOverAnimation rollingOverAnimation = new RollingOverAnimation();
        rollingOverAnimation.setParams(this.mContentRl.getMeasuredWidth(), this.mContentRl.getMeasuredHeight(), isChecked, RollingOverAnimation.Pivot.Y);
        rollingOverAnimation.setRollBackListener(new RollingOverAnimation.RollingOverListener() {
            @Override
            public void onIntermediateMoment(boolean isRollBack) {
                if (isChecked) {
                    BankAndSecuritiesTransferActivity.this.initBankToSecuritiesView();
                } else {
                    BankAndSecuritiesTransferActivity.this.initSecuritiesToBankView();
                }
            }
        });
        rollingOverAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rollingOverAnimation.setDuration(400);
        this.mContentRl.startAnimation(rollingOverAnimation);
    }

    /**
     * Each sheet item carries its index in mBankList, and null entries are skipped. For example,
     * [A, null, C] gives items A with index 0 and C with index 2.
     */
    public void showSwitchBankDialog(final ArrayList<BankInfoData> mBankList) {
        List<BottomSheetDialog.SheetItem> bankSubmit = new ArrayList<>();
        int count = 0;
        if (mBankList != null) {
            count = mBankList.size();
        }
        for (int i = 0; i < count; i++) {
            if (mBankList.get(i) != null) {
                bankSubmit.add(new BottomSheetDialog.SheetItem(mBankList.get(i).mBankName, i));
            }
        }
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        sheetDialog.setSheetItems(bankSubmit, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int positon) {
                if (mBankList != null) {
                    // A position equal to the list size opens broker selection. A position inside
                    // the list selects that bank and updates the label. With a null list, position
                    // 0 opens broker selection.
                    if (positon == mBankList.size()) {
                        TPActivityHelper.showActivity(BankAndSecuritiesTransferActivity.this, TransactionSelectBrokerActivity.class, null, 102, 110);
                    } else if (positon >= 0 && positon < mBankList.size()) {
                        // This choice lasts only until the next getUserBankInfo, which selects the
                        // first bank again.
                        BankAndSecuritiesTransferActivity.this.mBankInfo = (BankInfoData) mBankList.get(positon);
                        if (BankAndSecuritiesTransferActivity.this.mBankInfo != null) {
                            BankAndSecuritiesTransferActivity.this.mBankUserChooseView.setText(BankAndSecuritiesTransferActivity.this.mBankInfo.mBankName);
                        }
                    }
                } else if (positon == 0) {
                    TPActivityHelper.showActivity(BankAndSecuritiesTransferActivity.this, TransactionSelectBrokerActivity.class, null, 102, 110);
                }
            }
        });
        sheetDialog.show();
    }

    private void showStockConfirmDialog() {
        if (this.mConfirmDialog != null) {
            this.mConfirmDialog = null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.transaction_bankandbrokertransfer_commission_dialog, null);
        // Builds a new themed dialog on each call and shows it before replacing its window
        // content, because AlertDialog installs its own layout when first shown. The findViewById
        // calls below rely on that order.
        this.mConfirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(this.mConfirmDialog);
        this.mConfirmDialog.getWindow().setContentView(view);
        this.mConfirmDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_bankandbrokertransfer_dialog_title);
        Button btnOK = (Button) this.mConfirmDialog.findViewById(R.id.alertdialog_button_ok);
        Button btnCancel = (Button) this.mConfirmDialog.findViewById(R.id.alertdialog_button_cancel);
        TextView tvAccount = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_bankandbrokertransfer_commission_accoundid);
        TextView name = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_bankandbrokertransfer_commission_name);
        TextView code = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_bankandbrokertransfer_commission_code);
        TextView count = (TextView) this.mConfirmDialog.findViewById(R.id.transaction_bankandbrokertransfer_commission_count);
        AutofitTextView price = (AutofitTextView) this.mConfirmDialog.findViewById(R.id.transaction_bankandbrokertransfer_commission_price);
        // Fields are filled only when both broker and bank are known; otherwise the layout's
        // defaults remain.
        if (!(this.mBrokerInfoData == null || this.mBankInfo == null)) {
            title.setText(this.mBrokerInfoData.mBrokerName + "转账确认");
            tvAccount.setText(this.mBrokerInfoData.mLoginCode);
            if (this.mMoneyOut) {
                name.setText("证券转银行");
            } else {
                name.setText("银行转证券");
            }
            code.setText(this.mBankInfo.mBankName);
            String bankCurrency = this.mBankInfo.mCurrency;
            // A currency value of "0" is shown as the renminbi label, and any other value is shown
            // as it is.
            count.setText("0".equals(bankCurrency) ? "人民币" : bankCurrency);
            price.setText(this.mTansferAmountEidtView.getText().toString());
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankAndSecuritiesTransferActivity.this.mConfirmDialog.dismiss();
                // mMoneyOut is read when OK is tapped. Each direction checks its own support flag
                // on the bank before asking for the passwords that direction needs.
                if (!BankAndSecuritiesTransferActivity.this.mMoneyOut) {
                    CBossReporter.reportEventName("in_stock_confirm_click");
                    if (BankAndSecuritiesTransferActivity.this.mBankInfo == null || !BankAndSecuritiesTransferActivity.this.mBankInfo.mBankToQs.mSupported) {
                        TransactionPromptDialog.createDialog(BankAndSecuritiesTransferActivity.this).setPromptContent("抱歉，您的银行暂不支持此功能").setPositiveBtn("确定", null).show();
                    } else {
                        BankAndSecuritiesTransferActivity bankAndSecuritiesTransferActivity = BankAndSecuritiesTransferActivity.this;
                        // The request code and password flags come from mBankToQs for incoming
                        // transfers, and from mQsToBank in the other branch.
                        bankAndSecuritiesTransferActivity.checkPassword(BankAndSecuritiesTransferActivity.CODE_REQUEST_BANKTOQS, bankAndSecuritiesTransferActivity.mBankInfo.mBankToQs.mNeedAssetPw, BankAndSecuritiesTransferActivity.this.mBankInfo.mBankToQs.mNeedBankPw);
                    }
                } else {
                    CBossReporter.reportEventName("out_stock_confirm_click");
                    if (BankAndSecuritiesTransferActivity.this.mBankInfo == null || !BankAndSecuritiesTransferActivity.this.mBankInfo.mQsToBank.mSupported) {
                        TransactionPromptDialog.createDialog(BankAndSecuritiesTransferActivity.this).setPromptContent("抱歉，您的银行暂不支持此功能").setPositiveBtn("确定", null).show();
                    } else {
                        BankAndSecuritiesTransferActivity bankAndSecuritiesTransferActivity2 = BankAndSecuritiesTransferActivity.this;
                        bankAndSecuritiesTransferActivity2.checkPassword(BankAndSecuritiesTransferActivity.CODE_REQUEST_QSTOBANK, bankAndSecuritiesTransferActivity2.mBankInfo.mQsToBank.mNeedAssetPw, BankAndSecuritiesTransferActivity.this.mBankInfo.mQsToBank.mNeedBankPw);
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and the typed amount stays in the field.
                BankAndSecuritiesTransferActivity.this.mConfirmDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(this.mConfirmDialog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KeyEvent.KEYCODE_BACK.
        LoginFragment loginFragment;
        // Back key closes a visible password fragment first
        if (keyCode != 4 || (loginFragment = this.mLoginFragment) == null || !loginFragment.isVisible()) {
            return super.onKeyDown(keyCode, event);
        }
        // Returns true to consume the key, so the activity stays open with the form visible again.
        dismissLoginFragment();
        return true;
    }

    @Override
    protected void resetUIBySwitchBroker() {
        // Keeps the current tab and rebuilds its form for the new broker, then updates the
        // subtitle with the broker name.
        if (this.mMoneyOut) {
            initSecuritiesToBankView();
        } else {
            initBankToSecuritiesView();
        }
        if (this.mBrokerInfoData != null) {
            this.mTopbarSubtitle.setText(this.mBrokerInfoData.mBrokerName);
        }
    }

    @Override
    protected void requestDataBySwitchBroker() {
        // Reloads the bank list. In outgoing mode it also refetches withdrawable cash using the
        // mBankInfo held at that moment, because the new bank list arrives later.
        if (this.mBrokerInfoData != null) {
            getUserBankInfo(this.mBrokerInfoData.mBrokerID);
            if (this.mMoneyOut) {
                getAssetDrawable();
            }
        }
    }

    private void updateTitleUi() {
        // Hides the broker switch icon and makes the title unclickable when a non-null
        // bound-broker list has at most one entry, or when the remote switch is on. The transfer
        // switch icon is hidden only for the remote switch. For example, two bound brokers with
        // the switch off show both icons and leave the title clickable.
        if ((this.mBindBrokerInfoDatas != null && this.mBindBrokerInfoDatas.size() <= 1) || RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            View switchBrokerIcon = this.mSwitchBrokerIv;
            if (switchBrokerIcon != null) {
                switchBrokerIcon.setVisibility(View.GONE);
            }
            if (RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                ImageView transferSwitchIcon = this.mTansferSwitchBrokerTv;
                if (transferSwitchIcon != null) {
                    transferSwitchIcon.setVisibility(View.GONE);
                }
            }
            View titleLayout = this.mTitleLL;
            if (titleLayout != null) {
                titleLayout.setClickable(false);
                return;
            }
            return;
        }
        // A null bound-broker list with the remote switch off also reaches this branch, so both
        // icons show.
        View switchBrokerIcon = this.mSwitchBrokerIv;
        if (switchBrokerIcon != null) {
            switchBrokerIcon.setVisibility(View.VISIBLE);
        }
        ImageView transferSwitchIcon = this.mTansferSwitchBrokerTv;
        if (transferSwitchIcon != null) {
            transferSwitchIcon.setVisibility(View.VISIBLE);
        }
        View titleLayout = this.mTitleLL;
        if (titleLayout != null) {
            titleLayout.setClickable(true);
        }
    }

    /**
     * Re-evaluates the switch icons and title click after the set of bound brokers changes.
     */
    @Override
    protected void onReceiverBindBrokersChanged(Intent intent) {
        super.onReceiverBindBrokersChanged(intent);
        updateTitleUi();
    }
}
