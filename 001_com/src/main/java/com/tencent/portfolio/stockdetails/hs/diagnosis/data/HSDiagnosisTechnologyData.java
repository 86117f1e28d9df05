/*
 * Holds the technical-analysis section of a stock diagnosis. It has a support/resistance series
 * with a separately stored comparison item, a dated series comparing the stock's change with its
 * board and the market, and two text comments. It also has a TechIndicatorBean that totals
 * indicator signals and lists per-indicator rows. All types are plain mutable holders with no
 * derived values. SsLineBean is also reused by HsDiagnosisBollingDrawData, and
 * HsDiagnosisSessionOneItem carries one instance of this class.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

import java.util.List;

/**
 * 沪深股票 -> 个股诊断 -> 技术面与指标  部分解析
 */

public class HSDiagnosisTechnologyData {

    /**
     * The series and firstSsLineItem are stored side by side: setting one does not touch the
     * other, and toString prints neither of them.
     */
    private List<SsLineBean> ssLine; // 压力线与支撑线
    private SsLineBean firstSsLineItem; // 序列前一日的数据，比较涨跌用


    private String technicalComment; // 技术面综述文案

    /**
     * Each ZdfLineBean pairs a date string with three change values, one each for the stock, its
     * board and the market.
     */
    private List<ZdfLineBean> zdfLine; // 涨跌幅比较用

    private String newStockComment; // 次新股分析文案

    private TechIndicatorBean techIndicator; // 技术指标能力


    public void setSsLine(List<SsLineBean> ssLine) {
        this.ssLine = ssLine;
    }

    public void setFirstSsLineItem(SsLineBean firstSsLineItem) {
        this.firstSsLineItem = firstSsLineItem;
    }

    public String getTechnicalComment() {
        return technicalComment;
    }

    public void setTechnicalComment(String technicalComment) {
        this.technicalComment = technicalComment;
    }

    public List<ZdfLineBean> getZdfLine() {
        return zdfLine;
    }

    public void setZdfLine(List<ZdfLineBean> zdfLine) {
        this.zdfLine = zdfLine;
    }

    public String getNewStockComment() {
        return newStockComment;
    }

    public void setNewStockComment(String newStockComment) {
        this.newStockComment = newStockComment;
    }

    public TechIndicatorBean getTechIndicator() {
        return techIndicator;
    }

    public void setTechIndicator(TechIndicatorBean techIndicator) {
        this.techIndicator = techIndicator;
    }

    @Override
    public String toString() {
        // List fields are printed through the list's own formatting, which calls each element's
        // toString in turn.
        return "HSDiagnosisTechnologyData{" +
                "technical_comment='" + technicalComment + '\'' +
                ", zdf_line=" + zdfLine +
                ", new_stock_comment='" + newStockComment + '\'' +
                ", tech_indicator=" + techIndicator +
                '}';
    }

    /**
     * 技术指标能力
     */
    public static class TechIndicatorBean {

        /**
         * This is an int, while the per-indicator increaseRate is a double, so moving a value
         * between the two needs an explicit conversion.
         */
        private int increasePro; // 上涨占比
        /**
         * The three direction counts and totalNum each have their own setter, and nothing here
         * ties them to one another.
         */
        private int riseCount; // 买入多头
        private int fallCount; // 卖出空头
        private int flatCount; // 横盘观望
        private int totalNum; // 技术指标总数
        private SummaryComment summaryComment; // 总结
        /**
         * Each entry carries its own trend code and counts, independent of the block totals above.
         */
        private List<TechIndicatorsBean> indicators; // 技术能力指标合集
        private String statusText;

        public SummaryComment getSummaryComment() {
            return summaryComment;
        }

