/*
 * Fully sets up TransactionCenterActivity2, delivers an empty Intent through newIntent, and checks
 * that the activity is still alive afterwards.
 */
package com.tencent.portfolio.transaction.page;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The A-share trade centre opened again while no broker is chosen takes the new request.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionCenterActivity2Test {

    @Test
    public void reopenedWithoutChosenBrokerTakesTheRequest() {
        BaseAppSetup.attach();
        ActivityController<TransactionCenterActivity2> controller =
                Robolectric.buildActivity(TransactionCenterActivity2.class).setup();

        // The empty Intent names no broker, and setup() also started the activity without extras,
        // so no broker is chosen at either point.
        controller.newIntent(new Intent());

        assertFalse(controller.get().isDestroyed());
    }
}
