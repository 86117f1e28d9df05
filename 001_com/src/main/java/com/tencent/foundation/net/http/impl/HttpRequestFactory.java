/*
 * Creates a request object for the URL and options in an HttpParam, and may fail with IOException.
 */
package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.net.http.HttpParam;
import com.tencent.foundation.net.http.HttpRequest;

import java.io.IOException;

public interface HttpRequestFactory {
    HttpRequest createHttpRequest(HttpParam param) throws IOException;
}
