/*
 * Lays out a risk flow view at 1000 by 400 pixels and draws it once onto a bitmap canvas. It then
 * sends the view a press at x 500, y 280 and checks that the view takes it.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.loader.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskFlowViewTest {

    @Before
    public void setUp() {
        JarEnv.sApplicationContext = RuntimeEnvironment.getApplication();
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** A press in the lower part of the chart grid (grid y 40..300 of 400) is taken by the chart. */
    @Test
    public void pressInLowerChartGridIsTakenByTheChart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiskFlowView view = new RiskFlowView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 400);
        // Drawn once before the press, which is the state a user's touch would meet.
        view.draw(new Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)));
        // y 280 lies inside the grid's 40..300 band, near its lower edge; x 500 is the middle of
        // the width.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 280, 0);
        // onTouchEvent is called directly, skipping dispatch, so only the view's own handling
        // decides the result.
        assertTrue(view.onTouchEvent(down));
    }
}
