/*
 * Passes login-code requests to the shared TransactionCallCenter. getLoginCode returns the int
 * from executeGetLoginCode, cancelGetLoginCode hands its requestId to the call center's cancel
 * method, and init does nothing.
 */
package com.tencent.portfolio.tempModule;

import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionLogicComponent;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

/**
 * 用于临时调用代码
 */

public class TransactionLogicTempModule implements TransactionLogicComponent {

    @Override
    public void init() {
    }

    @Override
    public int getLoginCode(GetLoginCodeDelegate LoginCodedelegate, String pLoginCode) {
       return TransactionCallCenter.shared().executeGetLoginCode(LoginCodedelegate,pLoginCode);
    }

    @Override
    public void cancelGetLoginCode(int requestId) {
        TransactionCallCenter.shared().cancelGetLoginCode(requestId);
    }
}
