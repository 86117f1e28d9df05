/*
 * Records one cash transfer into or out of the portfolio, with the direction fixed by the
 * "is_transfer_in" argument. onCreateView binds the controls, shows today's date, disables the
 * confirm buttons and requests the record summaries, whose per-currency cash feeds the balance tip
 * and maxTransferOutAmount. A text watcher cleans each amount edit and enables the buttons only
 * for a valid non-zero amount within the limits; a currency change re-runs that check. Submitting
 * sends the amount, operation type, currency code and a yyyyMMdd date to ProfitLossDataManager; on
 * success the input is cleared, the balance reloaded and the hosting TransferRecordActivity asked
 * to refresh other tabs.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitloss2.v2.IFundOpeResultCallback;
import com.tencent.portfolio.profitloss2.v2.IRecordDetailsCallback;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.FundOpeData;
import com.tencent.portfolio.profitloss2.v2.data.RecordDetailSummary;
import com.tencent.portfolio.profitloss2.v2.data.RecordDetailsData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.widget.MyDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 转入转出页面Fragment
 */
public class TransferInAndOutRecordFragment extends TPBaseFragment implements IFundOpeResultCallback, ExchangePopupWindow.ExchangeListener {

    /**
     * Bound once as a method reference; it is passed to MyDatePickerDialog only when the dialog is
     * first created, and onDateSet stores the picked day and redraws the date text.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = this::onDateSet;
    /**
     * Defaults to transfer-in; readArguments overwrites it only when arguments are present. It
     * then selects the labels, the visible confirm button, the report event, the operation type
     * and whether the balance limit applies.
     */
    private boolean isTransferIn = true;

    /**
     * Created lazily on the first date click and reused; later openings only resync it to the
     * current selection through updateDate.
     */
    private MyDatePickerDialog datePickerDialog;

    /**
     * 当前币种的现金余额，转出金额不得超过该值
     */
    private String maxTransferOutAmount;
    /**
     * Null until the first successful record-details load. While it is null, updateCashTips
     * returns immediately, so no tip is shown and maxTransferOutAmount is not set.
     */
    private List<RecordDetailSummary> recordSummaries;
    /**
     * Integer.MIN_VALUE marks that no date has been chosen yet; refreshDateText replaces it with
     * today's year, month and day. Month is zero-based, as in Calendar and DatePicker.
     */
    private int selectedYear = Integer.MIN_VALUE;
    private int selectedMonth;
    private int selectedDay;

    private TextView dateLabel;
    private TextView dateText;
    private TextView currencyLabel;
    private TextView currencyText;
    private ImageView currencyIcon;
    private TextView amountLabel;
    private EditText amountEditText;
    private Button confirmTransferInButton;
    private Button confirmTransferOutButton;
    private TextView cashTipsText;

    /**
     * Created on the first currency click with this fragment as its listener, and reused
     * afterwards.
     */
    private ExchangePopupWindow exchangePopupWindow;

    // 1：人民币，2：港币，3：美元
    private int currencyType = 1;

    /**
     * 输入的金额内容
     */
    private String amountText;

