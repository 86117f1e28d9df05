/*
 * Callback through which the SDK reports an internal IllegalParamException.
 */
package com.tencent.omgid.exception;

/**
 * sdk内部出现异常回调接口
 *
 */
public interface OmgLogCallback {
    void onIllegalParam(IllegalParamException e);
}
