/*
 * Drives an order-entry screen for buying or selling one stock. On resume it restores a draft
 * order from the shared HKTradeDataManager singleton, then asks OrderPriceAssistant for the
 * reference price, lot size and quote type, and redraws the price, quantity and total-funds
 * fields, which are kept in step with one another through text watchers and step buttons.
 * Submitting sends the order through the IPlugExecuter, shows the returned confirmation fields in
 * a dialog, optionally routes through password entry via the OperateBtnCallBack, and then confirms
 * and shows the result. setLogicCallback and setupTrader must be called before the view is
 * created, and the draft is written back to the singleton on pause.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.TPSpinner;
import com.tencent.portfolio.common.control.TPSpinnerArrayAdapter;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.hk.HKTradeDataManager;
import com.tencent.portfolio.trade.hk.TradePasswordManager;
import com.tencent.portfolio.trade.hk.data.OrderPrice;
import com.tencent.portfolio.trade.hk.data.OrderPriceAssistant;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareOrderMethod;
import com.tencent.portfolio.trade.middleware.MidWareTradeConfirm;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Receives two asynchronous callbacks: onOrderPriceResult from OrderPriceAssistant with quote
 * data, and onResult from TradePasswordManager once the user has entered a trade password.
 */
public class TradingOrderFragment extends TPBaseFragment implements TradePasswordManager.OperateBtnCallBack, OrderPriceAssistant.OrderPriceCallback {
    private View              rootView             = null;
    private AlertDialog       commissionDialog     = null;
    private CustomProgressDialog progressDialog  = null;
    /**
     * A confirmation field whose text and value both equal this marker is drawn as a divider line
     * rather than a key/value row.
     */
    private static final String LINE = "&Line;";

    private ImageView buySwitchView               = null;
    private ImageView sellSwitchView              = null;

    private View      pricePlusButtonLayout       = null;
    private View      priceAddButtonLayout        = null;
    private View      pricePlusButton             = null;
    private View      priceAddButton              = null;
    private View      quantityPlusButtonLayout    = null;
    private View      quantityAddButtonLayout     = null;
    private View      quantityPlusButton          = null;
    private View      quantityAddButton           = null;

    private TextView  stockCodeLabel1             = null;
    private TextView  stockCodeLabel2             = null;
    private TextView  quoteTypeLabel              = null;

    private TextView  priceLabel                  = null;
    private TextView  priceAddText                = null;
    private TextView  pricePlusText               = null;
    private EditText  priceEditText               = null;

    private TextView  quantityLabel               = null;
    private TextView  quantityAddText             = null;
    private TextView  quantityPlusText            = null;
    private EditText  quantityEditText            = null;

    private TextView  totalFundsLabel             = null;
    private EditText  totalFundsEditText          = null;

    private TextView  submitButton                = null;

    private TPSpinner            commissionTypeSpinner = null;

    /**
     * Holds the stock being traded. When it is null the screen asks for a stock code, and submit
     * stops with an alert.
     */
    public  BaseStockData     stockData         = null;

    /**
     * Its decimal count sets the minimum number of decimals shown for the price and the total
     * funds. isPriceWithinRange also measures the order price against it.
     */
    private TPNumber             referencePrice    = null;
    private TPNumber             priceChange       = null;
    /**
     * A value of 0 means the lot size is unknown. The quantity step buttons then do nothing and
     * their labels are blank.
     */
    private int                  lotSize           = 0;
    /**
     * A value of 0 means no price is set, so the price and total-funds fields are blanked and both
     * step sizes become 0.
     */
    private double               orderPrice        = 0.0;
    private int                  orderCount        = 0;
    /**
     * Method id 5 disables all price input and leaves the price out of the built order. Id -1
     * makes updateCommissionSpinner pick the first supported method.
     */
    private int                  orderMethodId     = 0;
    private String               orderMethodName   = null;
    private boolean              isBuy             = true;
    /**
     * Add and minus ticks come from OrderPriceAssistant for the current price. A value of 0 makes
     * priceStepClickListener ignore the tap.
     */
    private float                priceAddStep      = 0.0f;
    private float                priceMinusStep    = 0.0f;

    /**
     * One-shot flags set by the step buttons so that the next afterTextChanged moves the cursor to
     * the end of the rewritten text. They are cleared right after use.
     */
    private boolean priceCursorToEnd      = false;
    private boolean quantityCursorToEnd   = false;

    private IPlugExecuter        plugExecuter      = null;
    private ArrayList<MidWareOrderMethod>   orderMethods      = null;
    private HashMap<String, Object>         traderExtras      = null;
    private MidWareTradeConfirm             cmTradeConfirm        = null;

    /**
     * The stock code label starts at 14 and shrinks down to 8 until it fits in stockCodeWidth.
     */
    private int stockCodeTextSize           = 14;
    private int stockCodeMinTextSize        = 8;
    private int stockCodeWidth              = 0;

    private String        quoteType                 = null;
    private String        stockTag          = null;

    /**
     * Also reset in onCreateView and onStop, because a request cancelled there never reaches the
     * callback that would clear it.
     */
    private boolean       confirmSubmitting = false;

    private ITradeLogicCallback     logicCallback = null;
    private ITradeFragmentsRefreshCallback refreshCallback    = null;
    private HKTraderInfo traderInfo;

    /**
     * Set when the user acknowledges a successful order. The next onPause then resets the shared
     * draft instead of saving it, and loadOrderData clears the flag again.
     */
    private boolean shouldResetTrade      = false;

    /**
     * The width comes from the application context, so it is available before the fragment is
     * attached.
     */
    public TradingOrderFragment() {
        stockCodeWidth = (int)PConfiguration.sApplicationContext.getResources().getDimension(R.dimen.trade_buy_sell_text_width);
        setFragmentName("TradingOrderFragment");
    }

    /**
     * Must be set before onCreateView, because bindViews calls
     * logicCallback.getCurrentHKTraderInfo() without a null check.
     */
    void setLogicCallback(ITradeLogicCallback logicCallback) {
        this.logicCallback = logicCallback;
    }

    /**
     * Copies the shared draft into the fields. When no OrderPrice is stored, the quote fields are
     * zeroed but quoteType keeps its previous value.
     */
    private void loadOrderData() {
        stockData = HKTradeDataManager.getInstance().getStockData();

        OrderPrice orderPrice = HKTradeDataManager.getInstance().getOrderPrice();
        if (orderPrice != null) {
            referencePrice = orderPrice.referencePrice;
            priceChange = orderPrice.priceChange;
            lotSize = orderPrice.lotSize;
            quoteType = orderPrice.quoteType;
        }
        else {
            referencePrice = null;
            priceChange = null;
            lotSize = 0;
        }

        // With no stored order, price, count, method and side keep whatever values the fragment
        // already holds.
        MidWareTradeOrder tradeOrder = HKTradeDataManager.getInstance().getTradeOrder();
        if (tradeOrder != null)
        {
            if (tradeOrder.mOrderPrice == null) {
                this.orderPrice = 0;
            }
            else {
                this.orderPrice = tradeOrder.mOrderPrice.doubleValue;
            }

            this.orderCount = tradeOrder.mOrderCount;
            this.orderMethodId = tradeOrder.mOrderMethodID;
            this.orderMethodName = tradeOrder.mOrderMethodName;
            this.isBuy = tradeOrder.mIsBuyOrder;
        }

        shouldResetTrade = false;
    }

    /**
     * Writes the order and the quote data back, so that the next loadOrderData, possibly in a new
     * instance, restores the same screen.
     */
    private void saveOrderData() {
        HKTradeDataManager.getInstance().updateTradeOrder(stockData, isBuy, orderMethodId, orderMethodName, orderPrice, orderCount);
        HKTradeDataManager.getInstance().setOrderPrice(referencePrice, priceChange, lotSize, quoteType);
    }

