/*
 * A RelativeLayout that counts seconds down on two flip-clock views, one for minutes and one for
 * seconds. A Handler reposts this Runnable every second. setDownCountTime stores the seconds left
 * and shows them. startDownCountTimer clears pending callbacks and posts run, which shows the
 * value, decrements it and reschedules until it drops below zero, then calls the listener's
 * onFinish. stopDownCountTimer cancels pending callbacks and shows zero.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.x2c.X2C;

/**
 * 完善版的倒计时View,可以直接按下面的使用方法去设置下。
 * <p/>
 * DownCountTimerListener       mDownTimerListener = new DownCountTimerListener() {
 *
 * @Override public void onFinish(){
 * }
 * };
 * <p/>
 * CountDownView mDownCountView  = findViewById(R.id.count_down_view);
 * mDownCountView.setDownCountTimerListener(mDownTimerListener);    //  这里首先设置监听,然后
 * mDownCountView.setDownCountTime(15);                             //  设置倒计时的时间
 * mDownCountView.startDownCountTimer();                            //  启动倒计时
 * <p/>
 * 还有一个stopDownCountTimer的方法，用来停止计时器
 * <p/>
 * <p/>
 */
public class CountDownView extends RelativeLayout implements Runnable {

    private FlipClockView minTextView;

    private FlipClockView secTextView;

    private DownCountTimerListener mDownCountTimerListener;

    private Handler        mHandler;

    /**
     * Seconds left, shared by setDownCountTime and run; run counts it down, so a later start
     * resumes from whatever value it reached.
     */
    private long           totalTime = 0;

    public CountDownView(Context context) {
        super(context);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        // The layout must be inflated first, since both flip-clock views are looked up from it.
        X2C.inflate(context, R.layout.count_down_timer_view, this);
        minTextView = (FlipClockView)findViewById(R.id.block_change_minute_text_view);
        secTextView = (FlipClockView)findViewById(R.id.block_change_second_text_view);
        setTime2Text(0);
        mHandler = new Handler();
    }

    /**
     * 停止计时器
     */
    public void stopDownCountTimer() {
        mHandler.removeCallbacksAndMessages(null);
        setTime2Text(0);
    }

    /**
     * 设置监听
     *
     * @param downCountTimerListener 监听
     */
    public void setDownCountTimerListener(DownCountTimerListener downCountTimerListener) {
        mDownCountTimerListener = downCountTimerListener;
    }

    public void setDownCountTime(long totalTime) {
        this.totalTime = totalTime;
        setTime2Text(this.totalTime);
    }

    /**
     * 每秒执行一次的倒计时操作
     */
    @Override
    public void run() {
        // Example: from 2, runs show 2, 1 and 0 a second apart, leaving -1; the fourth run reaches
        // this branch, calls onFinish and posts nothing more.
        if (totalTime < 0) {
            mHandler.removeCallbacksAndMessages(null);
            if (mDownCountTimerListener != null) {
                mDownCountTimerListener.onFinish();
            }
        } else {
            setTime2Text(totalTime);
            totalTime--;
            mHandler.postDelayed(this, 1000);
        }
    }

    /**
     * 启动计时期
     */
    public void startDownCountTimer() {
        // Clearing first keeps a repeated start from running two chains that both decrement
        // totalTime.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(this);
    }

    private void setTime2Text(long totalTime) {
        // Whole hours are dropped from the display: 3725 gives hour 1, remainder 125, minute 2,
        // second 5, shown as 02:05.
        int hour = (int)((long)(totalTime) / (int)(3600));
        totalTime = totalTime - hour * 3600;
        int minute = (int)(totalTime / 60);
        minTextView.setNumber(minute);
        long sec = totalTime - minute * 60;
        secTextView.setNumber((int)sec);
    }

    /**
     * 切换皮肤
     */
    public void changeSkin(){
        minTextView.applyTheme();
        secTextView.applyTheme();
    }

    /**
     * 监听器
     */
    public interface DownCountTimerListener {
        public void onFinish();
    }
}
