/*
 * Lays a calendar view out at 700 by 600 and draws it once. It then sends a down and an up at one
 * point and checks the date the listener reports.
 */
package com.tencent.portfolio.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The month grid of the calendar dialog: every one of its six rows holds days that a tap picks. */
@RunWith(RobolectricTestRunner.class)
public class StockCalendarViewTest {

    @Test
    public void aTapOnTheFifthRowOfAFebruaryThatFillsFourRowsPicksMarchFirst() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StockCalendarView view = new StockCalendarView(activity);
        // Collects each date list the listener gets; the final check reads index 3, which holds
        // the weekday and date string.
        final List<ArrayList<String>> picked = new ArrayList<>();
        view.setOnSelectChangeListener(new StockCalendarView.OnSelectChangeListener() {
            @Override
            public void getDate(ArrayList<String> date) {
                picked.add(date);
            }

            @Override
            public void getCurrDate(String date) {
            }
        });
        // February 2026 begins on a Sunday and has 28 days, so it fills rows 0 to 3 exactly.
        view.setDate(2026, 2, 10);
        // Seven columns over 700 and six rows over 600 make each cell 100 by 100.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 600);
        // The view is drawn once before the tap, as it would be on screen.
        view.draw(new Canvas(Bitmap.createBitmap(700, 600, Bitmap.Config.ARGB_8888)));

        // Column 0 of row 4 (cells are 100 by 100).
        long now = SystemClock.uptimeMillis();
        // The point x 50, y 450 is the middle of column 0 in row 4, the first row past February's
        // four. Its cell holds the next month's first day, a Sunday.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 450, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 450, 0);
        view.onTouchEvent(down);
        view.onTouchEvent(up);
        down.recycle();
        up.recycle();

        // The single tap gives exactly one pick.
        assertEquals(1, picked.size());
        assertEquals("周日,2026-03-01", picked.get(0).get(3));
    }
}
