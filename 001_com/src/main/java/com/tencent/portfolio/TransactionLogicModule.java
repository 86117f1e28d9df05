/*
 * Forwards login-code requests and their cancellation to the component field; init does nothing.
 */
package com.tencent.portfolio;

import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionLogicComponent;

/**
 * 交易逻辑组件的转发实现，调用委托给 component。
 */
public class TransactionLogicModule implements TransactionLogicComponent {

    /**
     * Must be assigned before getLoginCode or cancelGetLoginCode is called, since both dereference
     * it directly.
     */
    public TransactionLogicComponent component;

    @Override
    public int getLoginCode(GetLoginCodeDelegate delegate, String param) {
        return component.getLoginCode(delegate, param);
    }

    @Override
    public void cancelGetLoginCode(int requestId) {
        component.cancelGetLoginCode(requestId);
    }

    @Override
    public void init() {
    }
}
