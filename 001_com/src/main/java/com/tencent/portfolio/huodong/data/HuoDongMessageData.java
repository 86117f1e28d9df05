/*
 * Holds a page of activity messages: the total count and a list of entries, each with an id,
 * broker, content, publish time and logo; the field defaults stand until a parser fills them.
 */
package com.tencent.portfolio.huodong.data;

import java.io.Serializable;
import java.util.ArrayList;

public class HuoDongMessageData implements Serializable {
    private static final long serialVersionUID = 8923611825044420089L;
    public String code = null;
    public String msg = null;
    public int total = 0;
    public ArrayList<HuoDongMessageBaseData> mHuoDongMessageBaseData = null;

    public static class HuoDongMessageBaseData implements Serializable {
        private static final long serialVersionUID = -5912234849593432794L;
        public int id = 0;
        public String broker = null;
        public String content = null;
        public long publish_time = 0;
        public String logo;
    }
}
