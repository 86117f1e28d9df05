/*
 * Plain holder for 93 string fields of one order's detail, all null until a caller assigns them;
 * the class has no logic besides toString. Quantities, prices, fees and timestamps stay as text.
 * Fields with related names are independent, such as status, statusFlag, extraStatus and
 * statusPriority, or source and externalOrderSource: nothing here derives or checks one from
 * another.
 */
package com.tencent.portfolio.tradehk.ax.data;

public class AXOrderDetailData {
    /**
     * The fields from fifo through confirmTriedBy come first here but print last in toString.
     */
    public String fifo;
    public String heldOrderStatus;
    public String exchangeOrderNo;
    public String creditChecksReasons;
    public String statusFlag;
    public String confirmed;
    public String tradeNo;
    public String externalInvestorId;
    public String externalCaId;
    public String externalOrderSource;
    public String externalOrderHeader;
    public String externalOrderTrailer;
    public String externalOrderTimeStamp;
    /**
     * The external order number, reference number and status exist twice, plain and with an Ex
     * suffix, as six independent strings.
     */
    public String externalOrderNo;
    public String externalRefOrderNo;
    public String externalOrderStatus;
    public String externalOrderNoEx;
    public String externalRefOrderNoEx;
    public String externalOrderStatusEx;
    public String aeComment;
    public String dealerComment;
    public String coReason;
    public String coComment;
    public String executionTime;
    public String confirmationTime;
    public String confirmedBy;
    public String extraStatus;
    public String brokerId;
    public String counterPartyId;
    public String inputDateTime;
    public String remark;
    public String externalAccountNo;
    public String underlyingBrokerNo;
    public String ordersSessions;
    public String orderBinRef;
    public String timeStamp;
    public String source;
    /**
     * fee1 to fee10 and ttlFee are separate strings; nothing here sums the fees or checks ttlFee
     * against them.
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
    public String ttlFee;
    /**
     * eInstName and cInstName are two independent name strings, and nothing here chooses between
     * them.
     */
    public String eInstName;
    public String cInstName;
    /**
     * feeName1 to feeName10 are plain strings too, and no code here ties a feeName to its fee.
     */
    public String feeName1;
    public String feeName2;
    public String feeName3;
    public String feeName4;
    public String feeName5;
    public String feeName6;
    public String feeName7;
    public String feeName8;
    public String feeName9;
    public String feeName10;
    /**
     * execQty sits apart from qty and qtyOutStanding, and no relation among the three is kept
     * here.
     */
    public String execQty;
    public String netAmount;
    public String fmtLastExecutionTime;
    public String fmtInputDateTime;
    public String orderInstructionDesc;
    public String confirmTriedTime;
    public String confirmTriedBy;
    /**
     * The fields from market through statusPriority print first in toString, in this order.
     */
    public String market;
    public String orderNo;
    public String clntCode;
    public String acctType;
    public String buySell;
    public String instrument;
    public String ccy;
    public String qty;
    public String price;
    public String status;
    public String dealer;
    public String salesRep;
    public String comment;
    public String qtyOutStanding;
    public String amendmentStatus;
    public String co;
    public String executionPrice;
    /**
     * orderDateTime, dealerDateTime and goodTillDate hold text in whatever format the caller sets;
     * none is parsed here.
     */
    public String orderDateTime;
    public String clntName;
    public String dealerDateTime;
    public String orderInstruction;
    public String priceLimit;
    public String orderValidity;
    public String goodTillDate;
    public String orderInstructionPriority;
    public String statusPriority;

