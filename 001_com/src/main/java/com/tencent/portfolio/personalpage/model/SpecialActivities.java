package com.tencent.portfolio.personalpage.model;

import android.app.Activity;

import com.tencent.portfolio.find.personalcenter.EssenceActivities;

/**
 * The personal page's featured-activities tile (PersonalPageItemFactory holds one). It shows, badges
 * and opens as the personal center's built entry for the same page, EssenceActivities.
 */
public class SpecialActivities extends PersonalPageItemObject {
    private final EssenceActivities entry = new EssenceActivities();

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
