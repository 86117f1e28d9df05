package com.example.libinterfacemodule.modules.transactionlogic;

import com.example.libinterfacemodule.IComponent;

/**
 * Fetches the trade login code. getLoginCode returns a request id that cancelGetLoginCode takes.
 */
public interface TransactionLogicComponent extends IComponent {

    int getLoginCode(GetLoginCodeDelegate delegate, String param);

    void cancelGetLoginCode(int requestId);
}
