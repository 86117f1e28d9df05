/*
 * Guards entry to TradeHKPageActivity. The trade_url extra is reduced to a domain code; if the
 * user is logged out, login is launched and onPortfolioLoginStateChanged waits for state 1281
 * before continuing. A stored authorization for that code opens the page directly; otherwise a
 * dialog asks. Agreeing records authorization and forwards a copy of the launching intent;
 * disagreeing or dismissing quits after 100 ms.
 */
package com.tencent.portfolio.tradehk.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.tradehk.auth.HKVisitAuthDialog;
import com.tencent.portfolio.tradehk.helper.TradeHKHelper;
import com.tencent.portfolio.tradex.util.TradeURL;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class TradeHKAuthActivity extends TPBaseActivity implements PortfolioLoginStateListener {

    private String tradeUrl = "";
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        tradeUrl = TradeURL.getDomainCode(intent.getStringExtra("trade_url"));

        LoginComponent lci = MDMG.getComponent(LoginComponent.class);
        if (lci.isLoggedIn()) {
            checkAuthState();
        } else {
            lci.addLoginStateListener(this);
            lci.launchLogin(TPActivityUtil.getSingleton().getTopActivity(), 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate when login had to be launched.
        MDMG.getComponent(LoginComponent.class).removeLoginStateListener(this);
    }

    private void checkAuthState() {
        if (TradeHKHelper.getAuthSwitchDefault(tradeUrl)) {
            enterTradePage();
        } else {
            showAuthDialog();
        }
    }

    private void showAuthDialog() {
        HKVisitAuthDialog dialog = new HKVisitAuthDialog(this);
        dialog.setBroker(tradeUrl);
        dialog.setOnVisitAuthListener(new HKVisitAuthDialog.OnVisitAuthListener() {
            @Override
            public void onAgree() {
                enterTradePage();
            }

            @Override
            public void onDisagree() {
                quitSilently();
            }
        });
        // Dismissal also quits, so closing the dialog without choosing ends the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                quitSilently();
            }
        });
        dialog.show();
    }

    private void enterTradePage() {
        // 记录用户已授权
        TradeHKHelper.getAuthSwitch(tradeUrl, true);

        // Copies the launching intent so every extra, including trade_url, reaches
        // TradeHKPageActivity.
        Intent realIntent = new Intent(this.intent);
        realIntent.setClass(this, TradeHKPageActivity.class);

        startActivity(realIntent);
        TPActivityHelper.delaySilentQuitActivity(this, 100);
    }

    private void quitSilently() {
        // 取消页面
        TPActivityHelper.delaySilentQuitActivity(this, 100);
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation for every finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        switch (loginState){
            // Only 1281 continues to the authorization check; any other login state closes the
            // activity.
            case 1281:
                checkAuthState();
                break;
            default:
                TPActivityHelper.closeActivity(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this,requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this,intent);
        super.onNewIntent(intent);

    }
}
