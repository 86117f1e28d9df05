/*
 * Model with an account string added to the inherited return code and message; toString comes from
 * trade.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import yaq.trade;

public class QSSCUserInfo extends QSSCModel {
    public String fundaccount;

    public String toString() {
        return (String) trade.getobjresult(296, 0, this);
    }
}
