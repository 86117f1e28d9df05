/*
 * Base for a personal-center grid entry. Subclasses supply the title, icon, description, badge
 * state, availability and open action. refresh() caches the title, icon, description and badge
 * state into fields that the getters read.
 */
package com.tencent.portfolio.find.personalcenter;

import android.app.Activity;

import com.tencent.portfolio.R;

public abstract class ActivityItemObject {
    protected Integer      iconResId = null;
    protected Integer      bgIconResId = null;
    protected String        title = "";
    protected String        description = "";
    protected boolean       badgeVisible = false;

    /**
     * refresh() runs here, inside the superclass constructor, so subclass overrides execute before
     * any subclass constructor body has run.
     */
    public ActivityItemObject() {
        refresh();
    }

    public void refresh() {
        this.bgIconResId = R.drawable.pc_img_bg_corner;
        this.iconResId = fetchIconResId();
        this.title = fetchTitle();
        this.description = fetchDescription();
        this.badgeVisible = shouldShowBadge();
    }

    abstract public boolean isAvailable();

    abstract public String fetchDescription();

    public String getDescription() {
        return description;
    }

    abstract public String fetchTitle();

    public String getTitle() {
        return title;
    }

    abstract public int fetchIconResId();

    abstract public boolean shouldShowBadge();

    public Integer getBgIconResId() {
        return bgIconResId;
    }

    public Integer getIconResId() {
        return iconResId;
    }

    abstract public void open(Activity activity);
}
