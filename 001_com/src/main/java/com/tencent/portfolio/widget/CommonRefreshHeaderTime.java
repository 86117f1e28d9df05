/*
 * Shows the same arrow, spinner, title and subtitle header as CommonRefreshHeader. The subtitle is
 * a string the caller passes to setLastUpdateTime, and nothing is read from or written to storage.
 * Reset and prepare show the arrow with the pull label, and refresh begin swaps in the spinner and
 * the refreshing label. Refresh complete posts a delayed call to onUIPositionChange with status
 * -100, which asks the frame to finish while the header is still away from zero.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.tpwidget.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 刷新头,需要外部传时间
 */

public class CommonRefreshHeaderTime extends FrameLayout implements PtrUIHandler {
    private static final String TAG = CommonRefreshHeader.class.getSimpleName();

    static final int FLIP_ANIMATION_DURATION = 150;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mReleaseTips;

    protected ProgressBar mProgressBar;
    protected ImageView mRotateView;
    private FrameLayout mInnerLayout;
    private TextView mTitleTextView;
    private TextView mLastUpdateTextView;
    /**
     * Last non-null indicator from onUIPositionChange, reused by the delayed completion call. If
     * it is still null, that call returns immediately.
     */
    private PtrIndicator mPtrIndicator;
    /**
     * True in reset and prepare and false while refreshing, so the subtitle is hidden during a
     * refresh.
     */
    private boolean mShouldShowLastUpdate;
    /**
     * When true, the subtitle shows mReleaseTips and the title is hidden; set through
     * setReleaseLabel.
     */
    private boolean mShouldShowTips;
    private Animation mRotateAnimation;
    private Animation mResetRotateAnimation;
    /**
     * Caller-supplied subtitle text, shown exactly as given. While it is null or empty, the
     * subtitle is hidden, even when tips are enabled.
     */
    private String mLastUpdateTime;

    public CommonRefreshHeaderTime(Context context) {
        super(context);
        initViews();
    }

    protected void initViews() {
        buildAnimation();
        mPullLabel = getContext().getString(R.string.pull_to_refresh_label);
        mRefreshingLabel = getContext().getString(R.string.refreshing_label);
        mReleaseLabel = getContext().getString(R.string.release_to_refresh_label);
        mReleaseTips = getContext().getString(R.string.release_to_refresh_label_tips);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a root given, the layout attaches to this view and inflate returns this view, so
        // the FrameLayout cast holds.
        FrameLayout header = (FrameLayout) inflater.inflate(R.layout.handmark_pull_to_refresh_header_stock, this);
        mInnerLayout = (FrameLayout) header.findViewById(R.id.stock_pull_to_refresh_header);
        mTitleTextView = (TextView) mInnerLayout.findViewById(R.id.stock_pull_to_refresh_text);
        mProgressBar = (ProgressBar) mInnerLayout.findViewById(R.id.stock_pull_to_refresh_progress);
        mLastUpdateTextView = (TextView) mInnerLayout.findViewById(R.id.stock_pull_to_refresh_sub_text);
        mRotateView = (ImageView) mInnerLayout.findViewById(R.id.stock_pull_to_refresh_image);
        resetView();
    }

