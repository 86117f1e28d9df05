/*
 * Shows a guide overlay with a text bubble pointing at a view and reports when it is dismissed. It
 * returns without showing anything when the hosting Activity is finishing or destroyed, the target
 * is not visible, or the target has no on-screen rectangle of nonzero width. Otherwise it anchors
 * a BubbleComponent to the view and wraps it in a TPFunctionGuide that overlays the target. The
 * two are linked: closing the bubble dismisses the guide, and dismissing the guide cancels the
 * bubble's checks and calls IGuideShowState.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.bannerbubble.BubbleComponent;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

public class ZixunTabGuideTool {

    /**
     * 功能引导的view,
     *
     * @param targetParent 显示引导的父布局
     * @param guideView    引导指向的view
     * @param text         引导文字
     * @param showState    引导消失时的监听
     */
    public static void showZixunTabGuide(ViewGroup targetParent, View guideView, String text, int showDirect, boolean atToLeft, IGuideShowState showState) {
        // This check applies only when the parent's context is an Activity; other contexts go
        // straight on.
        if (targetParent.getContext() instanceof Activity && (((Activity) targetParent.getContext()).isDestroyed() || ((Activity) targetParent.getContext()).isFinishing())) {
            return;
        }

        if (guideView.getVisibility() != View.VISIBLE) {
            // 不可见的View不展示引导
            return;
        }

        Rect rect = new Rect();
        boolean result = guideView.getGlobalVisibleRect(rect);
        if (!result || rect.width() == 0) {
            // 无法展示功能引导
            return;
        }
        final BubbleComponent bubble = new BubbleComponent(guideView.getContext());
        bubble.setCloseVisible(false);
        bubble.setText(text);
        bubble.setAnchorView(guideView);
        bubble.setArrowGap(showDirect);
        // Whatever the parameter names suggest, showDirect is passed to setArrowGap and atToLeft
        // to setAutoDismiss.
        bubble.setAutoDismiss(atToLeft);

        final TPGuideBuilder builder = new TPGuideBuilder();
        builder.setTargetView(guideView).setAlpha(150).setOverlayTarget(true);
        builder.setAutoDismiss(true).setOutsideTouchable(false);
        builder.addComponent(bubble);

        final TPFunctionGuide guide = builder.createMinimumOneSecondGuide();
        // The dismissal callback is the only path to showState; onGuideShown does nothing.
        guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {
            }

            @Override
            public void onGuideDismiss() {
                bubble.cancelChecks();

                if (showState != null) {
                    showState.onGuideDismissed();
                }
            }
        });


        bubble.setCloseListener(new BubbleComponent.CloseListener() {
            @Override
            public void onClose(boolean userAction) {
                guide.dismiss();
            }
        });

        guide.showGuideView(targetParent, 3 * 1000);
    }

    public interface IGuideShowState {
        public void onGuideDismissed();
    }
}
