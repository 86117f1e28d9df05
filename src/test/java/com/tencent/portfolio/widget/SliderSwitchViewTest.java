/*
 * Lays a SliderSwitchView out at 200x50 and feeds it synthetic touches, with one drawn frame
 * between the move and the release. The test then checks what the callback reported.
 */
package com.tencent.portfolio.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The switch reports what the user leaves it at, whatever frames are drawn in between. */
@RunWith(RobolectricTestRunner.class)
public class SliderSwitchViewTest {

    private SliderSwitchView view;
    /**
     * Holds each value the callback reports, in order.
     */
    private final List<Boolean> reported = new ArrayList<>();

    /**
     * Measuring and laying out at 200x50 gives the touch x positions a fixed frame.
     */
    @Before
    public void setUp() {
        view = new SliderSwitchView(RuntimeEnvironment.getApplication(), null);
        view.setListener(new SliderSwitchView.SliderSwitcherCallback() {
            @Override
            public void onSliderSwitcherChanged(String tag, boolean isChecked) {
                reported.add(isChecked);
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 50);
    }

    /**
     * The drag starts at the left edge (x=1) and ends at 150, inside the right half of the 200 px
     * width. The frame drawn before release must not add or change a report, so exactly one `true`
     * is expected.
     */
    @Test
    public void dragToTheOtherHalfReportsTheNewState() {
        touch(MotionEvent.ACTION_DOWN, 1);
        touch(MotionEvent.ACTION_MOVE, 150);
        drawFrame();
        touch(MotionEvent.ACTION_UP, 150);

        assertEquals(1, reported.size());
        assertEquals(true, reported.get(0));
    }

    /**
     * Keeps y at 10, inside the 50 px height. The event is recycled after dispatch.
     */
    private void touch(int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Draws onto an off-screen bitmap of the view's size so the view's drawing code runs between
     * the move and the release.
     */
    private void drawFrame() {
        view.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
    }
}
