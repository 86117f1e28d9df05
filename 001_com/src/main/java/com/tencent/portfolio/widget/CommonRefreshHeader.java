/*
 * Builds a pull-to-refresh header that shows a flipping arrow, a spinner, a title and a subtitle,
 * and drives them from PtrUIHandler callbacks. Position changes flip the arrow when a touch pull
 * crosses the frame's refresh offset, and refresh begin swaps the arrow for the spinner. Refresh
 * complete restores the pull state and posts a delayed call to onUIPositionChange with status
 * -100. That call either asks the frame to finish or, when the header is back at position zero,
 * saves the current time to SharedPreferences under a caller-chosen key. The subtitle shows that
 * saved time, a tips string when setReleaseLabel(true) is set, or nothing when no key is set.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 刷新头。
 */

public class CommonRefreshHeader extends FrameLayout implements PtrUIHandler {
    private static final String TAG = CommonRefreshHeader.class.getSimpleName();

    /**
     * The arrow flip takes 150 ms at constant speed in both directions.
     */
    static final int FLIP_ANIMATION_DURATION = 150;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    /**
     * 最后一次更新的时间
     */
    private long mLastUpdateTime = -1;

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
     * Last non-null indicator seen by onUIPositionChange, reused by the delayed completion call.
     * If no position change came before completion, it is null, and that call returns at once.
     */
    private PtrIndicator mPtrIndicator;
    /**
     * Preference key for the saved time. While unset, the subtitle stays hidden and nothing is
     * saved.
     */
    private String mLastUpdateTimeKey;
    /**
     * True in reset and prepare and false while refreshing, so the subtitle is hidden during a
     * refresh.
     */
    private boolean mShouldShowLastUpdate;
    /**
     * When true, the subtitle shows mReleaseTips instead of the time and the title is hidden; set
     * through setReleaseLabel.
     */
    private boolean mShouldShowTips;
    private Animation mRotateAnimation;
    private Animation mResetRotateAnimation;
    /**
     * SharedPreferences保存的时候keys
     */
    private static final String KEY_SharedPreferences = "cube_ptr_classic_last_update";

    /**
     * The characters before the pattern letters are not letters A–Z or a–z, so SimpleDateFormat
     * copies them literally. The output is the label, then month/day and 24-hour time, with the
     * leading and trailing spaces.
     */
    private final String fRefreshStrFormat = " 最后更新 MM/dd HH:mm:ss ";

    public CommonRefreshHeader(Context context) {
        super(context);
        // View fields are filled here, before the frame can deliver any callback that touches
        // them.
        initViews();
    }

    protected void initViews() {
        buildAnimation();
        mPullLabel = getContext().getString(R.string.pull_to_refresh_label);
        mRefreshingLabel = getContext().getString(R.string.refreshing_label);
        mReleaseLabel = getContext().getString(R.string.release_to_refresh_label);
        mReleaseTips = getContext().getString(R.string.release_to_refresh_label_tips);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because a root is given, the layout is attached to this view and the returned view is
        // this view itself, which is why the FrameLayout cast holds.
        FrameLayout header = (FrameLayout) inflater.inflate(R.layout.handmark_pull_to_refresh_header_stock, this);
        mInnerLayout = (FrameLayout) header.findViewById(R.id.stock_pull_to_refresh_header);
        mTitleTextView = (TextView) mInnerLayout.findViewById(R.id.stock_pull_to_refresh_text);
        mProgressBar = (ProgressBar) mInnerLayout.findViewById(R.id.stock_pull_to_refresh_progress);
        mLastUpdateTextView = (TextView) mInnerLayout.findViewById(R.id.stock_pull_to_refresh_sub_text);
        mRotateView = (ImageView) mInnerLayout.findViewById(R.id.stock_pull_to_refresh_image);
        // Starts with the arrow and spinner hidden until a pull begins.
        resetView();
    }

