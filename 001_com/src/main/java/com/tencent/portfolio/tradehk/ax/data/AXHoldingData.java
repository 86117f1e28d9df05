/*
 * Plain holder for 17 string fields of one holding row, null until assigned. The three position
 * fields, the prices, lotSize and xRate stay as text, so any arithmetic needs parsing by the
 * caller.
 */
package com.tencent.portfolio.tradehk.ax.data;

public class AXHoldingData {
    public String acctType;
    public String instrument;
    public String market;
    public String lPos;
    public String oPos;
    public String pPos;
    public String marketPrice;
    public String closingPrice;
    public String lotSize;
    public String eInstName;
    public String cInstName;
    public String xRate;
    public String totalPages;
    public String noBuy;
    public String noSell;
    public String tradingCcy;
    public String averagePrice;

    /**
     * Prints every field in declaration order, with labels such as mXRate for xRate and
     * mTradingCCY for tradingCcy.
     */
    @Override // java.lang.Object
    public String toString() {
        return "AXHoldingData [mAcctType=" + this.acctType + ", mInstrument=" + this.instrument + ", mMarket=" + this.market + ", mLPos=" + this.lPos + ", mOPos=" + this.oPos + ", mPPos=" + this.pPos + ", mMarketPrice=" + this.marketPrice + ", mClosingPrice=" + this.closingPrice + ", mLotSize=" + this.lotSize + ", mEInstName=" + this.eInstName + ", mCInstName=" + this.cInstName + ", mXRate=" + this.xRate + ", mTotalPages=" + this.totalPages + ", mNoBuy=" + this.noBuy + ", mNoSell=" + this.noSell + ", mTradingCCY=" + this.tradingCcy + ", mAveragePrice=" + this.averagePrice + "]";
    }
}
