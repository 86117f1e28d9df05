/*
 * Process-wide flag for whether a description panel is expanded. It is read from preferences under
 * kcb_pankou_desc_expanded, default true, when the single instance is built, and each setExpanded
 * writes it back.
 */
package com.tencent.portfolio.graphics.pankou;

import com.tencent.portfolio.utils.TPPreferenceUtil;

public class PankouDespExpandStatus {
    private static volatile PankouDespExpandStatus instance;
    private boolean expanded = TPPreferenceUtil.getBoolean("kcb_pankou_desc_expanded", true);

    private PankouDespExpandStatus() {

    }

    /**
     * Double-checked locking on the volatile field builds the instance once even when callers
     * race.
     */
    public static PankouDespExpandStatus getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (PankouDespExpandStatus.class) {
            if (instance == null) {
                instance = new PankouDespExpandStatus();
            }
        }

        return instance;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        TPPreferenceUtil.commitBoolean("kcb_pankou_desc_expanded", Boolean.valueOf(expanded));
    }
}