    /**
     * Stores the executer and its extras for later calls, and seeds the shared draft with stock,
     * side and method. loadOrderData reads these back on the next resume.
     */
    public void setupTrader(IPlugExecuter       plugExecuter,
                            HashMap<String, Object> traderExtras,
                            BaseStockData           stockData,
                            boolean                 isBuy,
                            int                     orderMethodID,
                            ITradeFragmentsRefreshCallback refreshCallback,
                            HKTraderInfo traderInfo) {
        this.plugExecuter = plugExecuter;
        this.traderExtras = traderExtras;
        this.refreshCallback = refreshCallback;
        this.traderInfo = traderInfo;

        HKTradeDataManager.getInstance().setStockOrder(stockData, isBuy, orderMethodID);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        super.onAttachEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // bindViews and every update method depend on rootView, which the base class inflates
        // here.
        rootView = super.onCreateView(inflater, viewGroup, R.layout.trade_fragment_tradingorder, savedInstanceState);

        bindViews();

        // Registers for the password result, which arrives in onResult. onDestroy removes the
        // registration.
        TradePasswordManager.getInstance().setCallBack(this);
        confirmSubmitting = false;

        super.onCreateViewEnd();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        super.onStartEnd();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restoring the draft comes first, so the side styling and the spinner rebuild use the
        // restored side and method. The quote request comes last and completes asynchronously in
        // onOrderPriceResult.
        loadOrderData();
        updateBuySellStyle();
        refreshAll();
        requestPriceUpdate();

        super.onResumeEnd();
    }

    @Override
    public void onPause() {
        super.onPause();

        // After a successful order the draft is discarded, so returning to the screen starts
        // empty. Otherwise the current inputs are kept.
        if (shouldResetTrade) {
            HKTradeDataManager.getInstance().reset();
        }
        else {
            saveOrderData();
        }

        super.onPauseEnd();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (plugExecuter != null) {
            // Pending executer requests under ids 5, 4, 6 and 7 are dropped when the screen stops,
            // so no result dialog can appear over another screen.
            plugExecuter.cancelExec(5);
            plugExecuter.cancelExec(4);

            plugExecuter.cancelExec(6);
            plugExecuter.cancelExec(7);
            // The cancelled callbacks will not run, so the guard and the progress are reset here.
            confirmSubmitting = false;
            hideProgress();
        }
        // The refresh callback is finished whether or not an executer was set.
        if (refreshCallback != null)
            refreshCallback.finishRefresh();

        super.onStopEnd();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        TradePasswordManager.getInstance().clearCallBack(this);
        super.onDestroyEnd();
    }

    /**
     * Maps a price to its tick size using half-open bands, lower bound included and upper bound
     * excluded. For example 15.3 falls in [10, 20) and gives 0.02, and 500 gives 0.5. Prices below
     * 0.01, or at or above 9995, fall through to 0.001. The caller must pass a non-null TPNumber.
     */
    public static double getPriceStep(TPNumber price) {
        final double priceValue = price.doubleValue;
        final double tick;

        if (0.01     <= priceValue && priceValue <   0.25  ) { tick = 0.001; } else
        if (0.25     <= priceValue && priceValue <   0.5   ) { tick = 0.005; } else
        if (0.5      <= priceValue && priceValue <  10     ) { tick = 0.01;  } else
        if (10       <= priceValue && priceValue <  20     ) { tick = 0.02;  } else
        if (20       <= priceValue && priceValue < 100     ) { tick = 0.05;  } else
        if (100      <= priceValue && priceValue < 200     ) { tick = 0.1;   } else
        if (200      <= priceValue && priceValue < 500     ) { tick = 0.2;   } else
        if (500      <= priceValue && priceValue < 1000    ) { tick = 0.5;   } else
        if (1000     <= priceValue && priceValue < 2000    ) { tick = 1.0;   } else
        if (2000     <= priceValue && priceValue < 5000    ) { tick = 2.0;   } else
        if (5000     <= priceValue && priceValue < 9995    ) { tick = 5.0;   } else {
            tick = 1e-3;
        }

        return tick;
    }

    /**
     * Keyboard and focus are moved away first, so the fields rewritten by the coming result are
     * not focused. Their watchers then treat the new text as programmatic and do not feed it back
     * into orderPrice or orderCount.
     */
    public void requestPriceUpdate() {
        if (stockData == null)
            return;

        hideKeyboard();
        focusHiddenView();
        OrderPriceAssistant.getInstance().requestOrderPrice(stockData.mStockCode.toString(7), this);
    }

    public boolean hasStockData() {
        return stockData != null;
    }