        public void setSummaryComment(SummaryComment summaryComment) {
            this.summaryComment = summaryComment;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setIncreasePro(int increasePro) {
            this.increasePro = increasePro;
        }

        public void setRiseCount(int riseCount) {
            this.riseCount = riseCount;
        }

        public void setFallCount(int fallCount) {
            this.fallCount = fallCount;
        }

        public void setFlatCount(int flatCount) {
            this.flatCount = flatCount;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<TechIndicatorsBean> getIndicators() {
            return indicators;
        }

        public void setIndicators(List<TechIndicatorsBean> indicators) {
            this.indicators = indicators;
        }

        /**
         * Overall verdict for the indicator block: the text plus a trend code. An unset trend
         * reads as 0, which is the same as the sideways value.
         */
        public static class SummaryComment{
            private String name; // 结论
            private int trend; // 1-上升，0-横盘，-1-下降

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTrend() {
                return trend;
            }

            public void setTrend(int trend) {
                this.trend = trend;
            }

            @Override
            public String toString() {
                return "summary_comment{" +
                        "name='" + name + '\'' +
                        ", trend=" + trend +
                        '}';
            }
        }

        /**
         * One indicator row: its name, status text, a fractional rise share, how many signals it
         * counts and how many of them are up. toString prints these camelCase fields under
         * snake_case keys such as increase_pro and up_count.
         */
        public static class TechIndicatorsBean {
            private String indicator; // 指标
            private String status; // 状态
            private double increaseRate; // 上涨占比
            private int signalTotal; // 技术能力指标个数
            private int upCount; // 上涨个数
            private String summaryCommentText; // 总结
            private int trend; // 趋势 1-上升，0-横盘，-1-下降

            public String getIndicator() {
                return indicator;
            }

            public void setIndicator(String indicator) {
                this.indicator = indicator;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public double getIncreaseRate() {
                return increaseRate;
            }

            public void setIncreaseRate(double increaseRate) {
                this.increaseRate = increaseRate;
            }

            public int getSignalTotal() {
                return signalTotal;
            }

            public void setSignalTotal(int signalTotal) {
                this.signalTotal = signalTotal;
            }

            public int getUpCount() {
                return upCount;
            }

            public void setUpCount(int upCount) {
                this.upCount = upCount;
            }

            public String getSummaryCommentText() {
                return summaryCommentText;
            }

            public void setSummaryCommentText(String summaryCommentText) {
                this.summaryCommentText = summaryCommentText;
            }

            public int getTrend() {
                return trend;
            }

            public void setTrend(int trend) {
                this.trend = trend;
            }

            @Override
            public String toString() {
                return "TechIndicatorsBean{" +
                        "indicator='" + indicator + '\'' +
                        ", status='" + status + '\'' +
                        ", increase_pro=" + increaseRate +
                        ", signal_total=" + signalTotal +
                        ", up_count=" + upCount +
                        ", summay_comment='" + summaryCommentText + '\'' +
                        ", trend=" + trend +
                        '}';
            }
        }
    }

    /**
     * 涨跌幅比较线
     */
    public static class ZdfLineBean {
        /**
         * The change values are doubles that read 0.0 until set, and date stays a String that is
         * not parsed here.
         */
        private double boardZdf;
        private String date;
        private double marketZdf;
        private double stockZdf;

        public double getBoardZdf() {
            return boardZdf;
        }

        public void setBoardZdf(double boardZdf) {
            this.boardZdf = boardZdf;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getMarketZdf() {
            return marketZdf;
        }

        public void setMarketZdf(double marketZdf) {
            this.marketZdf = marketZdf;
        }

        public double getStockZdf() {
            return stockZdf;
        }

        public void setStockZdf(double stockZdf) {
            this.stockZdf = stockZdf;
        }

        @Override
        public String toString() {
            // Numeric values are wrapped in quotes in this output, unlike in SsLineBean.toString.
            return "ZdfLineBean{" +
                    "board_zdf='" + boardZdf + '\'' +
                    ", date='" + date + '\'' +
                    ", market_zdf='" + marketZdf + '\'' +
                    ", stock_zdf='" + stockZdf + '\'' +
                    '}';
        }
    }

    /**
     * 个股支撑线与压力线
     */
    public static class SsLineBean {

        /**
         * One dated bar: open, high, low and close prices plus a 20-day stress (resistance) value
         * and a 20-day support value. All are doubles that read 0.0 until set, and no check keeps
         * low at or below high.
         */
        private double stress20Days;

        private String date;
        private double high;
        private double open;
        private double support20Days;
        private double close;
        private double low;

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public double getOpen() {
            return open;
        }

        public void setOpen(double open) {
            this.open = open;
        }

        public double getStress20Days() {
            return stress20Days;
        }

        public void setStress20Days(double stress20Days) {
            this.stress20Days = stress20Days;
        }

        public double getSupport20Days() {
            return support20Days;
        }

        public void setSupport20Days(double support20Days) {
            this.support20Days = support20Days;
        }

        @Override
        public String toString() {
            return "SsLineBean{" +
                    "close=" + close +
                    ", date='" + date + '\'' +
                    ", high=" + high +
                    ", low=" + low +
                    ", open=" + open +
                    ", stress_20days=" + stress20Days +
                    ", support_20days=" + support20Days +
                    '}';
        }
    }


}
