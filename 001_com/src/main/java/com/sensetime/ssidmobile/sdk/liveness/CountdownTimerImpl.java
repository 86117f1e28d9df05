package com.sensetime.ssidmobile.sdk.liveness;

import android.os.CountDownTimer;

/**
 * CountDownTimer whose completion is forwarded to a TimerManager callback.
 */
class CountdownTimerImpl extends CountDownTimer {

    final TimerManager.TimerCallback callback;


    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    CountdownTimerImpl(TimerManager timerManager, long millisInFuture
            , long countDownInterval, TimerManager.TimerCallback callback) {
        // CountDownTimer counts from start(), not from construction, so creating one schedules
        // nothing.
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }


    @Override
    public native void onTick(long millisUntilFinished);

    @Override
    public native void onFinish();
}
