/*
 * Hands QuotePrivacyManager a parsed sync status, then opens the grant dialog and clicks its agree
 * button. It then reports the server's answer as failed and checks that getStatus2 is still 0. The
 * manager is a shared singleton, so the status is set before the dialog is built, and the dialog
 * then acts on that state.
 */
package com.tencent.portfolio.settings;

import static org.junit.Assert.assertEquals;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.settings.group.GetGroupGrantSyncStatusRequest;
import com.tencent.portfolio.settings.group.QuotePrivacyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The watchlist grant dialog: when the user agrees but the server does not store the grant, the
 * app keeps showing the grant as not given.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePrivacyDialogActivityTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
    }

    @Test
    public void anAgreeTheServerFailsToStoreLeavesTheGrantOff() {
        // Parses a server answer with code 0, show_grant true and status 0, and passes the result
        // to the manager as a completed request.
        QuotePrivacyManager.getInstance().onGetSyncStatusCompleted(new GetGroupGrantSyncStatusRequest(null)
                .inThreadParseResponseData(0, "{\"code\":0,\"data\":{\"show_grant\":true,\"status\":0}}"));
        QuotePrivacyDialogActivity dialog = Robolectric.buildActivity(QuotePrivacyDialogActivity.class).setup().get();

        dialog.findViewById(R.id.grant_group_permission_right_btn).performClick();
        // The failure callback is called directly with codes -1 and -1, after the click, in the
        // order a failed reply would arrive.
        dialog.onSetSyncStatusFailed(-1, -1);

        // Status 0, the value parsed before the click, means the agree did not switch the grant
        // on.
        assertEquals(0, QuotePrivacyManager.getInstance().getStatus2());
    }
}
