package com.tencent.portfolio.operation.level2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.appinit.application.InitMidasPaySdkTask;
import com.tencent.portfolio.appinit.application.InitPortfolioLoginTask;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hkpay.requeststruct.UserRightsInfo;
import com.tencent.portfolio.utils.TPMmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The Level-2 renewal tip the user closed stays closed when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class Level2ExpiredNoticeTest {

    @Test
    public void theTipClosedInAnEarlierRunStaysClosedAfterTheStart() {
        BaseAppSetup.attach();
        // what the earlier run left: the Level-2 rights it cached (the HS period ends in a month)
        // and the tip's close, kept until a week from now (signed out, the key has no token)
        UserRightsInfo rights = new Gson().fromJson("{\"code\":0,\"data\":{\"hs\":{\"ywid\":\"HSLV2\",\"valid\":1,\"is_member\":1,"
                + "\"end\":\"" + LocalDate.now().plusMonths(1) + "\"}}}", UserRightsInfo.class);
        TPFileSysUtil.writeObjectToFile(rights, TPPathUtil.getFullPath("portfolio_pay_user_info.d", TPPathUtil.PATH_TO_ROOT));
        TPMmkvUtil.putLong("LEVEL2_NOTICE_CLICK_TIME", System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000);

        // the start's tasks: the sign-in state, then the Level-2 rights
        new InitPortfolioLoginTask().run();
        new InitMidasPaySdkTask().run();

        assertTrue(HKPayManager.getInstance().getValidPeriodEndTime() > System.currentTimeMillis());
        assertFalse(Level2ExpiredNotice.INSTANCE.checkTime());
    }
}
