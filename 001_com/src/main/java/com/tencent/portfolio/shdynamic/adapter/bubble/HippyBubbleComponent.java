/*
 * Bubble component that counts its anchor as hidden either when the base activity check says so,
 * or when the anchor is no longer inside the container the bubble was placed in.
 */
package com.tencent.portfolio.shdynamic.adapter.bubble;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.tencent.portfolio.bannerbubble.BubbleComponent;

public class HippyBubbleComponent extends BubbleComponent {

    public HippyBubbleComponent(Context context) {
        super(context);
    }

    @Override
    protected boolean isAnchorHidden() {
        return isActivityGone(anchorView) || !isAttachedToTarget();
    }

    /**
     * Walks up the anchor's parents while they are Views and returns true only if parentContainer
     * is met by identity. A missing anchor or container, or reaching a parent that is not a View,
     * gives false.
     */
    private boolean isAttachedToTarget() {
        if (anchorView == null || parentContainer == null) {
            return false;
        }

        ViewParent parent = anchorView.getParent();
        while (parent instanceof View) {
            if (parent == parentContainer) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}