    /**
     * Every one of the 93 fields is printed once: market through statusPriority first, then fifo
     * through confirmTriedBy. Labels are m plus the name, with some acronyms upper-cased, such as
     * mExternalCAID for externalCaId, mTTLFee for ttlFee and mCO for co. A field added to the
     * class must also be added to this string to appear in the output.
     */
    @Override // java.lang.Object
    public String toString() {
        return "AXOrderDetailData [mMarket=" + this.market + ", mOrderNo=" + this.orderNo + ", mClntCode=" + this.clntCode + ", mAcctType=" + this.acctType + ", mBuySell=" + this.buySell + ", mInstrument=" + this.instrument + ", mCCY=" + this.ccy + ", mQty=" + this.qty + ", mPrice=" + this.price + ", mStatus=" + this.status + ", mDealer=" + this.dealer + ", mSalesRep=" + this.salesRep + ", mComment=" + this.comment + ", mQtyOutStanding=" + this.qtyOutStanding + ", mAmendmentStatus=" + this.amendmentStatus + ", mCO=" + this.co + ", mExecutionPrice=" + this.executionPrice + ", mOrderDateTime=" + this.orderDateTime + ", mClntName=" + this.clntName + ", mDealerDateTime=" + this.dealerDateTime + ", mOrderInstruction=" + this.orderInstruction + ", mPriceLimit=" + this.priceLimit + ", mOrderValidity=" + this.orderValidity + ", mGoodTillDate=" + this.goodTillDate + ", mOrderInstructionPriority=" + this.orderInstructionPriority + ", mStatusPriority=" + this.statusPriority + ", mFIFO=" + this.fifo + ", mHeldOrderStatus=" + this.heldOrderStatus + ", mExchangeOrderNo=" + this.exchangeOrderNo + ", mCreditChecksReasons=" + this.creditChecksReasons + ", mStatusFlag=" + this.statusFlag + ", mConfirmed=" + this.confirmed + ", mTradeNo=" + this.tradeNo + ", mExternalInvestorID=" + this.externalInvestorId + ", mExternalCAID=" + this.externalCaId + ", mExternalOrderSource=" + this.externalOrderSource + ", mExternalOrderHeader=" + this.externalOrderHeader + ", mExternalOrderTrailer=" + this.externalOrderTrailer + ", mExternalOrderTimeStamp=" + this.externalOrderTimeStamp + ", mExternalOrderNo=" + this.externalOrderNo + ", mExternalRefOrderNo=" + this.externalRefOrderNo + ", mExternalOrderStatus=" + this.externalOrderStatus + ", mExternalOrderNoEx=" + this.externalOrderNoEx + ", mExternalRefOrderNoEx=" + this.externalRefOrderNoEx + ", mExternalOrderStatusEx=" + this.externalOrderStatusEx + ", mAEComment=" + this.aeComment + ", mDealerComment=" + this.dealerComment + ", mCOReason=" + this.coReason + ", mCOComment=" + this.coComment + ", mExecutionTime=" + this.executionTime + ", mConfirmationTime=" + this.confirmationTime + ", mConfirmedBy=" + this.confirmedBy + ", mExtraStatus=" + this.extraStatus + ", mBrokerID=" + this.brokerId + ", mCounterPartyID=" + this.counterPartyId + ", mInputDateTime=" + this.inputDateTime + ", mRemark=" + this.remark + ", mExternalAccountNo=" + this.externalAccountNo + ", mUnderlyingBrokerNo=" + this.underlyingBrokerNo + ", mOrdersSessions=" + this.ordersSessions + ", mOrderBinRef=" + this.orderBinRef + ", mTimeStamp=" + this.timeStamp + ", mSource=" + this.source + ", mFee1=" + this.fee1 + ", mFee2=" + this.fee2 + ", mFee3=" + this.fee3 + ", mFee4=" + this.fee4 + ", mFee5=" + this.fee5 + ", mFee6=" + this.fee6 + ", mFee7=" + this.fee7 + ", mFee8=" + this.fee8 + ", mFee9=" + this.fee9 + ", mFee10=" + this.fee10 + ", mTTLFee=" + this.ttlFee + ", mEInstName=" + this.eInstName + ", mCInstName=" + this.cInstName + ", mFeeName1=" + this.feeName1 + ", mFeeName2=" + this.feeName2 + ", mFeeName3=" + this.feeName3 + ", mFeeName4=" + this.feeName4 + ", mFeeName5=" + this.feeName5 + ", mFeeName6=" + this.feeName6 + ", mFeeName7=" + this.feeName7 + ", mFeeName8=" + this.feeName8 + ", mFeeName9=" + this.feeName9 + ", mFeeName10=" + this.feeName10 + ", mExecQty=" + this.execQty + ", mNetAmount=" + this.netAmount + ", mFmtLastExecutionTime=" + this.fmtLastExecutionTime + ", mFmtInputDateTime=" + this.fmtInputDateTime + ", mOrderInstructionDesc=" + this.orderInstructionDesc + ", mConfirmTriedTime=" + this.confirmTriedTime + ", mConfirmTriedBy=" + this.confirmTriedBy + "]";
    }
}
