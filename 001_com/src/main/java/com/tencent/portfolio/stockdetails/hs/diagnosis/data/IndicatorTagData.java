/*
 * Holds one indicator tag reply: a return code and message, which can only be set, plus a
 * description and indicator name, which can be read and set.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

public class IndicatorTagData {

    private String retcode;
    private String retmsg;
    private String description;
    private String indicatorName;

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    @Override
    public String toString() {
        // Prints all four fields for logging, labelling the last one indicator_name; null fields
        // show as null inside the quotes.
        return "IndicatorTagData{" +
                "retcode='" + retcode + '\'' +
                ", retmsg='" + retmsg + '\'' +
                ", description='" + description + '\'' +
                ", indicator_name='" + indicatorName + '\'' +
                '}';
    }
}
