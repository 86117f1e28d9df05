/*
 * Provides a modal loading dialog. Each show starts two looping animations on images from its
 * layout: the inner image turns about its vertical axis every two seconds, and the outer one spins
 * in plane every second. cancel and dismiss clear both animations. createDialog applies the style,
 * layout, centring and outside-touch rule that show relies on.
 */
package com.tencent.portfolio.match.ui;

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

import com.tencent.portfolio.R;

/**
 * 进度对话框
 */
@SuppressWarnings("deprecation")
public class MatchProgressDialog extends Dialog {

	/**
	 * Values for setProgressDialogType; any other value leaves cancelability as it was.
	 */
	public static final int TYPE_CANCEL_BACK = 0;
	public static final int TYPE_CANCEL_NONE = 1;

	private ImageView mInnerIv, mOuterIv;
	private Animation mInnerAnimation, mOuterAnimation;
	private Camera mCamera;

	public MatchProgressDialog(Context context) {
		super(context);
	}

	public MatchProgressDialog(Context context, int theme) {
		super(context, theme);
		// Only this constructor creates the Camera that the inner animation uses; createDialog
		// calls it.
		mCamera = new Camera();
	}

	@Override
	public void show() {
		super.show();

		// These ids must exist in the content view, which createDialog sets before show runs. Both
		// animations are recreated on each show.
		mInnerIv = (ImageView) findViewById(R.id.iv_loading_inner);
		mOuterIv = (ImageView) findViewById(R.id.iv_loading_outer);

		mInnerAnimation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
			 Transformation transformation) {
				super.applyTransformation(interpolatedTime, transformation);

				final Matrix matrix = transformation.getMatrix();
				final float startDegree = 0;
				final float endDegree = 360;

				mCamera.save();
				mCamera.rotateY(startDegree +
				 (endDegree - startDegree) *
				 interpolatedTime);
				mCamera.getMatrix(matrix);
				mCamera.restore();

				// Moves the image's centre to the origin and back so the camera turns it about its
				// centre; a 60 by 60 image gets -30,-30 and +30,+30.
				matrix.preTranslate(-(mInnerIv.getMeasuredWidth()) >> 1,
				 -(mInnerIv.getMeasuredHeight()) >> 1);
				matrix.postTranslate(mInnerIv.getMeasuredWidth() >> 1,
				 mInnerIv.getMeasuredHeight() >> 1);
			}
		};
		mInnerAnimation.setInterpolator(new LinearInterpolator());
		mInnerAnimation.setDuration(2000);
		mInnerAnimation.setRepeatCount(Animation.INFINITE);
		mInnerIv.startAnimation(mInnerAnimation);

		mOuterAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
		 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mOuterAnimation.setInterpolator(new LinearInterpolator());
		mOuterAnimation.setDuration(1000);
		mOuterAnimation.setRepeatCount(Animation.INFINITE);
		mOuterIv.startAnimation(mOuterAnimation);
	}

	@Override
	public void cancel() {
		super.cancel();
		// The null checks cover cancel or dismiss before any show.
		if (mInnerIv != null)
			mInnerIv.clearAnimation();
		if (mOuterIv != null)
			mOuterIv.clearAnimation();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (mInnerIv != null)
			mInnerIv.clearAnimation();
		if (mOuterIv != null)
			mOuterIv.clearAnimation();
	}

	/**
	 * make progress dialog cancelable or non-cancelable
	 * 
	 * @param type
	 *            <code>MatchProgressDialog.TYPE_CANCEL_NONE</code> for non-cancelable,
	 *            <code>MatchProgressDialog.TYPE_CANCEL_BACK</code> for cancelable.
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

	public static MatchProgressDialog createDialog(Context context) {
		MatchProgressDialog progressDialog = new MatchProgressDialog(context, R.style.TransactionProgressDialog);
		progressDialog.setContentView(R.layout.match_progress_dialog_layout);
		// Centres the window, and taps outside never close it; back-key closing is left to
		// setProgressDialogType.
		progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		progressDialog.setCanceledOnTouchOutside(false);

		return progressDialog;
	}
}
