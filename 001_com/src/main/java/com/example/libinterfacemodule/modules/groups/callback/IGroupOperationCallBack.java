/*
 * Result of a group operation: success, or failure with a message.
 */
package com.example.libinterfacemodule.modules.groups.callback;

public interface IGroupOperationCallBack {
    void onSuccess();

    void onFail(String errorMsg);
}
