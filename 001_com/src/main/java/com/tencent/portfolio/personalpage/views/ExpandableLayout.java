package com.tencent.portfolio.personalpage.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Column that folds open and shut by animating its height between 0 and the height of its
 * content. The owner sets the column view with setChildView, calls prepareExpand before
 * startExpandAnimation, and startCollapseAnimation to fold it, which ends with the layout GONE.
 */
public class ExpandableLayout extends LinearLayout {

    private static final long ANIMATION_DURATION = 300;

    private View childView;
    private boolean isExpand;
    private boolean animating;
    private int expandedHeight;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    /**
     * Marks the layout open or shut without animation; an open layout takes its content's height.
     */
    public void setExpandStatus(boolean expand) {
        isExpand = expand;
        if (expand) {
            setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Measures the open height again (after the content changed) and, when open, lays out to it.
     */
    public void refreshExpandedHeight() {
        expandedHeight = measureContentHeight();
        if (isExpand && !animating) {
            setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Measures the open height and folds the layout to 0, ready for startExpandAnimation.
     */
    public void prepareExpand() {
        expandedHeight = measureContentHeight();
        setLayoutHeight(0);
    }

    public void startExpandAnimation() {
        animateHeight(0, expandedHeight, true);
    }

    public void startCollapseAnimation() {
        animateHeight(getHeight(), 0, false);
    }

    private void animateHeight(int from, int to, final boolean expand) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setLayoutHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                isExpand = expand;
                if (expand) {
                    setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
        animating = true;
        animator.start();
    }

    private int measureContentHeight() {
        View content = childView != null ? childView : this;
        int width = getWidth() > 0 ? getWidth() : content.getWidth();
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = content.getMeasuredHeight();
        if (content != this) {
            height += getPaddingTop() + getPaddingBottom();
        }
        return height;
    }

    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = height;
        setLayoutParams(lp);
    }
}
