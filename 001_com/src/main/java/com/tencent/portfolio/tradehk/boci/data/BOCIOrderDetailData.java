/*
 * Wraps an order-detail reply: return and error codes, empty by default, and one
 * BOCIOrderStatusAndDetail that stays null until set and otherwise prints through its own
 * toString.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BOCIOrderDetailData {
    public String errCode = "";
    public BOCIOrderStatusAndDetail orderDetailData = null;
    public String rtnCode = "";

    @Override
    public String toString() {
        AppMethodBeat.i(23745);
        String ret = "BOCIOrderDetailData==<" + "rtnCode: " + this.rtnCode + " ; " + "errCode: " + this.errCode + " ; " + "orderDetailData: " + this.orderDetailData + " ; " + ">==";
        AppMethodBeat.o(23745);
        return ret;
    }
}
