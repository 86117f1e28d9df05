/*
 * Runnable that shows a guide tip anchored to targetView and stores the created guide in
 * module.guide. It then writes a preference flag saying the tip was shown. When the tip is
 * dismissed, the listener clears module.guide, notifies TPGuideManager and asks the module to
 * schedule its pager scroll animation. All of this happens only when the module's context is an
 * Activity.
 */
package com.tencent.portfolio.groups.stare;

import android.app.Activity;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.guideview.CommonGuideComponentCreator;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;
import com.tencent.portfolio.widget.guideview.TPGuideManager;

class StareIndexGuideRunnable implements Runnable {

    final StareIndexManagerModule module;
    final View targetView;

    StareIndexGuideRunnable(StareIndexManagerModule module, View targetView) {
        this.module = module;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        // The guide attaches to an Activity window; with any other context nothing is shown and
        // the preference is not written.
        if (module.context instanceof Activity) {
            TPGuideBuilder builder = new TPGuideBuilder();
            builder.setTargetView(targetView)
                    .setAlpha(0)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new TPGuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onGuideShown() {
                }

                @Override
                public void onGuideDismiss() {
                    // The reference is cleared first so the module no longer holds a dismissed
                    // guide by the time the scroll hint starts.
                    module.guide = null;
                    TPGuideManager.getInstance().notifyGuideDissmiss();
                    // Chaining the pager peek onto dismissal keeps the animation from running
                    // underneath the visible tip.
                    module.scheduleScrollAnimation();
                }
            });
            CommonGuideComponentCreator creator = new CommonGuideComponentCreator();
            creator.setAnchor(4);
            creator.setFitPosition(64);
            creator.setBackgroudResId(R.drawable.guide_tips_left_bottom_bg);
            creator.setXOffset(15);
            creator.setText("右滑查看自选分析");
            builder.addComponent(creator);
            // createGuide must follow every builder and component setting, because the guide is
            // built from the builder's state at this point.
            module.guide = builder.createGuide();
            module.guide.showGuideView((Activity) module.context);
            // The flag is written right after showing, not on dismissal, so it is recorded even if
            // the tip is never dismissed.
            TPPreferenceUtil.commitBoolean("portfolio_analysis_icon_tips", Boolean.valueOf(true));
        }
    }
}
