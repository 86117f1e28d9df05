/*
 * Holds the data behind a stock detail view's promotion, big event, topic, ad and ETF premium
 * sections as plain public-field beans, one of which carries a Gson key mapping. The four lists
 * start empty and the ETF premium object starts null, so readers need a null check only for the
 * lists if something later assigns null to them.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CStockDetailPromotionBigEventBean {
    /**
     * Starting each list empty lets callers iterate it without a null check when nothing has
     * assigned it.
     */
    public List<PromotionBean> promotionList = new ArrayList<>();
    public List<BigEventBean> bigEventList = new ArrayList<>();
    public List<TopicBean> topicList = new ArrayList<>();
    public List<AdBean> adList = new ArrayList<>();
    public ETFPremiumBean etfPremium;
    public long updateTime;
    public long lastBigEventTime;

    /**
     * Returns the first promotion's id, or the empty string when the list is null or empty; the
     * returned id may itself be null.
     */
    public String getFirstPromotionId() {
        if (promotionList != null && promotionList.size() > 0) {
            return promotionList.get(0).id;
        }
        return "";
    }

    public static class PromotionBean {
        public String id;
        public String title;
        public int type;
        public String url;
        /**
         * Gson fills this field from the JSON key subscribe_status instead of the field's own
         * name.
         */
        @SerializedName("subscribe_status")
        public int subscribeStatus;
    }

    public static class TopicBean {
        public String id;
        public String title;
        public String url;
        public String imageUrl;
        public String desc;
    }

    public static class AdBean {
        public String id;
        public String title;
        public String url;
        public String imageUrl;
        public int type;
        public String reportInfo;
        public int light;
    }

    public static class ETFPremiumBean {
        public String title;
        public String prompt;
        public String entrance;
    }

    public static class BigEventBean {
        public String date;
        public String time;
        public String desc;
        public String symbol;
        public String type;
        public String obId;
        public String sortType;
        public String typeName;
        public String content;
        public String url;
        public String source;
        public String imageUrl;
        public String noticeId;
        public String calendar;
        public String category;
        public String title;
        public String detail;
        public String researchId;
    }
}
