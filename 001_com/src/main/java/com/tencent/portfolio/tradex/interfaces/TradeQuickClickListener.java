/*
 * Debounces clicks: a click goes to onSingleClick only if more than the interval (1000 ms by
 * default) has passed since the last accepted click; other clicks go to onFastClick.
 */
package com.tencent.portfolio.tradex.interfaces;

import android.view.View;

/**
 * 防抖动点击处理：时间间隔内的快速点击忽略掉
 */
public abstract class TradeQuickClickListener implements View.OnClickListener {
    private long mLastClickTime;
    private long timeInterval = 1000L;

    public TradeQuickClickListener() {
    }

    public TradeQuickClickListener(long interval) {
        this.timeInterval = interval;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Fast clicks leave mLastClickTime unchanged. With 1000 ms, clicks at t, t+600 and t+1200
        // give single, fast, single, and a gap of exactly 1000 ms counts as fast.
        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick();
            mLastClickTime = nowTime;
        } else {
            onFastClick();
        }
    }

    /**
     * 单击事件
     */
    protected abstract void onSingleClick();

    /**
     * 快速点击
     */
    protected void onFastClick() {

    }
}
