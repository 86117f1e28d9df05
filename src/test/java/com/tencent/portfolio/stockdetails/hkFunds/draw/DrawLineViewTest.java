package com.tencent.portfolio.stockdetails.hkFunds.draw;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The HK fund line chart: when fewer days arrive than the chosen period, the line still ends at
 * the last day and every drawn day reaches the touch layer once.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawLineViewTest {

    @Test
    public void fewerDaysThanPeriodStillReachTheTouchLayer() {
        // What the app's start sets: contexts, configuration, storage and the skin.
        Application app = BaseAppSetup.attach();
        List<DrawTopLineBottomBarData> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DrawTopLineBottomBarData day = new DrawTopLineBottomBarData();
            day.mDate = "2024-01-0" + (i + 2);
            day.mLineData1 = 10 + i;
            days.add(day);
        }
        final List<DrawPointData> ready = new ArrayList<>();
        DrawLineView view = new DrawLineView(app);
        view.setDrawPolylineFinishListener(ready::add);
        view.setData(days, 5);
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 300);
        view.draw(new Canvas(Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888)));

        assertEquals(1, ready.size());
        assertEquals(3, ready.get(0).polyline1Points.size());
    }
}
