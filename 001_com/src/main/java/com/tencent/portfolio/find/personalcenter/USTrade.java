/*
 * Defines the US-stock trading entry, shown only while the dynamic config has both the trade tab
 * and US trading switched on. Its badge lasts until the trade_us tip is marked shown, which
 * happens only when a logged-in user opens the entry.
 */
package com.tencent.portfolio.find.personalcenter;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.find.FindNewTipsUtils;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.webview.CustomBrowserActivity;

public class USTrade extends ActivityItemObject{

    public USTrade(){

    }

    @Override
    public boolean isAvailable() {
        // A null dynamicData hides the entry; the flags are read only after that check.
        boolean showUSTrade = RemoteControlAgentCenter.getInstance().dynamicData!= null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen&& RemoteControlAgentCenter.getInstance().dynamicData.us_tradeOpen;
        return showUSTrade;
    }

    @Override
    public int fetchIconResId() {
        return R.drawable.pc_us_trade;
    }

    @Override
    public String fetchTitle() {
        return "美股交易";
    }

    @Override
    public String fetchDescription() {
        return "";
    }

    @Override
    public boolean shouldShowBadge() {
        return !FindNewTipsUtils.getInstance().isTipShown("trade_us");
    }

    @Override
    public void open(Activity activity) {
        PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // A login component that is present but logged out starts login instead: nothing is
        // reported, no page opens and the badge stays. A null component falls through to the
        // trading page.
        if (loginComponent != null && !loginComponent.isLogin() ) {
            loginComponent.doLoginAction(activity,  1);
        }else{
            CBossReporter.reportTickInfo(
                    "exchange_of_sh_and_sz");

            // The browser is told this is the US trading page through us_trade set to true, with
            // an empty title and refresh_shown set to false.
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putBoolean("us_trade", true);
            bundle.putBoolean("refresh_shown", false);
            String transactionUrl = "https://stocks.example/trade/us";
            bundle.putString("url", transactionUrl);
            TPActivityHelper.showActivity(activity,
                    CustomBrowserActivity.class, bundle, 102, 110);
            // Marking the tip after launching hides the badge on the next bind, since the adapter
            // asks shouldShowBadge() each time.
            FindNewTipsUtils.getInstance().markTipShown("trade_us");
        }
    }
}
