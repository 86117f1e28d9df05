package com.tencent.adcore.tad.core.network;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets a request write its own body or read its own response; returning true takes that step over
 * from HttpTask.
 */
public interface ResponseInterceptor {
    boolean interceptRequest(OutputStream out, ICommCallback.Response2 response, ICommCallback callback);

    boolean interceptResponse(InputStream in, long contentLength, ICommCallback.Response2 response,
                              ICommCallback callback);
}
