/*
 * Receives the result of a login code request: the code data on success, or a code and description
 * on failure.
 */
package com.tencent.portfolio.tradex.server;

import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;

public interface IGetCode {
    void onSuccess(LoginCodeData data);
    void onFail(String code, String desc);
}