    private void buildAnimation() {
        // Rotates the arrow from 0 to −180 degrees about its centre. fillAfter keeps the final
        // angle, so the arrow stays flipped until the reverse animation runs or clearAnimation is
        // called.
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

    /**
     * Uses the object's runtime class name as the key, so every object of one class shares one
     * saved time. A null object throws.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        setLastUpdateTimeKey(object.getClass().getName());
    }

    public void setLastUpdateTimeKey(String key) {
        // A null or empty key is ignored and any earlier key is kept.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mLastUpdateTimeKey = key;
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
        // Re-enables the subtitle so it shows the saved time while the header sits idle.
        mShouldShowLastUpdate = true;
        tryUpdateLastUpdateTime();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        prepareRefresh(frame);
    }

    /**
     * Restores the pull-state views: arrow and title visible, spinner hidden, subtitle
     * re-evaluated.
     */
    private void prepareRefresh(PtrFrameLayout frame) {
        mShouldShowLastUpdate = true;
        tryUpdateLastUpdateTime();
        mProgressBar.setVisibility(View.INVISIBLE);
        mRotateView.setVisibility(VISIBLE);
        mTitleTextView.setVisibility(VISIBLE);

        if(frame.isPullToRefresh()){
            mTitleTextView.setText(mPullLabel);
        } else {
            mTitleTextView.setText(mPullLabel);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Cleared before tryUpdateLastUpdateTime so the subtitle is hidden for the whole refresh.
        mShouldShowLastUpdate = false;
        hideRotateView();
        mProgressBar.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(mRefreshingLabel);
        tryUpdateLastUpdateTime();
    }

    @Override
    public void onUIRefreshComplete(final PtrFrameLayout frame) {
        // Puts the views back in pull state, then after the frame's close duration (400 ms when
        // set by CommonPtrFrameLayout) feeds status -100 back into onUIPositionChange.
        prepareRefresh(frame);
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
     * Checks are made in order: with no key or the flag off, the subtitle is gone; with tips on,
     * the tips text is shown; otherwise the formatted time is shown, or the subtitle is gone when
     * no time is saved.
     */
    private void tryUpdateLastUpdateTime() {
        if (TextUtils.isEmpty(mLastUpdateTimeKey) || !mShouldShowLastUpdate) {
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
     * Reads the preference only while the in-memory value is still −1. After one load or save, the
     * cached value is used.
     */
    private String getLastUpdateTime() {
        if (mLastUpdateTime == -1 && !TextUtils.isEmpty(mLastUpdateTimeKey)) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(KEY_SharedPreferences, Context.MODE_PRIVATE);
            mLastUpdateTime = sharedPreferences.getLong(mLastUpdateTimeKey, -1);
        }
        if (mLastUpdateTime == -1) {
            return null;
        }

        // A new formatter is built on each call, with Locale.CHINA fixed rather than the device
        // locale.
        SimpleDateFormat format = new SimpleDateFormat(fRefreshStrFormat, Locale.CHINA);
        return format.format(mLastUpdateTime);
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

        // Downward crossing of the refresh offset. Example: offset 120, last 130, current 110,
        // finger down and status 2: the pull label is shown and the arrow turns back.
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

        // Only the delayed completion call uses status -100. While the header is not at zero, it
        // asks the frame to finish. At zero, it records the current time in memory and writes it
        // to preferences with a synchronous commit.
        if (status == -100) {
            if (currentPos != 0) {
                frame.refreshComplete();
            } else {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences(
                        KEY_SharedPreferences, Context.MODE_PRIVATE);
                if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
                    mLastUpdateTime = new Date().getTime();
                    sharedPreferences.edit().putLong(mLastUpdateTimeKey, mLastUpdateTime).commit();
                }
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // In pull-to-refresh mode the title keeps the pull label, because refresh starts without a
        // release.
        if(!frame.isPullToRefresh()){
            mTitleTextView.setVisibility(VISIBLE);
            mTitleTextView.setText(mReleaseLabel);
        }
    }

    /**
     * True hides the title and, when a key is set and the subtitle is enabled, shows the tips text
     * in place of the time. False brings the title back.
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
     * Empty text hides the subtitle. Otherwise the text is set, and the view is made visible only
     * if it was GONE, so an INVISIBLE subtitle stays invisible.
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
