package com.tencent.portfolio.tradex.hs.component;

import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionCallCenterComponent;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;

/**
 * Forwards login code calls to the TransactionCallCenter singleton; its return value is passed
 * back unchanged.
 */
public class TransactionCallCenterComponentImpl implements TransactionCallCenterComponent {
    @Override
    public void init() {

    }

    @Override
    public int requestLoginCode(GetLoginCodeDelegate delegate, String codeName) {
        return TransactionCallCenter.getInstance().requestLoginCode(delegate, codeName);
    }

    @Override
    public void setLoginCodeMode(int type) {
        TransactionCallCenter.getInstance().setLoginCodeMode(type);
    }
}