    /**
     * The arrow turns 0 to −180 degrees about its centre and back, 150 ms each way. fillAfter
     * keeps the end angle until clearAnimation is called.
     */
    private void buildAnimation() {
        mRotateAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);
    }

    private void resetView() {
        hideRotateView();
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    private void hideRotateView() {
        mRotateView.clearAnimation();
        mRotateView.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
        // Re-enables the subtitle so the supplied time shows while the header is idle.
        mShouldShowLastUpdate = true;
        tryUpdateLastUpdateTime();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        _prepareRefresh();
    }

    /**
     * Restores the pull state: arrow and title with the pull label visible, spinner hidden,
     * subtitle re-evaluated.
     */
    private void _prepareRefresh() {
        mShouldShowLastUpdate = true;
        tryUpdateLastUpdateTime();
        mProgressBar.setVisibility(View.INVISIBLE);
        mRotateView.setVisibility(VISIBLE);
        mTitleTextView.setVisibility(VISIBLE);
        mTitleTextView.setText(mPullLabel);


    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Cleared before tryUpdateLastUpdateTime so the subtitle is hidden while refreshing.
        mShouldShowLastUpdate = false;
        hideRotateView();
        mProgressBar.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(mRefreshingLabel);
        tryUpdateLastUpdateTime();
    }

    @Override
    public void onUIRefreshComplete(final PtrFrameLayout frame) {
        // Returns to the pull-state views, then after the frame's close duration re-enters
        // onUIPositionChange with status -100 and the stored indicator.
        _prepareRefresh();
        long delay = frame.getDurationToCloseHeader();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // -100 marks the delayed completion posted here
                onUIPositionChange(frame, true, (byte) -100, mPtrIndicator);
            }
        }, delay);
    }

    /**
     * The empty-text test comes first, so the tips text is shown only when a time string has also
     * been supplied.
     */
    private void tryUpdateLastUpdateTime() {
        if (TextUtils.isEmpty(mLastUpdateTime) || !mShouldShowLastUpdate) {
            mLastUpdateTextView.setVisibility(GONE);
        } else {
            if(mShouldShowTips){
                mLastUpdateTextView.setVisibility(VISIBLE);
                mLastUpdateTextView.setText(mReleaseTips);
            }else {
                String time = getLastUpdateTime();
                if (TextUtils.isEmpty(time)) {
                    mLastUpdateTextView.setVisibility(GONE);
                } else {
                    mLastUpdateTextView.setVisibility(VISIBLE);
                    mLastUpdateTextView.setText(time);
                }
            }
        }
    }

    /**
     * Returns null for an empty string so the caller hides the subtitle rather than showing blank
     * text.
     */
    private String getLastUpdateTime() {
        if (TextUtils.isEmpty(mLastUpdateTime)) {
            return null;
        }
        return mLastUpdateTime;
    }

    /**
     * Does not update the view. The new text appears at the next reset, prepare, refresh begin or
     * setReleaseLabel call.
     */
    public void setLastUpdateTime(String time){
        mLastUpdateTime = time;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // A null indicator is ignored and the previously stored one is kept.
        if (ptrIndicator == null) {
            return;
        }
        mPtrIndicator = ptrIndicator;
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Downward crossing of the refresh offset while touched with status 2. Example: offset
        // 120, last 130, current 110: the pull label is shown and the arrow turns back.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mResetRotateAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                crossRotateLineFromTopUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mRotateAnimation);
                }
            }
        }

        // Delayed completion call: while the header is not at zero, the frame is asked to finish.
        // At zero, nothing further happens because no time is stored here.
        if (status == -100) {
            if (currentPos != 0) {
                frame.refreshComplete();
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        if(!frame.isPullToRefresh()){
            mTitleTextView.setVisibility(VISIBLE);
            mTitleTextView.setText(mReleaseLabel);
        }
    }

    /**
     * True hides the title and shows the tips text, provided a time string is set and the subtitle
     * is enabled.
     */
    public void setReleaseLabel(boolean releaseLabel) {
        mShouldShowTips = releaseLabel;
        mTitleTextView.setVisibility(mShouldShowTips?GONE:VISIBLE);
        tryUpdateLastUpdateTime();
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        mTitleTextView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(mPullLabel);
        } else {
            mTitleTextView.setText(mPullLabel);
        }
    }

    /**
     * Empty text hides the subtitle. Otherwise the text is set, and the view is shown only if it
     * was GONE, so an INVISIBLE subtitle stays invisible.
     */
    private void setSubHeaderText(CharSequence label) {
        if (mLastUpdateTextView == null) {
            return;
        }

        if (TextUtils.isEmpty(label)) {
            mLastUpdateTextView.setVisibility(View.GONE);
        } else {
            mLastUpdateTextView.setText(label);

            if (View.GONE == mLastUpdateTextView.getVisibility()) {
                mLastUpdateTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
