/*
 * Base for bubble components shown through the guide builder. It holds the view the bubble points
 * at, the parent (mask) view it is shown over, and the content view that subclasses inflate. The
 * one-argument constructor uses the parent as the target as well. requestRelayout forces the
 * content's container to the parent view's exact size and bounds when fitToTarget is on; otherwise
 * it only asks the content view for a new layout.
 */
package com.tencent.portfolio.bannerbubble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.widget.guideview.GuideComponent;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

public abstract class AbstractBubbleComponent implements IBubbleFunction, GuideComponent {

    /**
     * When true, requestRelayout sizes the content's container to parentView instead of only
     * requesting a layout.
     */
    protected boolean fitToTarget;
    protected Context context;
    public TPGuideBuilder.OnVisibilityChangedListener visibilityListener;
    public View targetView;
    public ViewGroup parentView;
    public ViewGroup contentView;

    public AbstractBubbleComponent(ViewGroup parentView) {
        this.parentView = parentView;
        this.targetView = parentView;
        context = parentView.getContext();
    }

    public AbstractBubbleComponent(View targetView, ViewGroup parentView) {
        this.targetView = targetView;
        this.parentView = parentView;
        this.context = parentView.getContext();
    }

    public TPGuideBuilder.OnVisibilityChangedListener getVisibilityListener() {
        return visibilityListener;
    }

    public void setVisibilityListener(TPGuideBuilder.OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * By default, targetview and maskview are the same
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    //mask view
    public ViewGroup getParentView() {
        return parentView;
    }

    public void setFitToTarget(boolean fitToTarget) {
        this.fitToTarget = fitToTarget;
    }

    //for fitToTarget
    protected void requestRelayout() {
        if (fitToTarget && parentView != null && contentView != null &&
                contentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            // EXACTLY specs make the container take parentView's current width and height. layout
            // then places it at parentView's bounds, which are given in the coordinates of
            // parentView's own parent.
            int wSpec = View.MeasureSpec.makeMeasureSpec(parentView.getWidth(), View.MeasureSpec.EXACTLY);
            int hSpec = View.MeasureSpec.makeMeasureSpec(parentView.getHeight(), View.MeasureSpec.EXACTLY);
            parent.measure(wSpec, hSpec);
            parent.layout(parentView.getLeft(), parentView.getTop(), parentView.getRight(), parentView.getBottom());
        } else if (contentView != null) {
            contentView.requestLayout();
        }
    }
}
