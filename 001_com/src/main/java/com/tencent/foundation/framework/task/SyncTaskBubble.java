/*
 * Holds a guide that is already built, together with its component and anchor view. Dismissing
 * closes that guide and returns it to the caller.
 */
package com.tencent.foundation.framework.task;

import android.view.View;

import com.tencent.portfolio.widget.guideview.GuideComponent;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

public class SyncTaskBubble extends TaskBubble {

    public View mAsyncView;
    public GuideComponent mBubbleComponent;
    public TPFunctionGuide mBubbleGuide;

    public SyncTaskBubble(View view, TPFunctionGuide bubbleGuide,GuideComponent bubbleComponent) {
        mAsyncView = view;
        mBubbleComponent=bubbleComponent;
        mBubbleGuide = bubbleGuide;
    }

    public void setBubbleComponent(GuideComponent bubbleComponent) {
        mBubbleComponent = bubbleComponent;
    }

    public void setBubbleGuide(TPFunctionGuide bubbleGuide) {
        mBubbleGuide = bubbleGuide;
    }

    /**
     * Sets both fields in one call; any argument, including null, replaces the value that was
     * there.
     */
    public void setBubble(TPFunctionGuide bubbleGuide, GuideComponent bubbleComponent) {
        mBubbleComponent = bubbleComponent;
        mBubbleGuide = bubbleGuide;
    }

    @Override
    public TPFunctionGuide dismissBubble() {
        if (mBubbleGuide != null) {
            mBubbleGuide.dismiss();
            return mBubbleGuide;
        }
        // With no guide set, nothing is dismissed and null comes back.
        return null;
    }
}
