/*
 * Drives an HK stock order-entry screen: the user picks buy or sell, a stock, an order method, a
 * price and a quantity, and the fragment submits the order in two phases through an IPlugExecuter.
 * On resume it restores the draft order from HKTradeDataManager, restyles for the side, redraws,
 * and asks OrderPriceAssistant for a quote whose callback supplies the base price, lot size and
 * price steps; on pause it writes the draft back, or resets it after a completed trade. The price,
 * quantity and total-funds fields are kept in step by text watchers that only write state while
 * their own field has focus. The first phase returns a confirmation shown in a dialog, and
 * accepting it sends the confirm request, after a password screen that answers through onResult
 * when one is required.
 */
package com.tencent.portfolio.tradehk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.TPSpinner;
import com.tencent.portfolio.common.control.TPSpinnerArrayAdapter;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.hk.TradePasswordManager;
import com.tencent.portfolio.trade.hk.ui.TradePasswordActivity;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareOrderMethod;
import com.tencent.portfolio.trade.middleware.MidWareTradeConfirm;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.model.OrderPrice;
import com.tencent.portfolio.tradehk.model.OrderPriceAssistant;
import com.tencent.portfolio.tradehk.util.HKTradeDataManager;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.utils.ScreenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Receives quotes through OrderPriceCallback and the password screen's answer through
 * OperateBtnCallBack; it registers itself with TradePasswordManager in onCreateView and removes
 * itself in onDestroy, so password results only reach a fragment whose view exists.
 */
