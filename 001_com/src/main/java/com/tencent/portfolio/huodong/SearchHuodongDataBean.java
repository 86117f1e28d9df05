package com.tencent.portfolio.huodong;

import android.graphics.Bitmap;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class SearchHuodongDataBean extends TPJSONModelBase {

    /**
     * Image URLs come from the response; the two Bitmap fields are filled in later by the
     * manager's image loads.
     */
    public static class DataBean {

        public String id;
        public String title;
        public String url;
        public String topicid;
        public String targetpath;
        public String report_info;
        public String report_channel;
        /** End of the activity in seconds; null or 0 for an activity that never ends. */
        public Long endTime;

        public String img_b;
        public String img_w;

        public Bitmap imgData_b;
        public Bitmap imgData_w;

    }

    /**
     * Null when the response has no data; the manager then treats the whole activity as invalid.
     */
    public DataBean data;

}
