/*
 * Measures the width ProgressTextView writes into its own layout params for different line lists.
 */
package com.tencent.portfolio.transaction.utils;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video code's progress text sizes itself to its widest line, wherever that line stands.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTextViewTest {

    /**
     * Starts from WRAP_CONTENT params and reads the width back after `setTexts`, so the result is
     * whatever `setTexts` stored. Every call passes the same numeric arguments.
     */
    private static int widthFor(String... lines) {
        ProgressTextView view = new ProgressTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTexts(lines, 10, 20, 1000);
        return view.getLayoutParams().width;
    }

    @Test
    public void widthFitsTheWidestLine() {
        // The widest line sits in the middle of three lines, yet the width must match a list
        // holding that line alone.
        assertEquals(widthFor("1234567890"), widthFor("1", "1234567890", "12345"));
    }
}
