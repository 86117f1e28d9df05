/*
 * Pull-down container for the web view. The over-scroll listener arms a drag at the top of the
 * page, and onInterceptTouchEvent then claims the move events. onTouchEvent turns finger travel
 * into a damped pullOffset, and onLayout shifts the web view down by that offset with the header
 * text above it. On release, CollapseAnimation shrinks the offset back to zero. The animating flag
 * blocks touch handling until the collapse finishes, and state, pullOffset, dragDistance and
 * animating are package-visible because the helper classes write them.
 */
package com.tencent.adcore.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.webview.AdWebViewWrapper;

public class PullRefreshLayout extends RelativeLayout {

    /**
     * Per-300px-band collapse speeds used by CollapseAnimation; bigger pulls retract faster.
     */
    static float[] releaseFactors = new float[]{0.3F, 0.5F, 0.7F, 0.9F};
    /**
     * Per-300px-band damping: each band of finger travel moves the content less than the one
     * before.
     */
    private static float[] dampingFactors = new float[]{0.8F, 0.5F, 0.3F, 0.2F};
    private static final float basePullDistance = 300;

    private RelativeLayout headerLayout;
    private TextView headerText;
    private AdWebViewWrapper mWebViewWrapper;

    /**
     * 0 after a down event, 1 once the over-scroll listener arms a pull, and 2 after up or cancel.
     */
    int state = 0;
    /**
     * Visible displacement of the web view in pixels; it also sets the header height.
     */
    float pullOffset = 0;
    /**
     * Raw finger travel since the pull began, never negative.
     */
    float dragDistance = 0;
    /**
     * True while CollapseAnimation runs; touch handling is skipped until it clears.
     */
    boolean animating = false;
    private float lastTouchY;

    public PullRefreshLayout(Context context) {
        super(context);
        this.headerLayout = new RelativeLayout(context);
        this.headerText = new TextView(context);
        headerText.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (AdCoreUtils.sDensity * 10);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerLayout.addView(this.headerText, lp);
        super.addView(this.headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The web view must be added through here so that onLayout can position it and the over-scroll
     * listener can arm pulls.
     */
    public void attachWebView(AdWebViewWrapper webViewWrapper, ViewGroup.LayoutParams layoutParams) {
        if (webViewWrapper != null) {
            this.mWebViewWrapper = webViewWrapper;
            if (this.mWebViewWrapper != null) {
                if (this.mWebViewWrapper.getWebview() != null) {
                    super.addView(this.mWebViewWrapper.getWebview(), layoutParams);
                }
                this.mWebViewWrapper.setOverScrollHandler(new OverScrollListener(this));
            }
        }
    }

    public void setHeaderText(String text) {
        if (this.headerText != null) {
            this.headerText.setText(text);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        switch (event.getAction()) {
            // A new gesture resets the state, so a pull must be re-armed by an over-scroll every
            // time.
            case MotionEvent.ACTION_DOWN:
                this.state = 0;
                this.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are intercepted only after an over-scroll at the top, so ordinary
                // scrolling stays with the web view.
                if (1 == this.state) {
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.state = 2;
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that arrive during the collapse are passed to the superclass without changing
        // the offset.
        if (!animating) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float moveY = event.getY();
                    float offset = moveY - this.lastTouchY;
                    this.dragDistance += offset;
                    // Pushing back above the start point clamps at zero rather than moving the
                    // content upward.
                    if (this.dragDistance < 0) {
                        this.dragDistance = 0;
                        this.pullOffset = 0;
                    }

                    // For example, dragDistance 450 gives level 1, so pullOffset = 0.8*300 +
                    // (450-300)*0.5 = 315.
                    int level = (int) (this.dragDistance / basePullDistance);
                    if (dampingFactors != null) {
                        if (level >= dampingFactors.length) {
                            // The last band applies beyond 900 px, so the offset becomes 480 +
                            // (drag - 900) * 0.2.
                            level = dampingFactors.length - 1;
                        }
                        this.pullOffset = 0;
                        for (int i = 0; i < level; i++) {
                            this.pullOffset += dampingFactors[i] * basePullDistance;
                        }
                        this.pullOffset += (this.dragDistance - (level * basePullDistance)) * dampingFactors[level];
                    }
                    // Never shifts the content further than the screen height.
                    if (this.pullOffset > AdCoreUtils.sHeight) {
                        this.pullOffset = AdCoreUtils.sHeight;
                    }
                    this.lastTouchY = event.getY();
                    if (this.pullOffset > 0) {
                        // While the content is displaced, the superclass sees a cancel instead of
                        // a move.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        this.requestLayout();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.animating = true;
                    CollapseAnimation animation = new CollapseAnimation(this);
                    // Duration is proportional to the offset relative to the screen height, with a
                    // floor of 400 ms, for example 315/1800*1800 = 315 raised to 400.
                    int animateDuration = (int) (this.pullOffset / AdCoreUtils.sHeight * 1800);
                    animation.setDuration((int) (animateDuration < 400 ? 400 : animateDuration));
                    this.startAnimation(animation);
                    break;
                }
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.headerLayout != null) {
            // The header fills only the gap opened above the content, so it is hidden when
            // pullOffset is 0.
            this.headerLayout.layout(0, 0, this.headerLayout.getMeasuredWidth(), (int) this.pullOffset);
        }

        if (this.mWebViewWrapper != null) {
            View v = this.mWebViewWrapper.getWebview();
            if (v != null) {
                // The web view keeps its measured size and is moved down by pullOffset.
                v.layout(0, (int) this.pullOffset, v.getMeasuredWidth(), (int) this.pullOffset + v.getMeasuredHeight());
            }
        }
    }
}
