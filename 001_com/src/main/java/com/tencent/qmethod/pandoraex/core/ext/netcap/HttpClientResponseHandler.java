/*
 * Wraps an HttpClient ResponseHandler so that, before the delegate runs, a response without a
 * Content-Length header has its entity replaced by an HttpClientResponseEntity tied to the
 * request's record.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class HttpClientResponseHandler<T> implements ResponseHandler<T> {


    private final ResponseHandler<T> delegate;

    private final HttpClientRecord record;

    private HttpClientResponseHandler(ResponseHandler<T> delegate, final HttpClientRecord record) {
        this.delegate = delegate;
        this.record = record;
    }

    public T handleResponse(final HttpResponse response) throws IOException {
        // With a Content-Length header the entity is left as it is and only the first value is
        // parsed. A malformed value prints a stack trace, and the response still reaches the
        // delegate.
        Header[] lengthHeaders = response.getHeaders("Content-Length");
        if (lengthHeaders != null && lengthHeaders.length > 0) {
            try {
                Long.parseLong(lengthHeaders[0].getValue());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        } else {
            if (response.getEntity() != null) {
                response.setEntity(new HttpClientResponseEntity(response.getEntity(), record));
            }
        }

        return delegate.handleResponse(response);
    }

    public static <T> ResponseHandler<? extends T> wrap(ResponseHandler<? extends T> responseHandler, final HttpClientRecord record) {
        return new HttpClientResponseHandler<>(responseHandler, record);
    }
}
