/*
 * Holds the parsed hot-news ranking response, a data object with a rank time and a list of ranked
 * news entries, which Gson fills into the nested beans below. Callers read it through getData(),
 * then getRankResult(), then each entry's getters.
 */
package com.tencent.portfolio.searchbox.hotlist;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class HotBangNewsDataBean extends TPJSONModelBase {

    /**
     * Stays null when the response has no data key, so callers must check it before reading the
     * rank list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String rankTime;
        /**
         * Stays null rather than empty when the key is absent, and keeps the order of the JSON
         * array.
         */
        private List<RankResultBean> rankResult;

        public String getRankTime() {
            return rankTime;
        }

        public void setRankTime(String rankTime) {
            this.rankTime = rankTime;
        }

        public List<RankResultBean> getRankResult() {
            return rankResult;
        }

        public void setRankResult(List<RankResultBean> rankResult) {
            this.rankResult = rankResult;
        }

        public static class RankResultBean {

            /**
             * SerializedName ties the snake_case JSON keys to these camelCase fields. Fields
             * without the annotation, such as rank, source and images, match keys by their own
             * names.
             */
            @SerializedName("news_id")
            private String newsId;
            @SerializedName("news_title")
            private String newsTitle;
            private String rank;
            @SerializedName("publish_time")
            private int publishTime;
            private String source;
            private List<String> images;

            /**
             * The underscore-style accessor names have no effect on parsing, since Gson reads and
             * writes the fields directly.
             */
            public String getNews_id() {
                return newsId;
            }

            public void setNews_id(String news_id) {
                this.newsId = news_id;
            }

            public String getNews_title() {
                return newsTitle;
            }

            public void setNews_title(String news_title) {
                this.newsTitle = news_title;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public int getPublish_time() {
                return publishTime;
            }

            public void setPublish_time(int publish_time) {
                this.publishTime = publish_time;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }
}
