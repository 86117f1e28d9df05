/*
 * Shows a full-screen guide overlay on a given root container, with its content panel placed
 * beside a target view and faded in. Tapping the mask behind it fades the panel out and detaches
 * the overlay. Each constructor runs initView, which inflates the layout and wires the mask click
 * to dismiss. show attaches the overlay, hides the panel, then positions it from the target's
 * on-screen rectangle and tag before fading it in. dismiss runs a fade-out and removes the overlay
 * only when that animation ends.
 */
package com.tencent.portfolio.messagebox.guide;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.messagebox.R;

public class MessageBoxGuideView extends FrameLayout {
    /**
     * The panel that show positions and both show and dismiss animate; set once in initView.
     */
    private View contentView;
    /**
     * Covers the whole overlay, so a tap anywhere outside the panel dismisses it.
     */
    private View maskView;

    public MessageBoxGuideView(Context context) {
        super(context);
        AppMethodBeat.i(27590);
        initView(context);
        AppMethodBeat.o(27590);
    }

    public MessageBoxGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(27591);
        initView(context);
        AppMethodBeat.o(27591);
    }

    public MessageBoxGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(27592);
        initView(context);
        AppMethodBeat.o(27592);
    }

    /**
     * Must complete before show or dismiss is used, since both dereference contentView.
     */
    private void initView(Context context) {
        AppMethodBeat.i(27593);
        inflate(context, R.layout.message_box_guide_layout, this);
        this.maskView = findViewById(R.id.guide_mask_view);
        this.contentView = findViewById(R.id.guide_content);
        this.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(27587);
                MessageBoxGuideView.this.dismiss();
                AppMethodBeat.o(27587);
            }
        });
        AppMethodBeat.o(27593);
    }

    public void show(ViewGroup root, final View targetView) {
        AppMethodBeat.i(27594);
        // Detaching from any earlier parent first lets show be called again, since addView throws
        // for a child that already has a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        root.addView(this, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept invisible until the delayed runnable has set its margins, so it never appears at
        // its unpositioned spot.
        this.contentView.setVisibility(View.INVISIBLE);
        // The target's rectangle and height are read 15 ms later on the panel's message queue
        // rather than during this call.
        this.contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(27588);
                Rect targetViewRect = new Rect();
                targetView.getGlobalVisibleRect(targetViewRect);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) MessageBoxGuideView.this.contentView.getLayoutParams();
                // Align the guide content with the vertical centre of the target view
                params.topMargin = targetViewRect.top + (targetView.getHeight() / 2) + (-JarEnv.dip2pix(30.0f));
                // Example at density 3 with a 72 px status bar: top 400, height 100 gives 400 + 50
                // − 90 = 360, then 360 − 72 = 288.
                params.topMargin -= StatusBarCompat.getStatusBarHeight(MessageBoxGuideView.this.getContext());
                Object objData = targetView.getTag();
                // Defaults to 28dp; a non-empty String tag makes it (length + 32)dp, so tag "12"
                // gives 34dp, while an empty or non-String tag keeps 28dp.
                int rightMargin = JarEnv.dip2pix(28.0f);
                if (objData instanceof String) {
                    String strData = (String) objData;
                    if (strData.length() > 0) {
                        rightMargin = JarEnv.dip2pix(strData.length() + 32);
                    }
                }
                params.rightMargin = rightMargin;
                // The same value is set as marginEnd, so the offset is the same when margins are
                // resolved by layout direction.
                params.setMarginEnd(rightMargin);
                MessageBoxGuideView.this.contentView.setLayoutParams(params);
                Animation fadeInAnim = AnimationUtils.loadAnimation(MessageBoxGuideView.this.getContext(), R.anim.fade_show);
                fadeInAnim.setInterpolator(new DecelerateInterpolator());
                fadeInAnim.setDuration(250L);
                // Made visible just before the fade starts, so the fade-in is what the user sees.
                MessageBoxGuideView.this.contentView.setVisibility(View.VISIBLE);
                MessageBoxGuideView.this.contentView.startAnimation(fadeInAnim);
                AppMethodBeat.o(27588);
            }
        }, 15L);
        AppMethodBeat.o(27594);
    }

    public void dismiss() {
        AppMethodBeat.i(27595);
        // Does nothing when the overlay is not attached.
        if (getParent() instanceof ViewGroup) {
            Animation fadeoutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            fadeoutAnim.setInterpolator(new LinearInterpolator());
            fadeoutAnim.setDuration(250L);
            fadeoutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AppMethodBeat.i(27589);
                    // Checked again because the overlay may have been detached while the 250 ms
                    // fade ran.
                    if (MessageBoxGuideView.this.getParent() instanceof ViewGroup) {
                        ((ViewGroup) MessageBoxGuideView.this.getParent()).removeView(MessageBoxGuideView.this);
                    }
                    // Clears the finished fade from the panel before any later show starts its own
                    // fade.
                    MessageBoxGuideView.this.contentView.clearAnimation();
                    AppMethodBeat.o(27589);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.contentView.startAnimation(fadeoutAnim);
        }
        AppMethodBeat.o(27595);
    }
}
