/*
 * A draggable floating overlay that inflates a layout, shows debug text in one of its text views,
 * and passes every touch to the parent class's drag handling.
 */
package com.tencent.portfolio.floatlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class FloatDebugInfoLayout extends FloatLayout {

    private TextView debugInfoText;

    public FloatDebugInfoLayout(Context context) {
        this(context, null);
    }

    public FloatDebugInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.float_view_main_layout, this);
        debugInfoText = findViewById(R.id.float_debug_info_text);
    }

    /**
     * Does nothing if the inflated layout has no view with that id, because the lookup in the
     * constructor then leaves the field null.
     */
    public void setDebugInfo(String info) {
        if (debugInfoText != null) {
            debugInfoText.setText(info);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleDragTouchEvent(event);
    }
}
