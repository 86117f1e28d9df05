package com.tencent.portfolio.personalpage.model;

/**
 * One tile of the personal page's asset grid: whether it shows, its icon, title and new-feature
 * tip, and its "new" badge.
 */
public abstract class PersonalPageItemObject {

    public abstract boolean shouldShow();

    public abstract int getIconResId();

    public abstract String getTitle();

    public abstract String getNewFeatureTip();

    public abstract boolean hasNewFeature();

    /**
     * Called when the tile's data changed; the tiles pass it on to the grid that shows them.
     */
    public abstract void onNotificationChanged();

    /**
     * The badge shows while the tile has a new feature the user has not opened yet.
     */
    public boolean isShowNew() {
        return hasNewFeature();
    }

    /** The image of the "new" badge that the grids put in a tile's cell while isShowNew(). */
    public int getNewImage() {
        return com.tencent.portfolio.R.drawable.personal_category_new;
    }

    /**
     * The tiles mirror the badge into the unread indicator; the badge itself follows
     * hasNewFeature(), which the tiles' clicks clear by storing the seen date.
     */
    public void setNewDotVisible(boolean isVisible) {
    }
}
