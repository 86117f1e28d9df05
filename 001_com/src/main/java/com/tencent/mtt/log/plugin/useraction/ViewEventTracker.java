/*
 * Builds a UserActionEvent from an action, its detail, the view's class name and the text
 * ViewUtils finds on the view, then passes it to UserActionPlugin. As a TextExtractor it returns
 * that same view text whatever the screen position.
 */
package com.tencent.mtt.log.plugin.useraction;

import android.view.View;

import com.tencent.mtt.log.utils.ViewUtils;

/**
 * Records actions on views (clicks) with the text the view shows.
 */
class ViewEventTracker implements TextExtractor {

    @Override
    public String extract(View view, String defaultText, int screenX, int screenY) {
        return ViewUtils.extractText(view, defaultText);
    }

    void record(String action, String param, View view) {
        String className = view == null ? null : view.getClass().getName();
        UserActionEvent event = new UserActionEvent(action, param, className, ViewUtils.extractText(view, ""));
        UserActionPlugin.INSTANCE.reportUserAction(event, view);
    }
}
