/*
 * Plain holder for seven string fields (order number, status, code, reason, rejecter, amount,
 * quantity), null until assigned. toString prints them under m-prefixed labels, such as mRejectBy.
 */
package com.tencent.portfolio.tradehk.ax.data;

public class AXBuyOrSellData {
    public String orderNo;
    public String status;
    public String code;
    public String reason;
    public String rejectBy;
    public String amount;
    public String quantity;

    @Override // java.lang.Object
    public String toString() {
        return "AXBuyOrSellData [mOrderNo=" + this.orderNo + ", mStatus=" + this.status + ", mCode=" + this.code + ", mReason=" + this.reason + ", mRejectBy=" + this.rejectBy + ", mAmount=" + this.amount + ", mQuantity=" + this.quantity + "]";
    }
}
