/*
 * Floating ball view with a circular progress ring and a Lottie animation, which callers drive
 * through updateProgress, setPlaying and reset. Touches go to the inherited drag handling. On
 * release, a click hides the float session and jumps to the stored page route, while a drag snaps
 * the window to the left or right screen edge. It joins SkinManager at construction to recolour
 * the ring, and onDestory must run to leave it.
 */
package com.tencent.portfolio.floatlayer.audio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.R;
import com.tencent.portfolio.audioplayer.simple.SimpleAudioFloatSession;
import com.tencent.portfolio.floatlayer.FloatLayout;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CircleProgressView;

public class FloatSimpleAudioLayout extends FloatLayout implements ISkinUpdate {

    private CircleProgressView progressView;
    private LottieAnimationView lottieView;
    /**
     * Scheme handed to the router on click; never null, and empty means a click only hides the
     * float.
     */
    private String pageRoute = "";

    public FloatSimpleAudioLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(
                R.layout.float_view_simple_audio_ball, this);
        progressView = findViewById(R.id.simple_audio_float_progress);
        lottieView = findViewById(R.id.simple_audio_float_lottie);
        // Applied once here so the ring has skin colours before any theme change arrives; the
        // views must already be looked up.
        onThemeUpdate();
        SkinManager.getInstance().addUpdateListener(this);
    }

    public void setPageRoute(String route) {
        this.pageRoute = route == null ? "" : route;
    }

    public void updateProgress(int current, int max) {
        if (progressView == null) {
            return;
        }
        // A non-positive max keeps the previous maximum and negative progress is clamped, so
        // updateProgress(-5, 0) only resets the ring to 0.
        if (max > 0) {
            progressView.setMaxNum(max);
        }
        progressView.setProgressNum(Math.max(0, current));
    }

    public void setPlaying(boolean playing) {
        if (lottieView == null) {
            return;
        }
        if (playing) {
            // Checking isAnimating first keeps repeated calls from restarting a running animation
            // or pausing an idle one.
            if (!lottieView.isAnimating()) {
                lottieView.playAnimation();
            }
        } else {
            if (lottieView.isAnimating()) {
                lottieView.pauseAnimation();
            }
        }
    }

    public void reset() {
        if (progressView != null) {
            progressView.setProgressNum(0f);
        }
        setPlaying(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume = handleDragTouchEvent(ev);

        // At ACTION_UP the inherited isClick flag picks between click handling, which consumes the
        // event, and snapping after a drag.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isClick) {
                handleClick();
                return true;
            }
            snapToEdge();
        }

        return consume;
    }

    private void snapToEdge() {
        if (mWmParams == null || mWindowManager == null) {
            return;
        }
        // Positions left of dip2pix(30) snap to dip2pix(15); all others snap to the screen width
        // minus dip2pix(57).
        if (mWmParams.x < JarEnv.dip2pix(30)) {
            mWmParams.x = JarEnv.dip2pix(15);
        } else {
            // For orientation values 0 and 8, the larger of sScreenWidth and sScreenHeight serves
            // as the width.
            if (OrientationManager.getInstance().getOrientation() == 0
                    || OrientationManager.getInstance().getOrientation() == 8) {
                mWmParams.x = (int) (Math.max(JarEnv.sScreenWidth, JarEnv.sScreenHeight)
                        - JarEnv.dip2pix(57));
            } else {
                mWmParams.x = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(57));
            }
        }
        // Changing mWmParams has no visible effect until the window manager lays the view out
        // again.
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    private void handleClick() {
        // The float is hidden first, so it disappears even when the route is empty, no top
        // activity exists or the jump throws.
        SimpleAudioFloatSession.getInstance().hideFloat();
        if (TextUtils.isEmpty(pageRoute)) {
            Log.i("FloatSimpleAudio", "pageRoute empty, skip jump");
            return;
        }
        try {
            final Activity activity = TPActivityUtil.getSingleton().getTopActivity();
            if (activity != null) {
                RouterFactory.getInstance().jumpToScheme(activity, pageRoute);
            }
        } catch (Exception e) {
            Log.e("FloatSimpleAudio", "jump fail", e);
        }
    }

    @Override
    public void onThemeUpdate() {
        if (progressView == null) {
            return;
        }
        progressView.setBgColor(SkinResourcesUtils.getColor(R.color.news_audio_float_panel_background_color));
        progressView.setStockColor(SkinResourcesUtils.getColor(R.color.news_audio_float_panel_border_color));
        progressView.setProgressColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
    }

    @Override
    public void onDestory() {
        // Unregistering stops SkinManager from holding and recolouring a destroyed view.
        SkinManager.getInstance().removeUpdateListener(this);
        if (lottieView != null) {
            lottieView.pauseAnimation();
        }
        super.onDestory();
    }
}
