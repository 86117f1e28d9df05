/*
 * Shows a modal loading indicator made of two stacked images that spin for as long as the dialog
 * is visible. Each show looks up both image views in the content layout and starts fresh
 * animations. The inner image turns around the vertical axis through a Camera once per 2000 ms,
 * and the outer one turns flat about its centre once per 1000 ms. cancel and dismiss stop both
 * animations. createDialog applies the themed style and the layout that show needs.
 */
package com.tencent.portfolio.transaction.ui;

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

import com.tencent.tpwidget.R;

public class TransactionProgressDialog extends Dialog {
    /**
     * 后退可取消
     */
    public static final int TYPE_CANCEL_BACK = 0;

    /**
     * 取消事件 不起作用
     */
    public static final int TYPE_CANCEL_NONE = 1;

    private ImageView mInnerIv;
    private ImageView mOuterIv;
    private Camera mCamera;
    private Animation mInnerAnimation;
    private Animation mOuterAnimation;

    /**
     * This constructor uses the default dialog theme and sets up the camera and the loading layout.
     * Use createDialog or the theme constructor for the styled dialog.
     */
    public TransactionProgressDialog(Context context) {
        super(context);
        mCamera = new Camera();
        setContentView(R.layout.transaction_progress_dialog_layout);
    }

    /**
     * Unlike the one-argument constructor, this sets no content view, so setContentView must be
     * called before show, which looks up the image views by id.
     */
    public TransactionProgressDialog(Context context, int theme) {
        super(context, theme);
        mCamera = new Camera();
    }

    public static TransactionProgressDialog createDialog(Context context) {
        TransactionProgressDialog progressDialog = new TransactionProgressDialog(context, R.style.TransactionPromptDialog);
        progressDialog.setContentView(R.layout.transaction_progress_dialog_layout);
        // Centres the window and ignores outside touches; whether the back key cancels is set
        // separately through setProgressDialogType.
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void show() {
        super.show();

        mInnerIv = (ImageView) findViewById(R.id.iv_loading_inner);
        mOuterIv = (ImageView) findViewById(R.id.iv_loading_outer);

        mInnerAnimation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                Matrix matrix = t.getMatrix();
                // save and restore keep each frame's rotation from piling onto the previous one;
                // only the matrix copied out carries the rotation.
                mCamera.save();
                // 绕Y轴旋转一周
                mCamera.rotateY(360 * interpolatedTime);
                mCamera.getMatrix(matrix);
                mCamera.restore();
                // 旋转中心是中心点
                matrix.preTranslate(-mInnerIv.getMeasuredWidth() >> 1, -mInnerIv.getMeasuredHeight() >> 1);

                matrix.postTranslate(mInnerIv.getMeasuredWidth() >> 1, mInnerIv.getMeasuredHeight() >> 1);
            }
        };
        mInnerAnimation.setInterpolator(new LinearInterpolator());
        mInnerAnimation.setDuration(2000);
        mInnerAnimation.setRepeatCount(Animation.INFINITE);
        mInnerIv.startAnimation(mInnerAnimation);

        mOuterAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mOuterAnimation.setInterpolator(new LinearInterpolator());
        mOuterAnimation.setDuration(1000);
        mOuterAnimation.setRepeatCount(Animation.INFINITE);
        mOuterIv.startAnimation(mOuterAnimation);
    }

    @Override
    public void cancel() {
        // Clearing after super stops the endless animations; the null checks cover a cancel before
        // the first show.
        super.cancel();
        if (mInnerIv != null) {
            mInnerIv.clearAnimation();
        }
        if (mOuterIv != null) {
            mOuterIv.clearAnimation();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mInnerIv != null) {
            mInnerIv.clearAnimation();
        }
        if (mOuterIv != null) {
            mOuterIv.clearAnimation();
        }
    }

    /**
     * Any value other than the two constants leaves the current cancelable setting unchanged.
     */
    public void setProgressDialogType(int type) {
        // 后退可取消
        if (type == TYPE_CANCEL_BACK) {
            setCancelable(true);
        }
        // 取消无效
        else if (type == TYPE_CANCEL_NONE) {
            setCancelable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
