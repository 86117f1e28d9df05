/*
 * Hosts the trade password-change screen. onCreate reads the trader info and trade-instance map
 * from the launching intent and resolves a plug executor for that trader. It then places a single
 * HKTradeModifyPasswordFragment into its container. The fragment calls back into this activity for
 * toasts, result dialogs and the quit-login dialog, and reads mainUsername directly, so initData
 * must run before the fragment's views are created. The close button and the back key both hide
 * the fragment's keyboard before closing. quitLogin opens TradeLoginActivity with the same trader
 * info and finishes this screen.
 */
package com.tencent.portfolio.tradehk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.foundation.framework.ILuaAdapter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.tradehk.PlugExcuterFactory;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.core.TradeLoginActivity;
import com.tencent.portfolio.tradehk.view.TradeToolBar;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.HashMap;

public class HKTradeModifyPasswordActivity extends TradeBaseActivity implements ITradeFragmentsRefreshCallback, TradeToolBar.OptionsChangedListener {
    /**
     * Names the key that initData looks up in the trade-instance map; initData uses the same
     * literal.
     */
    public static final String KEY_MAIN_URERNAME = "mainUsername";
    public static final String MODIFY_PASSWORD_FRAGMENT_TAG = "modifyPassword";
    /**
     * These two values match the extras keys that initData reads, "dealerInfo" and
     * "tradeInstance".
     */
    public static final String PARAMETER_TRADE_DEALER_INFO = "dealerInfo";
    public static final String PARAMETER_TRADE_INSTANCE = "tradeInstance";
    /**
     * Stays null when no trade-instance map was passed or the map lacks the key; the fragment then
     * shows an empty account ID.
     */
    protected String mainUsername;
    protected HKTraderInfo traderInfo;
    protected HashMap<String, Object> tradeInstance;
    protected IPlugExecuter plugExecuter;
    private CommonAlertDialog alertDialog;
    private HKTradeModifyPasswordFragment modifyPasswordFragment;
    private CommonAlertDialog quitLoginDialog;
    /**
     * Written by switchFragment, where -1 selects the password fragment. initViews runs first, so
     * the toolbar is configured with the initial 0.
     */
    private int selectedIndex;
    private TradeToolBar toolBar;
    private int toolBarStyle = 0x4;

    @Override
    protected void onCreate(Bundle bundle) {
        // 初始化数据
        initData();
        // The Lua adapter is fetched before super.onCreate so it can be handed to setLuaAdapter
        // right after it; it stays null when no executor was found.
        ILuaAdapter currentAdapter = null;
        if (this.plugExecuter != null) {
            currentAdapter = this.plugExecuter.getLuaAdapter(1);
        }

        // The crash-report string is set before super.onCreate, so it is already in place while
        // the base class is created.
        if (this.traderInfo != null) {
            setCrashReportString(this.traderInfo.mTraderName);
        }

        // If initData called finish(), creation still continues up to here; with no executor it
        // returns before initViews, which would fail on it.
        super.onCreate(bundle);
        super.setLuaAdapter(currentAdapter);
        if (this.plugExecuter == null) {
            return;
        }
        QLog.de("HKTrade", "HKTradeModifyPasswordActivity:::onCreate");

        // The layout must be set before initViews, which looks up its views by id.
        setContentView(R.layout.activity_hktrade_modify_password);
        // 初始化相关的view
        initViews();
        // 显示修改密码的Fragment
        showModifyFragment();

    }

    @Override
    protected void onDestroy() {


        // Cancels the fragment's progress dialog if it is showing and drops the reference before
        // the activity goes away.
        if (this.modifyPasswordFragment != null) {
            this.modifyPasswordFragment.releaseProgressDialog();
        }


        super.onDestroy();
    }

