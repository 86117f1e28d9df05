/*
 * A loading view that inflates an init layout into itself and starts two endless animations at
 * once. The inner image flips about its vertical axis in 3D once every 2 seconds, and the outer
 * image rotates in plane about its centre once per second. Both run from construction until
 * stopAnimations or onDestroy clears them.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.tencent.portfolio.tradex.hs.R;

/**
 * 初始化中
 */
public class CommonInitView extends TransactionBaseView {
    private Context context;

    private ImageView innerLoadingView;
    private ImageView outerLoadingView;


    /**
     * A graphics camera used for the 3D flip, not a device camera; initView creates it before
     * startAnimations uses it.
     */
    private Camera camera;

    public CommonInitView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommonInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommonInitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null context nothing is inflated and the image fields stay null; the null checks
        // in stopAnimations and onDestroy cover that case.
        if(context==null){
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.tradex_init_layout, this);
        camera = new Camera();
        innerLoadingView = (ImageView) view.findViewById(R.id.iv_loading_inner);
        outerLoadingView = (ImageView) view.findViewById(R.id.iv_loading_outer);
        startAnimations();
    }

    /**
     * A repeat call starts new animations that replace the ones already running on both images.
     */
    public void startAnimations() {
        Animation rotateHalfAnim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                final Matrix matrix = t.getMatrix();
                // Saving and restoring the camera stops rotation from piling up between frames, so
                // each frame's angle is absolute: at interpolatedTime 0.25 the image is turned 90
                // degrees.
                camera.save();
                camera.rotateY(360f * interpolatedTime);
                camera.getMatrix(matrix);
                camera.restore();
                // The camera rotates about the view's origin, so shifting by minus half the size
                // before and plus half after puts the pivot at the centre; for a 100 px wide
                // image, -100 >> 1 gives -50 and 100 >> 1 gives 50.
                matrix.preTranslate(-innerLoadingView.getMeasuredWidth() >> 1, -innerLoadingView.getMeasuredHeight() >> 1);
                matrix.postTranslate(innerLoadingView.getMeasuredWidth() >> 1, innerLoadingView.getMeasuredHeight() >> 1);

            }
        };
        rotateHalfAnim.setInterpolator(new LinearInterpolator());
        rotateHalfAnim.setDuration(2000);
        rotateHalfAnim.setRepeatCount(Animation.INFINITE);
        innerLoadingView.startAnimation(rotateHalfAnim);


        // The pivot is at half the width and half the height of the view itself.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        outerLoadingView.startAnimation(rotateAnimation);

    }

    public void stopAnimations() {
        if (innerLoadingView != null) {
            innerLoadingView.clearAnimation();
        }
        if (outerLoadingView != null) {
            outerLoadingView.clearAnimation();
        }
    }

    /**
     * Clears the same animations as stopAnimations, after the base cleanup has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (innerLoadingView != null) {
            innerLoadingView.clearAnimation();
        }
        if (outerLoadingView != null) {
            outerLoadingView.clearAnimation();
        }
    }


}
