/*
 * Wraps a response entity so that finishing, failing or closing its body stream, whether read or
 * written, reports the record. The body bytes are not stored in the record.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

public class HttpClientResponseEntity extends HttpClientHttpEntity {

    public HttpClientResponseEntity(final HttpEntity paramHttpEntity, final HttpClientRecord record) {
        super(paramHttpEntity, record);
    }

    public void writeTo(OutputStream ous) throws IOException {
        try {
            // Closing this capturing stream fires onContentCaptured, which reports the record; the
            // captured bytes are dropped.
            HttpClientOutputStream out = new HttpClientOutputStream(ous);
            out.setListener(this);
            wrappedEntity.writeTo(out);
        } catch (IOException ioException) {
            throw ioException;
        }
    }

    @Override
    public void onContentCaptured(long sz, byte[] bits) {
        record.report();
    }

    @Override
    public void onWriteFailed(long sz) {
        record.report();
    }

    @Override
    public void onStreamFinished(long sz) {
        record.report();
    }

    @Override
    public void onStreamFailed(long sz) {
        record.report();
    }


}
