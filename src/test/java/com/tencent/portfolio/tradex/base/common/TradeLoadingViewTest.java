package com.tencent.portfolio.tradex.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A trade loading view made in code (context only) has its two spinners and can be restarted
 * like one inflated from XML.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoadingViewTest {

    @Test
    public void viewBuiltInCodeSpins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeLoadingView view = new TradeLoadingView(activity);
        view.stopAnimations();
        view.startAnimations();

        assertNotNull(view.findViewById(com.tencent.portfolio.tradex.base.R.id.iv_loading_inner));
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
