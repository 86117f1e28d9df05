package com.tencent.portfolio.common.utils;

import com.tencent.foundation.connection.TPAsyncRequest;

public abstract interface TPAsyncCommonJsonStringRequest$TPAsyncCommonJsonStringRequestCallback<T>
{
  public abstract void commonJsonStringRequestSuccess(T data, TPAsyncRequest.AsyncRequestStruct request);

  /**
   * resultCode and msg come from the response body's "code" and "msg" fields; they are -1 and
   * empty if no body was parsed.
   */
  public abstract void commonJsonStringRequestFail(int connectionCode, int resultCode, String msg, TPAsyncRequest.AsyncRequestStruct request);
}
