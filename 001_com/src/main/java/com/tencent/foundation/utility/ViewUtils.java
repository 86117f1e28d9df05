/*
 * Two view helpers. One draws a view in grayscale through a hardware layer; the other widens a
 * child's touch area by installing a touch delegate on a parent view. That delegate is built after
 * layout from window positions and forwards touches in the widened area to the centre of the
 * child.
 */
package com.tencent.foundation.utility;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class ViewUtils {
    public static void setGrayForView(View view) {
        if (view == null) {
            return;
        }

        Paint paint = new Paint();
        //饱和度 0
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixColorFilter);
        // The zero-saturation filter applies to the whole layer, so the view and its children draw
        // in gray until the layer type or paint changes.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void expandViewClickableArea(final View view, final View expandView, final int expandTouchWidth) {
        // Uses the same margin on all four sides.
        ViewUtils.expandViewClickableArea(view, expandView, expandTouchWidth, expandTouchWidth, expandTouchWidth, expandTouchWidth);
    }

    /**
     * 扩大View的clickableView的可点击区域范围
     *
     * @param view         调用setTouchDelegate方法对应的父view
     * @param expandView   需要扩大可点击区域范围的view组件
     * @param expandLeft   左侧扩大范围
     * @param expandTop    顶部扩大范围
     * @param expandRight  尾部扩大范围
     * @param expandBottom 底部扩大范围
     */
    public static void expandViewClickableArea(final View view, final View expandView, final int expandLeft, final int expandTop, final int expandRight, final int expandBottom) {
        if (view == null || expandView == null) {
            return;
        }

        // Posted so positions and sizes are read after layout. A view keeps only one touch
        // delegate, so a second call on the same parent replaces the first.
        view.post(() -> {
            // 元素距离爹爹的距离
            int deltaX, deltaY;
            // 元素自身的大小
            int selfWidth, selfHeight;

            int[] expandViewLocation = new int[2];
            int[] parentLocation = new int[2];
            expandView.getLocationInWindow(expandViewLocation);
            view.getLocationInWindow(parentLocation);
            // 以爹爹的坐标系为标准
            deltaX = expandViewLocation[0] - parentLocation[0];
            deltaY = expandViewLocation[1] - parentLocation[1];
            // These hold the right and bottom edges in parent coordinates. Example: parent at
            // window (0,100), child at (20,130), size 40 by 30, margin 10. That gives delta
            // (20,30), edges 60 and 60, and a rect of left 10, top 20, right 70, bottom 70.
            selfWidth = deltaX + expandView.getWidth();
            selfHeight = deltaY + expandView.getHeight();
            Rect expandViewRect = new Rect();
            expandViewRect.top = deltaY - expandTop;
            expandViewRect.bottom = selfHeight + expandBottom;
            expandViewRect.left = deltaX - expandLeft;
            expandViewRect.right = selfWidth + expandRight;
            view.setTouchDelegate(new HackedTouchDelegate(expandViewRect, expandView));
        });
    }

    /**
     * 继承TouchDelegate，把扩大区域内的触摸事件转发到目标view的中心点
     */
    private static class HackedTouchDelegate extends TouchDelegate {
        public static final int ABOVE = 1;
        public static final int BELOW = 2;
        public static final int TO_LEFT = 4;
        public static final int TO_RIGHT = 8;

        /**
         * mBounds is hit-tested on the first touch only. mSlopBounds, grown by the touch slop on
         * each side, is used for later moves, so a small drift outside still counts as a hit.
         */
        private Rect mBounds;
        private Rect mSlopBounds;

        private boolean mDelegateTargeted;
        private View mDelegateView;
        private int mSlop;

        public HackedTouchDelegate(Rect rect, View view) {
            super(rect, view);
            mBounds = rect;
            mSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            mSlopBounds = new Rect(rect);
            mSlopBounds.inset(-mSlop, -mSlop);
            mDelegateView = view;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            boolean retValue = false;
            boolean hit = true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a down inside the widened rect claims the gesture, and later events
                    // follow that choice until a cancel.
                    mDelegateTargeted = mBounds.contains(x, y);
                    retValue = mDelegateTargeted;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    retValue = mDelegateTargeted;
                    mDelegateTargeted = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    retValue = mDelegateTargeted;
                    if (retValue) {
                        hit = mSlopBounds.contains(x, y);
                    }
                    break;
                default:
                    // Other actions, such as extra pointers, are not forwarded.
                    retValue = false;
            }

            if (retValue) {
                View v = mDelegateView;
                if (hit) {
                    // The event object itself is moved to the target's centre, so it lands inside
                    // the target wherever the widened rect was touched.
                    event.setLocation(v.getWidth() / 2, v.getHeight() / 2);
                } else {
                    // Out of slop bounds the event goes to (-2*slop, -2*slop), for example
                    // (-16,-16) with a slop of 8, so the target sees it outside its bounds.
                    event.setLocation(-2 * mSlop, -2 * mSlop);
                }
                retValue = v.dispatchTouchEvent(event);
            }
            return retValue;
        }

    }
}