public class TradingOrderFragment extends TPBaseFragment
        implements OrderPriceAssistant.OrderPriceCallback, TradePasswordManager.OperateBtnCallBack
{
    /**
     * Chinese texts for prompts and alerts. The two exceed messages are appended to the
     * confirmation dialog by addRiskWarning; the others title or fill the alerts raised by the
     * submit checks and by the two result handlers.
     */
    private static class CN_TEXT
    {
        public static final String PROMPT = "提醒";
        public static final String INPUT_VALID_STOCKCODE = "请输入股票代码！";
        public static final String INPUT_VALID_PRICE = "请输入有效价格！";
        public static final String INPUT_VALID_QUANTITY = "请输入有效数量！";
        public static final String COMMISSION_CONFIRM = "委托确认";
        public static final String EXCEED_UNIT = "股数大于3000手，可能会导致下单失败";
        public static final String EXCEED_ORDER_RANGE = "如价格超过买1价/卖1价的20档位，下单将会失败，请通过订单记录查询实际结果";

        public static final String CONFIRM = "确认";
        public static final String ALERT = "警告";
        public static final String SUCCESS = "成功";
    }

    /**
     * Maps a price to its minimum step through a tiered table with inclusive lower bounds: 0.3
     * gives 0.005, 15 gives 0.02, 150 gives 0.1 and 5000 gives 5. Prices below 0.01, and prices of
     * 9995 or more, match no tier and keep the 0.001 default. isPriceWithinTicks uses it to size
     * the allowed distance from the base price.
     */
    public static double getPriceTick(final TPNumber price)
    {
        double p = price.doubleValue;
        double tick = 0.001D;
        if (p >= 0.01D && p < 0.25D)
        {
            tick = 0.001D;
        } else if (p >= 0.25D && p < 0.5D)
        {
            tick = 0.005D;
        } else if (p >= 0.5D && p < 10D)
        {
            tick = 0.01D;
        } else if (p >= 10D && p < 20D)
        {
            tick = 0.02D;
        } else if (p >= 20D && p < 100D)
        {
            tick = 0.05D;
        } else if (p >= 100D && p < 200D)
        {
            tick = 0.1D;
        } else if (p >= 200D && p < 500D)
        {
            tick = 0.2D;
        } else if (p >= 500D && p < 1000D)
        {
            tick = 0.5D;
        } else if (p >= 1000D && p < 2000D)
        {
            tick = 1D;
        } else if (p >= 2000D && p < 5000D)
        {
            tick = 2D;
        } else if (p >= 5000D && p < 9995D)
        {
            tick = 5D;
        }

        return tick;
    }

    /**
     * Must be set before the view is created, because initViews reads the current trader's boss
     * type from it without a null check; showAlert and the result handlers skip their work when it
     * is null.
     */
    private ITradeLogicCallback tradeLogicCallback;

    public void setTradeLogicCallback(ITradeLogicCallback callback) {
        this.tradeLogicCallback = callback;
    }

    /**
     * The selected stock, loaded from HKTradeDataManager on resume; null means none is chosen,
     * which stops quote requests and makes the submit button ask for a stock code.
     */
    public BaseStockData stockData;
    private IPlugExecuter plugExecuter;
    private HashMap<String, Object> plugParams;
    private ITradeFragmentsRefreshCallback refreshCallback;

    /**
     * Quote price from the last order-price result. It seeds orderPrice when that is still zero,
     * sets the minimum number of decimals in formatPriceText and formatFundsText, and is the
     * reference for isPriceWithinTicks.
     */
    private TPNumber basePrice;

    /**
     * 行情类型（实时/延时）
     */
    private String quoteType;

    /**
     * Amount the minus button takes off the price, recomputed by updatePriceLabels from the
     * current orderPrice; a value of 0 makes the price button listener do nothing.
     */
    private float minusStep;

    private float plusStep;

    /**
     * 涨跌，用于决定显示颜色
     */
    private TPNumber priceChange;
    /**
     * 最小买股数，交易手
     */
    private int lotSize;

    /**
     * 委托方式
     */
    private int orderMethodId;

    /**
     * Kept in step with orderMethodId by the spinner and by populateCommissionSpinner, and copied
     * into the order built for submission.
     */
    private String orderMethodName;
    /**
     * Order methods offered for the current side, in the same order as the spinner entries, so a
     * spinner position indexes straight into this list.
     */
    private ArrayList<MidWareOrderMethod> orderMethods;

    /**
     * 委托价格
     */
    private double orderPrice;

    /**
     * 股数
     */
    private int orderCount;

    /**
     * 显示状态
     */
    private String displayStatus;

    /**
     * 买入/卖出
     */
    private boolean buySide = true;

    /**
     * Only read by updateRiskHint, which decides from its trader ID whether the risk hint is
     * shown.
     */
    private HKTraderInfo traderInfo;

    private TextView stockCodeLabel;
    private TextView changeLabel;
    private TextView marketLabel;
    private EditText priceEdit;
    private EditText quantityEdit;
    private EditText totalFundsEdit;

    private MidWareTradeConfirm tradeConfirm;
    private CustomProgressDialog progressDialog;

    private TPSpinner commissionSpinner;

    /**
     * Set when the user accepts the success dialog; onPause then resets HKTradeDataManager instead
     * of saving the draft, and loadTradeState clears the flag again on the next resume.
     */
    private boolean tradeDataCleared = false;

    /**
     * Largest and smallest text sizes tried when the stock code label is shrunk to fit
     * stockCodeTextWidth.
     */
    private int maxTextSize = 14;
    private int minTextSize = 8;

    /**
     * Read through the application context when the fragment is constructed, so it does not need
     * the fragment to be attached to an activity.
     */
    private int stockCodeTextWidth = (int) PConfigurationCore.sApplicationContext.getResources()
            .getDimension(R.dimen.trade_buy_sell_text_width);

    /**
     * The dialog built by showCommissionConfirm; it is replaced by a new instance each time a
     * confirmation arrives.
     */
    private AlertDialog commissionDialog;
    private CommonAlertDialog resultDialog;
    private CommonAlertDialog alertDialog;

    private ImageView buySwitchView;
    private ImageView sellSwitchView;

    private TextView priceTitleLabel;
    private View priceMinusLayout;
    private View priceAddLayout;
    private View priceAddButton;
    private View priceMinusButton;
    private TextView priceMinusText;
    private TextView priceAddText;
    private TextView quantityTitleLabel;
    private View quantityMinusLayout;
    private View quantityAddLayout;
    private View quantityAddButton;
    private View quantityMinusButton;
    private TextView quantityMinusText;
    private TextView quantityAddText;
    private TextView totalFundsLabel;
    private TextView submitButton;

    private View rootView;

    public TradingOrderFragment() {
        super();
        this.setFragmentName("TradingOrderFragment");
    }

    /**
     * Stores the executor, its parameters, the refresh callback and the trader info, and seeds
     * HKTradeDataManager with the starting stock, side and order method, which loadTradeState
     * reads back in onResume; it must therefore run before the fragment is resumed.
     */
    public void initTrading(final IPlugExecuter executer, final HashMap<String, Object> params,
                            final BaseStockData initStockData, final boolean buySide, final int orderMethodId,
                            final ITradeFragmentsRefreshCallback refreshcallback, final HKTraderInfo traderInfo) {
        this.plugExecuter = executer;
        this.plugParams = params;
        this.refreshCallback = refreshcallback;
        this.traderInfo = traderInfo;

        HKTradeDataManager.getInstance().setStockAndOrder(initStockData, buySide, orderMethodId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.onAttachEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout; initViews then looks up and wires every control, so
        // every other method that touches views depends on rootView having been set here.
        rootView = super.onCreateView(inflater, container, R.layout.trade_fragment_tradingorder, savedInstanceState);

        initViews();

        // Registering here lets the password screen's answer reach onResult; submitting is reset
        // so a new view never starts blocked by a confirm that was still in flight.
        TradePasswordManager.getInstance().setCallBack(this);
        submitting = false;
        this.onCreateViewEnd();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.onStartEnd();
    }

    @Override
    public void onResume() {
        super.onResume();

        // State is loaded first because updateSideStyle fills the spinner from orderMethodId and
        // refreshDisplay draws orderPrice and orderCount; the quote request comes last, and its
        // callback redraws once the base price and lot size arrive.
        loadTradeState();

        updateSideStyle();
        refreshDisplay();

        subscribeStockPrice();

        this.onResumeEnd();
    }

    @Override
    public void onPause() {
        super.onPause();

        // After a completed trade the shared draft is reset rather than saved, so the next resume
        // starts with an empty form instead of restoring the order that was just placed.
        if (tradeDataCleared) {
            HKTradeDataManager.getInstance().reset();
        } else {
            saveTradeState();
        }

        this.onPauseEnd();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the four pending executor requests by their ids so that no callback runs against
        // a stopped fragment.
        if (this.plugExecuter != null) {
            this.plugExecuter.cancelExec(5);
            this.plugExecuter.cancelExec(4);
            this.plugExecuter.cancelExec(6);
            this.plugExecuter.cancelExec(7);
            // The cancelled callbacks will not run, so the guard and the progress are reset here.
            this.submitting = false;
            this.hideProgress();
        }
        // Ends any refresh indicator the host is showing, because a pending quote request may
        // never call back once the fragment has stopped.
        if (this.refreshCallback != null) {
            this.refreshCallback.finishRefresh();
        }
        this.onStopEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TradePasswordManager.getInstance().clearCallBack(this);
        this.onDestroyEnd();
    }

    /**
     * Hides the keyboard and moves focus to the dummy view before requesting a quote, so the
     * focus-gated text watchers do not treat the redraw done by onOrderPriceResult as user input.
     */
    public void subscribeStockPrice() {
        if (stockData == null) {
            return;
        }

        hideKeyboard();
        clearInputFocus();
        OrderPriceAssistant.getInstance().requestOrderPrice(stockData.mStockCode.toString(7), this);
    }

    public boolean hasStock() {
        return stockData != null;
    }

    /**
     * Copies the shared draft into the fields. The stored OrderPrice's buyPrice goes to basePrice
     * and its sellPrice to priceChange, the same order in which saveTradeState passes them to
     * setOrderPrice; with no stored quote the price data and lot size are zeroed.
     */
    private void loadTradeState() {
        stockData = HKTradeDataManager.getInstance().getStockData();

        OrderPrice op = HKTradeDataManager.getInstance().getOrderPrice();
        if (op != null) {
            basePrice = op.buyPrice;
            priceChange = op.sellPrice;
            lotSize = op.lotSize;
            quoteType = op.currency;
        } else {
            basePrice = null;
            priceChange = null;
            lotSize = 0;
        }

        MidWareTradeOrder order = HKTradeDataManager.getInstance().getTradeOrder();
        if (order != null) {
            // A draft without a price maps to 0, which the display methods treat as "no price" and
            // show as an empty field.
            if (order.mOrderPrice == null) {
                orderPrice = 0;
            } else {
                orderPrice = order.mOrderPrice.doubleValue;
            }
            orderCount = order.mOrderCount;
            orderMethodId = order.mOrderMethodID;
            orderMethodName = order.mOrderMethodName;
            buySide = order.mIsBuyOrder;
        }

        // Clears the completed-trade flag so that the following pause saves the draft again.
        tradeDataCleared = false;
    }

    /**
     * Writes the side, method, price and count, then the quote values, back to HKTradeDataManager
     * so that loadTradeState can restore them on the next resume.
     */
    private void saveTradeState() {
        HKTradeDataManager.getInstance()
                .fillTradeOrder(stockData, buySide, orderMethodId, orderMethodName, orderPrice, orderCount);
        HKTradeDataManager.getInstance().setOrderPrice(basePrice, priceChange, lotSize, quoteType);
    }

    private void initViews() {
        if (rootView == null) return;

        // Returning false hides the keyboard on any touch of the form without consuming the event,
        // so child views still receive it.
        rootView.findViewById(R.id.trade_tradingorder_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                TradingOrderFragment.this.hideKeyboard();
                return false;
            }
        });

        // Get controls
        this.buySwitchView = (ImageView) rootView.findViewById(R.id.trade_fragment_tradingorder_switch_buy);
        this.sellSwitchView = (ImageView) rootView.findViewById(R.id.trade_fragment_tradingorder_switch_sell);

        stockCodeLabel = (TextView) rootView.findViewById(R.id.tradingorder_buystocks_stockcode_lab1);
        changeLabel = (TextView) rootView.findViewById(R.id.tradingorder_buystocks_stockcode_lab2);
        marketLabel = (TextView) rootView.findViewById(R.id.tradingorder_buystocks_stockcode_lab3);
        priceTitleLabel = (TextView) rootView.findViewById(R.id.tradingorder_buy_price);
        priceMinusLayout = rootView.findViewById(R.id.tradingorder_buy_price_range_plus_button_layout);
        priceAddLayout = rootView.findViewById(R.id.tradingorder_buy_price_range_add_button_layout);
        priceAddButton = rootView.findViewById(R.id.tradingorder_buy_price_range_add_button);
        priceMinusButton = rootView.findViewById(R.id.tradingorder_buy_price_range_plus_button);
        quantityTitleLabel = (TextView) rootView.findViewById(R.id.tradingorder_buy_quantity);
        quantityMinusLayout = rootView.findViewById(R.id.tradingorder_buy_quantity_range_plus_button_layout);
        quantityAddLayout = rootView.findViewById(R.id.tradingorder_buy_quantity_range_add_button_layout);
        quantityAddButton = rootView.findViewById(R.id.tradingorder_buy_quantity_range_add_button);
        quantityMinusButton = rootView.findViewById(R.id.tradingorder_buy_quantity_range_plus_button);
        totalFundsLabel = (TextView) rootView.findViewById(R.id.tradingorder_totalfunds);
        submitButton = (TextView) rootView.findViewById(R.id.tradingorder_buy_now_button);
        // Captured once here and reused by the side switch handler when it reports which tab was
        // chosen.
        String qsid = tradeLogicCallback.getCurrentHKTraderInfo().mTraderBossType;

        // Bind interactions
        View.OnClickListener onSetSideClk = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int id = v.getId();
                if (id == R.id.trade_fragment_tradingorder_switch_buy) {
                    buySide = true;
                    BossMDUtils.reportWithParam("hkrade_tradetab_buy", "qsid", qsid);
                } else if (id == R.id.trade_fragment_tradingorder_switch_sell) {
                    buySide = false;
                    BossMDUtils.reportWithParam("hkrade_tradetab_sell", "qsid", qsid);
                } else {
                    return;
                }

                updateSideStyle();
                subscribeStockPrice();
            }
        };
        this.buySwitchView.setOnClickListener(onSetSideClk);
        this.sellSwitchView.setOnClickListener(onSetSideClk);

        // Opens stock search. The last click time is kept in the view's tag, so clicks less than a
        // second apart are ignored; for example, a double tap 300 ms apart opens search only once.
        rootView.findViewById(R.id.tradingorder_buystocks_stockcode_value_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewclicked) {// 只有点击此图标时，其他输入框loss focus
                long lastClickTime;

                if (viewclicked.getTag() != null)
                    lastClickTime = ((Long) viewclicked.getTag()).longValue();
                else
                    lastClickTime = 0;

                long currentTime = System.currentTimeMillis();
                long clickInterval = Math.abs(currentTime - lastClickTime);
                viewclicked.setTag(Long.valueOf(System.currentTimeMillis()));

                if (clickInterval > 1 * 1000) {
                    TradingOrderFragment.this.hideKeyboard();
                    // The 100 ms delay lets the keyboard hide before navigating; buy searches use
                    // mode 2, while sell searches use mode 3 and also pass the trader info and
                    // executor parameters.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            if (buySide) {
                                bundle.putInt("intent_search_mode", 2);
                            } else {
                                bundle.putInt("intent_search_mode", 3);
                                bundle.putSerializable("intent_hk_trader_info", tradeLogicCallback.getCurrentHKTraderInfo());
                                bundle.putSerializable("intent_hk_trader_instance", plugParams);
                            }
                            RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://GotoStockSearch?requestCode=10", bundle);
                        }
                    }, 100);
                    clearInputFocus();
                }
            }
        });

        // The spinner is wired before bindInputListeners looks up the edit fields; its selection
        // handler uses them, but it only runs once populateCommissionSpinner has set an adapter,
        // which happens in onResume.
        initCommissionSpinner();

        bindInputListeners();

        // Other initializations
        this.updateRiskHint();

        // Clicks within 800 ms of the previous one, tracked in the view's tag, are ignored.
        // Otherwise the inputs are checked in order, stock, then price, then quantity, and the
        // first failure shows a prompt and stops before anything is sent.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {// 只有点击此图标时，其他输入框loss focus
                long lastClickTime;
                if (view.getTag() != null) {
                    lastClickTime = ((Long) view.getTag()).longValue();
                } else {
                    lastClickTime = 0;
                }
                long currentTime = System.currentTimeMillis();
                long clickInterval = Math.abs(currentTime - lastClickTime);
                view.setTag(Long.valueOf(System.currentTimeMillis()));
                if (clickInterval > 800) {
                    if (stockData == null) {// Input stock code
                        showAlert(CN_TEXT.PROMPT, CN_TEXT.INPUT_VALID_STOCKCODE);
                        return;
                    }
                    // A stock object whose code renders empty is treated the same as no stock.
                    if (stockData.mStockCode.toString(10) == null
                            || stockData.mStockCode.toString(10).length() == 0) {
                        showAlert(CN_TEXT.PROMPT, CN_TEXT.INPUT_VALID_STOCKCODE);
                        return;
                    }
                    // The price is only required for order methods other than 5, which the rest of
                    // the fragment treats as the market-price method with no editable price; text
                    // that does not parse, or parses to zero, is rejected.
                    if (orderMethodId != 5) {
                        if (priceEdit.getText() == null || priceEdit.getText().length() == 0) {
                            showAlert(CN_TEXT.PROMPT, CN_TEXT.INPUT_VALID_PRICE);
                            return;
                        } else {
                            try {
                                double vlPrice = Double.valueOf(priceEdit.getText().toString()).doubleValue();
                                if (vlPrice == 0) {
                                    showAlert(CN_TEXT.PROMPT, CN_TEXT.INPUT_VALID_PRICE);
                                    return;
                                }
                            } catch (Exception e) {
                                showAlert(CN_TEXT.PROMPT, CN_TEXT.INPUT_VALID_PRICE);
                                return;
                            }
                        }
                    }
                    // The quantity must parse as an int and be non-zero; text that does not fit an
                    // int falls into the catch and is rejected the same way as an empty field.
                    if (quantityEdit.getText() == null || quantityEdit.getText()
                            .length() == 0) {
                        showAlert(CN_TEXT.PROMPT, CN_TEXT.INPUT_VALID_QUANTITY);
                        return;
                    } else {
                        try {
                            int vlCount = Integer.valueOf(quantityEdit.getText()
                                    .toString()).intValue();
                            if (vlCount == 0) {
                                showAlert(CN_TEXT.PROMPT, CN_TEXT.INPUT_VALID_QUANTITY);
                                return;
                            }
                        } catch (Exception e) {
                            showAlert(CN_TEXT.PROMPT, CN_TEXT.INPUT_VALID_QUANTITY);
                            return;
                        }
                    }

                    // Only the first phase is sent here; nothing becomes final until the
                    // confirmation dialog is accepted.
                    submitOrder();
                }
            }
        });
    }

    /**
     * Skipped when there is no executor, leaving commissionSpinner null, which in turn makes
     * populateCommissionSpinner a no-op.
     */
    private void initCommissionSpinner() {
        if (rootView == null || this.plugExecuter == null) return;

        commissionSpinner = (TPSpinner) rootView.findViewById(R.id.tradingorder_commission_type);
        commissionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view,
                                       int position, long id) {

                // The bounds check guards against a selection event that arrives after
                // orderMethods has been swapped for a shorter list; either way the price controls
                // are updated for the current method.
                if (position < orderMethods.size()) {
                    orderMethodId = orderMethods.get(position).mMethodID;
                    orderMethodName = orderMethods.get(position).mMethodName;
                }

                updateRangeButtons();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Hide the keyboard when the spinner is touched
        commissionSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if ((arg1.getAction() == MotionEvent.ACTION_UP)) {
                    TradingOrderFragment.this.hideKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * Reloads the methods for the current side and selects the entry matching orderMethodId. If
     * that ID is absent from the new list, index 0 is shown, but orderMethodId only changes once
     * the spinner reports the selection.
     */
    private void populateCommissionSpinner() {
        if (commissionSpinner == null) return;

        if (buySide) {
            orderMethods = plugExecuter
                    .getSupportOrderMethod(1);
        } else {
            orderMethods = plugExecuter
                    .getSupportOrderMethod(0);
        }
        ArrayList<String> method_names = new ArrayList<String>();
        int defaultMethodIndex = 0;
        // -1 means no method was chosen, and the first supported one is taken; this needs a
        // non-empty list from the executor.
        if (orderMethodId == -1) {
            // 未指定委托方式时默认取第一个
            orderMethodId = orderMethods.get(0).mMethodID;
            orderMethodName = orderMethods.get(0).mMethodName;
        }
        for (int i = 0, count = orderMethods.size(); i < count; ++i) {
            method_names.add(orderMethods.get(i).mMethodName);
            if (orderMethods.get(i).mMethodID == orderMethodId) {
                defaultMethodIndex = i;
            }
        }
        TPSpinnerArrayAdapter method_adapter = new TPSpinnerArrayAdapter<String>(
                this.getActivity(), R.layout.common_spinner_item, method_names,
                0, commissionSpinner);
        method_adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        commissionSpinner.setAdapter(method_adapter);
        // The selection is set on both the spinner and the adapter, so that the adapter's own
        // record of the selected entry matches what the spinner shows.
        commissionSpinner.setSelection(defaultMethodIndex);
        method_adapter.setSelection(defaultMethodIndex);
    }

    /**
     * Enables or disables the price controls for the chosen method. With method 5 the price and
     * funds fields and the step buttons are disabled and greyed; otherwise they are enabled and
     * the step buttons get the shared price listener back. Colours follow the side.
     */
    private void updateRangeButtons(){
        int margin_top = getResources().
                getDimensionPixelOffset(R.dimen.trade_tradingorder_addLyt_paddingTop);
        if(orderMethodId == 5) {
            //市价
            priceAddText.setEnabled(false);
            priceMinusText.setEnabled(false);
            priceEdit.setEnabled(false);
            totalFundsEdit.setEnabled(false);
            priceAddLayout.setOnClickListener(null);
            priceMinusLayout.setOnClickListener(null);
            priceAddText.setTextColor(0xff333e49);
            priceMinusText.setTextColor(0xff333e49);
            priceEdit.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_order_common_input_disabled_bg));
            totalFundsEdit.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_order_common_input_disabled_bg));
            priceEdit.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_edittext_word_padding_left),0,0,0);
            totalFundsEdit.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_edittext_word_padding_left),0,0,0);
            if(buySide) {
                priceAddLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_tradingorder_add_right_button_bg_d));
                priceMinusLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_tradingorder_add_left_button_bg_d));
                priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_gray));
                priceMinusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_gray));
            } else {
                priceAddLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_tradingorder_add_right_button_bg_d_sell));
                priceMinusLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_tradingorder_add_left_button_bg_d_sell));
                priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_gray_sell));
                priceMinusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_gray_sell));
            }
        } else {
            //非市价
            priceAddText.setEnabled(true);
            priceMinusText.setEnabled(true);
            priceEdit.setEnabled(true);
            totalFundsEdit.setEnabled(true);
            priceAddLayout.setOnClickListener(priceButtonListener);
            priceMinusLayout.setOnClickListener(priceButtonListener);
            priceAddText.setTextColor(0xff8daac7);
            priceMinusText.setTextColor(0xff8daac7);
            priceEdit.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_order_common_input_bg));
            totalFundsEdit.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hk_trade_order_common_input_bg));
            priceEdit.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_edittext_word_padding_left),0,0,0);
            totalFundsEdit.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_edittext_word_padding_left),0,0,0);
            if (buySide) {
                priceAddLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector));
                priceMinusLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector));
                priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button));
                priceMinusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button));
            } else {
                priceAddLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector_sell));
                priceMinusLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector_sell));
                priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_sell));
                priceMinusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_sell));
            }
        }
        // Setting a background can replace the layout padding, so the top padding is put back
        // after the backgrounds change.
        priceAddLayout.setPadding(0,margin_top,0,0);
        priceMinusLayout.setPadding(0,margin_top,0,0);

        // Redraws the step labels and both price-dependent fields, which empty themselves when
        // method 5 is active.
        updatePriceLabels();
        updatePriceEdit();
        updateFundsEdit();
    }

    /**
     * Looks up the edit fields and wires the three inputs. Each watcher only writes orderPrice or
     * orderCount while its own field has focus, so the setText calls made by the update methods do
     * not feed back into state.
     */
    private void bindInputListeners() {
        priceAddText = (TextView) rootView.findViewById(R.id.tradingorder_buy_price_range_add_text);
        priceMinusText = (TextView) rootView.findViewById(R.id.tradingorder_buy_price_range_plus_text);
        priceEdit = (EditText) rootView.findViewById(R.id.tradingorder_buy_price_edittext);
        quantityAddText = (TextView) rootView.findViewById(R.id.tradingorder_buy_quantity_range_add_text);
        quantityMinusText = (TextView) rootView.findViewById(R.id.tradingorder_buy_quantity_range_plus_text);
        quantityEdit = (EditText) rootView.findViewById(R.id.tradingorder_buy_quantity_range_edittext);
        totalFundsEdit = (EditText) rootView.findViewById(R.id.tradingorder_total_funds);


        priceMinusLayout.setOnClickListener(priceButtonListener);
        priceAddLayout.setOnClickListener(priceButtonListener);
        // A delete key release that leaves the field empty sets the price to 0 and clears the
        // steps and the total, because an empty field does not reach the parsing branch of the
        // text watcher.
        priceEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    String str = priceEdit.getText().toString();
                    if (str == null || str.length() == 0) {
                        orderPrice = 0;
                        updatePriceLabels();
                        updateFundsEdit();
                    }
                }
                return false;
            }
        });


        // Validates the price as it is typed. Edits made to the Editable here run this watcher
        // again with the new text, which is how the cap and the decimal trimming settle.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0 == null || arg0.length() == 0) {
                } else {
                    try {
                        double num = Double.valueOf(arg0.toString());
                        // The cap matches the upper end of getPriceTick's last tier; a value above
                        // it is replaced by 9995 and stored even when the field is not focused.
                        if(num > 9995) {
                            showAlert(CN_TEXT.PROMPT,CN_TEXT.INPUT_VALID_PRICE);
                            orderPrice = 9995;
                            arg0.clear();
                            arg0.append(String.valueOf(9995));
                        }
                        // Limits input to three decimals by removing one character per pass:
                        // pasting 1.23456 (scale 5) becomes 1.2345, the watcher runs again, and
                        // the text settles at 1.234.
                        BigDecimal bd = new BigDecimal(arg0.toString());
                        int number = bd.scale();
                        if(number >3) {
                            arg0.delete(arg0.length() - 1, arg0.length());
                        }
                        //将单价和总金额进行同步，listener放到最后保证最后一位填写的金额生效
                        if (isEditFocused(priceEdit)) {
                            orderPrice = Double.valueOf(arg0.toString()).doubleValue();
                            updatePriceLabels();
                            updateFundsEdit();
                        }
                    } catch (Exception e) {
                        // A lone dot fails to parse and is turned into 0. with the cursor at the
                        // end; any other unparseable text is left as typed and does not change
                        // orderPrice.
                        String price = arg0.toString();
                        if(price.equals(".")) {
                            priceEdit.setText("0.");
                            arg0.clear();
                            arg0.append("0.");
                            priceEdit.setSelection(priceEdit.getText().toString().length());
                        }
                    }
                }
                // Set only by the step buttons, so the cursor moves to the end of the
                // programmatically set price once; the flag is then cleared for later typing.
                if (priceSelectionPending) {
                    priceEdit.setSelection(arg0 == null ? 0 : arg0.length());
                }
                priceSelectionPending = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // On focus loss a zero-valued entry is cleared and an empty field resets the price; on
        // focus gain the cursor goes to the end of the text.
        priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearZeroText(priceEdit);
                    String str = priceEdit.getText().toString();
                    if (str == null || str.length() == 0) {
                        orderPrice = 0;
                        updatePriceLabels();
                        updateFundsEdit();
                    }
                } else {
                    priceEdit.setSelection(priceEdit.getText().toString().length());
                }
            }
        });
        // Handles the quantity step buttons; the layout whose ID contains plus is the decrement
        // button. The early return for a lot size of 0 also keeps adjustQuantity from taking a
        // remainder by zero.
        View.OnClickListener quantityButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPlusOperate = false;
                int id = v.getId();
                if (id == R.id.tradingorder_buy_quantity_range_plus_button_layout) {
                    isPlusOperate = false;
                } else if (id == R.id.tradingorder_buy_quantity_range_add_button_layout) {
                    isPlusOperate = true;
                } else {
                    return;
                }
                if (lotSize == 0) {
                    // 当lotSize=0时，则也不触发事件
                    return;
                }
                // The count is snapped to whole lots when shown, the total is recomputed, and
                // focus moves to the quantity field so the pending flag places the cursor at the
                // end.
                quantitySelectionPending = true;
                adjustQuantity(isPlusOperate);
                updateQuantityEdit(true);
                updateFundsEdit();
                quantityEdit.requestFocus();
            }
        };
        quantityAddLayout.setOnClickListener(quantityButtonListener);
        quantityMinusLayout.setOnClickListener(quantityButtonListener);
        // Repairs invalid quantity text after each change; onTextChanged has already updated
        // orderCount whenever the text parsed as an int.
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0 == null || arg0.length() == 0) {
                } else {
                    //清掉0-2147483647以外的数量
                    try {
                        // A negative number is cleared with a prompt and the count is reset to 0.
                        int num = Integer.valueOf(arg0.toString());
                        if(num < 0) {//<0 有负数
                            showAlert(CN_TEXT.PROMPT,CN_TEXT.INPUT_VALID_QUANTITY);
                            arg0.delete(0,arg0.toString().length());
                            orderCount = 0;
                        }
                    } catch (Exception e) {
                        try {
                            // Text that does not fit an int but does fit a long loses its last
                            // digit: 21474836470 becomes 2147483647, which is then parsed again on
                            // the next pass. Text that is not a whole number at all is cleared.
                            long longNum = Long.valueOf(arg0.toString());
                            if (longNum > 2147483647) {//2147483647 = 2^31-1
                                showAlert(CN_TEXT.PROMPT,CN_TEXT.INPUT_VALID_QUANTITY);
                                arg0.delete(arg0.length()-1,arg0.length());
                            }
                        } catch (Exception ex) {
                            //提示数量请输入有效数据
                            showAlert(CN_TEXT.PROMPT,CN_TEXT.INPUT_VALID_QUANTITY);
                            arg0.delete(0,arg0.toString().length());
                            orderCount = 0;
                        }
                    }
                    // The pending cursor move is only used when the field is non-empty, so after
                    // the text is cleared the flag stays set until the next non-empty update.
                    if (quantitySelectionPending) {
                        quantityEdit.setSelection(arg0 == null ? 0 : arg0.length());
                    }
                    quantitySelectionPending = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before afterTextChanged; text that does not parse as an int is only logged,
                // leaving orderCount at its previous value.
                if (s == null || s.length() == 0) {

                } else {
                    try {
                        if (isEditFocused(quantityEdit)) {
                            orderCount = Integer.valueOf(s.toString());
                            updateFundsEdit();
                        }
                    } catch (Exception e) {
                        Log.e("HKTrade", "cause exception:" + e.toString());
                    }
                }
            }

        });
        // Mirrors the price field: deleting the last character sets the count to 0 and clears the
        // total.
        quantityEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    String str = quantityEdit.getText().toString();
                    if (str == null || str.length() == 0) {
                        orderCount = 0;
                        updateFundsEdit();
                    }
                }
                return false;
            }
        });
        // On focus loss a zero quantity is cleared and an empty field resets the count; on focus
        // gain the cursor goes to the end.
        quantityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearZeroText(quantityEdit);
                    String str = quantityEdit.getText().toString();
                    if (str == null || str.length() == 0) {
                        orderCount = 0;
                        updateFundsEdit();
                    }
                } else {
                    quantityEdit.setSelection(quantityEdit.getText().toString().length());
                }
            }
        });
        // While focused, a typed total is turned back into a quantity at the current price and
        // shown unsnapped. For example, 5000 at 10.2 gives 490, kept with a lot size of 100 but
        // reset to 0 with a lot size of 500.
        totalFundsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0 == null || arg0.length() == 0) {
                } else {
                    try {
                        if (isEditFocused(totalFundsEdit)) {
                            double totalFundNum = Double.valueOf(arg0.toString());
                            updateQuantityFromFunds(totalFundNum);
                            updateQuantityEdit(false);
                        }
                    } catch (Exception e) {
                        String price = arg0.toString();
                        if(price.equals(".")) {
                            totalFundsEdit.setText("0.");
                            arg0.clear();
                            arg0.append("0.");
                            totalFundsEdit.setSelection(totalFundsEdit.getText().toString().length());
                        }
                    }


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // On focus loss the field is recomputed from price × count, so the typed total is replaced
        // by the real one: with the 490-share example it becomes 4998.
        totalFundsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearZeroText(totalFundsEdit);
                    updateQuantityEdit(false);
                    updateFundsEdit();
                } else {
                    totalFundsEdit.setSelection(totalFundsEdit.getText().toString().length());
                }
            }

        });
    }

    /**
     * Only shown for the trader whose ID equals the fixed value H001. Each URL found in the hint
     * text is wrapped in a MyURLSpan, and LinkMovementMethod makes those spans clickable.
     */
    private void updateRiskHint() {
        TextView text = (TextView) rootView.findViewById(R.id.risk_hint_txt);
        if (traderInfo == null || !"H001".equals(traderInfo.mTraderID)) {
            text.setVisibility(View.GONE);
            return;
        }
        CharSequence origin = text.getText();
        if (!TextUtils.isEmpty(origin)) {
            text.setVisibility(View.VISIBLE);
            Matcher matcher = TransactionUtils.parseURL(origin.toString());
            SpannableStringBuilder style = null;
            // The span builder is created on the first match only, so hint text with no URL keeps
            // its original text and movement method.
            while (matcher.find()) {
                if (style == null) {
                    style = new SpannableStringBuilder(origin.toString());
                }
                int begin = matcher.start();
                String url = matcher.group();
                style.setSpan(new MyURLSpan(url), begin, begin + url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (style != null) {
                text.setText(style);
                text.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Clears a field whose text parses to zero, such as 0 or 0.00, so that it shows empty; text
     * that does not parse is logged and left unchanged.
     */
    private void clearZeroText(EditText editText) {
        if (editText == null) {
            return;
        }

        String quatityStr = editText.getText().toString();
        try {
            if (Double.valueOf(quatityStr).doubleValue() == 0) {
                editText.setText(null);
            }
        } catch (Exception e) {
            Log.e("HKTrade", "cause exception:" + e.toString());
        }
    }

    /**
     * Works in integer thousandths so repeated steps do not build up binary fraction error: 10.02
     * plus a 0.02 step gives 10020 + 20 = 10040, stored as 10.04. The float steps are truncated to
     * int after being scaled, and decreasing clamps at 0.
     */
    private void adjustPrice(boolean isPlusOperate) {
        int orderPrice_t = (int) Math.round(orderPrice * 1000);
        int minusStep_t = (int) (minusStep * 1000);
        int plusStep_t = (int) (plusStep * 1000);
        int next_p;
        if (isPlusOperate) {
            next_p = orderPrice_t + plusStep_t;
            orderPrice = next_p / 1000D;
        } else {
            next_p = orderPrice_t - minusStep_t;
            if (next_p < 0) {
                next_p = 0;
            }
            orderPrice = next_p / 1000D;
        }
    }

    /**
     * Increasing adds one lot. Decreasing first snaps down to a whole lot and otherwise removes
     * one lot without going negative: with a lot of 500, 1200 goes to 1000, then 500, then 0, and
     * stays at 0. The lot size must be non-zero.
     */
    private void adjustQuantity(boolean isPlusOperate) {
        if (isPlusOperate) {
            orderCount += lotSize;
        } else {
            if (orderCount % lotSize != 0) {
                orderCount -= orderCount % lotSize;
            } else {
                if (orderCount - lotSize >= 0)
                    orderCount -= lotSize;
            }

        }
    }

    /**
     * Whole shares the funds buy at the current price. The 1e-10 term lifts a quotient that lands
     * just below a whole number before the truncating cast; the result is not snapped to lots, but
     * anything under one lot becomes 0.
     */
    private void updateQuantityFromFunds(final double funds) {
        // With no price, a division would give infinity, so the count is left unchanged.
        if (orderPrice == 0) {
            return;
        }
        // 不足一手时数量置为0
        orderCount = (int) (funds / orderPrice + 1e-10);
        if (orderCount < lotSize) {
            orderCount = 0;
        }
    }

    /**
     * Set by a step button so the watcher moves the cursor to the end of the new text once, and
     * reset after that pass.
     */
    private boolean priceSelectionPending;

    private boolean quantitySelectionPending;

    /**
     * Compares the activity's focused view with the field, so it needs the fragment to be
     * attached; when nothing has focus it returns false and the watchers ignore the change.
     */
    private boolean isEditFocused(final EditText edit) {
        View focus = getActivity().getCurrentFocus();
        if (focus == null) {
            return false;
        }
        return focus.equals(edit);
    }

    /**
     * The labels are drawn before the fields, and the quantity is snapped to whole lots before the
     * total is computed, so the total reflects the snapped count.
     */
    private void refreshDisplay() {
        if (rootView == null) {
            return;
        }
        updatePriceLabels();
        updateQuantityLabels();
        updatePriceEdit();
        updateQuantityEdit(true);
        updateFundsEdit();
    }

    /**
     * Asks OrderPriceAssistant for the down step (direction 0) and the up step (direction 1) at
     * the current price; a zero price gives zero steps. The labels stay empty for method 5 or a
     * zero step, and otherwise shrink from size 10 to 8 to fit the button width.
     */
    private void updatePriceLabels() {
        if (orderPrice != 0D) {
            minusStep = OrderPriceAssistant.getInstance()
                    .getPriceTick(0, (float) orderPrice);
            plusStep = OrderPriceAssistant.getInstance()
                    .getPriceTick(1, (float) orderPrice);
        } else {
            minusStep = 0F;
            plusStep = 0F;
        }
        int width = PConfigurationCore.sApplicationContext.getResources()
                .getDimensionPixelOffset(R.dimen.trade_tradingorder_add_button_width);

        if (orderMethodId == 5) {
            priceAddText.setText(null);
            priceMinusText.setText(null);
        } else {
            if (plusStep == 0) {
                priceAddText.setText(null);
            } else {
                TextViewUtil.setAndShrinkTextSize(priceAddText, width,
                        String.valueOf(plusStep), 10, 8);
            }
            if (minusStep == 0) {
                priceMinusText.setText(null);
            } else {
                TextViewUtil.setAndShrinkTextSize(priceMinusText, width,
                        String.valueOf(minusStep), 10, 8);
            }
        }
    }

    /**
     * Both quantity buttons show the lot size, because each step moves the count by exactly one
     * lot.
     */
    private void updateQuantityLabels() {
        int width = PConfigurationCore.sApplicationContext.getResources()
                .getDimensionPixelOffset(R.dimen.trade_tradingorder_add_button_width);
        if (lotSize == 0) {
            // 没有交易手数时不显示增减步长
            quantityAddText.setText(null);
            quantityMinusText.setText(null);
        } else {
            TextViewUtil.setAndShrinkTextSize(quantityAddText, width, String.valueOf(lotSize), 10, 8);
            TextViewUtil.setAndShrinkTextSize(quantityMinusText, width, String.valueOf(lotSize), 10, 8);
        }
    }

    /**
     * The price field is empty for method 5 or a zero price; otherwise it shows the price
     * formatted with at least as many decimals as the base price.
     */
    private void updatePriceEdit() {
        // Set and show readable orderPrice
        if (orderMethodId == 5) {
            priceEdit.setText(null);
        } else {
            if (orderPrice == 0) {
                priceEdit.setText(null);
            } else {
                priceEdit.setText(formatPriceText());
            }
        }
    }

    /**
     * Uses the larger of the price's own decimal count and the base price's right length. For
     * example, 10.5 has scale 1, so with a base price of three decimals it is formatted with 3
     * places.
     */
    private String formatPriceText() {
        int base_p = new BigDecimal(String.valueOf(orderPrice)).scale();
        if (basePrice != null && base_p < basePrice.getRightLength()) {
            base_p = basePrice.getRightLength();
        }
        return HKTradeDataManager.formatDecimal(base_p,orderPrice);
    }

    /**
     * With adjustToLot the count is snapped to whole lots before display, which also changes
     * orderCount; the funds path passes false so that a count derived from money is shown as
     * computed.
     */
    private void updateQuantityEdit(boolean adjustToLot) {
        // Set and show readable orderCount
        if (orderCount == 0) {
            quantityEdit.setText(null);
        } else if (adjustToLot) {
            quantityEdit.setText(formatQuantityText());
        } else {
            quantityEdit.setText(String.valueOf(orderCount));
        }
    }

    /**
     * Floors orderCount to a multiple of the lot size, as a side effect: 1234 with a lot of 500
     * becomes 1000. A lot size of 0 leaves it as is, and a result of 0 returns null so the field
     * shows empty.
     */
    private String formatQuantityText() {
        if (lotSize != 0) {
            if (orderCount % lotSize > 0) {
                orderCount -= orderCount % lotSize;
            }
        }
        if (orderCount == 0) {
            return null;
        }
        return String.valueOf(orderCount);
    }

    /**
     * The total is empty for method 5 or when either the price or the count is zero; otherwise it
     * is price × count.
     */
    private void updateFundsEdit() {
        // Set and show readable fundOrder
        if (orderMethodId == 5) {
            totalFundsEdit.setText(null);
        } else if (orderPrice == 0 || orderCount == 0) {
            totalFundsEdit.setText(null);
        } else {
            totalFundsEdit.setText(formatFundsText());

        }
    }

    /**
     * Uses the same decimal count as the price field and applies it to the product, so 10.2 × 490
     * is formatted with one decimal place.
     */
    private String formatFundsText() {
        int base_p = new BigDecimal(String.valueOf(orderPrice)).scale();
        if (basePrice != null && base_p < basePrice.getRightLength()) {
            base_p = basePrice.getRightLength();
        }
        return HKTradeDataManager.formatDecimal(base_p,orderPrice * orderCount);
    }

    /**
     * Moves focus to a dummy view in the layout so none of the edit fields holds it; this keeps
     * the focus-gated watchers from treating later setText calls as typing.
     */
    public void clearInputFocus() {
        if (rootView == null) {
            return;
        }

        View focusFalseLabel = rootView.findViewById(R.id.trade_get_edittext_focus_view);
        focusFalseLabel.setFocusable(true);
        focusFalseLabel.setFocusableInTouchMode(true);
        focusFalseLabel.requestFocus();
    }

    /**
     * Swaps the images, backgrounds and texts for the buy or the sell side, then puts back the
     * padding that the background changes can reset.
     */
    private void updateSideStyle() {
        if (rootView == null) {
            return;
        }
        int margin_top = getResources().
                getDimensionPixelOffset(R.dimen.trade_tradingorder_addLyt_paddingTop);
        if (buySide) {
            buySwitchView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_buy));
            sellSwitchView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_sell_bg));
            commissionSpinner.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_spinner));
            priceTitleLabel.setText(R.string.tradingorder_buy_price);
            priceMinusLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector));
            priceAddLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector));
            priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button));
            priceMinusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button));
            quantityTitleLabel.setText(R.string.tradingorder_buy_quantity);
            quantityAddLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector));
            quantityMinusLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector));
            quantityAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button));
            quantityMinusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button));
            totalFundsLabel.setText(R.string.tradingorder_buy_funds);
            submitButton.setText(R.string.tradingorder_buy_button);
            Drawable buyImg = SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_buyin_img);
            buyImg.setBounds(0, 0, buyImg.getMinimumWidth(), buyImg.getMinimumHeight());
            submitButton.setCompoundDrawables(buyImg, null, null, null);
            submitButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_buyin_button_selector));
        } else {
            buySwitchView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_buy_bg));
            sellSwitchView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_sell));
            commissionSpinner.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_spinner_sell));
            priceTitleLabel.setText(R.string.tradingorder_sell_price);
            priceMinusLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector_sell));
            priceAddLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector_sell));
            priceAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_sell));
            priceMinusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_sell));
            quantityTitleLabel.setText(R.string.tradingorder_sell_quantity);
            quantityAddLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_left_button_selector_sell));
            quantityMinusLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_right_button_selector_sell));
            quantityAddButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_add_button_sell));
            quantityMinusButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_plus_button_sell));
            totalFundsLabel.setText(R.string.tradingorder_sell_funds);
            submitButton.setText(R.string.tradingorder_sell_button);
            Drawable buyImg = SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_sell_img);
            buyImg.setBounds(0, 0, buyImg.getMinimumWidth(), buyImg.getMinimumHeight());
            submitButton.setCompoundDrawables(buyImg, null, null, null);
            submitButton.setBackgroundResource(R.drawable.trade_tradingorder_buyin_button_selector_sell);
        }
        priceAddLayout.setPadding(0,margin_top,0,0);
        priceMinusLayout.setPadding(0,margin_top,0,0);
        quantityMinusLayout.setPadding(0,margin_top,0,0);
        quantityAddLayout.setPadding(0,margin_top,0,0);
        submitButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.trade_tradingorder_submit_paddingLeft),
                0,0,0);
        // Refilling the spinner here keeps the method list in line with the side, and the
        // spinner's selection handler then updates the price controls for the chosen method.
        populateCommissionSpinner();
    }

    /**
     * Builds the dialog through tradeLogicCallback and keeps a reference to it; without a callback
     * nothing is shown.
     */
    private void showAlert(final String alert, final String prompt) {
        if (tradeLogicCallback != null) {
            this.alertDialog = tradeLogicCallback.createAlertDialog(alert, prompt);
            if (this.alertDialog != null) {
                alertDialog.showDialog();
            }
        }
    }

    /**
     * Sends the first phase for the current side. The executor returns false when the request was
     * not started, in which case the progress dialog is hidden at once; otherwise
     * handleOrderResult runs when the request completes.
     */
    private void submitOrder() {
        if (plugExecuter == null || plugParams == null) {
            return;
        }
        showProgress();
        if (buySide) {
            if (!plugExecuter.execBuy(plugParams, buildTradeOrder(),
                    new PlugExcuterCallback() {
                        @Override
                        public void execComplete(PlugExecuterResult result) {
                            handleOrderResult(result);
                        }
                    })) {
                hideProgress();
            }
        } else {
            if (!plugExecuter.execSale(plugParams, buildTradeOrder(),
                    new PlugExcuterCallback() {
                        @Override
                        public void execComplete(PlugExecuterResult result) {
                            handleOrderResult(result);
                        }
                    })) {
                hideProgress();
            }
        }
    }

    /**
     * The dialog is built once and reused; it cannot be cancelled by the user, so only
     * hideProgress or releaseProgress closes it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog
                    .createDialog(
                            getActivity(),
                            PConfigurationCore.sApplicationContext.getResources().getString(R.string.data_loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Unlike hideProgress it also drops the instance, so the next showProgress builds a new dialog
     * for whichever activity is current.
     */
    public void releaseProgress(){
        if(progressDialog != null){
            if(progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
    }

    /**
     * Returns null with no stock, a case the submit button's checks rule out before this is
     * called.
     */
    private MidWareTradeOrder buildTradeOrder() {
        if (stockData == null) {
            return null;
        }

        // The price is taken from the formatted text, so the submitted value has the same decimals
        // as the displayed one; for method 5 no price is put into the order.
        TPNumber price = TPNumber.stringToNumber(formatPriceText());
        MidWareTradeOrder tradeOrder = new MidWareTradeOrder();
        tradeOrder.mIsBuyOrder = buySide;
        tradeOrder.mOrderMethodID = orderMethodId;
        tradeOrder.mOrderMethodName = orderMethodName;
        tradeOrder.mStockName = stockData.mStockName;
        tradeOrder.mStockCode = stockData.mStockCode.toString(10);
        if (orderMethodId != 5) {
            tradeOrder.mOrderPrice = price;
        }
        tradeOrder.mOrderCount = orderCount;
        return tradeOrder;
    }

    /**
     * A code of 0 keeps the returned confirmation and shows it for approval; codes -1 and -103 go
     * through tradeLogicCallback.showMessage, while -2 and any other code raise an alert.
     */
    private void handleOrderResult(PlugExecuterResult result) {
        hideProgress();
        if (result.mErrCode.equals("0")) {
            tradeConfirm = (MidWareTradeConfirm) result.mReqResult;
            showCommissionConfirm();
        } else if (result.mErrCode.equals("-1")) {
            if (tradeLogicCallback != null) {
                tradeLogicCallback.showMessage("警告", result.mErrMsg);
            }
        } else if (result.mErrCode.equals("-2")) {
            showAlert("警告", result.mErrMsg);
        } else if (result.mErrCode.equals(
                "-103")) {
            if (tradeLogicCallback != null) {
                tradeLogicCallback.showMessage("警告", result.mErrMsg);
            }
        } else {
            showAlert("警告", result.mErrMsg);
        }
    }

    /**
     * Builds the confirmation dialog from a custom layout, lists the confirmed fields with any
     * risk warning, and wires the buttons; cancelling only dismisses it, so the first phase has no
     * further effect.
     */
    private void showCommissionConfirm() {
        if (commissionDialog != null) {
            commissionDialog = null;
        }
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View confirmDialogView = factory.inflate(R.layout.trade_fragment_tradingorder_commission_dialog, null);
        commissionDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle))
                .create();
        TPShowDialogHelper.show(commissionDialog);
        // The content is set after the dialog is first shown, so the dialog's own layout,
        // installed when it is shown, does not replace it; findViewById only works after this.
        commissionDialog.getWindow().setContentView(confirmDialogView);
        commissionDialog.setCanceledOnTouchOutside(false);

        ScrollView converView = (ScrollView) commissionDialog.findViewById(R.id.tradingorder_confirm_dialog_scrollview);
        LinearLayout layout = (LinearLayout) commissionDialog.findViewById(R.id.tradingorder_confirm_dialog_content);

        fillConfirmFields(layout);

        TextView titleView = (TextView) commissionDialog.findViewById(R.id.dialog_title);

        Button button_ok = (Button) commissionDialog.findViewById(R.id.alertdialog_button_ok);
        Button button_no = (Button) commissionDialog.findViewById(R.id.alertdialog_button_cancel);

        titleView.setText(CN_TEXT.COMMISSION_CONFIRM);
        button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commissionDialog.dismiss();
                // When a password is required, the order continues in onResult after the
                // password screen reports back; otherwise it is confirmed straight away.
                if (tradeConfirm.mNeedInputPassword) {
                    Bundle bundle = new Bundle();
                    // The password screen is passed the trader info of the host activity, which
                    // must be a TradeFragmentActivity. Its answer reaches onResult, which adds the
                    // password and sends the confirm request.
                    bundle.putSerializable("DealerInfo", ((TradeFragmentActivity) getActivity()).traderInfo);
                    TPActivityHelper.showActivity(getActivity(), TradePasswordActivity.class, bundle);
                } else {
                    //no need input pwd
                    submitConfirmedOrder();
                }
            }
        });

        button_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commissionDialog.dismiss();
            }
        });

        TPShowDialogHelper.show(commissionDialog);

    }

    /**
     * Adds one row per confirmed field to the dialog, with key and value each shrunk from size 14
     * to 8 to fit their widths, and ends with addRiskWarning. Nothing is added, not even the
     * warning, when there is no confirmation or the field list is empty.
     */
    private void fillConfirmFields(LinearLayout layout) {
        if (tradeConfirm == null) {
            return;
        }
        ArrayList<MidWareFieldPair> fields = tradeConfirm.mFields;
        if (fields == null || fields.size() == 0) {
            return;
        }
        Resources res = getResources();

        for (int i = 0; i < fields.size(); i++) {
            // A pair whose text and value are both the line marker becomes a 1-pixel divider with
            // the item margin above and below it, instead of a text row.
            if (fields.get(i).mText.equals("&Line;") &&
                    fields.get(i).mValue.equals("&Line;")) {
                //两个&Line;改为一行Line
                ImageView imgLine = new ImageView(getActivity());
                LinearLayout.LayoutParams imgDivLineParam =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                imgDivLineParam.setMargins(0,
                        res.getDimensionPixelOffset(R.dimen.trade_tradingorder_confirmdialog_item_margin_top),
                        0,
                        res.getDimensionPixelOffset(R.dimen.trade_tradingorder_confirmdialog_item_margin_top));
                imgLine.setLayoutParams(imgDivLineParam);
                imgLine.setBackground(SkinResourcesUtils.getDrawable(R.drawable.trade_tradingorder_confirmdialog_divider_line));
                layout.addView(imgLine);
            } else {
                LinearLayout childLayout = new LinearLayout(getActivity());
                childLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        res.getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_height)));
                childLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView textKey = new TextView(getActivity());
                textKey.setTextColor(SkinResourcesUtils.getColor(R.color.hk_trade_overview_words_textcolor));
                int keyWidth = res.getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_key_width);
                TextViewUtil.setAndShrinkTextSize(textKey, keyWidth,
                        fields.get(i).mText, 14, 8);
                textKey.setLayoutParams(new LinearLayout.LayoutParams(keyWidth, LinearLayout.LayoutParams.MATCH_PARENT));

                TextView textValue = new TextView(getActivity());
                textValue.setTextColor(SkinResourcesUtils.getColor(R.color.hk_trade_overview_words_light_textcolor));
                int valueWidth = res.getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_value_width);
                TextViewUtil.setAndShrinkTextSize(textValue, valueWidth,
                        fields.get(i).mValue, 14, 8);
                textValue.setLayoutParams(new LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                childLayout.addView(textKey);
                childLayout.addView(textValue);
                layout.addView(childLayout);
            }
        }
        addRiskWarning(layout);
    }

    /**
     * Adds at most one orange warning line, and the quantity warning takes priority: the
     * price-range check only runs when the count is within the limit.
     */
    private void addRiskWarning(LinearLayout layout) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // 3000 lots in shares: a lot of 500 gives 1,500,000. When the lot size is 0 the limit is
        // 0, so any positive confirmed count triggers the quantity warning.
        int maxQuantity = 3000 * lotSize; //3000手限制

        String msg = "";
        if (tradeConfirm.mOrderCount > maxQuantity) {
            msg = CN_TEXT.EXCEED_UNIT;
        } else if (!isPriceWithinTicks()) {
            msg = CN_TEXT.EXCEED_ORDER_RANGE;
        }

        if (!TextUtils.isEmpty(msg)) {
            LinearLayout childLayout = new LinearLayout(getActivity());
            childLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            childLayout.setPadding(0, ScreenUtils.dpToPx(context, 5.0F), 0, ScreenUtils.dpToPx(context, 14.0F));

            TextView text = new TextView(getActivity());
            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            text.setTextColor(Color.parseColor("#FF891E"));
            text.setTextSize(14);
            text.setText(msg);
            childLayout.addView(text);

            layout.addView(childLayout);
        }
    }


    /**
     * 计算委托价格与基准价的差是否在18个最小价差以内
     *
     * @return boolean
     */
    public boolean isPriceWithinTicks() {
        // Needs a base price and a confirmed order price. The doubles go through strings into
        // BigDecimal, so the subtraction is exact: with a base of 15.00 the tick is 0.02 and the
        // limit is 0.36, so 15.30 (difference 0.30) passes while 15.40 (difference 0.40) gets the
        // warning.
        BigDecimal tickBD = new BigDecimal("" + getPriceTick(this.basePrice));

        BigDecimal basePriceBD = new BigDecimal("" + this.basePrice.doubleValue);
        BigDecimal orderPriceBD = new BigDecimal("" + this.tradeConfirm.mOrderPrice.doubleValue);

        BigDecimal delBD = orderPriceBD.subtract(basePriceBD).abs(); // 取绝对值
        BigDecimal maxRange = tickBD.multiply(new BigDecimal(18));

        return (delBD.compareTo(maxRange) < 0);
    }

    /**
     * Set while the confirm request is in flight so that a second tap, or a late password result,
     * cannot send it twice; it is cleared in each callback, when the request fails to start, and
     * in onStop.
     */
    private boolean submitting = false;

    /**
     * Sends the confirmation returned by the first phase, which carries the password when onResult
     * supplied one; it returns without doing anything while another confirm is pending or when
     * there is nothing to confirm.
     */
    private void submitConfirmedOrder() {
        if (plugExecuter == null || plugParams == null || tradeConfirm == null
                || submitting) {
            return;
        }

        submitting = true;
        showProgress();
        if (buySide) {
            if (!plugExecuter.execBuyConfirm(plugParams, tradeConfirm,
                    new PlugExcuterCallback() {

                        @Override
                        public void execComplete(PlugExecuterResult result) {
                            submitting = false;
                            handleConfirmResult(result);
                        }
                    })) {
                // The executor refused to start the request, so no callback will come, and the
                // guard and the progress dialog are reset here.
                hideProgress();
                submitting = false;
            }
        } else {
            if (!plugExecuter.execSaleConfirm(plugParams, tradeConfirm,
                    new PlugExcuterCallback() {

                        @Override
                        public void execComplete(PlugExecuterResult result) {
                            submitting = false;
                            handleConfirmResult(result);
                        }
                    })) {
                hideProgress();
                submitting = false;
            }
        }
    }

    /**
     * Uses the same code routing as handleOrderResult, except that a code of 0 shows the success
     * dialog instead of a confirmation.
     */
    private void handleConfirmResult(PlugExecuterResult result) {
        hideProgress();
        if (result.mErrCode.equals("0")) {
            showResultDialog(CN_TEXT.SUCCESS, result.mErrMsg);
        } else if (result.mErrCode.equals("-1")) {
            if (tradeLogicCallback != null) {
                tradeLogicCallback.showMessage(CN_TEXT.ALERT, result.mErrMsg);
            }
        } else if (result.mErrCode.equals("-2")) {
            showAlert(CN_TEXT.ALERT, result.mErrMsg);
        } else if (result.mErrCode.equals("-103")) {
            if (tradeLogicCallback != null) {
                tradeLogicCallback.showMessage(CN_TEXT.ALERT, result.mErrMsg);
            }
        } else {
            showAlert(CN_TEXT.ALERT, result.mErrMsg);
        }
    }

    /**
     * The success dialog has one labelled button. Its left-button handler marks the draft for
     * reset on the next pause and asks the host to refresh, while the right-button handler does
     * nothing.
     */
    private void showResultDialog(String title, String msg) {
        resultDialog = new CommonAlertDialog(getActivity(), title, msg,
                CN_TEXT.CONFIRM, "");
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

            @Override
            public void dialogRightListener() {

            }

            @Override
            public void dialogLeftListener() {
                tradeDataCleared = true;
                if (tradeLogicCallback != null) {
                    tradeLogicCallback.refresh();
                }
            }
        });
        resultDialog.showDialog();
    }

    /**
     * Hides the soft keyboard through the window token of the focused view; with no focused view
     * nothing is done. The fragment must be attached to an activity.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Quote callback from OrderPriceAssistant. On status 0 it stores the base price and change,
     * when present, together with the lot size, quote type and display status; on any other status
     * it clears them and shows -- as the status. Both paths then redraw the stock line and the
     * form.
     */
    @Override
    public void onOrderPriceResult(int status, String stockCode,
                                   TPNumber basePrice, TPNumber priceChange, int lotSize,
                                   String currency, String displayStatus) {
        refreshCallback.finishRefresh();
        if (status == 0) {
            if (basePrice != null) {
                // A price the user already has is kept; only an empty price is seeded from the
                // quote.
                if (this.orderPrice == 0) {
                    this.orderPrice = basePrice.doubleValue;
                }
                this.basePrice = basePrice;
                this.priceChange = priceChange;
            }
            this.lotSize = lotSize;
            this.quoteType = currency;
            this.displayStatus = displayStatus;
        } else {
            this.basePrice = null;
            this.priceChange = null;
            this.lotSize = 0;
            this.quoteType = null;
            this.displayStatus = "--";
        }
        refreshStockInfo();
        refreshDisplay();
    }

    /**
     * Shows the code with its display status, the base price coloured by the sign of priceChange,
     * and the quote marker; with no stock it shows the input prompt and clears the quote values.
     */
    private void refreshStockInfo() {
        if (rootView == null) {
            return;
        }
        if (stockData == null) {
            basePrice = null;
            quoteType = null;
            this.stockCodeLabel.setText(R.string.tradingorder_input_stockcode_word);
            this.changeLabel.setText(null);
            this.marketLabel.setText(null);
        } else {
            if (this.stockData.mStockCode.toString(10) == null
                    || this.stockData.mStockCode.toString(10).length() == 0) {
                this.stockCodeLabel.setText(R.string.tradingorder_input_stockcode_word);
            } else {
                String strcode = this.stockData.mStockCode.toString(10) + "(" + this.displayStatus + ")";
                TextViewUtil.setAndShrinkTextSize(this.stockCodeLabel, stockCodeTextWidth,
                        strcode, maxTextSize, minTextSize);
            }
            if (priceChange != null) {
                // Show mode 0 draws rises in red and falls in green, any other mode the reverse;
                // no change is drawn in white.
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    if (priceChange.doubleValue > 0.0) {
                        changeLabel.setTextColor(0xffff0000);
                    } else if (priceChange.doubleValue == 0.0) {
                        changeLabel.setTextColor(0xffffffff);
                    } else {
                        changeLabel.setTextColor(0xff00ff00);
                    }
                } else {
                    if (priceChange.doubleValue > 0.0) {
                        changeLabel.setTextColor(0xff00ff00);
                    } else if (priceChange.doubleValue == 0.0) {
                        changeLabel.setTextColor(0xffffffff);
                    } else {
                        changeLabel.setTextColor(0xffff0000);
                    }
                }
                // The label shows the base price text, not the change; basePrice is non-null here
                // because both quote callbacks set it together with priceChange.
                changeLabel.setText(basePrice.toString());
            } else {
                this.changeLabel.setText(null);
            }
            if (basePrice != null) {
                this.marketLabel.setText(getMarketLabel(quoteType));
            } else {
                this.marketLabel.setText(null);
            }
        }
    }

    /**
     * A quote type of rt gives the real-time marker, any other non-null value the delayed marker,
     * and null gives no marker.
     */
    private String getMarketLabel(String quoteType) {
        if (quoteType == null) {
            return null;
        } else if (quoteType.equals("rt")) {
        } else {
            return "[延]";
        }

        return "[实]";
    }

    /**
     * Answer from the password screen. Only a verified password is added to the pending
     * confirmation and sent; otherwise the order is left unconfirmed.
     */
    @Override
    public void onResult(boolean verified, String password,
                                   Bundle result) {
        if (verified) {
            tradeConfirm.mPassword = password;
            submitConfirmedOrder();
        }
    }

    /**
     * Link span for the risk hint that draws in a fixed blue without underline and opens its URL
     * in the app's web browser screen with the refresh control hidden.
     */
    private class MyURLSpan extends ClickableSpan {

        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#3077EC"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("refresh_shown", false);
            bundle.putString("url", url);
            RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://WebBrowser", bundle);
        }
    }

    /**
     * 委托价格加减按钮事件
     */
    private View.OnClickListener priceButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isPlusOperate = false;
            float step = 0;
            // Chooses the up or down step from the button's layout ID; when that step is 0 (no
            // price, or no tick returned) the click does nothing.
            int id = v.getId();
            if (id == R.id.tradingorder_buy_price_range_add_button_layout) {
                isPlusOperate = true;
                step = plusStep;
            } else if (id == R.id.tradingorder_buy_price_range_plus_button_layout) {
                isPlusOperate = false;
                step = minusStep;
            } else {
                return;
            }
            if (step != 0) {
                // The price is stepped, shown, and its labels recomputed for the new price before
                // the total is redrawn; moving focus to the price field lets the pending flag
                // place the cursor at the end.
                priceSelectionPending = true;
                adjustPrice(isPlusOperate);
                updatePriceEdit();
                updatePriceLabels();
                updateFundsEdit();
                priceEdit.requestFocus();
            }
        }
    };

}
