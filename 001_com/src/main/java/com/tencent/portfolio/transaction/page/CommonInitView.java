/*
 * Loading view that inflates transaction_init_layout into itself and runs two endless animations
 * started from the constructor. The inner image turns about its vertical axis through a
 * Camera-based 3D rotation once every 2 seconds. The outer image spins flat about its centre once
 * per second. calcelAnimation and onDestroy clear both animations.
 */
package com.tencent.portfolio.transaction.page;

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

import com.tencent.portfolio.R;

public class CommonInitView extends TransactionBaseView{

    private Context mContext;
    private Camera mCamera;

    private ImageView mInnerIv;
    private ImageView mOuterIv;


    public CommonInitView(Context context) {
        super(context);
        this.mContext = context;

        initView();
    }

    public CommonInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initView();
    }

    public CommonInitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        initView();
    }

    private void initView(){
        // With a null context nothing is inflated, the image views stay null and no animation
        // starts.
        if (mContext == null)
            return;

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.transaction_init_layout, this);

        mCamera = new Camera();
        mInnerIv = view.findViewById(R.id.iv_loading_inner);
        mOuterIv = view.findViewById(R.id.iv_loading_outer);

        startAnimation();
    }

    public void startAnimation(){
        Animation anim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                Matrix matrix = t.getMatrix();

                // Saving and restoring around the rotation keeps the Camera's state from building
                // up between frames. Each frame's angle is interpolatedTime * 360, so 0.25 gives
                // 90 degrees.
                mCamera.save();
                mCamera.rotateY(interpolatedTime * 360.0F);
                //拿到Camera的变化矩阵
                mCamera.getMatrix(matrix);
                mCamera.restore();

                //处理中心点
                matrix.preTranslate(-mInnerIv.getMeasuredWidth() >> 1, -mInnerIv.getMeasuredHeight() >> 1);
                matrix.postTranslate(mInnerIv.getMeasuredWidth() >> 1, mInnerIv.getMeasuredHeight() >> 1);

            }
        };

        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(2000L);
        anim.setRepeatCount(Animation.INFINITE);

        mInnerIv.startAnimation(anim);

        // A pivot of 0.5 relative to self is the outer image's own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        mOuterIv.startAnimation(rotateAnimation);
    }

    /**
     * Stops both animations without destroying the view; startAnimation can start them again.
     */
    public void calcelAnimation(){
        if (mInnerIv != null)
            mInnerIv.clearAnimation();

        if (mOuterIv != null){
            mOuterIv.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the endless animations when the view is destroyed, after the base class cleanup.
        super.onDestroy();

        if (mInnerIv != null)
            mInnerIv.clearAnimation();

        if (mOuterIv != null)
            this.mOuterIv.clearAnimation();
    }
}
