package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

/**
 * Result of an ad load: the response, or the error that ended it.
 */
public interface AdRequestListener {
    void onResponse(AdResponse response);

    void onFailed(ErrorCode error);
}
