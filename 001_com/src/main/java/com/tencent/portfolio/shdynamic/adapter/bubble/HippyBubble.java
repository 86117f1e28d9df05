/*
 * Pairs one guide bubble with the act id it belongs to, so a task adapter can find it and dismiss
 * it later. create wraps an existing guide, and showInGroup shows the guide and sizes its mask to
 * a view group. setVisibilityListener forwards the guide's shown and dismiss events to a listener
 * that can be replaced.
 */
package com.tencent.portfolio.shdynamic.adapter.bubble;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.widget.guideview.GuideComponent;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

public class HippyBubble {

    public String actId;
    public TPFunctionGuide guide;
    public GuideComponent component;
    public TPGuideBuilder.OnVisibilityChangedListener visibilityListener;

    /**
     * After showGuideView, the mask view is measured with EXACTLY specs at the group's current
     * size and laid out at 0,0. This covers the group without waiting for a layout pass; a group
     * that has not been measured yet gives a 0 by 0 mask.
     */
    public void showInGroup(ViewGroup group){
        guide.showGuideView(group, false);
        if(guide.getUserGuideMaskView() != null) {
            guide.getUserGuideMaskView().measure(View.MeasureSpec.makeMeasureSpec(group.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(group.getHeight(), View.MeasureSpec.EXACTLY));
            guide.getUserGuideMaskView().layout(0, 0, group.getWidth(), group.getHeight());
        }
    }

    /**
     * Returns null only when guide is null. containerId is accepted but not kept in the result.
     */
    public static HippyBubble create(String actId, String containerId, TPFunctionGuide guide, GuideComponent component) {
        if(guide == null) return null;
        HippyBubble hippyBubble = new HippyBubble();
        hippyBubble.guide = guide;
        hippyBubble.actId = actId;
        hippyBubble.component = component;
        return hippyBubble;
    }

    /**
     * The wrapper reads the visibilityListener field when each event fires, so a later call with a
     * new listener takes effect. The field must be non-null by the time the guide shows or
     * dismisses.
     */
    public void setVisibilityListener(TPGuideBuilder.OnVisibilityChangedListener visibilityListener) {
        this.visibilityListener = visibilityListener;
        this.guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {
                HippyBubble.this.visibilityListener.onGuideShown();
            }

            @Override
            public void onGuideDismiss() {
                HippyBubble.this.visibilityListener.onGuideDismiss();
            }
        });
    }
}
