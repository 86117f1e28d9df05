/*
 * Lays out a text view holding plain text with its local link movement method, then checks that a
 * tap on it is not consumed.
 */
package com.tencent.portfolio.widget;

import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uses a 400x100 layout so the tap at (10, 10) falls on the text.
 */
@RunWith(RobolectricTestRunner.class)
public class TextViewFixTouchConsumeTest {

    @Test
    public void tapOnPlainTextIsLeftToTheRow() {
        TextViewFixTouchConsume view = new TextViewFixTouchConsume(RuntimeEnvironment.getApplication());
        view.setText("a message without links");
        // Installs the link movement method, so touches go through its link lookup even though the
        // text has no links.
        view.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);

        // Returning false leaves the touch to the parent row.
        assertFalse(view.onTouchEvent(down));
    }
}
