/*
 * Builds a refresh button from a centered image and a centered progress spinner that swap
 * visibility: startAnimation hides the image and shows the spinner, and stopRefreshAnimation
 * reverses that. One of the three listener setters must run first, since each creates both child
 * views and stores the listener. startAnimation, stopRefreshAnimation and clicks all check that
 * listener. Clicks reach the listener only while the image is not INVISIBLE, so taps while the
 * spinner shows are ignored.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;

public class MyGroupRefreshButton extends RelativeLayout {
    private ImageView mCenterImageView = null;
    private ProgressBar mProgressBar = null;
    private CRefreshButtonOnClickListener mRefreshListener = null;

    /**
     * Set only by the transfer setup; while true, the 0.85 alpha is reapplied to the views when
     * their visibility is toggled.
     */
    private boolean mIsTransfer = false;

    public interface CRefreshButtonOnClickListener {
        /**
         * The returned boolean is used only by setRefreshCommonButtonOnClickListener, where true
         * starts the spinner.
         */
        public abstract boolean onRefreshButtonClick(View view);
    }

    public MyGroupRefreshButton(Context context) {
        super(context);
    }

    public MyGroupRefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Transfer variant: clears existing children, then adds a translucent image and a spinner
     * sized from the navigation bar height, both centered. A null listener leaves the current
     * children and click handling unchanged.
     */
    public void setTransferRefreshButtonOnClickListener(CRefreshButtonOnClickListener listener) {
        this.mRefreshListener = listener;
        if (mRefreshListener != null) {
            removeAllViews();
            mCenterImageView = new ImageView(getContext());
            mCenterImageView.setImageDrawable(getResources().getDrawable(R.drawable.navigationbar_transfer_button_refresh));
            LayoutParams imagviewViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imagviewViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mCenterImageView.setLayoutParams(imagviewViewParams);
            mCenterImageView.setAlpha(0.85f);
            addView(mCenterImageView, imagviewViewParams);

            // The click handler sits on the whole layout, not on the image, and does not start the
            // spinner; the caller has to call startAnimation.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCenterImageView.getVisibility() != View.INVISIBLE) {
                        if (mRefreshListener != null)
                            mRefreshListener.onRefreshButtonClick(MyGroupRefreshButton.this);
                    }
                }
            });
            mProgressBar = new ProgressBar(getContext());
            // The spinner is square; for example, a 48 px bar height gives a 19 px side after
            // truncating 19.2.
            int barWidth = (int) (getContext().getResources().getDimension(R.dimen.common_navigationbar_height) * 0.4);
            LayoutParams Params = new LayoutParams(barWidth, barWidth);
            //  使用RelativeLayout的LayoutParams居中该控件
            Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.white_progress_bar_drawable));
            mProgressBar.setLayoutParams(Params);
            mProgressBar.setAlpha(0.85f);
            addView(mProgressBar, Params);
            // Starts hidden, so the image shows first.
            mProgressBar.setVisibility(INVISIBLE);
            requestLayout();
            mIsTransfer = true;
        }
    }

    /**
     * Same steps as the transfer variant, but with a different image, no alpha, and mIsTransfer
     * left as it was.
     */
    public void setRefreshButtonOnClickListener(CRefreshButtonOnClickListener listener) {
        this.mRefreshListener = listener;
        if (mRefreshListener != null) {
            removeAllViews();
            mCenterImageView = new ImageView(getContext());
            mCenterImageView.setImageDrawable(getResources().getDrawable(R.drawable.common_navigationbar_refresh_button));
            LayoutParams imagviewViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imagviewViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mCenterImageView.setLayoutParams(imagviewViewParams);
            addView(mCenterImageView, imagviewViewParams);

            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCenterImageView.getVisibility() != View.INVISIBLE) {
                        if (mRefreshListener != null)
                            mRefreshListener.onRefreshButtonClick(MyGroupRefreshButton.this);
                    }
                }
            });
            mProgressBar = new ProgressBar(getContext());
            int barWidth = (int) (getContext().getResources().getDimension(R.dimen.common_navigationbar_height) * 0.4);
            LayoutParams Params = new LayoutParams(barWidth, barWidth);
            //  使用RelativeLayout的LayoutParams居中该控件
            Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.white_progress_bar_drawable));
            mProgressBar.setLayoutParams(Params);
            addView(mProgressBar, Params);
            mProgressBar.setVisibility(INVISIBLE);
            requestLayout();
        }
    }

    /**
     * Unlike the other setters, this adds to the existing children without removing them, sizes
     * the image to nWidth by nHeight, and puts the click handler on the image itself.
     */
    public void setRefreshCommonButtonOnClickListener(CRefreshButtonOnClickListener listener, int nWidth, int nHeight) {
        this.mRefreshListener = listener;
        if (mRefreshListener != null) {
            mCenterImageView = new ImageView(getContext());
            // The tag carries this layout, so the listener is handed the button rather than the
            // inner image.
            mCenterImageView.setTag(this);
            mCenterImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCenterImageView.getVisibility() != View.INVISIBLE) {
                        if (mRefreshListener != null && mRefreshListener.onRefreshButtonClick((View) view.getTag())) {
                            // Here a true return from the listener starts the spinner right away.
                            startAnimation();
                        }
                    }
                }
            });
            android.widget.RelativeLayout.LayoutParams imagviewViewParams = new android.widget.RelativeLayout.LayoutParams(nWidth, nHeight);
            imagviewViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mCenterImageView.setLayoutParams(imagviewViewParams);
            addView(mCenterImageView);

            mProgressBar = new ProgressBar(getContext());
            android.widget.RelativeLayout.LayoutParams ProgressBarParams;
            // The spinner is a square of the smaller side; for example, 60 by 40 gives 40 by 40.
            if (nHeight > nWidth) {
                ProgressBarParams = new android.widget.RelativeLayout.LayoutParams(nWidth, nWidth);
            } else {
                ProgressBarParams = new android.widget.RelativeLayout.LayoutParams(nHeight, nHeight);
            }
            //  使用RelativeLayout的LayoutParams居中该控件
            ProgressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mProgressBar.setLayoutParams(ProgressBarParams);
            addView(mProgressBar);
            mProgressBar.setVisibility(INVISIBLE);
        }
    }

    public void startAnimation() {
        // After onDestroy clears the listener, this method and stopRefreshAnimation do nothing.
        if (mRefreshListener != null) {
            mCenterImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            if (mIsTransfer) mProgressBar.setAlpha(0.85f);
        }
    }

    public void stopRefreshAnimation() {
        if (mRefreshListener != null) {
            mCenterImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
            if (mIsTransfer) mCenterImageView.setAlpha(0.85f);
        }
    }

    /**
     * Puts the drawable on the image's background and clears its foreground image. It needs the
     * image created by one of the setup calls.
     */
    public void setImageDrawable(Drawable drawable) {
        if (JarEnv.sOsVersionInt >= 16) {//16对应的是4.1的系统
            mCenterImageView.setBackground(drawable);
        } else {
            mCenterImageView.setBackgroundDrawable(drawable);
        }
        mCenterImageView.setImageDrawable(null);
    }

    /**
     * Drops the references to the child views and the listener; the views stay attached to the
     * layout.
     */
    public void onDestroy() {
        mCenterImageView = null;
        mProgressBar = null;
        mRefreshListener = null;
    }

    public ImageView getImageView() {
        return mCenterImageView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }
}
