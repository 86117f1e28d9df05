package com.tencent.mtt.log.plugin.useraction;

/**
 * The log line of a navigation: its type, where it came from and where it went.
 */
class NavigationEventBuilder {
    private final int type;
    private final String from;
    private final String to;

    NavigationEventBuilder(int type, String from, String to) {
        this.type = type;
        this.from = from;
        this.to = to;
    }

    String build() {
        return "[nav] (" + type + ") " + (from == null ? "" : from) + " -> " + (to == null ? "" : to);
    }
}
