package com.tencent.mtt.log.plugin.useraction;

/**
 * Records an action the host describes in words.
 */
class StringEventTracker {

    void record(String description) {
        UserActionEvent event = new UserActionEvent("string", null, null, description);
        UserActionPlugin.INSTANCE.reportUserAction(event, null);
    }
}
