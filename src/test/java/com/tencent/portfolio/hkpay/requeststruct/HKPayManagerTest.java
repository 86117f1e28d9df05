package com.tencent.portfolio.hkpay.requeststruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.HKLever2ActivityInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HK Level-2 tip on a HK stock's page while the remote config runs an HK activity. */
@RunWith(RobolectricTestRunner.class)
public class HKPayManagerTest {

    @After
    public void tearDown() {
        RemoteControlAgentCenter.getInstance().dynamicData.mHKLever2ActivityInfo = null;
    }

    @Test
    public void theTipOfARemoteSixMonthActivityWithoutAnActivityMessageShowsTheBuyMessage() {
        BaseAppSetup.attach();
        // the cached rights: HK Level-2 with a buy message, the server sent no activity message
        UserRightsInfo rights = new Gson().fromJson("{\"code\":0,\"data\":{\"hk\":{\"ywid\":\"HKLV2\",\"valid\":0,"
                + "\"buy_message\":{\"message\":\"开通港股Level-2\",\"button_message\":\"去开通\",\"type\":0}}}}", UserRightsInfo.class);
        TPFileSysUtil.writeObjectToFile(rights, TPPathUtil.getFullPath("portfolio_pay_user_info.d", TPPathUtil.PATH_TO_ROOT));
        HKPayManager.getInstance().reloadUserRights();
        // the remote config opens a six-month HK Level-2 activity
        HKLever2ActivityInfo activity = new HKLever2ActivityInfo();
        activity.mIsOpen = true;
        activity.mActivityTitle = "港股Level-2 半年活动";
        activity.mType = 6;
        RemoteControlAgentCenter.getInstance().dynamicData.mHKLever2ActivityInfo = activity;

        // what the HK stock page's tip row reads (GraphChildrenProviderHk.loadHkPayInfo)
        assertTrue(HKPayManager.getInstance().hasHkMessage());
        String[] tip = HKPayManager.getInstance().getHkPayMessage();
        assertEquals("开通港股Level-2", tip[0]);
        assertEquals("去开通", tip[1]);
    }
}
