/*
 * Base request for subclasses to extend: doRequest changes the url and then hands the struct to
 * TPAsyncRequest, while the response parser returns null unless a subclass overrides it.
 */
package com.tencent.portfolio.common.utils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

/**
 * Base request whose only added behaviour is passing every outgoing url through
 * LoginReportManagerUtil.appendLoginParams before it is sent.
 */
public class TPAsyncBaseReqeust extends TPAsyncRequest {

  public boolean mIsNeedLoginData = false;

  public TPAsyncBaseReqeust() {
    super(null);
  }

  public TPAsyncBaseReqeust(TPAsyncRequest.TPAsyncRequestCallback delegate) {
    super(delegate);
  }

  @Override
  public boolean doRequest(TPAsyncRequest.AsyncRequestStruct reqStruct) {
    if (null != reqStruct) {
      // A null struct skips the rewrite and goes to the base doRequest as it is.
      reqStruct.url = LoginReportManagerUtil.appendLoginParams(reqStruct.url);
    }
    return super.doRequest(reqStruct);
  }

  @Override
  public Object inThreadParseResponseData(int callBackCode, String responseStr) {
    // Gives no parsed result, so subclasses that need one must override this.
    return null;
  }

}
