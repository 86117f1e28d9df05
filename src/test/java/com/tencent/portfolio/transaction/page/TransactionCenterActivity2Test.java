package com.tencent.portfolio.transaction.page;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The A-share trade centre opened again while no broker is chosen takes the new request.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionCenterActivity2Test {

    @Test
    public void reopenedWithoutChosenBrokerTakesTheRequest() {
        // The contexts and stores the application's start hands to the foundation and skin.
        Application app = RuntimeEnvironment.getApplication();
        JarConfig.sApplicationContext = app;
        PConfigurationCore.initConfig(app);
        MMKV.initialize(app);
        TPUtilsConfig.init(app);
        SkinManager.getInstance().init(app);
        ActivityController<TransactionCenterActivity2> controller =
                Robolectric.buildActivity(TransactionCenterActivity2.class).setup();

        controller.newIntent(new Intent());

        assertFalse(controller.get().isDestroyed());
    }
}
