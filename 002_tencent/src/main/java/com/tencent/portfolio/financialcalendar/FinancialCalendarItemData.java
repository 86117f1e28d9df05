/*
 * One calendar entry: a sequence key, a declare date, event text, area code, name and URL, real,
 * expected and last values, a type code and two int flags. It is a plain holder with getters and
 * setters and checks nothing, so callers must handle null strings. The type constants give the
 * codes 1, 2 and 3 that TYPE is meant to match.
 */
package com.tencent.portfolio.financialcalendar;

class FinancialCalendarItemData {
    // 类型定义
    static final int TYPE_DATA                  = 1;    // 数据
    static final int TYPE_EVENT                 = 2;    // 事件
    static final int TYPE_HOLIDAY               = 3;    // 休假

    /**
     * Field names are upper case and match their getters and setters exactly, so renaming one
     * changes its accessor names.
     */
    private String SEQ;
    private String DECLAREDATE;
    private String EVENT;
    private String AREA_CODE;
    private String REAL_VALUE;
    private String EXCEP_VALUE;
    private String LAST_VALUE;
    private String AREA_NAME;
    /**
     * TYPE defaults to 0 when it is never set, and 0 matches none of TYPE_DATA, TYPE_EVENT or
     * TYPE_HOLIDAY.
     */
    private int TYPE;
    private String AREA_URL;
    /**
     * isPublish and isSub are ints, not booleans, and both default to 0 when unset.
     */
    private int isPublish;
    private int isSub;

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    public String getDECLAREDATE() {
        return DECLAREDATE;
    }

    public void setDECLAREDATE(String DECLAREDATE) {
        this.DECLAREDATE = DECLAREDATE;
    }

    public String getEVENT() {
        return EVENT;
    }

    public void setEVENT(String EVENT) {
        this.EVENT = EVENT;
    }

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    public String getREAL_VALUE() {
        return REAL_VALUE;
    }

    public void setREAL_VALUE(String REAL_VALUE) {
        this.REAL_VALUE = REAL_VALUE;
    }

    public String getEXCEP_VALUE() {
        return EXCEP_VALUE;
    }

    public void setEXCEP_VALUE(String EXCEP_VALUE) {
        this.EXCEP_VALUE = EXCEP_VALUE;
    }

    public String getLAST_VALUE() {
        return LAST_VALUE;
    }

    public void setLAST_VALUE(String LAST_VALUE) {
        this.LAST_VALUE = LAST_VALUE;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getAREA_URL() {
        return AREA_URL;
    }

    public void setAREA_URL(String AREA_URL) {
        this.AREA_URL = AREA_URL;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }
}
