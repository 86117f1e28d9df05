/*
 * Adds a countdown to the no-arrow bubble. setTimer stores the total seconds, the hide-after
 * threshold and whether the timer text shows. getView, after building the base view, starts
 * one-second ticks through a runnable posted on the timer view. Each tick decrements the count.
 * Once the elapsed seconds reach the threshold, the background, text and close button turn
 * invisible, leaving a circular timer. When the count drops below zero, the guide is dismissed and
 * TimerListener gets the remaining value. cancelTimer stops the ticks.
 */
package com.tencent.portfolio.bannerbubble;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

/**
 * 无气泡，简单背景的bubble,多了计时器的功能
 */

public class TimerNoArrowBubbleComponent extends NoArrowBubbleComponent {


    /**
     * −1 means no timer was set. getView starts counting only when totalSeconds is greater than 0.
     */
    protected int totalSeconds = -1;
    protected int remainingSeconds = -1;
    protected int hideAfterSeconds = -1;


    protected TextView timerText;

    protected boolean timerVisible;
    /**
     * Checked by the posted runnable. A cancelTimer call before that runnable runs keeps the first
     * tick from ever being scheduled.
     */
    protected boolean cancelled;

    protected TimerListener timerListener;

    private TPFunctionGuide guide;

    @Override
    public View getView(LayoutInflater inflater) {
        super.getView(inflater);
        timerText = (TextView)rootView.findViewById(R.id.close_timer);
        if (totalSeconds > 0){
            if (timerVisible) {
                timerText.setVisibility(View.VISIBLE);
            }
            // The text is set even when the timer is not made visible, and the countdown runs
            // either way.
            timerText.setText(remainingSeconds+"s");
            // The posted runnable runs once the view is attached, and it schedules the first tick
            // 1 s later.
            timerText.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        timerText.setText(remainingSeconds + "s");
                        tickHandler.sendEmptyMessageDelayed(0,1000);
                    }
                }
            });
        }
        return rootView;
    }

    public void cancelTimer(){
        cancelled = true;
        tickHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The Handler is built without an explicit Looper, so it binds to the constructing thread's
     * looper.
     */
    private Handler tickHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Worked example with total 5 and hide-after 2: ticks show 4, then 3 (2 s elapsed, so
            // the banner parts hide), then 2, 1 and 0. 300 ms later the count reaches −1, the
            // guide is dismissed and onTimeout(−1) is called.
            remainingSeconds--;
            if (remainingSeconds >= 0) {
                // Checking that bgImage is still visible makes this switch happen only once. The
                // remainingSeconds > 0 check keeps it from happening on the tick that shows 0s.
                if (remainingSeconds > 0 && totalSeconds - remainingSeconds >= hideAfterSeconds && bgImage.getVisibility() == View.VISIBLE){
                    bgImage.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                    closeButton.setVisibility(View.INVISIBLE);
                    timerText.setBackground(SkinResourcesUtils.getDrawable(R.drawable.circle_true_color_bg_blue));
                    timerText.setTextColor(SkinResourcesUtils.getColor(R.color.com_white_txt_color));
                }

                timerText.setText(remainingSeconds+"s");
            }else {
                if (guide != null){
                    guide.dismiss();
                }
                if (timerListener != null){
                    timerListener.onTimeout(remainingSeconds);
                }
                // Nothing is rescheduled here, so the ticking ends after the timeout.
                return false;
            }
            if (remainingSeconds > 0) {
                tickHandler.sendEmptyMessageDelayed(0, 1000);
            }else {
                // "0s" stays on screen for 300 ms before the timeout tick.
                tickHandler.sendEmptyMessageDelayed(0, 300);
            }
            return false;
        }
    });


    public void setTimer(int totalDurationInSecond,int hideAfterSecond,boolean hasVisibleTimer){
        totalSeconds = totalDurationInSecond;
        remainingSeconds = totalDurationInSecond;
        hideAfterSeconds = hideAfterSecond;
        timerVisible = hasVisibleTimer;
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    /**
     * If no guide is set, the timeout only calls the listener and does not dismiss anything.
     */
    public void setGuide(TPFunctionGuide guide) {
        this.guide = guide;
    }

    public interface TimerListener{
        void onTimeout(int remaining);
    }
}
