/*
 * Shows the same two-image loading animation in a dialog. createDialog builds a themed, centered
 * instance whose content is the tradex_loading layout. Each show looks up the two images and
 * starts an endless inner Y-axis flip and a faster outer spin, and cancel or dismiss clears both.
 * The image fields stay null until the first show, which is why the stop paths check them.
 * setProgressDialogType decides whether the dialog can be cancelled by the user.
 */
package com.tencent.portfolio.tradex.base.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.tencent.portfolio.tradex.base.R;

public class TradeProgressDialog extends Dialog {
    /**
     * Passed to setProgressDialogType; any other value leaves the current cancelable setting
     * unchanged.
     */
    public static final int TYPE_CANCEL_BACK = 0;
    public static final int TYPE_CANCEL_NONE = 1;
    private Animation mInnerAnimation;
    private ImageView mInnerIv;
    private Animation mOuterAnimation;
    private ImageView mOuterIv;
    /**
     * Camera for flip
     */
    private Camera mCamera;

    public TradeProgressDialog(Context context) {
        super(context);
        mCamera = new Camera();
        // Unlike the themed constructor, this one sets the content itself and keeps the default
        // theme.
        setContentView(R.layout.tradex_loading);
    }

    /**
     * Creates the camera for the flip animation; the content view is set by the caller, as
     * createDialog does.
     */
    public TradeProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        mCamera = new Camera();
    }

    public static TradeProgressDialog createDialog(Context context) {
        TradeProgressDialog dialog = new TradeProgressDialog(context, R.style.TradeDialog);
        dialog.setContentView(R.layout.tradex_loading);
        // Centers the window, and taps outside it will not cancel it.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void show() {
        super.show();
        // Each call looks up the views again and builds new animations, so showing the dialog
        // again restarts both from the start.
        mInnerIv = (ImageView) findViewById(R.id.iv_loading_inner);
        mOuterIv = (ImageView) findViewById(R.id.iv_loading_outer);

        // Set inner animation
        mInnerAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                final Matrix matrix = t.getMatrix();
                mCamera.save();
                mCamera.rotateY((float) (360 * interpolatedTime));
                mCamera.getMatrix(matrix);
                mCamera.restore();
                // As in the loading view, this moves the pivot to the image center: an 80 by 80
                // image shifts by -40,-40 before the camera rotation and by +40,+40 after it.
                matrix.preTranslate(-mInnerIv.getMeasuredWidth() >> 1, -mInnerIv.getMeasuredHeight() >> 1);
                matrix.postTranslate(mInnerIv.getMeasuredWidth() >> 1, mInnerIv.getMeasuredHeight() >> 1);
            }
        };
        mInnerAnimation.setInterpolator(new LinearInterpolator());
        mInnerAnimation.setDuration(2000);
        mInnerAnimation.setRepeatCount(Animation.INFINITE);
        mInnerIv.startAnimation(mInnerAnimation);

        mOuterAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mOuterAnimation.setInterpolator(new LinearInterpolator());
        mOuterAnimation.setDuration(1000);
        // With an endless repeat, the spin runs until cancel or dismiss clears it.
        mOuterAnimation.setRepeatCount(Animation.INFINITE);
        mOuterIv.startAnimation(mOuterAnimation);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Null until show has run, so cancelling a dialog that was never shown skips the clear.
        if (null != mInnerIv) {
            mInnerIv.clearAnimation();
        }
        if (null != mOuterIv) {
            mOuterIv.clearAnimation();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mInnerIv) {
            mInnerIv.clearAnimation();
        }
        if (null != mOuterIv) {
            mOuterIv.clearAnimation();
        }
    }

    /**
     * TYPE_CANCEL_BACK lets cancel requests such as the back key close the dialog, and
     * TYPE_CANCEL_NONE blocks them.
     */
    public void setProgressDialogType(int type) {
        if (type == TYPE_CANCEL_BACK) {
            setCancelable(true);
        } else if (type == TYPE_CANCEL_NONE) {
            setCancelable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
