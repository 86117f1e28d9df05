/*
 * Turns a 0..100 seek bar into a three-position switch. When the user lets go, the progress is
 * rounded to 0, 50 or 100 and the matching SeekTouchListener method is called. The setProgressTo
 * methods move the thumb from code without calling the listener, because the listener is only
 * called from onStopTrackingTouch.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar with three stops (start, middle, end): on release it snaps to the nearest stop and
 * tells the listener which one.
 */
public class ThirdSwitchSeekBar extends SeekBar {
    /**
     * The range is fixed at 0..MAX, and the snapping bands below are quarters of it.
     */
    private static final int MAX = 100;

    public interface SeekTouchListener {
        void touchTop(SeekBar seekBar);

        void touchMiddle(SeekBar seekBar);

        void touchEnd(SeekBar seekBar);
    }

    private SeekTouchListener mSeekTouchListener;

    public ThirdSwitchSeekBar(Context context) {
        this(context, null);
    }

    public ThirdSwitchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public ThirdSwitchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(MAX);
        // The bar installs its own change listener. A later setOnSeekBarChangeListener call would
        // replace it, and the snapping with it.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The bands are: 0–24 snaps to the start, 25–74 to the middle, 75–100 to the end.
                // For example, a release at 60 snaps to 50 and calls touchMiddle.
                if (progress < MAX / 4) {
                    // The bar snaps before the listener runs, so the listener sees the final
                    // progress.
                    setProgressToStart();
                    if (mSeekTouchListener != null) {
                        mSeekTouchListener.touchTop(seekBar);
                    }
                } else if (progress < MAX * 3 / 4) {
                    setProgressToMid();
                    if (mSeekTouchListener != null) {
                        mSeekTouchListener.touchMiddle(seekBar);
                    }
                } else {
                    setProgressToEnd();
                    if (mSeekTouchListener != null) {
                        mSeekTouchListener.touchEnd(seekBar);
                    }
                }
            }
        });
    }

    /** The name is the callers'. */
    public void setSeekTouchListenr(SeekTouchListener listener) {
        mSeekTouchListener = listener;
    }

    public void setProgressToStart() {
        setProgress(0);
    }

    public void setProgressToMid() {
        setProgress(MAX / 2);
    }

    public void setProgressToEnd() {
        setProgress(MAX);
    }
}
