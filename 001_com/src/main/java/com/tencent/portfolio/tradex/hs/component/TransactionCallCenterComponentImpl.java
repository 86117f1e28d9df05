/*
 * Adapts the login code interface to the shared call center: requests return an id from the call
 * center, and both setLoginCodeMode and cancelGetLoginCode cancel by that id.
 */
package com.tencent.portfolio.tradex.hs.component;

import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionCallCenterComponent;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

public class TransactionCallCenterComponentImpl implements TransactionCallCenterComponent {
    @Override
    public void init() {

    }

    @Override
    public int requestLoginCode(GetLoginCodeDelegate delegate, String codeName) {
        // The returned int is the id that later cancel calls take.
        return TransactionCallCenter.shared().executeGetLoginCode(delegate, codeName);
    }

    @Override
    public void setLoginCodeMode(int type) {
        // Callers pass the id of their previous request here before asking again: it is dropped.
        TransactionCallCenter.shared().cancelGetLoginCode(type);
    }

    @Override
    public void cancelGetLoginCode(int requestId) {
        TransactionCallCenter.shared().cancelGetLoginCode(requestId);
    }
}
