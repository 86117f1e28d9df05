/*
 * Runs the screen for adding or editing a profit-and-loss note for one stock. It reads the record,
 * edit flag, stock and source flag from the launching intent, builds its views, then creates an
 * IAddProfitLossPresenter from those values. User actions go to that presenter: the stepper
 * images, trade buttons, typed price, share count and rate, the date picker and the stock picked
 * in search. The presenter answers through the IAddProfitLossView callbacks, which fill fields,
 * show quotes, totals and holdings, toggle loading and close the screen. Three text watchers
 * normalise each input field before forwarding it, and put the previous text back when a rule
 * fails. The shared stockData field starts from the intent, is replaced by the first live quote,
 * and decides the US-specific rate label and hint.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.common.utils.CommonAlertDialogRightOK;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.v2.data.HistoryProfitLossQuote;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossRecord;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.widget.MyDatePickerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import me.grantland.widget.AutofitTextView;

/**
 * Serves as the click listener for the four stepper images and both trade buttons. Every other
 * clickable view gets its own anonymous listener in initViews.
 */
public class AddProfitAndLossActivity extends TPBaseActivity implements View.OnClickListener, IAddProfitLossView {
    /**
     * initIntentData reads these same keys as string literals, not through the constants. Changing
     * a value here without changing the literal there breaks the hand-off.
     */
    public static final String INTENT_KEY_BASE_STOCK_DATA = "BaseStockData";
    public static final String INTENT_KEY_EDIT_TYPE = "IntentEditType";
    public static final String INTENT_KEY_JUMP_FROM_STOCK_DETAIL = "intent_key_jump_from_stock_detail";
    public static final String INTENT_KEY_RECORD = "ProfitLossRecord";
    private Button buyButton;
    private EditText priceEditText;
    private ImageView stockToGroupImage;
    private LinearLayout searchCloseLayout;
    private RelativeLayout searchBoxLayout;
    private TextView titleText;
    /**
     * Comes from the intent, then is overwritten with the first stock of each live quote in
     * updateQuoteFromStocks. isUSStock(stockData) picks the rate label, unit visibility and rate
     * hint.
     */
    private BaseStockData stockData;
    /**
     * Null unless the intent carries a record. Here only isBuyType is read, to choose the trade
     * button labels; the whole record goes to the presenter.
     */
    private ProfitLossRecord profitLossRecord;
    private IAddProfitLossPresenter presenter;
    private MyDatePickerDialog datePickerDialog;
    private AutofitTextView searchInputBox;
    private Button sellButton;
    private EditText amountEditText;
    private LinearLayout quoteLayout;
    private TextView timeText;
    private AutofitTextView searchEditText;
    private EditText rateEditText;
    private LinearLayout totalRateLayout;
    private TextView rateLabel;
    private AutofitTextView quoteTitleText;
    private LinearLayout autoAddLayout;
    private TextView rateUnitText;
    private AutofitTextView quoteInfo2Text;
    private AutofitTextView quoteInfo3Text;
    private AutofitTextView quoteInfo4Text;
    private AutofitTextView totalRateText;
    private AutofitTextView canSellText;
    /**
     * Rebuilt on every showSaveDialog call, so only the most recent dialog is referenced.
     */
    private CommonAlertDialogRightOK exitDialog = null;
    /**
     * Chooses the title, which of the two stock-name views is visible, and which of them receives
     * the stock name when a quote arrives.
     */
    private boolean isEditMode = false;
    private boolean jumpFromStockDetail = false;
    /**
     * Android passes year, zero-based month and day of month. The presenter turns them into
     * display text. The listener does nothing if the presenter or the time view is missing.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
            if (AddProfitAndLossActivity.this.presenter == null || AddProfitAndLossActivity.this.timeText == null) {
                return;
            }
            AddProfitAndLossActivity.this.timeText.setText(AddProfitAndLossActivity.this.presenter.formatDate(i, i2, i3));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_profitloss);
        // Intent data must be read before initViews, because initTitleAndButtons reads isEditMode
        // and profitLossRecord. The presenter is built last, from the same fields.
        initIntentData();
        initViews();
        this.presenter = new AddProfitLossPresenterImpl(this, this.profitLossRecord, this.isEditMode, this.stockData, this.jumpFromStockDetail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the exit dialog; no dismiss call is made here.
        if (this.exitDialog != null) {
            this.exitDialog = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key goes through handleBack so unsaved edits prompt first.
        // The event is consumed only in that case.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            handleBack();
            ret = true;
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // jumpToSearch is the only launch for a result in this class, and only request code 1 is
        // handled. Any other code is logged and ignored.
        if (requestCode != 1) {
            QLog.dd("AddProfitAndLoss", "onActivityResult miss none requestCode:" + requestCode);
            return;
        }
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras().getBundle("search_profit_loss_bundle_key");
        if (bundle == null) {
            return;
        }
        // The search screen returns a list, but only its first stock is passed to the presenter. A
        // missing or empty list is ignored without any feedback.
        ArrayList<BaseStockData> baseStockDataList = (ArrayList) bundle.getSerializable("search_profit_loss_stock_code");
        if (baseStockDataList == null || baseStockDataList.size() <= 0) {
            return;
        }
        if (this.presenter != null) {
            BaseStockData stockData = baseStockDataList.get(0);
            this.presenter.addStock(stockData);
        }
    }

    @Override
    public void onClick(View view) {
        if (this.presenter == null) {
            return;
        }
        // Returns early when the presenter is null, so clicks before onCreate finishes building it
        // do nothing.
        switch (view.getId()) {
            case R.id.buy_stock_profit_loss_btn:
                // The buy button calls setAutoAdd(true) and the sell button calls
                // setAutoAdd(false). Each then reports its own event name.
                this.presenter.setAutoAdd(true);
                CBossReporter.reportEventName("hangqing.yingkuibiji.tianjiamairu");
                return;
            case R.id.profit_loss_amount_minus_image:
                // The first argument is the same code the watchers use for that field: 1000 for
                // the share count, 1001 for the price. The second is 2002 for each minus image and
                // 2001 for each plus image.
                this.presenter.onTypeSelected(1000, 2002);
                return;
            case R.id.profit_loss_amount_plus_image:
                this.presenter.onTypeSelected(1000, 2001);
                return;
            case R.id.profit_loss_price_minus_image:
                this.presenter.onTypeSelected(1001, 2002);
                return;
            case R.id.profit_loss_price_plus_image:
                this.presenter.onTypeSelected(1001, 2001);
                return;
            case R.id.sell_stock_profit_loss_btn:
                this.presenter.setAutoAdd(false);
                CBossReporter.reportEventName("hangqing.yingkuibiji.tianjiamaichu");
                return;
            default:
                return;
        }
    }

    @Override
    public void getQuoteComplete(ArrayList<PortfolioStockData> arrayList, HistoryProfitLossQuote historyProfitLossQuote, boolean isHistory) {
        if (isHistory) {
            updateQuoteFromHistory(historyProfitLossQuote);
        } else {
            updateQuoteFromStocks(arrayList);
        }
    }

    @Override
    public void onChangeProfitLossInfo(int amount, double price, double rate, int decimalScale) {
        String priceStr;
        // Setting these fields fires their text watchers. When a field held text before, the
        // watcher sees a full replacement and only moves the cursor, so these values are not sent
        // back to the presenter.
        EditText editText = this.amountEditText;
        if (editText != null) {
            editText.setText(String.valueOf(amount));
        }
        EditText editText2 = this.priceEditText;
        if (editText2 != null) {
            try {
                // The price goes through its String form so scale() counts the digits actually
                // shown. For 12.5 with decimalScale 3, scale 1 is below 3, so setScaleStr formats
                // it. For 12.345 with decimalScale 2, scale 3 is not below 2, so "12.345" is kept
                // unrounded.
                BigDecimal bigPrice = new BigDecimal(String.valueOf(price));
                if (bigPrice.scale() < decimalScale) {
                    priceStr = NumberUtil.setScaleStr(price, decimalScale);
                } else {
                    priceStr = String.valueOf(price);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                priceStr = "";
            }
            editText2.setText(priceStr);
        }
        TextView textView = this.rateUnitText;
        if (textView != null && this.rateLabel != null) {
            // US stocks hide the rate unit and use a different rate label; every other stock shows
            // the unit and the shared label.
            if (isUSStock(this.stockData)) {
                this.rateUnitText.setVisibility(View.GONE);
                this.rateLabel.setText(getResources().getString(R.string.add_profit_loss_rate_us_text));
            } else {
                this.rateUnitText.setVisibility(View.VISIBLE);
                this.rateLabel.setText(getResources().getString(R.string.add_profit_loss_rate_hs_hk_text));
            }
        }
        EditText editText3 = this.rateEditText;
        if (editText3 != null) {
            // A rate of -1.0 means there is no rate. The field is then cleared and shows a hint:
            // the presenter's date text, or a fixed resource string when there is no presenter.
            if (rate != -1.0d) {
                editText3.setText(String.valueOf(rate));
                return;
            }
            editText3.setText("");
            IAddProfitLossPresenter iAddProfitLossPresenter = this.presenter;
            if (iAddProfitLossPresenter != null) {
                this.rateEditText.setHint(iAddProfitLossPresenter.getDateText());
            } else {
                this.rateEditText.setHint(getResources().getString(R.string.add_profit_loss_rate_hint_text));
            }
        }
    }

    @Override
    public void setDefaultDate(String tradeTimeStr) {
        TextView textView = this.timeText;
        if (textView != null) {
            textView.setText(tradeTimeStr);
        }
    }

    @Override
    public void showCommonToastStr(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showTotalRateView(String totalRateStr, boolean isBuy) {
        // The flag enables both trade buttons or disables both; it does not pick one of them.
        setTradeButtonsEnabled(isBuy);
        LinearLayout linearLayout = this.totalRateLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        if (this.totalRateText != null) {
            // The total layout is made visible even when the text view is missing. The given text
            // is appended after a fixed prefix from resources.
            totalRateStr = getResources().getString(R.string.profit_loss_total_tate_text) + totalRateStr;
            this.totalRateText.setText(totalRateStr);
        }
    }

    @Override
    public void showLoadingOperation(boolean needReturnToRefresh) {
        // True shows the shared loading indicator with an empty message; false dismisses it.
        if (needReturnToRefresh) {
            showCommonLoading("");
        } else {
            dissmissCommonLoading();
        }
    }

    @Override
    public void showHoldingSell(boolean needShow, int count) {
        // Nothing happens without the count view, not even showing the total layout.
        if (this.canSellText == null) {
            return;
        }
        if (needShow) {
            LinearLayout linearLayout = this.totalRateLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            this.canSellText.setVisibility(View.VISIBLE);
            // Only the trailing count and unit are colored. For a count of 500 the suffix "500股"
            // is 4 characters, so the span covers the last 4 characters.
            String holdingSellStr = (getResources().getString(R.string.profit_loss_total_tate_can_sell) + "  " + count) + "股";
            int firstSetLength = (count + "股").length();
            SpannableString spanStr = new SpannableString(holdingSellStr);
            spanStr.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.profit_loss_total_tate_can_sell_text_color)), spanStr.length() - firstSetLength, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.canSellText.setText(spanStr);
            return;
        }
        this.canSellText.setVisibility(View.GONE);
    }

    @Override
    public void exitActivity(boolean needJumpStockProfitLossSummary, BaseStockData stockData) {
        // Opening the summary screen is optional, but this activity is closed in every case.
        if (needJumpStockProfitLossSummary) {
            // The stock is looked up in the local database before being packed. The summary screen
            // receives a one-element list with index 0.
            SmartDBDataModel.shared().queryStockInfoInDB(stockData);
            ArrayList<BaseStockData> baseStockDatas = new ArrayList<>();
            baseStockDatas.add(stockData);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BaseStockDataList", baseStockDatas);
            bundle.putInt("BaseStockDataIndex", 0);
            TPActivityHelper.showActivity(this, StockProfitLossSummaryActivity.class, bundle);
        }
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void showAutoAddLayout(boolean isGroup, boolean isSelected) {
        // Group mode hides the auto-add row. Otherwise the row is shown and the image background
        // reflects isSelected. Nothing changes if either view is missing.
        if (isGroup) {
            LinearLayout linearLayout = this.autoAddLayout;
            if (linearLayout == null || this.stockToGroupImage == null) {
                return;
            }
            linearLayout.setVisibility(View.GONE);
            return;
        }
        LinearLayout linearLayout2 = this.autoAddLayout;
        if (linearLayout2 == null || this.stockToGroupImage == null) {
            return;
        }
        linearLayout2.setVisibility(View.VISIBLE);
        if (isSelected) {
            this.stockToGroupImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_profit_loss_stock_to_group_image_selected));
        } else {
            this.stockToGroupImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_profit_loss_stock_to_group_image_un_selected));
        }
    }

    private void initIntentData() {
        // Each value is read only when its key is present. Otherwise the record and stock stay
        // null and both flags stay false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ProfitLossRecord")) {
            this.profitLossRecord = (ProfitLossRecord) bundle.getSerializable("ProfitLossRecord");
        }
        if (bundle != null && bundle.containsKey("IntentEditType")) {
            this.isEditMode = bundle.getBoolean("IntentEditType");
        }
        if (bundle != null && bundle.containsKey("BaseStockData")) {
            this.stockData = (BaseStockData) bundle.getSerializable("BaseStockData");
        }
        if (bundle != null && bundle.containsKey("intent_key_jump_from_stock_detail")) {
            this.jumpFromStockDetail = bundle.getBoolean("intent_key_jump_from_stock_detail");
        }
    }

    private void initViews() {
        // Views are found first, then listeners are attached. initEditTexts and
        // initTitleAndButtons run last because they use the fields assigned here.
        ImageView backBtn = (ImageView) findViewById(R.id.add_profit_loss_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddProfitAndLossActivity.this.handleBack();
            }
        });
        this.titleText = (TextView) findViewById(R.id.add_profit_loss_activity_title);
        this.searchBoxLayout = (RelativeLayout) findViewById(R.id.search_box_layout);
        this.searchBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddProfitAndLossActivity.this.jumpToSearch();
            }
        });
        this.searchEditText = (AutofitTextView) findViewById(R.id.profit_loss_box_search_input_edit_tex);
        this.searchInputBox = (AutofitTextView) findViewById(R.id.profit_loss_box_search_input_box);
        showSearchHint();
        this.searchCloseLayout = (LinearLayout) findViewById(R.id.add_profit_loss_search_bar_close_button);
        this.searchCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the stock sets the hint text back, hides the close button, disables
                // both trade buttons, opens search again and asks the presenter to reset.
                AddProfitAndLossActivity.this.searchInputBox.setTextSize(14.0f);
                AddProfitAndLossActivity.this.searchInputBox.setText(AddProfitAndLossActivity.this.getResources().getString(R.string.add_profit_loss_search_hint_text));
                AddProfitAndLossActivity.this.searchCloseLayout.setVisibility(View.GONE);
                AddProfitAndLossActivity.this.setTradeButtonsEnabled(false);
                AddProfitAndLossActivity.this.jumpToSearch();
                if (AddProfitAndLossActivity.this.presenter != null) {
                    AddProfitAndLossActivity.this.presenter.reset();
                }
            }
        });
        this.quoteLayout = (LinearLayout) findViewById(R.id.profit_loss_quote_layout);
        this.quoteTitleText = (AutofitTextView) findViewById(R.id.profit_loss_quote_text);
        this.quoteInfo2Text = (AutofitTextView) findViewById(R.id.current_stock_quote_info2);
        this.quoteInfo3Text = (AutofitTextView) findViewById(R.id.current_stock_quote_info3);
        this.quoteInfo4Text = (AutofitTextView) findViewById(R.id.current_stock_quote_info4);
        LinearLayout tradeTimeRelativeLayout = (LinearLayout) findViewById(R.id.profit_loss_trade_time_relative);
        tradeTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter supplies [year, zero-based month, day] arrays for the preselected
                // date and for the upper limit. A malformed array of any length other than 3 stops
                // the dialog from opening.
                int[] calendar = AddProfitAndLossActivity.this.presenter.getSellDateParts();
                if (calendar.length != 3) {
                    return;
                }
                int[] todayCalendar = AddProfitAndLossActivity.this.presenter.getCurrentDateParts();
                if (todayCalendar.length != 3) {
                    return;
                }
                // The dialog is created once and reused. Later clicks only move its selected date
                // to the presenter's current value.
                if (AddProfitAndLossActivity.this.datePickerDialog == null) {
                    AddProfitAndLossActivity.this.datePickerDialog = new MyDatePickerDialog(v.getContext(), R.style.DatePickerThemeDialog, AddProfitAndLossActivity.this.dateSetListener, calendar[0], calendar[1], calendar[2]);
                } else {
                    AddProfitAndLossActivity.this.datePickerDialog.updateDate(calendar[0], calendar[1], calendar[2]);
                }
                // An all-zero "today" array falls back to the device clock as the latest
                // selectable date.
                if (AddProfitAndLossActivity.this.isEmptyDate(todayCalendar)) {
                    Date currentDate = new Date();
                    AddProfitAndLossActivity.this.datePickerDialog.getDatePicker().setMaxDate(currentDate.getTime());
                } else {
                    Calendar todayAlarm = Calendar.getInstance();
                    // Calendar.set takes a zero-based month, like DatePickerDialog, so both arrays
                    // must use that convention. The time of day stays the current time from
                    // getInstance.
                    todayAlarm.set(todayCalendar[0], todayCalendar[1], todayCalendar[2]);
                    AddProfitAndLossActivity.this.datePickerDialog.getDatePicker().setMaxDate(todayAlarm.getTimeInMillis());
                }
                AddProfitAndLossActivity.this.datePickerDialog.setCancelable(true);
                AddProfitAndLossActivity.this.datePickerDialog.setTitle("交易时间");
                TPShowDialogHelper.show(AddProfitAndLossActivity.this.datePickerDialog);
            }
        });
        this.timeText = (TextView) findViewById(R.id.profit_loss_time_search_view);
        ImageView priceMinusImage = (ImageView) findViewById(R.id.profit_loss_price_minus_image);
        priceMinusImage.setOnClickListener(this);
        ImageView priceAddImage = (ImageView) findViewById(R.id.profit_loss_price_plus_image);
        priceAddImage.setOnClickListener(this);
        this.priceEditText = (EditText) findViewById(R.id.profit_loss_price_text);
        ImageView stockMinusImage = (ImageView) findViewById(R.id.profit_loss_amount_minus_image);
        stockMinusImage.setOnClickListener(this);
        ImageView stockAddImage = (ImageView) findViewById(R.id.profit_loss_amount_plus_image);
        stockAddImage.setOnClickListener(this);
        this.amountEditText = (EditText) findViewById(R.id.profit_loss_amount_text);
        this.rateLabel = (TextView) findViewById(R.id.profit_loss_rate_text_label);
        this.rateEditText = (EditText) findViewById(R.id.profit_loss_rate_text);
        this.rateUnitText = (TextView) findViewById(R.id.profit_loss_rate_unit_text);
        this.totalRateLayout = (LinearLayout) findViewById(R.id.profit_loss_total_tate_layout);
        this.totalRateText = (AutofitTextView) findViewById(R.id.profit_loss_total_tate_text);
        this.canSellText = (AutofitTextView) findViewById(R.id.profit_loss_total_can_sell_Text);
        this.buyButton = (Button) findViewById(R.id.buy_stock_profit_loss_btn);
        this.sellButton = (Button) findViewById(R.id.sell_stock_profit_loss_btn);
        this.buyButton.setOnClickListener(this);
        this.sellButton.setOnClickListener(this);
        this.autoAddLayout = (LinearLayout) findViewById(R.id.add_profit_loss_stock_to_group_layout);
        this.stockToGroupImage = (ImageView) findViewById(R.id.add_profit_loss_stock_to_group_image);
        // Tapping the auto-add image asks the presenter to load a quote. showAutoAddLayout later
        // sets the selected or unselected image.
        this.stockToGroupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AddProfitAndLossActivity.this.presenter != null) {
                    AddProfitAndLossActivity.this.presenter.loadQuote();
                }
            }
        });
        initEditTexts();
        initTitleAndButtons();
    }

    /**
     * True only for a non-null array of length 3 whose parts are all 0. For example, [0,0,0] gives
     * true, while [2020,0,1], null and [0,0] give false.
     */
    private boolean isEmptyDate(int[] todayNewStamp) {
        return (todayNewStamp == null || todayNewStamp.length != 3 || todayNewStamp[0] != 0 || todayNewStamp[1] != 0 || todayNewStamp[2] != 0) ? false : true;
    }

