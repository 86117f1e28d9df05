package com.tencent.mtt.log.plugin.useraction;

/**
 * A user action as UserActionPlugin logs it and hands to its result handlers; param is the
 * action's detail (a view id, a key name).
 */
class UserActionEvent extends UserActionRecord {
    String param;

    UserActionEvent(String action, String param, String className, String text) {
        this.action = action;
        this.param = param;
        this.className = className;
        this.text = text;
    }

    /** The log line: [action] (param) "text"@className, as the web page listener writes them. */
    String getActionParams() {
        return "[" + action + "] (" + (param == null ? "" : param) + ") \"" + (text == null ? "" : text) + "\"@"
                + (className == null ? "" : className);
    }
}
