/*
 * Serializable holder for seven string fields of one corporate record, each with a plain getter
 * and setter and each null until set.
 */
package com.tencent.portfolio.stockdetails.finance;

import java.io.Serializable;

public class FinanceListCorpItem implements Serializable {
    /**
     * Fixed serialization id, so serialized instances stay readable across builds as long as this
     * value and the field layout are unchanged.
     */
    private static final long serialVersionUID = -1517679827793152652L;

    /**
     * The field names are kept as they stand; nothing here checks or formats their values.
     */
    private String corpDY;
    private String corpFX;
    private String corpMC;
    private String corpHY;
    private String corpJG;
    private String corpRQ;
    private String corpYW;

    public String getCorpDY() {
        return this.corpDY;
    }

    public void setCorpDY(String corpDY) {
        this.corpDY = corpDY;
    }

    public String getCorpFX() {
        return this.corpFX;
    }

    public void setCorpFX(String corpFX) {
        this.corpFX = corpFX;
    }

    public String getCorpMC() {
        return this.corpMC;
    }

    public void setCorpMC(String corpMC) {
        this.corpMC = corpMC;
    }

    public String getCorpHY() {
        return this.corpHY;
    }

    public void setCorpHY(String corpHY) {
        this.corpHY = corpHY;
    }

    public String getCorpJG() {
        return this.corpJG;
    }

    public void setCorpJG(String corpJG) {
        this.corpJG = corpJG;
    }

    public String getCorpRQ() {
        return this.corpRQ;
    }

    public void setCorpRQ(String corpRQ) {
        this.corpRQ = corpRQ;
    }

    public String getCorpYW() {
        return this.corpYW;
    }

    public void setCorpYW(String corpYW) {
        this.corpYW = corpYW;
    }
}
