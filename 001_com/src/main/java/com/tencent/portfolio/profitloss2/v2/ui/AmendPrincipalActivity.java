/*
 * Lets the user edit an initial principal amount and submit it. onCreate reads the currency,
 * amount and date from the launching intent and then builds the views. A TextWatcher on the input
 * normalizes each edit, reverts any edit that breaks the format or exceeds the cap, and stores the
 * accepted text in pendingAmount. The confirm button sends pendingAmount, the currency and the
 * hyphen-free date to ProfitLossDataManager.operateFund. A zero return code ends the activity with
 * RESULT_OK.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.IFundOpeResultCallback;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.FundOpeData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

// 修改本金
public class AmendPrincipalActivity extends TPBaseActivity {

    private EditText inputEditText;
    private Button confirmButton;
    private String currency = "cny";
    private String amountText = "";
    private String dateText = "";
    /**
     * Holds the text the confirm button submits. It starts as the intent's amount, so confirming
     * without editing resubmits that value; after that it holds the last text the watcher
     * accepted.
     */
    private String pendingAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_principal);
        // Extras must be read before initViews, because initViews fills the input from amountText
        // and sets the labels from currency.
        loadIntentExtras();
        initViews();
        // The click event is reported only when a currency was passed in.
        if (!TextUtils.isEmpty(this.currency)) {
            MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_modifyinitprincipal.click", "currency", currency);
        }
    }

    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Each getString replaces the field's initial value, so a missing extra leaves the field
        // null rather than at its default.
        currency = extras.getString("currency_key_str");
        amountText = extras.getString("amount_key_str");
        pendingAmount = amountText;
        dateText = extras.getString("date_key_str");
    }

    private void initViews() {
        confirmButton = findViewById(R.id.confirm_save_btn);
        confirmButton.setOnClickListener(this::onConfirmClick);
        inputEditText = findViewById(R.id.input_origin_principal_edit_text);
        // setRawInputType changes only the input type reported to the keyboard. A numeric keyboard
        // is requested while the text-class key handling from setInputType stays, and the watcher
        // does the validation.
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The initial amount is set before the watcher is added, so it is neither normalized nor
        // checked against the cap.
        fillInputText();
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        setupInputWatcher();
        ((TextView) findViewById(R.id.default_currency_info_text)).setText(getCurrencyName());
        ((TextView) findViewById(R.id.default_currency_en_info_text)).setText(getCurrencySymbol());
        IconfontTextView closeImageText = findViewById(R.id.amend_principal_close_image);
        closeImageText.setOnClickListener(this::onCloseClick);
    }

    private void onConfirmClick(View view)
    {
        submitAmend();
    }

    private void onCloseClick(View view)
    {
        closeSelf();
    }

    private void closeSelf()
    {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Maps the currency code to a display name. An empty code or "CNY" gives the RMB name, "HKD"
     * gives the Hong Kong dollar name, and any other code gives the US dollar name. The match is
     * case-sensitive.
     */
    private String getCurrencyName() {
        String name = "人民币";
        if (!TextUtils.isEmpty(currency)) {
            final String Currency_CNY = "CNY";
            final String Currency_HKD = "HKD";

            switch (currency) {
                case Currency_CNY:
                    name = "人民币";
                    break;
                case Currency_HKD:
                    name = "港币";
                    break;
                default:
                    name = "美元";
                    break;
            }
        }
        return name;
    }

    /**
     * Returns "¥" for an empty currency or "CNY", and "$" for any other code, including "HKD".
     */
    private String getCurrencySymbol() {
        String symbol = "$";
        if (!TextUtils.isEmpty(currency)) {
            final String Currency_CNY = "CNY";
            if (Currency_CNY.equals(currency)) {
                symbol = "¥";
            } else {
                symbol = "$";
            }
        } else {
            symbol = "¥";
        }
        return symbol;
    }

    private void fillInputText() {
        if (inputEditText != null) {
            inputEditText.setText(amountText);
        }
    }

    private void setupInputWatcher() {
        if (inputEditText != null) {
            // Disabling long-press keeps it from opening the text selection actions.
            inputEditText.setLongClickable(false);
            inputEditText.addTextChangedListener(new TextWatcher() {
                private String previousText = "";
                // Both fields are set in beforeTextChanged and read in afterTextChanged. clearFlag
                // is 1 when the edit replaces the whole current text, and previousText is the text
                // restored if the edit is rejected.
                private int clearFlag = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // A change that starts at 0 and removes the entire text counts as a full
                    // replacement, and the fallback is then "0" instead of the old text. Examples
                    // are deleting the only character of "5" or pasting over all of it.
                    if (start == 0 && count > 0 && count == s.length()) {
                        clearFlag = 1;
                        previousText = "0";
                    } else {
                        clearFlag = 0;
                        previousText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String unCheckText = s.toString();

                    // Copied to a local because the setText below runs this watcher again, which
                    // overwrites clearFlag before this pass finishes.
                    boolean wholeReplaced = clearFlag == 1;

                    // 全部文本被清空时只处理按钮状态
                    if (wholeReplaced && unCheckText.length() == 0) {

                        setConfirmEnabled(false);

                        return;

                    } else {

                        String checkedText = s.toString();

                        // Strips leading zeros: "007.5" becomes "7.5", and "000" becomes "" and
                        // then "0". "0.5" becomes ".5", which the next step turns back into "0.5".
                        if (checkedText.matches("0+[0-9]*(\\.[0-9]*)?")) {
                            checkedText = checkedText.replaceFirst("0+", "");
                            if (checkedText.length() == 0) {
                                checkedText = "0";
                            }
                        }

                        // A leading dot gets a 0 in front, so ".5" becomes "0.5".
                        if (checkedText.startsWith(".")) {
                            checkedText = "0" + checkedText;
                        }

                        // Allows digits with at most two decimals. "12.3" and "12." pass, while
                        // "12.345" or "1a" shows a toast and reverts to previousText.
                        String regex = "[0-9]*(\\.[0-9]{0,2})?";
                        if (!checkedText.matches(regex)) {
                            showToast("只能输入数字或小数点，且最多两位小数。");
                            checkedText = previousText;
                        }

                        // An empty or unparsable string throws here and is caught, leaving
                        // checkedText unchanged. A value above 100000000 is reverted, so pasting
                        // "200000000" over the whole text falls back to "0".
                        try {
                            double currAmount = Double.parseDouble(checkedText);
                            if (currAmount > 100000000d) {
                                showToast("初始本金不能超过一亿");
                                checkedText = previousText;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Rewriting the field re-enters this watcher with the corrected text. That
                        // nested pass finds nothing to change, sets pendingAmount itself, and
                        // moves the cursor to the end because it sees a whole replacement.
                        if (!unCheckText.equals(checkedText)) {
                            inputEditText.setText(checkedText);
                            pendingAmount = checkedText;
                        } else {
                            pendingAmount = unCheckText;
                        }
                        setConfirmEnabled(true);
                        if (wholeReplaced) {
                            inputEditText.setSelection(inputEditText.length());
                        }
                    }
                }
            });
        }
    }

    /**
     * Besides enabling or disabling the button, swaps its text color and background through
     * SkinResourcesUtils so it looks active or inactive.
     */
    private void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(SkinResourcesUtils.getColor(R.color.transfer_in_and_out_button_enable_text_color));
            confirmButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transfer_in_button_enable_bg));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(SkinResourcesUtils.getColor(R.color.transfer_in_and_out_button_disable_text_color));
            confirmButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transfer_in_button_disable_bg));
        }
    }

    private void showToast(String text) {
        DesignSpecificationToast.INSTANCE.showToast(this, text);
    }

    private void submitAmend() {

        MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_modifyinitprincipal_confirm.click");

        // operateFund receives the date with every hyphen removed.
        String changeRealCapDate = dateText.replaceAll("-", "");

        // Only a non-null response with return code 0 sets RESULT_OK with req_amend_success_result
        // = 1 and finishes. onFailure only shows the failure toast and keeps the screen open.
        ProfitLossDataManager.getInstance().operateFund(pendingAmount, 0x04, currency, changeRealCapDate, new IFundOpeResultCallback() {
            @Override
            public void onSuccess(FundOpeData data) {

                // A null result or a non-zero return code leaves the screen open with a failure
                // toast.
                if (data != null && data.getRetCode() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("req_amend_success_result", 0x01);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("本金修改失败");
                }
            }

            @Override
            public void onFailure() {
                showToast("本金修改失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MethodMonitor is told of the result before the default handling runs; onNewIntent below
        // does the same.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
