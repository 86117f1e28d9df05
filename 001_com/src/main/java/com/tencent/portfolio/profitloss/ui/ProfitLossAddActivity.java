/*
 * Screen for entering a new trade record for a stock in a group, or for editing one passed in:
 * date, buy or sell, share count, price and rate or fee. onCreate reads the intent extras, which
 * fix the market type and the item being edited. It then builds the views, preloads a stored rate
 * and copies the edited item's values into the fields. Text watchers check each numeric field on
 * every edit and roll back edits they reject. submitTrade checks the input and sends an add or
 * update request through ProfitLossCallCenter. onOperateResult then either finishes with a refresh
 * flag and saves the rate for the market and side, or shows a toast for the error code.
 */
package com.tencent.portfolio.profitloss.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.ShellRelativeLayout;
import com.tencent.portfolio.common.control.ShellRelativeLayout.IKeyboardListener;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.mygroups.request.OperationSeqRequestManager;
import com.tencent.portfolio.profitloss.DetailsCommonItem;
import com.tencent.portfolio.profitloss.ProfitLossCallCenter;
import com.tencent.portfolio.profitloss.ProfitLossCallCenter$RequestProfitLossOperateCallback;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Registers as keyboard listener on the root layout and passes itself as the callback of
 * profit-loss requests. quantityInput, priceInput, rateInput and scrollView are package-visible so
 * the posted scroll runnable can reach them.
 */
public class ProfitLossAddActivity extends TPBaseActivity implements IKeyboardListener, ProfitLossCallCenter$RequestProfitLossOperateCallback {
    private ShellRelativeLayout rootLayout;
    private RelativeLayout dateLayout;
    private DetailsCommonItem originalItem;
    private String stockName;
    private BaseStockData stockData;
    /**
     * Starts as 1, the value of MARKET_HS. It keeps that value when no stock is passed or when the
     * stock's market type is none of 1, 2 or 3.
     */
    private int marketType = 1;
    private CustomProgressDialog progressDialog;
    private RelativeLayout buyOptionLayout = null;
    private RelativeLayout sellOptionLayout = null;
    private TextView buyOptionText = null;
    private TextView sellOptionText = null;
    private TextView cancelView = null;
    private ImageView buyCheckIcon = null;
    private ImageView sellCheckIcon = null;
    EditText quantityInput = null;
    EditText priceInput = null;
    EditText rateInput = null;
    private TextView rateLabel = null;
    private Button confirmButton;
    private EditText dateInput = null;
    /**
     * Applied to a numeric field when it gains focus, or when fillTradeData copies a stored value
     * into it.
     */
    int inputTextColor = -1118225;
    private int selectedTextColor = -178389; // red
    private int unselectedTextColor = -16745729;
    /**
     * Values of tradeType. Only initViews and the dialog set tradeType. submitTrade and saveRates
     * instead decide the side from tradeTypeView's label text.
     */
    int TRADE_BUY = 0, TRADE_SELL = 1;
    int tradeType = 0;
    private ImageView backButton;
    private TextView stockNameView;
    private TextView dateView;
    private TextView tradeTypeView;
    private RelativeLayout tradeTypeLayout;
    Dialog tradeTypeDialog;
    private String groupId;
    private String groupName;
    /**
     * Becomes true only after a successful add or update. finishWithResult returns it under
     * EXTRA_NEED_REFRESH_DATA.
     */
    private boolean needRefreshData = false;
    public final String EXTRA_NEED_REFRESH_DATA = "isNeedRefreshData";
    /**
     * Market codes of this screen, set in readIntentExtras from the stock code's market type: 1
     * gives MARKET_HS or MARKET_HSZQ, 2 gives MARKET_HK, 3 gives MARKET_US.
     */
    private int MARKET_US = 0;
    private int MARKET_HS = 1, MARKET_HK = 2, MARKET_HSZQ = 3;
    /**
     * finishWithResult uses this one result code both after a save and on back.
     */
    public final int RESULT_CODE_CHANGED = 256;
    /**
     * Id of the pending add or update request; -1 until one is sent. onDestroy passes it to
     * cancelRequest.
     */
    public int requestId = -1;
    ScrollView scrollView;
    /**
     * Selected trade date. month is zero-based as in Calendar, and updateDateText adds 1 when it
     * shows the month.
     */
    int year;
    int month;
    int day;
    /**
     * Passed with the 13dp standard size to TextViewUtil.setAndShrinkTextSize when the title is
     * set.
     */
    private int minTextSize = 19;
    private int maxTextLines = 1;
    /**
     * SharedPreferences keys that hold the last saved rate or fee for each market and side.
     * MARKET_HSZQ reads and writes the same hs keys as MARKET_HS.
     */
    private static final String BUY_RATE = "hsbuyrate";
    private static final String SELL_RATE = "hssellrate";
    private static final String HK_BUY_RATE = "hkbuyrate";
    private static final String HK_SELL_RATE = "hksellrate";
    private static final String US_BUY_RATE = "usbuyrate";
    private static final String US_SELL_RATE = "ussellrate";