    /**
     * The executor is resolved from the deserialized trader info. When none exists the activity
     * finishes, and onCreate later returns before building any view. mainUsername is read only
     * when a trade-instance map was passed.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        this.traderInfo = (HKTraderInfo) extras.getSerializable("dealerInfo");
        this.tradeInstance = (HashMap) extras.getSerializable("tradeInstance");
        this.plugExecuter = PlugExcuterFactory.getExcuter(this.traderInfo);
        if (this.plugExecuter == null) {
            finish();
            return;
        }

        if (this.tradeInstance != null) {
            this.mainUsername = (String) this.tradeInstance.get("mainUsername");
        }
    }

    private void initViews() {
        this.toolBarStyle = 0x4;
        ((TextView) findViewById(R.id.hk_trade_new_func_fragment_title_name)).setText(this.traderInfo.mTraderName);
        findViewById(R.id.hk_trade_new_func_fragment_close_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (HKTradeModifyPasswordActivity.this.modifyPasswordFragment != null) {
                    HKTradeModifyPasswordActivity.this.modifyPasswordFragment.hideKeyboard(HKTradeModifyPasswordActivity.this);
                }
                TPActivityHelper.closeActivity(HKTradeModifyPasswordActivity.this);
            }
        });
        // Removes any fragment left under the tag, such as one the fragment manager restored on
        // recreation, so showModifyFragment installs this activity's own instance.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment modifyPasswordFr = getSupportFragmentManager().findFragmentByTag(MODIFY_PASSWORD_FRAGMENT_TAG);
        if (modifyPasswordFr != null) {
            transaction.remove(modifyPasswordFr);
        }
        transaction.commit();
        this.toolBar = (TradeToolBar) findViewById(R.id.hk_trade_new_func_toolbar);
        this.toolBar.setOptionsListener(this);
        this.toolBar.configure(this.toolBarStyle, this.selectedIndex);
        // The toolbar is shown but not clickable; optionsChanged has an empty body here.
        this.toolBar.setEnableClick(false);

        // The fragment gets the same Lua adapter index, 1, that onCreate gave the activity.
        if (this.modifyPasswordFragment == null) {
            this.modifyPasswordFragment = new HKTradeModifyPasswordFragment();

            this.modifyPasswordFragment.setLuaAdapter(this.plugExecuter.getLuaAdapter(1));
        }
    }

    private void showModifyFragment() {
        switchFragment(-1);
    }

    /**
     * Records the index. For -1 it hands the executor, the trade map and this activity as refresh
     * callback to the fragment before the replace, so setTradeContext runs before the fragment
     * builds its views. The tag lets initViews find the fragment on a later creation.
     */
    private void switchFragment(int index) {
        Fragment show;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.selectedIndex = index;

        switch (index) {


            default:
                show = null;
                break;
            case -1:
                this.modifyPasswordFragment.setTradeContext(this.plugExecuter, this.tradeInstance, this);
                show = this.modifyPasswordFragment;
                transaction.replace(R.id.hk_trade_new_func_fragment_container, show, MODIFY_PASSWORD_FRAGMENT_TAG);
                break;
        }
        transaction.show(show);
        transaction.commit();
    }

    /**
     * The fragment uses this for its input-validation messages.
     */
    public void showToast(final String msg) {
        ToastCompat.makeText(this, msg, 0).show();
    }

    /**
     * Only the back key is consumed, and only when the base class's isValidKeyUp accepts it. The
     * keyboard is hidden before closing; every other key goes to super.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (this.modifyPasswordFragment != null) {
                this.modifyPasswordFragment.hideKeyboard(this);
            }
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void optionsChanged(int i, int i2) {
    }

    public void finishRefresh() {
    }

    /**
     * Builds a fresh dialog on each call, with one confirm label and an empty right label. The
     * left button closes the activity only when isFinishActivity is true; the fragment passes true
     * on success. The dialog is returned unshown, and the caller calls showDialog.
     */
    public CommonAlertDialog getAlertDialog(String mProfitMessageTipsValue, String mProfitMessageValue, final boolean isFinishActivity) {
        if (this.alertDialog != null) {
            this.alertDialog = null;
        }
        this.alertDialog = new CommonAlertDialog(this, mProfitMessageTipsValue, mProfitMessageValue, "确定", "");
        this.alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            public void dialogRightListener() {
            }

            @Override
            public void dialogLeftListener() {
                if (isFinishActivity) {
                    TPActivityHelper.closeActivity(HKTradeModifyPasswordActivity.this);
                }
            }
        });
        return this.alertDialog;
    }

    /**
     * The dialog is created on the first call and kept. Later calls with different text leave the
     * existing dialog unchanged. Its left button closes the dialog and then calls quitLogin.
     */
    public void getQuitLoginDialog(String mProfitMessageTipsValue, String mProfitMessageValue) {
        if (this.quitLoginDialog == null) {
            this.quitLoginDialog = new CommonAlertDialog(this, mProfitMessageTipsValue, mProfitMessageValue, "确定", "");
            this.quitLoginDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                public void dialogRightListener() {
                }

                public void dialogLeftListener() {
                    HKTradeModifyPasswordActivity.this.quitLoginDialog.closeDialog();
                    HKTradeModifyPasswordActivity.this.quitLogin();
                }
            });
        }
    }

    /**
     * Passes the trader info under "DealerInfo" with position 0 to the login screen, then
     * finishes, so this screen is removed from the back stack.
     */
    public void quitLogin() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DealerInfo", this.traderInfo);
        bundle.putInt("DealerPos", 0);
        TPActivityHelper.showActivity(this, TradeLoginActivity.class, bundle, 0x66, 0x6e);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MethodMonitor is notified before the base class handles the result; nothing else here
        // acts on it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);

        super.onNewIntent(intent);

    }
}
