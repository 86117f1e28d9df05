package com.tencent.portfolio.transaction.page;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The older HK trade tab's init view: when the broker list is in and nobody is signed in to the
 * app, the tab is told to show its signed-out state, and no other.
 */
@RunWith(RobolectricTestRunner.class)
public class HKCommonInitViewControllerTest {

    @Test
    public void signedOutTradeListShowsTheTabsSignedOutState() {
        BaseAppSetup.attach();
        // Signed out: the HK trade data drops its session (the saved broker), as at sign-out.
        HKTradeDataUtil.getInstance().onPortfolioLoginStateChanged(1282);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> states = new ArrayList<>();
        HKCommonInitViewController initView = new HKCommonInitViewController(activity);
        initView.setCallback(new HKCommonInitViewController$CommonInitCallback() {
            @Override
            public void onNotLoggedIn() {
                states.add("notLoggedIn");
            }

            @Override
            public void onTraderReady(HKTraderInfo traderInfo) {
                states.add("traderReady");
            }

            @Override
            public void onValidityChecked(boolean manualSwitchTrader) {
                states.add("validityChecked");
            }

            @Override
            public void onUrlReady(boolean reload, String loginUrl) {
                states.add("urlReady");
            }

            @Override
            public void onNoTraderFound() {
                states.add("noTraderFound");
            }
        });

        initView.onGetTradeListComplete();

        assertEquals(1, states.size());
        assertEquals("notLoggedIn", states.get(0));
    }
}
