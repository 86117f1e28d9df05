/*
 * Callback with success, failure and cancel notifications, each passed a func string.
 */
package com.tencent.portfolio.func_kuiklymodule.module;

public interface StockOperationInterface {
    public void operationSuccess(String func);

    public void operationFail(String func);

    public void operationCanncel(String func);
}
