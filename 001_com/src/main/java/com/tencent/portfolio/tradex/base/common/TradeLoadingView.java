/*
 * Shows a two-part loading indicator. The view inflates the tradex_loading layout into itself and
 * at once starts an endless Y-axis flip on the inner image and a flat spin on the outer image. A
 * boolean flag ties startAnimations and stopAnimations together: starts are ignored until a stop
 * clears the flag, a stop hides the view, and the next start shows it again.
 */
package com.tencent.portfolio.tradex.base.common;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.portfolio.tradex.base.R;

public class TradeLoadingView extends RelativeLayout {
    private Context context;
    /**
     * Camera for flip
     */
    private Camera camera;
    private ImageView innerIv;
    /**
     * roller
     */
    private ImageView outerIv;
    /**
     * rotation_animation
     */
    private Animation mInnerAnimation;
    private Animation mOuterAnimation;
    /**
     * True between a start and the next stop, so a second pair of animations is never built while
     * one pair is running.
     */
    private boolean initialized;

    public TradeLoadingView(Context context) {
        this(context, null);
    }

    /**
     * This constructor creates the camera and inflates the layout, so animations start as
     * soon as the view is inflated from XML.
     */
    public TradeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        camera = new Camera();
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.tradex_loading, this);
        // rotation_animation
        startAnimations();
    }

    public void startAnimations() {
        // Repeated calls while running return here, so the running animations are not restarted.
        if (initialized) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        initialized = true;
        // The images are looked up here rather than in the constructor, so the layout must already
        // be inflated into this view.
        innerIv = (ImageView) findViewById(R.id.iv_loading_inner);
        outerIv = (ImageView) findViewById(R.id.iv_loading_outer);

        // Set inner animation
        mInnerAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                final Matrix matrix = t.getMatrix();
                // save and restore leave the shared camera unrotated after each frame, so each
                // frame's angle is absolute rather than added to the last one.
                camera.save();
                camera.rotateY((float) (360 * interpolatedTime));
                camera.getMatrix(matrix);
                camera.restore();
                // The camera rotates about the origin, so shifting by half the measured size
                // before the rotation and back after it turns the image about its center; an 80 by
                // 80 image moves by -40,-40 and then +40,+40.
                matrix.preTranslate(-innerIv.getMeasuredWidth() >> 1, -innerIv.getMeasuredHeight() >> 1);
                matrix.postTranslate(innerIv.getMeasuredWidth() >> 1, innerIv.getMeasuredHeight() >> 1);
            }
        };
        mInnerAnimation.setInterpolator(new LinearInterpolator());
        mInnerAnimation.setDuration(2000);
        mInnerAnimation.setRepeatCount(Animation.INFINITE);
        innerIv.startAnimation(mInnerAnimation);

        mOuterAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mOuterAnimation.setInterpolator(new LinearInterpolator());
        // Half the inner duration, so the outer ring makes two turns for each inner flip.
        mOuterAnimation.setDuration(1000);
        mOuterAnimation.setRepeatCount(Animation.INFINITE);
        outerIv.startAnimation(mOuterAnimation);
    }

    public void stopAnimations() {
        if (null != innerIv) {
            innerIv.clearAnimation();
        }
        if (null != outerIv) {
            outerIv.clearAnimation();
        }
        // Clearing the flag lets the next startAnimations rebuild both animations and make the
        // view visible again.
        initialized = false;
        setVisibility(GONE);
    }
}
