/*
 * Serializable record of one fund's holding in a security across two reporting periods, with every
 * value kept as a string and exposed through plain getters and setters.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import java.io.Serializable;

public class StockholderFundConItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * set stays compatible; changing it makes old streams fail to deserialize.
     */
    private static final long serialVersionUID = 7971832412220652510L;

    /**
     * Every field is a string stored as received; nothing here parses, validates or derives
     * values, so callers must parse numeric-looking fields themselves, and any field stays null
     * until its setter runs.
     */
    private String jjdm;//基金代码
    private String zqdm;//证券代码
    private String zqmc;//证券名称
    private String zqsclx;//证券市场类型
    private String ccsz;//持仓市值
    private String jzbl;//净值比例
    private String bcbgrq;//报告日期
    private String bcccgs;//持仓股数
    private String scbgrq;//上次报告日期
    private String scccgs;//上次持仓股数
    private String ccbd;//持仓波动
    private String updatetime;//更新时间
    private String jjmc;//基金名称

    /**
     * Accessors neither copy nor check values; a setter stores exactly what it is given, including
     * null.
     */
    public String getJjdm() {
        return jjdm;
    }

    public void setJjdm(String jjdm) {
        this.jjdm = jjdm;
    }

    public String getZqdm() {
        return zqdm;
    }

    public void setZqdm(String zqdm) {
        this.zqdm = zqdm;
    }

    public String getZqmc() {
        return zqmc;
    }

    public void setZqmc(String zqmc) {
        this.zqmc = zqmc;
    }

    public String getZqsclx() {
        return zqsclx;
    }

    public void setZqsclx(String zqsclx) {
        this.zqsclx = zqsclx;
    }

    public String getCcsz() {
        return ccsz;
    }

    public void setCcsz(String ccsz) {
        this.ccsz = ccsz;
    }

    public String getJzbl() {
        return jzbl;
    }

    public void setJzbl(String jzbl) {
        this.jzbl = jzbl;
    }

    public String getBcbgrq() {
        return bcbgrq;
    }

    public void setBcbgrq(String bcbgrq) {
        this.bcbgrq = bcbgrq;
    }

    public String getBcccgs() {
        return bcccgs;
    }

    public void setBcccgs(String bcccgs) {
        this.bcccgs = bcccgs;
    }

    public String getScbgrq() {
        return scbgrq;
    }

    public void setScbgrq(String scbgrq) {
        this.scbgrq = scbgrq;
    }

    public String getScccgs() {
        return scccgs;
    }

    public void setScccgs(String scccgs) {
        this.scccgs = scccgs;
    }

    public String getCcbd() {
        return ccbd;
    }

    public void setCcbd(String ccbd) {
        this.ccbd = ccbd;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getJjmc() {
        return jjmc;
    }

    public void setJjmc(String jjmc) {
        this.jjmc = jjmc;
    }
}
