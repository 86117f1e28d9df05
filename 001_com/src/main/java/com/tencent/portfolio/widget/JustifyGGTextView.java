package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An announcement text view: its lines, but the last of each paragraph, are stretched to both
 * edges, unless it is set to show as a normal text view (text with inline links).
 */
public class JustifyGGTextView extends AppCompatTextView {

    public JustifyGGTextView(Context context) {
        this(context, null);
    }

    public JustifyGGTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JustifyGGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowAsNormalTextView(false);
    }

    /** true: plain left-aligned lines; false: justified lines. */
    public void setShowAsNormalTextView(boolean showAsNormal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setJustificationMode(showAsNormal ? LineBreaker.JUSTIFICATION_MODE_NONE
                    : LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
