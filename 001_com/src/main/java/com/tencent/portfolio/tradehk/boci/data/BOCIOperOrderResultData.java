/*
 * Holds the result of an order operation: return and error codes, both empty by default, and the
 * order ID, printed together by toString.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BOCIOperOrderResultData {
    public String errCode = "";
    public String orderID;
    public String rtnCode = "";

    @Override
    public String toString() {
        AppMethodBeat.i(23744);
        String ret = "BOCIOperOrderResultData==<" + "rtnCode: " + this.rtnCode + " ; " + "errCode: " + this.errCode + " ; " + "orderID: " + this.orderID + " ; " + ">==";
        AppMethodBeat.o(23744);
        return ret;
    }
}
