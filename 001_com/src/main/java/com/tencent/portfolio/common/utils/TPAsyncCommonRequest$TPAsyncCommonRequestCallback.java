package com.tencent.portfolio.common.utils;

import com.tencent.foundation.connection.TPAsyncRequest;

public abstract interface TPAsyncCommonRequest$TPAsyncCommonRequestCallback<T>
{
  public abstract void commonRequestSuccess(T data, TPAsyncRequest.AsyncRequestStruct request);

  /**
   * connectionCode is the transport status; resultCode and msg come from the response body.
   */
  public abstract void commonRequestFail(int connectionCode, int resultCode, String msg, TPAsyncRequest.AsyncRequestStruct request);
}
