package com.tencent.portfolio.personalpage.model;

import android.app.Activity;

import com.tencent.portfolio.find.personalcenter.AShareCompetition;

/**
 * The personal page's stock-competition tile (PersonalPageItemFactory holds one). It shows, badges
 * and opens as the personal center's built entry for the same game, AShareCompetition.
 */
public class AShareGame extends PersonalPageItemObject {
    private final AShareCompetition entry = new AShareCompetition();

    @Override
    public boolean shouldShow() {
        return entry.isAvailable();
    }

    @Override
    public int getIconResId() {
        return entry.fetchIconResId();
    }

    @Override
    public String getTitle() {
        return entry.fetchTitle();
    }

    @Override
    public String getNewFeatureTip() {
        return entry.fetchDescription();
    }

    @Override
    public boolean hasNewFeature() {
        return entry.shouldShowBadge();
    }

    @Override
    public void onNotificationChanged() {
    }

    public void performClick(Activity activity) {
        entry.open(activity);
    }
}
