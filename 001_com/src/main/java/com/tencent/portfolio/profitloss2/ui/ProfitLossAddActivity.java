/*
 * Lets the user add a buy or sell record for one stock in a group, or edit an existing record, and
 * sends it through ProfitLossCallCenter. onCreate first reads the intent extras (record, stock,
 * last trade time, group), which set the market and starting date before the views are built, then
 * fills a default fee and, when editing, the record's values. TextWatchers clean each field as it
 * is typed, while a date picker and a buy/sell sheet set the other inputs. submit checks the form
 * and issues an add or update request, and onOperateResult closes the page on success and saves
 * the fee as the next default.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.MyDatePickerDialog;
import com.tencent.portfolio.common.control.ShellRelativeLayout;
import com.tencent.portfolio.common.control.ShellRelativeLayout.IKeyboardListener;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.operation.OperationSeqRequestManager;
import com.tencent.portfolio.profitloss2.data.DetailDataItem;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter$RequestProfitLossOperateCallback;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered on the root layout as its keyboard listener and passed to every add or update request
 * as the callback, so keyboard events and request results both arrive in this activity.
 */
public class ProfitLossAddActivity extends TPBaseActivity implements IKeyboardListener, ProfitLossCallCenter$RequestProfitLossOperateCallback {
    /**
     * Extra key for the boolean result that tells the caller whether a record was saved during
     * this visit and its data should be reloaded.
     */
    public final String isNeedRefreshDataKey = "isNeedRefreshData";
    /**
     * Market of the current stock, one of the four codes below; it stays at 1 (marketAShare)
     * unless readIntentExtras finds a stock of market type 2 or 3. It selects the default fee
     * keys, the fee label and which fee watcher is installed.
     */
    private int marketType = 1;
    private int marketUs = 0;
    private int marketAShare = 1;
    private int marketHongKong = 2;
    private int marketHszq = 3;
    private CustomProgressDialog progressDialog;
    // 买卖选择
    private RelativeLayout buyLayout = null;
    private RelativeLayout sellLayout = null;
    private TextView buyText = null;
    private TextView sellText = null;
    private TextView cancelText = null;
    private ImageView buyCheck = null;
    private ImageView sellCheck = null;
    // 数据输入
    EditText shareEdit = null;
    EditText priceEdit = null;
    EditText rateEdit = null;
    private TextView feeLabel = null;
    private EditText lockedEdit = null;
    /**
     * Starting value only: initViews and fillFromDetailItem replace it with a skin colour, which
     * is applied to a field when it gains focus or is filled from a record.
     */
    int focusTextColor = -1118225;
    /**
     * Colours for the buy/sell sheet: updateDirectionViews gives the chosen row defaultTextColor
     * and the other row selectedTextColor.
     */
    private int defaultTextColor = -178389;
    private int selectedTextColor = -16745729;
    // ui
    private Button submitButton;
    private ImageView closeButton;
    private RelativeLayout dateLayout;
    private TextView dateText;
    private TextView stockNameText;
    private RelativeLayout directionLayout;
    private TextView directionText;
    private ShellRelativeLayout rootLayout;
    private TextView tradeTimeLabel;
    /**
     * Created on first use by showDirectionDialog and reused afterwards; dismissed and dropped in
     * onDestroy if it is still showing.
     */
    Dialog directionDialog;
    private BaseStockData stockData;// 记录当前请求该页面股票详细信息
    private String stockName;//当前股票的名字
    /**
     * Non-null only when editing: it switches submit from addOperation to updateOperation, keeps
     * the record's mID as the key, and stops setDefaultRate from filling a fee.
     */
    private DetailDataItem dataItem;//记录当前编辑的数据项
    /**
     * Upper bound for the picked date, from the createTime extra; its month is 1-based, unlike the
     * month field of this class.
     */
    TTime lastTradeTime;
    /**
     * 0 for buy, 1 for sell; it drives the tick in the buy/sell sheet, while submit and saveRates
     * read the direction from directionText instead.
     */
    int direction = 0;
    int buyDirection = 0;
    int sellDirection = 1;
    private String groupId;//当前组合Id
    /**
     * Returned to the caller by finishWithResult; set only after a successful add or update.
     */
    private boolean needRefreshData = false;    // 本页面产生了操作

