/*
 * Arrowless wrap bubble that counts down whole seconds on a Handler and then dismisses its guide.
 * getView starts the ticks only when setCountDown gave a positive value. The final tick reports -1
 * to the listener. cancelTimer stops both pending ticks and a start that has not run yet.
 */
package com.tencent.portfolio.bannerbubble;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

public class TimerWrapNoArrowBubble extends WrapNoArrowBubbleComponent {
    public interface TimerListener {
        void onCountDown(int countDown);
    }
    private TPFunctionGuide guide;

    protected int countDown = -1;
    protected int remainSeconds = -1;
    protected TimerListener timerListener;
    protected boolean cancelled;

    public TimerWrapNoArrowBubble(ViewGroup rootView) {
        super(rootView);
    }

    /**
     * Trace for setCountDown(2): the posted start waits 1000 ms, then remainSeconds goes 2→1 (1000
     * ms wait), 1→0 (300 ms wait), 0→-1, after which the guide is dismissed and onCountDown(-1)
     * runs, about 2.3 s after the start.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            remainSeconds--;
            if (remainSeconds >= 0) {
                if (remainSeconds > 0) {
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    timerHandler.sendEmptyMessageDelayed(0, 300);
                }
            } else {
                if(guide!=null) {
                    guide.dismiss();
                }
                //自动关闭
                if (timerListener != null) {
                    timerListener.onCountDown(remainSeconds);
                }
            }
            return false;
        }
    });

    public void cancelTimer(){
        // The flag is needed because removing messages cannot stop a Runnable already posted to
        // contentView.
        cancelled = true;
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        super.getView(inflater);
        if (countDown > 0){
            // Starting through post defers the first tick until the view runs the Runnable, and
            // the cancelled check there blocks a timer cancelled in between.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if(!cancelled) {
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            });
        }
        return contentView;
    }

    /**
     * Must precede getView for the timer to start, since countDown defaults to -1 and a value of
     * zero or less never schedules a tick.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
        this.remainSeconds = this.countDown;
    }
    public void setGuide(TPFunctionGuide guide) {
        this.guide = guide;
    }
}
