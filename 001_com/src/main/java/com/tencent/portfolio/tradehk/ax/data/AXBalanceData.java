/*
 * Plain holder for seven string fields of one balance record, each null until assigned. Nothing
 * here parses the numeric-looking values, and toString labels them with m-prefixed names, such as
 * mCCYTotal for ccyTotal.
 */
package com.tencent.portfolio.tradehk.ax.data;

public class AXBalanceData {
    public String clntCode;
    public String acctType;
    public String market;
    public String ccy;
    public String balanceType;
    public String position;
    public String ccyTotal;

    @Override // java.lang.Object
    public String toString() {
        return "AXBalanceData [mClntCode=" + this.clntCode + ", mAcctType=" + this.acctType + ", mMarket=" + this.market + ", mCCY=" + this.ccy + ", mBalanceType=" + this.balanceType + ", mPosition=" + this.position + ", mCCYTotal=" + this.ccyTotal + "]";
    }
}
