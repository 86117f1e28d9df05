/*
 * Carries the parsed result of the activity and message check: the time value and optional
 * summaries of new activities and new messages, left null when the response has no matching
 * section; all parts are Serializable.
 */
package com.tencent.portfolio.huodong.data;

import java.io.Serializable;

public class HuoDongMessageCheckData implements Serializable {
    private static final long serialVersionUID = -8766421516261468720L;
    public long time;
    public Message mMessage;
    public HuoDong mHuoDong;

    public static class HuoDong implements Serializable {
        private static final long serialVersionUID = 5999333882704221739L;
        public String new_activity;
        public int count;
        public String message;
    }

    public static class Message implements Serializable {
        private static final long serialVersionUID = 5223885924069524048L;
        public String new_message;
        public int count;
    }
}
