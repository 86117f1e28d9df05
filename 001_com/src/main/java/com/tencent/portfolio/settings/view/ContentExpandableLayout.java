/*
 * A LinearLayout that collapses and expands itself by animating its own layout height between 0
 * and a remembered content height. onMeasure and onSizeChanged keep that height at the largest
 * non-zero size seen. expand and collapse flip the expanded flag and start a ValueAnimator whose
 * updates write the height back through the layout params. When the view was collapsed through
 * setExpandedState(false), expand first restores wrap_content and defers the animation to the next
 * onSizeChanged, so the full height is measured again.
 */
package com.tencent.portfolio.settings.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * ExpandableLayout的简单实现
 */
public class ContentExpandableLayout extends LinearLayout {
    /**
     * Always this layout itself, so the animation resizes this view rather than a child.
     */
    private View contentView;
    private boolean expanded;

    private int contentHeight;
    private long animationDuration;
    // 此属性用于避免假设宽度不变的情况下回调onSizeChanged
    private boolean measuringPending;
    // 此属性用于延迟至measure之后开始执行动画
    private boolean expandAfterLayout;

    private ValueAnimator animator;
    private boolean wrapContentPending;

    public ContentExpandableLayout(Context context) {
        this(context, null);
    }

    public ContentExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void initDefaults() {
        contentView = this;
        expanded = true;
        animationDuration = 300L;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 1、not animating and pending -> set measuringPending false;
        // 2、h > contentHeight -> set new value
        if ((measuringPending && !isAnimating()) || (h > contentHeight && h != 0)) {
            // Entered either when measuringPending is set and no animator runs, in which case h
            // replaces contentHeight even if it is smaller, or when h is a new non-zero maximum.
            measuringPending = false;
            contentHeight = h;
        }

        // Set only by expand after switching back to wrap_content, so when this fires
        // contentHeight already holds the size just laid out.
        if (expandAfterLayout) {
            expandAfterLayout = false;
            startAnimation(animationDuration);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        if (h > contentHeight && h != 0) {
            contentHeight = h;
        }
    }

    public void setExpandedState(boolean expandedState) {
        expanded = expandedState;

        // A 10 ms run splits into a 5 ms delay and a 5 ms animation from contentHeight to 0, so
        // the view disappears almost at once. Passing true only sets the flag and starts nothing.
        if (!expandedState) {
            wrapContentPending = true;
            startAnimation(10L);
        }
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    private void setViewHeight(View view, int h) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Expects the view to already have layout params; the animated float is truncated to int
        // before it is written.
        lp.height = h;
        view.requestLayout();
    }

    boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void startAnimation(long duration) {
        if (animator != null) {
            animator.cancel();
        }

        // The direction follows the expanded flag, so callers must update it before calling. A
        // cancelled animator's progress is not kept, and the new run starts from its end value
        // rather than the current height.
        animator = expanded ? ValueAnimator.ofFloat(0, contentHeight) : ValueAnimator.ofFloat(contentHeight, 0);

        // Half the duration is a start delay and half is the animation: the default 300 ms waits
        // 150 ms, then animates over 150 ms.
        animator.setDuration(duration / 2);
        animator.setStartDelay(duration / 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setViewHeight(contentView, ((Float) animation.getAnimatedValue()).intValue());
            }
        });
        animator.start();
    }

    public void collapse() {
        if (!expanded) return;

        expanded = false;
        startAnimation(animationDuration);
    }

    public void expand() {
        if (expanded) return;

        expanded = true;
        if (wrapContentPending) {
            // 用于初始状态为collapse时重置高度为wrap_content
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);

            measuringPending = true;
            expandAfterLayout = true;

            wrapContentPending = false;
        } else {
            startAnimation(animationDuration);
        }
    }

    public void setExpanded(boolean expanded) {
        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }
}
