// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library): a small working pull-to-refresh widget; no registry serves the fork.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The header (or footer) shown while pulling: an image, a progress spinner while refreshing, the
 * label of the current step and the last-updated line.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private static final int CONTENT_HEIGHT_DP = 60;

    protected final PullToRefreshBase.Mode mMode;
    private final LinearLayout mInnerLayout;
    private final ImageView mHeaderImage;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;

    /**
     * These labels are fixed English; the public library reads its default pull, refreshing and
     * release labels from string resources, so they follow the device language.
     */
    private CharSequence mPullLabel = "Pull to refresh";
    private CharSequence mRefreshingLabel = "Loading...";
    private CharSequence mReleaseLabel = "Release to refresh";

    /**
     * This takes no scroll direction or styled attributes, unlike the public library's
     * LoadingLayout, so a header background, text colours or a horizontal layout set in XML are
     * not applied.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        mMode = mode;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CONTENT_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mInnerLayout.setGravity(Gravity.CENTER);
        mHeaderImage = new ImageView(context);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderText = new TextView(context);
        mSubHeaderText = new TextView(context);
        mSubHeaderText.setVisibility(View.GONE);
        texts.addView(mHeaderText);
        texts.addView(mSubHeaderText);
        mInnerLayout.addView(mHeaderImage, new LinearLayout.LayoutParams(height / 2, height / 2));
        mInnerLayout.addView(mHeaderProgress, new LinearLayout.LayoutParams(height / 2, height / 2));
        mInnerLayout.addView(texts);
        addView(mInnerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, height,
                mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM));
        reset();
    }

    /** The height of the content; the widget pulls this far before a release refreshes. */
    public final int getContentSize() {
        // This is always the fixed 60 dp set in the constructor; the public library returns the
        // inner layout's measured height, or its width when scrolling horizontally.
        return mInnerLayout.getLayoutParams().height;
    }

    public final void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    public final void hideAllViews() {
        setChildrenVisibility(View.INVISIBLE, true);
    }

    public final void showInvisibleViews() {
        setChildrenVisibility(View.VISIBLE, false);
    }

    private void setChildrenVisibility(int visibility, boolean hide) {
        View[] views = {mHeaderText, mHeaderImage};
        for (View view : views) {
            if (hide ? view.getVisibility() == View.VISIBLE : view.getVisibility() == View.INVISIBLE) {
                view.setVisibility(visibility);
            }
        }
        if (hide ? mHeaderProgress.getVisibility() == View.VISIBLE : mHeaderProgress.getVisibility() == View.INVISIBLE) {
            mHeaderProgress.setVisibility(visibility);
        }
        if (!TextUtils.isEmpty(mSubHeaderText.getText())
                && (hide ? mSubHeaderText.getVisibility() == View.VISIBLE : mSubHeaderText.getVisibility() == View.INVISIBLE)) {
            mSubHeaderText.setVisibility(visibility);
        }
    }

    public final void onPull(float scaleOfLayout) {
        mHeaderImage.setRotation(Math.min(scaleOfLayout, 1f) * 180f);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        mHeaderImage.setVisibility(View.GONE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
    }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderImage.setRotation(0f);
        mHeaderProgress.setVisibility(View.GONE);
        mSubHeaderText.setVisibility(TextUtils.isEmpty(mSubHeaderText.getText()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        // This only sets the image; the public library also notes whether the drawable is an
        // AnimationDrawable and, if so, plays it while refreshing instead of turning the image on
        // pull.
        mHeaderImage.setImageDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
    }

    public CharSequence getHeaderText() {
        return mHeaderText.getText();
    }
}
