/*
 * Describes one order's status and details: identifiers and names, quantities at each stage
 * (ordered, original, filled, outstanding, reduced, cancelled), side, price, currency, type,
 * duration, status and placement date, plus a list of individual fills. All values are strings
 * except the two permission flags and the fill list. toString prints every field, then each fill
 * through BOCIOrderFilledDetail's own toString.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class BOCIOrderStatusAndDetail {
    public String buyOrSell;
    public String canceledQuantity;
    public String currency;
    /**
     * Has no default, so it stays null until filled; toString then prints the "total:" label
     * without a count.
     */
    public ArrayList<BOCIOrderFilledDetail> filledDetailList;
    public String filledQuantity;
    /**
     * Both flags default to false until set.
     */
    public boolean isAllowCancel;
    public boolean isAllowChange;
    public String marketID;
    public String name;
    public String nameCHI;
    public String nameCHS;
    public String orderDuration;
    public String orderID;
    public String orderQualifier;
    public String orderQuantity;
    public String orderStatus;
    public String orderType;
    public String originalQuantity;
    public String outstandingQuantity;
    public String placementDate;
    public String price;
    public String productLine;
    public String reducedQuantity;
    public String symbol;

    @Override
    public String toString() {
        AppMethodBeat.i(23747);
        StringBuilder ret = new StringBuilder();
        // The heading uses the tag BOCIOrderStatusDataItem rather than the class name, so log
        // searches need that tag.
        ret.append("BOCIOrderStatusDataItem==<");
        ret.append("isAllowCancel: " + this.isAllowCancel + " ; ");
        ret.append("isAllowChange: " + this.isAllowChange + " ; ");
        ret.append("orderID: " + this.orderID + " ; ");
        ret.append("productLine: " + this.productLine + " ; ");
        ret.append("symbol: " + this.symbol + " ; ");
        ret.append("name: " + this.name + " ; ");
        ret.append("nameCHI: " + this.nameCHI + " ; ");
        ret.append("nameCHS: " + this.nameCHS + " ; ");
        ret.append("marketID: " + this.marketID + " ; ");
        ret.append("orderDuration: " + this.orderDuration + " ; ");
        ret.append("orderQuantity: " + this.orderQuantity + " ; ");
        ret.append("originalQuantity: " + this.originalQuantity + " ; ");
        ret.append("filledQuantity: " + this.filledQuantity + " ; ");
        ret.append("outstandingQuantity: " + this.outstandingQuantity + " ; ");
        ret.append("reducedQuantity: " + this.reducedQuantity + " ; ");
        ret.append("canceledQuantity: " + this.canceledQuantity + " ; ");
        ret.append("buyOrSell: " + this.buyOrSell + " ; ");
        ret.append("price: " + this.price + " ; ");
        ret.append("currency: " + this.currency + " ; ");
        ret.append("orderType: " + this.orderType + " ; ");
        ret.append("orderQualifier: " + this.orderQualifier + " ; ");
        ret.append("orderStatus: " + this.orderStatus + " ; ");
        ret.append("placementDate: " + this.placementDate + " ; ");
        // Each fill is printed after "第" and its index counted from 0, with no separator between
        // items.
        ret.append("filledDetailList: 总数：");
        if (this.filledDetailList != null) {
            int i = 0;
            ret.append(this.filledDetailList.size() + " ; ");
            for (BOCIOrderFilledDetail filledDetail : this.filledDetailList) {
                ret.append("第" + i);
                ret.append(": ");
                ret.append(filledDetail);
                i++;
            }
        }
        ret.append(">==");
        String result = ret.toString();
        AppMethodBeat.o(23747);
        return result;
    }
}
