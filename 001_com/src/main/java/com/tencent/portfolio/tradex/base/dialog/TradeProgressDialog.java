/*
 * A modal loading dialog that spins two images from the tradex_loading layout while it is showing.
 * show looks up both images and starts new endless animations on each call. The inner image turns
 * about its vertical axis through a Camera, while the outer one rotates flat about its centre at
 * twice that speed. cancel and dismiss stop both animations, and setProgressDialogType chooses
 * whether the back key can close the dialog.
 */
package com.tencent.portfolio.tradex.base.dialog;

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

/**
 * 菊花图，弹出时阻止用户后续操作，等待后台返回结果
 */
public class TradeProgressDialog extends Dialog {            

	/**
	 * TYPE_CANCEL_BACK lets the back key cancel the dialog; TYPE_CANCEL_NONE blocks it.
	 */
	public static final int TYPE_CANCEL_BACK = 0;
	public static final int TYPE_CANCEL_NONE = 1;

	private ImageView mInnerIv;
    private ImageView mOuterIv;

    private Animation mInnerAnimation;
    private Animation mOuterAnimation;

    /**
     * Used by the inner animation on every frame; save and restore around each use keep the
     * rotations from adding up.
     */
    private Camera mCamera;

	/**
	 * This constructor creates the camera and sets the loading layout itself; createDialog uses
	 * the themed constructor.
	 */
	public TradeProgressDialog(Context context) {            
		super(context);            
        mCamera = new Camera();
		setContentView(R.layout.tradex_loading);
	}

	public TradeProgressDialog(Context context, int theme) {
		super(context, theme);
        mCamera = new Camera();
	}
	
	/**
	 * Themed dialog with a centred window that touches outside do not close; whether the back key
	 * closes it is left to setProgressDialogType.
	 */
	public static TradeProgressDialog createDialog(Context context){ 
		TradeProgressDialog dialog = new TradeProgressDialog(context,R.style.TradeDialog);            
		dialog.setContentView(R.layout.tradex_loading);            
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER; 
		dialog.setCanceledOnTouchOutside(false);   
		return dialog;           
	} 

	@Override
	public void show() {
		// super.show runs first so the content view exists for findViewById; both image ids must
		// be present in whatever layout was set.
		super.show();
        mInnerIv = (ImageView) findViewById(R.id.iv_loading_inner);
        mOuterIv = (ImageView) findViewById(R.id.iv_loading_outer);

        mInnerAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                Matrix matrix = t.getMatrix();
                mCamera.save();
                mCamera.rotateY((float) (360 * interpolatedTime));
                mCamera.getMatrix(matrix);
                mCamera.restore();
                // Moves the image centre to the origin before the Camera rotation and back after
                // it, so the flip turns about the centre; unary minus applies before the shift, so
                // a 100px width gives -50 and then +50.
                matrix.preTranslate(-mInnerIv.getMeasuredWidth() >> 1, -mInnerIv.getMeasuredHeight() >> 1);
                matrix.postTranslate(mInnerIv.getMeasuredWidth() >> 1, mInnerIv.getMeasuredHeight() >> 1);
            }
        };
        mInnerAnimation.setInterpolator(new LinearInterpolator());
        // 2000 ms per full turn, against 1000 ms for the outer ring.
        mInnerAnimation.setDuration(2000);
        mInnerAnimation.setRepeatCount(Animation.INFINITE);
        mInnerIv.startAnimation(mInnerAnimation);

        mOuterAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mOuterAnimation.setInterpolator(new LinearInterpolator());
        mOuterAnimation.setDuration(1000);
        mOuterAnimation.setRepeatCount(Animation.INFINITE);
        mOuterIv.startAnimation(mOuterAnimation);

    }

    @Override
    public void cancel() {
        super.cancel();
        // The image fields stay null until show has run, hence the checks.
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

	public void setProgressDialogType(int type){
		// Any other value leaves cancelability unchanged.
		if (type == TYPE_CANCEL_BACK) setCancelable(true); 
		if (type == TYPE_CANCEL_NONE) setCancelable(false); 
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
