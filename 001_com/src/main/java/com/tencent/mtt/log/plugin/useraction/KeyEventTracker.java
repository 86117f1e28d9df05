package com.tencent.mtt.log.plugin.useraction;

import android.view.KeyEvent;
import android.view.View;

/**
 * Records the keys a user presses, once per key when it is released.
 */
class KeyEventTracker {

    void record(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        String className = view == null ? null : view.getClass().getName();
        UserActionEvent event = new UserActionEvent("key", KeyEvent.keyCodeToString(keyCode), className, "");
        UserActionPlugin.INSTANCE.reportUserAction(event, view);
    }
}
