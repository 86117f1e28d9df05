/*
 * Hosts the trade screen for one broker. It reads the broker info, dealer parameters, jump flag
 * and optional stock from the intent extras, then gets a plugin executer for that broker from
 * PlugExcuterFactory. All of these go to HKTradeMainView, which does the tab work. The activity
 * itself owns only the title bar: HK traders see a broker-switch image, others a refresh button.
 * It also owns the exit paths from the close button and the back key. Plugin events are heard only
 * between onResume and onPause, and the foreground broadcast receiver stays registered from the
 * first updateViews until onDestroy; either can send the user back to login. A re-launch through
 * onNewIntent rereads the extras, rebinds the main view, and then either applies the passed stock
 * or resets to the account tab.
 */
package com.tencent.portfolio.tradehk.ui;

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
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.PlugEventListener;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.tradehk.PlugExcuterFactory;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.core.TradeLoginActivity;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.tradehk.util.HKTradeDataManager;
import com.tencent.portfolio.tradehk.validity.HKValidityManager;
import com.tencent.portfolio.tradehk.view.HKTradeMainView;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.HashMap;

public class TradeFragmentActivity extends TradeBaseActivity implements RefreshButton.CRefreshButtonOnClickListener, PlugEventListener, IRefreshButtonListener {
    public static final String BUNDLE_DEALER_INFO = "DealerInfo";
    public static final String BUNDLE_STOCK_DATA = "BaseStockData";
    public static final String BUNDLE_JUMP_TO_TRADE_ORDER = "jumpToTradeOrder";
    public static final String BUNDLE_DEALER_PARAM_INSTANCE = "DealerParamInstance";
    public static final String TWO_FACTOR_EXECUTE_ERROR = "双重认证调用失败";
    public static final String TRADE_PLUG_ERROR = "交易模块调用失败";
    public static final String TAG = "HKTrade";
    public static final String F_REFRESH_STR_FORMAT = " 最后更新 MM/dd HH:mm:ss ";
    /**
     * Broker descriptor from the extras. Its mTraderName becomes the title and the crash-report
     * string, and its mTraderID feeds the page-open report in onResume.
     */
    protected HKTraderInfo traderInfo;
    /**
     * Session parameters passed to the main view and to execLogout. onNewIntent keeps the previous
     * map when the new intent carries none.
     */
    protected HashMap<String, Object> dealerParams;
    /**
     * Resolved from traderInfo by PlugExcuterFactory. When it is null the activity finishes during
     * onCreate and skips all view setup.
     */
    protected IPlugExecuter plugExecuter;
    /**
     * When true and a stock was passed, the stock is forwarded to the main view right after
     * binding.
     */
    protected boolean jumpToTradeOrder = false;
    private HKTradeMainView mainView;
    private TextView titleName;
    private ImageView changeBrokerImage;
    private CommonAlertDialog logoutDialog;
    private CommonAlertDialog quitLoginDialog;
    private RefreshButton refreshButton;
    /**
     * Non-null exactly while the receiver is registered; the register and unregister helpers use
     * it as their guard.
     */
    private TradeGoForegroundReceiver foregroundReceiver = null;
    /**
     * Stock passed in by the caller. A re-launch that finds an executer overwrites it, even with
     * null.
     */
    private BaseStockData stockData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QLog.dd(TAG, "TradeFragmentActivity onCreate: " );
        // Extras must be read before super.onCreate, because the Lua adapter handed to the base
        // class comes from the executer and the crash string comes from traderInfo.
        readIntentExtras();

        //交易，可能需要luaAdapter
        ILuaAdapter luaAdapter = null;
        if (plugExecuter != null) {
            luaAdapter = plugExecuter.getLuaAdapter(1);
        }

        if(traderInfo != null){
            this.setCrashReportString(traderInfo.mTraderName);
        }
        // If readIntentExtras called finish() because there is no executer, creation goes on up to
        // here and returns before initViews, which would fail on it.
        super.onCreate(savedInstanceState);
        super.setLuaAdapter(luaAdapter);
        if (this.plugExecuter == null) {
            return;
        }
        setContentView(R.layout.trade_fragmentactivity);

        initViews();
        updateViews();
        //标识当前页面为H5交易进入
        HKTradeDataUtil.getInstance().setH5TradeActive(true);