    private void bindViews() {
        if (rootView == null)
            return;

        // Touching the layout hides the soft keyboard
        rootView.findViewById(R.id.trade_tradingorder_layout).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                hideKeyboard();
                return false;
            }

        });

        buySwitchView  = (ImageView) rootView.findViewById(R.id.trade_fragment_tradingorder_switch_buy);
        sellSwitchView = (ImageView) rootView.findViewById(R.id.trade_fragment_tradingorder_switch_sell);

        stockCodeLabel1 = (TextView) rootView.findViewById(R.id.tradingorder_buystocks_stockcode_lab1);
        stockCodeLabel2 = (TextView) rootView.findViewById(R.id.tradingorder_buystocks_stockcode_lab2);
        quoteTypeLabel  = (TextView) rootView.findViewById(R.id.tradingorder_buystocks_stockcode_lab3);

        priceLabel               = (TextView) rootView.findViewById(R.id.tradingorder_buy_price);
        pricePlusButtonLayout    = rootView.findViewById(R.id.tradingorder_buy_price_range_plus_button_layout);
        priceAddButtonLayout     = rootView.findViewById(R.id.tradingorder_buy_price_range_add_button_layout);
        priceAddButton           = rootView.findViewById(R.id.tradingorder_buy_price_range_add_button);
        pricePlusButton          = rootView.findViewById(R.id.tradingorder_buy_price_range_plus_button);

        quantityLabel            = (TextView) rootView.findViewById(R.id.tradingorder_buy_quantity);
        quantityPlusButtonLayout = rootView.findViewById(R.id.tradingorder_buy_quantity_range_plus_button_layout);
        quantityAddButtonLayout  = rootView.findViewById(R.id.tradingorder_buy_quantity_range_add_button_layout);
        quantityAddButton        = rootView.findViewById(R.id.tradingorder_buy_quantity_range_add_button);
        quantityPlusButton       = rootView.findViewById(R.id.tradingorder_buy_quantity_range_plus_button);

        totalFundsLabel          = (TextView) rootView.findViewById(R.id.tradingorder_totalfunds);
        submitButton             = (TextView) rootView.findViewById(R.id.tradingorder_buy_now_button);

        // Read once at binding time, so the reports use the trader that was current when the view
        // was created.
        final String bossType   = logicCallback.getCurrentHKTraderInfo().mTraderBossType;

        // The default branch returns, so only the two switch views restyle the screen. A side
        // change reloads the supported methods through updateBuySellStyle and fetches a fresh
        // quote.
        OnClickListener switchClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.trade_fragment_tradingorder_switch_buy:{
                        isBuy = true;
                        CBossReporter.reportSingleProperty("hkrade_tradetab_buy", "qsid", bossType);
                    }break;

                    case R.id.trade_fragment_tradingorder_switch_sell: {
                        isBuy = false;
                        CBossReporter.reportSingleProperty("hkrade_tradetab_sell", "qsid", bossType);
                    }break;

                    default: return;
                }
                updateBuySellStyle();
                requestPriceUpdate();
            }
        };

        this.buySwitchView.setOnClickListener(switchClickListener);
        this.sellSwitchView.setOnClickListener(switchClickListener);

        View stockCodeLayout = rootView.findViewById(R.id.tradingorder_buystocks_stockcode_value_layout);
        stockCodeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The tag holds the time of the last click. On the first click it is null, so time
                // stays 0 and the difference is large enough to pass.
                Object obj = arg0.getTag();
                long time = 0;
                if (obj != null) {
                    time = (long) obj;
                }
                long diffTime = Math.abs(System.currentTimeMillis() - time);
                // The tag is updated before the check, so each ignored click restarts the window.
                // Taps 0.6 s apart keep being ignored.
                arg0.setTag(System.currentTimeMillis());

                // 忽略1秒内的重复点击
                if (diffTime <= 1000)
                    return;

                hideKeyboard();

                // The search screen opens 100 ms later through a Handler on the current thread.
                // Buy mode 2 passes no extras, while sell mode 3 also passes the current trader
                // info and the executer extras. The result comes back under request code 10.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        final Bundle bundle = new Bundle();
                        if (isBuy) {
                            bundle.putInt("intent_search_mode", 2);
                        }
                        else {
                            bundle.putInt("intent_search_mode", 3);
                            bundle.putSerializable("intent_hk_trader_info", logicCallback.getCurrentHKTraderInfo());
                            bundle.putSerializable("intent_hk_trader_instance", traderExtras);
                        }
                        TPActivityHelper.showActivity(getActivity(), SearchBoxActivity.class, bundle, 10);
                    }
                }, 100);

                // Focus moves to the hidden view at once, before the delayed launch runs.
                focusHiddenView();
            }

        });

        setupCommissionSpinner();
        bindInputListeners();
        updateRiskHint();

        // Uses the same tag-based debounce as the stock code, with an 800 ms window. The checks
        // run in this order: stock present, code non-empty, price (skipped for method 5),
        // quantity. The checks read the text fields, but the order itself is built from the
        // orderPrice and orderCount fields.
        this.submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Object obj = arg0.getTag();
                long time = 0;
                if (obj != null) {
                    time = (long) obj;
                }
                long diffTime = Math
                        .abs(System.currentTimeMillis() - time);
                arg0.setTag(System.currentTimeMillis());

                if (diffTime > 800) {
                    if (stockData == null) {
                        showAlert("提醒", "请输入股票代码！");
                        return;
                    }

                    if (stockData.mStockCode.toString(10) == null ||
                        stockData.mStockCode.toString(10).length() == 0) {
                        showAlert("提醒", "请输入股票代码！");
                        return;
                    }

                    if (orderMethodId != 5) {
                        // Check price input
                        if (priceEditText.getText() == null || priceEditText.getText().length() == 0) {
                            showAlert("提醒", "请输入有效价格！");
                            return;
                        }

                        try {
                            // Text that cannot be parsed, such as a lone ".", throws and is
                            // reported the same way as a zero price.
                            double priceDouble = Double.valueOf(priceEditText.getText().toString());
                            if (priceDouble == 0) {
                                showAlert("提醒", "请输入有效价格！");
                                return;
                            }
                        } catch (Exception e) {
                            showAlert("提醒", "请输入有效价格！");
                            return;
                        }
                    }

                    // Check quantity input
                    if (quantityEditText.getText() == null || quantityEditText.getText().length() == 0) {
                        showAlert("提醒", "请输入有效数量！");
                        return;
                    }
                    try {
                        // Integer.valueOf also throws for digits beyond the int range, so such a
                        // quantity is rejected here.
                        final int quantity = Integer.valueOf(quantityEditText.getText().toString());
                        if (quantity == 0) {
                            showAlert("提醒", "请输入有效数量！");
                            return;
                        }
                    }
                    catch (Exception e) {
                        showAlert("提醒", "请输入有效数量！");
                        return;
                    }
                    submitOrder();
                }

            }
        });
    }

    /**
     * The spinner is only wired when an executer is set. Without one commissionTypeSpinner stays
     * null, updateCommissionSpinner returns early, and updateBuySellStyle must not be reached.
     */
    private void setupCommissionSpinner() {
        if (rootView == null || plugExecuter == null)
            return;
        View wrapBtnlayout = rootView.findViewById(R.id.tradingorder_commission_type);

        this.commissionTypeSpinner = (TPSpinner) wrapBtnlayout;
        this.commissionTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The index check keeps a stale selection from reading past orderMethods.
                // updatePriceInputState still runs, so the price controls always match
                // orderMethodId.
                if (arg2 < orderMethods.size()) {
                    orderMethodId = orderMethods.get(arg2).mMethodID;
                    orderMethodName = orderMethods.get(arg2).mMethodName;
                }
                updatePriceInputState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        this.commissionTypeSpinner.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returns false so the spinner still opens its list after the keyboard is hidden.
                if (arg1.getAction() == MotionEvent.ACTION_UP)
                    hideKeyboard();

                return false;
            }
        });
    }

    /**
     * 更新委托方式选择控件的状态
     */
    private void updateCommissionSpinner() {
        // The supported methods are fetched for side 1 when buying and side 0 when selling. A
        // method id of -1 takes the first entry, so the list must not be empty. If orderMethodId
        // matches no entry, index 0 is selected while orderMethodId keeps its old value. With ids
        // [2, 5] and orderMethodId 5, selectIndex becomes 1.
        if (this.commissionTypeSpinner == null)
            return;

        if (isBuy) {
            this.orderMethods = this.plugExecuter.getSupportOrderMethod(1);
        } else {
            this.orderMethods = this.plugExecuter.getSupportOrderMethod(0);
        }

        ArrayList<String> spinnerData = new ArrayList<String>();
        int selectIndex = 0;
        if (orderMethodId == -1) {
            orderMethodId = this.orderMethods.get(0).mMethodID;
            orderMethodName = this.orderMethods.get(0).mMethodName;
        }
        for (int i = 0 ; i < this.orderMethods.size() ; i++) {
            spinnerData.add(this.orderMethods.get(i).mMethodName);
            if (this.orderMethods.get(i).mMethodID == orderMethodId) {
                selectIndex = i;
            }
        }
        TPSpinnerArrayAdapter spinnerAdapter = new TPSpinnerArrayAdapter<String>(getActivity(),
                   R.layout.common_spinner_item, spinnerData, 0, this.commissionTypeSpinner);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.commissionTypeSpinner.setAdapter(spinnerAdapter);

        // The index is given to both the spinner and the adapter.
        this.commissionTypeSpinner.setSelection(selectIndex);
        spinnerAdapter.setSelection(selectIndex);
    }

    /**
     * Method 5 turns off price entry, the price step buttons and the funds field, and grays them
     * in the side's palette. Any other method restores them. The final refresh blanks price and
     * funds for method 5, because updatePriceText and updateTotalFunds check the same id.
     */
    private void updatePriceInputState() {
        int addAndPlush_paddingTop = getResources().getDimensionPixelOffset(R.dimen.trade_tradingorder_addLyt_paddingTop);
        if (orderMethodId == 5) {
            priceAddText.setEnabled(false);
            pricePlusText.setEnabled(false);
            priceEditText.setEnabled(false);
            totalFundsEditText.setEnabled(false);

            // Removing the listeners makes the step buttons inert, although
            // updatePriceRangeButtons still computes the step sizes.
            priceAddButtonLayout.setOnClickListener(null);
            pricePlusButtonLayout.setOnClickListener(null);

            priceAddText.setTextColor(0xFF333E49);
            pricePlusText.setTextColor(0xFF333E49);

            priceEditText.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_order_common_input_disabled_bg));
            totalFundsEditText.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_order_common_input_disabled_bg));
            priceEditText.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_edittext_word_padding_left), 0, 0, 0);
            totalFundsEditText.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_edittext_word_padding_left), 0, 0, 0);

            if (isBuy) {
                priceAddButtonLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_tradingorder_add_right_button_bg_d));
                pricePlusButtonLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_tradingorder_add_left_button_bg_d));

                priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_gray));
                pricePlusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_gray));
            }
            else {
                priceAddButtonLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_tradingorder_add_right_button_bg_d_sell));
                pricePlusButtonLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_tradingorder_add_left_button_bg_d_sell));

                priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_gray_sell));
                pricePlusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_gray_sell));
            }
        }
        else {
            priceAddText.setEnabled(true);
            pricePlusText.setEnabled(true);
            priceEditText.setEnabled(true);
            totalFundsEditText.setEnabled(true);

            priceAddButtonLayout.setOnClickListener(priceStepClickListener);
            pricePlusButtonLayout.setOnClickListener(priceStepClickListener);

            priceAddText.setTextColor(0xFF8DAAC7);
            pricePlusText.setTextColor(0xFF8DAAC7);

            priceEditText.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_order_common_input_bg));
            totalFundsEditText.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_order_common_input_bg));
            priceEditText.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_edittext_word_padding_left), 0, 0, 0);
            totalFundsEditText.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_edittext_word_padding_left), 0, 0, 0);
            if (isBuy) {

                priceAddButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector));
                pricePlusButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector));

                priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button));
                pricePlusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button));
            }
            else {
                priceAddButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector_sell));
                pricePlusButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector_sell));

                priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_sell));
                pricePlusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_sell));
            }
        }

        // Padding is set again after the backgrounds change, because setting a background drawable
        // that has its own padding replaces the view's padding.
        priceAddButtonLayout.setPadding(0, addAndPlush_paddingTop, 0, 0);
        pricePlusButtonLayout.setPadding(0,addAndPlush_paddingTop,0,0);

        updatePriceRangeButtons();
        updatePriceText();
        updateTotalFunds();
    }

    /**
     * 绑定输入框及按钮的监听器
     */
    private void bindInputListeners() {
        priceAddText              = (TextView) rootView.findViewById(R.id.tradingorder_buy_price_range_add_text);
        pricePlusText             = (TextView) rootView.findViewById(R.id.tradingorder_buy_price_range_plus_text);
        priceEditText             = (EditText) rootView.findViewById(R.id.tradingorder_buy_price_edittext);
        quantityAddText           = (TextView) rootView.findViewById(R.id.tradingorder_buy_quantity_range_add_text);
        quantityPlusText          = (TextView) rootView.findViewById(R.id.tradingorder_buy_quantity_range_plus_text);
        quantityEditText          = (EditText) rootView.findViewById(R.id.tradingorder_buy_quantity_range_edittext);
        totalFundsEditText        = (EditText) rootView.findViewById(R.id.tradingorder_total_funds);

        // Bind price range step click listeners
        this.pricePlusButtonLayout.setOnClickListener(priceStepClickListener);
        this.priceAddButtonLayout.setOnClickListener(priceStepClickListener);

        this.priceEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int arg1, int arg2,
                    int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is ignored here. The key and focus listeners handle the cleared
                // case instead.
                if (editable != null && editable.length() != 0) {
                    try {
                        double priceNumber = Double.valueOf(editable.toString());
                        // Above 9995 the text is replaced with "9995". Changing the editable
                        // inside afterTextChanged runs the watchers again with the new text.
                        if (priceNumber > 9995.00) {
                            showAlert("提醒", "请输入有效价格！");
                            orderPrice = 9995.00;
                            editable.clear();
                            editable.append(String.valueOf((int)orderPrice));
                        }

                        // scale() counts the typed decimals. For "1.2345" it is 4, so the last
                        // character is dropped and the text becomes "1.234".
                        BigDecimal priceObject = new BigDecimal(editable.toString());
                        int orderPriceFloatLenght = priceObject.scale();
                        if (orderPriceFloatLenght > 3) {
                            //限制只能输入3位小数
                            editable.delete(editable.length() - 1, editable.length());
                        }

                        // Only text typed while the field has focus updates orderPrice. A
                        // programmatic setText made while focus is elsewhere does not feed back.
                        if (isEditTextFocused(priceEditText)) {
                            // 根据输入价格实时刷新价格步长及总资金
                            orderPrice = Double.valueOf(editable.toString());
                            updatePriceRangeButtons();
                            updateTotalFunds();
                        }
                    } catch (Exception e) {
                        // A lone "." cannot be parsed, so it is turned into "0." with the cursor
                        // at the end, letting the user continue typing decimals.
                        if (editable.toString().equals(".")) {
                            priceEditText.setText("0.");
                            editable.clear();
                            editable.append("0.");
                            priceEditText.setSelection(priceEditText.getText().toString().length());
                        }
                    }
                }
                if (priceCursorToEnd) {
                    priceEditText.setSelection(editable == null ? 0 : editable.length());
                }
                priceCursorToEnd = false;
            }
        });
        // 删除键清空输入时重置价格
        this.priceEditText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Deleting the last character leaves empty text, which afterTextChanged ignores.
                // This resets orderPrice so the step sizes and funds clear as well.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (priceEditText.getText().toString() == null || priceEditText.getText().length() == 0) {
                        orderPrice = 0;
                        updatePriceRangeButtons();
                        updateTotalFunds();
                    }
                }
                return false;
            }
        });
        this.priceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // On leaving the field, a value that parses to zero, such as "0.00", is blanked,
                // and an empty field resets orderPrice. On entering it, the cursor moves to the
                // end.
                if (!arg1) {
                    clearZeroText(priceEditText);
                    if (priceEditText.getText().toString() == null || priceEditText.getText().toString().length() == 0) {
                        // 价格为空时刷新价格步长及总资金
                        orderPrice = 0;
                        updatePriceRangeButtons();
                        updateTotalFunds();
                    }
                }
                else {
                    priceEditText.setSelection(priceEditText.getText().toString().length());
                }
            }

        });

        // Quantity step on-click listener
        final OnClickListener quantityStepClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isAdd = true;
                switch (v.getId()) {
                    case R.id.tradingorder_buy_quantity_range_add_button_layout:
                        isAdd = true;
                        break;

                    case R.id.tradingorder_buy_quantity_range_plus_button_layout:
                        isAdd = false;
                        break;

                    default:
                        return;
                }
                if (lotSize != 0) {
                    quantityCursorToEnd = true;
                    stepQuantity(isAdd);
                    updateQuantityText(true);
                    updateTotalFunds();
                    quantityEditText.requestFocus();
                }
            }
        };

        this.quantityAddButtonLayout.setOnClickListener(quantityStepClickListener);
        this.quantityPlusButtonLayout.setOnClickListener(quantityStepClickListener);

        this.quantityEditText.addTextChangedListener(new TextWatcher() {

            // Updates orderCount only while the field has focus. Unparseable text is ignored and
            // leaves the previous count, and afterTextChanged then cleans the text.
            @Override
            public void onTextChanged(CharSequence sequence, int arg1, int arg2,
                    int arg3) {
                if (sequence == null || sequence.length() == 0)
                    return;

                try {
                    if (isEditTextFocused(quantityEditText)) {
                        orderCount = Integer.valueOf(sequence.toString());
                        updateTotalFunds();
                    }

                }catch (Exception e) {}

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A negative value clears the field. Digits beyond the int range that still fit a
                // long lose their last digit, so "21474836470" becomes "2147483647". Anything else
                // that fails to parse clears the field and the count.
                if (editable != null && editable.length() != 0) {
                    try {
                        int max = Integer.valueOf(editable.toString());
                        if (max < 0) {
                            showAlert("提醒", "请输入有效数量！");
                            editable.delete(0, editable.toString().length());
                            orderCount = 0;
                        }
                    }catch (Exception e) {
                        try {
                            long max = Long.valueOf(editable.toString());
                            // int最大值2147483647
                            if (max > Integer.MAX_VALUE) {
                                showAlert("提醒", "请输入有效数量！");
                                editable.delete(editable.length() - 1, editable.length());
                            }
                        }catch (Exception ex) {
                            showAlert("提醒", "请输入有效数量！");
                            editable.delete(0, editable.toString().length());
                            orderCount = 0;
                        }
                    }
                    // The cursor flag is only consumed when text remains, so a cleared field keeps
                    // it set until the next non-empty change.
                    if (quantityCursorToEnd) {
                        quantityEditText.setSelection(editable == null ? 0 : editable.length());
                    }
                    quantityCursorToEnd = false;
                }
            }
        });
        this.quantityEditText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same as for the price field: the emptied case is not seen by the text watcher,
                // so the count and funds are reset here.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (quantityEditText.getText().toString() == null
                            || quantityEditText.getText().length() == 0) {
                        orderCount = 0;
                        updateTotalFunds();
                    }
                }
                return false;
            }
        });

        this.quantityEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // On leaving the field, a zero value is blanked and an empty field resets the
                // count. On entering it, the cursor moves to the end.
                if (!arg1) {
                    clearZeroText(quantityEditText);
                    if (quantityEditText.getText().toString() == null || quantityEditText.getText().toString().length() == 0) {
                        // 数量为空时刷新总资金
                        orderCount = 0;
                        updateTotalFunds();
                    }
                }
                else {
                    quantityEditText.setSelection(quantityEditText.getText()
                            .toString().length());
                }
            }

        });


        // Typing a funds amount while the field has focus derives the count and writes it
        // unaligned into the quantity field. That field is not focused, so its watcher leaves
        // orderCount alone.
        this.totalFundsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int arg1, int arg2,
                    int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() != 0) {
                    try {
                        if (isEditTextFocused(totalFundsEditText)) {
                            double totalFunds = Double.valueOf(editable.toString());
                            calcQuantityFromFunds(totalFunds);
                            updateQuantityText(false);
                        }
                    } catch (Exception e) {
                        if (editable.toString().equals(".")) {
                            totalFundsEditText.setText("0.");
                            editable.clear();
                            editable.append("0.");
                            totalFundsEditText.setSelection(totalFundsEditText.getText().toString().length());
                        }
                    }
                }
            }
        });
        this.totalFundsEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // On leaving the field, funds are recomputed from price times count, so the field
                // shows the exact value of the derived count. With price 10 and lot 100, typing
                // 1234 gives count 123, and the field then shows 1230 formatted with the price's
                // decimals.
                if (!arg1) {
                    clearZeroText(totalFundsEditText);
                    updateQuantityText(false);
                    updateTotalFunds();
                }
                else {
                    totalFundsEditText.setSelection(totalFundsEditText.getText().toString().length());
                }
            }

        });
    }

    /**
     * Shown only for the trader id "H001". Each match of TransactionUtils.parseURL becomes a
     * clickable MyURLSpan, and the builder is created only on the first match. If that trader's
     * hint text is empty, the view's visibility is left unchanged.
     */
    private void updateRiskHint() {
        TextView riskHintTextView = (TextView) rootView.findViewById(R.id.risk_hint_txt);
        if (traderInfo != null && "H001".equals(traderInfo.mTraderID)) {
            CharSequence text = riskHintTextView.getText();
            if (!TextUtils.isEmpty(text)) {
                riskHintTextView.setVisibility(View.VISIBLE);
                Matcher matcher = TransactionUtils.parseURL(text.toString());
                SpannableStringBuilder spb = null;
                while (matcher.find()) {
                    if (spb == null) {
                        spb = new SpannableStringBuilder(text.toString());
                    }
                    int index = matcher.start();
                    String matchStr = matcher.group();
                    spb.setSpan(new MyURLSpan(matchStr), index, index + matchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spb != null) {
                    riskHintTextView.setText(spb);
                    riskHintTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        } else {
            riskHintTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Text that does not parse as a number is left as it is.
     */
    private void clearZeroText(EditText editText) {
        if (editText == null) return;

        String text = editText.getText().toString();
        try {
            if (Double.valueOf(text) == 0) {
                editText.setText(null);
            }
        }catch (Exception e) {}
    }

    /**
     * 价格范围的增加及减少按键的监听器
     */
    private OnClickListener priceStepClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean isAdd = true;
            float step = 0.0f;
            switch (v.getId()) {
                case R.id.tradingorder_buy_price_range_add_button_layout:
                    isAdd = true;
                    step = priceAddStep;

                    break;
                case R.id.tradingorder_buy_price_range_plus_button_layout:
                    isAdd = false;
                    step = priceMinusStep;
                    break;
            }

            // A step of 0 means there is no price yet, so the tap is ignored.
            if (step == 0.0f) {
                return;
            }

            priceCursorToEnd = true;
            stepPrice(isAdd);
            updatePriceText();
            updatePriceRangeButtons();
            updateTotalFunds();
            // Focus is requested after the text is rewritten, so the watcher does not reparse
            // during the refresh.
            priceEditText.requestFocus();
        }
    };

    /**
     * Works in integer thousandths so repeated steps do not pile up floating-point error. This
     * matches the three decimals allowed in the price field. The price is rounded while the steps
     * are truncated. For example 10.02 plus a 0.02 step gives 10020 + 20 = 10040, which is 10.04.
     * Going below zero stops at 0.
     */
    private void stepPrice(boolean isAdd) {
        // 乘1000之后再加/减
        int price = 0;
        int minus = 0;
        int plush = 0;
        double result = 0;
        price = (int) Math.round(orderPrice * 1000);
        minus = (int) (priceMinusStep * 1000);
        plush = (int) (priceAddStep * 1000);
        if (isAdd) {
            result = (price + plush) / 1000.0;
        }
        else {
            price = price - minus;
            if (price < 0) {
                result = 0;
            }
            else {
                result = price / 1000.0;
            }
        }

        orderPrice = result;
    }

    /**
     * Needs lotSize above 0, which the click listener checks before calling. With lot 100, adding
     * to 250 gives 350. Subtracting from 250 first snaps down to 200, then to 100. Subtracting at
     * 0 leaves it at 0.
     */
    private void stepQuantity(boolean isAdd) {
        if (isAdd) {
            orderCount += lotSize;
        }
        else {
            if ((orderCount % lotSize) != 0) {
                // 减小时先对齐到lotSize的整数倍
                int offset = orderCount % lotSize;
                orderCount -= offset;
            }
            else {
                if ((orderCount - lotSize) >= 0) {
                    orderCount -= lotSize;
                }
            }
        }
    }


    /**
     * Division truncates, and the 1e-10 offsets floating error: 0.3 / 0.1 evaluates to
     * 2.9999999999999996, which would give 2, but with the offset gives 3. Amounts worth less than
     * one lot give 0. The result is not aligned to whole lots. When the price is 0 the count is
     * left unchanged.
     */
    private void calcQuantityFromFunds(double fFunds) {
        if (orderPrice == 0) return;

        orderCount = (int)(fFunds/orderPrice + 1e-10);

        if (orderCount < lotSize) {
            orderCount = 0;
        }
    }

    /**
     * The watchers use this to tell user typing from programmatic setText. It needs the fragment
     * to be attached to an activity.
     */
    private boolean isEditTextFocused(EditText editText) {
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView == null) return false;

        return focusedView.equals(editText);
    }

    /**
     * Recomputes the step sizes and rewrites all three fields from orderPrice, orderCount and
     * lotSize.
     */
    private void refreshAll() {
        if (rootView == null)
            return;

        updatePriceRangeButtons();
        updateQuantityRangeButtons();
        updatePriceText();
        updateQuantityText(true);
        updateTotalFunds();
    }

    /**
     * The minus tick is requested with argument 0 and the add tick with 1, both for the current
     * price. Labels shrink from size 10 to 8 to fit the button width. For method 5 the labels are
     * blanked but the steps are still stored.
     */
    private void updatePriceRangeButtons() {
        if (orderPrice != 0.0) {
            priceMinusStep = OrderPriceAssistant.getInstance().getPriceTick(0, (float) orderPrice);
            priceAddStep   = OrderPriceAssistant.getInstance().getPriceTick(1, (float) orderPrice);
        }
        else {
            priceMinusStep = 0;
            priceAddStep   = 0;
        }

        int rangeButtonMaxWidth = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.trade_tradingorder_add_button_width);
        if (this.orderMethodId == 5) {
            priceAddText.setText(null);
            pricePlusText.setText(null);
        }
        else {
            if (this.priceAddStep == 0.0f) {
                priceAddText.setText(null);
            }
            else {
                TextViewUtil.setAndShrinkTextSize(priceAddText, rangeButtonMaxWidth, String.valueOf(priceAddStep), 10, 8);
            }
            if (this.priceMinusStep == 0.0f) {
                pricePlusText.setText(null);
            }
            else {
                TextViewUtil.setAndShrinkTextSize(pricePlusText, rangeButtonMaxWidth, String.valueOf(priceMinusStep), 10, 8);
            }
        }
    }

    /**
     * Both quantity buttons show the lot size, because each step moves by exactly one lot.
     */
    private void updateQuantityRangeButtons() {
        int rangeButtonMaxWidth = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.trade_tradingorder_add_button_width);
        if (lotSize == 0) {
            quantityAddText.setText(null);
            quantityPlusText.setText(null);
        }
        else {
            TextViewUtil.setAndShrinkTextSize(this.quantityAddText, rangeButtonMaxWidth, String.valueOf(lotSize), 10, 8);
            TextViewUtil.setAndShrinkTextSize(this.quantityPlusText, rangeButtonMaxWidth, String.valueOf(lotSize), 10, 8);
        }
    }

    private void updatePriceText() {
        if (orderMethodId == 5) {
            priceEditText.setText(null);
        } else if(orderPrice == 0) {
            priceEditText.setText(null);
        } else {
            priceEditText.setText(getPriceText());
        }
    }

    /**
     * Uses the larger of the price's own decimals and the reference price's decimals. With
     * orderPrice 10.5 and a reference of 10.500, the scale is 1 and the reference has 3, so the
     * text is "10.500".
     */
    private String getPriceText() {
        String originPriceStr  = String.valueOf(orderPrice);
        BigDecimal priceObject = new BigDecimal(originPriceStr);
        int orderPriceFloatLenght = priceObject.scale();
        int digit = orderPriceFloatLenght;
        // 小数位数少于参考价的位数时按参考价的位数输出，否则按价格本身的位数输出
        if (referencePrice != null && orderPriceFloatLenght < referencePrice.getRightLength()) {
            digit = referencePrice.getRightLength();
        }
        return HKTradeDataManager.formatNumber(digit , orderPrice);
    }

    /**
     * Passing true aligns the count to whole lots and may change orderCount. Passing false writes
     * the raw count, as needed after a funds entry.
     */
    private void updateQuantityText(boolean bRefreshQuantity) {
        if (orderCount == 0) {
            quantityEditText.setText(null);
            return;
        }

        if (bRefreshQuantity)
            quantityEditText.setText(getQuantityText());
        else
            quantityEditText.setText(String.valueOf(orderCount));
    }

    /**
     * Changes orderCount as a side effect. With lot 500, a count of 1234 becomes 1000, and a count
     * below one lot becomes 0, which returns null and clears the field.
     */
    private String getQuantityText() {
        if (lotSize != 0) {
            int lotNum = orderCount % lotSize;
            if (lotNum > 0) {
                // 数量取lotSize的整数倍
                orderCount = orderCount - orderCount % lotSize;
            }
        }
        if (orderCount == 0) {
            return null;
        }
        return String.valueOf(orderCount);
    }

    /**
     * Funds are blank for method 5, or while the price or the count is 0.
     */
    private void updateTotalFunds() {
        if (orderMethodId == 5) {
            totalFundsEditText.setText(null);
        }
        else if (orderPrice == 0 || orderCount == 0) {
            totalFundsEditText.setText(null);
        }
        else {
            totalFundsEditText.setText(getTotalFundsText());
        }
    }

    /**
     * Uses the same decimal rule as getPriceText, so funds match the price's precision. With price
     * 0.35, a reference of 3 decimals and 2000 shares, the text is "700.000".
     */
    private String getTotalFundsText() {
        String originPriceStr  = String.valueOf(orderPrice);
        BigDecimal priceObject = new BigDecimal(originPriceStr);
        int orderPriceFloatLenght = priceObject.scale();
        int digit = orderPriceFloatLenght;
        // 总资金的小数位数与价格的输出位数相同
        if (referencePrice != null && orderPriceFloatLenght < referencePrice.getRightLength()) {
            digit = referencePrice.getRightLength();
        }

        return HKTradeDataManager.formatNumber(digit, orderPrice * orderCount);
    }

    /**
     * Focusable-in-touch-mode is required for requestFocus to succeed while the device is in touch
     * mode. Moving focus here takes it out of every edit text.
     */
    public void focusHiddenView() {
        if (rootView == null)
            return;

        View hideView = rootView.findViewById(R.id.trade_get_edittext_focus_view);
        hideView.setFocusable(true);
        hideView.setFocusableInTouchMode(true);
        hideView.requestFocus();
    }

    /**
     * Applies the side's labels and drawables to every control, and then reloads the order methods
     * for that side.
     */
    private void updateBuySellStyle() {
        // If rootView is null, return immediately.
        if (rootView == null)
            return;

        int addAndPlush_paddingTop = getResources().getDimensionPixelOffset(R.dimen.trade_tradingorder_addLyt_paddingTop);
        if (isBuy) {
            buySwitchView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_buy));
            sellSwitchView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_sell_bg));

            commissionTypeSpinner.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_spinner));


            priceLabel.setText(R.string.tradingorder_buy_price);
            pricePlusButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector));
            priceAddButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector));
            priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button));
            pricePlusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button));

            quantityLabel.setText(R.string.tradingorder_buy_quantity);
            quantityAddButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector));
            quantityPlusButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector));
            quantityAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button));
            quantityPlusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button));

            totalFundsLabel.setText(R.string.tradingorder_buy_funds);

            submitButton.setText(R.string.tradingorder_buy_button);
            // 设置按钮左边的图标
            Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_buyin_img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            submitButton.setCompoundDrawables(drawable, null, null, null);
            submitButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_buyin_button_selector));
        }
        else {
            buySwitchView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_buy_bg));
            sellSwitchView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_sell));


            commissionTypeSpinner.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_spinner_sell));


            priceLabel.setText(R.string.tradingorder_sell_price);
            pricePlusButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector_sell));
            priceAddButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector_sell));
            priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_sell));
            pricePlusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_sell));

            quantityLabel.setText(R.string.tradingorder_sell_quantity);
            quantityAddButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector_sell));
            quantityPlusButtonLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector_sell));
            quantityAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_sell));
            quantityPlusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_sell));

            totalFundsLabel.setText(R.string.tradingorder_sell_funds);

            submitButton.setText(R.string.tradingorder_sell_button);

            // 设置按钮左边的图标
            Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_sell_img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            submitButton.setCompoundDrawables(drawable, null, null, null);
            submitButton.setBackgroundResource(R.drawable.trade_tradingorder_buyin_button_selector_sell);
        }
        // 加减按钮的内容向下偏移
        priceAddButtonLayout.setPadding(0, addAndPlush_paddingTop, 0, 0);
        pricePlusButtonLayout.setPadding(0,addAndPlush_paddingTop,0,0);
        quantityPlusButtonLayout.setPadding(0, addAndPlush_paddingTop, 0, 0);
        quantityAddButtonLayout.setPadding(0, addAndPlush_paddingTop, 0, 0);

        // The submit button's left padding is set again after its background change.
        submitButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_tradingorder_submit_paddingLeft), 0, 0, 0);

        updateCommissionSpinner();
    }

    /**
     * Nothing is shown without a logicCallback. The last dialog built is kept in alertDialog.
     */
    private void showAlert(String title, String msg) {
        if (logicCallback != null){
            alertDialog = logicCallback.createAlertDialog(title, msg);
            if (alertDialog != null) {
                alertDialog.showDialog();
            }
        }
    }

    /**
     * The progress dialog is shown first. If the executer refuses to start the request it is
     * hidden at once; otherwise handleOrderResult hides it when the result arrives.
     */
    private void submitOrder() {
        if (plugExecuter == null || traderExtras == null)
            return;

        showProgress();

        if (isBuy) {
            if (!plugExecuter.execBuy(traderExtras, buildOrder(), new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult arg0) {
                    handleOrderResult(arg0);
                }
            }))
                hideProgress();
        }
        else {
            if (!plugExecuter.execSale(traderExtras, buildOrder(), new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult arg0) {
                    handleOrderResult(arg0);
                }
            }))
                hideProgress();
        }
    }

    /**
     * Created once and not cancelable, so the user cannot dismiss it while a request is running.
     * It is reused until releaseProgressDialog drops it.
     */
    private void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = CustomProgressDialog.createDialog(getActivity(),
            		PConfiguration.sApplicationContext.getResources().getString(R.string.data_loading));
            this.progressDialog.setCancelable(false);
        }

        this.progressDialog.show();
    }

    private void hideProgress() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing())
                this.progressDialog.cancel();
        }
    }

    /**
     * Dropping the reference makes the next showProgress create a new dialog for the current
     * activity.
     */
    public void releaseProgressDialog() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing())
                this.progressDialog.cancel();

            this.progressDialog = null;
        }
    }

    /**
     * The price is formatted by getPriceText, the same way as the field shows it, then parsed
     * back. For method 5 mOrderPrice is left unset. The count is taken from orderCount, not from
     * the field text.
     */
    private MidWareTradeOrder buildOrder() {
        if (stockData == null)
            return null;

        String priceText = getPriceText();
        TPNumber tpPrice = TPNumber.stringToNumber(priceText);
        MidWareTradeOrder order  = new MidWareTradeOrder();
        order.mIsBuyOrder    = isBuy;
        order.mOrderMethodID = orderMethodId;
        order.mOrderMethodName = orderMethodName;
        order.mStockName     = stockData.mStockName;
        order.mStockCode     = stockData.mStockCode.toString(10);

        if (orderMethodId != 5)
            order.mOrderPrice = tpPrice;

        order.mOrderCount = orderCount;

        return order;
    }

    /**
     * Code "0" treats mReqResult as the confirmation and opens the confirm dialog. Codes "-1" and
     * "-103" go to logicCallback.showMessage, and "-2" and any other code go to showAlert.
     */
    private void handleOrderResult(PlugExecuterResult arg) {
        hideProgress();

        if (arg.mErrCode.equals("0")) {
            this.cmTradeConfirm = (MidWareTradeConfirm) arg.mReqResult;
            showCommissionConfirm();
        }
        else if (arg.mErrCode.equals("-1")) {
            if (logicCallback != null)
                logicCallback.showMessage("警告", arg.mErrMsg);
        }
        else if (arg.mErrCode.equals("-2")) {
            showAlert("警告", arg.mErrMsg);
        }else if (arg.mErrCode.equals("-103")) {
            if (logicCallback != null)
                logicCallback.showMessage("警告", arg.mErrMsg);
        }
        else {
            showAlert("警告", arg.mErrMsg);
        }

    }

    /**
     * The dialog uses a themed context. It is shown before its window content is replaced, so
     * findViewById can then find the inflated views.
     */
    private void showCommissionConfirm() {
        if (commissionDialog != null) {
            commissionDialog = null;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_tradingorder_commission_dialog, null);

        ContextThemeWrapper dialogContext = new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle);

        commissionDialog = new AlertDialog.Builder(dialogContext).create();
        TPShowDialogHelper.show(commissionDialog);
        commissionDialog.getWindow().setContentView(view);
        commissionDialog.setCanceledOnTouchOutside(false);
        ScrollView confirmLayout = (ScrollView)commissionDialog.findViewById(R.id.tradingorder_confirm_dialog_scrollview);

        LinearLayout layout = (LinearLayout)commissionDialog.findViewById(R.id.tradingorder_confirm_dialog_content);
        fillConfirmFields(layout);

        TextView titleTextView = (TextView)commissionDialog.findViewById(R.id.dialog_title);
        Button okButton = (Button)commissionDialog.findViewById(R.id.alertdialog_button_ok);
        Button cancelButton = (Button)commissionDialog.findViewById(R.id.alertdialog_button_cancel);

        titleTextView.setText("委托确认");

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                commissionDialog.dismiss();
                // When a password is required, the host activity is cast to TradeFragmentActivity
                // for its trader info, and the order continues in onResult. Otherwise it is
                // confirmed directly.
                if (cmTradeConfirm.mNeedInputPassword) {
                    Bundle bundle = new Bundle();

                    TradeFragmentActivity activity = (TradeFragmentActivity) getActivity();
                    bundle.putSerializable("DealerInfo", activity.traderInfo);
                    TPActivityHelper.showActivity(getActivity(), TradePasswordActivity.class, bundle);
                }
                else {
                    confirmOrder();
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                commissionDialog.dismiss();
            }
        });

        TPShowDialogHelper.show(commissionDialog);
    }

    /**
     * Adds one row per confirmation field, in order, into the dialog's content layout. With no
     * fields it returns before the risk notice, so no notice is shown.
     */
    private void fillConfirmFields(LinearLayout layout) {
        if (cmTradeConfirm == null)
            return;

        ArrayList<MidWareFieldPair> fields = cmTradeConfirm.mFields;
        if (fields == null || fields.size() == 0)
            return;
        Resources resources = getResources();
        for (int i = 0 ; i < fields.size() ; i++) {
            // Only a field whose text and value both equal LINE becomes a 1-pixel divider with
            // margins above and below.
            if (fields.get(i).mText.equals(LINE) && fields.get(i).mValue.equals(LINE)) {
                ImageView segmentLine = new ImageView(getActivity());
                LinearLayout.LayoutParams segmentLineIp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                segmentLineIp.setMargins(0, resources.getDimensionPixelOffset(R.dimen.trade_tradingorder_confirmdialog_item_margin_top), 0, resources.getDimensionPixelOffset(R.dimen.trade_tradingorder_confirmdialog_item_margin_top));
                segmentLine.setLayoutParams(segmentLineIp);
                segmentLine.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_confirmdialog_divider_line));
                layout.addView(segmentLine);
            }else {
                LinearLayout container = new LinearLayout(getActivity());
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_height)));
                container.setOrientation(LinearLayout.HORIZONTAL);

                TextView keyTextView = new TextView(getActivity());
                keyTextView.setTextColor(SkinResourcesUtils.getColor(R.color.hk_trade_overview_words_textcolor));
                int keyWidth = resources.getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_key_width);
                TextViewUtil.setAndShrinkTextSize(keyTextView,
                        keyWidth, fields.get(i).mText, 14, 8);
                keyTextView.setLayoutParams(new LinearLayout.LayoutParams(
                        keyWidth, LinearLayout.LayoutParams.MATCH_PARENT));

                TextView valueTextView = new TextView(getActivity());
                valueTextView.setTextColor(SkinResourcesUtils.getColor(R.color.hk_trade_overview_words_light_textcolor));
                int valueWidth = resources.getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_value_width);
                TextViewUtil.setAndShrinkTextSize(valueTextView, valueWidth, fields.get(i).mValue, 14, 8);
                valueTextView.setLayoutParams(new LinearLayout.LayoutParams(
                        valueWidth,LinearLayout.LayoutParams.MATCH_PARENT));

                container.addView(keyTextView);
                container.addView(valueTextView);

                layout.addView(container);
            }

        }

        addRiskNotice(layout);
    }

    /**
     * At most one notice is shown, and the count check takes priority. The limit is 3000 lots, so
     * lot 100 allows 300000 shares. The price check runs only when the count is within that limit.
     */
    private void addRiskNotice(LinearLayout container) {
        Context context = getContext();
        if (context == null) return;
        int maxCount = lotSize * 3000;
        String message = "";
        if (cmTradeConfirm.mOrderCount > maxCount) {
            message = "股数大于3000手，可能会导致下单失败";
        } else if (!isPriceWithinRange()) {
            message = "如价格超过买1价/卖1价的20档位，下单将会失败，请通过订单记录查询实际结果";
        }
        if (!TextUtils.isEmpty(message)) {
            LinearLayout noticeContainer = new LinearLayout(getActivity());
            noticeContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            noticeContainer.setOrientation(LinearLayout.HORIZONTAL);
            noticeContainer.setPadding(0, ScreenUtils.dpToPx(context,5f), 0, ScreenUtils.dpToPx(context,14f));
            TextView noticeTextView = new TextView(getActivity());
            noticeTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            noticeTextView.setTextColor(Color.parseColor("#FF891E"));
            noticeTextView.setTextSize(14);
            noticeTextView.setText(message);
            noticeContainer.addView(noticeTextView);
            container.addView(noticeContainer);
        }
    }

    /**
     * The range is 18 ticks of the reference price's band. Values go through their decimal string,
     * so BigDecimal works on the shown digits rather than the binary double. With reference 10.00
     * the tick is 0.02 and the range 0.36, so 10.34 is within it and 10.36 is not. Both the
     * reference price and the confirmation price must be non-null.
     */
    public boolean isPriceWithinRange() {
        BigDecimal step = new BigDecimal(TradingOrderFragment.getPriceStep(this.referencePrice) + "");
        BigDecimal refBig = new BigDecimal(referencePrice.doubleValue + "");
        BigDecimal orderBig = new BigDecimal(cmTradeConfirm.mOrderPrice.doubleValue + "");

        BigDecimal changeRange = step.multiply(new BigDecimal(18));
        BigDecimal diff = orderBig.subtract(refBig).abs();
        return diff.compareTo(changeRange) < 0;
    }

    /**
     * confirmSubmitting blocks a second confirmation while one is in flight. It is set before the
     * request is issued and cleared in the callback or when the request fails to start.
     */
    private void confirmOrder() {
        if (plugExecuter == null || traderExtras == null || cmTradeConfirm == null || confirmSubmitting)
            return;

        // The progress dialog is shown and the flag set before the request, so a second tap on
        // confirm, or another onResult, returns at the guard.
        showProgress();
        confirmSubmitting = true;

        if (isBuy) {
            if (!plugExecuter.execBuyConfirm(traderExtras, cmTradeConfirm, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult arg0) {
                    confirmSubmitting = false;
                    handleConfirmResult(arg0);
                }
            })) {
                hideProgress();
                confirmSubmitting = false;
            }
        }
        else {
            if (!plugExecuter.execSaleConfirm(traderExtras, cmTradeConfirm, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult arg0) {
                    confirmSubmitting = false;
                    handleConfirmResult(arg0);
                }
            })) {
                hideProgress();
                confirmSubmitting = false;
            }
        }
    }

    /**
     * Uses the same code mapping as handleOrderResult, except that success shows the result
     * dialog.
     */
    private void handleConfirmResult(PlugExecuterResult arg) {
        hideProgress();

        if (arg.mErrCode.equals("0")) {
            showResultDialog("成功", arg.mErrMsg);
        }
        else if (arg.mErrCode.equals("-1")) {
            if (logicCallback != null)
                logicCallback.showMessage("警告", arg.mErrMsg);
        }
        else if (arg.mErrCode.equals("-2")) {
            showAlert("警告", arg.mErrMsg);
        }else if (arg.mErrCode.equals("-103")) {
            if (logicCallback != null)
                logicCallback.showMessage("警告", arg.mErrMsg);
        }
        else {
            showAlert("警告", arg.mErrMsg);
        }
    }

    private CommonAlertDialog confirmDialog;
    /**
     * Holds the last dialog built by showAlert.
     */
    private CommonAlertDialog alertDialog;
    /**
     * A single-button dialog. Acknowledging it marks the draft for reset on pause and asks
     * logicCallback to refresh the page.
     */
    private void showResultDialog(String title, String message) {

        confirmDialog = new CommonAlertDialog(getActivity(), title, message, "确认", "");
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

            @Override
            public void dialogLeftListener() {
                shouldResetTrade = true;
                if (logicCallback != null) {
                    logicCallback.refreshPage();
                }
            }

            @Override
            public void dialogRightListener() {

            }
        });
        confirmDialog.showDialog();
    }

    /**
     * Uses the window token of the activity's focused view. When nothing has focus, the keyboard
     * is left as it is.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * On success a price of 0 is filled with the reference price, while a price the user already
     * entered is kept. Lot size, quote type and tag are updated even when no reference price came
     * back. On failure the quote data is cleared, the tag is set to "--" and the lot size to 0,
     * which disables quantity steps.
     */
    @Override
    public void onOrderPriceResult(int resultCode, String errMsg, TPNumber referencePrice, TPNumber priceChange, int lotSize,
                                     String quoteType, String stockTag) {
        refreshCallback.finishRefresh();

        if (resultCode == 0) {
            if (referencePrice != null) {
                if (orderPrice == 0) {
                    orderPrice = referencePrice.doubleValue;
                }

                this.referencePrice = referencePrice;
                this.priceChange = priceChange;
            }

            this.lotSize = lotSize;
            this.quoteType = quoteType;
            this.stockTag = stockTag;
        }
        else {
            this.referencePrice = null;
            this.priceChange = null;
            this.lotSize = 0;
            this.quoteType = null;
            this.stockTag = "--";
        }

        updateStockInfo();
        refreshAll();
    }

    /**
     * Without a stock, the labels ask for a code and the reference price and quote type are
     * dropped. Otherwise the code label shows the code followed by the tag in parentheses.
     */
    private void updateStockInfo() {
        if (rootView == null)
            return;

        if (stockData == null) {
                stockCodeLabel1.setText(R.string.tradingorder_input_stockcode_word);
                stockCodeLabel2.setText(null);
                referencePrice = null;
                quoteType = null;
                quoteTypeLabel.setText(null);
        }
        else {
            if (stockData.mStockCode.toString(10) == null || stockData.mStockCode.toString(10).length() == 0) {
                stockCodeLabel1.setText(R.string.tradingorder_input_stockcode_word);
            }
            else {
                String codeLabelText = stockData.mStockCode.toString(10) + "(" + stockTag + ")";
                TextViewUtil.setAndShrinkTextSize(stockCodeLabel1, stockCodeWidth, codeLabelText, stockCodeTextSize, stockCodeMinTextSize);
            }

            if (priceChange != null) {
                // Show mode 0 draws a rise in red and a fall in green, and any other mode reverses
                // this. No change is drawn in white. The reference price is printed only while a
                // price change is known.
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
                {
                    if (priceChange.doubleValue > 0) {
                        stockCodeLabel2.setTextColor(Color.RED);
                    }
                    else if (priceChange.doubleValue == 0) {
                        stockCodeLabel2.setTextColor(Color.WHITE);
                    }
                    else {
                        stockCodeLabel2.setTextColor(Color.GREEN);
                    }
                }
                else
                {
                    if (priceChange.doubleValue > 0) {
                        stockCodeLabel2.setTextColor(Color.GREEN);
                    }
                    else if (priceChange.doubleValue == 0) {
                        stockCodeLabel2.setTextColor(Color.WHITE);
                    }
                    else {
                        stockCodeLabel2.setTextColor(Color.RED);
                    }
                }
                String referencePriceText = referencePrice.toString();
                stockCodeLabel2.setText(referencePriceText);
            }
            else {
                stockCodeLabel2.setText(null);
            }

            if (referencePrice != null) {
                quoteTypeLabel.setText(getQuoteTypeLabel(quoteType));
            }
            else {
                quoteTypeLabel.setText(null);
            }
        }
    }

    /**
     * "rt" maps to one label and every other non-null type to the other. A null type gives no
     * label.
     */
    private String getQuoteTypeLabel(String type) {
        String retText = null;
        if (type == null) {
            return retText;
        }

        if (type.equals("rt")) {
            retText = "[实]";
        }
        else {
            retText = "[延]";
        }

        return retText;
    }

    /**
     * On success the password is stored in the pending confirmation, which must exist, and the
     * confirmation is sent. A failed or cancelled entry does nothing.
     */
    @Override
    public void onResult(boolean arg0, String arg1, Bundle arg2) {
        if (arg0) {
            cmTradeConfirm.mPassword = arg1;
            confirmOrder();
        }
    }

    /**
     * Draws the matched URL in a fixed blue without an underline. Tapping it opens the in-app
     * browser with that URL and refresh_shown set to false, using request codes 102 and 110.
     */
    private class MyURLSpan extends ClickableSpan {
        private String linkUrl;

        public MyURLSpan(String url){
            this.linkUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#3077EC"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("refresh_shown", false);
            mBundle.putString("url", linkUrl);
            TPActivityHelper.showActivity((Activity)getContext(), CustomBrowserActivity.class, mBundle, 102, 110);
        }
    }
}
