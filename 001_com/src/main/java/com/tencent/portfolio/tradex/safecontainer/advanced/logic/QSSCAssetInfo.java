/*
 * Holds two QSSCNumber values, asset and profit, on top of the return code and message it inherits
 * from QSSCModel.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.data.QSSCNumber;

import yaq.trade;

public class QSSCAssetInfo extends QSSCModel {
    public QSSCNumber asset;
    public QSSCNumber profit;

    /**
     * The text comes from trade, so it is not built from the fields shown here.
     */
    public String toString() {
        return (String) trade.getobjresult(251, 0, this);
    }
}
