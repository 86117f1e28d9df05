/*
 * A serializable holder for eight text fields, each read by its getter and replaced by its setter.
 * Nothing is parsed or checked, so null, empty or non-numeric text passes through exactly as set,
 * and each field stays null until its setter runs.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import java.io.Serializable;

public class StockholderGenItem implements Serializable {
    /**
     * A fixed stream identifier: changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 616709092218564457L;
    /**
     * Every field is a plain String, so default Java serialization writes them directly with no
     * custom handling.
     */
    private String gpdm;
    private String bdrq;
    private String ggrq;
    private String zgb;
    private String ltgb;
    private String gdrs;
    private String sq_gdrs;
    private String rjcg;

    public String getGpdm() {
        return gpdm;
    }

    public void setGpdm(String gpdm) {
        this.gpdm = gpdm;
    }

    public String getBdrq() {
        return bdrq;
    }

    public void setBdrq(String bdrq) {
        this.bdrq = bdrq;
    }

    public String getGgrq() {
        return ggrq;
    }

    public void setGgrq(String ggrq) {
        this.ggrq = ggrq;
    }

    public String getZgb() {
        return zgb;
    }

    public void setZgb(String zgb) {
        this.zgb = zgb;
    }

    public String getLtgb() {
        return ltgb;
    }

    public void setLtgb(String ltgb) {
        this.ltgb = ltgb;
    }

    public String getGdrs() {
        return gdrs;
    }

    public void setGdrs(String gdrs) {
        this.gdrs = gdrs;
    }

    public String getSq_gdrs() {
        return sq_gdrs;
    }

    public void setSq_gdrs(String sq_gdrs) {
        this.sq_gdrs = sq_gdrs;
    }

    public String getRjcg() {
        return rjcg;
    }

    public void setRjcg(String rjcg) {
        this.rjcg = rjcg;
    }
}
