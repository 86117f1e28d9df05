/*
 * Runs the order entry screen for simulated stock trading, where the user picks a stock, enters a
 * price and a share count, and submits a buy or sell order. A stock arrives from the launching
 * intent or from the search screen. requestRealtimeData fetches a quote, and
 * onGetRealtimeDataComplete stores it in realtimeData and runs the update* methods that redraw the
 * price, the five-level order book, the limit and change figures and the submit button. Each price
 * edit starts a max-amount request in buy mode or a holdings request in sell mode, and the results
 * drive the available-count hint and the quick-amount keys. The count is typed on an in-page
 * number keyboard that feeds onClick. Submit opens a confirmation dialog whose OK button sends the
 * trade. isBuyMode is shared by every step and picks the colors, hints, deal type and data source.
 * A self-repeating 5-second refresh is posted in onStart and removed in onStop and onDestroy.
 */
package com.tencent.portfolio.match.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.match.data.HoldingData;
import com.tencent.portfolio.match.data.MaxDealAmountData;
import com.tencent.portfolio.match.data.NormalOrCancelTradeData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.request.RealtimeDataCallCenter;
import com.tencent.portfolio.transaction.ui.HoldCountEditView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * Registers itself as the click and touch listener for the number keyboard keys and the count
 * field, and as the delegate for realtime quote responses. Most of its state is nullable: a stock,
 * quote, holding or max amount can be absent at any time, and each updater falls back to
 * placeholders in that case.
 */
public class BuyAndSellOrderActivity extends MatchBaseFragmentActivity implements View.OnClickListener, View.OnTouchListener, RealtimeDataCallCenter.GetRealtimeDataDelegate {
   public static final int CODE_REQUEST_UNBIND = 3;
   /**
    * These three values equal the mode numbers that switchFocus accepts: 1 for the invisible focus
    * sink, 2 for the price input and 3 for the count cursor. The callers pass the literals rather
    * than these names.
    */
   public static final int EDITTEXT_CURSOR_SHOW_COUNT = 3;
   public static final int EDITTEXT_CURSOR_SHOW_NULL = 1;
   public static final int EDITTEXT_CURSOR_SHOW_PRICE = 2;
   public static final String TAG = "BuyAndSellOrderActivity";
   /**
    * Same value as the request code used to open the search screen and checked as the literal 1 in
    * onActivityResult.
    */
   public static final int TRANSACTION_REQUEST_CODE = 1;
   /**
    * Confirmation dialog. Each submit builds a new one, and onDestroy closes whatever is left.
    */
   private AlertDialog commissionDialog;
   private Dialog pendingDialog;
   private GestureDetector gestureDetector;
   private View buyDivider;
   private EditText priceEdit;
   private ImageView priceMinusIcon;
   private TextView hiddenBrokerTitle;
   /**
    * Selected stock. It is null until a stock is chosen and is cleared again after a completed
    * trade. The quote, max-amount and submit paths do nothing while it is null.
    */
   private BaseStockData stockData;
   /**
    * First holdings entry returned for the current stock in sell mode. It feeds the sellable-count
    * hint, the quick-amount keys and the profit estimate on the sell button.
    */
   private HoldingData holdingData;
   /**
    * Buy-mode result of the max-amount request. Its tradeQuantity string is shown in the hint and
    * parsed by getQuickAmount.
    */
   private MaxDealAmountData maxDealAmountData;
   /**
    * Latest quote. Its cqYesterday.rLength is used throughout as the number of decimal places for
    * prices and price steps.
    */
   private RealtimeLongHS realtimeData;
   private View sellDivider;
   private ImageView priceAddIcon;
   private TextView buyTab;
   private View calculateView;
   private TextView sellTab;
   private View priceMinusButton;
   private TextView brokerTitle;
   private View priceAddButton;
   private TextView stockNameView;
   private View countLayout;
   private TextView priceMinusText;
   private TextView priceAddText;
   private TextView limitUpView;
   private TextView limitDownView;
   private TextView changeView;
   private TextView changePercentView;
   private TextView holdCountHint;
   private TextView submitButton;
   /**
    * Colors for rising, falling and unchanged values. When the running-status show mode is not 0,
    * setFlucColor and setFlucColorByValue swap upColor and downColor. updateChangeViews swaps them
    * only for mode 1.
    */
   private int upColor = -1556428;
   private int downColor = -16711936;
   private int flatColor = -722177;
   private int neutralColor = -11117730;
   /**
    * Starting text sizes and the lower bound passed to TextViewUtil.setAndShrinkTextSize when a
    * label must fit a fixed width.
    */
   private int maxTextSize = 14;
   private int wudangTextSize = 12;
   private int minTextSize = 4;
   private HoldCountEditView countEdit = null;
   private LinearLayout keyboardLayout = null;
   /**
    * Ten order-book rows, sell1 to sell5 and then buy1 to buy5. Row i pairs with the price label
    * at index 2*i in wudangLabels.
    */
   private ArrayList<View> wudangRows = new ArrayList<>();
   /**
    * Twenty labels in price and volume pairs, in the same order as the rows. Indexes 0 to 9 are
    * the sell levels and 10 to 19 are the buy levels, and updateWudangData relies on this layout.
    */
   private ArrayList<TextView> wudangLabels = new ArrayList<>();
   private boolean isBuyMode = true;
   /**
    * Id of the outstanding quote request, used to cancel it before a new request is sent. It stays
    * -1 until the first request.
    */
   private int realtimeRequestId = -1;
   /**
    * True only for a request started by the periodic timer. In that case the response leaves a
    * price the user is editing alone. User actions set it false so the response overwrites the
    * price.
    */
   private boolean isRefreshing = false;
   private Handler handler = new Handler();
   /**
    * Requests a refresh and reschedules itself 5000 ms later, but only while a stock is selected.
    * Once stockData is null, for example after a trade, the chain ends until onStart posts it
    * again.
    */
   private Runnable refreshRunnable = new Runnable() {
      @Override
      public void run() {
         if(BuyAndSellOrderActivity.this.stockData != null) {
            BuyAndSellOrderActivity.this.isRefreshing = true;
            BuyAndSellOrderActivity.this.requestRealtimeData();
            BuyAndSellOrderActivity.this.handler.postDelayed(this, 5000L);
         }
      }
   };
   /**
    * Fed by onTouchEvent. Only onFling acts, and every callback returns false.
    */
   private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
      @Override
      public boolean onSingleTapUp(MotionEvent event) {
         return false;
      }

      @Override
      public void onShowPress(MotionEvent event) {
      }

