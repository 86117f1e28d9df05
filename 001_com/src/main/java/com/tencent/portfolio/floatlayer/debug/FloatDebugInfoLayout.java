/*
 * Floating debug panel that inflates float_view_main_layout into itself and keeps the text view
 * found there. setDebugInfo replaces that view's text. Every touch event goes to the inherited
 * handleDragTouchEvent, and its result is returned as the consumed flag.
 */
package com.tencent.portfolio.floatlayer.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.floatlayer.FloatLayout;

public class FloatDebugInfoLayout extends FloatLayout
{

    private TextView debugInfoText;

    public FloatDebugInfoLayout(Context context)
    {
        this(context, null);
    }

    public FloatDebugInfoLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.float_view_main_layout, this);
        // findViewById returns null when the inflated layout lacks this id, which is why
        // setDebugInfo checks the field first.
        debugInfoText = findViewById(R.id.float_debug_info_text);
    }

    public void setDebugInfo(String debugInfo)
    {
        if (debugInfoText != null)
        {
            debugInfoText.setText(debugInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return handleDragTouchEvent(event);
    }
}
