/*
 * Result callback that receives either a typed success value or an error code with a message.
 */
package com.tencent.portfolio.tradex.hs.shared;

public interface IResponseData<T> {
    void onSuccess(T t);

    void onFailure(String errorCode, String errorInfo);
}
