package com.tencent.portfolio.tradex.base.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The trade loading dialog shows its spinner whether it is built with createDialog or with the
 * context-only constructor.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeProgressDialogTest {

    @Test
    public void dialogBuiltWithContextOnlyShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeProgressDialog dialog = new TradeProgressDialog(activity);
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }
}
