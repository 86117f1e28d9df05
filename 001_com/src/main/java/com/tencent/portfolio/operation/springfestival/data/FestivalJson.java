/*
 * Gson model that maps six snake_case JSON keys, such as rights_status and day_off, onto String
 * fields with plain getters and setters.
 */
package com.tencent.portfolio.operation.springfestival.data;

import com.google.gson.annotations.SerializedName;

/**
 * @description: Festival Json
 */

public final class FestivalJson {

    /**
     * Every field is a String, so numeric codes and flags arrive unparsed and callers must compare
     * or convert them. A key absent from the JSON leaves its field null.
     */
    @SerializedName("retcode")
    private String retcode;
    @SerializedName("retmsg")
    private String retmsg;
    @SerializedName("rights_status")
    private String rightsStatus;
    @SerializedName("permanent_off")
    private String permanentOff;
    @SerializedName("day_off")
    private String dayOff;
    @SerializedName("first_click")
    private String firstClick;

    /**
     * The accessors only read and write fields, with no conversion or checks.
     */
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

    public final String getRightsStatus() {
        return rightsStatus;
    }

    public final void setRightsStatus(String rightsStatus) {
        this.rightsStatus = rightsStatus;
    }

    public final String getPermanentOff() {
        return permanentOff;
    }

    public final void setPermanentOff(String permanentOff) {
        this.permanentOff = permanentOff;
    }

    public final String getDayOff() {
        return dayOff;
    }

    public final void setDayOff(String dayOff) {
        this.dayOff = dayOff;
    }

    public final String getFirstClick() {
        return firstClick;
    }

    public final void setFirstClick(String firstClick) {
        this.firstClick = firstClick;
    }
}
