/*
 * Reports whether a group operation succeeded, or failed with an error message.
 */
package com.tencent.portfolio.groups.logic.callback;

public interface IGroupOperationCallBack {
    void onOperationSuccess();

    void onOperationError(String error);
}
