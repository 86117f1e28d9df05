/*
 * Shows three icon-font dots in a row and, while running, highlights one at a time in a repeating
 * cycle. A Runnable on a main-looper Handler sets one dot to full alpha and the other two to half.
 * It then advances the step and posts itself again 600 ms later. startShimmer clears any pending
 * post before scheduling, stopShimmer removes the post and dims all dots, and refreshColor
 * re-reads the skin color.
 */
package com.tencent.portfolio.lockscreen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;

/**
 * 闪烁的View
 */
public class LockScreenShimmerView extends LinearLayout {

    private IconfontTextView dotFirst;
    private IconfontTextView dotSecond;
    private IconfontTextView dotThird;

    private Context context;


    private int shimmerColor;

    /**
     * Index of the next dot to highlight; the modulo keeps it at 0, 1 or 2. stopShimmer does not
     * reset it, so a restart continues from the next dot in the cycle.
     */
    private int shimmerStep = 0;
    /**
     * Uses the main looper so each posted step runs on the UI thread, where the dots' alpha can be
     * changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable shimmerRunnable = new Runnable() {
        @Override
        public void run() {
            switch (shimmerStep) {
                case 0:
                    dotFirst.setAlpha(1);
                    dotSecond.setAlpha(0.5f);
                    dotThird.setAlpha(0.5f);
                    break;

                case 1:
                    dotFirst.setAlpha(0.5f);
                    dotSecond.setAlpha(1f);
                    dotThird.setAlpha(0.5f);
                    break;

                case 2:
                    dotFirst.setAlpha(0.5f);
                    dotSecond.setAlpha(0.5f);
                    dotThird.setAlpha(1);
                    break;

                default:
                    break;
            }

            // Wraps the step back to 0, for example 2 + 1 = 3, and 3 % 3 = 0, so the highlight
            // returns to the first dot.
            shimmerStep = (shimmerStep + 1) % 3;
            // Posts itself again, so the cycle keeps running until stopShimmer's removeCallbacks
            // cancels the pending post.
            handler.postDelayed(this, 600);
        }
    };


    public LockScreenShimmerView(Context context) {
        this(context, null);
    }

    public LockScreenShimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScreenShimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        shimmerColor = SkinResourcesUtils.a(R.color.lockscreen_shimmier_color);

        dotFirst = new IconfontTextView(context);
        dotSecond = new IconfontTextView(context);
        dotThird = new IconfontTextView(context);

        dotFirst.setText(R.string.indicator);
        dotSecond.setText(R.string.indicator);
        dotThird.setText(R.string.indicator);

        dotFirst.setTextColor(shimmerColor);
        dotSecond.setTextColor(shimmerColor);
        dotThird.setTextColor(shimmerColor);

        dotFirst.setAlpha(0.5f);
        dotSecond.setAlpha(0.5f);
        dotThird.setAlpha(0.5f);

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A -2dp end margin on the first two dots pulls the three closer together. The third dot
        // is added with default params and no margin.
        params.setMarginEnd(JarEnv.dip2px(context, -2f));

        addView(dotFirst, params);
        addView(dotSecond, params);
        addView(dotThird);
    }

    public void startShimmer() {
        // Stopping first removes any pending post, so two start calls never run two cycles at
        // once. The first highlight appears 600 ms after start.
        stopShimmer();
        handler.postDelayed(shimmerRunnable, 600);
    }


    public void stopShimmer() {
        handler.removeCallbacks(shimmerRunnable);
        // Dimming after removal leaves all three dots at half alpha, whichever step was showing.
        resetAlpha();
    }


    private void resetAlpha() {
        dotFirst.setAlpha(0.5f);
        dotSecond.setAlpha(0.5f);
        dotThird.setAlpha(0.5f);
    }


    /**
     * Recolors the dots in place; the alpha pattern and any running cycle are left untouched.
     */
    public void refreshColor() {
        shimmerColor = SkinResourcesUtils.a(R.color.lockscreen_shimmier_color);

        dotFirst.setTextColor(shimmerColor);
        dotSecond.setTextColor(shimmerColor);
        dotThird.setTextColor(shimmerColor);
    }

}
