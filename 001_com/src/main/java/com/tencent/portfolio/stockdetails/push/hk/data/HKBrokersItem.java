/*
 * One broker entry in a broker queue. Stalls starts at 1, the note and id start empty, and the
 * name stays null until set.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

public class HKBrokersItem {
    public String brokersName;
    public int stalls = 1;
    public String brokersNote = "";
    public String brokersId = "";

    @Override
    public String toString() {
        return "HKBrokersItem{stalls=" + this.stalls + ", brokersId=" + this.brokersId + ", brokersName='" + this.brokersName + "'}";
    }
}
