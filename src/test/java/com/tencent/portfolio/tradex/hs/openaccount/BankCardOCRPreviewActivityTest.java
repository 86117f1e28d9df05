/*
 * Launches the bank card OCR preview with a reply that has a success code and an empty message but
 * no card section. It runs only onCreate and checks that the screen has begun finishing.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An OCR reply without its card section closes the preview screen instead of crashing it.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardOCRPreviewActivityTest {

    @Test
    public void replyWithoutCardInfoClosesScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardOCRPreviewActivity.class);
        intent.putExtra("extra_orc", "{\"retcode\":\"0\",\"retmsg\":\"\"}");
        // Only create is run, so the screen must give up during creation, before start or resume.
        ActivityController<BankCardOCRPreviewActivity> controller =
                Robolectric.buildActivity(BankCardOCRPreviewActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
    }
}
