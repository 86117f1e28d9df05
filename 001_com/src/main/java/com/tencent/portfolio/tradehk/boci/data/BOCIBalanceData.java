/*
 * Holds one balance reply as strings, among them currency, trade-date and settlement-date
 * balances, market and portfolio values and two power figures, with toString listing every field
 * on one line.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BOCIBalanceData {
    public String buyingPowerQualifiedSec;
    public String currency;
    /**
     * rtnCode and errCode start as empty strings rather than null; the other fields stay null
     * until set and print as null.
     */
    public String errCode = "";
    public String investmentPower;
    public String marketValue;
    public String portfolioValue;
    public String rtnCode = "";
    public String settlementDateBalance;
    public String tradeDateBalance;
    public String transformTo;

    @Override
    public String toString() {
        AppMethodBeat.i(23727);
        String ret = "BOCIBalanceData==<" + "rtnCode: " + this.rtnCode + " ; " + "errCode: " + this.errCode + " ; " + "currency: " + this.currency + " ; " + "transformTo: " + this.transformTo + " ; " + "tradeDateBalance: " + this.tradeDateBalance + " ; " + "settlementDateBalance: " + this.settlementDateBalance + " ; " + "marketValue: " + this.marketValue + " ; " + "portfolioValue: " + this.portfolioValue + " ; " + "buyingPowerQualifiedSec: " + this.buyingPowerQualifiedSec + " ; " + "investmentPower: " + this.investmentPower + " ; " + ">==";
        AppMethodBeat.o(23727);
        return ret;
    }
}
