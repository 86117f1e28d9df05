package com.tencent.portfolio.shdynamic.widget.lottie;

import android.content.Context;
import android.graphics.Canvas;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;

/**
 * Lottie view used as a Hippy component. It tracks started and running itself, so isRunning()
 * reports a started animation that is not paused.
 */
public class HippyLottieView extends LottieAnimationView implements HippyViewBase {
    HippyEngineContext engineContext;
    private boolean autoPlay = false;
    private boolean resumeOnAttach = false;
    private boolean started = false;
    private boolean running = false;


    public HippyLottieView(Context context) {
        super(context);
        // The context must be a HippyInstanceContext, or this cast throws ClassCastException.
        HippyInstanceContext hippyContext = (HippyInstanceContext) context;
        engineContext = hippyContext.getEngineContext();
    }

    public void notifyAnimationFinish(boolean isCancelled) {
        HippyMap params = new HippyMap();
        params.pushBoolean("isCancelled", isCancelled);
        HippyViewEvent event = new HippyViewEvent("onAnimationFinish");
        event.send(this, params);
        // A finish or cancel resets both flags, so a later "play" starts from the beginning and
        // does not just resume.
        started = false;
        running = false;
    }

    public void sendError(String errorMsg) {
        HippyMap params = new HippyMap();
        params.pushString("error", errorMsg);
        HippyViewEvent event = new HippyViewEvent("onError");
        event.send(this, params);
        started = false;
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an autoPlay animation that was stopped by a detach. An explicit cancelAnimation() or pauseAnimation()
        // clears resumeOnAttach, so a user stop is not undone.
        if (autoPlay && resumeOnAttach) {
            resumeOnAttach = false;
            playAnimation();
        }
    }

    // The super call is made from forceDetach when the view is destroyed.
    @Override
    protected void onDetachedFromWindow() {
        // super.onDetachedFromWindow() is skipped here. Recycling or moving the view therefore
        // keeps Lottie's state, and only forceDetach() releases it.
        if (isAnimating()) {
            cancelAnimation();
            resumeOnAttach = true;
        }
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return null;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher nativeGestureDispatcher) {

    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void cancelAnimation(){
        super.cancelAnimation();
        started = false;
        running = false;
        // Clearing resumeOnAttach keeps an explicit stop from being restarted on the next attach.
        resumeOnAttach = false;
    }

    @Override
    public void pauseAnimation(){
        super.pauseAnimation();
        // running marks the paused state here. isRunning() is true only when started and this flag
        // are both set.
        running = true;
        resumeOnAttach = false;
    }

    @Override
    public void resumeAnimation(){
        super.resumeAnimation();
        running = false;
    }

    @Override
    public void playAnimation(){
        // started set with running false means "playing". isRunning() stays false until pauseAnimation() is
        // called.
        super.playAnimation();
        started = true;
        running = false;
    }

    public boolean isRunning() {
        // True only between pauseAnimation() and the next resumeAnimation(), playAnimation() or cancelAnimation(). The "play" command uses it to choose
        // resume over restart.
        return (started == true) && (running == true);
    }

    public void forceDetach() {
        super.onDetachedFromWindow();
    }
}
