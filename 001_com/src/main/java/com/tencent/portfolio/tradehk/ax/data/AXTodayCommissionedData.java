/*
 * Plain holder for 39 string fields of one order row, null until assigned. Numeric-looking values
 * such as price, qty, execQty and the fees stay as text for the caller to parse.
 */
package com.tencent.portfolio.tradehk.ax.data;

public class AXTodayCommissionedData {
    public String orderNo;
    public String buySell;
    public String instrument;
    public String price;
    public String qty;
    public String salesRep;
    public String status;
    /**
     * qtyOutStanding and execQty are stored separately from qty, and no relation among them is
     * kept here.
     */
    public String qtyOutStanding;
    public String execQty;
    public String amendmentStatus;
    public String boardOrOdd;
    public String executionPrice;
    public String market;
    public String fmtOrderDateTime;
    public String orderInstruction;
    public String orderValidity;
    public String goodTillDate;
    public String source;
    public String acctType;
    /**
     * instName and cInstName are both kept, and nothing here picks one.
     */
    public String instName;
    public String cInstName;
    public String lotSize;
    public String fmtInputDateTime;
    public String fmtLastExecutionTime;
    /**
     * fee1 to fee10 and totalFee are independent strings, and nothing here sums the fees. Unlike
     * AXOrderDetailData, there are no fee-name fields.
     */
    public String fee1;
    public String fee2;
    public String fee3;
    public String fee4;
    public String fee5;
    public String fee6;
    public String fee7;
    public String fee8;
    public String fee9;
    public String fee10;
    public String totalFee;
    /**
     * isArchive is text, not a boolean, and no value of it is interpreted here.
     */
    public String isArchive;
    public String ccy;
    public String extraStatus;
    public String statusFlag;

    /**
     * Prints all 39 fields in declaration order under m-prefixed labels, such as mTotalFee,
     * mIsArchive and mCCY for ccy.
     */
    @Override // java.lang.Object
    public String toString() {
        return "AXTodayCommissionedData [mOrderNo=" + this.orderNo + ", mBuySell=" + this.buySell + ", mInstrument=" + this.instrument + ", mPrice=" + this.price + ", mQty=" + this.qty + ", mSalesRep=" + this.salesRep + ", mStatus=" + this.status + ", mQtyOutStanding=" + this.qtyOutStanding + ", mExecQty=" + this.execQty + ", mAmendmentStatus=" + this.amendmentStatus + ", mBoardOrOdd=" + this.boardOrOdd + ", mExecutionPrice=" + this.executionPrice + ", mMarket=" + this.market + ", mFmtOrderDateTime=" + this.fmtOrderDateTime + ", mOrderInstruction=" + this.orderInstruction + ", mOrderValidity=" + this.orderValidity + ", mGoodTillDate=" + this.goodTillDate + ", mSource=" + this.source + ", mAcctType=" + this.acctType + ", mInstName=" + this.instName + ", mCInstName=" + this.cInstName + ", mLotSize=" + this.lotSize + ", mFmtInputDateTime=" + this.fmtInputDateTime + ", mFmtLastExecutionTime=" + this.fmtLastExecutionTime + ", mFee1=" + this.fee1 + ", mFee2=" + this.fee2 + ", mFee3=" + this.fee3 + ", mFee4=" + this.fee4 + ", mFee5=" + this.fee5 + ", mFee6=" + this.fee6 + ", mFee7=" + this.fee7 + ", mFee8=" + this.fee8 + ", mFee9=" + this.fee9 + ", mFee10=" + this.fee10 + ", mTotalFee=" + this.totalFee + ", mIsArchive=" + this.isArchive + ", mCCY=" + this.ccy + ", mExtraStatus=" + this.extraStatus + ", mStatusFlag=" + this.statusFlag + "]";
    }
}
