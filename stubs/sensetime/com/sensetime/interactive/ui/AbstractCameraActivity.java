/*
 * Stand-in for the SenseTime liveness SDK's camera page base class
 * (com.sensetime.interactive.ui.AbstractCameraActivity): preview area, face mask overlay, hint
 * line, centre loading spinner, result panel with retry, and toast helper. The camera is a
 * device: this stand-in opens none, so no preview frames reach onPreviewFrame.
 */
package com.sensetime.interactive.ui;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public abstract class AbstractCameraActivity extends Activity implements Camera.PreviewCallback {

    /** Result code asking the caller to take the ID card photo again. */
    private static final int RESULT_UPDATE_ID_CARD = 2;

    protected CameraPreview mCameraPreview;
    protected FaceOverlayView mFaceOverlayView;
    protected ProgressBar centerLoading;
    protected View mResultContainer;
    /** Rotation of the preview frames handed to the detector, in degrees. */
    protected int mFaceOrientation;

    private TextView mHintView;
    private TextView mResultTitle;
    private TextView mResultSubTitle;
    private TextView mResultRetry;
    private TextView mRetryUploadIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mCameraPreview = new CameraPreview(this);
        root.addView(mCameraPreview, match());
        mFaceOverlayView = new FaceOverlayView(this);
        root.addView(mFaceOverlayView, match());

        mHintView = new TextView(this);
        mHintView.setTextColor(Color.WHITE);
        mHintView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        hintParams.topMargin = 80;
        root.addView(mHintView, hintParams);

        centerLoading = new ProgressBar(this);
        centerLoading.setVisibility(View.GONE);
        root.addView(centerLoading, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout result = new LinearLayout(this);
        result.setOrientation(LinearLayout.VERTICAL);
        result.setGravity(Gravity.CENTER);
        result.setBackgroundColor(Color.WHITE);
        mResultTitle = new TextView(this);
        mResultSubTitle = new TextView(this);
        mResultRetry = new TextView(this);
        mResultRetry.setText("重试");
        mResultRetry.setTextColor(Color.BLUE);
        mResultRetry.setPadding(0, 40, 0, 0);
        mResultRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryFaceLiveVerify();
            }
        });
        mRetryUploadIdCard = new TextView(this);
        mRetryUploadIdCard.setText("重新上传身份证");
        mRetryUploadIdCard.setTextColor(Color.BLUE);
        mRetryUploadIdCard.setPadding(0, 40, 0, 0);
        mRetryUploadIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_UPDATE_ID_CARD);
                finish();
            }
        });
        result.addView(mResultTitle);
        result.addView(mResultSubTitle);
        result.addView(mResultRetry);
        result.addView(mRetryUploadIdCard);
        mResultContainer = result;
        mResultContainer.setVisibility(View.GONE);
        root.addView(mResultContainer, match());
        setContentView(root);
    }

    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** This activity while it is alive, null once it is finishing or destroyed. */
    protected Activity getContext() {
        return isFinishing() || isDestroyed() ? null : this;
    }

    protected void changeHint(int resId) {
        changeHint(getString(resId));
    }

    protected void changeHint(final String hint) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHintView.setText(hint);
            }
        });
    }

    protected void toast(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AbstractCameraActivity.this, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void handleSuccess() {
        showResult(true, "人脸识别通过", "", false);
    }

    protected void handleFailed(int code, String message) {
        handleFailed(code, message, false);
    }

    /** With updateIdCard the panel also offers to go back and upload the ID card again. */
    protected void handleFailed(int code, String message, boolean updateIdCard) {
        showResult(false, "人脸识别未通过", message + "[" + code + "]", updateIdCard);
    }

    private void showResult(final boolean success, final String title, final String subTitle, final boolean updateIdCard) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (centerLoading != null) {
                    centerLoading.setVisibility(View.GONE);
                }
                mResultTitle.setText(title);
                mResultSubTitle.setText(subTitle);
                mResultRetry.setVisibility(success ? View.GONE : View.VISIBLE);
                mRetryUploadIdCard.setVisibility(updateIdCard ? View.VISIBLE : View.GONE);
                mResultContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Called by the result panel's retry button. */
    protected void retryFaceLiveVerify() {
        mResultContainer.setVisibility(View.GONE);
    }
}
