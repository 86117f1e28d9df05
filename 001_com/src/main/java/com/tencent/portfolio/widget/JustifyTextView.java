/*
 * Turns on inter-word justification in the constructor. The justification API exists only from
 * Android 10 (API 29), so on older versions the text stays left-aligned like a plain
 * AppCompatTextView.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose lines, but the last of each paragraph, are stretched to both edges.
 */
public class JustifyTextView extends AppCompatTextView {
    /**
     * The constructors chain to the three-argument one, so every creation path sets justification.
     */
    public JustifyTextView(Context context) {
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
