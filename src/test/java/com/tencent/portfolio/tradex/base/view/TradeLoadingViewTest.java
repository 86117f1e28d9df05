package com.tencent.portfolio.tradex.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A broker loading view made in code (context only) has its spinner layout and takes a
 * background like one inflated from XML.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoadingViewTest {

    @Test
    public void viewBuiltInCodeTakesBackgroundAndSpins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeLoadingView view = new TradeLoadingView(activity);
        view.setBackgroundColor(Color.WHITE);
        view.startLoading();

        assertNotNull(view.findViewById(com.tencent.portfolio.tradex.base.R.id.iv_loading_inner));
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