    /**
     * This is the unselected look: hint text, hint color and size 14. showSearchStockStyle
     * switches to the main color and size 16 once a stock is shown.
     */
    private void showSearchHint() {
        AutofitTextView autofitTextView = this.searchInputBox;
        if (autofitTextView == null) {
            return;
        }
        autofitTextView.setText(getResources().getString(R.string.add_profit_loss_search_hint_text));
        this.searchInputBox.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_search_box_search_text_hint_color));
        this.searchInputBox.setTextSize(14.0f);
    }

    private void showSearchStockStyle() {
        AutofitTextView autofitTextView = this.searchInputBox;
        if (autofitTextView == null) {
            return;
        }
        autofitTextView.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_main_text_color));
        this.searchInputBox.setTextSize(16.0f);
    }

    /**
     * Both buttons are switched together, each with matching text color and background drawable.
     */
    private void setTradeButtonsEnabled(boolean isBuy) {
        if (isBuy) {
            this.buyButton.setEnabled(true);
            this.buyButton.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_button_buy_select_text_color));
            this.buyButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_profit_loss_button_buy_select_shape_bg));
            this.sellButton.setEnabled(true);
            this.sellButton.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_button_sell_select_text_color));
            this.sellButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_profit_loss_button_sell_select_shape_bg));
            return;
        }
        this.buyButton.setEnabled(false);
        this.buyButton.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_button_buy_un_select_text_color));
        this.buyButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_profit_loss_button_buy_un_select_shape_bg));
        this.sellButton.setEnabled(false);
        this.sellButton.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_button_sell_un_select_text_color));
        this.sellButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_profit_loss_button_sell_un_select_shape_bg));
    }

    private void handleBack() {
        IAddProfitLossPresenter iAddProfitLossPresenter = this.presenter;
        // The save prompt appears only when the presenter reports auto-add enabled. Otherwise the
        // screen closes at once.
        if (iAddProfitLossPresenter != null && iAddProfitLossPresenter.isAutoAddEnabled()) {
            showSaveDialog();
        } else {
            TPActivityHelper.closeActivity(this);
        }
    }

    private void showSaveDialog() {
        this.exitDialog = null;
        // The left button closes without saving. The right button submits through the presenter,
        // then closes. Touching outside the dialog does not cancel it.
        this.exitDialog = new CommonAlertDialogRightOK(this, "", "是否保存当前修改", "退出", "保存");
        this.exitDialog.setCanceledOnTouchOutside(false);
        this.exitDialog.setOnDiaLogClickListener(new CommonAlertDialogRightOK.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                TPActivityHelper.closeActivity(AddProfitAndLossActivity.this);
            }

            @Override
            public void dialogRightListener() {
                if (AddProfitAndLossActivity.this.presenter != null) {
                    AddProfitAndLossActivity.this.presenter.onSubmit();
                }
                TPActivityHelper.closeActivity(AddProfitAndLossActivity.this);
            }
        });
        this.exitDialog.showDialog();
    }

    /**
     * Needs at least one digit and nothing else. "0" and "0012" match, while "", "1.5" and "-3" do
     * not.
     */
    private boolean isDigits(String stockStr) {
        return Pattern.compile("[0-9]{1}[0-9]*").matcher(stockStr).matches();
    }

    private void initTitleAndButtons() {
        // Edit mode shows the fixed name view and hides the tappable search box. Add mode does the
        // reverse, so only add mode can open search from the box.
        if (this.isEditMode) {
            TextView textView = this.titleText;
            if (textView != null) {
                textView.setText("修改盈亏笔记");
            }
            this.searchEditText.setVisibility(View.VISIBLE);
            this.searchBoxLayout.setVisibility(View.GONE);
        } else {
            TextView textView2 = this.titleText;
            if (textView2 != null) {
                textView2.setText("添加盈亏笔记");
            }
            this.searchEditText.setVisibility(View.GONE);
            this.searchBoxLayout.setVisibility(View.VISIBLE);
        }
        ProfitLossRecord profitLossRecord = this.profitLossRecord;
        // Without a record, the buttons keep their labels from the layout. With a record,
        // isBuyType picks one of two label pairs.
        if (profitLossRecord != null) {
            if (profitLossRecord.isBuyType) {
                this.buyButton.setText(getResources().getString(R.string.add_profit_loss_button_edit_buy_type_buy_text));
                this.sellButton.setText(getResources().getString(R.string.add_profit_loss_button_edit_buy_type_sell_text));
            } else {
                this.buyButton.setText(getResources().getString(R.string.add_profit_loss_button_edit_sell_type_buy_text));
                this.sellButton.setText(getResources().getString(R.string.add_profit_loss_button_edit_sell_type_sell_text));
            }
        }
    }

    private void jumpToSearch() {
        // Opens the stock search. Its result comes back through onActivityResult, which accepts
        // only request code 1.
        TPActivityHelper.showActivityForResult(this, SearchProfitLossStockActivity.class, "", new Bundle(), 110, 110, 1);
    }

    private void updateQuoteFromStocks(ArrayList<PortfolioStockData> data) {
        if (data != null && data.size() > 0) {
            // Only the first stock is used. It becomes the activity's stockData, so later US
            // checks follow the quoted stock.
            PortfolioStockData stockData = data.get(0);
            this.stockData = stockData;
            // This only switches to the US label. The non-US label is restored in
            // onChangeProfitLossInfo.
            if (isUSStock(stockData)) {
                TextView textView = this.rateUnitText;
                if (textView != null && this.rateLabel != null) {
                    textView.setVisibility(View.GONE);
                    this.rateLabel.setText(getResources().getString(R.string.add_profit_loss_rate_us_text));
                }
            }
            // The name goes to whichever name view initTitleAndButtons made visible. The close
            // button appears only when a name is shown.
            if (this.searchInputBox != null && stockData != null && !TextUtils.isEmpty(stockData.mStockName)) {
                if (this.isEditMode) {
                    this.searchEditText.setText(stockData.mStockName);
                } else {
                    this.searchInputBox.setText(stockData.mStockName);
                }
                this.searchCloseLayout.setVisibility(View.VISIBLE);
            } else {
                this.searchCloseLayout.setVisibility(View.GONE);
            }
            if (stockData == null) {
                return;
            }
            showSearchStockStyle();
            LinearLayout linearLayout = this.quoteLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            AutofitTextView autofitTextView = this.quoteTitleText;
            if (autofitTextView != null) {
                autofitTextView.setText("最新价");
            }
            try {
                // Price and change use getDecimalScale. A US stock at 0.85 gets 3 places, while
                // the same stock at 12.3 gets 2.
                String latestPriceStr = NumberUtil.setScaleStr(stockData.mStockPrice.doubleValue, getDecimalScale(stockData, stockData.mStockPrice.doubleValue));
                AutofitTextView autofitTextView2 = this.quoteInfo2Text;
                if (autofitTextView2 != null) {
                    autofitTextView2.setText(latestPriceStr);
                    // All three values are colored by the sign of the price change, not by their
                    // own values.
                    this.quoteInfo2Text.setTextColor(TextViewUtil.getColorByValue(stockData.mStockWaveValue.doubleValue));
                }
                String zhangDieStr = NumberUtil.setScaleStr(stockData.mStockWaveValue.doubleValue, getDecimalScale(stockData, stockData.mStockWaveValue.doubleValue));
                AutofitTextView autofitTextView3 = this.quoteInfo3Text;
                if (autofitTextView3 != null) {
                    autofitTextView3.setText(zhangDieStr);
                    this.quoteInfo3Text.setTextColor(TextViewUtil.getColorByValue(stockData.mStockWaveValue.doubleValue));
                }
                String zhangDiefuStr = String.valueOf(stockData.mStockWavePercent.toStringP());
                AutofitTextView autofitTextView4 = this.quoteInfo4Text;
                if (autofitTextView4 != null) {
                    autofitTextView4.setText(zhangDiefuStr);
                    this.quoteInfo4Text.setTextColor(TextViewUtil.getColorByValue(stockData.mStockWaveValue.doubleValue));
                }
            } catch (Exception e) {
                QLog.de("AddProfitAndLoss", "getQuoteComplete: cause exception:" + e.toString());
            }
        }
    }

    /**
     * Fills the quote area with a day's high and low instead of the latest price. Unlike
     * updateQuoteFromStocks, it leaves stockData unchanged.
     */
    private void updateQuoteFromHistory(HistoryProfitLossQuote quote) {
        if (quote != null) {
            if (isUSStock(quote.getBaseStockData())) {
                TextView textView = this.rateUnitText;
                if (textView != null && this.rateLabel != null) {
                    textView.setVisibility(View.GONE);
                    this.rateLabel.setText(getResources().getString(R.string.add_profit_loss_rate_us_text));
                }
            }
            if (this.searchInputBox != null && quote.getBaseStockData() != null && !TextUtils.isEmpty(quote.getBaseStockData().mStockName)) {
                if (this.isEditMode) {
                    this.searchEditText.setText(quote.getBaseStockData().mStockName);
                } else {
                    this.searchInputBox.setText(quote.getBaseStockData().mStockName);
                }
                this.searchCloseLayout.setVisibility(View.VISIBLE);
            } else {
                this.searchCloseLayout.setVisibility(View.GONE);
            }
            showSearchStockStyle();
            LinearLayout linearLayout = this.quoteLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            AutofitTextView autofitTextView = this.quoteTitleText;
            if (autofitTextView != null) {
                autofitTextView.setText("最高价");
                this.quoteTitleText.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_main_text_color));
            }
            // In this mode quoteInfo3Text becomes the label for the low price, while
            // quoteInfo2Text and quoteInfo4Text hold the high and low values.
            AutofitTextView autofitTextView2 = this.quoteInfo3Text;
            if (autofitTextView2 != null) {
                autofitTextView2.setText("最低价");
                this.quoteInfo3Text.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_main_text_color));
            }
            // Without price data, both value views show "--" and the method stops.
            if (quote.getData() == null) {
                AutofitTextView autofitTextView3 = this.quoteInfo2Text;
                if (autofitTextView3 != null) {
                    autofitTextView3.setText("--");
                    this.quoteInfo2Text.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_main_text_color));
                }
                AutofitTextView autofitTextView4 = this.quoteInfo4Text;
                if (autofitTextView4 != null) {
                    autofitTextView4.setText("--");
                    this.quoteInfo4Text.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_main_text_color));
                    return;
                }
                return;
            }
            try {
                // Each value gets its own scale, so a US stock could show a high of 1.20 and a low
                // of 0.985.
                String highPriceStr = NumberUtil.setScaleStr(quote.getData().getHigh(), getDecimalScale(quote.getBaseStockData(), quote.getData().getHigh()));
                AutofitTextView autofitTextView5 = this.quoteInfo2Text;
                if (autofitTextView5 != null) {
                    autofitTextView5.setText(highPriceStr);
                    this.quoteInfo2Text.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_main_text_color));
                }
                String lowPriceStr = NumberUtil.setScaleStr(quote.getData().getLow(), getDecimalScale(quote.getBaseStockData(), quote.getData().getLow()));
                AutofitTextView autofitTextView6 = this.quoteInfo4Text;
                if (autofitTextView6 != null) {
                    autofitTextView6.setText(lowPriceStr);
                    this.quoteInfo4Text.setTextColor(SkinResourcesUtils.getColor(R.color.add_profit_loss_main_text_color));
                }
            } catch (Exception e) {
                QLog.de("AddProfitAndLoss", "getQuoteComplete: cause exception:" + e.toString());
            }
        }
    }

    private boolean isUSStock(BaseStockData stockData) {
        return stockData != null && stockData.isUSMarket();
    }

    /**
     * Tried in this order: HS bonds or funds get 3 places, and HK stocks get 3. US or UK stocks
     * priced below 1 get 3, and everything else gets 2, as does a null stock. For example, a UK
     * stock at 0.5 gets 3, while an HS stock at 0.5 gets 2.
     */
    private int getDecimalScale(BaseStockData stockData, double price) {
        if (stockData != null) {
            if (stockData.isHSMarket() && (stockData.isZQ() || stockData.isJJ())) {
                return 3;
            }
            if (stockData.isHKMarket()) {
                return 3;
            }
            if ((!stockData.isUSMarket() && !stockData.isUKMarket()) || price >= 1.0d) {
                return 2;
            }
            return 3;
        }
        return 2;
    }

    /**
     * The three fields share one pattern. beforeTextChanged saves the old text, and
     * afterTextChanged normalises the new text, checks its format and upper limit, and reverts to
     * the saved text on failure. It then writes back any change and reports the final text to the
     * presenter with the field's code.
     */
    private void initEditTexts() {
        EditText editText = this.priceEditText;
        if (editText != null) {
            // Long-press is turned off on each field, so only typed characters reach the watchers.
            editText.setLongClickable(false);
            this.priceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            this.priceEditText.addTextChangedListener(new TextWatcher() {
                private String previousText = "";
                // 1 when the whole text is being replaced
                private int zeroInput = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // setText on a field that held text counts as a full replacement. That
                    // includes the watcher's own write-back and presenter updates.
                    if (start == 0 && count > 0 && count == s.length()) {
                        this.zeroInput = 1;
                        this.previousText = "0";
                        return;
                    }
                    this.zeroInput = 0;
                    this.previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String sStr = s.toString();
                    // After a full replacement the text is not checked: the cursor moves to the
                    // end and the presenter is not told. Clearing the field this way disables both
                    // trade buttons.
                    if (this.zeroInput == 1) {
                        if (sStr.length() > 0) {
                            AddProfitAndLossActivity.this.priceEditText.setSelection(sStr.length());
                            return;
                        } else {
                            AddProfitAndLossActivity.this.setTradeButtonsEnabled(false);
                            return;
                        }
                    }
                    String sStr2 = s.toString();
                    // Leading zeros are stripped: "007.5" becomes "7.5" and "000" becomes "0". A
                    // leading "." then gets a zero, so ".5" becomes "0.5".
                    if (sStr2.matches("0+[0-9]*(\\.[0-9]*)?")) {
                        sStr2 = sStr2.replaceFirst("0+", "");
                        if (sStr2.length() == 0) {
                            sStr2 = "0";
                        }
                    }
                    if (sStr2.startsWith(".")) {
                        sStr2 = "0" + sStr2;
                    }
                    // At most 4 decimal places are allowed. "1.23456" shows a toast and the
                    // previous text is restored.
                    if (!sStr2.matches("[0-9]*(\\.[0-9]{0,4})?")) {
                        AddProfitAndLossActivity.this.showCommonToastStr("小数点后最多输入4位");
                        sStr2 = this.previousText;
                    }
                    try {
                        // Prices of 1,000,000 or more are refused. An unparsable string such as ""
                        // only logs the exception and is passed on unchanged.
                        double num = Double.valueOf(sStr2).doubleValue();
                        if (num >= 1000000.0d) {
                            AddProfitAndLossActivity.this.showCommonToastStr(AddProfitAndLossActivity.this.getResources().getString(R.string.add_profit_loss_price_max_str));
                            sStr2 = this.previousText;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The write-back fires the watcher again as a full replacement. That pass only
                    // moves the cursor, so the presenter hears the corrected value once, from this
                    // branch.
                    if (!sStr.equals(sStr2)) {
                        AddProfitAndLossActivity.this.priceEditText.setText(sStr2);
                        if (AddProfitAndLossActivity.this.presenter != null) {
                            AddProfitAndLossActivity.this.presenter.onInputChanged(1001, sStr2);
                            return;
                        }
                        return;
                    }
                    if (AddProfitAndLossActivity.this.presenter != null) {
                        AddProfitAndLossActivity.this.presenter.onInputChanged(1001, sStr);
                    }
                }
            });
        }
        EditText editText2 = this.amountEditText;
        if (editText2 != null) {
            editText2.setLongClickable(false);
            // Input type 2 is InputType.TYPE_CLASS_NUMBER, which brings up a digit keypad.
            this.amountEditText.setInputType(2);
            this.amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            this.amountEditText.addTextChangedListener(new TextWatcher() {
                private String previousText = "";
                // 1 when the whole text is being replaced
                private int zeroInput = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (start == 0 && count > 0 && count == s.length()) {
                        this.zeroInput = 1;
                        this.previousText = "0";
                        return;
                    }
                    this.zeroInput = 0;
                    this.previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String sStr = s.toString();
                    if (this.zeroInput == 1) {
                        if (sStr.length() > 0) {
                            AddProfitAndLossActivity.this.amountEditText.setSelection(sStr.length());
                            return;
                        } else {
                            AddProfitAndLossActivity.this.setTradeButtonsEnabled(false);
                            return;
                        }
                    }
                    String sStr2 = s.toString();
                    // Leading zeros are stripped the same way as for the price, so "0050" becomes
                    // "50" before the digit check.
                    if (sStr2.matches("0+[0-9]*(\\.[0-9]*)?")) {
                        sStr2 = sStr2.replaceFirst("0+", "");
                        if (sStr2.length() == 0) {
                            sStr2 = "0";
                        }
                    }
                    // Anything but plain digits, including a decimal point, shows a toast and
                    // restores the previous text.
                    if (!AddProfitAndLossActivity.this.isDigits(sStr2)) {
                        AddProfitAndLossActivity.this.showCommonToastStr("股数必须是正整数");
                        sStr2 = this.previousText;
                    }
                    try {
                        // Share counts of 100,000,000 or more are refused with a toast.
                        double num = Double.valueOf(sStr2).doubleValue();
                        if (num >= 1.0E8d) {
                            AddProfitAndLossActivity.this.showCommonToastStr(AddProfitAndLossActivity.this.getResources().getString(R.string.add_profit_loss_amount_max_str));
                            sStr2 = this.previousText;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!sStr.equals(sStr2)) {
                        AddProfitAndLossActivity.this.amountEditText.setText(sStr2);
                        if (AddProfitAndLossActivity.this.presenter != null) {
                            AddProfitAndLossActivity.this.presenter.onInputChanged(1000, sStr2);
                            return;
                        }
                        return;
                    }
                    if (AddProfitAndLossActivity.this.presenter != null) {
                        AddProfitAndLossActivity.this.presenter.onInputChanged(1000, sStr);
                    }
                }
            });
        }
        EditText editText3 = this.rateEditText;
        if (editText3 != null) {
            editText3.setLongClickable(false);
            this.rateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus the hint changes: US stocks get one text and other stocks another.
                    // This replaces any hint set by onChangeProfitLossInfo.
                    if (hasFocus) {
                        String hint = AddProfitAndLossActivity.this.isUSStock(AddProfitAndLossActivity.this.stockData) ? "输入费用" : "输入费率";
                        AddProfitAndLossActivity.this.rateEditText.setHint(hint);
                    }
                }
            });
            this.rateEditText.addTextChangedListener(new TextWatcher() {
                private String previousText = "";
                // 1 when the whole text is being replaced
                private int zeroInput = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (start == 0 && count > 0 && count == s.length()) {
                        this.zeroInput = 1;
                        this.previousText = "0";
                        return;
                    }
                    this.zeroInput = 0;
                    this.previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String sStr = s.toString();
                    // Unlike the price and share fields, clearing the rate by full replacement
                    // leaves the trade buttons as they are.
                    if (this.zeroInput == 1) {
                        if (sStr.length() > 0) {
                            AddProfitAndLossActivity.this.rateEditText.setSelection(sStr.length());
                            return;
                        }
                        return;
                    }
                    String sStr2 = s.toString();
                    if (sStr2.matches("0+[0-9]*(\\.[0-9]*)?")) {
                        sStr2 = sStr2.replaceFirst("0+", "");
                        if (sStr2.length() == 0) {
                            sStr2 = "0";
                        }
                    }
                    if (sStr2.startsWith(".")) {
                        sStr2 = "0" + sStr2;
                    }
                    // The rate allows at most 3 decimal places, so "0.1234" is refused and the
                    // previous text restored.
                    if (!sStr2.matches("[0-9]*(\\.[0-9]{0,3})?")) {
                        AddProfitAndLossActivity.this.showCommonToastStr("小数点后最多输入3位");
                        sStr2 = this.previousText;
                    }
                    try {
                        double num = Double.valueOf(sStr2).doubleValue();
                        // Rates of 1000 or more are refused with a toast.
                        if (num >= 1000.0d) {
                            AddProfitAndLossActivity.this.showCommonToastStr(AddProfitAndLossActivity.this.getResources().getString(R.string.add_profit_loss_rate_max_str));
                            sStr2 = this.previousText;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty result or empty raw text is neither written back nor reported, so
                    // the presenter is never sent an empty rate.
                    if (TextUtils.isEmpty(sStr2) || TextUtils.isEmpty(sStr)) {
                        return;
                    }
                    if (!sStr.equals(sStr2)) {
                        AddProfitAndLossActivity.this.rateEditText.setText(sStr2);
                        if (AddProfitAndLossActivity.this.presenter != null) {
                            AddProfitAndLossActivity.this.presenter.onInputChanged(1002, sStr2);
                            return;
                        }
                        return;
                    }
                    if (AddProfitAndLossActivity.this.presenter != null) {
                        AddProfitAndLossActivity.this.presenter.onInputChanged(1002, sStr);
                    }
                }
            });
        }
    }
}
