/*
 * Wraps a holdings reply: a return code, an error code and a list of BOCIHoldingDetail, printed
 * together by toString.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class BOCIHoldingsData {
    public String errCode;
    public ArrayList<BOCIHoldingDetail> holdingsList;
    public String rtnCode;

    /**
     * Starts the list empty rather than null, so a reply with no holdings still prints a count of
     * 0.
     */
    public BOCIHoldingsData() {
        AppMethodBeat.i(23740);
        this.rtnCode = "";
        this.errCode = "";
        this.holdingsList = new ArrayList();
        AppMethodBeat.o(23740);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(23741);
        StringBuilder ret = new StringBuilder();
        ret.append("BOCIHoldingData==<");
        ret.append("rtnCode: " + this.rtnCode + " ; ");
        ret.append("errCode: " + this.errCode + " ; ");
        // The labels read "total:" and, before each item, "第" with the item's index counted from
        // 0; each item then prints through its own toString.
        ret.append("holdingsList: 总数： ");
        if (this.holdingsList != null) {
            int i = 0;
            ret.append(this.holdingsList.size() + " ; ");
            for (BOCIHoldingDetail holding : this.holdingsList) {
                ret.append("第" + i);
                ret.append(": ");
                ret.append(holding);
                i++;
            }
        }
        ret.append(">==");
        String result = ret.toString();
        AppMethodBeat.o(23741);
        return result;
    }
}
