/*
 * Describes one holding line entirely as strings: identifiers, names in three forms, currency,
 * price, market value, quantities, costs and floating profit and loss. toString prints all sixteen
 * fields in one line.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BOCIHoldingDetail {
    public String averageBuyingPrice;
    public String averageCost;
    public String currency;
    public String exchangeID;
    public String floatingProfitAndLoss;
    public String marketID;
    public String marketValue;
    public String price;
    public String productLine;
    public String quantity;
    public String stockName;
    public String stockNameCHI;
    public String stockNameCHS;
    public String symbol;
    public String underlyingSymbol;
    public String unavailableQuantity;

    /**
     * No field has a default, so unset ones print as null. Identifiers come first, then the names,
     * then the money and quantity fields.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(23739);
        String ret = "BOCIHoldingDetail==<" + "exchangeID: " + this.exchangeID + " ; " + "marketID: " + this.marketID + " ; " + "productLine: " + this.productLine + " ; " + "symbol: " + this.symbol + " ; " + "underlyingSymbol: " + this.underlyingSymbol + " ; " + "stockName: " + this.stockName + " ; " + "stockNameCHI: " + this.stockNameCHI + " ; " + "stockNameCHS: " + this.stockNameCHS + " ; " + "currency: " + this.currency + " ; " + "price: " + this.price + " ; " + "marketValue: " + this.marketValue + " ; " + "quantity: " + this.quantity + " ; " + "averageCost: " + this.averageCost + " ; " + "averageBuyingPrice: " + this.averageBuyingPrice + " ; " + "floatingProfitAndLoss: " + this.floatingProfitAndLoss + " ; " + "unavailableQuantity: " + this.unavailableQuantity + " ; " + ">==";
        AppMethodBeat.o(23739);
        return ret;
    }
}
