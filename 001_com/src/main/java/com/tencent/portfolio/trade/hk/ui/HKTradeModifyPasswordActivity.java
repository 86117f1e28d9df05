/*
 * Shows the password-change screen for a Hong Kong trading account as one fragment under a title
 * bar and a toolbar whose clicks are disabled. onCreate reads the trader and trade instance from
 * the intent extras and obtains the plug executor from the factory. Only when an executor exists
 * does it build the views and place the fragment, which receives the executor, the trade instance
 * and this activity as its refresh callback. Closing by button or back key hides the keyboard
 * first, and dialogs built here can close the activity or lead to the trade login activity.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.foundation.framework.ILuaAdapter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.transaction.page.TradeLoginActivity;

import java.util.HashMap;

public class HKTradeModifyPasswordActivity extends TradeBaseActivity implements TradeToolBar.OptionsChangedListener, ITradeFragmentsRefreshCallback {
    /**
     * Keys for the intent extras and the trade-instance map; the fragment tag lets initViews find
     * and remove an earlier copy.
     */
    public static final String KEY_MAIN_URERNAME = "mainUsername";
    public static final String PARAMETER_TRADE_DEALER_INFO = "dealerInfo";
    public static final String PARAMETER_TRADE_INSTANCE = "tradeInstance";
    public static final String MODIFY_PASSWORD_FRAGMENT_TAG = "modifyPassword";

    protected HKTraderInfo traderInfo;
    protected IPlugExecuter plugExecuter;
    protected String mainUsername;
    protected HashMap<String, Object> tradeInstance;

    private int tabCount = 4;
    /**
     * Still 0 when initViews passes it to the toolbar; switchFragment later sets it to -1.
     */
    private int pageIndex;
    private TradeToolBar toolBar;

    private HKTradeModifyPasswordFragment modifyPasswordFragment;

    private CommonAlertDialog alertDialog;
    private CommonAlertDialog quitLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate so the crash report string and the Lua adapter can
        // be set around it; luaAdapter stays null when no executor was created.
        readIntentExtras();
        ILuaAdapter luaAdapter = plugExecuter != null ? plugExecuter.getLuaAdapter(1) : null;
        if (traderInfo != null)
            setCrashReportString(traderInfo.mTraderName);
        super.onCreate(savedInstanceState);
        super.setLuaAdapter(luaAdapter);
        // Without an executor no layout is set and no fragment is placed; readIntentExtras has
        // already called finish().
        if (plugExecuter == null)
            return;
        QLog.de("HKTrade", "HKTradeModifyPasswordActivity:::onCreate");
        setContentView(R.layout.activity_hktrade_modify_password);
        initViews();
        showDefaultFragment();
    }

    /**
     * The fragment's progress dialog is released before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (modifyPasswordFragment != null) {
            modifyPasswordFragment.releaseProgressDialog();
        }
        super.onDestroy();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        this.traderInfo = (HKTraderInfo) bundle.getSerializable(PARAMETER_TRADE_DEALER_INFO);
        tradeInstance = (HashMap<String, Object>) bundle.getSerializable(PARAMETER_TRADE_INSTANCE);
        this.plugExecuter = PlugExcuterFactory.getExcuter(traderInfo);
        // finish() does not stop onCreate by itself, so onCreate returns after super.onCreate
        // when the executor is null.
        if (plugExecuter == null)
            finish();
        // mainUsername comes from the trade instance under KEY_MAIN_URERNAME and stays null when
        // there is no map.
        if (tradeInstance != null)
            mainUsername = (String) tradeInstance.get(KEY_MAIN_URERNAME);
    }

    private void initViews() {
        tabCount = 4;
        final TextView titleView = (TextView) findViewById(R.id.hk_trade_new_func_fragment_title_name);
        titleView.setText(traderInfo.mTraderName);
        findViewById(R.id.hk_trade_new_func_fragment_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before closing, as in onKeyUp.
                if (modifyPasswordFragment != null)
                    modifyPasswordFragment.hideKeyboard(HKTradeModifyPasswordActivity.this);

                TPActivityHelper.closeActivity(HKTradeModifyPasswordActivity.this);
            }
        });
        // A fragment already registered under the tag is removed before a new instance is placed.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prevFragment = getSupportFragmentManager().findFragmentByTag(MODIFY_PASSWORD_FRAGMENT_TAG);
        if (null != prevFragment) {
            ft.remove(prevFragment);
        }
        ft.commit();
        toolBar = (TradeToolBar) findViewById(R.id.hk_trade_new_func_toolbar);
        toolBar.setOptionsListener(this);
        toolBar.setOptions(tabCount, pageIndex);
        // Disabling clicks means optionsChanged is left empty.
        toolBar.setEnableClick(false);
        if (modifyPasswordFragment == null) {
            modifyPasswordFragment = new HKTradeModifyPasswordFragment();
            modifyPasswordFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
        }

    }

    private void showDefaultFragment() {
        switchFragment(-1);
    }

    /**
     * Only -1 is handled: the index is stored and the fragment gets its dependencies before it
     * replaces the container's contents.
     */
    private void switchFragment(int tab) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HKTradeModifyPasswordFragment targetFragment = null;
        pageIndex = tab;
        switch (tab) {
            case -1:
                targetFragment = modifyPasswordFragment;
                modifyPasswordFragment.setParams(plugExecuter, tradeInstance, this);
                ft.replace(R.id.hk_trade_new_func_fragment_container, targetFragment, MODIFY_PASSWORD_FRAGMENT_TAG);
                break;
        }
        ft.show(targetFragment);
        ft.commit();
    }

    @Override
    public void optionsChanged(int current, int last) {

    }

    @Override
    public void finishRefresh() {

    }


    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * A back-key release accepted by isValidKeyUp hides the keyboard, closes the activity and
     * consumes the event; anything else goes to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (modifyPasswordFragment != null)
                modifyPasswordFragment.hideKeyboard(this);
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds a fresh, unshown dialog on each call; its confirm button also closes this activity
     * only when isCloseActivity is true.
     */
    public CommonAlertDialog getAlertDialog(final String title, final String message, final boolean isCloseActivity) {
        if (alertDialog != null)
            alertDialog = null;
        String btnLeft = "确定";
        alertDialog = new CommonAlertDialog(this, title, message, btnLeft, "");
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                if (isCloseActivity)
                    TPActivityHelper.closeActivity(HKTradeModifyPasswordActivity.this);
            }

            @Override
            public void dialogRightListener() {
            }
        });
        return alertDialog;
    }

    /**
     * Builds the dialog only on the first call and never shows it, so later calls keep the first
     * title and message. Its confirm button closes it and then calls quitLogin.
     */
    public void getQuitLoginDialog(String title, String message) {
        if (quitLoginDialog == null) {
            String btnLeft = "确定";
            quitLoginDialog = new CommonAlertDialog(this, title, message, btnLeft, "");
            quitLoginDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    quitLoginDialog.closeDialog();
                    quitLogin();
                }

                @Override
                public void dialogRightListener() {
                }
            });
        }
    }

    /**
     * Opens the trade login activity with this trader and position 0, then finishes this activity.
     */
    public void quitLogin() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DealerInfo", traderInfo);
        bundle.putInt("DealerPos", 0);
        TPActivityHelper.showActivity(this, TradeLoginActivity.class, bundle, 102, 110);
        this.finish();
    }
}
