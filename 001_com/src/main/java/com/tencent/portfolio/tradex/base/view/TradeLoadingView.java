/*
 * Shows a two-layer spinner that starts animating as soon as the view is constructed. The inner
 * image flips around the vertical axis once every 2 seconds through a Camera-based 3D animation,
 * while the outer image spins flat once per second, and both repeat forever. The loading flag
 * keeps startLoading from stacking animations. stopLoading clears them and hides the view, so a
 * later startLoading can restart it.
 */
package com.tencent.portfolio.tradex.base.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.portfolio.tradex.base.R;

/**
 * Broker 自定义的 loading 样式
 */
public class TradeLoadingView extends RelativeLayout {

    private ImageView innerImage; //内部 imageview
    private ImageView outerImage; //外部 imageview
    private Animation innerAnimation; //内部旋转动画
    private Animation outerAnimation; //外部旋转动画

    private Context context;
    private Camera camera;

    private boolean loading;
    private ViewGroup container; //容器 ViewGroup

    /**
     * This constructor delegates to the attribute constructor, so initView always runs.
     */
    public TradeLoadingView(Context context) {
        this(context, null);
    }

    public TradeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        camera = new Camera();
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.tradex_loading, this);
        container = findViewById(R.id.trade_loading_container);
        startLoading();
    }

    /**
     * 开始旋转动画
     */
    public void startLoading() {
        // Returns at once while already running, so repeated calls do not replace the running
        // animations.
        if (loading) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        loading = true;
        innerImage = findViewById(R.id.iv_loading_inner);
        outerImage = findViewById(R.id.iv_loading_outer);
        // Each frame rotates by interpolatedTime times 360 degrees about the Y axis. For example,
        // 0.25 gives 90 degrees, where the image is edge-on.
        innerAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                Matrix matrix = t.getMatrix();
                // save and restore reset the shared camera, so each frame starts from zero
                // rotation instead of adding to the previous frame's.
                camera.save();
                camera.rotateY((float) (interpolatedTime * 360f));
                camera.getMatrix(matrix);
                camera.restore();
                // The Camera matrix rotates about the origin, so the image center is moved there
                // first and moved back afterwards. For a 48 px image that is a shift of -24 and
                // then +24. The sizes are read on every frame.
                matrix.preTranslate(-innerImage.getMeasuredWidth() >> 1, -innerImage.getMeasuredHeight() >> 1);
                matrix.postTranslate(innerImage.getMeasuredWidth() >> 1, innerImage.getMeasuredHeight() >> 1);
            }
        };
        innerAnimation.setInterpolator(new LinearInterpolator());
        innerAnimation.setDuration(2000);
        innerAnimation.setRepeatCount(Animation.INFINITE);
        innerImage.startAnimation(innerAnimation);

        outerAnimation = new RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        outerAnimation.setInterpolator(new LinearInterpolator());
        outerAnimation.setDuration(1000);
        outerAnimation.setRepeatCount(Animation.INFINITE);
        outerImage.startAnimation(outerAnimation);

    }

    /**
     * 停止旋转动画
     */
    public void stopLoading() {
        if (innerImage != null) {
            innerImage.clearAnimation();
        }
        if (outerImage != null) {
            outerImage.clearAnimation();
        }
        loading = false;
        // GONE removes the view from layout, and the next startLoading makes it visible again.
        setVisibility(View.GONE);
    }

    /**
     * Backgrounds are applied to the inner container rather than to this layout itself.
     */
    @Override
    public void setBackgroundResource(int resId) {
        container.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }


}
