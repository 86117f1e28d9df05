/*
 * Base click listener that drops clicks arriving within a set interval of the last accepted one.
 * It passes the rest, with the view's id, to an abstract two-argument onClick.
 */
package com.tencent.portfolio.utils;

import android.view.View;

public abstract class AntiDuplicateOnClickListener implements View.OnClickListener {
    /**
     * Starts at 0, so the first click always passes.
     */
    private long mTimeStamp = 0;
    // 是否启用防重复，默认开启
    private boolean mEnableAntiDuplicate = true;
    // 两次点击的间隔需要超过1s
    private long mClickInterval = 1000;

    public AntiDuplicateOnClickListener() { }

    public AntiDuplicateOnClickListener(boolean enable, long duration) {
        mEnableAntiDuplicate = enable;
        mClickInterval = duration;
    }

    public AntiDuplicateOnClickListener(boolean enable) {
        this(enable, 1000);
    }

    public AntiDuplicateOnClickListener(long duration) {
        this(true, duration);
    }

    @Override
    public void onClick(View v) {
        if (mEnableAntiDuplicate) {
            long currentTimeMillis = System.currentTimeMillis();
            // 未超过设置的间隔则不执行点击
            if (currentTimeMillis - mTimeStamp < mClickInterval) {
                // With the 1000 ms default, take clicks at 5000, 5600 and 6000 ms: the second is
                // dropped. Because dropped clicks leave the timestamp alone, the third passes.
                return;
            } else {
                mTimeStamp = currentTimeMillis;
            }
        }
        onClick(v, v != null ? v.getId() : -1);
    }

    public abstract void onClick(View v, int id);
}