    private String groupName;//当前组合名
    ScrollView scrollView;
    /**
     * Currently chosen date, with month zero-based as in Calendar and DatePicker, so March is 2;
     * updateDateText adds 1 when showing it.
     */
    int year;
    int month;
    int day;
    MyDatePickerDialog datePickerDialog;
    /**
     * Result code that finishWithResult returns on every close, whether or not a record was saved.
     */
    public final int resultCode = 256;
    /**
     * Id of the latest add or update request, -1 before any is sent; onDestroy passes it to
     * cancelRequest.
     */
    public int requestId = -1;
    /**
     * Smallest text size and line count allowed when the stock name is shrunk to fit its maximum
     * width.
     */
    private int minTextSize = 19;
    private int maxLines = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitloss_add_activity);
        // Today's date is only the fallback; readIntentExtras and then initViews can overwrite it
        // with the last trade time and the edited record's date.
        Calendar item = Calendar.getInstance();
        this.year = item.get(Calendar.YEAR);
        this.month = item.get(Calendar.MONTH);
        this.day = item.get(Calendar.DAY_OF_MONTH);
        // Order matters: the extras set dataItem, stockData and marketType, which initViews needs
        // to pick labels and the fee watcher; setDefaultRate and fillFromDetailItem need the
        // views, and their setText calls pass through the watchers that initViews installs.
        readIntentExtras();
        initViews();
        setDefaultRate();
        fillFromDetailItem();
    }

    //读取INTENT
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle intentBundle = intent.getExtras();
        // Each extra is optional; with no bundle the fields stay null and the page works as an add
        // page dated today.
        if (intentBundle != null && intentBundle.containsKey("DetailDataItem")) {
            this.dataItem = (DetailDataItem) intentBundle.getSerializable("DetailDataItem");
        }
        if ((intentBundle != null) && (intentBundle.containsKey("BaseStockData"))) {
            this.stockData = (BaseStockData) intentBundle.getSerializable("BaseStockData");
        }
        if ((intentBundle != null) && (intentBundle.containsKey("createTime"))) {
            this.lastTradeTime = (TTime) intentBundle.getSerializable("createTime");
            if (this.lastTradeTime != null) {
                this.year = this.lastTradeTime.year;
                // TTime months are 1-based while Calendar and DatePicker are 0-based, so a
                // createTime month of 3 becomes 2 here.
                this.month = (this.lastTradeTime.month) - 1;
                this.day = this.lastTradeTime.day;
            }
        }
        if (this.stockData != null) {
            this.stockName = this.stockData.mStockName;
            // Maps the stock's market type: 1 gives marketHszq or marketAShare by isHSZQ, 2 gives
            // marketHongKong and 3 gives marketUs; any other value leaves marketType at its
            // default of marketAShare.
            if (this.stockData.mStockCode.getMarketType() == 1) {
                if (this.stockData.isHSZQ()) {
                    this.marketType = this.marketHszq;
                } else {
                    this.marketType = this.marketAShare;
                }
            }
            if (this.stockData.mStockCode.getMarketType() == 2) {
                this.marketType = this.marketHongKong;
            }
            if (this.stockData.mStockCode.getMarketType() == 3) {
                this.marketType = this.marketUs;
            }
        }
        if ((intentBundle != null) && (intentBundle.containsKey("GroupID"))) {
            this.groupId = intentBundle.getString("GroupID");
            // The raw group id from the intent is replaced by what OperationSeqRequestManager
            // returns for it, and that value is what the add and update requests receive.
            this.groupId = OperationSeqRequestManager.Shared.getGroupID(this.groupId);
        }
        if ((intentBundle != null) && (intentBundle.containsKey("GroupName"))) {
            this.groupName = intentBundle.getString("GroupName");
        }
    }

    // 初始化按钮
    private void initViews() {
        // Reads the focus colour from the current skin before any field listener can use it.
        this.focusTextColor = SkinResourcesUtils.getColor(2131493780);
        this.rootLayout = (ShellRelativeLayout) findViewById(R.id.root);
        // Keyboard show and hide events from the root layout arrive in onKeyboardShown and
        // onKeyboardHidden.
        this.rootLayout.addKeyboardStateChangedListener(this);
        this.scrollView = (ScrollView) findViewById(R.id.editscrollView);
        this.closeButton = (ImageView) findViewById(R.id.closebutton);
        this.stockNameText = (TextView) findViewById(R.id.stockname);

        this.tradeTimeLabel = (TextView) findViewById(R.id.tradetimelabel);
        if (this.stockData != null && this.stockData.mStockCode != null) {
            if (this.stockData.mStockCode.getMarketType() == 3) {
                this.tradeTimeLabel.setText("交易时间（美国时间）");
            }
        }
        this.dateText = (TextView) findViewById(R.id.datetext);
        this.directionText = (TextView) findViewById(R.id.directiontext);
        this.lockedEdit = (EditText) findViewById(R.id.lockededittext);
        this.shareEdit = (EditText) findViewById(R.id.sharenumber);
        this.priceEdit = (EditText) findViewById(R.id.pricenumber);
        this.rateEdit = (EditText) findViewById(R.id.rate);
        this.feeLabel = (TextView) findViewById(R.id.feelabel);
        // For US stocks the third field holds an absolute fee rather than a rate, so its label and
        // hint change; its watcher is also chosen by marketType further down.
        if (marketType == marketUs) {
            rateEdit.setHint("");
            if (feeLabel != null) {
                feeLabel.setText("交易费用");
            }
            if (rateEdit != null) {
                rateEdit.setHint("输入费用");
            }
        }
        // InputType.TYPE_NULL makes the locked field take no text from the soft keyboard, and
        // clearing its focus keeps it from being the active field at start.
        if (this.lockedEdit != null) {
            this.lockedEdit.clearFocus();
            this.lockedEdit.setInputType(InputType.TYPE_NULL);
        }
        // When editing, the record's mDeal sets the starting direction; any value other than "buy"
        // or "sell" keeps the default of buy.
        if (this.dataItem != null) {
            String deal = this.dataItem.mDeal;
            if ("sell".equals(deal)) {
                this.direction = this.sellDirection;
            } else if ("buy".equals(deal)) {
                this.direction = this.buyDirection;
            }
        }
        if (this.directionText != null) {
            if (this.direction == this.sellDirection) {
                directionText.setText(R.string.sell);
            } else {
                directionText.setText(R.string.buy);
            }
        }
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
        }
        // Shows "stock-group" when both names are known, just the stock name when the group is
        // missing, and nothing when the stock name is missing; the text is shrunk to fit the
        // maximum width.
        if (this.stockNameText != null) {
            String displayName = null;
            if (stockName != null && groupName != null) {
                displayName = stockName + "-" + groupName;
            } else if (stockName != null) {
                displayName = stockName;
            }
            if (displayName != null) {
                int mMaxWidth = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.ProfitLossStockNameMaxWidth);
                TextViewUtil.setAndShrinkTextSize(stockNameText, mMaxWidth, displayName, minTextSize, maxLines);
            }
        }
        this.submitButton = (Button) findViewById(R.id.submit);
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
        // An edited record's date overrides both today and the createTime date; the text is split
        // on "-" as yyyy-MM-dd and the month is stored zero-based, so month text "07" becomes 6.
        if ((this.dataItem != null) && (dataItem.mDate != null)) {
            // 格式 yyyy-MM-dd
            String[] timeText = dataItem.mDate.toString().split("\\-");
            if (timeText != null) {
                String yearText = timeText[0];
                String monthText = timeText[1];
                String dayText = timeText[2];
                this.year = Integer.parseInt(yearText);
                this.month = Integer.parseInt(monthText) - 1;
                this.day = Integer.parseInt(dayText);
            }
        }
        this.dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        if (this.dateLayout != null) {
            this.dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is built once and afterwards only reset to the stored year, month
                    // and day, so reopening it after a cancel shows the last accepted date rather
                    // than the one left on screen.
                    if (datePickerDialog == null) {
                        datePickerDialog = new MyDatePickerDialog(v.getContext(), R.style.MyDatePickerDialogStyle, dateSetListener, year, month, day);
                    } else {
                        datePickerDialog.updateDate(year, month, day);
                    }
                    datePickerDialog.setCancelable(true);
                    datePickerDialog.setTitle("交易时间");
                    TPShowDialogHelper.show(datePickerDialog);
                }
            });
            // Shows the starting date at once, before the user picks anything.
            updateDateText();
        }
        this.directionLayout = (RelativeLayout) findViewById(R.id.buyorsellLayout);
        if (directionLayout != null) {
            directionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard before the sheet opens at the bottom of the screen.
                    hideKeyboard();
                    showDirectionDialog();
                }
            });
        }
        if (shareEdit != null) {
            shareEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        shareEdit.setTextColor(focusTextColor);
                    }
                }
            });
            // Every field watcher works the same way: beforeTextChanged marks a replacement of the
            // whole text (start 0, count equal to the old length) as changeType 1, which only
            // moves the cursor; other edits are cleaned and checked in afterTextChanged and, if
            // rejected, reverted to previousText by setText, which re-enters the watcher as a
            // whole replacement and so is not checked again.
            shareEdit.addTextChangedListener(new TextWatcher() {
                private String previousText = "";
                private int changeType = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    // Deleting the only character of "7" is start 0, count 1, length 1, so it
                    // takes the reset branch and the field may become empty while typing.
                    if (start == 0 && count > 0 && count == s.length()) {
                        changeType = 1;
                        previousText = "0";
                    } else {
                        changeType = 0;
                        previousText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable textEditable) {
                    String newValue = textEditable.toString();
                    if (changeType == 1) {
                        if (newValue.length() > 0) {
                            // After a whole replacement, such as a revert or a filled value, the
                            // cursor is placed at the end of the new text.
                            shareEdit.setSelection(newValue.length());
                        }
                    } else {
                        String input = textEditable.toString();
                        //去掉开头的零
                        String zerostr = "0+[0-9]*(\\.[0-9]*)?";
                        if (input.matches(zerostr)) {
                            input = input.replaceFirst("0+", "");
                            if (input.length() == 0) {
                                input = "0";
                            }
                        }
                        // Shares must match [1-9][0-9]*, so "0", ".5" and "12a" are rejected with
                        // a toast and the text goes back to previousText, the value before this
                        // edit.
                        if (!isValidShareCount(input)) {
                            showToast("股数必须是正整数");
                            input = previousText;
                        }
                        // The limit is checked on the corrected text: adding a zero to "10000000"
                        // gives 100000000, at least one hundred million, so the field reverts. A
                        // parse failure is only printed and leaves input as it is.
                        try {
                            double shareNumber = Double.valueOf(input);
                            if (shareNumber >= 100000000) {
                                showToast("股数必须是小于一亿的正整数");
                                input = previousText;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Calls setText only when cleaning changed the text, so an accepted
                        // keystroke is left alone and does not re-trigger the watcher.
                        if (newValue.equals(input) == false) {
                            shareEdit.setText(input);
                        }
                    }
                }
            });
        }
        if (priceEdit != null) {
            priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        priceEdit.setTextColor(focusTextColor);
                    }
                }
            });
            priceEdit.addTextChangedListener(new TextWatcher() {
                private String previousText = "";
                private int changeType = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    QLog.de("price_input", "beforeTextChanged() " + s + "start=" + start + " count=" + count + " after=" + after);
                    if (start == 0 && count > 0 && count == s.length()) {
                        changeType = 1;
                        previousText = "0";
                        QLog.de("price_input", "beforeTextChanged() RESET_CHANGE");
                    } else {
                        changeType = 0;
                        previousText = s.toString();
                        QLog.de("price_input", "beforeTextChanged() INPUT_CHANGE");
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    QLog.de("price_input", "onTextChanged() " + s + "start=" + start + " count=" + count + " before=" + before);
                }

                @Override
                public void afterTextChanged(Editable textEditable) {
                    String newValue = textEditable.toString();
                    QLog.de("price_input", "afterTextChanged() " + newValue);
                    if (changeType == 1) {
                        if (newValue.length() > 0) {
                            priceEdit.setSelection(newValue.length());
                        }
                        QLog.de("price_input", "afterTextChanged() changeType == RESET_CHANGE @ " + newValue);
                    } else {
                        String input = textEditable.toString();
                        //去掉开头的零
                        String zerostr = "0+[0-9]*(\\.[0-9]*)?";
                        if (input.matches(zerostr)) {
                            input = input.replaceFirst("0+", "");
                            if (input.length() == 0) {
                                input = "0";
                            }
                        }
                        //最多4位
                        String start = ".";
                        if (input.startsWith(start)) {
                            input = "0" + input;
                        }
                        if (!input.matches("[0-9]*(\\.[0-9]{0,4})?")) {
                            showToast("小数点后最多输入4位");
                            input = previousText;
                        }
                        try {
                            // Prices of one million or more revert; "0" is accepted while typing
                            // and is rejected only by submit.
                            double priceNumber = Double.valueOf(input);
                            if (priceNumber >= 1000000) {
                                showToast("价格必须是小于百万的正数");
                                input = previousText;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (newValue.equals(input) == false) {
                            priceEdit.setText(input);
                        }
                    }
                }
            });
        }
        if (rateEdit != null) {
            rateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        rateEdit.setTextColor(focusTextColor);
                    }
                }
            });
            // For non-US markets the field is a rate kept below 1000; for US it is a fee kept
            // below 1,000,000. Both allow three decimals.
            if (marketType != marketUs) {
                rateEdit.addTextChangedListener(new TextWatcher() {
                    private String previousText = "";
                    private int changeType = 0;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                        if (start == 0 && count > 0 && count == s.length()) {
                            changeType = 1;
                            previousText = "0";
                        } else {
                            changeType = 0;
                            previousText = s.toString();
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable textEditable) {
                        String newValue = textEditable.toString();
                        if (changeType == 1) {
                            if (newValue.length() > 0) {
                                rateEdit.setSelection(newValue.length());
                            }
                        } else {
                            String input = textEditable.toString();
                            //去掉开头的零
                            String zerostr = "0+[0-9]*(\\.[0-9]*)?";
                            if (input.matches(zerostr)) {
                                input = input.replaceFirst("0+", "");
                                if (input.length() == 0) {
                                    input = "0";
                                }
                            }
                            //最多3位
                            String start = ".";
                            if (input.startsWith(start)) {
                                input = "0" + input;
                            }
                            // Example: "1.5" and "1.500" pass, while "1.5001" reverts to the text
                            // before the edit.
                            if (!input.matches("[0-9]*(\\.[0-9]{0,3})?")) {
                                showToast("小数点后最多输入3位");
                                input = previousText;
                            }
                            try {
                                double priceNumber = Double.valueOf(input);
                                // Typing a fourth digit into "999" gives 9990, which is 1000 or
                                // more, so the field reverts with a toast.
                                if (priceNumber >= 1000) {
                                    showToast("费率必须小于一千");
                                    input = previousText;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (newValue.equals(input) == false) {
                                rateEdit.setText(input);
                            }
                        }
                    }
                });
            } else {
                rateEdit.addTextChangedListener(new TextWatcher() {
                    private String previousText = "";
                    private int changeType = 0;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                        if (start == 0 && count > 0 && count == s.length()) {
                            changeType = 1;
                            previousText = "0";
                        } else {
                            changeType = 0;
                            previousText = s.toString();
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable textEditable) {
                        String newValue = textEditable.toString();
                        if (changeType == 1) {
                            if (newValue.length() > 0) {
                                rateEdit.setSelection(newValue.length());
                            }
                        } else {
                            String input = textEditable.toString();
                            //去掉开头的零
                            String zerostr = "0+[0-9]*(\\.[0-9]*)?";
                            if (input.matches(zerostr)) {
                                input = input.replaceFirst("0+", "");
                                if (input.length() == 0) {
                                    input = "0";
                                }
                            }
                            //最多3位
                            String start = ".";
                            if (input.startsWith(start)) {
                                input = "0" + input;
                            }
                            if (!input.matches("[0-9]*(\\.[0-9]{0,3})?")) {
                                showToast("小数点后最多输入3位");
                                input = previousText;
                            }
                            try {
                                double priceNumber = Double.valueOf(input);
                                // US fees revert at 1,000,000 or more, the same bound as prices.
                                if (priceNumber >= 1000000) {
                                    showToast("交易费用必须小于一百万");
                                    input = previousText;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (newValue.equals(input) == false) {
                                rateEdit.setText(input);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills a fee only for new records, always from the buy keys because a new record starts as
     * buy. A value saved by saveRates wins; otherwise A-share and HSZQ get 1.500, Hong Kong 3.710
     * and US an empty field.
     */
    private void setDefaultRate() {
        if ((dataItem == null) && (rateEdit != null)) {
            if ((marketType == marketAShare) || (marketType == marketHszq)) {
                String rate = PConfiguration.sSharedPreferences.getString("hsbuyrate", null);
                if (rate != null) {
                    rateEdit.setText(rate);
                } else {
                    rateEdit.setText("1.500");
                }
            } else if (marketType == marketHongKong) {
                String rate = PConfiguration.sSharedPreferences.getString("hkbuyrate", null);
                if (rate != null) {
                    rateEdit.setText(rate);
                } else {
                    rateEdit.setText("3.710");
                }
            } else if (marketType == marketUs) {
                if (feeLabel != null) {
                    feeLabel.setText("交易费用");
                }
                String rate = PConfiguration.sSharedPreferences.getString("usbuyrate", null);
                if (rate != null) {
                    rateEdit.setText(rate);
                } else {
                    rateEdit.setText("");
                }
            }
        }
    }

    /**
     * Keys and fallbacks: buy reads hsbuyrate, hkbuyrate or usbuyrate as setDefaultRate does; sell
     * reads hssellrate (fallback 2.500), hksellrate (fallback 3.710, the same as buy) or
     * ussellrate (fallback empty).
     */
    private void setRateFromPrefs(boolean isBuy) {
        // This runs when the user picks a direction in the dialog, and it overwrites any fee the
        // user has typed. Like setDefaultRate it treats marketHszq the same as marketAShare.
        if (rateEdit != null) {
            if (isBuy) {
                if ((marketType == marketAShare) || (marketType == marketHszq)) {
                    String rate = PConfiguration.sSharedPreferences.getString("hsbuyrate", null);
                    if (rate != null) {
                        rateEdit.setText(rate);
                    } else {
                        rateEdit.setText("1.500");
                    }
                } else if (marketType == marketHongKong) {
                    String rate = PConfiguration.sSharedPreferences.getString("hkbuyrate", null);
                    if (rate != null) {
                        rateEdit.setText(rate);
                    } else {
                        rateEdit.setText("3.710");
                    }
                } else if (marketType == marketUs) {
                    String rate = PConfiguration.sSharedPreferences.getString("usbuyrate", null);
                    if (rate != null) {
                        rateEdit.setText(rate);
                    } else {
                        rateEdit.setText("");
                    }
                }
            } else {
                if ((marketType == marketAShare) || (marketType == marketHszq)) {
                    String rate = PConfiguration.sSharedPreferences.getString("hssellrate", null);
                    if (rate != null) {
                        rateEdit.setText(rate);
                    } else {
                        rateEdit.setText("2.500");
                    }
                } else if (marketType == marketHongKong) {
                    String rate = PConfiguration.sSharedPreferences.getString("hksellrate", null);
                    if (rate != null) {
                        rateEdit.setText(rate);
                    } else {
                        rateEdit.setText("3.710");
                    }
                } else if (marketType == marketUs) {
                    String rate = PConfiguration.sSharedPreferences.getString("ussellrate", null);
                    if (rate != null) {
                        rateEdit.setText(rate);
                    } else {
                        rateEdit.setText("");
                    }
                }
            }
        }
    }

    /**
     * Copies an edited record into the form and does nothing for a new record. Because
     * setDefaultRate fills nothing when a record exists, the fee shown is the record's mRatio.
     */
    private void fillFromDetailItem() {
        this.focusTextColor = SkinResourcesUtils.getColor(2131493780);
        if (this.dataItem != null) {
            if ((this.dataItem.mDate != null) && (this.dateText != null)) {
                // The date label shows the record's date text as it is, replacing what
                // updateDateText wrote from the parsed fields.
                this.dateText.setText(this.dataItem.mDate.toString());
            }
            if (this.directionText != null) {
                // The label is written as literal text, the same strings that submit and saveRates
                // compare against to rebuild the deal.
                if ("buy".equals(this.dataItem.mDeal) == true) {
                    this.directionText.setText("买入");
                } else if ("sell".equals(this.dataItem.mDeal) == true) {
                    this.directionText.setText("卖出");
                }
            }
            if (this.shareEdit != null) {
                // On a field that starts empty these setText calls count as ordinary edits to the
                // watchers, so the stored values go through the same cleaning as typed input.
                this.shareEdit.setText(String.valueOf(this.dataItem.mNumber));
                this.shareEdit.setTextColor(this.focusTextColor);
            }
            if ((this.dataItem != null) && (this.priceEdit != null)) {
                this.priceEdit.setText(String.valueOf(this.dataItem.mPrice));
                this.priceEdit.setTextColor(this.focusTextColor);
            }
            if (this.rateEdit != null) {
                this.rateEdit.setText(this.dataItem.mRatio);
            }
        }
    }

    /**
     * Formats the chosen date as yyyy-MM-dd: month is padded when the zero-based value is below 9
     * (January to September), day when below 10. Example: month 2, day 5 gives year-03-05; month
     * 10, day 21 gives year-11-21.
     */
    final void updateDateText() {
        if (this.dateText != null) {
            if (this.month < 9) {
                if (this.day < 10) {
                    this.dateText.setText(new StringBuilder().append(this.year).append("-").append(0)
                            .append(this.month + 1).append("-").append(0).append(this.day));
                } else {
                    this.dateText.setText(new StringBuilder().append(this.year).append("-").append(0)
                            .append(this.month + 1).append("-").append(this.day));
                }
            } else {
                if (this.day < 10) {
                    this.dateText.setText(new StringBuilder().append(this.year).append("-")
                            .append(this.month + 1).append("-").append(0).append(this.day));
                } else {
                    this.dateText.setText(new StringBuilder().append(this.year).append("-")
                            .append(this.month + 1).append("-").append(this.day));
                }
            }
        }
    }

    /**
     * The dialog and its window layout are set up once; its views are looked up and the listeners
     * set again on every show, and the rows are marked from the current direction.
     */
    final void showDirectionDialog() {
        if (this.directionDialog == null) {
            this.directionDialog = new Dialog(this, R.style.ActionSheetDialog);
            this.directionDialog.getWindow().setContentView(R.layout.action_sheet_main);
            WindowManager.LayoutParams params = this.directionDialog.getWindow().getAttributes();
            // Anchors the sheet at the bottom centre, full width (-1 is MATCH_PARENT) with a fixed
            // height from resources; touching outside it does not close it.
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
            params.width = -1;
            params.height = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.ProfitLossActionSheetHeight);
            this.directionDialog.setCanceledOnTouchOutside(false);
        }
        this.buyText = (TextView) this.directionDialog.findViewById(R.id.buytext);
        this.sellText = (TextView) this.directionDialog.findViewById(R.id.selltext);
        this.cancelText = (TextView) this.directionDialog.findViewById(R.id.canceltext);
        this.buyCheck = (ImageView) this.directionDialog.findViewById(R.id.buycheck);
        this.sellCheck = (ImageView) this.directionDialog.findViewById(R.id.sellcheck);
        this.buyLayout = (RelativeLayout) this.directionDialog.findViewById(R.id.buyLayout);
        this.sellLayout = (RelativeLayout) this.directionDialog.findViewById(R.id.sellLayout);
        updateDirectionViews(this.direction);
        if (this.buyLayout != null) {
            this.buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fee is replaced before the direction changes, even when buy was already
                    // selected.
                    setRateFromPrefs(true);
                    direction = buyDirection;
                    setDirectionText(true);
                    directionDialog.dismiss();
                }
            });
        }
        if (this.sellLayout != null) {
            this.sellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRateFromPrefs(false);
                    direction = sellDirection;
                    setDirectionText(false);
                    directionDialog.dismiss();
                }
            });
        }
        if (this.cancelText != null) {
            this.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    directionDialog.dismiss();
                }
            });
        }
        TPShowDialogHelper.show(this.directionDialog);
    }

    /**
     * The chosen row (sell when dir is sellDirection, buy otherwise) gets defaultTextColor and a
     * visible tick, the other row selectedTextColor and a hidden tick. Views that are still null
     * are skipped.
     */
    private void updateDirectionViews(int dir) {
        if (dir == this.sellDirection) {
            if (this.sellText != null) {
                this.sellText.setTextColor(defaultTextColor);
            }
            if (this.sellCheck != null) {
                this.sellCheck.setVisibility(View.VISIBLE);
            }
            if (this.buyText != null) {
                this.buyText.setTextColor(selectedTextColor);
            }
            if (this.buyCheck != null) {
                this.buyCheck.setVisibility(View.GONE);
            }
        } else {
            if (this.buyText != null) {
                this.buyText.setTextColor(defaultTextColor);
            }
            if (this.buyCheck != null) {
                this.buyCheck.setVisibility(View.VISIBLE);
            }
            if (this.sellText != null) {
                this.sellText.setTextColor(selectedTextColor);
            }
            if (this.sellCheck != null) {
                this.sellCheck.setVisibility(View.GONE);
            }
        }
    }

    //检测股数是否有效
    private boolean isValidShareCount(String shareCount) {
        // Accepts only digit strings that start with 1-9, so leading zeros, signs, decimals and
        // the empty string all fail.
        Pattern pattern = Pattern.compile("[1-9]{1}[0-9]*");
        Matcher matcher = pattern.matcher(shareCount);
        return matcher.matches();
    }

    private void showToast(String message) {
        if (this.rootLayout != null) {
            // No toast is shown until rootLayout has been found.
            TPToast.showToast(this.rootLayout, message, 2.0F, -3);
        }
    }

    /**
     * The user cannot cancel this dialog; it is closed only through dismissProgressDialog, which
     * also drops it so that the next call builds a new one.
     */
    private void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = CustomProgressDialog.createDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.isloading));
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.show();
    }

    private void dismissProgressDialog() {
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
    }

    private void setDirectionText(boolean isBuy) {
        if (this.directionText != null) {
            if (isBuy) {
                this.directionText.setText("买入");
            } else {
                this.directionText.setText("卖出");
            }
        }
    }

    /**
     * Builds a record from the form and sends it. The direction comes from the displayed label,
     * and a label matching neither string sends an empty deal. Checks run in order: empty shares,
     * empty price, shares that parse to 0 or fail to parse, then a price of exactly 0.
     */
    final void submit() {
        String share = null;
        String price = null;
        String date = "";
        String deal = "";
        TPNumber priceNumber = new TPNumber();
        TPNumber feeNumber = new TPNumber();
        //股数
        if (this.shareEdit != null) {
            share = this.shareEdit.getText().toString();
        }

        //价格
        if (priceEdit != null) {
            price = priceEdit.getText().toString();
        }

        //日期
        if (dateText != null) {
            date = dateText.getText().toString();
        }

        //买卖方向
        if (directionText != null) {
            String directionString = this.directionText.getText().toString();
            if ("卖出".equals(directionString)) {
                deal = "sell";
            } else if ("买入".equals(directionString)) {
                deal = "buy";
            }
        }
        //费率
        String ratio = "0";
        if (rateEdit != null) {
            ratio = rateEdit.getText().toString();
        }
        if ((share == null) || (share.length() == 0)) {
            showAlert("您还未输入股数");
            return;
        }
        if ((price == null) || (price.length() == 0)) {
            showAlert("您还未输入价格");
            return;
        }
        int shares = 0;
        try {
            // A parse failure leaves shares at 0, which is then reported as missing shares.
            shares = Integer.parseInt(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
        priceNumber = (TPNumber) TPNumber.stringToNumber(price);
        feeNumber = (TPNumber) TPNumber.stringToNumber(ratio);
        // Both fields are non-empty at this point, so a zero here means a value of zero or, for
        // shares, text that did not parse.
        if (shares == 0) {
            showAlert("您还未输入股数");
            return;
        } else if (0.0D == priceNumber.doubleValue) {
            showAlert("您还未输入价格");
            return;
        }
        // A new record takes the current time in milliseconds as its key; an edit keeps the
        // record's mID.
        long then = System.currentTimeMillis();
        showProgressDialog();
        DetailDataItem newDataItem;
        if (this.dataItem != null) {
            String newkey = dataItem.mID;
            // Every value is sent as a string: shares as the parsed int, price and fee as TPNumber
            // text rather than the raw field text.
            newDataItem = new DetailDataItem(newkey, date, deal, "" + shares, priceNumber.toString(), feeNumber.toString());
            this.requestId = ProfitLossCallCenter.getInstance().updateOperation(this.groupId, this.stockData, newDataItem, this);
            // A return of -1 is handled as no request sent, so the progress dialog is closed here
            // instead of in onOperateResult.
            if (this.requestId == -1) {
                dismissProgressDialog();
            }
        } else {
            String newkey = String.valueOf(then);
            newDataItem = new DetailDataItem(newkey, date, deal, "" + shares, priceNumber.toString(), feeNumber.toString());
            this.requestId = ProfitLossCallCenter.getInstance().addOperation(this.groupId, this.stockData, newDataItem, this);
            if (this.requestId == -1) {
                dismissProgressDialog();
            }
        }
    }

    /**
     * Single-button alert: its left button closes it, and touching outside it does nothing.
     */
    protected void showAlert(String msg) {
        final CommonAlertDialog dialog = new CommonAlertDialog(this, "提示", msg, getResources().getString(R.string.sure_symbol), null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                dialog.closeDialog();
            }

            @Override
            public void dialogRightListener() {
            }
        });
        dialog.showDialog();
    }

    /**
     * Returns early when the input method reports no active view; shareEdit's window token stands
     * for the whole activity window.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive()) {
            return;
        }
        if (this.shareEdit != null) {
            imm.hideSoftInputFromWindow(shareEdit.getWindowToken(), 0);
        }
    }

    /**
     * Always returns result code 256; the extra tells the caller whether a save succeeded during
     * this visit.
     */
    final void finishWithResult() {
        hideKeyboard();
        Intent i = new Intent();
        i.putExtra(this.isNeedRefreshDataKey, this.needRefreshData);
        TPActivityHelper.closeActivityWithResult(this, resultCode, i);
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed so they are not left attached to a destroyed activity's
        // window, and the last request is cancelled by requestId.
        if ((this.datePickerDialog != null) && (this.datePickerDialog.isShowing())) {
            this.datePickerDialog.dismiss();
            this.datePickerDialog = null;
        }
        if ((this.directionDialog != null) && (this.directionDialog.isShowing())) {
            this.directionDialog.dismiss();
            this.directionDialog = null;
        }
        ProfitLossCallCenter.getInstance().cancelRequest(this.requestId);

        this.dataItem = null;
        this.stockData = null;
        super.onDestroy();
    }

    /**
     * Rejects a date later than lastTradeTime by comparing year, then 1-based month, then day, and
     * keeps the old date. Example: with last trade month 3 day 15, picking monthParam 2 day 16 in
     * the same year is refused, while day 15 is accepted. With no lastTradeTime any date is taken.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int yearParam, int monthParam, int dayParam) {
            if (lastTradeTime != null) {
                // 不得晚于最后交易日
                if (yearParam > lastTradeTime.year || (yearParam == lastTradeTime.year && monthParam + 1 > lastTradeTime.month) || (yearParam == lastTradeTime.year && monthParam + 1 == lastTradeTime.month && dayParam > lastTradeTime.day)) {
                    showToast("选择日期不得晚于最后交易日");
                    return;
                }
            }
            year = yearParam;
            month = monthParam;
            day = dayParam;
            updateDateText();
        }
    };

    @Override
    public void onOperateResult(int requestId, int resultCode, int requestType, int result) {
        // The progress dialog is closed for any result. On success both request types refresh the
        // groups, set the refresh flag, close the page and save the fee; failure codes only show a
        // toast and keep the page open.
        dismissProgressDialog();
        ProfitLossCallCenter aCenter = ProfitLossCallCenter.getInstance();
        // 258: 添加操作
        if (requestType == 258) {
            if (result == 0) {
                MyGroupsLogic.INSTANCE.refreshGroupAll();
                this.needRefreshData = true;
                finishWithResult();
                // saveRates runs after finishWithResult has been called and reads the fee and
                // direction label still held by the form.
                saveRates();
            } else if (-109 == result) {
                showToast("添加失败，持仓不能为负数");
            } else if (-111 == result) {
                showToast("盈亏记录已达上限");
            } else if (-112 == result) {
                showToast("盈亏记录不存在");
            } else {
                showToast("添加失败");
            }
        }
        // 259: 更新操作
        if (requestType == 259) {
            // Update results mirror the add results, each with its own failure toast.
            if (result == 0) {
                MyGroupsLogic.INSTANCE.refreshGroupAll();
                this.needRefreshData = true;
                finishWithResult();
                saveRates();
            } else if (-109 == result) {
                showToast("更新失败，持仓不能为负数");
            } else if (-111 == result) {
                showToast("盈亏记录已达上限");
            } else if (-112 == result) {
                showToast("盈亏记录不存在");
            } else {
                showToast("更新失败");
            }
        }
    }

    @Override
    public void onKeyboardShown() {
        // 0, 1 and 2 select the share, price and fee field for KeyboardShownRunnable; -1 when none
        // has focus, which makes it only scroll.
        int passThroughValue = -1;
        if (shareEdit.hasFocus()) {
            passThroughValue = 0;
        } else if (priceEdit.hasFocus()) {
            passThroughValue = 1;
        } else if (rateEdit.hasFocus()) {
            passThroughValue = 2;
        }
        // Posted rather than run here, so the scroll and the focus change happen after this
        // callback returns, on this thread's message queue.
        Handler mHandler = new Handler();
        mHandler.post(new KeyboardShownRunnable(this, passThroughValue));
    }

    @Override
    public void onKeyboardHidden() {

    }

    /**
     * Stores the fee text under a key for the market and direction, which setDefaultRate and
     * setRateFromPrefs read back. isBuy starts false, so a label that is neither buy nor sell
     * saves a sell rate; an empty field is stored as the empty string.
     */
    public void saveRates() {
        boolean isBuy = false;
        if (directionText != null) {
            String directionString = directionText.getText().toString();
            if ("卖出".equals(directionString)) {
                isBuy = false;
            } else if ("买入".equals(directionString)) {
                isBuy = true;
            }
        }
        String ratio = "0";
        if (rateEdit != null) {
            ratio = rateEdit.getText().toString();
        }
        if (isBuy) {
            if ((marketType == marketAShare) || (marketType == marketHszq)) {
                // commit writes synchronously, and its boolean result is ignored.
                PConfiguration.sSharedPreferences.edit().putString("hsbuyrate", ratio).commit();
            } else if (marketType == marketHongKong) {
                PConfiguration.sSharedPreferences.edit().putString("hkbuyrate", ratio).commit();
            } else if (marketType == marketUs) {
                PConfiguration.sSharedPreferences.edit().putString("usbuyrate", ratio).commit();
            }
        } else {
            if ((marketType == marketAShare) || (marketType == marketHszq)) {
                PConfiguration.sSharedPreferences.edit().putString("hssellrate", ratio).commit();
            } else if (marketType == marketHongKong) {
                PConfiguration.sSharedPreferences.edit().putString("hksellrate", ratio).commit();
            } else if (marketType == marketUs) {
                PConfiguration.sSharedPreferences.edit().putString("ussellrate", ratio).commit();
            }
        }
    }

}
