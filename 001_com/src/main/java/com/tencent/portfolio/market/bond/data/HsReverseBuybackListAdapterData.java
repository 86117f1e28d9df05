/*
 * Carries the parsed reverse buyback response, split into a Shanghai list and a Shenzhen list,
 * each with its own display title. Both lists start empty and both titles start with fixed
 * defaults. A response missing either market therefore still yields a usable list and title for
 * it.
 */
package com.tencent.portfolio.market.bond.data;

import java.util.ArrayList;
import java.util.List;

public class HsReverseBuybackListAdapterData {
    private String code;
    private String message;

    private List<HsReverseBuybackItem> shDataList = new ArrayList<>();
    private List<HsReverseBuybackItem> szDataList = new ArrayList<>();

    /**
     * These defaults are kept unless the parser finds a non-empty title. In that case the parser
     * wraps the title in the same market-prefix and bracket form shown here.
     */
    private String szTitle = "深市（1千起）";
    private String shTitle = "沪市（10万起）";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HsReverseBuybackItem> getShDataList() {
        return shDataList;
    }

    public void setShDataList(List<HsReverseBuybackItem> shDataList) {
        this.shDataList = shDataList;
    }

    public List<HsReverseBuybackItem> getSzDataList() {
        return szDataList;
    }

    public void setSzDataList(List<HsReverseBuybackItem> szDataList) {
        this.szDataList = szDataList;
    }

    public String getSzTitle() {
        return szTitle;
    }

    public void setSzTitle(String szTitle) {
        this.szTitle = szTitle;
    }

    public String getShTitle() {
        return shTitle;
    }

    public void setShTitle(String shTitle) {
        this.shTitle = shTitle;
    }

    @Override
    public String toString() {
        // The titles are left out of this string; only code, message and the two lists are
        // printed.
        return "HsReverseBuybackListAdapterData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", shDataList=" + shDataList +
                ", szDataList=" + szDataList +
                '}';
    }
}
