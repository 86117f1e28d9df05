/*
 * Event carrying an integer id, one primary payload and optional named extras, with id constants
 * grouped by source: 1xxxx for system, 2xxxx for page and 3xxxx for widget events. Senders build
 * one with makeEvent and fill extras with setOtherMessage; receivers switch on getId and read the
 * payload or the extras.
 */
package com.tencent.ads.legonative.event;

import java.util.HashMap;
import java.util.Map;

/**********************************************************************************
 * Action   : 事件消息
 **********************************************************************************/
public class EventMessage {
    private int id;
    private Object message;

    /**
     * Created on the first setOtherMessage call, so messages without extras carry no map.
     */
    private Map<String, Object> messageMap;

    public EventMessage(int id, Object message) {
        this.id = id;
        this.message = message;
    }

    /**
     * Builds an event whose payload is null, so getMessageInteger on it returns 0.
     */
    public static EventMessage makeEvent(int id) {
        return makeEvent(id, null);
    }

    public static EventMessage makeEvent(int id, Object message) {
        return new EventMessage(id, message);
    }

    public int getId() {
        return id;
    }

    public Object getMessage() {
        return message;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void setOtherMessage(String key, Object object) {
        if (messageMap == null) {
            messageMap = new HashMap<String, Object>();
        }

        messageMap.put(key, object);
    }

    /**
     * Returns null when no extra was ever set, when the key is absent, or when null was stored
     * under it.
     */
    public Object getOtherMessage(String key) {
        if (messageMap != null) {
            return messageMap.get(key);
        }
        return null;
    }

    /**
     * Returns 0 for a null or non-Integer payload, so a stored 0 and a missing value read the
     * same; for example makeEvent(id, 5L) yields 0 because a Long is not an Integer.
     */
    public int getMessageInteger() {
        if (message instanceof Integer) {
            return (Integer) message;
        }
        return 0;
    }

    public static final class SystemEvent {
        // Screen
        public static final int SCREEN_ON                            = 10001;
        public static final int SCREEN_OFF                           = 10002;
        public static final int USER_PRESENT                         = 10003;

        // Volume
        public static final int VOLUME_CHANGED                       = 10004;

        // Network
        public static final int NETWORK_CHANGED                      = 10005;

    }

    public static final class PageEvent {
        public static final int PAGE_PAUSE                          = 20001;
        public static final int PAGE_RESUME                         = 20002;

        public static final int JUMP_URL                            = 20010;
    }

    public static final class WidgetEvent {
        public static final int PAGER_SCROLLING                     = 30001;
        public static final int PAGER_SELECTED                      = 30002;
        public static final int PAGER_SCROLL_TO_END                 = 30003;

        public static final int PAGER_PAGE_LOAD_COST                = 30004;

        public static final int PAGER_SCROLL_H                      = 30005;

        public static final int PAGER_SCROLL_V                      = 30006;

        // Video
        public static final int VIDEO_INITED                        = 30010;
        public static final int VIDEO_PLAYING                       = 30011;
        public static final int VIDEO_PAUSE                         = 30012;
        public static final int VIDEO_COMPLETE                      = 30013;
        public static final int VIDEO_POSITION_UPDATE               = 30014;

        /**
         * Load outcome codes start at 31000, apart from the 300xx pager and video codes.
         */
        public static final int WIDGET_LOAD_FINISH                  = 31000;
        public static final int WIDGET_LOAD_FAILED                  = 31001;
    }
}