    public TransferInAndOutRecordFragment() {
        // The fragment name is fixed here, before any lifecycle callback runs.
        setFragmentName("TransferInRecordFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.transfer_in_record_fragment_layout, container, false);
        // Must run before updateLabels and any tip update, because isTransferIn decides the
        // labels, the shown button and whether the balance check applies.
        readArguments();

        dateLabel = layout.findViewById(R.id.fund_transfer_date_label);
        dateText = layout.findViewById(R.id.fund_transfer_date_text);
        dateText.setOnClickListener(this::onDateClick);

        currencyLabel = layout.findViewById(R.id.fund_transfer_currency_label);
        currencyText = layout.findViewById(R.id.profit_loss_currency_text);
        currencyIcon = layout.findViewById(R.id.iv_currency);
        currencyText.setOnClickListener(this::onCurrencyTextClick);
        currencyIcon.setOnClickListener(this::onCurrencyIconClick);

        amountLabel = layout.findViewById(R.id.fund_transfer_amount_label);
        amountEditText = layout.findViewById(R.id.profit_loss_price_text);
        amountEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // setRawInputType changes only the type reported to the keyboard, asking for a numeric
        // keypad, while the text key listener installed by setInputType stays. The watcher
        // therefore rejects everything but digits and one decimal point itself.
        amountEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Must follow the lookup of amountEditText, since setupAmountWatcher does nothing when the
        // field is null.
        setupAmountWatcher();

        confirmTransferInButton = layout.findViewById(R.id.confirm_transfer_in_btn);
        confirmTransferInButton.setOnClickListener(this::onConfirmTransferInClick);
        confirmTransferOutButton = layout.findViewById(R.id.confirm_transfer_out_btn);
        confirmTransferOutButton.setOnClickListener(this::onConfirmTransferOutClick);


        cashTipsText = layout.findViewById(R.id.current_cash_tips_text);

        updateLabels();
        refreshDateText();

        // Both buttons start disabled, so nothing can be submitted before an amount passes the
        // watcher.
        setConfirmButtonsEnabled(false);

        // The request is asynchronous; the cash tip appears only once the summaries arrive in its
        // callback.
        loadRecordDetails();
        return layout;
    }

    private void onDateClick(View view) {
        showDatePicker(view);
    }

    private void onCurrencyTextClick(View view) {
        showExchangePopup();
    }

    private void onCurrencyIconClick(View view) {
        showExchangePopup();
    }

    /**
     * Both confirm buttons run the same submit, and only one is visible (see updateLabels).
     * submitTransfer takes the direction from isTransferIn, not from which button was pressed.
     */
    private void onConfirmTransferInClick(View view) {
        submitTransfer();
    }

    private void onConfirmTransferOutClick(View view) {
        submitTransfer();
    }


    /**
     * Callback for the operateFund call in submitTransfer. After the toast it clears the amount,
     * which also disables the buttons, and reloads this fragment's summaries. It then asks the
     * activity to refresh other tabs: code 0 after a transfer in also reloads the transfer-out
     * tab's balance, and code 1 after a transfer out reloads only the records tab.
     */
    @Override
    public void onSuccess(FundOpeData data) {
        QLog.d("TransferInRecordFrag", "onFundOpeSuccess: ");
        showToast(isTransferIn ? "转入资金成功" : "转出资金成功");

        resetAmountInput();
        loadRecordDetails();

        // getActivity is null once the fragment is detached, so the refresh is skipped then. The
        // cast requires the host to be TransferRecordActivity.
        if (getActivity() != null) {
            if (isTransferIn) {
                //入金
                ((TransferRecordActivity) getActivity()).refreshTabFragments(0);
            } else {
                //出金
                ((TransferRecordActivity) getActivity()).refreshTabFragments(1);
            }
        }
    }

    /**
     * Only a toast is shown; the typed amount and the button state are kept as they were.
     */
    @Override
    public void onFailure() {
        QLog.d("TransferInRecordFrag", "onFundOpeFail: ");
        showToast("网络错误，请检查网络设置");
    }

    /**
     * Maps the popup position to currencyType: 0 gives 2 (HKD), 1 gives 3 (USD), and any other
     * value gives 1 (CNY). For example, with 500 typed for a transfer out and a USD balance of
     * 300, choosing USD shows the red tip and disables the buttons.
     */
    @Override
    public void onCurrencySelected(int pos) {
        QLog.d("TransferInRecordFrag", "onExchangeItemClicked: pos=" + pos);

        switch (pos) {
            case 0:
                currencyType = 2;
                break;
            case 1:
                currencyType = 3;
                break;
            default:
                currencyType = 1;
                break;
        }

        updateCurrencyLabel();

        // Recomputes maxTransferOutAmount for the new currency, so it must come before the
        // comparison below.
        updateCashTips(false);

        // For transfer-out the amount is checked against the new currency's balance; when amountText is null or
        // empty the parse fails and the buttons keep their previous state.
        try {
            double txtPrice = Double.parseDouble(amountText);
            if (!isTransferIn && txtPrice > Double.parseDouble(maxTransferOutAmount)) {
                updateCashTips(true);
                setConfirmButtonsEnabled(false);
            } else {
                setConfirmButtonsEnabled(txtPrice != 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests "detail,summary" with two empty string arguments and uses only the summary list. On
     * success it stores the summaries and redraws the normal tip, which also refreshes
     * maxTransferOutAmount. When data or its summary list is null, the previous summaries stay in
     * place. It is package-private so TransferRecordActivity.refreshTabFragments can call it.
     */
    void loadRecordDetails() {
        ProfitLossDataManager.getInstance().requestRecordDetails("detail,summary", "", "", new IRecordDetailsCallback() {
            @Override
            public void onSuccess(RecordDetailsData data) {
                QLog.d("TransferInRecordFrag", "onRecordDetailsOpeSuccess: " + data);
                if (data != null && data.getSummaryList() != null) {
                    setSummaries(data.getSummaryList());
                    updateCashTips(false);
                }
            }

            @Override
            public void onFailure() {
                QLog.d("TransferInRecordFrag", "onRecordDetailsOpeFail: ");
            }
        });
    }


    /**
     * Hides the keyboard, reports a click event for the current direction, then sends amountText
     * as the watcher left it. It also sends opeType 1 for in or 2 for out, the currency code and
     * the selected day, with this fragment as the result callback.
     */
    private void submitTransfer() {
        hideKeyboard();

        if (isTransferIn) {
            MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_transferin.click");
        } else {
            MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_transferout.click");
        }

        String amount = amountText;
        int opeType = isTransferIn ? 1 : 2;
        String currencyCode = getCurrencyCode();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based like DatePicker's, so month index 0 formats as "01". The
        // current time of day is carried along but dropped by the yyyyMMdd pattern.
        calendar.set(selectedYear, selectedMonth, selectedDay);
        String date = dateFormat.format(calendar.getTime());

        ProfitLossDataManager.getInstance().operateFund(amount, opeType, currencyCode, date, this);
    }

    /**
     * The first call creates the dialog from the stored selection and caps it at the current
     * moment. Later calls only move it to the stored selection. The title follows the transfer
     * direction each time.
     */
    private void showDatePicker(View view) {
        if (datePickerDialog == null) {
            datePickerDialog = new MyDatePickerDialog(view.getContext(),
                    R.style.DatePickerThemeDialog, dateSetListener, selectedYear, selectedMonth, selectedDay);

            // 限制不能选择未来的日期
            DatePicker picker = datePickerDialog.getDatePicker();
            // The cap is taken when the dialog is created and is not moved on later openings,
            // since the dialog is reused.
            picker.setMaxDate(new Date().getTime());
        } else {
            datePickerDialog.updateDate(selectedYear, selectedMonth, selectedDay);
        }
        datePickerDialog.setCancelable(true);
        datePickerDialog.setTitle(isTransferIn ? "转入日期" : "转出日期");
        TPShowDialogHelper.show(datePickerDialog);
    }

    private void onDateSet(DatePicker view, int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        refreshDateText();
    }

    /**
     * On the first call, while selectedYear is still Integer.MIN_VALUE, it adopts today's year,
     * month and day. Otherwise it shows the stored selection. Either way the date is formatted as
     * yyyy-MM-dd, and nothing happens before dateText is bound.
     */
    private void refreshDateText() {
        if (dateText != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();

            if (selectedYear == Integer.MIN_VALUE) {
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH);
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                calendar.set(selectedYear, selectedMonth, selectedDay);
            }

            String dateStr = dateFormat.format(calendar.getTime());
            dateText.setText(dateStr);
        }

    }

    /**
     * Installs the watcher that cleans each amount edit. An edit that replaces or clears the whole
     * text is stored as is. Other edits have extra leading zeros stripped and a leading dot
     * prefixed with 0. They are reverted to the previous text if they are not digits with at most
     * two decimals or if they exceed 1,000,000. A transfer-out amount is also checked against
     * maxTransferOutAmount, and zero disables the buttons.
     */
    private void setupAmountWatcher() {
        if (amountEditText != null) {
            // Long-press is turned off for this field; that gesture normally opens text selection
            // and the copy and paste actions.
            amountEditText.setLongClickable(false);
            amountEditText.addTextChangedListener(new TextWatcher() {
                //整段内容被替换或清空时为1
                private int resetFlag = 0;
                private String previousText = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //监测到清空金额
                    if (start == 0 && count > 0 && count == s.length()) {
                        resetFlag = 1;
                        previousText = "0";
                    } else {
                        //此时得到的s值恰好是用户修改之前的原值
                        resetFlag = 0;
                        previousText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String txtResult = editable.toString();
                    // The whole-replacement path stores the text without validation. setText below
                    // also lands here, because it reports the whole old text as replaced, so that
                    // nested call only moves the cursor to the end and returns.
                    if (resetFlag == 1) {
                        //有内容时把光标移到末尾
                        if (txtResult.length() > 0) {
                            amountEditText.setSelection(txtResult.length());
                        } else {
                            if (!isTransferIn) {
                                //恢复普通余额提示
                                updateCashTips(false);
                            }
                            setConfirmButtonsEnabled(false);
                        }

                        amountText = txtResult;
                        return;
                    }

                    //输入数字处理0：连续输入多个0，只显示个0，其他情况依正常显示
                    //注意清零的情况不会触发这里，这里只处理键入0和正数的情况。
                    String resultStr = editable.toString();
                    //不出现多个0开头的情况，即以一个有效位开头
                    if (resultStr.matches("0+[0-9]*(\\.[0-9]*)?")) {
                        resultStr = resultStr.replaceFirst("0+", "");
                        if (resultStr.length() == 0) {
                            resultStr = "0";
                        }
                    }
                    //移除了多余的零后，不以0开头而以"."开头的，补一个零
                    if (resultStr.startsWith(".")) {
                        resultStr = "0" + resultStr;
                    }

                    //只允许数字和小数点，且最多两位小数
                    if (!resultStr.matches("[0-9]*(\\.[0-9]{0,2})?")) {
                        showToast("只能输入数字或小数点，且最多两位小数。");

                        //重置为修改前的内容
                        resultStr = previousText;
                    }

                    //判断是不是超过一百万元了（10的6次方），到了一百万，那么就不能再加数字
                    try {
                        // Exactly 1000000 is accepted, while 1000000.01 reverts. An empty string
                        // throws here and is caught, leaving the text unchanged.
                        double txtPrice = Double.parseDouble(resultStr);
                        if (txtPrice > 1000000) {
                            String msg = isTransferIn ? "转入金额一次不能超过一百万" : "转出金额一次不能超过一百万";
                            showToast(msg);
                            //重置为修改前的内容
                            resultStr = previousText;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //转出时判断是否超过当前现金余额
                    boolean allowTransfer = true;
                    // An amount above the balance turns the tip red and blocks submission;
                    // otherwise the normal tip is restored.
                    if (!isTransferIn) {
                        try {
                            double txtPrice = Double.parseDouble(resultStr);
                            if (txtPrice > Double.parseDouble(maxTransferOutAmount)) {
                                updateCashTips(true);
                                allowTransfer = false;
                            } else {
                                updateCashTips(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //输入是0的时候，不允许转出
                    try {
                        // A cleaned value of zero, such as "0", "0." or "0.00", blocks submission
                        // in both directions.
                        double txtPrice = Double.parseDouble(resultStr);
                        if (txtPrice == 0) {
                            allowTransfer = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Writes back only when the text changed, because setText re-enters this
                    // watcher through the reset path above. amountText receives the final value in
                    // both branches.
                    if (!txtResult.equals(resultStr)) {
                        //内容被修正过，写回输入框
                        amountEditText.setText(resultStr);
                        amountText = resultStr;
                    } else {
                        amountText = txtResult;
                    }

                    // Runs after any write-back, so the buttons reflect the final text.
                    setConfirmButtonsEnabled(allowTransfer);
                }
            });
        }
    }

    private void showToast(String msg) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), msg);
    }

    /**
     * Toggles both buttons, including the hidden one, so their state matches whichever direction
     * is shown. The enabled flag, text color and skin background change together.
     */
    private void setConfirmButtonsEnabled(boolean enabled) {
        if (enabled) {
            confirmTransferInButton.setEnabled(true);
            confirmTransferInButton.setTextColor(SkinResourcesUtils.getColor(R.color.transfer_in_and_out_button_enable_text_color));
            confirmTransferInButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transfer_in_button_enable_bg));
            confirmTransferOutButton.setEnabled(true);
            confirmTransferOutButton.setTextColor(SkinResourcesUtils.getColor(R.color.transfer_in_and_out_button_enable_text_color));
            confirmTransferOutButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transfer_out_button_enable_bg));
        } else {
            confirmTransferInButton.setEnabled(false);
            confirmTransferInButton.setTextColor(SkinResourcesUtils.getColor(R.color.transfer_in_and_out_button_disable_text_color));
            confirmTransferInButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transfer_in_button_disable_bg));
            confirmTransferOutButton.setEnabled(false);
            confirmTransferOutButton.setTextColor(SkinResourcesUtils.getColor(R.color.transfer_in_and_out_button_disable_text_color));
            confirmTransferOutButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transfer_out_button_disable_bg));
        }
    }

    /**
     * When the field held text, setting "" goes through the watcher's reset path. For a transfer
     * out that restores the normal tip, and amountText becomes "".
     */
    private void resetAmountInput() {
        setConfirmButtonsEnabled(false);

        amountEditText.setText("");

    }

    /**
     * The popup is anchored to the currency icon and opened with currencyType as the current
     * selection; the choice returns through onCurrencySelected.
     */
    private void showExchangePopup() {
        hideKeyboard();

        if (exchangePopupWindow == null) {
            exchangePopupWindow = new ExchangePopupWindow(getActivity(), true, false);
            exchangePopupWindow.setListener(this);
        }

        exchangePopupWindow.showWithSelection(currencyIcon, this.currencyType);
    }

    /**
     * Uses the same mapping as getCurrencyCode and updateCashTips: 2 is HKD, 3 is USD, and any
     * other value is CNY.
     */
    private void updateCurrencyLabel() {
        String label;
        switch (currencyType) {
            case 2:
                label = "港币";
                break;
            case 3:
                label = "美元";
                break;
            default:
                //默认人民币
                label = "人民币";
                break;
        }

        if (currencyText != null) {
            currencyText.setText(label);
        }
    }

    /**
     * The returned code is sent to operateFund and matches the codes formatCash looks up in the
     * summaries.
     */
    private String getCurrencyCode() {
        String currencyCode;
        switch (currencyType) {
            case 2:
                currencyCode = "HKD";
                break;
            case 3:
                currencyCode = "USD";
                break;
            default:
                //默认人民币
                currencyCode = "CNY";
                break;
        }

        return currencyCode;
    }

    /**
     * 读取当前页面是否为转入页面
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        isTransferIn = arguments.getBoolean("is_transfer_in");
    }

    /**
     * The locals dateText, currencyText and amountText shadow the fields of the same names; those
     * fields are not changed here.
     */
    private void updateLabels() {
        String dateText = isTransferIn ? "转入日期" : "转出日期";
        String currencyText = isTransferIn ? "转入币种" : "转出币种";
        String amountText = isTransferIn ? "转入金额" : "转出金额";

        dateLabel.setText(dateText);
        currencyLabel.setText(currencyText);
        amountLabel.setText(amountText);

        if (isTransferIn) {
            confirmTransferInButton.setVisibility(View.VISIBLE);
            confirmTransferOutButton.setVisibility(View.GONE);
        } else {
            confirmTransferInButton.setVisibility(View.GONE);
            confirmTransferOutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the summary cash for currencyType and stores the unformatted value as
     * maxTransferOutAmount. The tip shows a two-decimal version, red with the exceed text when
     * exceed is true and in the normal color otherwise. A currency missing from the summaries
     * gives empty strings for both values.
     */
    private void updateCashTips(boolean exceed) {
        if (recordSummaries == null) {
            return;
        }

        //默认提示
        String strExceed = "当前%s现金余额为：%s，转出金额不得超过余额";
        String strNormal = "当前%s现金余额为：%s";

        String cash = "";
        String cashDot = "";
        String currencyName;
        switch (currencyType) {
            case 1:
                cash = formatCash(recordSummaries, "CNY", false);
                cashDot = formatCash(recordSummaries, "CNY", true);
                currencyName = "人民币";
                break;
            case 2:
                cash = formatCash(recordSummaries, "HKD", false);
                cashDot = formatCash(recordSummaries, "HKD", true);
                currencyName = "港币";
                break;
            case 3:
                cash = formatCash(recordSummaries, "USD", false);
                cashDot = formatCash(recordSummaries, "USD", true);
                currencyName = "美元";
                break;
            default:
                currencyName = "";
                break;
        }
        //更新最大可转出额
        maxTransferOutAmount = cash;
        //保留两位小数的现金值
        String tips = String.format(exceed ? strExceed : strNormal, currencyName, cashDot);

        //显示文字
        if (cashTipsText.getVisibility() == View.GONE) {
            // The tip view becomes visible on the first update after the summaries arrive.
            cashTipsText.setVisibility(View.VISIBLE);
        }
        cashTipsText.setText(tips);
        if (exceed) {
            cashTipsText.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_red));
        } else {
            cashTipsText.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_ping));
        }
    }


    /**
     * 返回指定币种的现金余额字符串，未找到时返回空串
     *
     * @param currencyCode 货币类型字符串
     * @param useDotString 是否返回保留两位小数的格式
     * @return 现金余额字符串
     */
    private String formatCash(List<RecordDetailSummary> summaries, String currencyCode, boolean useDotString) {
        // Linear scan in which the first summary whose currency equals the code wins; null entries
        // and blank currencies are skipped.
        for (RecordDetailSummary summary : summaries) {
            if (summary == null || TextUtils.isEmpty(summary.getCurrency())) {
                continue;
            }
            //key一致
            if (currencyCode.equals(summary.getCurrency())) {
                if (useDotString) {
                    TNumber tNumber = summary.getCash();
                    //保留两位小数
                    tNumber.rLength = 2;
                    return tNumber.toDotString();
                } else {
                    return summary.getCash().toString();
                }
            }
        }
        return "";
    }

    /**
     * Delegates to the activity, which hides the keyboard for the focused view. It does nothing
     * when detached, and the cast requires a TransferRecordActivity host.
     */
    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        ((TransferRecordActivity) getActivity()).hideKeyboard();
    }

    private void setSummaries(List<RecordDetailSummary> summaries) {
        recordSummaries = summaries;
    }

}
