/*
 * One row: the content view plus a horizontal strip of icon buttons, one per SwipeMenu item at
 * that item's width, placed at the end. A single value, mOffset, clamped to [-menu width, 0],
 * moves both parts. The content slides left by it, and the strip stays just past the content's
 * right edge. settle and close animate mOffset through one ValueAnimator. A button click asks the
 * list's listener and closes the menu unless the listener returns true.
 */
package com.tencent.portfolio.widget.expandablelistview;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.portfolio.widget.swipemenulistview.SwipeMenu;
import com.tencent.portfolio.widget.swipemenulistview.SwipeMenuItem;

/**
 * One row of a SwipeMenuExpandableListView: the content on top and the menu buttons lined up to
 * its right, shown by sliding both to the left (offset from 0 to -menu width).
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View mContentView;
    private final LinearLayout mMenuView;
    private final SwipeMenu mMenu;
    /**
     * The sum of the item widths, which is also the farthest the row can slide.
     */
    private int mMenuWidth;
    private float mOffset;
    private int mGroupPosition;
    private int mChildPosition;
    private boolean mSwipeEnabled = true;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(View contentView, SwipeMenu menu, final SwipeMenuExpandableListView listView) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenu = menu;
        // AbsListView params are used because this layout is the row view the list holds.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMenuView = new LinearLayout(getContext());
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            ImageView button = new ImageView(getContext());
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setImageDrawable(item.getIcon());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no list view a click does nothing, and the menu stays as it is.
                    if (listView != null && !listView.onMenuItemClick(SwipeMenuLayout.this, index)) {
                        close(true);
                    }
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            mMenuWidth += item.getWidth();
        }
        // Gravity END puts the strip at the right edge. setOffset(0) then pushes it right by its
        // own width, so it starts hidden.
        addView(mMenuView, new LayoutParams(mMenuWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        setOffset(0);
    }

    public View getContentView() {
        return mContentView;
    }

    public SwipeMenu getMenu() {
        return mMenu;
    }

    void setPosition(int groupPosition, int childPosition) {
        mGroupPosition = groupPosition;
        mChildPosition = childPosition;
    }

    public int getGroupPosition() {
        return mGroupPosition;
    }

    /** -1 for a group row. */
    public int getChildPosition() {
        return mChildPosition;
    }

    void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    float getOffset() {
        return mOffset;
    }

    void setOffset(float offset) {
        // Example with a 200px menu: an offset of -250 becomes -200 and 30 becomes 0. At -200 the
        // content is moved 200px left and the strip sits at translation 0, fully shown.
        mOffset = Math.max(-mMenuWidth, Math.min(0, offset));
        mContentView.setTranslationX(mOffset);
        mMenuView.setTranslationX(mMenuWidth + mOffset);
    }

    /** Opens the menu if it is shown more than half, else closes it; true when it opens. */
    boolean settle() {
        // Example: with a 200px menu, -120 is past -100, so the menu opens. At -80 it closes.
        if (mOffset < -mMenuWidth / 2f) {
            animateTo(-mMenuWidth);
            // This returns true as soon as the opening animation starts, not when it ends.
            return true;
        }
        close(true);
        return false;
    }

    public void close(boolean animate) {
        if (animate) {
            animateTo(0);
        } else {
            // The running animation is cancelled first, so that its next frame cannot overwrite
            // the immediate reset.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            setOffset(0);
        }
    }

    private void animateTo(float target) {
        // Only one animation runs at a time. A new target replaces the old one, starting from the
        // current offset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setOffset, so the clamp and both translations stay in
                // step.
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
