/*
 * Gson model holding a return code, a message, a day sign list and a drawn status as strings, plus
 * a HashSet of strings.
 */
package com.tencent.portfolio.operation.springfestival.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

/**
 * @description: Festival Ticket Json
 */

public final class FestivalTicketJson {

    @SerializedName("retcode")
    private String retcode;
    @SerializedName("retmsg")
    private String retmsg;
    /**
     * The day_sign_list value arrives as one raw string, and nothing here splits it into
     * signStockList.
     */
    @SerializedName("day_sign_list")
    private String daySignList;
    /**
     * This field has no SerializedName, so by default Gson reads it from a key spelled
     * signStockList and leaves it null when that key is absent.
     */
    private HashSet<String> signStockList;
    @SerializedName("nowday_drawn_status")
    private String nowDayDrawnStatus;

    public final String getRetcode() {
        return retcode;
    }

    public final void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public final String getRetmsg() {
        return retmsg;
    }

    public final void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public final String getDaySignList() {
        return daySignList;
    }

    public final void setDaySignList(String daySignList) {
        this.daySignList = daySignList;
    }

    /**
     * Returns the stored set itself, so changes made by a caller show in this object.
     */
    public final HashSet<String> getSignStockList() {
        return signStockList;
    }

    public final void setSignStockList(HashSet<String> signStockList) {
        this.signStockList = signStockList;
    }

    public final String getNowDayDrawnStatus() {
        return nowDayDrawnStatus;
    }

    public final void setNowDayDrawnStatus(String nowDayDrawnStatus) {
        this.nowDayDrawnStatus = nowDayDrawnStatus;
    }
}
