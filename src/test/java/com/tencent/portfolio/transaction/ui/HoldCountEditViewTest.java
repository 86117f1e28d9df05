package com.tencent.portfolio.transaction.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order-count box: a tap on the first digit puts the caret there, wherever the box sits in
 * its parent, so the next digit goes in at that place.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldCountEditViewTest {

    @Test
    public void tapOnFirstDigitOfBoxRightOfParentEdgePutsCaretThere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HoldCountEditView view = new HoldCountEditView(activity);
        // The box sits 100 px right of its parent's left edge, as beside the count label.
        view.layout(100, 0, 400, 60);
        view.input_value("1");
        view.input_value("2");
        view.input_value("3");

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 30, 0);
        view.onTouchEvent(down);
        down.recycle();
        view.input_value("9");

        assertEquals("9123", view.edit_value());
        view.onDestroy();
    }
}
