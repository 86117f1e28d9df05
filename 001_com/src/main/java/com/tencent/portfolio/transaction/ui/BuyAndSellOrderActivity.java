/*
 * Runs the order-entry screen for buying or selling one listed stock. The user picks a stock
 * through the search screen, chooses a limit or market order, sets a price and a quantity on the
 * in-page numeric keypad, confirms in a dialog, and the order is sent as a normal trade. Realtime
 * quotes, fetched on start and then every 5 seconds, fill the five-level order book, the limit-up
 * and limit-down prices, the change against the previous close and the default price. Each price
 * change asks for the maximum buyable amount on the buy side, or the current holding on the sell
 * side, and those results feed the "available" label and the fraction keys. The shared flags
 * mIsBuy and mIsMarketOrder pick the deal-type codes for every request. On the confirm path the OK
 * button may first run a risk-level check, then opens the confirm dialog, then calls
 * requestNormalTrade, and a successful order resets the stock, quote and amount state.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialogRightOK;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.request.RealtimeDataCallCenter;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.HoldingData;
import com.tencent.portfolio.transaction.data.MaxDealAmountData;
import com.tencent.portfolio.transaction.data.NormalOrCancelTradeData;
import com.tencent.portfolio.transaction.data.StockRiskData;
import com.tencent.portfolio.transaction.data.TradeNativeGuideInfo;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * @Description 下单页面
 */
public class BuyAndSellOrderActivity extends TransactionBaseFragmentActivity implements View.OnClickListener, View.OnTouchListener, RealtimeDataCallCenter.GetRealtimeDataDelegate, TransactionCallCenter.GetTradeNativeGuideDelegate {
    public static final String TAG = "BuyAndSellOrderActivity";
    /**
     * Values for showEditTextFocus. NULL moves focus to a hidden focus view and hides the quantity
     * cursor. PRICE focuses the price EditText. COUNT shows the quantity cursor while focus still
     * goes to the hidden view, because the quantity is typed only through the in-page keypad.
     */
    public static final int EDITTEXT_CURSOR_SHOW_NULL = 1;
    public static final int EDITTEXT_CURSOR_SHOW_PRICE = 2;
    public static final int EDITTEXT_CURSOR_SHOW_COUNT = 3;
    /**
     * Request code used when the search screen is launched from the stock-name view.
     * onActivityResult only accepts a selected stock when the result comes back with this code.
     */
    public static final int TRANSACTION_REQUEST_CODE = 1;

    public static final int CODE_REQUEST_UNBIND = 3;

    // 风险等级码
    public static final String RISK_LEVEL_CODE_810 = "810";
    /**
     * The 810, 811 and 812 codes are matched against StockRiskData.mAdequacyCode in showRiskViews
     * to decide which risk sections the confirm dialog shows. 810 is also checked in
     * showStockConfirmDialog to gate the OK button on the checkbox.
     */
    public static final String RISK_LEVEL_CODE_811 = "811";
    public static final String RISK_LEVEL_CODE_812 = "812";
    /**
     * 813 is matched as a string literal in onGetStockRiskLevelComplete. On a buy it opens the
     * counter dialog instead of the confirm dialog, so no order can be placed from that path.
     */
    public static final String RISK_LEVEL_CODE_813 = "813";

    private View mTitleLL;
    private View mChangeBrokerButton;
    private View mSwitchBrokerIv;
    private TextView mBrokerNameTx;
    private TextView mStockNameTx;
    private TextView mBuyChooseBt;
    private TextView mSellChooseBt;
    private View mBuyChooseBtbg;
    private View mSellChooseBtbg;

    /**
     * The minus and add tick controls. They are hidden while a market order is selected, and they
     * only act once a stock has been chosen.
     */
    private View mMinusLayout;
    private View mAddLayout;
    private EditText mPriceEditText;
    private TextView mMinusTx;
    /**
     * Hold the tick step text, either "0.01" or "0.001", set by updateAddAndPlusView.
     * modifyEditText reads the step from mMinusTx for both directions, so the two labels must stay
     * equal.
     */
    private TextView mAddTx;
    private View mCalculateLayout;
    private ImageView mMinusBt;
    private ImageView mAddBt;

    private TextView mEntrustType;//委托类型，定价或者市价

    /**
     * Limit-up and limit-down prices from the quote, followed by the change amount and change
     * percent of the entered price against the previous close.
     */
    private TextView mZTTx;
    private TextView mDTTx;
    private TextView mZdeTx;
    private TextView mZdfTx;

    private View mHoldCountLayout;
    private TextView mMaxChiCangCountTx;
    /**
     * Quantity field fed only by the in-page keypad through input_value, del_one_value and
     * clear_all_values. Its edit_value() is the order quantity read by checkDataFinished,
     * requestNormalTrade and the confirm dialog. It is set to null in onDestroy.
     */
    private HoldCountEditView mHoldCountEditView = null;
    private LinearLayout mNumKeyboard = null;

    /**
     * Ten row containers in the order sell1 to sell5, then buy1 to buy5. Each one is tagged with
     * its price label so that a tap copies that price.
     */
    private ArrayList<View> mHSWudangContainer = new ArrayList<View>();
    /**
     * Twenty labels in (price, volume) pairs in the same row order. Index 2k is the price and 2k+1
     * the volume of row k, so index 0 is sell1 price and index 10 is buy1 price. updateWudangView
     * refuses to run unless all 20 are present.
     */
    private ArrayList<TextView> mHSWudangTxs = new ArrayList<TextView>();

    private TextView mOKBt;
    private ImageButton mMarketOrderTipsBtn;
    private AutofitTextView mMarketOrderTxt;

    /**
     * Rise, fall and neutral colors. mColorW and mColorGray both use the no-change color.
     * setZDViewColor swaps rise and fall according to the show mode, while setWDViewColor uses
     * them as they are.
     */
    private int mColorR = ColorFontStyle.getRiseColor();
    private int mColorG = ColorFontStyle.getFallColor();
    private int mColorW = ColorFontStyle.getNoChangeColor();
    private int mColorGray = ColorFontStyle.getNoChangeColor();
    /**
     * Maximum and minimum font sizes passed to TextViewUtil.setAndShrinkTextSize. The general
     * texts start at 14, the order-book labels start at 12, and both may shrink down to 4 to fit
     * their width.
     */
    private int mMaxFontSize = 14;
    private int mMaxFontWDSize = 12;
    private int mMinFontSize = 4;

    /**
     * The selected stock. When it is null, no stock has been chosen, most requests return early,
     * and the name view shows the placeholder. It is set from the launching intent or the search
     * result, and it is cleared after a successful order.
     */
    private BaseStockData mBaseStockData;
    /**
     * The latest quote. It is replaced only by onGetRealtimeDataComplete for the matching
     * commodity type. When it is null, the price, order book, change and tick views fall back to
     * their empty states.
     */
    private RealtimeLongHS mRealtimeLongHS;
    private MaxDealAmountData mMaxDealAmountData;//剩可用资金或剩最大的量
    private boolean mIsBuy = true;
    private StockRiskData mStockRiskData;//风险等级信息
    /**
     * The first holding returned for the stock on the sell side. It supplies the available
     * quantity for the label and the fraction keys, and the cost used for the profit estimate on
     * the sell button.
     */
    private HoldingData mHoldingData;
    /**
     * Dialog for the account-opening guide. A new instance is built for each guide response.
     */
    private CommonAlertDialogRightOK commonAlertDialog;

    private TransactionBulletinDialog mRiskShowDialog;//风险揭示书对话框
    private AlertDialog mCounterDialog;//网点弹框
    private AlertDialog mConfirmDialog;//下单确认框

    private Dialog mSwitchDialog;//切换账户的弹框
    private boolean mIsMarketOrder = false;//是否为市价委托
    /**
     * Handle of the pending realtime request. requestWudangData cancels it before starting the
     * next request, so that at most one quote request is in flight. -1 means no request has been
     * made yet.
     */
    private int handleID = -1;
    /**
     * Read from the "invoke_from_type" extra. A value of 1 opens the broker-switch dialog in mode
     * 2, and any other value opens it in mode 4.
     */
    private int mFromType = -1;

    /**
     * True when the current quote request came from the 5-second poll. In that case
     * onGetRealtimeDataComplete overwrites the price only if the user is not holding a price, and
     * onGetRealtimeDataFailed keeps the last quote. User-driven fetches set it back to false so
     * the price is refreshed.
     */
    private boolean mIsTimer = false;
    private Handler mHandler = new Handler();
    private GestureDetector mGestureDetector;