      @Override
      public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
         return false;
      }

      @Override
      public void onLongPress(MotionEvent event) {
      }

      @Override
      public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
         // an upward fling hides the number keyboard and the soft keyboard
         if(start != null && end != null && start.getY() > end.getY()) {
            BuyAndSellOrderActivity.this.hideKeyboardMask();
            BuyAndSellOrderActivity.this.hideKeyboard();
         }

         return false;
      }

      @Override
      public boolean onDown(MotionEvent event) {
         return false;
      }
   };
   /**
    * Switches between the buy and sell tabs. A click on the tab that is already active returns at
    * once and sends no request. A real switch restyles the screen through updateModeUi, which also
    * clears the count and rewrites the price.
    */
   private View.OnClickListener tabClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         if(view.getId() == R.id.transaction_buyandsell_buy_view) {
            if(BuyAndSellOrderActivity.this.isBuyMode) {
               return;
            }

            CBossReporter.reportEventName("buy_tab_click");
            BuyAndSellOrderActivity.this.isBuyMode = true;
         } else if(view.getId() == R.id.transaction_buyandsell_sell_view) {
            if(!BuyAndSellOrderActivity.this.isBuyMode) {
               return;
            }

            CBossReporter.reportEventName("sell_tab_click");
            BuyAndSellOrderActivity.this.isBuyMode = false;
         }

         BuyAndSellOrderActivity.this.updateModeUi(BuyAndSellOrderActivity.this.isBuyMode);
         // A user-triggered fetch: clearing the flag makes the response replace the price input
         // even if the user typed one.
         BuyAndSellOrderActivity.this.isRefreshing = false;
         BuyAndSellOrderActivity.this.requestRealtimeData();
      }
   };

   /**
    * initViews must run before the extras are read, because updateStockName writes into views it
    * finds. updateModeUi runs even when the mode is the default, so the colors, hints and button
    * match the mode.
    */
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.transaction_buyandsellorder_activity);
      this.initViews();
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         // A stock passed by the caller under "mBaseStockData" is shown right away. Its quote is
         // fetched in onStart.
         if(extras.containsKey("mBaseStockData")) {
            this.stockData = (BaseStockData)extras.getParcelable("mBaseStockData");
            this.updateStockName();
         }

         if(extras.containsKey("mIsBuy")) {
            this.isBuyMode = extras.getBoolean("mIsBuy");
         }
      }

      this.updateModeUi(this.isBuyMode);
      // Created here because onTouchEvent hands every activity touch event to this detector.
      this.gestureDetector = new GestureDetector(this, this.gestureListener);
   }

   /**
    * Only the stored intent and the broker title are refreshed here. The stock and mode extras of
    * the new intent are not read.
    */
   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.setIntent(intent);
      this.refreshBrokerTitle();
   }

   /**
    * Fetches a quote at once as a non-refresh request, then starts the 5-second timer. onStop
    * removes that timer, so it runs only while the screen is visible.
    */
   @Override
   protected void onStart() {
      super.onStart();
      this.isRefreshing = false;
      this.requestRealtimeData();
      this.updateSubmitButton();
      if(this.handler != null) {
         this.handler.postDelayed(this.refreshRunnable, 5000L);
      }
   }

   /**
    * Finds every view and wires its listeners, then sets the initial focus and button state. The
    * label and row lists are filled in the exact order that updateWudangData indexes. The count
    * field is reset before the keyboard keys are bound.
    */
   private void initViews() {
      this.findViewById(R.id.transaction_buyandsell_back).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            TPActivityHelper.closeActivity(BuyAndSellOrderActivity.this);
         }
      });
      ImageView switchBrokerIcon = (ImageView)this.findViewById(R.id.transaction_switch_broker_iv);
      if(switchBrokerIcon != null) {
         switchBrokerIcon.setVisibility(View.GONE);
      }

      this.hiddenBrokerTitle = (TextView)this.findViewById(R.id.transaction_buyandsell_title_broker);
      if(this.hiddenBrokerTitle != null) {
         this.hiddenBrokerTitle.setVisibility(View.GONE);
      }

      this.brokerTitle = (TextView)this.findViewById(R.id.transaction_buyandsell_title_broker);
      this.brokerTitle.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
         }
      });
      this.refreshBrokerTitle();
      TextView titleView = (TextView)this.findViewById(R.id.transaction_buyandsell_title_stockname);
      // The title shows the fixed text "模拟交易" instead of the stock name, and its click listener
      // does nothing.
      titleView.setText("模拟交易");
      titleView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
         }
      });
      View brokerChangeView = this.findViewById(R.id.transaction_buyandsell_brokerchange);
      if(brokerChangeView != null) {
         brokerChangeView.setVisibility(View.GONE);
      }

      this.buyTab = (TextView)this.findViewById(R.id.transaction_buyandsell_buy_view);
      this.sellTab = (TextView)this.findViewById(R.id.transaction_buyandsell_sell_view);
      this.buyDivider = this.findViewById(R.id.transaction_buyandsell_buy_view_divider);
      this.sellDivider = this.findViewById(R.id.transaction_buyandsell_sell_view_divider);
      this.buyTab.setOnClickListener(this.tabClickListener);
      this.sellTab.setOnClickListener(this.tabClickListener);
      this.stockNameView = (TextView)this.findViewById(R.id.transaction_buyandsellorder_stockcode_lab1);
      this.stockNameView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            // the tag holds the time of the last click, so that double clicks open the search only once
            long lastClickTime = clicked.getTag() != null ? ((Long)clicked.getTag()).longValue() : 0L;
            // First click: the tag is null, so lastClickTime is 0 and the interval is large, and
            // the search opens. A second click within 1000 ms of the previous one is ignored, and
            // each click restarts that window.
            long interval = Math.abs(System.currentTimeMillis() - lastClickTime);
            clicked.setTag(Long.valueOf(System.currentTimeMillis()));
            if(interval > 1000L) {
               BuyAndSellOrderActivity.this.hideKeyboard();
               // The search screen starts 100 ms after the soft keyboard hide is requested. It
               // uses search mode 4 in buy mode and 5 in sell mode, with request code 1, which
               // onActivityResult handles.
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     Bundle bundle = new Bundle();
                     if(BuyAndSellOrderActivity.this.isBuyMode) {
                        bundle.putInt("intent_search_mode", 4);
                     } else {
                        bundle.putInt("intent_search_mode", 5);
                     }

                     TPActivityHelper.showActivity(BuyAndSellOrderActivity.this, SearchBoxActivity.class, bundle, 1);
                  }
               }, 100L);
               // Runs right away, before the delayed search start, and moves focus off both
               // inputs.
               BuyAndSellOrderActivity.this.switchFocus(1);
            }
         }
      });
      this.priceMinusButton = this.findViewById(R.id.transaction_buy_price_range_minus_button_layout);
      this.priceMinusButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The price step buttons do nothing until a stock is chosen. adjustPrice reads the
            // step from the minus label.
            if(BuyAndSellOrderActivity.this.stockData != null) {
               BuyAndSellOrderActivity.this.adjustPrice(false);
            }
         }
      });
      this.priceAddButton = this.findViewById(R.id.transaction_buy_price_range_add_button_layout);
      this.priceAddButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if(BuyAndSellOrderActivity.this.stockData != null) {
               BuyAndSellOrderActivity.this.adjustPrice(true);
            }
         }
      });
      this.priceEdit = (EditText)this.findViewById(R.id.transaction_buyandsellorder_price_edittext);
      this.priceEdit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BuyAndSellOrderActivity.this.switchFocus(2);
            BuyAndSellOrderActivity.this.hideKeyboardMask();
         }
      });
      // The touch handler returns false, so the EditText still processes the touch after focus
      // moves and the number keyboard mask is hidden.
      this.priceEdit.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View view, MotionEvent event) {
            BuyAndSellOrderActivity.this.switchFocus(2);
            BuyAndSellOrderActivity.this.hideKeyboardMask();
            return false;
         }
      });
      this.priceEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void afterTextChanged(Editable editable) {
            // Caps the input at 10 characters by dropping the last one. Changing the Editable here
            // fires this callback again, and that second pass runs the refreshers on the shortened
            // text.
            if(editable.length() > 10) {
               editable.delete(editable.length() - 1, editable.length());
            }

            BuyAndSellOrderActivity.this.updatePriceColor();
            BuyAndSellOrderActivity.this.updateChangeViews();
            BuyAndSellOrderActivity.this.updateSubmitButton();
            if(BuyAndSellOrderActivity.this.priceEdit != null) {
               // Puts the cursor at the end after every change, including text set by the step
               // buttons, order-book taps and quote updates.
               BuyAndSellOrderActivity.this.priceEdit.setSelection(editable == null ? 0 : editable.length());
            }

            // A non-empty price cancels any pending max-amount request and starts a new fetch for
            // this price. An empty price clears only the buy-mode amount, and the holding data is
            // kept.
            if(editable != null && !TextUtils.isEmpty(editable.toString())) {
               MatchCallCenter.getInstance().abortMaxDealAmount();
               BuyAndSellOrderActivity.this.requestMaxDealAmount();
            } else {
               BuyAndSellOrderActivity.this.maxDealAmountData = null;
               BuyAndSellOrderActivity.this.updateHoldCountText();
            }
         }
      });
      // The hint is hidden while the price input has focus and is restored for the current mode
      // when focus leaves.
      this.priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus) {
               BuyAndSellOrderActivity.this.priceEdit.setHint("");
            } else {
               BuyAndSellOrderActivity.this.updatePriceHint();
            }
         }
      });
      this.updatePriceHint();
      this.calculateView = this.findViewById(R.id.transaction_calculate_view);
      this.priceMinusIcon = (ImageView)this.findViewById(R.id.transaction_buy_price_range_minus_button);
      this.priceAddIcon = (ImageView)this.findViewById(R.id.transaction_buy_price_range_add_button);
      this.priceMinusText = (TextView)this.findViewById(R.id.transaction_buy_price_range_minus_text);
      this.priceAddText = (TextView)this.findViewById(R.id.transaction_buy_price_range_add_text);
      this.limitUpView = (TextView)this.findViewById(R.id.transaction_buyandsellorder_zt);
      this.limitDownView = (TextView)this.findViewById(R.id.transaction_buyandsellorder_dt);
      this.changeView = (TextView)this.findViewById(R.id.transaction_buyandsellorder_zde);
      this.changePercentView = (TextView)this.findViewById(R.id.transaction_buyandsellorder_zdf);
      this.countLayout = this.findViewById(R.id.transaction_buyandsellorder_count_layout);
      this.countLayout.setOnClickListener(this);
      this.countEdit = (HoldCountEditView)this.findViewById(R.id.transaction_buyandsellorder_count);
      this.countEdit.setLongClickable(false);
      this.countEdit.showCursorTips(false);
      this.countEdit.setOnClickListener(this);
      // resetCountInput, called next, moves focus to the focus sink through switchFocus(1), so the
      // count field does not keep this focus.
      this.countEdit.requestFocus();
      this.resetCountInput();
      this.bindKeyboardKeys();
      this.holdCountHint = (TextView)this.findViewById(R.id.transaction_buyandsellorder_count_hint);
      this.updateHoldCountText();
      // Cleared before filling so the list holds exactly the twenty labels at the fixed indexes.
      this.wudangLabels.clear();
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell1_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell1_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell2_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell2_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell3_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell3_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell4_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell4_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell5_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_sell5_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy1_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy1_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy2_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy2_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy3_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy3_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy4_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy4_label2));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy5_label1));
      this.wudangLabels.add((TextView)this.findViewById(R.id.transaction_wudang_buy5_label2));
      this.wudangRows.clear();
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_sell1));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_sell2));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_sell3));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_sell4));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_sell5));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_buy1));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_buy2));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_buy3));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_buy4));
      this.wudangRows.add(this.findViewById(R.id.transaction_wudang_buy5));
      this.submitButton = (TextView)this.findViewById(R.id.transaction_buyandsellorder_buyandsell_now_button);
      // The order is not sent from here. The button closes both keyboards, reports the click and
      // opens the confirmation dialog, and only that dialog's OK button calls submitOrder.
      this.submitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BuyAndSellOrderActivity.this.hideKeyboardMask();
            BuyAndSellOrderActivity.this.hideKeyboard();
            BuyAndSellOrderActivity.this.switchFocus(1);
            if(BuyAndSellOrderActivity.this.isBuyMode) {
               CBossReporter.reportEventName("buy_confirm_click");
            } else {
               CBossReporter.reportEventName("sell_confirm_click");
            }

            BuyAndSellOrderActivity.this.showCommissionDialog();
         }
      });
      this.switchFocus(1);
      this.updateSubmitButton();
   }

   /**
    * Cancels the previous quote request, which is -1 the first time, and sends a new one for the
    * current stock. The result arrives in onGetRealtimeDataComplete or onGetRealtimeDataFailed.
    * Callers set isRefreshing first to choose how the response is applied. Nothing happens while
    * no stock is selected.
    */
   private void requestRealtimeData() {
      if(this.stockData != null) {
         RealtimeDataCallCenter.getInstance().cancelRequest(this.realtimeRequestId);
         this.realtimeRequestId = RealtimeDataCallCenter.getInstance().requestRealtimeData(this.stockData, this);
      }
   }

   /**
    * Steps the price by the amount shown on the minus label, using integer thousandths. Example:
    * 10.005 with step 0.01 gives 10005 + 10 = 10015, or 10.015, written with three decimals when
    * rLength is 3. An empty price counts as 0, so an increase yields the step itself. A decrease
    * that would reach zero or below sets 0, so 0.01 minus 0.01 gives "0.00". A parse failure
    * leaves the text unchanged.
    */
   private void adjustPrice(boolean increase) {
      try {
         double result = 0.0D;
         String priceText = this.priceEdit.getText().toString();
         double price = !TextUtils.isEmpty(priceText) ? Double.valueOf(priceText).doubleValue() : 0.0D;
         double step = Double.valueOf(this.priceMinusText.getText().toString());
         // work in thousandths to avoid floating point drift
         long priceMillis = Math.round(price * 1000.0D);
         long stepMillis = Math.round(step * 1000.0D);
         if(increase) {
            result = priceMillis + stepMillis;
         } else if(priceMillis - stepMillis > 0L) {
            result = priceMillis - stepMillis;
         }

         double newPrice = result / 1000.0D;
         if(this.realtimeData != null) {
            // Uses the quote's decimal count so a three-decimal stock keeps three decimals.
            // Without a quote, two decimals are used.
            byte decimals = this.realtimeData.cqYesterday.rLength;
            this.priceEdit.setText(this.formatPrice(newPrice, decimals));
         } else {
            this.priceEdit.setText(this.formatPrice(newPrice, 2));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Three decimals only when decimals is 3, and two for any other value. Example: 1.5 becomes
    * "1.50". DecimalFormat rounds half-even by default.
    */
   private String formatPrice(double value, int decimals) {
      return decimals == 3 ? new DecimalFormat("0.000").format(value) : new DecimalFormat("0.00").format(value);
   }

   /**
    * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. Nothing happens when no view has focus.
    */
   private void hideKeyboard() {
      InputMethodManager inputManager = (InputMethodManager)this.getSystemService("input_method");
      View currentFocus = this.getCurrentFocus();
      if(currentFocus != null) {
         inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
      }
   }

   /**
    * Applies the mode's colors and backgrounds: the blue drawables for buy and the orange ones for
    * sell. It then rewrites the price from the quote, and that setText runs the price watcher,
    * which requests the new mode's max amount or holdings. Finally it refreshes the hint, the
    * available-count text and the cleared count, and redraws the submit button.
    */
   private void updateModeUi(boolean buyMode) {
      if(buyMode) {
         this.buyTab.setTextColor(Color.WHITE);
         this.sellTab.setTextColor(-9406599);
         this.buyDivider.setVisibility(View.VISIBLE);
         this.sellDivider.setVisibility(View.GONE);
         this.stockNameView.setBackgroundResource(R.drawable.transaction_blue_edittext_bg);
         this.calculateView.setBackgroundResource(R.drawable.transaction_blue_edittext_bg);
         this.priceAddButton.setBackgroundResource(R.drawable.transaction_buyandsell_add_blue_bt_bg_selector);
         this.priceMinusButton.setBackgroundResource(R.drawable.transaction_buyandsell_add_blue_bt_bg_selector);
         this.priceMinusIcon.setBackgroundResource(R.drawable.transaction_buyandsell_plus_blue_bt_selector);
         this.priceAddIcon.setBackgroundResource(R.drawable.transaction_buyandsell_add_blue_bt_selector);
         ColorStateList colorStateList = PConfiguration.sApplicationContext.getResources().getColorStateList(R.drawable.transaction_buyandsell_rangetext_blue_selector);
         this.priceMinusText.setTextColor(colorStateList);
         this.priceAddText.setTextColor(colorStateList);
         this.countLayout.setBackgroundResource(R.drawable.transaction_blue_edittext_bg);
      } else {
         this.buyTab.setTextColor(-9406599);
         this.sellTab.setTextColor(Color.WHITE);
         this.buyDivider.setVisibility(View.GONE);
         this.sellDivider.setVisibility(View.VISIBLE);
         this.stockNameView.setBackgroundResource(R.drawable.transaction_orange_edittext_bg);
         this.calculateView.setBackgroundResource(R.drawable.transaction_orange_edittext_bg);
         this.priceAddButton.setBackgroundResource(R.drawable.transaction_buyandsell_add_orange_bt_bg_selector);
         this.priceMinusButton.setBackgroundResource(R.drawable.transaction_buyandsell_add_orange_bt_bg_selector);
         this.priceMinusIcon.setBackgroundResource(R.drawable.transaction_buyandsell_plus_orange_bt_selector);
         this.priceAddIcon.setBackgroundResource(R.drawable.transaction_buyandsell_add_orange_bt_selector);
         ColorStateList colorStateList = PConfiguration.sApplicationContext.getResources().getColorStateList(R.drawable.transaction_buyandsell_rangetext_orange_selector);
         this.priceMinusText.setTextColor(colorStateList);
         this.priceAddText.setTextColor(colorStateList);
         this.countLayout.setBackgroundResource(R.drawable.transaction_orange_edittext_bg);
      }

      this.updatePriceText();
      // The hint is refreshed only when updatePriceText left the input empty, that is, when there
      // is no quote or no stock.
      if(this.priceEdit != null && TextUtils.isEmpty(this.priceEdit.getText().toString())) {
         this.updatePriceHint();
      }

      this.updateHoldCountText();
      this.resetCountInput();
      this.updateSubmitButton();
   }

   private void refreshBrokerTitle() {
      if(this.brokerTitle == null) {
      }
   }

   /**
    * With no stock it shows the gray placeholder "名称代码", which updateSubmitButton treats as no
    * stock selected. Otherwise it shows "name(code)", shrunk to fit the fixed width.
    */
   private void updateStockName() {
      if(this.stockNameView != null) {
         if(this.stockData == null) {
            this.stockNameView.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
            this.stockNameView.setText("名称代码");
         } else {
            String nameAndCode = this.stockData.mStockName + "(" + this.stockData.mStockCode.toString(10) + ")";
            int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_buyandsellorder_stockname_width);
            TextViewUtil.setAndShrinkTextSize(this.stockNameView, width, nameAndCode, this.maxTextSize, this.minTextSize);
            this.stockNameView.setTextColor(Color.WHITE);
         }
      }
   }

   /**
    * Empties the price when either the quote or the stock is missing. A stock whose status is 'S'
    * gets cqYesterday instead of latestPrice. Each setText here runs the price watcher, which
    * triggers the change, button and max-amount updates.
    */
   private void updatePriceText() {
      if(this.priceEdit != null) {
         if(this.realtimeData == null) {
            this.priceEdit.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
            this.priceEdit.setText("");
         } else {
            this.priceEdit.setTextColor(Color.WHITE);
            if(this.stockData == null) {
               this.priceEdit.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
               this.priceEdit.setText("");
            } else if(this.stockData.mStockStatus == 'S') {
               this.priceEdit.setText(this.realtimeData.cqYesterday.toString());
            } else {
               this.priceEdit.setText(this.realtimeData.latestPrice.toString());
            }
         }
      }
   }

   private void updatePriceColor() {
      if(this.priceEdit != null) {
         if(this.priceEdit.getText().toString() == null) {
            this.priceEdit.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
         } else {
            this.priceEdit.setTextColor(Color.WHITE);
         }
      }
   }

   /**
    * Sets the per-mode placeholder text for the price input.
    */
   private void updatePriceHint() {
      if(this.priceEdit != null) {
         if(this.isBuyMode) {
            this.priceEdit.setHint("买入价");
         } else {
            this.priceEdit.setHint("卖出价");
         }
      }
   }

   /**
    * Fills the order book for a stock that is not an index (isZS false) when both the stock and
    * the quote are present. Otherwise every label shows "--" and every price label shows the flat
    * color. Each price label is colored against cqYesterday, while volume labels keep their color.
    * The row click listeners are rebound on every fill.
    */
   private void updateWudangData() {
      // Guards the fixed indexes 0 to 19 used below.
      if(this.wudangLabels != null && this.wudangLabels.size() >= 20) {
         if(this.realtimeData != null && this.stockData != null && (this.stockData == null || !this.stockData.isZS())) {
            try {
               FiveRecordData fiveRecordData = this.realtimeData.fiveRecordData;
               if(fiveRecordData != null) {
                  int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_buyandsellorder_wudang_item_width_row2);
                  // Fills the sell levels from sell5 down to sell1, at label pairs 8 and 9 through
                  // 0 and 1, then the buy levels buy1 to buy5 at pairs 10 and 11 through 18 and
                  // 19.
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(8), width, fiveRecordData.fSale5.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(9), width, fiveRecordData.nSale5.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(6), width, fiveRecordData.fSale4.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(7), width, fiveRecordData.nSale4.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(4), width, fiveRecordData.fSale3.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(5), width, fiveRecordData.nSale3.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(2), width, fiveRecordData.fSale2.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(3), width, fiveRecordData.nSale2.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(0), width, fiveRecordData.fSale1.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(1), width, fiveRecordData.nSale1.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(10), width, fiveRecordData.fBuy1.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(11), width, fiveRecordData.nBuy1.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(12), width, fiveRecordData.fBuy2.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(13), width, fiveRecordData.nBuy2.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(14), width, fiveRecordData.fBuy3.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(15), width, fiveRecordData.nBuy3.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(16), width, fiveRecordData.fBuy4.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(17), width, fiveRecordData.nBuy4.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(18), width, fiveRecordData.fBuy5.toString(), this.wudangTextSize, this.minTextSize);
                  TextViewUtil.setAndShrinkTextSize(this.wudangLabels.get(19), width, fiveRecordData.nBuy5.toString(), this.wudangTextSize, this.minTextSize);
                  // Each row's tag is its price label, so bindWudangClick copies the price
                  // currently shown, not the value at bind time.
                  this.wudangRows.get(0).setTag(this.wudangLabels.get(0));
                  this.bindWudangClick(this.wudangRows.get(0));
                  this.wudangRows.get(1).setTag(this.wudangLabels.get(2));
                  this.bindWudangClick(this.wudangRows.get(1));
                  this.wudangRows.get(2).setTag(this.wudangLabels.get(4));
                  this.bindWudangClick(this.wudangRows.get(2));
                  this.wudangRows.get(3).setTag(this.wudangLabels.get(6));
                  this.bindWudangClick(this.wudangRows.get(3));
                  this.wudangRows.get(4).setTag(this.wudangLabels.get(8));
                  this.bindWudangClick(this.wudangRows.get(4));
                  this.wudangRows.get(5).setTag(this.wudangLabels.get(10));
                  this.bindWudangClick(this.wudangRows.get(5));
                  this.wudangRows.get(6).setTag(this.wudangLabels.get(12));
                  this.bindWudangClick(this.wudangRows.get(6));
                  this.wudangRows.get(7).setTag(this.wudangLabels.get(14));
                  this.bindWudangClick(this.wudangRows.get(7));
                  this.wudangRows.get(8).setTag(this.wudangLabels.get(16));
                  this.bindWudangClick(this.wudangRows.get(8));
                  this.wudangRows.get(9).setTag(this.wudangLabels.get(18));
                  this.bindWudangClick(this.wudangRows.get(9));
                  this.setFlucColor(this.wudangLabels.get(8), fiveRecordData.fSale5, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(6), fiveRecordData.fSale4, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(4), fiveRecordData.fSale3, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(2), fiveRecordData.fSale2, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(0), fiveRecordData.fSale1, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(10), fiveRecordData.fBuy1, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(12), fiveRecordData.fBuy2, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(14), fiveRecordData.fBuy3, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(16), fiveRecordData.fBuy4, this.realtimeData.cqYesterday);
                  this.setFlucColor(this.wudangLabels.get(18), fiveRecordData.fBuy5, this.realtimeData.cqYesterday);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            this.wudangLabels.get(8).setText("--");
            this.wudangLabels.get(9).setText("--");
            this.wudangLabels.get(6).setText("--");
            this.wudangLabels.get(7).setText("--");
            this.wudangLabels.get(4).setText("--");
            this.wudangLabels.get(5).setText("--");
            this.wudangLabels.get(2).setText("--");
            this.wudangLabels.get(3).setText("--");
            this.wudangLabels.get(0).setText("--");
            this.wudangLabels.get(1).setText("--");
            this.wudangLabels.get(10).setText("--");
            this.wudangLabels.get(11).setText("--");
            this.wudangLabels.get(12).setText("--");
            this.wudangLabels.get(13).setText("--");
            this.wudangLabels.get(14).setText("--");
            this.wudangLabels.get(15).setText("--");
            this.wudangLabels.get(16).setText("--");
            this.wudangLabels.get(17).setText("--");
            this.wudangLabels.get(18).setText("--");
            this.wudangLabels.get(19).setText("--");
            this.wudangLabels.get(0).setTextColor(this.flatColor);
            this.wudangLabels.get(2).setTextColor(this.flatColor);
            this.wudangLabels.get(4).setTextColor(this.flatColor);
            this.wudangLabels.get(6).setTextColor(this.flatColor);
            this.wudangLabels.get(8).setTextColor(this.flatColor);
            this.wudangLabels.get(10).setTextColor(this.flatColor);
            this.wudangLabels.get(12).setTextColor(this.flatColor);
            this.wudangLabels.get(14).setTextColor(this.flatColor);
            this.wudangLabels.get(16).setTextColor(this.flatColor);
            this.wudangLabels.get(18).setTextColor(this.flatColor);
         }
      }
   }

   /**
    * Shows the limit prices and the change of the entered price against cqYesterday. Example:
    * price 10.50, yesterday 10.00, rLength 2 gives a change of 0.50 and a ratio of 0.05, displayed
    * as "0.50" and "5.00%". With no quote everything resets to neutral placeholders.
    */
   private void updateChangeViews() {
      double defaultRatio = 0.0D;
      if(this.changeView != null && this.changePercentView != null && this.limitUpView != null && this.limitDownView != null) {
         if(this.realtimeData == null) {
            this.limitUpView.setText("--");
            this.limitDownView.setText("--");
            this.changeView.setText("0.00");
            this.changePercentView.setText("0.00%");
            this.limitUpView.setTextColor(this.neutralColor);
            this.limitDownView.setTextColor(this.neutralColor);
            this.changeView.setTextColor(this.neutralColor);
            this.changePercentView.setTextColor(this.neutralColor);
         } else {
            if(this.stockData != null && (this.stockData == null || !this.stockData.isZS())) {
               // Limit labels are filled only for a stock that is not an index. Show mode 0 colors
               // up with upColor and mode 1 swaps the colors. Any other mode leaves the previous
               // colors.
               this.limitUpView.setText(this.realtimeData.priceUS.toString());
               this.limitDownView.setText(this.realtimeData.priceDS.toString());
               int flucShowMode = BaseUtilsRunningStatus.getInstance().getShowMode();
               if(flucShowMode == 0) {
                  this.limitUpView.setTextColor(this.upColor);
                  this.limitDownView.setTextColor(this.downColor);
               } else if(flucShowMode == 1) {
                  this.limitUpView.setTextColor(this.downColor);
                  this.limitDownView.setTextColor(this.upColor);
               }
            } else {
               this.limitUpView.setText("--");
               this.limitDownView.setText("--");
               this.limitUpView.setTextColor(this.neutralColor);
               this.limitDownView.setTextColor(this.neutralColor);
            }

            String priceText = this.priceEdit.getText().toString();
            if(TextUtils.isEmpty(priceText)) {
               this.changeView.setText("0.00");
               this.changePercentView.setText("0.00%");
               this.changeView.setTextColor(this.neutralColor);
               this.changePercentView.setTextColor(this.neutralColor);
            } else {
               double price;
               try {
                  price = Double.valueOf(priceText);
               } catch (Exception e) {
                  e.printStackTrace();
                  // Unparsable price text counts as 0, which gives a change of minus yesterday's
                  // close.
                  price = 0.0D;
               }

               double change = price - this.realtimeData.cqYesterday.doubleValue;
               // A zero previous close would divide by zero, so the ratio falls back to 0.
               double ratio = this.realtimeData.cqYesterday.doubleValue != 0.0D ? change / this.realtimeData.cqYesterday.doubleValue : defaultRatio;
               byte decimals = this.realtimeData.cqYesterday.rLength;
               // Rounding mode 4 is ROUND_HALF_UP. The change is rounded to the quote's decimals
               // and the percent to 2. Building each BigDecimal from the double's string avoids
               // the binary expansion of the double.
               double roundedChange = new BigDecimal("" + change).setScale(decimals, 4).doubleValue();
               double roundedPercent = new BigDecimal("" + ratio * 100.0D).setScale(2, 4).doubleValue();
               String changeText = this.formatPrice(roundedChange, decimals);
               String percentText = this.formatPrice(roundedPercent, 2) + "%";
               int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_buyandsellorder_zdview_witdh);
               TextViewUtil.setAndShrinkTextSize(this.changeView, width, changeText, this.maxTextSize, this.minTextSize);
               this.setFlucColorByValue(this.changeView, roundedChange);
               TextViewUtil.setAndShrinkTextSize(this.changePercentView, width, percentText, this.maxTextSize, this.minTextSize);
               this.setFlucColorByValue(this.changePercentView, roundedPercent);
            }
         }
      }
   }

   // a click on an order book row copies the price label stored in its tag into the price input
   private void bindWudangClick(final View row) {
      if(row != null && this.priceEdit != null) {
         row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CBossReporter.reportEventName("five_price_click");
               // Setting the text runs the price watcher, which refreshes the change figures and
               // the button and requests the available amount for the new price.
               if(row != null && row.getTag() != null && row.getTag() instanceof TextView) {
                  BuyAndSellOrderActivity.this.priceEdit.setText(((TextView)row.getTag()).getText().toString());
               }
            }
         });
      }
   }

   /**
    * Colors a price level against the base price with a 1e-7 tolerance. A price of zero is always
    * flat whatever the base. In show mode 0 a higher price uses upColor and a lower one downColor,
    * and in any other mode the two swap. Example with base 10.00: 10.01 is up, 9.99 is down, 10.00
    * is flat.
    */
   private void setFlucColor(TextView view, TNumber price, TNumber basePrice) {
      if(view != null && price != null && basePrice != null) {
         if(BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            if(price.doubleValue < 1.0E-7D && price.doubleValue > -1.0E-7D) {
               view.setTextColor(this.flatColor);
            } else if(price.doubleValue - basePrice.doubleValue > 1.0E-7D) {
               view.setTextColor(this.upColor);
            } else if(price.doubleValue - basePrice.doubleValue < -1.0E-7D) {
               view.setTextColor(this.downColor);
            } else {
               view.setTextColor(this.flatColor);
            }
         } else if(price.doubleValue < 1.0E-7D && price.doubleValue > -1.0E-7D) {
            view.setTextColor(this.flatColor);
         } else if(price.doubleValue - basePrice.doubleValue > 1.0E-7D) {
            view.setTextColor(this.downColor);
         } else if(price.doubleValue - basePrice.doubleValue < -1.0E-7D) {
            view.setTextColor(this.upColor);
         } else {
            view.setTextColor(this.flatColor);
         }
      }
   }

   /**
    * Colors by the sign of an already computed change. A value within 1e-7 of zero uses
    * neutralColor, unlike setFlucColor, which uses flatColor. Show mode 0 maps positive to
    * upColor, and other modes swap the colors.
    */
   private void setFlucColorByValue(TextView view, double value) {
      if(view != null) {
         if(BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            if(value > 1.0E-7D) {
               view.setTextColor(this.upColor);
            } else if(value < -1.0E-7D) {
               view.setTextColor(this.downColor);
            } else {
               view.setTextColor(this.neutralColor);
            }
         } else if(value > 1.0E-7D) {
            view.setTextColor(this.downColor);
         } else if(value < -1.0E-7D) {
            view.setTextColor(this.upColor);
         } else {
            view.setTextColor(this.neutralColor);
         }
      }
   }

   /**
    * Sets the tick shown on both step buttons, which adjustPrice reads back. One or two decimals
    * give 0.01, while zero decimals or more than two give 0.001. Without a quote the tick is 0.01.
    */
   private void updatePriceStep() {
      if(this.priceMinusText != null && this.priceAddText != null) {
         if(this.realtimeData == null) {
            this.priceMinusText.setText("0.01");
            this.priceAddText.setText("0.01");
         } else {
            double decimals = this.realtimeData.cqYesterday.rLength;
            if(decimals > 0.0D && decimals <= 2.0D) {
               this.priceMinusText.setText("0.01");
               this.priceAddText.setText("0.01");
            } else {
               this.priceMinusText.setText("0.001");
               this.priceAddText.setText("0.001");
            }
         }
      }
   }

   /**
    * Gray while the count is empty and white (-1) once it holds digits.
    */
   private void updateCountTextColor() {
      if(this.countEdit != null) {
         if(TextUtils.isEmpty(this.countEdit.edit_value())) {
            this.countEdit.setInputWordColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_buyandsell_gray_text_color));
         } else {
            this.countEdit.setInputWordColor(-1);
         }
      }
   }

   /**
    * Moves focus to the sink, clears the count and sets the empty tip for the current mode. It is
    * called on a mode switch, on a new stock and at startup.
    */
   private void resetCountInput() {
      if(this.countEdit != null) {
         this.switchFocus(1);
         this.countEdit.clear_all_values();
         if(this.isBuyMode) {
            this.countEdit.setEmptyShowTips("买入数量");
         } else {
            this.countEdit.setEmptyShowTips("卖出数量");
         }
      }
   }

   /**
    * Buy mode shows the max tradeQuantity string as received. Sell mode truncates the available
    * holdings to an int, so 1234.0 becomes "可卖1234股". Without data the number part is "--".
    */
   private void updateHoldCountText() {
      if(this.holdCountHint != null) {
         int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_buyandsellorder_holdcount_width);
         if(this.isBuyMode) {
            if(this.maxDealAmountData != null) {
               String hint = "可买" + this.maxDealAmountData.tradeQuantity + "股";
               TextViewUtil.setAndShrinkTextSize(this.holdCountHint, width, hint, this.maxTextSize, this.minTextSize);
            } else {
               TextViewUtil.setAndShrinkTextSize(this.holdCountHint, width, "可买--", this.maxTextSize, this.minTextSize);
            }
         } else if(this.holdingData != null) {
            QLog.dd("mira", this.holdingData.available.doubleValue + " --- " + this.holdingData.available.toString());
            String hint = "可卖" + (int)this.holdingData.available.doubleValue + "股";
            TextViewUtil.setAndShrinkTextSize(this.holdCountHint, width, hint, this.maxTextSize, this.minTextSize);
         } else {
            TextViewUtil.setAndShrinkTextSize(this.holdCountHint, width, "可卖--", this.maxTextSize, this.minTextSize);
         }
      }
   }

   /**
    * Enables the button only when a real stock name is shown, the price and count are both
    * non-empty, and both parse. Buy mode shows the total. Sell mode computes the total only as a
    * parse check and shows an estimated profit or loss against the holding's cost instead.
    */
   private void updateSubmitButton() {
      if(this.stockNameView != null && this.priceEdit != null && this.countEdit != null) {
         String stockText = this.stockNameView.getText().toString();
         String priceText = this.priceEdit.getText().toString();
         String countText = this.countEdit.edit_value();
         if(!TextUtils.isEmpty(stockText) && !"名称代码".equals(stockText) && !TextUtils.isEmpty(priceText) && !TextUtils.isEmpty(countText)) {
            String totalText = null;
            try {
               // Total is price times count rounded HALF_UP to cents; for example, 10.005 × 300 =
               // 3001.50. A parse failure turns the button off.
               double total = Double.valueOf(priceText) * Double.valueOf(countText);
               totalText = this.formatPrice(new BigDecimal("" + total).setScale(2, 4).doubleValue(), 2);
            } catch (Exception e) {
               e.printStackTrace();
               this.showSubmitButtonDisabled();
               return;
            }

            this.submitButton.setEnabled(true);
            if(this.isBuyMode) {
               this.submitButton.setText("合计" + totalText + "元  买入");
               this.submitButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_white_in_panda_bg_selector));
               this.submitButton.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_1_white_in_panda_text_selector));
            } else {
               String sellText;
               if(this.holdingData != null) {
                  long count = 0L;
                  try {
                     count = Long.parseLong(countText);
                  } catch (NumberFormatException e) {
                     e.printStackTrace();
                  }

                  double price;
                  try {
                     price = Double.parseDouble(priceText);
                  } catch (NumberFormatException e) {
                     e.printStackTrace();
                     price = 0.0D;
                  }

                  // Example: 200 shares sold at 10.50 against a cost of 10.00 gives 200 × 0.50 =
                  // 100.00, shown as "约赚100.00元 卖出". A negative result is shown as its absolute
                  // value with "约亏". Zero counts as a gain.
                  double profit = count * (price - this.holdingData.cost.doubleValue);
                  sellText = profit >= 0.0D
                        ? "约赚" + String.format("%.2f", Double.valueOf(profit)) + "元 卖出"
                        : "约亏" + String.format("%.2f", Double.valueOf(Math.abs(profit))) + "元 卖出";
               } else {
                  // Without holding data there is no cost, so a fixed zero-gain label is shown.
                  sellText = "约赚0.0元 卖出";
               }

               this.submitButton.setText(sellText);
               this.submitButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_2_white_in_panda_bg_selector));
               this.submitButton.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_2_white_in_panda_text_selector));
            }
         } else {
            this.showSubmitButtonDisabled();
         }
      }
   }

   /** Disables the submit button and shows the plain 买入/卖出 label in the buy or sell style. */
   private void showSubmitButtonDisabled() {
      this.submitButton.setEnabled(false);
      if(this.isBuyMode) {
         this.submitButton.setText("买入");
         this.submitButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_white_in_panda_bg_selector));
         this.submitButton.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_1_white_in_panda_text_selector));
      } else {
         this.submitButton.setText("卖出");
         this.submitButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_2_white_in_panda_bg_selector));
         this.submitButton.setTextColor(SkinResourcesUtils.getColorStateList(R.color.standard_main_button_2_white_in_panda_text_selector));
      }
   }

   /**
    * Mode 1 focuses the invisible sink view and hides the count cursor. Mode 2 focuses the price
    * input. Mode 3 shows the count cursor while the sink holds focus, because the count is typed
    * on the in-page keyboard and not through an EditText. Any other value does nothing.
    */
   private void switchFocus(int mode) {
      if(mode == 1) {
         View focusView = this.findViewById(R.id.transaction_get_edittext_focus_view);
         if(focusView != null) {
            focusView.setFocusable(true);
            focusView.setFocusableInTouchMode(true);
            focusView.requestFocus();
         }

         if(this.countEdit != null) {
            this.countEdit.showCursorTips(false);
         }
      } else if(mode == 2) {
         if(this.priceEdit != null) {
            this.priceEdit.setFocusable(true);
            this.priceEdit.setFocusableInTouchMode(true);
            this.priceEdit.requestFocus();
         }

         if(this.countEdit != null) {
            this.countEdit.showCursorTips(false);
         }
      } else if(mode == 3) {
         if(this.countEdit != null) {
            this.countEdit.showCursorTips(true);
         }

         View focusView = this.findViewById(R.id.transaction_get_edittext_focus_view);
         if(focusView != null) {
            focusView.setFocusable(true);
            focusView.setFocusableInTouchMode(true);
            focusView.requestFocus();
         }
      }
   }

   /**
    * Routes every key of the in-page number keyboard to onClick. The layout's own empty click
    * listener consumes taps that land between keys. The digit and quick-amount keys also get
    * onTouch, which returns false so their clicks still fire.
    */
   private void bindKeyboardKeys() {
      this.keyboardLayout = (LinearLayout)this.findViewById(R.id.hold_count_num_keyboard);
      if(this.keyboardLayout != null) {
         this.keyboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
         });
         Button doubleZeroKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_00);
         if(doubleZeroKey != null) {
            doubleZeroKey.setOnClickListener(this);
         }

         RelativeLayout deleteKey = (RelativeLayout)this.keyboardLayout.findViewById(R.id.num_key_del);
         if(deleteKey != null) {
            deleteKey.setOnClickListener(this);
         }

         Button hideKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_hide);
         if(hideKey != null) {
            hideKey.setOnClickListener(this);
         }

         Button clearKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_clear);
         if(clearKey != null) {
            clearKey.setOnClickListener(this);
         }

         Button completeKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_complete);
         if(completeKey != null) {
            completeKey.setOnClickListener(this);
         }

         Button oneKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_1);
         if(oneKey != null) {
            oneKey.setOnClickListener(this);
            oneKey.setOnTouchListener(this);
         }

         Button twoKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_2);
         if(twoKey != null) {
            twoKey.setOnClickListener(this);
            twoKey.setOnTouchListener(this);
         }

         Button threeKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_3);
         if(threeKey != null) {
            threeKey.setOnClickListener(this);
            threeKey.setOnTouchListener(this);
         }

         Button fourKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_4);
         if(fourKey != null) {
            fourKey.setOnClickListener(this);
            fourKey.setOnTouchListener(this);
         }

         Button fiveKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_5);
         if(fiveKey != null) {
            fiveKey.setOnClickListener(this);
            fiveKey.setOnTouchListener(this);
         }

         Button sixKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_6);
         if(sixKey != null) {
            sixKey.setOnClickListener(this);
            sixKey.setOnTouchListener(this);
         }

         Button sevenKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_7);
         if(sevenKey != null) {
            sevenKey.setOnClickListener(this);
            sevenKey.setOnTouchListener(this);
         }

         Button eightKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_8);
         if(eightKey != null) {
            eightKey.setOnClickListener(this);
            eightKey.setOnTouchListener(this);
         }

         Button nineKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_9);
         if(nineKey != null) {
            nineKey.setOnClickListener(this);
            nineKey.setOnTouchListener(this);
         }

         Button zeroKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_0);
         if(zeroKey != null) {
            zeroKey.setOnClickListener(this);
            zeroKey.setOnTouchListener(this);
         }

         Button quarterKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_1p4);
         if(quarterKey != null) {
            quarterKey.setOnClickListener(this);
            quarterKey.setOnTouchListener(this);
         }

         Button thirdKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_1p3);
         if(thirdKey != null) {
            thirdKey.setOnClickListener(this);
            thirdKey.setOnTouchListener(this);
         }

         Button halfKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_1p2);
         if(halfKey != null) {
            halfKey.setOnClickListener(this);
            halfKey.setOnTouchListener(this);
         }

         Button wholeKey = (Button)this.keyboardLayout.findViewById(R.id.num_key_1p1);
         if(wholeKey != null) {
            wholeKey.setOnClickListener(this);
            wholeKey.setOnTouchListener(this);
         }
      }
   }

   /**
    * Shows the mask layer. A tap on the count field or its layout calls this.
    */
   private void showKeyboardMask() {
      LinearLayout maskLayer = (LinearLayout)this.findViewById(R.id.keyboard_mask_layer);
      if(maskLayer != null) {
         maskLayer.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Hides the mask layer. It is called by the complete and hide keys, an upward fling, price
    * focus and submit.
    */
   private void hideKeyboardMask() {
      LinearLayout maskLayer = (LinearLayout)this.findViewById(R.id.keyboard_mask_layer);
      if(maskLayer != null) {
         maskLayer.setVisibility(View.GONE);
      }
   }

   /**
    * Called from the price watcher. Buy mode asks for the maximum amount at the entered price with
    * deal type "0B". Sell mode ignores the price and fetches the holding for the symbol and market
    * type. Nothing is sent without a stock.
    */
   private void requestMaxDealAmount() {
      if(this.stockData != null) {
         String price = this.priceEdit.getText().toString();
         MatchCallCenter.GetMaxDealAmountParam param = new MatchCallCenter.GetMaxDealAmountParam();
         param.price = price;
         param.symbol = this.stockData.mStockCode.toString(7);
         if(this.isBuyMode) {
            param.dealType = "0B";
            this.requestMaxDealAmountData(param);
         } else {
            String marketType = this.getMarketType();
            this.requestHolding(param.symbol, marketType);
         }
      }
   }

   /**
    * Maps the market prefix "SH" or "SZ" and the stock kind (isGP or isFJ) to a market type
    * string. Any other combination returns null, and that null is passed on to requestHolding.
    */
   private String getMarketType() {
      String marketType = null;
      String marketPrefix = this.stockData.mStockCode.getMarketPrefix();
      if("SH".equals(marketPrefix)) {
         if(this.stockData.isGP()) {
            marketType = "1";
         } else if(this.stockData.isFJ()) {
            marketType = "5";
         }
      } else if("SZ".equals(marketPrefix)) {
         if(this.stockData.isGP()) {
            marketType = "0";
         } else if(this.stockData.isFJ()) {
            marketType = "4";
         }
      }

      return marketType;
   }

   /**
    * A false return means the request was not sent. In that case the progress dialog is dismissed
    * and, if the user is logged out, a login prompt is shown. A failed response clears the amount,
    * so the hint falls back to "可买--".
    */
   private void requestMaxDealAmountData(MatchCallCenter.GetMaxDealAmountParam param) {
      if(!MatchCallCenter.getInstance().requestMaxDealAmount(param, new MatchCallCenter.GetMaxDealAmountDelegate() {
         @Override
         public void onGetMaxDealAmountFailed(int code, int subCode, int errorType, String message) {
            QLog.d("BuyAndSellOrderActivity", "onGetMaxDealAmountFailed, msg:" + message);
            BuyAndSellOrderActivity.this.maxDealAmountData = null;
            BuyAndSellOrderActivity.this.updateHoldCountText();
         }

         @Override
         public void onGetMaxDealAmountComplete(MaxDealAmountData data, boolean fromCache, long time) {
            BuyAndSellOrderActivity.this.maxDealAmountData = data;
            QLog.d("BuyAndSellOrderActivity", "onGetMaxDealAmountComplete");
            BuyAndSellOrderActivity.this.updateHoldCountText();
         }
      })) {
         this.dismissTransactionProgressDialog();
         if(!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
            this.showPortfolioLoginDialog();
         }
      }
   }

   /**
    * Sends a request only when the user is logged in, so a logged-out user keeps any previous
    * holding. The first list entry is used, and an empty or null list leaves holdingData
    * unchanged. A failure clears it.
    */
   private void requestHolding(String stockCode, String marketType) {
      PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      if(login.isLoggedIn()) {
         String accountId = login.getUserUIN();
         QLog.d("miralu", "股票代码：" + stockCode + " marketType: " + marketType);
         if(!MatchCallCenter.getInstance().requestHolding(accountId, stockCode, marketType, new MatchCallCenter.GetHoldingDelegate() {
            @Override
            public void onGetHoldingComplete(List<HoldingData> list, boolean fromCache, long time) {
               if(list != null && list.size() > 0) {
                  QLog.d("miralu", "data length：" + list.size());
                  BuyAndSellOrderActivity.this.holdingData = list.get(0);
                  QLog.d("miralu", "onGetHoldingComplete---> 股票名称：" + BuyAndSellOrderActivity.this.holdingData.name);
                  BuyAndSellOrderActivity.this.updateHoldCountText();
               }
            }

            @Override
            public void onGetHoldingFailed(int code, int subCode, int errorType, String message) {
               QLog.d("miralu", "onGetHoldingFailed, msg:" + message);
               BuyAndSellOrderActivity.this.holdingData = null;
               BuyAndSellOrderActivity.this.updateHoldCountText();
            }
         })) {
            this.dismissTransactionProgressDialog();
            if(!login.isLoggedIn()) {
               this.showPortfolioLoginDialog();
            }
         }
      }
   }

   /**
    * Returns the amount for a quick key with divisor 1 to 4. Buy mode starts from the parsed
    * tradeQuantity and sell mode from the truncated available count. It returns 0 when the data is
    * missing or does not parse, because amount stays 0 when Integer.valueOf throws.
    */
   private int getQuickAmount(int divisor) {
      int amount = 0;
      if(this.isBuyMode) {
         if(this.maxDealAmountData != null && this.maxDealAmountData.tradeQuantity != null) {
            try {
               amount = Integer.valueOf(this.maxDealAmountData.tradeQuantity);
               amount = this.roundAmount(amount, divisor);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } else if(this.holdingData != null && this.holdingData.available != null) {
         try {
            amount = (int)this.holdingData.available.doubleValue;
            amount = this.roundAmount(amount, divisor);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return amount;
   }

   // splits the amount and rounds it down to whole lots of 100, at least one lot
   private int roundAmount(int amount, int divisor) {
      // Amounts of 100 or less are returned unchanged whatever the divisor, so 99 stays 99.
      // Examples: 1000 split by 3 gives 333 and then 300, 1250 split by 1 gives 1200, and 250
      // split by 2 gives 125, which is below 200 and becomes 100. The same floor turns 150 split
      // by 4 into 100.
      if(amount > 100) {
         switch(divisor) {
         case 2:
            amount /= 2;
            break;
         case 3:
            amount /= 3;
            break;
         case 4:
            amount /= 4;
            break;
         default:
            break;
         }

         if(amount >= 0 && amount < 200) {
            amount = 100;
         } else {
            amount -= amount % 100;
         }
      }

      return amount;
   }

   /**
    * Builds the trade from the current inputs: deal type "0B" or "0S", the symbol in form 7 of the
    * code, the raw price and count text, and currency "0". Nothing is sent without a stock.
    */
   private void submitOrder() {
      if(this.stockData != null) {
         MatchCallCenter.NormalTradeParam param = new MatchCallCenter.NormalTradeParam();
         if(this.isBuyMode) {
            param.dealType = "0B";
         } else {
            param.dealType = "0S";
         }

         param.symbol = this.stockData.mStockCode.toString(7);
         param.price = this.priceEdit.getText().toString();
         param.number = this.countEdit.edit_value();
         param.currency = "0";
         this.sendNormalTrade(param);
      }
   }

   /**
    * Shows a progress dialog first. Each outcome dismisses it: failure, completion, or a false
    * return when the request is not sent. On completion a prompt appears only for a non-empty
    * result list, but the reset below always runs.
    */
   private void sendNormalTrade(MatchCallCenter.NormalTradeParam param) {
      this.showTransactionProgressDialog(1);
      if(!MatchCallCenter.getInstance().requestNormalTrade(param, new MatchCallCenter.NormalTradeDelegate() {
         @Override
         public void onNormalTradeFailed(int code, int subCode, int errorType, String message) {
            QLog.d("BuyAndSellOrderActivity", "onNormalTradeFailed");
            BuyAndSellOrderActivity.this.dismissTransactionProgressDialog();
            BuyAndSellOrderActivity.this.showRequestFail(code, subCode, errorType, message, 3, 0);
         }

         @Override
         public void onNormalTradeComplete(List<NormalOrCancelTradeData> list, boolean fromCache, long time) {
            QLog.d("BuyAndSellOrderActivity", "onNormalTradeComplete");
            BuyAndSellOrderActivity.this.dismissTransactionProgressDialog();
            if(list != null && list.size() > 0) {
               String content = BuyAndSellOrderActivity.this.isBuyMode
                     ? "您的买入委托已提交。"
                     : "您的卖出委托已提交。";
               MatchPromptDialog.createDialog(BuyAndSellOrderActivity.this).setPromptTitle("提示信息").setPromptContent(content).setPositiveBtn("确定", null).show();
            }

            // Clears the stock, quote and buy and sell data, then redraws every area to its
            // placeholder. Because stockData is now null, the refresh timer stops at its next
            // tick.
            BuyAndSellOrderActivity.this.stockData = null;
            BuyAndSellOrderActivity.this.realtimeData = null;
            BuyAndSellOrderActivity.this.maxDealAmountData = null;
            BuyAndSellOrderActivity.this.holdingData = null;
            BuyAndSellOrderActivity.this.refreshBrokerTitle();
            BuyAndSellOrderActivity.this.updateStockName();
            BuyAndSellOrderActivity.this.updatePriceText();
            BuyAndSellOrderActivity.this.updateWudangData();
            BuyAndSellOrderActivity.this.updateChangeViews();
            BuyAndSellOrderActivity.this.updatePriceStep();
            BuyAndSellOrderActivity.this.updateHoldCountText();
            BuyAndSellOrderActivity.this.updateCountTextColor();
            BuyAndSellOrderActivity.this.countEdit.clear_all_values();
         }
      })) {
         this.dismissTransactionProgressDialog();
         if(!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
            this.showPortfolioLoginDialog();
         }
      }
   }

   /**
    * Builds a new confirmation dialog on each call. The dialog is shown first and its window
    * content is then replaced with the inflated layout, so the findViewById calls below search
    * that layout. The dialog shows the raw count and price text. OK cancels any pending trade
    * request before sending a new one, and Cancel only dismisses.
    */
   private void showCommissionDialog() {
      if(this.commissionDialog != null) {
         this.commissionDialog = null;
      }

      View contentView = LayoutInflater.from(this).inflate(R.layout.transaction_buyandsellorder_commission_dialog, null);
      this.commissionDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.commonAlertDialogStyle)).create();
      TPShowDialogHelper.show(this.commissionDialog);
      this.commissionDialog.getWindow().setContentView(contentView);
      this.commissionDialog.setCanceledOnTouchOutside(false);
      TextView titleView = (TextView)this.commissionDialog.findViewById(R.id.dialog_title);
      View accountContainer = this.commissionDialog.findViewById(R.id.transaction_commission_accountcontainer);
      // The account row is hidden, and accountIdView is looked up but never filled.
      if(accountContainer != null) {
         accountContainer.setVisibility(View.GONE);
      }

      Button okButton = (Button)this.commissionDialog.findViewById(R.id.alertdialog_button_ok);
      Button cancelButton = (Button)this.commissionDialog.findViewById(R.id.alertdialog_button_cancel);
      TextView accountIdView = (TextView)this.commissionDialog.findViewById(R.id.transaction_commission_accoundid);
      TextView nameView = (TextView)this.commissionDialog.findViewById(R.id.transaction_commission_name);
      TextView codeView = (TextView)this.commissionDialog.findViewById(R.id.transaction_commission_code);
      TextView countView = (TextView)this.commissionDialog.findViewById(R.id.transaction_commission_count);
      TextView priceView = (TextView)this.commissionDialog.findViewById(R.id.transaction_commission_price);
      int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_confirm_dialog_item_width);
      titleView.setText(this.isBuyMode ? "委托买入确认" : "委托卖出确认");
      if(this.stockData != null) {
         TextViewUtil.setAndShrinkTextSize(nameView, width, this.stockData.mStockName, this.maxTextSize, this.minTextSize);
         TextViewUtil.setAndShrinkTextSize(codeView, width, this.stockData.mStockCode.toString(10), this.maxTextSize, this.minTextSize);
      }

      TextViewUtil.setAndShrinkTextSize(countView, width, this.countEdit.edit_value(), this.maxTextSize, this.minTextSize);
      TextViewUtil.setAndShrinkTextSize(priceView, width, this.priceEdit.getText().toString(), this.maxTextSize, this.minTextSize);
      okButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BuyAndSellOrderActivity.this.commissionDialog.dismiss();
            if(BuyAndSellOrderActivity.this.isBuyMode) {
               CBossReporter.reportEventName("buy_pop_confirm_click");
            } else {
               CBossReporter.reportEventName("sell_pop_confirm_click");
            }

            MatchCallCenter.getInstance().abortNormalTrade();
            BuyAndSellOrderActivity.this.submitOrder();
         }
      });
      cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BuyAndSellOrderActivity.this.commissionDialog.dismiss();
         }
      });
      TPShowDialogHelper.show(this.commissionDialog);
   }

   /**
    * Returns true only when some view has focus, that view is not the price input, and the price
    * is empty or equals one of the hint texts. It returns false when nothing has focus. Example:
    * after the user types 10.50 it returns false, so a periodic refresh keeps that price.
    */
   private boolean isPriceInputIdle() {
      if(this.getWindow() != null && this.getWindow().getDecorView() != null && this.getWindow().getDecorView().findFocus() != null) {
         int focusedId = this.getWindow().getDecorView().findFocus().getId();
         String priceText = this.priceEdit.getText().toString();
         if(R.id.transaction_buyandsellorder_price_edittext != focusedId && (TextUtils.isEmpty(priceText) || "买入价".equals(priceText) || "卖出价".equals(priceText))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Every touch that reaches the activity goes to the gesture detector, and its listener
      // returns false, so the result is false.
      return this.gestureDetector.onTouchEvent(event);
   }

   @Override
   public void onStop() {
      // Stops the periodic refresh while the screen is not visible, and onStart restarts it.
      super.onStop();
      if(this.handler != null) {
         this.handler.removeCallbacks(this.refreshRunnable);
      }
   }

   /**
    * Cancels the pending max-amount and trade requests, closes any dialogs, stops the timer and
    * releases the count view. After this, onClick ignores every key because countEdit is null.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      MatchCallCenter.getInstance().abortMaxDealAmount();
      MatchCallCenter.getInstance().abortNormalTrade();
      if(this.commissionDialog != null) {
         this.commissionDialog.cancel();
         this.commissionDialog.dismiss();
         this.commissionDialog = null;
      }

      if(this.pendingDialog != null) {
         this.pendingDialog.cancel();
         this.pendingDialog.dismiss();
         this.pendingDialog = null;
      }

      if(this.handler != null) {
         this.handler.removeCallbacks(this.refreshRunnable);
      }

      if(this.countEdit != null) {
         this.countEdit.onDestroy();
         this.countEdit = null;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // Only the search result (request code 1) carrying "key_selected_stock" is handled. The new
      // stock gets a non-refresh quote request, so its price replaces the input, and the count is
      // cleared.
      if(requestCode == 1 && intent != null && intent.hasExtra("key_selected_stock")) {
         this.stockData = (BaseStockData)intent.getParcelableExtra("key_selected_stock");
         this.updateStockName();
         this.isRefreshing = false;
         this.requestRealtimeData();
         this.resetCountInput();
         this.updateSubmitButton();
      }
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // Returning false lets the key's click listener run after the touch.
      return false;
   }

   /**
    * Handles the in-page keyboard and taps on the count field. Digit keys append to the count. The
    * quick keys replace the count with getQuickAmount for divisors 1 to 4; for example, selling
    * with 1000 available and divisor 3 enters 300. Whatever the key, including an unknown id, the
    * count color, the count cursor focus and the submit button are refreshed afterwards.
    */
   @Override
   public void onClick(View view) {
      if(this.countEdit != null) {
         this.hideKeyboard();
         switch(view.getId()) {
         case R.id.num_key_0:
            this.countEdit.input_value("0");
            break;
         case R.id.num_key_00:
            this.countEdit.input_value("00");
            break;
         case R.id.num_key_1:
            this.countEdit.input_value("1");
            break;
         case R.id.num_key_1p1:
            this.countEdit.clear_all_values();
            this.countEdit.input_value("" + this.getQuickAmount(1));
            break;
         case R.id.num_key_1p2:
            this.countEdit.clear_all_values();
            this.countEdit.input_value("" + this.getQuickAmount(2));
            break;
         case R.id.num_key_1p3:
            this.countEdit.clear_all_values();
            this.countEdit.input_value("" + this.getQuickAmount(3));
            break;
         case R.id.num_key_1p4:
            this.countEdit.clear_all_values();
            this.countEdit.input_value("" + this.getQuickAmount(4));
            break;
         case R.id.num_key_2:
            this.countEdit.input_value("2");
            break;
         case R.id.num_key_3:
            this.countEdit.input_value("3");
            break;
         case R.id.num_key_4:
            this.countEdit.input_value("4");
            break;
         case R.id.num_key_5:
            this.countEdit.input_value("5");
            break;
         case R.id.num_key_6:
            this.countEdit.input_value("6");
            break;
         case R.id.num_key_7:
            this.countEdit.input_value("7");
            break;
         case R.id.num_key_8:
            this.countEdit.input_value("8");
            break;
         case R.id.num_key_9:
            this.countEdit.input_value("9");
            break;
         case R.id.num_key_clear:
            this.countEdit.clear_all_values();
            break;
         case R.id.num_key_complete:
            this.hideKeyboardMask();
            break;
         case R.id.num_key_del:
            this.countEdit.del_one_value();
            break;
         case R.id.num_key_hide:
            this.hideKeyboardMask();
            break;
         case R.id.transaction_buyandsellorder_count:
         case R.id.transaction_buyandsellorder_count_layout:
            this.showKeyboardMask();
            break;
         default:
            break;
         }

         this.updateCountTextColor();
         this.switchFocus(3);
         this.updateSubmitButton();
      }
   }

   /**
    * Only a response whose type equals the constant replaces realtimeData; other types still run
    * the refreshers on the previous quote. A timer response fully refreshes only when
    * isPriceInputIdle is true, and otherwise updates just the order book so a typed price
    * survives. A user-triggered response always rewrites the price, which runs the price watcher.
    * A null response is ignored.
    */
   @Override
   public void onGetRealtimeDataComplete(int type, Object data, boolean fromCache, long time) {
      if(data != null) {
         if(type == 573988916) {
            this.realtimeData = (RealtimeLongHS)data;
         }

         // periodic refreshes only overwrite the price while the user is not editing it
         if(this.isRefreshing) {
            if(this.isPriceInputIdle()) {
               this.updateWudangData();
               this.updatePriceStep();
               this.updatePriceText();
               this.updateChangeViews();
               this.updateSubmitButton();
            } else {
               this.updateWudangData();
            }
         } else {
            this.updateWudangData();
            this.updatePriceStep();
            this.updatePriceText();
            this.updateChangeViews();
            this.updateSubmitButton();
         }
      }
   }

   @Override
   public void onGetRealtimeDataFailed(BaseStockData data, int code, int subCode, boolean fromCache) {
      if(!this.isRefreshing) {
         this.realtimeData = null;
         this.updateWudangData();
         this.updatePriceStep();
         this.updatePriceText();
         this.updateChangeViews();
         this.updateSubmitButton();
      }
   }
}