    /**
     * Built on the first tap on the date row and reused after that through updateDate.
     */
    MyDatePickerDialog datePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. readIntentExtras sets marketType and originalItem, and all three
        // later steps read them. fillTradeData runs last, so an edited item's own rate overwrites
        // the stored default that loadSavedRate wrote.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profitloss_add);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        readIntentExtras();
        initViews();
        loadSavedRate();
        fillTradeData();
    }

    private void readIntentExtras() {
        // The item and the stock arrive as Serializable extras. Either may be missing, which
        // leaves the field null and, for the item, makes this a new record.
        Bundle p_intent = getIntent().getExtras();

        if (p_intent != null && p_intent.containsKey("DetailsCommonItem")) {
            originalItem = (DetailsCommonItem) p_intent.getSerializable("DetailsCommonItem");
        }
        if (p_intent != null && p_intent.containsKey("BaseStockData")) {
            stockData = (BaseStockData) p_intent.getSerializable("BaseStockData");
        }

        if (stockData != null) {
            stockName = stockData.mStockName;
            // Market type 1 is split by isHSZQ. The three checks are independent, so any other
            // market type keeps the default MARKET_HS.
            if (stockData.mStockCode.getMarketType() == 1) {
                if (stockData.isHSZQ()) {
                    marketType = this.MARKET_HSZQ;
                } else {
                    marketType = this.MARKET_HS;
                }
            }
            if (stockData.mStockCode.getMarketType() == 2) {
                marketType = this.MARKET_HK;
            }
            if (stockData.mStockCode.getMarketType() == 3) {
                marketType = this.MARKET_US;
            }
        }

        if (p_intent != null && p_intent.containsKey("GroupID")) {
            groupId = p_intent.getString("GroupID");
            // The raw group id from the intent is replaced by whatever
            // OperationSeqRequestManager.Shared.getGroupID returns for it, and that value goes
            // into requests and refresh flags.
            groupId = OperationSeqRequestManager.Shared.getGroupID(groupId);
        }
        if (p_intent != null && p_intent.containsKey("GroupName")) {
            groupName = p_intent.getString("GroupName");
        }
    }

    /**
     * 初始化视图并设置事件
     */
    private void initViews() {
        rootLayout = (ShellRelativeLayout) this.findViewById(R.id.feedback_root_layout);
        // Makes onKeyboardShown and onKeyboardHidden fire for this layout.
        rootLayout.addKeyboardStateChangedListener(this);
        scrollView = (ScrollView) findViewById(R.id.root_scrollview);
        backButton = (ImageView) findViewById(R.id.btn_back);
        stockNameView = (TextView) findViewById(R.id.txt_stock_name);
        dateView = (TextView) findViewById(R.id.txt_date);
        tradeTypeView = (TextView) findViewById(R.id.txt_trade_type);
        dateInput = (EditText) findViewById(R.id.edt_date);
        quantityInput = (EditText) findViewById(R.id.edt_quantity);
        priceInput = (EditText) findViewById(R.id.edt_price);
        rateInput = (EditText) findViewById(R.id.edt_rate);
        rateLabel = (TextView) findViewById(R.id.txt_rate);
        // In the US market the field holds a fee amount, not a rate, so the label and hint change.
        // The matching text watcher below also allows much larger values.
        if (marketType == MARKET_US) {
            rateInput.setHint("");
            if (rateLabel != null) {
                rateLabel.setText("交易费用");
            }
            if (rateInput != null) {
                rateInput.setHint("输入费用");
            }
        }

        if (dateInput != null) {
            dateInput.clearFocus();
            // TYPE_NULL keeps the soft keyboard from typing into the date field.
            dateInput.setInputType(InputType.TYPE_NULL);
        }

        if (originalItem != null) {
            // For an edited item, a status of "sell" or "buy" picks the side. Any other status
            // keeps the default TRADE_BUY.
            String tradeStatus = originalItem.mTradeStatus;
            if ("sell".equals(tradeStatus)) {
                tradeType = TRADE_SELL;
            } else if ("buy".equals(tradeStatus)) {
                tradeType = TRADE_BUY;
            }
        }
        if (tradeTypeView != null) {
            if (tradeType == TRADE_SELL) {
                tradeTypeView.setText(R.string.txt_trade_type_sell);
            } else {
                tradeTypeView.setText(R.string.txt_trade_type_buy);
            }
        }

        // 返回键
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back returns the same result code as a save. needRefreshData stays false
                    // unless a request has succeeded.
                    finishWithResult();
                }
            });
        }
        // 股票名称
        if (stockNameView != null) {
            String title = null;
            // The title is "stock-group", or just the stock name when there is no group name. With
            // no stock name the view is left as it is.
            if (null != stockName && null != groupName) {
                title = stockName + "-" + groupName;
            } else if (null != stockName) {
                title = stockName;
            }
            if (null != title) {
                // 显示股票名称
                int standardSize = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.p_13dp);
                TextViewUtil.setAndShrinkTextSize(stockNameView, standardSize, title, minTextSize, maxTextLines);
            }
        }
        // 确认按钮
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The global refresh flag is raised on every tap, before submitTrade checks
                    // the input.
                    AppRunningStatus.bNeedRefreshAll = true;
                    submitTrade();
                }
            });
        }
        if (originalItem != null && originalItem.mTradeTime != null) {
            String tradeTime = originalItem.mTradeTime;
            // mTradeTime is read as year-month-day parts split on '-'. A month part of 03 becomes
            // month 2, since Calendar months start at 0.
            String[] temp = tradeTime.split("\\-");
            if (temp != null) {
                String sYear = temp[0];
                String sMonth = temp[1];
                String sDay = temp[2];
                year = Integer.parseInt(sYear);
                month = Integer.parseInt(sMonth) - 1;
                day = Integer.parseInt(sDay);
            }
        }
        // 交易日期
        dateLayout = (RelativeLayout) findViewById(R.id.date_layout);
        if (dateLayout != null) {
            dateLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (datePickerDialog == null) {
                        // The picker opens on the current year, month and day. A reused dialog is
                        // moved to that date with updateDate.
                        datePickerDialog = new MyDatePickerDialog(v.getContext(), R.style.date_picker_dialog, dateSetListener, year, month, day);
                    } else {
                        datePickerDialog.updateDate(year, month, day);
                    }

                    datePickerDialog.setCancelable(true);
                    datePickerDialog.setTitle("交易时间");
                    TPShowDialogHelper.show(datePickerDialog);
                }

            });
            // Shows the starting date, which is today or the edited item's parsed date.
            this.updateDateText();
        }
        // 交易类型
        tradeTypeLayout = (RelativeLayout) findViewById(R.id.trade_type_layout);
        if (tradeTypeLayout != null) {
            tradeTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    showTradeTypeDialog();
                }
            });
        }
        // 买入股数
        if (quantityInput != null) {
            // Gaining focus switches the field to inputTextColor. Losing focus leaves the colour
            // as it is.
            quantityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View arg0, boolean input) {
                    if (input) {
                        quantityInput.setTextColor(inputTextColor);
                    }
                }
            });
            {
                // Checks each edit in afterTextChanged against the text saved in
                // beforeTextChanged. A rejected edit is undone by setText with the old text. That
                // setText replaces the whole text, so the next pass counts as RESET_CHANGE and
                // only moves the cursor to the end, which ends the recursion.
                quantityInput.addTextChangedListener(new TextWatcher() {

                    // Text to restore when an edit is rejected.
                    private String preChange = "";
                    private int changeType = 0;
                    private static final int RESET_CHANGE = 1;
                    private static final int INPUT_CHANGE = 0;

                    public void afterTextChanged(Editable s) {
                        String inputStr = s.toString();
                        // A whole-text replacement skips the checks and only puts the cursor at
                        // the end. This covers setText and typing over a full selection.
                        if (changeType == RESET_CHANGE) {
                            if (inputStr.length() > 0)
                                quantityInput.setSelection(inputStr.length());
                        } else {
                            String changeAfterText = s.toString();
                            // Leading zeros are stripped: "007" becomes "7". "000" becomes "0",
                            // which then fails the positive integer check.
                            if (changeAfterText.matches("0+[0-9]*(\\.[0-9]*)?")) {
                                changeAfterText = changeAfterText.replaceFirst("0+", "");
                                if (changeAfterText.length() == 0)
                                    changeAfterText = "0";
                            }
                            // Empty text, and anything other than digits starting with 1-9, is
                            // rejected with a toast and the old text comes back. For example,
                            // typing '.' after "12" restores "12".
                            if (!isPositiveInteger(changeAfterText)) {
                                showToast("股数必须是正整数");
                                changeAfterText = preChange;
                            }
                            try {
                                // An empty fallback makes Double.valueOf throw, and that is
                                // caught. The limit rejects 100000000 and above, so 99999999 is
                                // kept.
                                double quantity = Double.valueOf(changeAfterText);
                                if (quantity >= 100000000)  //一亿股
                                {
                                    showToast("股数必须是小于一亿的正整数");
                                    changeAfterText = preChange;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only a changed result is written back, so a valid edit causes no
                            // second pass.
                            if (!inputStr.equals(changeAfterText))
                                quantityInput.setText(changeAfterText);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // A change that removes all of the current text is a reset, with "0" as
                        // fallback. Deleting the only digit of "5" is such a reset, and the field
                        // is left empty.
                        if (start == 0 && count > 0 && count == s.length()) {
                            changeType = RESET_CHANGE;
                            preChange = "0";
                        } else {
                            changeType = INPUT_CHANGE;
                            preChange = s.toString();
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                });
            }
        }
        // 成交价格
        if (priceInput != null) {
            priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View arg0, boolean input) {
                    if (input) {
                        priceInput.setTextColor(inputTextColor);
                    }
                }
            });

            {
                // Uses the same rollback scheme as the share count. Here preChange always holds
                // the previous text, and the checks also run after the reset branch, so a
                // whole-text replacement is validated too.
                priceInput.addTextChangedListener(new TextWatcher() {

                    private String preChange = "";
                    private int changeType = 0;
                    private static final int RESET_CHANGE = 1;
                    private static final int INPUT_CHANGE = 0;

                    public void afterTextChanged(Editable s) {
                        String inputStr = s.toString();
                        QLog.de("price_input", "afterTextChanged() " + inputStr);
                        if (changeType == RESET_CHANGE) {
                            if (inputStr.length() > 0)
                                priceInput.setSelection(inputStr.length());
                            QLog.de("price_input", "afterTextChanged() changeType == RESET_CHANGE @ "
                                    + inputStr);
                        }
                        {
                            String changeAfterText = s.toString();
                            // "00.5" first becomes ".5" and then "0.5". "000" becomes "0".
                            if (changeAfterText.matches("0+[0-9]*(\\.[0-9]*)?")) {
                                changeAfterText = changeAfterText.replaceFirst("0+", "");
                                if (changeAfterText.length() == 0)
                                    changeAfterText = "0";
                            }
                            if (changeAfterText.startsWith("."))
                                changeAfterText = "0" + changeAfterText;

                            // At most four decimal places are allowed. Typing a fifth, as in
                            // "1.23456", restores the text from before the edit.
                            if (!changeAfterText.matches("[0-9]*(\\.[0-9]{0,4})?")) {
                                showToast("小数点后最多输入4位");
                                changeAfterText = preChange;
                            }

                            try {
                                // Empty text makes Double.valueOf throw. The exception is caught
                                // and the empty field stays. A price of 100000 or more is rolled
                                // back.
                                double price = Double.valueOf(changeAfterText);
                                if (price >= 100000) //十万
                                {
                                    showToast("价格必须是小于十万的正数");
                                    changeAfterText = preChange;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!inputStr.equals(changeAfterText))
                                priceInput.setText(changeAfterText);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        QLog.de("price_input", "beforeTextChanged() " + s + "start=" + start
                                + " count=" + count + " after=" + after);
                        // Saved on every change, so a rejected whole-text replacement restores the
                        // old text rather than "0".
                        preChange = s.toString();
                        if (start == 0 && count > 0 && count == s.length()) {
                            changeType = RESET_CHANGE;
                            QLog.de("price_input", "beforeTextChanged() RESET_CHANGE");
                        } else {
                            changeType = INPUT_CHANGE;
                            QLog.de("price_input", "beforeTextChanged() INPUT_CHANGE");
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        QLog.de("price_input", "onTextChanged() " + s + "start=" + start
                                + " count=" + count + " before=" + before);
                    }

                });
            }
        }
        // 交易费用
        if (rateInput != null) {
            rateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View arg0, boolean input) {
                    if (input) {
                        rateInput.setTextColor(inputTextColor);
                    }
                }
            });

            // Outside the US the field takes a rate below 1000. In the US it takes a fee below
            // 1000000. Both allow at most three decimal places.
            if (marketType != MARKET_US) {  //非美股
                rateInput.addTextChangedListener(new TextWatcher() {
                    private String preChange = "";
                    private int changeType = 0;
                    private static final int RESET_CHANGE = 1;
                    private static final int INPUT_CHANGE = 0;

                    public void afterTextChanged(Editable s) {
                        String inputStr = s.toString();
                        if (changeType == RESET_CHANGE) {
                            if (inputStr.length() > 0)
                                rateInput.setSelection(inputStr.length());
                        } else {
                            String changeAfterText = s.toString();
                            // Strips leading zeros and prefixes a leading dot with 0, in the same
                            // way as the price field.
                            if (changeAfterText.matches("0+[0-9]*(\\.[0-9]*)?")) {
                                changeAfterText = changeAfterText.replaceFirst("0+", "");
                                if (changeAfterText.length() == 0)
                                    changeAfterText = "0";
                            }
                            if (changeAfterText.startsWith("."))
                                changeAfterText = "0" + changeAfterText;
                            // "1.500" is kept. "1.5000" is rejected with a toast and the previous
                            // text returns.
                            if (!changeAfterText.matches("[0-9]*(\\.[0-9]{0,3})?")) {
                                showToast("小数点后最多输入3位");
                                changeAfterText = preChange;
                            }
                            try {
                                double rate = Double.valueOf(changeAfterText);
                                // "999.999" passes. "1000" brings back the previous text.
                                if (rate >= 1000)  //一千
                                {
                                    showToast("费率必须小于一千");
                                    changeAfterText = preChange;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!inputStr.equals(changeAfterText))
                                rateInput.setText(changeAfterText);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // A reset is detected as in the share count watcher: a change that covers
                        // the whole text, with "0" as fallback.
                        if (start == 0 && count > 0 && count == s.length()) {
                            changeType = RESET_CHANGE;
                            preChange = "0";
                        } else {
                            changeType = INPUT_CHANGE;
                            preChange = s.toString();
                        }
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                });
            } else {    //美股
                // Fee watcher for US stocks. It differs from the rate watcher above only in its
                // upper bound and toast.
                rateInput.addTextChangedListener(new TextWatcher() {
                    private String preChange = "";
                    private int changeType = 0;
                    private static final int RESET_CHANGE = 1;
                    private static final int INPUT_CHANGE = 0;

                    public void afterTextChanged(Editable s) {
                        String inputStr = s.toString();
                        if (changeType == RESET_CHANGE) {
                            if (inputStr.length() > 0)
                                rateInput.setSelection(inputStr.length());
                        } else {
                            String changeAfterText = s.toString();
                            if (changeAfterText.matches("0+[0-9]*(\\.[0-9]*)?")) {
                                changeAfterText = changeAfterText.replaceFirst("0+", "");
                                if (changeAfterText.length() == 0)
                                    changeAfterText = "0";
                            }
                            if (changeAfterText.startsWith("."))
                                changeAfterText = "0" + changeAfterText;
                            if (!changeAfterText.matches("[0-9]*(\\.[0-9]{0,3})?")) {
                                showToast("小数点后最多输入3位");
                                changeAfterText = preChange;
                            }
                            try {
                                double rate = Double.valueOf(changeAfterText);
                                // "999999.999" passes. "1000000" brings back the previous text.
                                if (rate >= 1000000)  //一百万
                                {
                                    showToast("交易费用必须小于一百万");
                                    changeAfterText = preChange;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!inputStr.equals(changeAfterText))
                                rateInput.setText(changeAfterText);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (start == 0 && count > 0 && count == s.length()) {
                            changeType = RESET_CHANGE;
                            preChange = "0";
                        } else {
                            changeType = INPUT_CHANGE;
                            preChange = s.toString();
                        }
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                });
            }
        }
    }

    /**
     * 载入保存的费率
     */
    private void loadSavedRate() {
        // For an edited item with a zero rate, the field is left alone here, and fillTradeData
        // then writes "0".
        if (originalItem != null && originalItem.mTradeRate != null && originalItem.mTradeRate.doubleValue == 0.0) {
            return;
        }
        if (rateInput != null) {
            // Only the buy keys are read here, whatever the side. When a key is missing the
            // default is 1.500 for HS and HSZQ, 3.710 for HK, and empty for US.
            if (marketType == MARKET_HS || marketType == MARKET_HSZQ) {
                String rate = PConfiguration.sSharedPreferences.getString(BUY_RATE, null);
                if (rate != null) {
                    rateInput.setText(rate);
                } else {
                    rateInput.setText("1.500");
                }
            } else if (marketType == MARKET_HK) {
                String rate = PConfiguration.sSharedPreferences.getString(HK_BUY_RATE, null);
                if (rate != null) {
                    rateInput.setText(rate);
                } else {
                    rateInput.setText("3.710");
                }
            } else if (marketType == MARKET_US) {
                if (rateLabel != null) {
                    rateLabel.setText("交易费用");
                }

                String rate = PConfiguration.sSharedPreferences.getString(US_BUY_RATE, null);
                if (rate != null) {
                    rateInput.setText(rate);
                } else {
                    rateInput.setText("");
                }
            }
        }
    }

    /**
     * Runs when buy or sell is picked in the dialog, before tradeType changes. It loads the stored
     * rate for the new side and the current market, overwriting whatever is in the field,
     * including an edited item's own rate.
     */
    private void applyDefaultRate(boolean isBuyType) {
        if (rateInput != null) {
            if (isBuyType) {
                // As in loadSavedRate and saveRates, MARKET_HS and MARKET_HSZQ share the same
                // stored rates.
                if (marketType == MARKET_HS || marketType == MARKET_HSZQ) {
                    String rate = PConfiguration.sSharedPreferences.getString(BUY_RATE, null);
                    if (rate != null) {
                        rateInput.setText(rate);
                    } else {
                        rateInput.setText("1.500");
                    }
                } else if (marketType == MARKET_HK) {
                    String rate = PConfiguration.sSharedPreferences.getString(HK_BUY_RATE, null);
                    if (rate != null) {
                        rateInput.setText(rate);
                    } else {
                        rateInput.setText("3.710");
                    }
                } else if (marketType == MARKET_US) {
                    String rate = PConfiguration.sSharedPreferences.getString(US_BUY_RATE, null);
                    if (rate != null) {
                        rateInput.setText(rate);
                    } else {
                        rateInput.setText("");
                    }
                }
            } else {
                // Sell defaults are 2.500 for HS and HSZQ, 3.710 for HK (the same as buy), and
                // empty for US.
                if (marketType == MARKET_HS || marketType == MARKET_HSZQ) {
                    String rate = PConfiguration.sSharedPreferences.getString(SELL_RATE, null);
                    if (rate != null) {
                        rateInput.setText(rate);
                    } else {
                        rateInput.setText("2.500");
                    }
                } else if (marketType == MARKET_HK) {
                    String rate = PConfiguration.sSharedPreferences.getString(HK_SELL_RATE, null);
                    if (rate != null) {
                        rateInput.setText(rate);
                    } else {
                        rateInput.setText("3.710");
                    }
                } else if (marketType == MARKET_US) {
                    String rate = PConfiguration.sSharedPreferences.getString(US_SELL_RATE, null);
                    if (rate != null) {
                        rateInput.setText(rate);
                    } else {
                        rateInput.setText("");
                    }
                }
            }
        }
    }

    /**
     * 填充交易数据
     */
    private void fillTradeData() {
        // Does nothing for a new record. For an edit it copies the date text, side label,
        // quantity, price and rate into the views.
        if (originalItem != null) {
            if (originalItem.mTradeTime != null) {
                if (dateView != null) {
                    // The raw mTradeTime string is shown as it is, replacing the padded text that
                    // updateDateText wrote earlier.
                    dateView.setText(originalItem.mTradeTime);
                }
            }
            if (tradeTypeView != null) {
                if ("buy".equals(originalItem.mTradeStatus)) {
                    tradeTypeView.setText("买入");
                } else if ("sell".equals(originalItem.mTradeStatus)) {
                    tradeTypeView.setText("卖出");
                }
            }
            if (quantityInput == null) {
            } else {
                quantityInput.setText(String.valueOf(originalItem.mTradeQuantity));
                quantityInput.setTextColor(inputTextColor);
            }
            if (originalItem.mTradePrice != null) {
                if (priceInput == null) {
                } else {
                    priceInput.setText(String.valueOf(originalItem.mTradePrice));
                    priceInput.setTextColor(inputTextColor);
                }
            }
            if (originalItem.mTradeRate != null) {
                if (rateInput == null) {
                } else {
                    // A zero rate is shown as "0" instead of String.valueOf of the stored value.
                    if (originalItem.mTradeRate.doubleValue != 0.0) {
                        rateInput.setText(String.valueOf(originalItem.mTradeRate));
                    } else {
                        rateInput.setText("0");
                    }
                }
            }
        }
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Accepts the picked date only if it is not later than today, comparing year, then month,
        // then day. With the same year and month, a day one past today gets a toast, and the
        // previous date stays.
        public void onDateSet(DatePicker v, int y, int m, int d) {
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH);
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);
            if (y > curYear) {
                showToast("选择日期大于当前日期");
            } else if ((y == curYear) && (m > curMonth)) {
                showToast("选择日期大于当前日期");
            } else if ((y == curYear) && (m == curMonth) && (d > curDay)) {
                showToast("选择日期大于当前日期");
            } else {
                year = y;
                month = m;
                day = d;
                updateDateText();
            }
        }
    };

    final void updateDateText() {
        if (dateView != null) {
            // Formats the date as year-MM-dd, padding month+1 and day with a 0 when below 10.
            // Month index 8 and day 5 give "-09-05". Month index 9 and day 12 give "-10-12".
            if (month < 9) {
                if (day < 10) {
                    dateView.setText(new StringBuilder().append(year).append("-")
                            .append(0).append(month + 1).append("-")
                            .append(0).append(day));
                } else {
                    dateView.setText(new StringBuilder().append(year).append("-")
                            .append(0).append(month + 1).append("-")
                            .append(day));
                }
            } else {
                if (day < 10) {
                    dateView.setText(new StringBuilder().append(year).append("-")
                            .append(month + 1).append("-")
                            .append(0).append(day));
                } else {
                    dateView.setText(new StringBuilder().append(year).append("-")
                            .append(month + 1).append("-")
                            .append(day));
                }
            }
        }
    }

    /**
     * 显示交易类型对话框
     */
    final void showTradeTypeDialog() {
        // The dialog is built once and kept. It sits at the bottom at full width and 120dp height,
        // and a touch outside does not close it.
        if (tradeTypeDialog == null) {
            tradeTypeDialog = new Dialog(this, R.style.cs_common_dialog);
            tradeTypeDialog.getWindow().setContentView(R.layout.dialog_layout_trade_type);
            WindowManager.LayoutParams wl = tradeTypeDialog.getWindow().getAttributes();
            wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.p_120dp);
            tradeTypeDialog.setCanceledOnTouchOutside(false);
        }

        // Views and listeners are looked up and attached again on every show, and the check marks
        // are redrawn for the current tradeType.
        buyOptionText = (TextView) tradeTypeDialog.findViewById(R.id.buy_txt);
        sellOptionText = (TextView) tradeTypeDialog.findViewById(R.id.sell_txt);
        cancelView = (TextView) tradeTypeDialog.findViewById(R.id.txt_cancel);
        buyCheckIcon = (ImageView) tradeTypeDialog.findViewById(R.id.buy_check);
        sellCheckIcon = (ImageView) tradeTypeDialog.findViewById(R.id.sell_check);
        buyOptionLayout = (RelativeLayout) tradeTypeDialog.findViewById(R.id.buy_opt_layout);
        sellOptionLayout = (RelativeLayout) tradeTypeDialog.findViewById(R.id.sell_opt_layout);

        updateTradeTypeView(tradeType);

        if (buyOptionLayout != null) {
            buyOptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored rate for the chosen side is loaded first, then tradeType and the
                    // label are updated.
                    applyDefaultRate(true);
                    tradeType = TRADE_BUY;
                    setTradeTypeText(true);
                    tradeTypeDialog.dismiss();
                }
            });
        }
        if (sellOptionLayout != null) {
            sellOptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyDefaultRate(false);
                    tradeType = TRADE_SELL;
                    setTradeTypeText(false);
                    tradeTypeDialog.dismiss();
                }
            });
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog and leaves side and rate unchanged.
                    tradeTypeDialog.dismiss();
                }
            });
        }

        TPShowDialogHelper.show(tradeTypeDialog);
    }

    private void updateTradeTypeView(int type) {
        // Any value other than TRADE_SELL draws buy as selected.
        if (type == TRADE_SELL) {
            if (sellOptionText != null) {
                sellOptionText.setTextColor(selectedTextColor);
            }
            if (sellCheckIcon != null) {
                sellCheckIcon.setVisibility(View.VISIBLE);
            }
            if (buyOptionText != null) {
                buyOptionText.setTextColor(unselectedTextColor);
            }
            if (buyCheckIcon != null) {
                buyCheckIcon.setVisibility(View.GONE);
            }
        } else {
            if (buyOptionText != null) {
                buyOptionText.setTextColor(selectedTextColor);
            }
            if (buyCheckIcon != null) {
                buyCheckIcon.setVisibility(View.VISIBLE);
            }
            if (sellOptionText != null) {
                sellOptionText.setTextColor(unselectedTextColor);
            }
            if (sellCheckIcon != null) {
                sellCheckIcon.setVisibility(View.GONE);
            }
        }
    }

    private boolean isPositiveInteger(String str) {
        // Digits with a non-zero first digit. "10" passes; "0", "01" and "" fail.
        Pattern pattern = Pattern.compile("[1-9]{1}[0-9]*");
        return pattern.matcher(str).matches();
    }

    private void showToast(String str) {
        // No toast appears before initViews has set rootLayout.
        if (rootLayout != null) {
            TPToast.showToast(rootLayout, str, 2.0f, -3);
        }
    }

    private void showProgress() {
        // Built once and not cancellable, so it stays up until dismissProgress runs.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            // Clearing the field makes the next showProgress build a new dialog.
            progressDialog = null;
        }
    }

    //设置显示买入卖出
    private void setTradeTypeText(boolean isBuyType) {
        // submitTrade and saveRates compare against these exact labels to decide the side.
        if (tradeTypeView != null) {
            if (isBuyType) {
                tradeTypeView.setText("买入");
            } else {
                tradeTypeView.setText("卖出");
            }
        }
    }

    /**
     * 提交交易
     */
    final void submitTrade() {
        // Reads the fields, requires a share count and a price that are present and non-zero, then
        // sends an update for an edited item or an add for a new one. The outcome arrives in
        // onOperateResult.
        String quantity = null;
        String price = null;
        String time = "";
        String type = "";
        String rate = "";

        TPNumber number_quantoty = new TPNumber();
        TPNumber number_price = new TPNumber();

        if (quantityInput != null) {
            quantity = quantityInput.getText().toString();
        }
        if (priceInput != null) {
            price = priceInput.getText().toString();
        }
        if (dateView != null) {
            time = dateView.getText().toString();
        }
        if (tradeTypeView != null) {
            // The side comes from the label text. A label other than 买入 or 卖出 leaves type empty.
            String tradeType = tradeTypeView.getText().toString();
            if ("卖出".equals(tradeType)) {
                type = "sell";
            } else if ("买入".equals(tradeType)) {
                type = "buy";
            }
        }
        // With no rate field the rate is "0". Otherwise the field text, even when empty, goes to
        // TPNumber.stringToNumber.
        if (rateInput == null) {
            rate = "0";
        } else {
            rate = rateInput.getText().toString();
        }
        if (quantity == null || quantity.length() == 0) {
            showAlert("您还未输入股数");
            return;
        }

        if (price == null || price.length() == 0) {
            showAlert("您还未输入价格");
            return;
        }

        // A share count that does not parse as an int stays 0 and gets the same "no share count"
        // alert.
        int itemQuantity = 0;
        try {
            itemQuantity = Integer.parseInt(quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TPNumber itemPrice = TPNumber.stringToNumber(price);
        TPNumber itemRate = TPNumber.stringToNumber(rate);
        if (itemQuantity == 0) {
            showAlert("您还未输入股数");
            return;
        }
        // A price whose TPNumber value is 0 gets the "no price" alert.
        if (0 == itemPrice.doubleValue) {
            showAlert("您还未输入价格");
            return;
        }
        long curTime = System.currentTimeMillis();

        // The progress dialog stays up until onOperateResult runs or the request id comes back as
        // -1.
        showProgress();

        ProfitLossCallCenter mProfitLossCallCenter = ProfitLossCallCenter.getInstance();

        if (originalItem != null) {
            // An edit keeps the original mTradeID. A new record uses the current time in
            // milliseconds as its id string.
            DetailsCommonItem item = new DetailsCommonItem(originalItem.mTradeID,
                    time, type, itemQuantity, itemPrice, itemRate);
            requestId = mProfitLossCallCenter.updateProfitLoss(groupId, stockData, item, this);
            // A request id of -1, the same value requestId holds when no request is pending,
            // closes the progress dialog at once.
            if (requestId == -1) dismissProgress();
        } else {
            DetailsCommonItem item = new DetailsCommonItem(String.valueOf(curTime), time, type, itemQuantity, itemPrice, itemRate);
            requestId = mProfitLossCallCenter.addProfitLoss(groupId, stockData, item, this);
            if (requestId == -1) dismissProgress();
        }
    }

    protected void showAlert(String msg) {
        // Modal alert with a single 确定 button that only closes it.
        TPAlertDialog.Builder dialog = new TPAlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setTitle("提示");
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog.setNegativeButton("确定", okListener);
        dialog.show();
    }

    public void hideKeyboard() {
        // Uses the quantity field's window token to hide the keyboard for the whole window,
        // whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (null != quantityInput)
                imm.hideSoftInputFromWindow(quantityInput.getWindowToken(), 0);
        }
    }

    /**
     * 结束并设置result
     */
    final void finishWithResult() {
        // The result code is always RESULT_CODE_CHANGED. The needRefreshData extra is what tells a
        // successful save apart from a plain back.
        hideKeyboard();
        Intent i = new Intent();
        i.putExtra(EXTRA_NEED_REFRESH_DATA, needRefreshData);
        TPActivityHelper.closeActivityWithResult(this, RESULT_CODE_CHANGED, i);
    }

    @Override
    protected void onDestroy() {
        // Closes any open dialogs, cancels the pending request and dismisses the progress dialog
        // before the base class cleanup.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
        if (tradeTypeDialog != null && tradeTypeDialog.isShowing()) {
            tradeTypeDialog.dismiss();
            tradeTypeDialog = null;
        }
        ProfitLossCallCenter mProfitLossCallCenter = ProfitLossCallCenter.getInstance();
        mProfitLossCallCenter.cancelRequest(requestId);
        dismissProgress();
        originalItem = null;
        stockData = null;
        super.onDestroy();
    }

    @Override
    public void onOperateResult(int operateResult,
                                int serviceReturn,
                                int operate_type,
                                int retcode) {
        // The progress dialog is closed first, whatever the outcome.
        dismissProgress();
        ProfitLossCallCenter.getInstance();
        // Operation type 258 reports errors with the add wording and 259 with the update wording.
        // retcode 0 is success, and -109, -111 and -112 each have their own toast.
        if (operate_type == 258) {
            if (retcode == 0) {
                // On success the group is marked for a quote refresh and the screen finishes with
                // needRefreshData true.
                MyGroupsDataModel.INSTANCE.setGroupNeedRefreshHangqing(groupId, true);
                needRefreshData = true;
                finishWithResult();
                // Stores the rate just used as the default for the next record of this market and
                // side.
                saveRates();
            } else {
                if (-109 == retcode) {
                    showToast("添加失败，持仓不能为负数");
                } else if (-111 == retcode) {
                    showToast("盈亏记录已达上限");
                } else if (-112 == retcode) {
                    showToast("盈亏记录不存在");
                } else {
                    showToast("添加失败");
                }
            }
        }
        if (operate_type == 259) {
            if (retcode == 0) {
                MyGroupsDataModel.INSTANCE.setGroupNeedRefreshHangqing(groupId, true);
                needRefreshData = true;
                finishWithResult();
                saveRates();
            } else {
                if (-109 == retcode) {
                    showToast("更新失败，持仓不能为负数");
                } else if (-111 == retcode) {
                    showToast("盈亏记录已达上限");
                } else if (-112 == retcode) {
                    showToast("盈亏记录不存在");
                } else {
                    showToast("更新失败");
                }
            }
        }
    }

    @Override
    public void onKeyboardShown() {
        // Records which numeric field has focus: 0 quantity, 1 price, 2 rate, -1 none. The scroll
        // and refocus are posted to run after this callback returns.
        int id = -1;
        if (quantityInput.hasFocus()) {
            id = 0;
        } else if (priceInput.hasFocus()) {
            id = 1;
        } else if (rateInput.hasFocus()) {
            id = 2;
        }
        new Handler().post(new ProfitLossAddActivity$17(this, id));
    }

    @Override
    public void onKeyboardHidden() {
    }

    public void saveRates() {
        // The side again comes from the label. A label that is neither 买入 nor 卖出 leaves isBuyType
        // false, so the rate is saved under the sell key.
        boolean isBuyType = false;
        if (tradeTypeView != null) {
            String tradeType = tradeTypeView.getText().toString();
            if ("卖出".equals(tradeType)) {
                isBuyType = false;
            } else if ("买入".equals(tradeType)) {
                isBuyType = true;
            }
        }
        // With no rate field, "0" is saved. commit writes the preference synchronously.
        String rate = "0";
        if (rateInput != null) {
            rate = rateInput.getText().toString();
        }
        if (isBuyType) {
            if (marketType == MARKET_HS || marketType == MARKET_HSZQ) {
                PConfiguration.sSharedPreferences.edit().putString(BUY_RATE, rate).commit();
            } else if (marketType == MARKET_HK) {
                PConfiguration.sSharedPreferences.edit().putString(HK_BUY_RATE, rate).commit();
            } else if (marketType == MARKET_US) {
                PConfiguration.sSharedPreferences.edit().putString(US_BUY_RATE, rate).commit();
            }
        } else {
            if (marketType == MARKET_HS || marketType == MARKET_HSZQ) {
                PConfiguration.sSharedPreferences.edit().putString(SELL_RATE, rate).commit();
            } else if (marketType == MARKET_HK) {
                PConfiguration.sSharedPreferences.edit().putString(HK_SELL_RATE, rate).commit();
            } else if (marketType == MARKET_US) {
                PConfiguration.sSharedPreferences.edit().putString(US_SELL_RATE, rate).commit();
            }
        }
    }
}
