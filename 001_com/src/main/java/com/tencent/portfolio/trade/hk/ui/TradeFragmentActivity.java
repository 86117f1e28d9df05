/*
 * Hosts the trading screen for one broker. It reads trader info, trade params, an optional stock
 * and a jump flag from the intent, gets a plug executer from the factory, and binds these into
 * HKTradeMainView. Plug events are received between onResume and onPause. Foreground broadcasts
 * are received from refreshViews until onDestroy. Both can raise a quit-login dialog that leads to
 * the login page. Leaving closes the activity after a short delay and recycles the executer. For
 * some traders an execLogout call and a confirm dialog come first.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.ILuaAdapter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.trade.hk.HKTradeDataManager;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.PlugEventListener;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.transaction.page.TradeLoginActivity;

import java.util.HashMap;

public class TradeFragmentActivity extends TradeBaseActivity implements RefreshButton.CRefreshButtonOnClickListener, IRefreshButtonListener, PlugEventListener {
   public static final String TAG = "HKTrade";
   public static final String F_REFRESH_STR_FORMAT = " 最后更新 MM/dd HH:mm:ss ";
   public static final String TWO_FACTOR_EXECUTE_ERROR = "双重认证调用失败";
   public static final String TRADE_PLUG_ERROR = "交易模块调用失败";
   /**
    * initFromIntent reads these keys as literal strings, so a key and its matching literal must
    * stay equal.
    */
   public static final String BUNDLE_DEALER_INFO = "DealerInfo";
   public static final String BUNDLE_DEALER_PARAM_INSTANCE = "DealerParamInstance";
   public static final String BUNDLE_STOCK_DATA = "BaseStockData";
   public static final String BUNDLE_JUMP_TO_TRADE_ORDER = "jumpToTradeOrder";
   protected HKTraderInfo traderInfo;
   protected HashMap<String, Object> tradeParams;
   /**
    * Stays null when the factory has no executer for the trader. Most methods below check it
    * before use.
    */
   protected IPlugExecuter plugExecuter;
   protected boolean jumpToTradeOrder = false;
   private TextView titleText;
   private ImageView changeBrokerImage;
   private RefreshButton refreshButton;
   private HKTradeMainView mainView;
   private BaseStockData selectedStock;
   private CommonAlertDialog logoutDialog;
   private CommonAlertDialog quitLoginDialog;
   /**
    * Null whenever no receiver is registered. unregisterForegroundReceiver depends on this.
    */
   private TradeGoForegroundReceiver foregroundReceiver = null;

   protected void onCreate(Bundle savedInstanceState) {
      QLog.dd("HKTrade", "TradeFragmentActivity onCreate: ");
      // Runs before super.onCreate because the Lua adapter and the crash report string both need
      // traderInfo and plugExecuter.
      this.initFromIntent();
      ILuaAdapter luaAdapter = null;
      if (this.plugExecuter != null) {
         luaAdapter = this.plugExecuter.getLuaAdapter(1);
      }

      if (this.traderInfo != null) {
         this.setCrashReportString(this.traderInfo.mTraderName);
      }

      // If initFromIntent called finish because no executer was found, finish does not stop
      // creation, so it returns here, before the views that use plugExecuter are built.
      super.onCreate(savedInstanceState);
      super.setLuaAdapter(luaAdapter);
      if (this.plugExecuter == null) {
         return;
      }
      this.setContentView(R.layout.trade_fragmentactivity);
      this.initViews();
      this.refreshViews();
      // Set true here and cleared in onDestroy.
      HKTradeDataUtil.getInstance().setH5Flag(true);
      // The screen jumps to the order for a stock only when the flag is set and a stock came in
      // the intent.
      if (this.jumpToTradeOrder && this.selectedStock != null) {
         this.applyStockData(this.selectedStock);
      }

   }

   /**
    * Expects intent extras to be present, since bundle is dereferenced without a check.
    * selectedStock is still read after finish, which does not stop this method.
    */
   private void initFromIntent() {
      Intent intent = this.getIntent();
      Bundle bundle = intent.getExtras();
      this.traderInfo = (HKTraderInfo)bundle.getSerializable("DealerInfo");
      this.tradeParams = (HashMap)bundle.getSerializable("DealerParamInstance");
      this.plugExecuter = PlugExcuterFactory.getExcuter(this.traderInfo);
      this.jumpToTradeOrder = bundle.getBoolean("jumpToTradeOrder");
      if (this.plugExecuter == null) {
         this.finish();
      }

      this.selectedStock = (BaseStockData)bundle.getSerializable("BaseStockData");
   }

   public void onNewIntent(Intent newIntent) {
      super.onNewIntent(newIntent);
      QLog.dd("HKTrade", "TradeFragmentActivity:::onNewIntent");
      this.setIntent(newIntent);
      // A new intent may carry no DealerParamInstance. If so, the previous params are kept instead
      // of a null map.
      HashMap<String, Object> backupParams = this.tradeParams;
      this.initFromIntent();
      if (this.plugExecuter == null) {
         return;
      }
      if (this.tradeParams == null) {
         this.tradeParams = backupParams;
      }

      // Rebinding comes before refreshViews, so the refresh shows the newly read trader and
      // executer.
      this.bindMainView();
      this.refreshViews();
      if (this.jumpToTradeOrder && this.selectedStock != null) {
         this.applyStockData(this.selectedStock);
      } else {
         if (this.mainView != null) {
            this.mainView.selectAccountOverview();
         }

         if (this.mainView != null) {
            this.mainView.onRefreshClick();
         }
      }

   }

   private void initViews() {
      this.titleText = (TextView)this.findViewById(R.id.trade_fragmentactivity_title_titlename);
      // traderInfo must be non-null here. onCreate reaches this only after plugExecuter was found.
      this.titleText.setText(this.traderInfo.mTraderName);
      View quitButton = this.findViewById(R.id.trade_fragmentactivity_title_close_button);
      View.OnClickListener listener = new View.OnClickListener() {
         public void onClick(View v) {
            TradeFragmentActivity.this.showLoginOutDialog("提醒", "确定退出交易？");
         }
      };
      quitButton.setOnClickListener(listener);
      this.changeBrokerImage = (ImageView)this.findViewById(R.id.trade_title_change_broker_image);
      this.changeBrokerImage.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            TradeFragmentActivity.this.openBrokerSelect();
         }
      });
      this.refreshButton = (RefreshButton)this.findViewById(R.id.trade_title_refresh_button);
      if (this.refreshButton != null) {
         this.refreshButton.setRefreshButtonOnClickListener(this);
      }

      this.mainView = (HKTradeMainView)this.findViewById(R.id.trade_main_view);
      this.mainView.setRefreshListener(this);
      this.bindMainView();
   }

   /**
    * Called from both onCreate and onNewIntent. It re-registers the foreground receiver each time,
    * so registerForegroundReceiver first drops any old receiver.
    */
   private void refreshViews() {
      if (this.mainView != null) {
         this.mainView.refreshView(false);
      }

      if (this.traderInfo != null) {
         // HK traders get the change-broker icon instead of the refresh button.
         if (HKValidityManager.getInstance().isHKTrader(this.traderInfo)) {
            this.refreshButton.setVisibility(View.GONE);
            this.changeBrokerImage.setVisibility(View.VISIBLE);
         } else {
            this.refreshButton.setVisibility(View.VISIBLE);
            this.changeBrokerImage.setVisibility(View.GONE);
         }
      }

      if (this.titleText != null && this.traderInfo != null) {
         this.titleText.setText(this.traderInfo.mTraderName);
      }

      this.registerForegroundReceiver();
   }

   private void bindMainView() {
      if (this.mainView != null) {
         this.mainView.bindTradeData(this.traderInfo, this.plugExecuter, this.tradeParams, this.selectedStock);
      }

   }

   protected void onStart() {
      super.onStart();
      QLog.dd("HKTrade", "TradeFragmentActivity onStart: ");
      if (this.mainView != null) {
         this.mainView.updateRefreshButton();
      }

      super.onStartEnd();
   }

   protected void onResume() {
      super.onResume();
      QLog.dd("HKTrade", "TradeFragmentActivity onResume: ");
      // The listener is added here and removed in onPause, so plug events reach this activity only
      // while it is in the foreground.
      if (this.plugExecuter != null) {
         this.plugExecuter.addPlugEventListener(this);
      }
      super.onResumeEnd();
   }

   protected void onPause() {
      super.onPause();
      QLog.dd("HKTrade", "TradeFragmentActivity onPause: ");
      if (this.plugExecuter != null) {
         this.plugExecuter.removePlugEventListener(this);
      }
      super.onPauseEnd();
   }

   protected void onStop() {
      super.onStop();
      QLog.dd("HKTrade", "TradeFragmentActivity onStop: ");
      super.onStopEnd();
   }

   private void applyStockData(BaseStockData data) {
      if (this.mainView != null) {
         this.mainView.onStockDataSelected(data);
      }

   }

   public void clearEditTextFocus() {
      if (this.mainView != null) {
         this.mainView.pauseTradingOrder();
      }

   }

   private void reloadMainView() {
      if (this.mainView != null) {
         this.mainView.onRefreshClick();
      }

   }

   /**
    * Delegates to the main view's refresh and returns false.
    */
   public boolean onRefreshButtonClick(View v) {
      this.reloadMainView();
      return false;
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request 10 with result 2 carries the picked stock under "key_selected_stock". data must be
      // non-null in that case.
      if (2 == resultCode && 10 == requestCode) {
         BaseStockData data1 = (BaseStockData)data.getExtras().get("key_selected_stock");
         this.applyStockData(data1);
      }

   }

   /**
    * Releases the main view's fragments, clears the shared trade data, stops the broadcast
    * receiver and resets the H5 flag set in onCreate.
    */
   public void onDestroy() {
      super.onDestroy();
      QLog.dd("HKTrade", "TradeFragmentActivity onDestroy: ");
      this.releaseMainView();
      HKTradeDataManager.clearInstance();
      this.unregisterForegroundReceiver();
      HKTradeDataUtil.getInstance().setH5Flag(false);
      super.onDestroyEnd();
   }

   private void releaseMainView() {
      if (this.mainView != null) {
         this.mainView.refreshAllFragments();
      }

   }

   public boolean onKeyUp(int keyCode, KeyEvent event) {
      // The back key asks to confirm logout rather than simply closing.
      if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(keyCode)) {
         this.showLoginOutDialog("提醒", "确定退出交易？");
         return true;
      } else {
         return super.onKeyUp(keyCode, event);
      }
   }

   /**
    * For HK traders there is no dialog: the activity closes after 100 ms and the shared executer
    * is recycled. Other traders get a confirm dialog first.
    */
   public void showLoginOutDialog(String title, String message) {
      if (this.traderInfo != null && HKValidityManager.getInstance().isHKTrader(this.traderInfo)) {
         (new Handler()).postDelayed(new Runnable() {
            public void run() {
               TPActivityHelper.closeActivity(TradeFragmentActivity.this);
               PlugExcuterFactory.recycleExcuter();
            }
         }, 100L);
      } else {
         this.logoutDialog = new CommonAlertDialog(this, title, message, "确认", "取消");
         this.logoutDialog.setCanceledOnTouchOutside(false);
         this.logoutDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            // On confirm, the trading order is refreshed and logout is requested. The close comes
            // 100 ms later and does not wait for the logout callback.
            public void dialogLeftListener() {
               if (TradeFragmentActivity.this.mainView != null) {
                  TradeFragmentActivity.this.mainView.refreshTradingOrder();
               }

               TradeFragmentActivity.this.plugExecuter.execLogout(TradeFragmentActivity.this.tradeParams, new PlugExcuterCallback() {
                  public void execComplete(PlugExecuterResult result) {
                     if ("0".equalsIgnoreCase(result.mErrCode)) {
                        ;
                     }

                  }
               });
               (new Handler()).postDelayed(new Runnable() {
                  public void run() {
                     TPActivityHelper.closeActivity(TradeFragmentActivity.this);
                     PlugExcuterFactory.recycleExcuter();
                  }
               }, 100L);
            }

            public void dialogRightListener() {
            }
         });
         this.logoutDialog.showDialog();
      }

   }

   /**
    * The right-button label is empty, so the dialog offers only confirm. It is not shown while the
    * activity is finishing.
    */
   public void getQuitLoginDialog(String title, String message) {
      this.quitLoginDialog = new CommonAlertDialog(this, title, message, "确认", "");
      this.quitLoginDialog.setCanceledOnTouchOutside(false);
      this.quitLoginDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
         public void dialogLeftListener() {
            // The plug listener is removed before the login page opens, so no further plug events
            // reach this activity.
            TradeFragmentActivity.this.plugExecuter.removePlugEventListener(TradeFragmentActivity.this);
            TradeFragmentActivity.this.openLoginPage();
         }

         public void dialogRightListener() {
         }
      });
      if (!this.isFinishing()) {
         this.quitLoginDialog.showDialog();
      }

   }

   /**
    * Opens the login page for the same trader with DealerPos 0, then finishes so this screen does
    * not stay in the back stack.
    */
   private void openLoginPage() {
      Bundle bundle = new Bundle();
      bundle.putSerializable("DealerInfo", this.traderInfo);
      bundle.putInt("DealerPos", 0);
      TPActivityHelper.showActivity(this, TradeLoginActivity.class, bundle, 102, 110);
      this.finish();
   }

   /**
    * Passes the trader and params under "dealerInfo" and "tradeInstance". These keys differ from
    * the ones this activity reads.
    */
   public void launchNewTradeFunctionActivity() {
      Bundle bundle = new Bundle();
      bundle.putSerializable("dealerInfo", this.traderInfo);
      bundle.putSerializable("tradeInstance", this.tradeParams);
      TPActivityHelper.showActivity(this, HKTradeModifyPasswordActivity.class, bundle, 102, 110);
   }

   private void registerForegroundReceiver() {
      // drop a receiver left from an earlier registration before adding a new one
      this.unregisterForegroundReceiver();
      this.foregroundReceiver = new TradeGoForegroundReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION");
      filter.addAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION");
      // Only senders holding the given permission reach this receiver. A null handler makes
      // onReceive run on the main thread.
      this.registerReceiver(this.foregroundReceiver, filter, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST", (Handler)null);
   }

   private void unregisterForegroundReceiver() {
      if (this.foregroundReceiver != null) {
         this.unregisterReceiver(this.foregroundReceiver);
         this.foregroundReceiver = null;
      }

   }

   /**
    * Event 1000 shows the quit-login dialog with the plug's message. Other ids are ignored.
    */
   public void onPlugEvent(int eventId, String message, Object param) {
      switch(eventId) {
      case 1000:
         this.getQuitLoginDialog("警告", message);
      default:
      }
   }

   /**
    * The refresh button may be absent from the layout, so this method and the three below check it
    * for null.
    */
   public void beginRefresh() {
      if (this.refreshButton != null) {
         this.refreshButton.startAnimation();
      }

   }

   public void endRefresh() {
      if (this.refreshButton != null) {
         this.refreshButton.stopRefreshAnimation();
      }

   }

   public void setBackground(Drawable bg) {
      if (this.refreshButton != null) {
         this.refreshButton.setBackground(bg);
      }

   }

   public void setBackgroundColor(int color) {
      if (this.refreshButton != null) {
         this.refreshButton.setBackgroundColor(color);
      }

   }

   /**
    * Opens broker selection with group 1 and forwards the current stock, if any.
    */
   private void openBrokerSelect() {
      Bundle bundle = new Bundle();
      bundle.putInt("group", 1);
      if (this.selectedStock != null) {
         bundle.putSerializable("BaseStockData", this.selectedStock);
      }

      TPActivityHelper.showActivity(this, BrokerDealerSelectActivity.class, bundle, 111, 111);
   }

   /**
    * The foreground action shows the expired-login dialog, and the quit action finishes the
    * activity at once.
    */
   public class TradeGoForegroundReceiver extends BroadcastReceiver {
      public void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION")) {
            TradeFragmentActivity.this.getQuitLoginDialog("警告", "登录信息过期");
         } else if (intent.getAction().equals("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION")) {
            TradeFragmentActivity.this.finish();
         }

      }
   }
}
