package com.tencent.portfolio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The app's seek bar (the K-line MA setting panel's): a plain SeekBar, styled by its layout.
 */
public class TPSeekBar extends SeekBar {

    public TPSeekBar(Context context) {
        super(context);
    }

    public TPSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
