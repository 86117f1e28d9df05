/*
 * Plain holder for 35 string fields of one historical trade record, all null until a caller
 * assigns them. Nothing here converts or checks values, so quantity, price, netAmount and the
 * dates stay as text for callers to parse. Pairs such as tradeDate and fmtTradeDate, or shortName
 * and cShortName, are separate fields that nothing links.
 */
package com.tencent.portfolio.tradehk.ax.data;

public class AXHistoryDetailData {
    public String bargainNo;
    public String tradeDate;
    public String reference;
    public String clnt;
    public String acctType;
    public String instrument;
    public String depot;
    public String location;
    public String quantity;
    public String market;
    public String bankNo;
    public String netAmount;
    public String ccy;
    public String comment;
    public String userId;
    public String status;
    public String valueDate;
    public String txnType;
    public String ttype;
    public String buySell;
    public String settleDate;
    public String agencyTrade;
    public String ae;
    public String chequePrint;
    public String price;
    public String settleFxRate;
    public String settled;
    public String source;
    public String refNo;
    public String shortName;
    public String cShortName;
    public String fmtTradeDate;
    public String rebateAc;
    public String rebateAmount;
    public String orderNo;

    /**
     * Lists every field in declaration order, under labels that don't always match the field
     * names. For example, userId prints as mUserid, fmtTradeDate as mfmtTradeDate and settleFxRate
     * as mSettleFXRate.
     */
    @Override // java.lang.Object
    public String toString() {
        return "AXHistoryDetailData [mBargainNo=" + this.bargainNo + ", mTradeDate=" + this.tradeDate + ", mReference=" + this.reference + ", mClnt=" + this.clnt + ", mAcctType=" + this.acctType + ", mInstrument=" + this.instrument + ", mDepot=" + this.depot + ", mLocation=" + this.location + ", mQuantity=" + this.quantity + ", mMarket=" + this.market + ", mBankNo=" + this.bankNo + ", mNetAmount=" + this.netAmount + ", mCCY=" + this.ccy + ", mComment=" + this.comment + ", mUserid=" + this.userId + ", mStatus=" + this.status + ", mValueDate=" + this.valueDate + ", mTxnType=" + this.txnType + ", mTtype=" + this.ttype + ", mBuySell=" + this.buySell + ", mSettleDate=" + this.settleDate + ", mAgencyTrade=" + this.agencyTrade + ", mAE=" + this.ae + ", mChequePrint=" + this.chequePrint + ", mPrice=" + this.price + ", mSettleFXRate=" + this.settleFxRate + ", mSettled=" + this.settled + ", mSource=" + this.source + ", mRefNo=" + this.refNo + ", mShortName=" + this.shortName + ", mCShortName=" + this.cShortName + ", mfmtTradeDate=" + this.fmtTradeDate + ", mRebateAC=" + this.rebateAc + ", mRebateAmount=" + this.rebateAmount + ", mOrderNo=" + this.orderNo + "]";
    }
}
