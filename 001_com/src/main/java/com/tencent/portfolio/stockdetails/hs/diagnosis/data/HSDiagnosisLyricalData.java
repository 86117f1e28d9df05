/*
 * Holds the opinion and institution part of a stock diagnosis as a plain mutable bean. It has
 * sentiment ratios with a comment and score, a news list and title, institution counts with an
 * industry rank, and a list of key institution names. The three nested holder classes each wrap a
 * row bean for a series of dated points, with text fields and getters only. References start null
 * and numbers 0 until their setters run.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

import java.util.List;

public class HSDiagnosisLyricalData {


    /**
     * The three ratios are independent doubles. Nothing checks that they are non-negative or that
     * they add up to any total, and each reads 0.0 until set.
     */
    private double negativeRatio;
    private double neutralRatio;
    private String opinionComment;
    private double positiveRatio;
    private int publicOpinionScore;
    /**
     * Nothing limits this list to three entries. The stored reference is returned as is, so a
     * caller's changes show through this object.
     */
    private List<NewsTop3Bean> newsTop3;
    private String newsTitle;
    /**
     * instEmpty is an int kept apart from keyInstList and instInvstCnt, so the marker and the data
     * can disagree; nothing here links them.
     */
    private int instEmpty;
    private String instCycle;
    private int instInvstCnt;
    /**
     * The rank and its total are stored separately with no check. For example, industryRank 3 with
     * industryNum 40 is 3 / 40 = 0.075, and an industryNum of 0 is accepted.
     */
    private int industryRank;
    private int industryNum;
    private List<String> keyInstList;

    public double getNegativeRatio() {
        return negativeRatio;
    }

    public void setNegativeRatio(double negativeRatio) {
        this.negativeRatio = negativeRatio;
    }

    public double getNeutralRatio() {
        return neutralRatio;
    }

    public void setNeutralRatio(double neutralRatio) {
        this.neutralRatio = neutralRatio;
    }

    public String getOpinionComment() {
        return opinionComment;
    }

    public void setOpinionComment(String opinionComment) {
        this.opinionComment = opinionComment;
    }

    public double getPositiveRatio() {
        return positiveRatio;
    }

    public void setPositiveRatio(double positiveRatio) {
        this.positiveRatio = positiveRatio;
    }

    public void setPublicOpinionScore(int publicOpinionScore) {
        this.publicOpinionScore = publicOpinionScore;
    }

    public List<NewsTop3Bean> getNewsTop3() {
        return newsTop3;
    }

    public void setNewsTop3(List<NewsTop3Bean> newsTop3) {
        this.newsTop3 = newsTop3;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getInstEmpty() {
        return instEmpty;
    }

    public void setInstEmpty(int instEmpty) {
        this.instEmpty = instEmpty;
    }

    public String getInstCycle() {
        return instCycle;
    }

    public void setInstCycle(String instCycle) {
        this.instCycle = instCycle;
    }

    public int getInstInvstCnt() {
        return instInvstCnt;
    }

    public void setInstInvstCnt(int instInvstCnt) {
        this.instInvstCnt = instInvstCnt;
    }

    public int getIndustryRank() {
        return industryRank;
    }

    public void setIndustryRank(int industryRank) {
        this.industryRank = industryRank;
    }

    public int getIndustryNum() {
        return industryNum;
    }

    public void setIndustryNum(int industryNum) {
        this.industryNum = industryNum;
    }

    public List<String> getKeyInstList() {
        return keyInstList;
    }

    public void setKeyInstList(List<String> keyInstList) {
        this.keyInstList = keyInstList;
    }

    /**
     * Each of the 13 fields is printed once, under a snake_case label, and this is the only place
     * publicOpinionScore is read. The two lists are printed through their own toString, so for
     * standard list types each news item appears in NewsTop3Bean form and a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "HSDiagnosisLyricalData{" +
                "negative_ratio=" + negativeRatio +
                ", neutral_ratio=" + neutralRatio +
                ", opinion_comment='" + opinionComment + '\'' +
                ", positive_ratio=" + positiveRatio +
                ", public_opinion_score=" + publicOpinionScore +
                ", news_top3=" + newsTop3 +
                ", news_title='" + newsTitle + '\'' +
                ", inst_empty=" + instEmpty +
                ", inst_cycle='" + instCycle + '\'' +
                ", inst_invst_cnt=" + instInvstCnt +
                ", industry_rank=" + industryRank +
                ", industry_num=" + industryNum +
                ", key_inst_list=" + keyInstList +
                '}';
    }

    /**
     * All three fields, including newsId and publishTime, are kept as text with no format check.
     */
    public static class NewsTop3Bean {
        private String publishTime;
        private String title;
        private String newsId;

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        @Override
        public String toString() {
            return "NewsTop3Bean{" +
                    "publish_time='" + publishTime + '\'' +
                    ", title='" + title + '\'' +
                    ", news_id='" + newsId + '\'' +
                    '}';
        }
    }

    /**
     * 机构持仓：每个点为日期、收盘价与机构持股比例（均为接口原样字符串）
     */
    public static class FundPosition {

        /**
         * This bean, AimPriceBean and HistoryForcastBean declare only getters and no setter or
         * constructor, so no code in this class assigns their fields. Until something outside
         * these methods fills them, every getter returns null.
         */
        public static class FundPositionBean {
            private String date;
            private String closePrice;
            private String holdingRatio;

            public String getDate() {
                return date;
            }

            public String getClosePrice() {
                return closePrice;
            }

            public String getHoldingRatio() {
                return holdingRatio;
            }
        }
    }

    /**
     * 目标价：a 日期，b 目标均价，c 收盘价
     */
    public static class AimPrice {

        public static class AimPriceBean {
            private String date;
            private String aimPrice;
            private String closePrice;

            public String a() {
                return date;
            }

            public String b() {
                return aimPrice;
            }

            public String c() {
                return closePrice;
            }
        }
    }

    /**
     * 盈利预测历史：a 日期，b 收盘价，c 个股预测净利润增速，d 行业预测净利润增速
     */
    public static class ProfitForcast {

        public static class HistoryForcastBean {
            private String date;
            private String closePrice;
            private String stockProfitSpeed;
            private String industryProfitSpeed;

            public String a() {
                return date;
            }

            public String b() {
                return closePrice;
            }

            public String c() {
                return stockProfitSpeed;
            }

            public String d() {
                return industryProfitSpeed;
            }
        }
    }
}
