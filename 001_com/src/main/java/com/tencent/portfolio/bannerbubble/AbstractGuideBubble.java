/*
 * Adds show and dismiss logic to BaseBubble through a function guide. show builds the guide with
 * this bubble as its component and a callback that marks the bubble dismissed before forwarding to
 * the visibility listener. The guide is displayed at once unless the bubble is already dismissed
 * or blocking keys are held; in that case removeBlockingKey displays it when the last key is
 * removed. These classes only ever set dismissed to true, so a dismissed bubble is not shown
 * again.
 */
package com.tencent.portfolio.bannerbubble;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.util.HashSet;

public abstract class AbstractGuideBubble extends BaseBubble {

    public boolean dismissed;
    /**
     * Keys of callers currently holding the bubble back. Because this is a set, a key added twice
     * needs only one removal.
     */
    public HashSet<String> blockingKeys = new HashSet<>();
    public boolean autoDismiss;
    public boolean outsideTouchable;

    protected TPFunctionGuide guide;

    public int dismissDelay;
    protected boolean dismissWhenInvisible;

    public AbstractGuideBubble(View targetView, ViewGroup maskView) {
        super(targetView, maskView);
        outsideTouchable = true;
        dismissWhenInvisible = true;
    }

    public AbstractGuideBubble(ViewGroup maskView) {
        super(maskView);
        outsideTouchable = true;
        dismissWhenInvisible = true;
    }

    public void show() {
        TPGuideBuilder builder = new TPGuideBuilder();
        if (getTargetView() != null) {
            builder.setTargetView(getTargetView());
        }
        builder.setAlpha(150)
                .setAutoDismiss(autoDismiss)
                .setOverlayTarget(true)
                .setOutsideTouchable(outsideTouchable);
        builder.addComponent(this);
        guide = builder.createGuide();
        guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {
                if (getVisibilityListener() != null) {
                    getVisibilityListener().onGuideShown();
                }
            }

            @Override
            public void onGuideDismiss() {
                markDismissed();
                if (getVisibilityListener() != null) {
                    getVisibilityListener().onGuideDismiss();
                }
            }
        });
        //when show, isn't dismissed yet, and no blocking
        if (!dismissed && blockingKeys.isEmpty()) {
            displayGuide();
        }
    }

    @Override
    public void dismiss() {
        // The flag is set before guide.dismiss, so the guide's dismiss callback (which calls
        // markDismissed) finds it already set, and a second dismiss call returns at once.
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (guide != null) {
            guide.dismiss();
        }
    }

    public void markDismissed() {
        this.dismissed = true;
    }

    public void addBlockingKey(String key) {
        blockingKeys.add(key);
    }

    public void removeBlockingKey(String key) {
        if (blockingKeys.contains(key)) {
            blockingKeys.remove(key);
        }
        // Displays only after show has created the guide, and not once the parent's activity is
        // finishing or destroyed.
        if (!dismissed && blockingKeys.isEmpty() && guide != null && !isViewDestroyed(getParentView())) {
            displayGuide();
        }
    }

    private void displayGuide() {
        guide.showGuideView(getParentView());
        requestRelayout();
        // dismissDelay is in seconds: 3 schedules guide.dismiss after 3000 ms, which then runs the
        // callback that marks the bubble dismissed. Zero or less keeps the bubble until it is
        // dismissed some other way.
        if (dismissDelay > 0) {
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guide.dismiss();
                }
            }, dismissDelay * 1000);
        }
    }

    public TPFunctionGuide getGuide() {
        return guide;
    }

    public void setDismissDelay(int dismissDelay) {
        this.dismissDelay = dismissDelay;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
    }

    /**
     * Set whether the bubble dismisses itself once the target view is no longer visible to the user
     */
    public void setDismissWhenInvisible(boolean dismissWhenInvisible) {
        this.dismissWhenInvisible = dismissWhenInvisible;
    }
}
