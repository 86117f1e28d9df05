/*
 * Runs the broker login screen for Hong Kong trading. It reads the broker info, position and stock
 * from the intent extras, then gets a plugin executer for that broker. If no executer is found,
 * the activity finishes immediately. Otherwise the login view is bound to the broker data, and the
 * account is cleared when the screen returns after more than three minutes in the background. The
 * back key first hides the keyboard and otherwise closes the page and recycles the executer.
 */
package com.tencent.portfolio.tradehk.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.tradehk.PlugExcuterFactory;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * 交易登录界面
 */
public class TradeLoginActivity extends TradeBaseActivity implements View.OnTouchListener {
    private ImageView backButton = null;
    /**
     * Stays -1 when the intent carries no position.
     */
    private int dealerPos = -1;

    private BaseStockData stockData = null;
    private HKTraderInfo traderInfo;
    private IPlugExecuter plugExecuter;

    /**
     * Holds the time of the last stop in milliseconds; 0 means the activity has not been stopped
     * since the last resume.
     */
    private long stopTime = 0;

    private TradeHKUserLoginView loginView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle getBundle = getIntent().getExtras();
            // 获取DealerInfo
            traderInfo = (HKTraderInfo)getBundle.getSerializable("DealerInfo");
            // 获取DealerPos
            dealerPos = getBundle.getInt("DealerPos", -1);
            // 获取BaseStockData
            stockData = (BaseStockData)getBundle.getSerializable("BaseStockData");
            if(traderInfo != null){
                // The report key ends with the broker id in lowercase.
                BossMDUtils.report("broker_open_login_page_"+traderInfo.mTraderID.toLowerCase());
            }
        }
        // traderInfo may still be null here, if the intent had no extras or no broker info.
        plugExecuter = PlugExcuterFactory.getExcuter(traderInfo);
        if(plugExecuter != null) {
            // The Lua adapter is set before super.onCreate runs, so the base activity has it
            // during its own setup.
            super.setLuaAdapter(plugExecuter.getLuaAdapter(1));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.trade_login_view);

            initViews();

            if(loginView != null){
                loginView.bindTrader(traderInfo, dealerPos, stockData);
                loginView.bindViews();
            }
        }else{
            super.onCreate(savedInstanceState);
            // Without an executer the page cannot work, so super.onCreate still runs and then the
            // activity closes.
            finish();
        }

        // Called on both paths, including the one that finishes.
        onCreateEnd();
    }

    @Override
    public void onStart() {
        super.onStart();
        super.onStartEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResumeEnd();
        if (stopTime > 0) {
            long time = System.currentTimeMillis() - stopTime;
            // The account is cleared only after more than 180000 ms (3 minutes) in the background.
            // For example, stopping at t and resuming at t + 200 s gives 200000 > 180000, so the
            // account is cleared.
            if (time > 180000L && loginView != null){
                loginView.clearAccount();
            }
        }
        // Reset so that a later pause and resume without a stop does not trigger the check again.
        stopTime = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        super.onPauseEnd();
    }

    @Override
    public void onStop() {
        super.onStop();
        super.onStopEnd();
        stopTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loginView != null){
            loginView.release();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(loginView != null && loginView.keyboardVisible) {
            // 隐藏键盘
            loginView.hideKeyboard();
            // When the keyboard is open, the key only hides it and returns false, so the page
            // stays open.
            return false;
        } else {
            if(keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
                // Back closes the page through the same path as the back button, which also
                // recycles the executer.
                closeLoginPage();
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }
    }

    private void initViews(){

        loginView = findViewById(R.id.transaction_login_hk_userloginview);

        backButton = findViewById(R.id.trade_login_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeLoginPage();
                }
            });
        }
    }

    private void closeLoginPage() {
        TPActivityHelper.closeActivity(this, 0, 0);
        // Recycles the shared executer after the activity is closed.
        PlugExcuterFactory.recycleExcuter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the base activity handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so touches are never consumed here.
        return false;
    }
}
