/*
 * Requests a login code for an account through the transaction component taken from MDMG, and
 * turns the delegate's answers into IGetCode success or failure calls. Each request returns an id
 * that is kept in requestId. Before the next request, a previous non-negative id is passed to
 * setLoginCodeMode.
 */
package com.tencent.portfolio.tradex.server;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionCallCenterComponent;

public class GetCodeHandler {
    /**
     * -1 means no request has been made yet; it is replaced by the id that requestLoginCode
     * returns.
     */
    private int requestId = -1;

    public void requestLoginCode(String account, final IGetCode callback) {
        TransactionCallCenterComponent tc =  MDMG.getComponent(TransactionCallCenterComponent.class);
        // When the component is missing or callback is null, no request is made and nothing is
        // answered.
        if (tc != null && callback != null) {
            if (requestId >= 0) {
                tc.setLoginCodeMode(requestId);
            }
            requestId = tc.requestLoginCode(new GetLoginCodeDelegate() {
                @Override
                public void onGetLoginCodeComplete(LoginCodeData loginCodeData, boolean b, long l) {
                    // A completion with null data is reported with the same code "-1" and text as
                    // onGetLoginCodeFailed.
                    if (loginCodeData != null) {
                        callback.onSuccess(loginCodeData);
                    } else {
                        callback.onFail("-1", "get code fail.");
                    }
                }

                @Override
                public void onGetLoginCodeFailed(int i, int i1, int i2, String s) {
                    callback.onFail("-1", "get code fail.");
                }
            }, account);
        }
    }
}
