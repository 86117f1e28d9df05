/*
 * Records one fill of an order, with its quantity and price kept as strings; toString prints both
 * on one line.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BOCIOrderFilledDetail {
    public String filledPrice;
    public String filledQuantity;

    @Override
    public String toString() {
        AppMethodBeat.i(23746);
        String ret = "BOCIOrderFilledDetail==< filledQuantity: " + this.filledQuantity + " filledPrice: " + this.filledPrice + ">==";
        AppMethodBeat.o(23746);
        return ret;
    }
}
