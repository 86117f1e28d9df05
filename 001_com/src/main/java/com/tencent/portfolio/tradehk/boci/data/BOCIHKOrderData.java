/*
 * Carries one order's details, all as strings except two int type codes, and toString prints all
 * seventeen fields in one line.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BOCIHKOrderData {
    public String accountID;
    public String buyOrSell;
    public String date;
    /**
     * The two int codes default to 0, and errCode and rtnCode to empty strings; all other fields
     * start null.
     */
    public int dataInterfaceType;
    public String errCode = "";
    public String lotSize;
    public String name;
    public String nameCHI;
    public String nameCHS;
    public String orderID;
    public String orderQualifier;
    public String orderType;
    /**
     * Price, quantity and lot size stay as text, so any arithmetic needs the caller to parse them
     * first.
     */
    public String price;
    public String quantity;
    public String rtnCode = "";
    public String symbol;
    public int stockType;

    @Override
    public String toString() {
        AppMethodBeat.i(23738);
        String ret = "BOCIHKOrderData==<" + "stockType: " + this.stockType + " ; " + "dataInterfaceType: " + this.dataInterfaceType + " ; " + "rtnCode: " + this.rtnCode + " ; " + "errCode: " + this.errCode + " ; " + "orderID: " + this.orderID + " ; " + "accountID: " + this.accountID + " ; " + "symbol: " + this.symbol + " ; " + "name: " + this.name + " ; " + "nameCHI: " + this.nameCHI + " ; " + "nameCHS: " + this.nameCHS + " ; " + "buyOrSell: " + this.buyOrSell + " ; " + "quantity: " + this.quantity + " ; " + "price: " + this.price + " ; " + "orderType: " + this.orderType + " ; " + "orderQualifier: " + this.orderQualifier + " ; " + "lotSize: " + this.lotSize + " ; " + "date: " + this.date + " ; " + ">==";
        AppMethodBeat.o(23738);
        return ret;
    }
}
