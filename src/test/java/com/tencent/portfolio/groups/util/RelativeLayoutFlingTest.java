/*
 * Sends a down and then a slow move through RelativeLayoutFling and checks the second action the
 * child records. The child's touch listener returns true, so the child consumes the down and keeps
 * receiving the gesture.
 */
package com.tencent.portfolio.groups.util;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A layout that lets only fast vertical moves through to its children. */
@RunWith(RobolectricTestRunner.class)
public class RelativeLayoutFlingTest {

    @Test
    public void aSlowMoveReachesTheChildAsAnUp() {
        RelativeLayoutFling layout = new RelativeLayoutFling(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        View child = new View(RuntimeEnvironment.getApplication());
        final List<Integer> seen = new ArrayList<>();
        child.setOnTouchListener((v, event) -> seen.add(event.getActionMasked()));
        layout.addView(child);
        // Both views span 0 to 100, so touches at (50, 50) fall on the child.
        layout.layout(0, 0, 100, 100);
        child.layout(0, 0, 100, 100);

        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The move comes 100 ms later at the same point, which is zero distance and so zero speed.
        // The child's second recorded action must be an up rather than this move.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, 50, 0));

        assertEquals(MotionEvent.ACTION_UP, (int) seen.get(1));
    }
}
