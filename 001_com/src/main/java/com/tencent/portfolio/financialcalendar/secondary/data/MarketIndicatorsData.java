/*
 * Plain holder for one market indicator as parsed by MarketIndicatorsRequest. It keeps a
 * definition, a frequency and a unit name, plus a history of publication-time and value pairs, all
 * as strings. The accessors only get and set, with no validation or conversion, so a field stays
 * null when its key was absent from the response.
 */
package com.tencent.portfolio.financialcalendar.secondary.data;

import java.util.List;

public class MarketIndicatorsData {

    private String define;
    private String frequency;
    private String unitName;
    /**
     * Null when the response had no history array. An empty list when the array was present but
     * held no objects.
     */
    private List<HistoryBean> history;

    public String getDefine() {
        return define;
    }

    public void setDefine(String define) {
        this.define = define;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    /**
     * The history list is printed through the list's own toString, which calls
     * HistoryBean.toString for each entry.
     */
    @Override
    public String toString() {
        return "MarketIndicatorsData{" +
                "Define='" + define + '\'' +
                ", Frequency='" + frequency + '\'' +
                ", UnitName='" + unitName + '\'' +
                ", history=" + history +
                '}';
    }

    /**
     * One history point. Either field stays null when that entry lacked its key, because the
     * parser only sets the keys it finds.
     */
    public static class HistoryBean {

        private String dataPubTime;
        private String dataValue;

        public String getDataPubTime() {
            return dataPubTime;
        }

        public void setDataPubTime(String dataPubTime) {
            this.dataPubTime = dataPubTime;
        }

        public String getDataValue() {
            return dataValue;
        }

        public void setDataValue(String dataValue) {
            this.dataValue = dataValue;
        }

        @Override
        public String toString() {
            return "HistoryBean{" +
                    "DataPubTime='" + dataPubTime + '\'' +
                    ", DataValue='" + dataValue + '\'' +
                    '}';
        }
    }
}