        //首次直接处理数据转发
        if (jumpToTradeOrder && stockData != null) {
            // On a first launch the stock is pushed with updateStockData only when
            // jumpToTradeOrder is set; otherwise it still reaches the main view through bindData.
            applyStockData(stockData);
        }
    }

    /**
     * Expects the intent to carry extras, since the bundle is dereferenced unchecked. When no
     * executer is found it finishes before reading the stock, so stockData keeps its earlier
     * value.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        traderInfo = (HKTraderInfo) bundle.getSerializable(BUNDLE_DEALER_INFO);
        dealerParams = (HashMap<String, Object>) bundle.getSerializable(BUNDLE_DEALER_PARAM_INSTANCE);
        plugExecuter = PlugExcuterFactory.getExcuter(traderInfo);
        jumpToTradeOrder = bundle.getBoolean(BUNDLE_JUMP_TO_TRADE_ORDER);
        if (plugExecuter == null) {
            this.finish();
            return;
        }

        stockData = (BaseStockData) bundle.getSerializable(BUNDLE_STOCK_DATA);
    }

    @Override
    public void onNewIntent(Intent intent){
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
        QLog.dd(TAG, "TradeFragmentActivity:::onNewIntent");
        // setIntent has to come first so that readIntentExtras reads the new extras rather than
        // those of the launch intent.
        setIntent(intent);

        //保存之前获取的用户信息
        HashMap<String, Object> oldDealerParams = dealerParams;
        //更新参数
        readIntentExtras();
        // A failed executer lookup has already called finish, so nothing is rebound.
        if (plugExecuter == null) {
            return;
        }
        //新参数为空时沿用之前的参数
        if(dealerParams == null) {
            dealerParams = oldDealerParams;
        }
        // The view is rebound with the new data before updateViews resumes its tab.
        bindMainView();
        updateViews();

        // Example: a re-launch with the jump flag and a stock shows that stock. Any other
        // re-launch selects the account tab and refreshes it.
        if(jumpToTradeOrder && stockData != null){
            applyStockData(stockData);
        } else if(mainView != null) {
            //交易流程初始化，重置流程节点到首页
            mainView.selectAccountTab();
            mainView.refreshCurrentTab();
        }
    }

    /**
     * Runs only after an executer was found. traderInfo is dereferenced unchecked for the title.
     */
    private void initViews() {

        titleName = (TextView) findViewById(R.id.trade_fragmentactivity_title_titlename);
        titleName.setText(traderInfo.mTraderName);

        findViewById(R.id.trade_fragmentactivity_title_close_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button and the back key share this one exit path.
                showLoginOutDialog("提醒", "确定退出交易？");

            }
        });

        changeBrokerImage = findViewById(R.id.trade_title_change_broker_image);
        changeBrokerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrokerSelect();

            }
        });

        refreshButton = (RefreshButton) findViewById(R.id.trade_title_refresh_button);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }

        mainView = findViewById(R.id.trade_main_view);
        // The activity is the main view's refresh listener, so beginRefresh, endRefresh and the
        // two background setters below drive the title refresh button.
        mainView.setRefreshListener(this);
        bindMainView();

    }

    private void bindMainView(){
        if(mainView != null) {
            mainView.bindData(traderInfo, plugExecuter, dealerParams, stockData);
        }
    }

    /**
     * Resumes the current tab, then picks the title control. HK traders get the broker-switch
     * image with the refresh button hidden; all other traders get the reverse.
     */
    private void updateViews(){
        if(mainView != null){
            mainView.resumeTab(false);
        }

        if(traderInfo != null){
            if (HKValidityManager.getInstance().isHkTrader(traderInfo)) {
                refreshButton.setVisibility(View.GONE);
                changeBrokerImage.setVisibility(View.VISIBLE);
            } else {
                refreshButton.setVisibility(View.VISIBLE);
                changeBrokerImage.setVisibility(View.GONE);
            }
        }

        if(titleName != null && traderInfo != null){
            titleName.setText(traderInfo.mTraderName);
        }

        // onNewIntent calls this too, but the receiver is registered only once and kept in the
        // field for unregistering.
        registerForegroundReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        QLog.dd(TAG, "TradeFragmentActivity onStart: " );
        if (mainView != null) {
            // The main view resyncs the refresh button on every start.
            mainView.updateRefreshButton();
        }
        super.onStartEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.dd(TAG, "TradeFragmentActivity onResume: " );
        if (plugExecuter != null) {
            // Because the listener is attached only while resumed, a plugin event that arrives
            // while paused raises no dialog.
            plugExecuter.addPlugEventListener(this);
        }
        super.onResumeEnd();
        // 港股交易页面打开的用户流程埋点 - 港股一站式交易
        if (this.traderInfo != null) {
            String id = this.traderInfo.mTraderID;
            // Reported on every resume. Example: a mTraderID of "ABC" reports
            // broker_open_trade_page_account_abc.
            BossMDUtils.report("broker_open_trade_page_account_" + id.toLowerCase());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        QLog.dd(TAG, "TradeFragmentActivity onPause: " );
        if (plugExecuter != null) {
            plugExecuter.removePlugEventListener(this);
        }
        super.onPauseEnd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QLog.dd(TAG, "TradeFragmentActivity onStop: " );
        super.onStopEnd();
    }

    /**
     * 根据从其他窗口传过来的StockData数据改变当前的买卖界面
     * @param stockData 外部传进来的股票信息
     */
    private void applyStockData(BaseStockData stockData) {
        if(mainView != null){
            mainView.updateStockData(stockData);
        }
    }

    public void clearEditTextFocus(){
        if(mainView != null){
            mainView.clearOrderFocus();
        }
    }

    private void refreshTradeData(){
        if(mainView != null){
            mainView.refreshCurrentTab();
        }
    }

    @Override
    public boolean onRefreshButtonClick(View v) {
        refreshTradeData();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request code 10 carries a chosen stock, under key_selected_stock.
        // data is dereferenced unchecked, so that pair must come with extras.
        if (2 == resultCode && requestCode == 10) {
            BaseStockData stockData = (BaseStockData) data.getExtras().get("key_selected_stock");
            applyStockData(stockData);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs after super.onDestroy, also when onCreate returned early; in that case
        // mainView and the receiver are null and their steps do nothing.
        super.onDestroy();
        QLog.dd(TAG, "TradeFragmentActivity onDestroy: " );

        //mainview引用清理
        releaseMainView();

        //清除各种表格数据实例
        HKTradeDataManager.resetInstance();

        //取消注册前台广播接收器
        unregisterForegroundReceiver();

        //标识H5交易退出
        HKTradeDataUtil.getInstance().setH5TradeActive(false);
        super.onDestroyEnd();
    }

    private void releaseMainView(){
        if(mainView != null){
            mainView.dismissAllProgress();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back never closes the page directly. It takes the same exit path as the close button and
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            showLoginOutDialog("提醒", "确定退出交易？");
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * HK traders close with no dialog and no execLogout. Other traders get a confirm dialog whose
     * left button logs out through the plugin and then closes. Either way, closing the page and
     * recycling the factory's executer run 100 ms later on a Handler bound to the calling thread's
     * looper, so this must be called from a looper thread such as the UI thread.
     */
    public void showLoginOutDialog(final String title, String message) {
        if (  traderInfo != null && HKValidityManager.getInstance().isHkTrader(traderInfo) ) {
            //直接提交退出动作
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    TPActivityHelper.closeActivity(TradeFragmentActivity.this);
                    PlugExcuterFactory.recycleExcuter();

                }
            }, 100);

        } else {
            logoutDialog = new CommonAlertDialog(TradeFragmentActivity.this, title, message, "确认", "取消");
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

                @Override
                public void dialogLeftListener() {
                    //退出登录退前先清理数据
                    if (mainView != null) {
                        mainView.hideOrderKeyboard();
                    }

                    //调用退出lua模块
                    plugExecuter.execLogout(dealerParams, new PlugExcuterCallback() {
                        @Override
                        public void execComplete(PlugExecuterResult result) {
                            //退出登录的结果不做处理
                            "0".equalsIgnoreCase(result.mErrCode);

                        }
                    });

                    //关闭交易页面
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TPActivityHelper.closeActivity(TradeFragmentActivity.this);
                            PlugExcuterFactory.recycleExcuter();

                        }
                    }, 100);

                }

                @Override
                public void dialogRightListener() {
                }
            });
            logoutDialog.showDialog();
        }
    }

    /**
     * Builds and shows a one-button dialog. Confirming stops plugin events for this activity and
     * returns to login. It is raised by the first foreground action and by plugin event 1000, and
     * it is not shown while the activity is finishing. Each call replaces the previous dialog in
     * the field.
     */
    public void getQuitLoginDialog(String title, String message) {


        quitLoginDialog = new CommonAlertDialog(this, title, message, "确认", "");
        quitLoginDialog.setCanceledOnTouchOutside(false);
        quitLoginDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

            @Override
            public void dialogLeftListener() {
                plugExecuter.removePlugEventListener(TradeFragmentActivity.this);
                returnToLogin();
            }

            @Override
            public void dialogRightListener() {

            }
        });
        if (!isFinishing())
            quitLoginDialog.showDialog();
    }

    /**
     * Opens login for the same broker with DealerPos 0, then finishes this page.
     */
    private void returnToLogin() {
        Bundle b = new Bundle();
        b.putSerializable(BUNDLE_DEALER_INFO, traderInfo);
        b.putInt("DealerPos", 0);
        TPActivityHelper.showActivity(TradeFragmentActivity.this, TradeLoginActivity.class, b, 102, 110);
        finish();
    }


    /* ***************************************** 跳转交易流程功能 ********************************************* */
    public void launchNewTradeFunctionActivity() {
        //获取当前的dealerInfo以及dealerParams
        Bundle b = new Bundle();
        // Passes the current broker and session params under lowercase keys that differ from this
        // activity's own bundle keys. This page stays open underneath.
        b.putSerializable("dealerInfo", traderInfo);
        b.putSerializable("tradeInstance", dealerParams);
        TPActivityHelper.showActivity(TradeFragmentActivity.this,
                HKTradeModifyPasswordActivity.class,
                b,
                102, 110);
    }

    /**
     * Handles two actions: the first shows the expired-login dialog, the second finishes the page
     * without a prompt. As an inner class it holds this activity, and onDestroy unregisters it.
     */
    public class TradeGoForegroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION")) {
                getQuitLoginDialog("警告", "登录信息过期");
            } else if (intent.getAction().equals("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION")) {
                //强制退出,不需要提示
                finish();
            }
        }

    }

    private void registerForegroundReceiver() {
        if (foregroundReceiver != null) {
            return;
        }
        foregroundReceiver = new TradeGoForegroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION");
        filter.addAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION");
        // Both actions share one filter, and a permission string is passed with it to
        // TradeBroadcastCompat.
        TradeBroadcastCompat.registerReceiverWithPermission(this,
                foregroundReceiver, filter, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
    }

    private void unregisterForegroundReceiver() {
        if (foregroundReceiver != null) {
            TradeBroadcastCompat.unregisterReceiver(this,foregroundReceiver);
            foregroundReceiver = null;
        }
    }

    @Override
    public void onPlugEvent(int id, String tip, Object param) {
        // Only event id 1000 is handled, and its tip becomes the dialog message.
        if(id == 1000){
            getQuitLoginDialog("警告", tip);
        }
    }

    /**
     * 触屏刷新按钮动画Start
     */
    @Override
    public void beginRefresh() {
        // All four refresh-listener callbacks do nothing when the layout has no refresh button.
        if(refreshButton == null) {
            return;
        }
        refreshButton.startAnimation();
    }

    /**
     * 触屏刷新按钮动画Stop
     */
    @Override
    public void endRefresh() {
        if(refreshButton == null) {
            return;
        }
        refreshButton.stopRefreshAnimation();
    }

    /**
     * 修改刷新按钮图标
     */
    @Override
    public void setBackground(Drawable drawable) {
        if(refreshButton == null) {
            return;
        }
        refreshButton.setBackground(drawable);
    }

    /**
     * 修改刷新按钮图标背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        if(refreshButton == null) {
            return;
        }
        refreshButton.setBackgroundColor(color);
    }


    /* ************* 券商选择功能  *************  */

    /**
     * 跳转到券商选择页面
     */
    private void openBrokerSelect() {

        Bundle param = new Bundle();
        param.putInt("group", 1);
        // The current stock is forwarded under the same BaseStockData key this activity reads from
        // its own intent.
        if (stockData != null) {
            param.putSerializable("BaseStockData", stockData);
        }
        TPActivityHelper.showActivity(TradeFragmentActivity.this, BrokerDealerSelectActivity.class, param,
                111, 111);
    }

}
