/*
 * Callbacks for one HTTP request: the status code, the response headers, the body as a stream,
 * completion, or a failure code with a message.
 */
package com.tencent.foundation.connection.solution;

import java.io.InputStream;
import java.util.Hashtable;

public interface IHttpSolution {
    public static final String ERROR_MSG = "ERROR_MSG";
    void onRecvHttpStatusCode(int nStatusCode);
    void onRecvHttpHeader(Hashtable<String, String> header);
    void    onRecvHttpData(InputStream data);
    void onRecvComplete();
    void onConnectFailed(int nError, String errorMsg);
}