    /**
     * Polling loop that requests a quote and reposts itself 5000 ms later. Once mBaseStockData is
     * null it returns before reposting, so the chain ends. In this class it is started again only
     * by onStart, and onStop and onDestroy remove it.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (mBaseStockData != null) {
                mIsTimer = true;
            } else {
                return;
            }
            requestWudangData();

            mHandler.postDelayed(mRunnable, 5000);
        }
    };

    /**
     * Only a fling whose start point lies lower on screen than its end point, which is an upward
     * swipe, hides both the in-page keypad and the system keyboard. Every callback returns false,
     * so the gesture is never consumed.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1 != null && e2 != null && e1.getY() > e2.getY()) {
                hideKeyboard();
                hideSoftKeyboard();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    };

    /**
     * The views must exist before the extras are read, because updateStockCodeView writes to
     * mStockNameTx. The side style is applied after mIsBuy is known. The risk notice is only
     * requested for buys. The guide request returns early unless both a stock and a broker are
     * present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_buyandsellorder_activity);
        initViews();

        Bundle b = getIntent().getExtras();
        if (null != b) {
            if (b.containsKey("mBaseStockData")) {
                mBaseStockData = (BaseStockData) b.getParcelable("mBaseStockData");
                updateStockCodeView();
            }
            if (b.containsKey("mIsBuy")) {
                mIsBuy = b.getBoolean("mIsBuy");
            }
            mFromType = getIntent().getIntExtra("invoke_from_type", -1);

        }
        setViewsBackgroundStyle(mIsBuy);
        mGestureDetector = new GestureDetector(this, onGestureListener);

        if (mIsBuy) {
            requestStockRiskNotice();
        }
        requestTradeNativeGuide();
    }

    /**
     * Only the broker name is refreshed. Stock and side extras in the new intent are not read
     * here, although later getIntent() calls will see the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        updateBrokerNameView();
    }

    /**
     * Fetches a quote at once and then starts the 5-second poll. The poll is removed in onStop, so
     * each start/stop pair keeps a single chain of the runnable.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateTitleUi();
        requestWudangData();
        checkDataFinished();

        if(mHandler != null) {
            mHandler.postDelayed(mRunnable, 5000);
        }
    }

    /**
     * Finds every view and wires its listener. At the end the price and quantity are both empty,
     * so checkDataFinished leaves the order button disabled.
     */
    private void initViews() {
        findViewById(R.id.transaction_buyandsell_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TPActivityHelper.closeActivity(BuyAndSellOrderActivity.this);
            }
        });
        mTitleLL = findViewById(R.id.transaction_buyandsell_title_ll);
        mTitleLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Mode 2 or 4 is passed to the inherited showSwitchBrokerDialog according to
                // mFromType. The switch arrow below uses the same choice.
                if(mFromType == 1){
                    showSwitchBrokerDialog(2,mBaseStockData);
                }else{
                    showSwitchBrokerDialog(4,mBaseStockData);
                }
            }
        });
        mSwitchBrokerIv = findViewById(R.id.transaction_switch_broker_iv);
        mSwitchBrokerIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(mFromType == 1){
                    showSwitchBrokerDialog(2,mBaseStockData);
                }else{
                    showSwitchBrokerDialog(4,mBaseStockData);
                }
            }

        });
        mBrokerNameTx = (TextView)findViewById(R.id.transaction_buyandsell_title_broker);
        updateBrokerNameView();
        findViewById(R.id.transaction_buyandsell_title_stockname);
        mChangeBrokerButton = findViewById(R.id.transaction_buyandsell_brokerchange);
        mChangeBrokerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideSoftKeyboard();
                CBossReporter.reportEventName("switch_broker_tradepage");
                showManageBrokerDialog();
            }
        });
        // Remote config can turn off broker switching on this page. updateTitleUi applies the same
        // rule again on each start and whenever the bound brokers change.
        if (RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            mSwitchBrokerIv.setVisibility(View.GONE);
            mChangeBrokerButton.setVisibility(View.GONE);
        }

        mBuyChooseBt = (TextView)findViewById(R.id.transaction_buyandsell_buy_view);
        mSellChooseBt = (TextView)findViewById(R.id.transaction_buyandsell_sell_view);
        mBuyChooseBtbg = findViewById(R.id.transaction_buyandsell_buy_view_divider);
        mSellChooseBtbg = findViewById(R.id.transaction_buyandsell_sell_view_divider);
        mBuyChooseBt.setOnClickListener(mChooserListener);
        mSellChooseBt.setOnClickListener(mChooserListener);

        mStockNameTx = (TextView)findViewById(R.id.transaction_buyandsellorder_stockcode_lab1);
        mStockNameTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces taps using the view tag, which holds the time of the previous tap. The
                // tag is updated even when a tap is ignored. For example, taps at 5000, 5600 and
                // 6300 ms give gaps of 600 and 700 ms, so only the first tap opens search.
                long lastTapTime = 0;
                if (v.getTag() != null) {
                    lastTapTime = (Long) v.getTag();
                }
                long now = System.currentTimeMillis();
                long ms = Math.abs(now - lastTapTime);
                v.setTag(System.currentTimeMillis());
                if (ms > 1000) {
                    hideSoftKeyboard();
                    // Search is launched 100 ms after the system keyboard is asked to hide. Mode 4
                    // is used for buys. Mode 5 is used for sells and also passes the broker ID, so
                    // a sell search needs mBrokerInfoData to be non-null.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            if (mIsBuy) {
                                bundle.putInt("intent_search_mode", 4);
                            } else {
                                bundle.putInt("intent_search_mode", 5);
                                bundle.putString("intent_hs_trader_id", mBrokerInfoData.mBrokerID);
                            }
                            TPActivityHelper.showActivity(BuyAndSellOrderActivity.this, SearchBoxActivity.class, bundle, TRANSACTION_REQUEST_CODE);
                        }
                    }, 100);
                    showEditTextFocus(EDITTEXT_CURSOR_SHOW_NULL);
                }

            }
        });

        mMinusLayout = findViewById(R.id.transaction_buy_price_range_minus_button_layout);
        mMinusLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Ticking is ignored until a stock is chosen. modifyEditText writes the price,
                // which fires the price TextWatcher.
                if (mBaseStockData != null) {
                    modifyEditText(false);
                }
            }
        });
        mAddLayout = findViewById(R.id.transaction_buy_price_range_add_button_layout);
        mAddLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mBaseStockData != null) {
                    modifyEditText(true);
                }

            }
        });

        mPriceEditText = (EditText)findViewById(R.id.transaction_buyandsellorder_price_edittext);
        mPriceEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditTextFocus(EDITTEXT_CURSOR_SHOW_PRICE);
                hideKeyboard();
            }
        });
        // Returns false, so the EditText still handles the touch and focuses normally, while the
        // in-page quantity keypad is hidden.
        mPriceEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showEditTextFocus(EDITTEXT_CURSOR_SHOW_PRICE);
                hideKeyboard();
                return false;
            }
        });
        mPriceEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes only one character per call. The delete edits s again and fires this
                // method once more, so an 11-character entry becomes 10 characters in a single
                // extra pass.
                if (s.length() > 10) {//最长为10位
                    s.delete(s.length() - 1, s.length());
                }
                updatePriceEditViewColor();
                updateZDViews();
                checkDataFinished();
                if (mPriceEditText != null) {
                    mPriceEditText.setSelection(s == null ? 0 : s.length());
                }
                if (TextUtils.isEmpty(s.toString())) {
                    mMaxDealAmountData = null;
                    updateMaxChiCangView();//清空数量
                } else {
                    // The pending query is cancelled first so that only the response for the
                    // newest price reaches the label.
                    TransactionCallCenter.shared().cancelGetMaxDealAmount();
                    requestMaxChiCangCount();
                }
            }
        });
        // The hint is blank while the field has focus and is set back to the buy or sell hint when
        // focus leaves.
        mPriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPriceEditText.setHint("");
                } else {
                    updatePriceEditViewHint();
                }
            }
        });
        updatePriceEditViewHint();

        mCalculateLayout = findViewById(R.id.transaction_calculate_view);
        mMinusBt = (ImageView)findViewById(R.id.transaction_buy_price_range_minus_button);
        mAddBt = (ImageView)findViewById(R.id.transaction_buy_price_range_add_button);
        mMinusTx = (TextView)findViewById(R.id.transaction_buy_price_range_minus_text);
        mAddTx = (TextView)findViewById(R.id.transaction_buy_price_range_add_text);
        mZTTx = (TextView)findViewById(R.id.transaction_buyandsellorder_zt);
        mDTTx = (TextView)findViewById(R.id.transaction_buyandsellorder_dt);
        mZdeTx = (TextView)findViewById(R.id.transaction_buyandsellorder_zde);
        mZdfTx = (TextView)findViewById(R.id.transaction_buyandsellorder_zdf);

        mHoldCountLayout = findViewById(R.id.transaction_buyandsellorder_count_layout);
        mHoldCountLayout.setOnClickListener(this);
        mHoldCountEditView = (HoldCountEditView)findViewById(R.id.transaction_buyandsellorder_count);
        // The quantity field cannot be long-clicked and starts without a cursor. Taps on the field
        // or its layout go to onClick, which opens the in-page keypad.
        mHoldCountEditView.setLongClickable(false);
        mHoldCountEditView.showCursorTips(false);
        mHoldCountEditView.setOnClickListener(this);
        mHoldCountEditView.requestFocus();
        updateHoldCountHint();
        initNumKeyBoard();

        mMaxChiCangCountTx = (TextView)findViewById(R.id.transaction_buyandsellorder_count_hint);
        updateMaxChiCangView();
        // Cleared before filling so the fixed index layout that updateWudangView relies on holds
        // even if this method runs again. The add order below defines that layout.
        mHSWudangTxs.clear();
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell1_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell1_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell2_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell2_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell3_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell3_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell4_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell4_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell5_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_sell5_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy1_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy1_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy2_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy2_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy3_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy3_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy4_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy4_label2));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy5_label1));
        mHSWudangTxs.add((TextView)findViewById(R.id.transaction_wudang_buy5_label2));
        mHSWudangContainer.clear();
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_sell1));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_sell2));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_sell3));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_sell4));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_sell5));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_buy1));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_buy2));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_buy3));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_buy4));
        mHSWudangContainer.add(findViewById(R.id.transaction_wudang_buy5));
        //========================================================================
        mOKBt = (TextView)findViewById(R.id.transaction_buyandsellorder_buyandsell_now_button);
        mOKBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideSoftKeyboard();
                showEditTextFocus(EDITTEXT_CURSOR_SHOW_NULL);
                if (mIsBuy) {
                    CBossReporter.reportEventName("buy_confirm_click");
                } else {
                    CBossReporter.reportEventName("sell_confirm_click");
                }
                // With the risk switch on, the risk-level query runs first, and its callback opens
                // either the confirm dialog or the counter dialog. With the switch off, the
                // confirm dialog opens directly.
                if (PConfigurationCore.setHSTradeRiskSwitch) {
                    requestRiskLevelData();
                } else {
                    showStockConfirmDialog();
                }
            }
        });
        mMarketOrderTipsBtn = (ImageButton)findViewById(R.id.transaction_buyandsell_market_order_tips);
        if (mMarketOrderTipsBtn != null) {
            mMarketOrderTipsBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Explains the difference between a limit order and a market order. The
                    // content uses an HTML line break between the two entries.
                    TransactionPromptDialog.createDialog(BuyAndSellOrderActivity.this)
                            .setPromptContent("定价委托：以您输入的确定价格委托买卖下单；<br>市价委托：自动以当前买/卖盘的第1-5档盘口的价格委托下单，剩余没有成交的部分自动撤销委托。")
                            .setPromptTitle("自选股小课堂")
                            .setPositiveBtn("确定", null).show();
                }
            });
        }
        mMarketOrderTxt = (AutofitTextView)findViewById(R.id.transaction_buyandsellorder_market_order_text);
        mEntrustType = (TextView)findViewById(R.id.entrust_type);
        // The label text chooses the direction. A label starting with "定" switches to market and
        // one starting with "市" switches to limit. The label itself is only changed at the
        // midpoint of the flip animation.
        mEntrustType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEntrustType.getText().toString().startsWith("定")) {
                    mIsMarketOrder = true;
                } else if (mEntrustType.getText().toString().startsWith("市")) {
                    mIsMarketOrder = false;
                }
                showSwitchTransferInAnimation(mIsMarketOrder);
            }
        });

        //========================================================================
        showEditTextFocus(EDITTEXT_CURSOR_SHOW_NULL);
        checkDataFinished();
    }

    /**
     * Plays a 600 ms flip on the order-type label. At its midpoint it swaps the label and the
     * price controls: isLeft true shows the market text and tips and hides the price entry. It
     * then clears the quantity, refreshes the button and, if a stock is shown, asks for the
     * buyable amount again.
     */
    private void showSwitchTransferInAnimation(final boolean isLeft) {
        RollingOverAnimation animation = new RollingOverAnimation();
        animation.setParams(mEntrustType.getMeasuredWidth(), mEntrustType.getMeasuredHeight(), isLeft, RollingOverAnimation.Pivot.X);
        animation.setRollBackListener(new RollingOverAnimation.RollingOverListener() {
            @Override
            public void onIntermediateMoment(boolean currentFrontSide) {
                if(isLeft) {
                    mEntrustType.setText("市\n价");
                    mMinusLayout.setVisibility(View.GONE);
                    mAddLayout.setVisibility(View.GONE);
                    mPriceEditText.setVisibility(View.GONE);
                    mMarketOrderTxt.setVisibility(View.VISIBLE);
                    mMarketOrderTipsBtn.setVisibility(View.VISIBLE);
                } else {
                    mEntrustType.setText("定\n价");
                    mMinusLayout.setVisibility(View.VISIBLE);
                    mAddLayout.setVisibility(View.VISIBLE);
                    mPriceEditText.setVisibility(View.VISIBLE);
                    mMarketOrderTxt.setVisibility(View.GONE);
                    mMarketOrderTipsBtn.setVisibility(View.GONE);
                }
                updateHoldCountHint();
                checkDataFinished();
                if (mStockNameTx != null) {
                    String v = mStockNameTx.getText().toString();
                    // "名称代码" is the placeholder set by updateStockCodeView when no stock is
                    // chosen. A market order needs a quote to derive its price, and a limit order
                    // needs a non-empty price, before the amount query is sent.
                    if (!TextUtils.isEmpty(v) && !"名称代码".equals(v)) {
                        if (mIsMarketOrder == true && mRealtimeLongHS != null) {
                            TransactionCallCenter.shared().cancelGetMaxDealAmount();
                            requestMaxChiCangCount();
                        } else if (mIsMarketOrder == false && mPriceEditText != null && !TextUtils.isEmpty(mPriceEditText.getText().toString())) {
                            TransactionCallCenter.shared().cancelGetMaxDealAmount();
                            requestMaxChiCangCount();
                        }
                    }
                }
            }
        });
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(600);
        mEntrustType.startAnimation(animation);
    }

    /**
     * Adds or subtracts one tick using whole thousandths to avoid double drift. For example, 10.01
     * and step 0.01 give 10010 and 10, and an add gives 10020, written as "10.02". If a
     * subtraction would give zero or less, the price becomes 0 and is written as "0.00". Parse
     * errors are caught and the text is left as it was.
     */
    private void modifyEditText(boolean b) {
        try {
            String editSrcStr = mPriceEditText.getText().toString();
            double editValue = TextUtils.isEmpty(editSrcStr) ? 0.0 : Double.valueOf(editSrcStr);
            double updateValue = Double.valueOf(mMinusTx.getText().toString());
            long eValue = Math.round(editValue*1000);
            long uValue = Math.round(updateValue*1000);
            double resultValue = 0.0;
            long sum;
            if (b) {
                sum = eValue+uValue;
                resultValue = sum;
            } else {
                sum = eValue-uValue;
                if (sum>0) {
                    resultValue = sum;
                }
            }
            double priceValue = resultValue/1000;
            if (mRealtimeLongHS != null) {
                // rLength of the previous close sets the decimals, but formatData only
                // distinguishes 3 decimals from everything else. Without a quote, 2 decimals are
                // used.
                int dcimal = mRealtimeLongHS.cqYesterday.rLength;
                mPriceEditText.setText(formatData(priceValue, dcimal));
            } else {
                mPriceEditText.setText(formatData(priceValue, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one quote request is kept in flight. The result comes back through
     * onGetRealtimeDataComplete or onGetRealtimeDataFailed on this activity. Nothing is sent when
     * no stock is chosen.
     */
    private void requestWudangData() {
        if (mBaseStockData != null) {
            RealtimeDataCallCenter.getInstance().cancelRequest(handleID);
            handleID = RealtimeDataCallCenter.getInstance().requestRealtimeData(mBaseStockData, this);
        }
    }
    //查询风险披露的提示
    private void requestStockRiskNotice() {
        // Uses the broker selected in TradeUserInfoManager rather than the inherited
        // mBrokerInfoData. A dialog appears only when the notice text is non-empty. Its confirm
        // button closes it and cancels any pending notice request. Failures show nothing.
        BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        if (mBaseStockData != null && mBaseStockData.mStockCode != null && brokerInfoData != null) {
            TransactionCallCenter.shared().executeGetStockRiskNotice(brokerInfoData.mBrokerID,
                    mBaseStockData.mStockCode.toString(12),
                    new TransactionCallCenter.GetStockRiskNoticeDelegate() {
                        @Override
                        public void onGetStockRiskNoticeComplete(StockRiskData data, boolean fromCache,
                                                                 long respTime) {
                            if (data != null && !TextUtils.isEmpty(data.mNotice)) {
                                final CommonAlertDialog dialog = new CommonAlertDialog(BuyAndSellOrderActivity.this,
                                        "风险提示", data.mNotice, "确认",
                                        null);

                                dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                                    @Override
                                    public void dialogLeftListener() {
                                        dialog.closeDialog();
                                        TransactionCallCenter.shared().cancelGetStockRiskNotice();
                                    }

                                    @Override
                                    public void dialogRightListener() {
                                    }
                                });
                                dialog.showDialog();
                            }
                        }

                        @Override
                        public void onGetStockRiskNoticeFailed(int errorCode, int subErrorCode, int retryCode,
                                                               String message) {
                        }
                    });
        }
    }

    /**
     * Any value other than 3 gives two decimals. For example, formatData(1.5, 2) returns "1.50",
     * and formatData(1.5, 4) also returns "1.50".
     */
    private String formatData(double data, int dcimal) {
        DecimalFormat format;
        if (dcimal == 3) {
            format = new DecimalFormat("0.000");
        } else {
            format = new DecimalFormat("0.00");
        }
        return format.format(data);
    }

    /**
     * Hides the system keyboard only when some view holds focus, because the focused view's window
     * token is needed.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Applies the buy (blue) or sell (orange) styling. It also resets the price from the current
     * quote, restores the hint if the price is empty, refreshes the available label, clears the
     * quantity and updates the button, so switching sides discards the typed price and quantity.
     */
    private void setViewsBackgroundStyle(boolean isBuy) {
        if (isBuy) {
            mBuyChooseBt.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_center_list_item_text_color));
            mSellChooseBt.setTextColor(this.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
            mBuyChooseBtbg.setVisibility(View.VISIBLE);
            mSellChooseBtbg.setVisibility(View.GONE);
            mStockNameTx.setBackgroundResource(R.drawable.transaction_blue_edittext_bg);
            mCalculateLayout.setBackgroundResource(R.drawable.transaction_blue_edittext_bg);
            mAddLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.transaction_buyandsell_add_button_layout_blue));
            mMinusLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.transaction_buyandsell_add_button_layout_blue));
            mMinusBt.setBackgroundResource(R.drawable.transaction_buyandsell_plus_blue_bt_selector);
            mAddBt.setBackgroundResource(R.drawable.transaction_buyandsell_add_blue_bt_selector);
            mMarketOrderTxt.setText("以卖1-卖5档盘口价委托");
            mEntrustType.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.transaction_buy_entrust_type_bg));
            mEntrustType.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_blue));
            ColorStateList colort = PConfiguration.sApplicationContext.getResources().getColorStateList(R.drawable.transaction_buyandsell_rangetext_blue_selector);
            mMinusTx.setTextColor(colort);
            mAddTx.setTextColor(colort);
            mHoldCountLayout.setBackgroundResource(R.drawable.transaction_blue_edittext_bg);
        } else {
            mSellChooseBt.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_center_list_item_text_color));
            mBuyChooseBt.setTextColor(this.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
            mBuyChooseBtbg.setVisibility(View.GONE);
            mSellChooseBtbg.setVisibility(View.VISIBLE);
            mStockNameTx.setBackgroundResource(R.drawable.transaction_orange_edittext_bg);
            mCalculateLayout.setBackgroundResource(R.drawable.transaction_orange_edittext_bg);
            mAddLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.transaction_buyandsell_add_button_layout_orange));
            mMinusLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.transaction_buyandsell_add_button_layout_orange));
            mMinusBt.setBackgroundResource(R.drawable.transaction_buyandsell_plus_orange_bt_selector);
            mAddBt.setBackgroundResource(R.drawable.transaction_buyandsell_add_orange_bt_selector);
            mMarketOrderTxt.setText("以买1-买5档盘口价委托");
            mEntrustType.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.transaction_sell_entrust_type_bg));
            mEntrustType.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_orange));
            ColorStateList colort = PConfiguration.sApplicationContext.getResources().getColorStateList(R.drawable.transaction_buyandsell_rangetext_orange_selector);
            mMinusTx.setTextColor(colort);
            mAddTx.setTextColor(colort);
            mHoldCountLayout.setBackgroundResource(R.drawable.transaction_orange_edittext_bg);
        }
        // This overwrites the price with the quote's default price, or with empty text when there
        // is no quote, and that fires the price TextWatcher.
        updatePriceEditView();
        // 价格为空时恢复买入/卖出的hint
        if (mPriceEditText != null) {
            if (TextUtils.isEmpty(mPriceEditText.getText().toString())) {
                updatePriceEditViewHint();
            }
        }
        updateMaxChiCangView();
        updateHoldCountHint();
        checkDataFinished();
    }
    //交易账户
    private void updateBrokerNameView() {
        if (mBrokerNameTx == null) {
            return;
        }
        if (mBrokerInfoData == null) {
            mBrokerNameTx.setText("");
        } else {
            mBrokerNameTx.setText(mBrokerInfoData.mBrokerName);
        }
    }

    /**
     * Shows "name(code)", shrunk to fit the configured width, once a stock is chosen. With no
     * stock it shows the gray placeholder that checkDataFinished and the order-type switch test
     * for.
     */
    private void updateStockCodeView() {
        if (mStockNameTx == null) {
            return;
        }
        if (mBaseStockData == null) {
            mStockNameTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
            mStockNameTx.setText("名称代码");
        } else {

            String txt = mBaseStockData.mStockName + "(" + mBaseStockData.mStockCode.toString(10) + ")";
            int resId = R.dimen.transaction_buyandsellorder_stockname_width;
            int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(resId);
            TextViewUtil.setAndShrinkTextSize(mStockNameTx, width, txt, mMaxFontSize, mMinFontSize);

            mStockNameTx.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_center_list_item_text_color));
        }
    }
    //更新定价输入框
    private void updatePriceEditView() {
        if (mPriceEditText == null) {
            return;
        }
        if (mRealtimeLongHS == null) {
            mPriceEditText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
            mPriceEditText.setText("");
        } else {
            mPriceEditText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
            if (mBaseStockData == null) {
                mPriceEditText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
                mPriceEditText.setText("");
            }
            //停牌则取昨收做预估
            else if (mBaseStockData.mStockStatus == 'S') {
                if (mRealtimeLongHS != null && mRealtimeLongHS.cqYesterday != null) {
                    mPriceEditText.setText(mRealtimeLongHS.cqYesterday.toString());
                }
            } else {
                if (mRealtimeLongHS != null && mRealtimeLongHS.latestPrice != null) {
                    mPriceEditText.setText(mRealtimeLongHS.latestPrice.toString());
                }
            }
        }
    }
    //更新定价输入框
    private void updatePriceEditViewColor() {
        if (mPriceEditText == null) {
            return;
        }


        if (mPriceEditText.getText().toString() == null) {
            mPriceEditText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
        } else {

            mPriceEditText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));

        }

    }
    //在没有输入的时候显示买入价和卖出价
    private void updatePriceEditViewHint() {
        if (mPriceEditText == null) {
            return;
        }
        if (mIsBuy) {
            mPriceEditText.setHint("买入价");
        } else {
            mPriceEditText.setHint("卖出价");
        }
    }
    //更新五档
    private void updateWudangView() {
        if (mHSWudangTxs == null || mHSWudangTxs.size() < 20) {
            return;
        }
        if (mRealtimeLongHS == null || mBaseStockData == null || (mBaseStockData != null && mBaseStockData.isZS())) {
            mHSWudangTxs.get(8).setText("--");
            mHSWudangTxs.get(9).setText("--");

            mHSWudangTxs.get(6).setText("--");
            mHSWudangTxs.get(7).setText("--");

            mHSWudangTxs.get(4).setText("--");
            mHSWudangTxs.get(5).setText("--");

            mHSWudangTxs.get(2).setText("--");
            mHSWudangTxs.get(3).setText("--");

            mHSWudangTxs.get(0).setText("--");
            mHSWudangTxs.get(1).setText("--");

            mHSWudangTxs.get(10).setText("--");
            mHSWudangTxs.get(11).setText("--");

            mHSWudangTxs.get(12).setText("--");
            mHSWudangTxs.get(13).setText("--");

            mHSWudangTxs.get(14).setText("--");
            mHSWudangTxs.get(15).setText("--");

            mHSWudangTxs.get(16).setText("--");
            mHSWudangTxs.get(17).setText("--");

            mHSWudangTxs.get(18).setText("--");
            mHSWudangTxs.get(19).setText("--");

            mHSWudangTxs.get(0).setTextColor(mColorW);
            mHSWudangTxs.get(2).setTextColor(mColorW);
            mHSWudangTxs.get(4).setTextColor(mColorW);
            mHSWudangTxs.get(6).setTextColor(mColorW);
            mHSWudangTxs.get(8).setTextColor(mColorW);
            mHSWudangTxs.get(10).setTextColor(mColorW);
            mHSWudangTxs.get(12).setTextColor(mColorW);
            mHSWudangTxs.get(14).setTextColor(mColorW);
            mHSWudangTxs.get(16).setTextColor(mColorW);
            mHSWudangTxs.get(18).setTextColor(mColorW);
            return;
        }
        try {
            FiveRecordData data = mRealtimeLongHS.fiveRecordData;
            if (data != null) {
                int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_buyandsellorder_wudang_item_width_row2);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(8), width, data.fSale5.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(9), width, data.nSale5.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(6), width, data.fSale4.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(7), width, data.nSale4.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(4), width, data.fSale3.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(5), width, data.nSale3.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(2), width, data.fSale2.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(3), width, data.nSale2.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(0), width, data.fSale1.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(1), width, data.nSale1.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(10), width, data.fBuy1.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(11), width, data.nBuy1.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(12), width, data.fBuy2.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(13), width, data.nBuy2.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(14), width, data.fBuy3.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(15), width, data.nBuy3.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(16), width, data.fBuy4.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(17), width, data.nBuy4.toString(), mMaxFontWDSize, mMinFontSize);

                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(18), width, data.fBuy5.toString(), mMaxFontWDSize, mMinFontSize);
                TextViewUtil.setAndShrinkTextSize(mHSWudangTxs.get(19), width, data.nBuy5.toString(), mMaxFontWDSize, mMinFontSize);


                // Each row is tagged with its price label, which is index 2k, and its listener is
                // set again on every quote. The tag is therefore how the click handler finds the
                // current price.
                mHSWudangContainer.get(0).setTag(mHSWudangTxs.get(0));
                setWDViewOnclick(mHSWudangContainer.get(0));
                mHSWudangContainer.get(1).setTag(mHSWudangTxs.get(2));
                setWDViewOnclick(mHSWudangContainer.get(1));
                mHSWudangContainer.get(2).setTag(mHSWudangTxs.get(4));
                setWDViewOnclick(mHSWudangContainer.get(2));
                mHSWudangContainer.get(3).setTag(mHSWudangTxs.get(6));
                setWDViewOnclick(mHSWudangContainer.get(3));
                mHSWudangContainer.get(4).setTag(mHSWudangTxs.get(8));
                setWDViewOnclick(mHSWudangContainer.get(4));
                mHSWudangContainer.get(5).setTag(mHSWudangTxs.get(10));
                setWDViewOnclick(mHSWudangContainer.get(5));
                mHSWudangContainer.get(6).setTag(mHSWudangTxs.get(12));
                setWDViewOnclick(mHSWudangContainer.get(6));
                mHSWudangContainer.get(7).setTag(mHSWudangTxs.get(14));
                setWDViewOnclick(mHSWudangContainer.get(7));
                mHSWudangContainer.get(8).setTag(mHSWudangTxs.get(16));
                setWDViewOnclick(mHSWudangContainer.get(8));
                mHSWudangContainer.get(9).setTag(mHSWudangTxs.get(18));
                setWDViewOnclick(mHSWudangContainer.get(9));

                // Only price labels are colored. Volume labels keep the color from the layout.
                setWDViewColor(mHSWudangTxs.get(8), data.fSale5, mRealtimeLongHS.cqYesterday);
                setWDViewColor(mHSWudangTxs.get(6), data.fSale4, mRealtimeLongHS.cqYesterday);
                setWDViewColor(mHSWudangTxs.get(4), data.fSale3, mRealtimeLongHS.cqYesterday);
                setWDViewColor(mHSWudangTxs.get(2), data.fSale2, mRealtimeLongHS.cqYesterday);
                setWDViewColor(mHSWudangTxs.get(0), data.fSale1, mRealtimeLongHS.cqYesterday);

                setWDViewColor(mHSWudangTxs.get(10), data.fBuy1, mRealtimeLongHS.cqYesterday);
                setWDViewColor(mHSWudangTxs.get(12), data.fBuy2, mRealtimeLongHS.cqYesterday);
                setWDViewColor(mHSWudangTxs.get(14), data.fBuy3, mRealtimeLongHS.cqYesterday);
                setWDViewColor(mHSWudangTxs.get(16), data.fBuy4, mRealtimeLongHS.cqYesterday);
                setWDViewColor(mHSWudangTxs.get(18), data.fBuy5, mRealtimeLongHS.cqYesterday);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the limit-up and limit-down prices and the change of the entered price against the
     * previous close. Show mode 0 gives limit-up the rise color, and mode 1 swaps the colors. For
     * example, a close of 10.00 and a price of 10.50 give "0.50" and "5.00%". A close of zero
     * gives a percent of 0, and an unparsable price counts as 0.
     */
    private void updateZDViews() {
        if (mZdeTx == null || mZdfTx == null || mZTTx == null || mDTTx == null) {
            return;
        }
        if (mRealtimeLongHS == null) {
            mZTTx.setText("--");
            mDTTx.setText("--");
            mZdeTx.setText("0.00");
            mZdfTx.setText("0.00%");
            mZTTx.setTextColor(mColorGray);
            mDTTx.setTextColor(mColorGray);
            mZdeTx.setTextColor(mColorGray);
            mZdfTx.setTextColor(mColorGray);
            return;
        }
        if (mBaseStockData == null || (mBaseStockData != null && mBaseStockData.isZS())) {
            mZTTx.setText("--");
            mDTTx.setText("--");
            mZTTx.setTextColor(mColorGray);
            mDTTx.setTextColor(mColorGray);
        } else {
            mZTTx.setText(mRealtimeLongHS.priceUS.toString());
            mDTTx.setText(mRealtimeLongHS.priceDS.toString());
            int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();
            if (showMode == 0) {
                mZTTx.setTextColor(mColorR);
                mDTTx.setTextColor(mColorG);
            } else if (showMode == 1) {
                mZTTx.setTextColor(mColorG);
                mDTTx.setTextColor(mColorR);
            }
        }
        String s = mPriceEditText.getText().toString();
        if (TextUtils.isEmpty(s)) {
            mZdeTx.setText("0.00");
            mZdfTx.setText("0.00%");
            mZdeTx.setTextColor(mColorGray);
            mZdfTx.setTextColor(mColorGray);
            return;
        }
        double d = 0.0;
        try {
            d = Double.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double diffData = d - mRealtimeLongHS.cqYesterday.doubleValue;
        double diffPro = 0.0;
        if (mRealtimeLongHS.cqYesterday.doubleValue != 0.0) {
            diffPro = diffData / mRealtimeLongHS.cqYesterday.doubleValue;
        }
        int dcimal = mRealtimeLongHS.cqYesterday.rLength;
        // Rounding goes through the decimal string of the double, so HALF_UP applies to the
        // printed digits. For example, 0.125 with 2 decimals becomes 0.13.
        BigDecimal changeDecimal = new BigDecimal(diffData + "");
        diffData = changeDecimal.setScale(dcimal, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal percentDecimal = new BigDecimal(diffPro * 100 + "");
        diffPro = percentDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        String changeText = formatData(diffData, dcimal);
        String changePercentText = formatData(diffPro, 2) + "%";
        int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_buyandsellorder_zdview_witdh);
        TextViewUtil.setAndShrinkTextSize(mZdeTx, width, changeText, mMaxFontSize, mMinFontSize);
        setZDViewColor(mZdeTx, diffData);
        TextViewUtil.setAndShrinkTextSize(mZdfTx, width, changePercentText, mMaxFontSize, mMinFontSize);
        setZDViewColor(mZdfTx, diffPro);
    }

    /**
     * Copies the tagged price label's text into the price field. That fires the TextWatcher, which
     * recalculates the change, the buyable amount and the button.
     */
    private void setWDViewOnclick(View view) {
        if (view == null || mPriceEditText == null) {
            return;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("five_price_click");
                if (view != null && view.getTag() != null && view.getTag() instanceof TextView) {
                    mPriceEditText.setText(((TextView)view.getTag()).getText().toString());
                }
            }
        });
    }

    /**
     * Colors an order-book price against the previous close with a tolerance of 1e-7. A price of
     * zero, which is an empty level, is neutral, a higher price gets the rise color and a lower
     * price gets the fall color. The show mode is not consulted here.
     */
    private void setWDViewColor(TextView view, TNumber tn, TNumber tnc) {
        if (view == null || tn == null || tnc == null) {
            return;
        }
        if (tn.doubleValue < 0.0000001 && tn.doubleValue > -0.0000001) {
            view.setTextColor(mColorGray);
            return;
        }
        if (tn.doubleValue - tnc.doubleValue > 0.0000001) {
            view.setTextColor(mColorR);
        } else if (tn.doubleValue - tnc.doubleValue < -0.0000001) {
            view.setTextColor(mColorG);
        } else {
            view.setTextColor(mColorGray);
        }
    }

    /**
     * Colors by sign with the same 1e-7 tolerance. Show mode 0 maps positive values to the rise
     * color, and any other mode swaps rise and fall.
     */
    private void setZDViewColor(TextView view, double data) {
        if (view == null) {
            return;
        }
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            if (data > 0.0000001) {
                view.setTextColor(mColorR);
            } else if (data < -0.0000001) {
                view.setTextColor(mColorG);
            } else {
                view.setTextColor(mColorGray);
            }
        } else {
            if (data > 0.0000001) {
                view.setTextColor(mColorG);
            } else if (data < -0.0000001) {
                view.setTextColor(mColorR);
            } else {
                view.setTextColor(mColorGray);
            }
        }
    }

    /**
     * The step is 0.01 when the previous close has 1 or 2 decimals. Otherwise it is 0.001, which
     * includes 0 decimals and 3 or more. Without a quote the step is 0.01.
     */
    private void updateAddAndPlusView() {
        if (mMinusTx == null || mAddTx == null) {
            return;
        }
        if (mRealtimeLongHS == null) {
            mMinusTx.setText("0.01");
            mAddTx.setText("0.01");
            return;
        }
        if (mRealtimeLongHS.cqYesterday.rLength > 0 && mRealtimeLongHS.cqYesterday.rLength <= 2) {
            mMinusTx.setText("0.01");
            mAddTx.setText("0.01");
        } else {
            mMinusTx.setText("0.001");
            mAddTx.setText("0.001");
        }
    }

    /**
     * The quantity text is gray while empty and switches to the list text color once digits are
     * entered.
     */
    private void updateHoldCountView() {
        if (mHoldCountEditView == null) {
            return;
        }
        if (TextUtils.isEmpty(mHoldCountEditView.edit_value())) {
            mHoldCountEditView.setInputWordColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
        } else {
            mHoldCountEditView.setInputWordColor(SkinResourcesUtils.getColor(R.color.transaction_center_list_item_text_color));
        }
    }
    //更新数量的hint
    private void updateHoldCountHint() {
        // Besides setting the hint, this clears the typed quantity and moves focus to the hidden
        // view. It runs on side switches, order-type switches and new stock selection.
        if (mHoldCountEditView == null) {
            return;
        }
        showEditTextFocus(EDITTEXT_CURSOR_SHOW_NULL);
        mHoldCountEditView.clear_all_values();
        if (mIsBuy) {
            mHoldCountEditView.setEmptyShowTips("买入数量");
        } else {
            mHoldCountEditView.setEmptyShowTips("卖出数量");
        }
    }

    private void updateMaxChiCangView() {
        if (mMaxChiCangCountTx == null) {
            return;
        }
        int resId = R.dimen.transaction_buyandsellorder_holdcount_width;
        int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(resId);
        // On the buy side the buyable quantity string is shown as returned. On the sell side the
        // available holding is truncated to an int, so an available value of 1500.0 shows
        // "可卖1500股".
        if (mIsBuy) {

            if (mMaxDealAmountData != null) {
                String countText = "可买" + mMaxDealAmountData.mTrdQty + "股";
                TextViewUtil.setAndShrinkTextSize(mMaxChiCangCountTx, width, countText, mMaxFontSize, mMinFontSize);
            } else {
                TextViewUtil.setAndShrinkTextSize(mMaxChiCangCountTx, width, "可买--", mMaxFontSize, mMinFontSize);
            }
        } else {
            if (mHoldingData != null) {
                QLog.dd("morgan", mHoldingData.mAvailable.doubleValue + " --- " + mHoldingData.mAvailable.toString());
                int cansellcount = (int)mHoldingData.mAvailable.doubleValue;
                String countText = "可卖" + cansellcount + "股";
                TextViewUtil.setAndShrinkTextSize(mMaxChiCangCountTx, width, countText, mMaxFontSize, mMinFontSize);
            } else {
                TextViewUtil.setAndShrinkTextSize(mMaxChiCangCountTx, width, "可卖--", mMaxFontSize, mMinFontSize);
            }
        }
    }

    /** Disables the order button and shows the plain 买入/卖出 label in the buy or sell style. */
    private void showOkButtonDisabled() {
        mOKBt.setEnabled(false);
        if (mIsBuy) {
            mOKBt.setText("买入");
            mOKBt.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_white_in_panda_bg_selector));
            mOKBt.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_1_white_in_panda_text_selector));
        } else {
            mOKBt.setText("卖出");
            mOKBt.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_2_white_in_panda_bg_selector));
            mOKBt.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_2_white_in_panda_text_selector));
        }
    }

    /**
     * Enables the order button only when a stock is chosen, the price and quantity are non-empty,
     * and both parse. The price text is required even in market mode, where the field is hidden.
     * For example, a price of 10.50 and a quantity of 200 show a total of 2100.00 on a limit buy.
     */
    private void checkDataFinished() {
        if (mStockNameTx == null || mPriceEditText == null || mHoldCountEditView == null) {
            return;
        }

        String stockInfo = mStockNameTx.getText().toString();
        String priceInfo = mPriceEditText.getText().toString();
        String countInfo = mHoldCountEditView.edit_value();

        if (TextUtils.isEmpty(stockInfo) || "名称代码".equals(stockInfo) || TextUtils.isEmpty(priceInfo) || TextUtils.isEmpty(countInfo)) {
            showOkButtonDisabled();
            return;
        }

        String sums = null;
        try {
            //计算合计金额
            double sum = Double.valueOf(priceInfo) * Double.valueOf(countInfo);
            BigDecimal b = new BigDecimal(sum + "");
            // Rounds the total HALF_UP to cents through its decimal string before formatting.
            sum = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            sums = formatData(sum, 2);

        } catch (Exception e) {
            e.printStackTrace();
            showOkButtonDisabled();
            return;
        }
        mOKBt.setEnabled(true);
        if (mIsBuy) {
            if (mIsMarketOrder) {
                mOKBt.setText("买入");
            } else {
                mOKBt.setText("合计" + sums + "元" + "  买入");
            }
            mOKBt.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_white_in_panda_bg_selector));
            mOKBt.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_1_white_in_panda_text_selector));
        } else {
            // 定价卖出时按持仓成本预估盈亏
            String start = "";
            if (mIsMarketOrder) {
                //如果是市价  不显示预估盈亏
                start = "卖出";
            } else {
                // A limit sell shows (price − cost) × quantity. For example, a cost of 9.80, a
                // price of 10.50 and a quantity of 200 give "约赚140.00元 卖出". A loss shows its
                // absolute value with "约亏". An unparsable quantity counts as 0, and with no
                // holding a fixed zero estimate is shown.
                start = "卖出";
                if (mHoldingData != null) {
                    long count = 0;
                    try {
                        count = Long.parseLong(countInfo);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    double ddPriceInfo = 0.0f;
                    try {
                        ddPriceInfo = Double.parseDouble(priceInfo);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    double earn = (ddPriceInfo - mHoldingData.mCost.doubleValue) * count;
                    if (earn >= 0) {
                        start = "约赚" + String.format("%.2f", earn) + "元" + " 卖出";
                    } else {
                        start = "约亏" + String.format("%.2f", Math.abs(earn)) + "元" + " 卖出";
                    }
                } else {
                    start = "约赚0.0元" + " 卖出";
                }
            }
            mOKBt.setText(start);
            mOKBt.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_2_white_in_panda_bg_selector));
            mOKBt.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_2_white_in_panda_text_selector));
        }
    }

    /**
     * The hidden focus view takes focus in the NULL and COUNT cases, so the price field loses
     * focus and its hint returns. The modes differ only in whether the quantity cursor is shown
     * and whether the price field is focused.
     */
    private void showEditTextFocus(int type) {
        if (type == EDITTEXT_CURSOR_SHOW_NULL) {
            View view = this.findViewById(R.id.transaction_get_edittext_focus_view);
            if (view != null) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }
            if (mHoldCountEditView != null) {
                mHoldCountEditView.showCursorTips(false);
            }
        } else if (type == EDITTEXT_CURSOR_SHOW_PRICE) {
            if (mPriceEditText != null) {
                mPriceEditText.setFocusable(true);
                mPriceEditText.setFocusableInTouchMode(true);
                mPriceEditText.requestFocus();
            }
            if (mHoldCountEditView != null) {
                mHoldCountEditView.showCursorTips(false);
            }
        } else if (type == EDITTEXT_CURSOR_SHOW_COUNT) {
            if (mHoldCountEditView != null) {
                mHoldCountEditView.showCursorTips(true);
            }
            View view = this.findViewById(R.id.transaction_get_edittext_focus_view);
            if (view != null) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }
        }
    }

    /**
     * The empty click listener makes the keypad container clickable, so taps on its background do
     * not reach views behind it. Digit and fraction keys also get this activity as their touch
     * listener, which returns false, so their clicks still arrive in onClick.
     */
    private void initNumKeyBoard() {
        mNumKeyboard = (LinearLayout)findViewById(R.id.hold_count_num_keyboard);
        if (mNumKeyboard == null) {
            return;
        }
        mNumKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        Button b0 = (Button)mNumKeyboard.findViewById(R.id.num_key_00);
        if (b0 != null) {
            b0.setOnClickListener(this);
        }
        RelativeLayout del = (RelativeLayout)mNumKeyboard.findViewById(R.id.num_key_del);
        if (del != null) {
            del.setOnClickListener(this);
        }
        Button hideKeyboard = (Button)mNumKeyboard.findViewById(R.id.num_key_hide);
        if (hideKeyboard != null) {
            hideKeyboard.setOnClickListener(this);
        }
        Button clear = (Button)mNumKeyboard.findViewById(R.id.num_key_clear);
        if (clear != null) {
            clear.setOnClickListener(this);
        }
        Button complete = (Button)mNumKeyboard.findViewById(R.id.num_key_complete);
        if (complete != null) {
            complete.setOnClickListener(this);
        }
        Button b1 = (Button)mNumKeyboard.findViewById(R.id.num_key_1);
        if (b1 != null) {
            b1.setOnClickListener(this);
            b1.setOnTouchListener(this);
        }
        Button b2 = (Button)mNumKeyboard.findViewById(R.id.num_key_2);
        if (b2 != null) {
            b2.setOnClickListener(this);
            b2.setOnTouchListener(this);
        }
        Button b3 = (Button)mNumKeyboard.findViewById(R.id.num_key_3);
        if (b3 != null) {
            b3.setOnClickListener(this);
            b3.setOnTouchListener(this);
        }
        Button b4 = (Button)mNumKeyboard.findViewById(R.id.num_key_4);
        if (b4 != null) {
            b4.setOnClickListener(this);
            b4.setOnTouchListener(this);
        }
        Button b5 = (Button)mNumKeyboard.findViewById(R.id.num_key_5);
        if (b5 != null) {
            b5.setOnClickListener(this);
            b5.setOnTouchListener(this);
        }
        Button b6 = (Button)mNumKeyboard.findViewById(R.id.num_key_6);
        if (b6 != null) {
            b6.setOnClickListener(this);
            b6.setOnTouchListener(this);
        }
        Button b7 = (Button)mNumKeyboard.findViewById(R.id.num_key_7);
        if (b7 != null) {
            b7.setOnClickListener(this);
            b7.setOnTouchListener(this);
        }
        Button b8 = (Button)mNumKeyboard.findViewById(R.id.num_key_8);
        if (b8 != null) {
            b8.setOnClickListener(this);
            b8.setOnTouchListener(this);
        }
        Button b9 = (Button)mNumKeyboard.findViewById(R.id.num_key_9);
        if (b9 != null) {
            b9.setOnClickListener(this);
            b9.setOnTouchListener(this);
        }
        Button b0p = (Button)mNumKeyboard.findViewById(R.id.num_key_0);
        if (b0p != null) {
            b0p.setOnClickListener(this);
            b0p.setOnTouchListener(this);
        }

        Button b1p4 = (Button)mNumKeyboard.findViewById(R.id.num_key_1p4);
        if (b1p4 != null) {
            b1p4.setOnClickListener(this);
            b1p4.setOnTouchListener(this);
        }

        Button b1p3 = (Button)mNumKeyboard.findViewById(R.id.num_key_1p3);
        if (b1p3 != null) {
            b1p3.setOnClickListener(this);
            b1p3.setOnTouchListener(this);
        }
        Button b1p2 = (Button)mNumKeyboard.findViewById(R.id.num_key_1p2);
        if (b1p2 != null) {
            b1p2.setOnClickListener(this);
            b1p2.setOnTouchListener(this);
        }
        Button b1p1 = (Button)mNumKeyboard.findViewById(R.id.num_key_1p1);
        if (b1p1 != null) {
            b1p1.setOnClickListener(this);
            b1p1.setOnTouchListener(this);
        }

    }

    /**
     * Shows the mask layer that holds the in-page keypad. hideKeyboard hides the same layer, while
     * hideSoftKeyboard deals with the system keyboard.
     */
    private void showKeyboard() {
        LinearLayout mask_layer = (LinearLayout)findViewById(R.id.keyboard_mask_layer);
        if (mask_layer == null) {
            return;
        }
        mask_layer.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        LinearLayout mask_layer = (LinearLayout)findViewById(R.id.keyboard_mask_layer);
        if (mask_layer == null) {
            return;
        }
        mask_layer.setVisibility(View.GONE);
    }
    //查询
    private void requestMaxChiCangCount() {
        if(mBaseStockData == null || mBrokerInfoData == null)
            return;
        final TransactionCallCenter.GetMaxDealAmountParam param = new TransactionCallCenter.GetMaxDealAmountParam();
        param.qsId = mBrokerInfoData.mBrokerID;
        if (mBaseStockData != null) {
            param.symbol = mBaseStockData.mStockCode.toString(7);
        }

        if (mBaseStockData == null) {
            param.price = "";
        } else {
            if (mIsMarketOrder) {
                if(mBaseStockData != null) {
                    //停牌则取昨收做预估
                    if (mBaseStockData.mStockStatus == 'S') {
                        if (mRealtimeLongHS != null && mRealtimeLongHS.cqYesterday != null) {
                            param.price = mRealtimeLongHS.cqYesterday.toString();
                        } else {
                            param.price = "";
                        }
                    } else {
                        if (mRealtimeLongHS != null && mRealtimeLongHS.latestPrice != null) {
                            param.price = mRealtimeLongHS.latestPrice.toString();
                        } else {
                            param.price = "";
                        }
                    }
                } else {
                    param.price = "";
                }
            } else {
                param.price = mPriceEditText.getText().toString();
            }
        }
        if (mIsBuy) {
            param.dealType = "0B";
            executeMaxChiCangCount(param);
        } else {
            String marketType = getMarketType();
            executeChiCangQuery(param.qsId, param.symbol, marketType);
        }
    }
    //市场类型
    private String getMarketType() {
        // Maps the market prefix and stock kind to a code: SH with isGP gives "1", SH with isFJ
        // gives "5", SZ with isGP gives "0", and SZ with isFJ gives "4". Any other combination
        // returns null, and that null is passed to the holding query as it is.
        String market = mBaseStockData.mStockCode.getMarketPrefix();

        if ("SH".equals(market)) {
            if (mBaseStockData.isGP()) {
                return "1";
            } else if (mBaseStockData.isFJ()) {
                return "5";
            }
        } else if ("SZ".equals(market)) {
            if (mBaseStockData.isGP()) {
                return "0";
            } else if (mBaseStockData.isFJ()) {
                return "4";
            }
        }
        return null;
    }
    //获取可买额度
    private void executeMaxChiCangCount(TransactionCallCenter.GetMaxDealAmountParam param) {
        QLog.dd("morgan", "executeMaxChiCangCount");
        if (!TransactionCallCenter.shared().executeGetMaxDealAmount(param, new TransactionCallCenter.GetMaxDealAmountDelegate() {
            @Override
            public void onGetMaxDealAmountFailed(int errorCode, int subErrorCode, int retryCode, String message) {
                QLog.dd("morgan","onGetMaxDealAmountFailed, msg:" + message);
                mMaxDealAmountData = null;
                updateMaxChiCangView();
            }

            @Override
            public void onGetMaxDealAmountComplete(MaxDealAmountData data, boolean fromCache, long respTime) {
                mMaxDealAmountData = data;
                QLog.dd("morgan", "onGetMaxDealAmountComplete: " +data.mTrdQty);
                updateMaxChiCangView();
            }
        })) {
            dismissTransactionProgressDialog();

            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            boolean ifLogin = loginModel.isLogin();
            if (!ifLogin) {
                showPortfolioLoginDialog();
            }
        }
    }

    //当前持仓
    private void executeChiCangQuery(String qsId, String symbol, String marketType) {
        // Follows the same pattern for the holding query. A failure clears mHoldingData, and a
        // false return from executeGetHoldingList leads to the login check.
        QLog.d("morganli", "股票代码：" + symbol + " marketType: " + marketType);
        if (!TransactionCallCenter.shared().executeGetHoldingList(qsId, symbol, marketType, new TransactionCallCenter.GetHoldingDelegate() {
            @Override
            public void onGetHoldingComplete(List<HoldingData> list, boolean b, long l) {
                // Only the first holding in the list is used. An empty list clears mHoldingData
                // and refreshes the label, and a null list changes nothing.
                if (list != null) {
                    if (list.size() > 0) {
                        QLog.dd("morganli","data length：" + list.size());
                        mHoldingData = list.get(0);
                        QLog.dd("morganli", "股票名称：" + mHoldingData.mName);
                        QLog.dd("morganli", "onGetHoldingComplete");
                    } else {
                        mHoldingData = null;
                    }
                    updateMaxChiCangView();
                }
            }

            @Override
            public void onGetHoldingFailed(int connectionErrorCode, int requestErrorCode, int userErrorCode, String message) {
                QLog.d("morganli","onGetHoldingFailed, msg:" + message);
                mHoldingData = null;
                updateMaxChiCangView();
            }
        })) {
            dismissTransactionProgressDialog();

            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            boolean ifLogin = loginModel.isLogin();
            if (!ifLogin) {
                showPortfolioLoginDialog();
            }
        }
    }
    //获取可用的股票数量
    private int getChiCangValidCount(int type) {
        int validCount = 0;
        int count = 0;

        if (mIsBuy) {
            if (mMaxDealAmountData == null || mMaxDealAmountData.mTrdQty == null) {
                return validCount;
            }

            try {
                count = Integer.valueOf(mMaxDealAmountData.mTrdQty);
                validCount = getChicangFormatCount(count, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mHoldingData == null || mHoldingData.mAvailable == null) {
                return validCount;
            }

            try {
                count = (int) mHoldingData.mAvailable.doubleValue;
                validCount = getChicangFormatCount(count, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return validCount;
    }

    // 按1/type仓位取整到100股
    private int getChicangFormatCount(int count, int type)
    {
        // Worked examples: 1000 with type 3 gives 333, which becomes 300. 450 with type 4 gives
        // 112, which is under 200 and becomes 100. 150 with type 1 also becomes 100. Any count of
        // 100 or less is returned unchanged, so 80 stays 80. Any other type keeps the full count
        // and rounds it down.
        int validCount = count;
        if (count > 100) {
            switch (type) {
                case 1:
                    validCount = count;
                    break;
                case 2:
                    validCount = count/2;
                    break;
                case 3:
                    validCount = count/3;
                    break;
                case 4:
                    validCount = count/4;
                    break;
            }

            if (validCount < 200 && validCount >= 0) {
                validCount = 100;
            } else {
                validCount = validCount-(validCount%100);
            }
        }
        return validCount;
    }

    /**
     * A market order sends "VB" or "VS" with an empty price, and a limit order sends "0B" or "0S"
     * with the typed price. The quantity is the keypad value, the currency is "0", and the sign
     * flag is taken from the broker, where updateCheckedViews sets it from the risk checkbox.
     */
    private void requestNormalTrade() {
       if(mBaseStockData == null || mBrokerInfoData == null)
           return;
        final TransactionCallCenter.NormalTradeParam param = new TransactionCallCenter.NormalTradeParam();
        param.qsId = mBrokerInfoData.mBrokerID;

        if (mIsMarketOrder) {
            if (mIsBuy) {
                param.dealType = "VB";
            } else {
                param.dealType = "VS";
            }
            param.price = "";
        } else {
            if (mIsBuy) {
                param.dealType = "0B";
            } else {
                param.dealType = "0S";
            }
            param.price = mPriceEditText.getText().toString();
        }

        param.symbol = mBaseStockData.mStockCode.toString(7);

        param.number = mHoldCountEditView.edit_value();
        param.currency = "0";
        param.mSignFlag = mBrokerInfoData.mSignFlag;
        executeNormalTrade(param);
    }

    /**
     * A progress dialog is shown while the trade runs. A failure shows the error with type 3. A
     * success shows the first order's ID, then clears the stock, quote, amount and holding and
     * refreshes every view. The side and the order type are kept.
     */
    private void executeNormalTrade(TransactionCallCenter.NormalTradeParam param) {
        showTransactionProgressDialog(1);
        if (!TransactionCallCenter.shared().executeNormalTrade(param, new TransactionCallCenter.NormalTradeDelegate() {
            @Override
            public void onNormalTradeFailed(int errorCode, int subErrorCode, int retryCode, String message) {

                QLog.d("BuyAndSellOrderActivity", "onNormalTradeFailed");
                dismissTransactionProgressDialog();
                showRequestFail(errorCode, subErrorCode,retryCode, message,
                        3, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);

            }

            @Override
            public void onNormalTradeComplete(List<NormalOrCancelTradeData> dataList, boolean b, long l) {
                QLog.d("BuyAndSellOrderActivity", "onNormalTradeComplete");
                dismissTransactionProgressDialog();
                if (dataList != null && dataList.size()>0) {
                    String promptText = mIsBuy?"您的买入委托已提交，合同号"+dataList.get(0).order_id:"您的卖出委托已提交，合同号"+dataList.get(0).order_id;
                    TransactionPromptDialog.createDialog(BuyAndSellOrderActivity.this)
                            .setPromptTitle("提示信息")
                            .setPromptContent(promptText)
                            .setPositiveBtn("确定", null).show();
                }
                //下单成功后，将数据恢复成默认状态
                mBaseStockData = null;
                mRealtimeLongHS = null;
                mMaxDealAmountData = null;
                mHoldingData = null;

                updateBrokerNameView();
                updateStockCodeView();
                updatePriceEditView();
                updateWudangView();
                updateZDViews();
                updateAddAndPlusView();
                updateMaxChiCangView();
                updateHoldCountView();

                mHoldCountEditView.clear_all_values();
            }
        })) {
            dismissTransactionProgressDialog();

            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            boolean ifLogin = loginModel.isLogin();
            if (!ifLogin) {
                showPortfolioLoginDialog();
            }
        }
    }

    // 查询风险等级
    private void requestRiskLevelData() {
        if (mBaseStockData == null || mBrokerInfoData == null)
            return;
        // Uses the same deal-type codes as requestNormalTrade, so the risk check matches the order
        // about to be placed. Only a buy with code 813 is diverted to the counter dialog, and
        // sells always go on to the confirm dialog.
        String queryType = null;
        if (mIsMarketOrder) {
            queryType = mIsBuy ? "VB" : "VS";
        } else {
            queryType = mIsBuy ? "0B" : "0S";
        }

        showTransactionProgressDialog(1);
        if (!TransactionCallCenter.shared().executeGetStockRiskLevel(mBrokerInfoData.mBrokerID, mBaseStockData.mStockCode.toString(7),
                queryType, new TransactionCallCenter.GetStockRiskLevelDelegate() {
                    @Override
                    public void onGetStockRiskLevelFailed(int errorCode, int subErrorCode, int retryCode, String message) {
                        dismissTransactionProgressDialog();
                        showRequestFail(errorCode, subErrorCode, retryCode, message,
                                3, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
                    }

                    @Override
                    public void onGetStockRiskLevelComplete(StockRiskData data, boolean b, long l) {
                        dismissTransactionProgressDialog();
                        mStockRiskData = data;
                        if (mIsBuy && mStockRiskData != null && "813".equals(mStockRiskData.mAdequacyCode)) {
                            showCounterDialog();
                        } else {
                            showStockConfirmDialog();
                        }
                    }
                })) {
            dismissTransactionProgressDialog();

            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            boolean ifLogin = loginModel.isLogin();
            if (!ifLogin) {
                showPortfolioLoginDialog();
            }
        }
    }

    /**
     * Returns early if the confirm dialog is already showing. The dialog is shown first and its
     * window content is then replaced with the inflated layout, so every findViewById below
     * searches that layout. Risk sections are added only for buys while the risk switch is on.
     */
    private void showStockConfirmDialog() {//下单提交确认框
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.transaction_buyandsellorder_commission_dialog, null);
        mConfirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.commonAlertDialogStyle)).create();
        if (mIsBuy && PConfigurationCore.setHSTradeRiskSwitch) {
            showRiskViews(view);
        }

        TPShowDialogHelper.show(mConfirmDialog);
        mConfirmDialog.getWindow().setContentView(view);
        mConfirmDialog.setCanceledOnTouchOutside(false);
        int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_confirm_dialog_item_width);
        if (mBrokerInfoData != null) {
            String title = mIsBuy ? mBrokerInfoData.mBrokerName + "委托买入确认" : mBrokerInfoData.mBrokerName + "委托卖出确认";
            ((TextView)mConfirmDialog.findViewById(R.id.dialog_title)).setText(title);
            ((TextView)mConfirmDialog.findViewById(R.id.transaction_commission_accoundid)).setText(mBrokerInfoData.mLoginCode);
        }

        TextView commission_name_tx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_name);
        TextView commission_code_tx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_code);
        if (mBaseStockData != null) {
            TextViewUtil.setAndShrinkTextSize(commission_name_tx, width, mBaseStockData.mStockName, mMaxFontSize, mMinFontSize);
            TextViewUtil.setAndShrinkTextSize(commission_code_tx, width, mBaseStockData.mStockCode.toString(10), mMaxFontSize, mMinFontSize);
        }
        TextView commission_count_tx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_count);
        TextViewUtil.setAndShrinkTextSize(commission_count_tx, width, mHoldCountEditView.edit_value(), mMaxFontSize, mMinFontSize);

        TextView commission_price_tx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_price);
        String priceStr = mIsMarketOrder ? "市价" : mPriceEditText.getText().toString();
        TextViewUtil.setAndShrinkTextSize(commission_price_tx, width, priceStr, mMaxFontSize, mMinFontSize);

        Button ok = (Button)mConfirmDialog.findViewById(R.id.alertdialog_button_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, cancels any pending trade, then submits the order built
                // from the current fields.
                mConfirmDialog.dismiss();
                if (mIsBuy) {
                    CBossReporter.reportEventName("buy_pop_confirm_click");
                } else {
                    CBossReporter.reportEventName("sell_pop_confirm_click");
                }
                TransactionCallCenter.shared().cancelNormalTrade();
                BuyAndSellOrderActivity.this.requestNormalTrade();
            }
        });
        // For code 810 the OK button stays unclickable until the risk checkbox is ticked. The
        // check runs again here, after the OK listener is attached.
        if (mIsBuy && mStockRiskData != null && RISK_LEVEL_CODE_810.equals(mStockRiskData.mAdequacyCode)
                && PConfigurationCore.setHSTradeRiskSwitch) {
            CheckBox checkBox = (CheckBox)mConfirmDialog.findViewById(R.id.transaction_commission_risk_tips_checkbox);
            updateCheckedViews(checkBox, ok);
        }
        Button cancel = (Button)mConfirmDialog.findViewById(R.id.alertdialog_button_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(mConfirmDialog);
    }

    /**
     * For code 810 the description and the checkbox tips are shown. For 811 only the document link
     * is shown, and for 812 the description and the document link. Any other code, or a null code,
     * leaves the layout's defaults.
     */
    private void showRiskViews(View view) {
        if (view == null || mStockRiskData == null || mStockRiskData.mAdequacyCode == null) {
            return;
        }
        switch (mStockRiskData.mAdequacyCode) {
            case RISK_LEVEL_CODE_810:
                showRiskDescription(view, true);
                showRiskDocument(view, false);
                showRiskTips(view, true);
                break;
            case RISK_LEVEL_CODE_811:
                showRiskDescription(view, false);
                showRiskDocument(view, true);
                showRiskTips(view, false);
                break;
            case RISK_LEVEL_CODE_812:
                showRiskDescription(view, true);
                showRiskDocument(view, true);
                showRiskTips(view, false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the adequacy message from the risk data, or hides the description row.
     */
    private void showRiskDescription(View view, boolean visib) {
        if (view == null || mStockRiskData == null) {
            return;
        }
        TextView description = (TextView)view.findViewById(R.id.transaction_commission_risk_description);
        if (description != null) {
            if (visib) {
                description.setVisibility(View.VISIBLE);
                description.setText(mStockRiskData.mAdequacyMsg);
            } else {
                description.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When visible, the document link's last seven characters are styled as a link, and tapping
     * the text opens the risk disclosure dialog.
     */
    private void showRiskDocument(View view, boolean visib) {
        if (view == null) {
            return;
        }
        View document = view.findViewById(R.id.transaction_commission_risk_document);
        if (document != null) {
            if (visib) {
                document.setVisibility(View.VISIBLE);
                TextView documentWord = (TextView)view.findViewById(R.id.transaction_commission_risk_document_word);
                updateRickViewWords(documentWord);
                documentWord.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRiskShowDialog();
                    }
                });
            } else {
                document.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When visible, the checkbox gates the OK button now and on every change. Tapping the tips
     * area opens the risk disclosure dialog.
     */
    private void showRiskTips(View view, boolean visib) {
        if (view == null) {
            return;
        }
        View tips = view.findViewById(R.id.transaction_commission_risk_tips);
        if (tips != null) {
            final Button ok = (Button)view.findViewById(R.id.alertdialog_button_ok);
            if (visib) {
                tips.setVisibility(View.VISIBLE);
                final CheckBox checkBox = (CheckBox)view.findViewById(R.id.transaction_commission_risk_tips_checkbox);
                updateCheckedViews(checkBox, ok);
                if (checkBox != null) {
                    checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            updateCheckedViews(checkBox, ok);
                        }
                    });
                }
                TextView tipsWord = (TextView)view.findViewById(R.id.transaction_commission_risk_tips_word);
                updateRickViewWords(tipsWord);
                View clickView = view.findViewById(R.id.transaction_commission_risk_tips_word_click);
                if (clickView != null) {
                    clickView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRiskShowDialog();
                        }
                    });
                }
            } else {
                tips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog is created once and reused. Its scroll position is reset before each show so that
     * it opens at the top.
     */
    private void showRiskShowDialog() {
        String msg = this.getResources().getString(R.string.transaction_risk_document_content);
        if (mRiskShowDialog == null) {
            mRiskShowDialog = TransactionBulletinDialog.createDialog(this);
        }
        mRiskShowDialog.resetScrollView();
        mRiskShowDialog.setBulletinTitle("风险揭示书").setBulletinContent(msg).show();
    }

    /**
     * A new dialog is built for each call. Its only button just dismisses it, so no order is
     * placed from this path.
     */
    private void showCounterDialog() {
        if (mCounterDialog != null)
            mCounterDialog = null;
        View view = LayoutInflater.from(this).inflate(R.layout.transaction_buyandsellorder_riskshow_dialog, null);
        mCounterDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(mCounterDialog);
        mCounterDialog.getWindow().setContentView(view);
        mCounterDialog.setCanceledOnTouchOutside(false);
        Button cancel = (Button)mCounterDialog.findViewById(R.id.alertdialog_button_ok);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCounterDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(mCounterDialog);
    }

    // 勾选风险提示后才可确认，并同步签署标志
    private void updateCheckedViews(CheckBox checkBox, TextView ok) {
        if (checkBox == null || ok == null) {
            return;
        }
        // Writes the sign flag "1" or "0" into the shared broker object, and requestNormalTrade
        // sends that flag with the order. An unchecked box makes OK unclickable and gives it a
        // fixed gray color.
        if (checkBox.isChecked()) {
            ok.setClickable(true);
            ok.setTextColor(getResources().getColorStateList(R.drawable.transaction_dialog_confirm_bluetext_selector));
            if (mBrokerInfoData != null) {
                mBrokerInfoData.mSignFlag = "1";
            }
        } else {
            ok.setClickable(false);
            ok.setTextColor(0XFF989EA1);
            if (mBrokerInfoData != null) {
                mBrokerInfoData.mSignFlag = "0";
            }
        }
    }

    /**
     * Colors and underlines the last seven characters. For example, a 12-character text is styled
     * from index 5 to index 12. Texts shorter than seven characters are left unstyled.
     */
    private void updateRickViewWords(TextView text) {
        if (text == null) {
            return;
        }
        String contentStr = text.getText().toString();
        if (!TextUtils.isEmpty(contentStr) && contentStr.length() >= 7) {
            SpannableStringBuilder style = new SpannableStringBuilder(contentStr);
            int textEndIndex = contentStr.length();
            int textStartIndex = textEndIndex - 7;
            int clickTextColor = this.getResources().getColor(R.color.transaction_bluetext_down_color);
            ForegroundColorSpan span = new ForegroundColorSpan(clickTextColor);
            style.setSpan(span, textStartIndex, textEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            style.setSpan(underlineSpan, textStartIndex, textEndIndex, 0);
            text.setText(style);
        }
    }

    /**
     * Tells a poll refresh whether it may overwrite the price. That is allowed only when some view
     * other than the price field has focus and the price is empty or equals a hint string. With no
     * focused view, or with a price already held, the price is kept.
     */
    private boolean isModifyPriceEditText() {
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return false;
        }
        if (getWindow().getDecorView().findFocus() == null) {
            return false;
        }
        int id = getWindow().getDecorView().findFocus().getId();
        String priceStr = mPriceEditText.getText().toString();
        if (R.id.transaction_buyandsellorder_price_edittext != id
                && (TextUtils.isEmpty(priceStr) || "买入价".equals(priceStr) || "卖出价".equals(priceStr))) {
            return true;
        }
        return false;
    }

    /**
     * Only touches that no view consumed reach the activity, and they are fed to the gesture
     * detector for the swipe-to-hide behavior.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * A tap on the side that is already active does nothing. Otherwise the side is switched, the
     * views are restyled and a fresh quote is requested with mIsTimer false, so the new default
     * price and the amount query follow.
     */
    private OnClickListener mChooserListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.transaction_buyandsell_buy_view) {
                if (mIsBuy) {
                    return;
                }
                CBossReporter.reportEventName("buy_tab_click");
                mIsBuy = true;
            } else if (v.getId() == R.id.transaction_buyandsell_sell_view) {
                if (!mIsBuy) {
                    return;
                }
                CBossReporter.reportEventName("sell_tab_click");
                mIsBuy = false;
            }
            setViewsBackgroundStyle(mIsBuy);
            mIsTimer = false;
            requestWudangData();
        }
    };

    /**
     * Stops the 5-second poll. onStart posts it again when the activity returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Cancels every pending request and the quote handle, closes each dialog, stops the poll and
     * releases the quantity view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TransactionCallCenter.shared().cancelGetStockRiskNotice();
        TransactionCallCenter.shared().cancelGetMaxDealAmount();
        TransactionCallCenter.shared().cancelNormalTrade();
        TransactionCallCenter.shared().cancelGetStockRiskLevel();
        TransactionCallCenter.shared().cancelGetTradeNativeGuide();
        RealtimeDataCallCenter.getInstance().cancelRequest(handleID);
        if (mConfirmDialog != null) {
            mConfirmDialog.cancel();
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        if (mRiskShowDialog != null) {
            mRiskShowDialog.cancel();
            mRiskShowDialog.dismiss();
            mRiskShowDialog = null;
        }
        if (mCounterDialog != null) {
            mCounterDialog.cancel();
            mCounterDialog.dismiss();
            mCounterDialog = null;
        }
        if (mSwitchDialog != null) {
            mSwitchDialog.cancel();
            mSwitchDialog.dismiss();
            mSwitchDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mHoldCountEditView != null) {
            mHoldCountEditView.onDestroy();
            mHoldCountEditView = null;
        }
    }

    /**
     * Applies the stock chosen in search. A buy asks for the risk notice, the old holding is
     * dropped, and a fresh quote with mIsTimer false resets the price. The quantity is cleared and
     * the button is refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == TRANSACTION_REQUEST_CODE && data != null && data.hasExtra("key_selected_stock")) {
            mBaseStockData = data.getParcelableExtra("key_selected_stock");
            updateStockCodeView();
            if (mIsBuy) {
                requestStockRiskNotice();
            }
            mIsTimer = false;
            mHoldingData = null;
            requestWudangData();
            updateHoldCountHint();
            checkDataFinished();
        }
    }

    @Override
    protected void onLoginResult(int result) {
        super.onLoginResult(result);
        // On result 3 from the inherited login flow, the order is resubmitted with the current
        // fields.
        if (result == 3) {
            TransactionCallCenter.shared().cancelNormalTrade();
            requestNormalTrade();
        }
    }

    /**
     * Handles the keypad keys and taps on the quantity field. "00" appends two zeros, and the
     * fraction keys replace the quantity with a value rounded to 100s. Every branch then recolors
     * the quantity, shows its cursor and refreshes the button.
     */
    @Override
    public void onClick(View v) {
        if (mHoldCountEditView == null) {
            return;
        }
        hideSoftKeyboard();
        switch (v.getId()) {
            // numkeyboard
            case R.id.num_key_00:
                mHoldCountEditView.input_value("00");
                break;
            case R.id.num_key_del:
                mHoldCountEditView.del_one_value();
                break;
            case R.id.num_key_hide:
                hideKeyboard();
                break;
            case R.id.num_key_clear:
                mHoldCountEditView.clear_all_values();
                break;
            case R.id.num_key_complete:
                hideKeyboard();
                break;
            case R.id.num_key_0:
                mHoldCountEditView.input_value("0");
                break;
            case R.id.num_key_1:
                mHoldCountEditView.input_value("1");
                break;
            case R.id.num_key_2:
                mHoldCountEditView.input_value("2");
                break;
            case R.id.num_key_3:
                mHoldCountEditView.input_value("3");
                break;
            case R.id.num_key_4:
                mHoldCountEditView.input_value("4");
                break;
            case R.id.num_key_5:
                mHoldCountEditView.input_value("5");
                break;
            case R.id.num_key_6:
                mHoldCountEditView.input_value("6");
                break;
            case R.id.num_key_7:
                mHoldCountEditView.input_value("7");
                break;
            case R.id.num_key_8:
                mHoldCountEditView.input_value("8");
                break;
            case R.id.num_key_9:
                mHoldCountEditView.input_value("9");
                break;
            case R.id.transaction_buyandsellorder_count:
            case R.id.transaction_buyandsellorder_count_layout:
                showKeyboard();
                break;
            case R.id.num_key_1p1:
                mHoldCountEditView.clear_all_values();
                mHoldCountEditView.input_value(getChiCangValidCount(1) + "");
                break;
            case R.id.num_key_1p2:
                mHoldCountEditView.clear_all_values();
                mHoldCountEditView.input_value(getChiCangValidCount(2) + "");
                break;
            case R.id.num_key_1p3:
                mHoldCountEditView.clear_all_values();
                mHoldCountEditView.input_value(getChiCangValidCount(3) + "");
                break;
            case R.id.num_key_1p4:
                mHoldCountEditView.clear_all_values();
                mHoldCountEditView.input_value(getChiCangValidCount(4) + "");
                break;
        }
        updateHoldCountView();
        showEditTextFocus(EDITTEXT_CURSOR_SHOW_COUNT);
        checkDataFinished();
    }

    @Override
    protected void resetUIBySwitchBroker() {
        // Called by the base activity on a broker switch, and only updates the displayed broker
        // name.
        updateBrokerNameView();
    }

    @Override
    protected void requestDataBySwitchBroker() {
        // After a broker switch, a fresh quote is fetched with mIsTimer false, and the amount or
        // holding is queried again for the new broker.
        this.mIsTimer = false;
        requestWudangData();
        TransactionCallCenter.shared().cancelGetMaxDealAmount();
        requestMaxChiCangCount();
        checkDataFinished();
    }

    @Override
    public void onGetRealtimeDataComplete(int commodityType, Object data, boolean fromCache, long respTime) {

        if (data == null) {
            return;
        }
        // The quote is stored only for this commodity type. For any other type the views still
        // refresh, using the previous quote.
        if (commodityType == 573988916) {
            mRealtimeLongHS = (RealtimeLongHS)data;
        }
        updateWudangView();
        // A poll result updates the price and related views only when isModifyPriceEditText allows
        // it. A user-driven fetch always updates them. The order book is refreshed in both cases.
        if (mIsTimer) {
            //验证当前编辑框状态，不更新价格编辑框数据
            if (isModifyPriceEditText()) {
                updateAddAndPlusView();
                updatePriceEditView();
                updateZDViews();
                checkDataFinished();
            }
        } else {
            updateAddAndPlusView();
            updatePriceEditView();
            updateZDViews();
            checkDataFinished();
        }

        // In market mode the buyable amount depends on the latest price, so it is queried again on
        // every quote.
        if (mIsMarketOrder) {//市价委托
            TransactionCallCenter.shared().cancelGetMaxDealAmount();
            requestMaxChiCangCount();
        }
    }

    @Override
    public void onGetRealtimeDataFailed(BaseStockData stockData, int errorCode, int subErrorCode, boolean fromCache) {
        // Poll failures keep the last quote on screen. Only a user-driven fetch that fails clears
        // the quote and resets the quote-based views.
        if (!mIsTimer) {
            mRealtimeLongHS = null;
            updateWudangView();
            updateAddAndPlusView();
            updatePriceEditView();
            updateZDViews();
            checkDataFinished();
        }
    }

    /**
     * Hides the switch arrow and makes the title unclickable when there is at most one bound
     * broker or when remote config turns switching off. The change button is hidden only in the
     * config case. A null broker list with switching on makes everything visible.
     */
    private void updateTitleUi() {
        if ((mBindBrokerInfoDatas != null && mBindBrokerInfoDatas.size() <= 1)
                || RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            if (mSwitchBrokerIv != null) {
                mSwitchBrokerIv.setVisibility(View.GONE);
            }
            if (RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                if (mChangeBrokerButton != null) {
                    mChangeBrokerButton.setVisibility(View.GONE);
                }
            }
            if (mTitleLL != null) {
                mTitleLL.setClickable(false);
            }
        } else {
            if (mSwitchBrokerIv != null) {
                mSwitchBrokerIv.setVisibility(View.VISIBLE);
            }
            if (mChangeBrokerButton != null) {
                mChangeBrokerButton.setVisibility(View.VISIBLE);
            }
            if (mTitleLL != null) {
                mTitleLL.setClickable(true);
            }
        }
    }

    @Override
    protected void onReceiverBindBrokersChanged(Intent intent) {
        super.onReceiverBindBrokersChanged(intent);
        // Re-checks the title controls whenever the set of bound brokers changes.
        updateTitleUi();
    }

    private void requestTradeNativeGuide() {
        // Needs a stock and a broker. Any pending guide request is cancelled before a new one is
        // sent, and this activity receives the result.
        if (mBaseStockData == null || mBrokerInfoData == null) {
            return;
        }
        TransactionCallCenter.shared().cancelGetTradeNativeGuide();
        TransactionCallCenter.shared().executeGetTradeNativeGuide(mBaseStockData.mStockCode.toString(12),
                mBrokerInfoData.mBrokerID, this);
    }

    @Override
    public void onGetTradeNativeGuideComplete(TradeNativeGuideInfo info) {
        showTradeNaticeGuideDialog(info);
    }

    @Override
    public void onGetTradeNativeGuideFailed(int errorCode, int subErrorCode, int retryCode, String message) {

    }

    private void showTradeNaticeGuideDialog(final TradeNativeGuideInfo info){
        // Nothing is shown for a missing response or missing content. The left button only reports
        // an event. The right button reports an event and opens the account-opening page at the
        // guide URL.
        if (info == null || info.mContent == null) {
            return;
        }
        if (commonAlertDialog != null) {
            commonAlertDialog = null;
        }

        commonAlertDialog = new CommonAlertDialogRightOK(this,null,info.mContent,"暂不交易","立即开户");
        commonAlertDialog.setOnDiaLogClickListener(new CommonAlertDialogRightOK.OnDialogClickListener() {

            @Override
            public void dialogLeftListener() {
                CBossReporter.reportEventName("trade.open_account.khyd.xxtckhyd_kzz_tc");
            }

            @Override
            public void dialogRightListener() {
                CBossReporter.reportEventName("trade.open_account.khyd.xxtckhyd_kzz_kh");
                openTradePageActivity(info.mUrl);
            }
        });
        commonAlertDialog.setCanceledOnTouchOutside(false);
        commonAlertDialog.showDialog();
    }

    private void openTradePageActivity(String url){
        // Skin parameters are added to the URL before it is handed to the trade web page activity.
        Bundle bundle = new Bundle();
        /**添加皮肤参数*/
        url = WebViewTransactionUtils.addUrlSkinParams(url, "");
        bundle.putString("trade_url",url);
        TPActivityHelper.showActivity(BuyAndSellOrderActivity.this, TradePageActivity.class, bundle,
                102, 110);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
