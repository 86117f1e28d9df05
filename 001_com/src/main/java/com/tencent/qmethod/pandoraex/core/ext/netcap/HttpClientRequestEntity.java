/*
 * Wraps the entity of an outgoing HttpClient request. Its first writeTo copies the content type
 * and length into the record and reports it, capturing a copy of the body when
 * NetworkCaptureHelper.shouldCaptureBody allows.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpClientRequestEntity extends HttpClientHttpEntity {
    /**
     * Becomes true after the first write attempt, even one that throws an IOException, so later
     * writes go straight to the wrapped entity with no capture or report.
     */
    private boolean written = false;

    public HttpClientRequestEntity(final HttpEntity paramHttpEntity, final HttpClientRecord record) {
        super(paramHttpEntity, record);
    }

    public void writeTo(OutputStream ous) throws IOException {

        if (!written) {
            try {

                String contentType = "";
                long contentLength = 0;
                // A failure here is ignored. The record keeps its old type and length, and the
                // capture check uses what was read so far, defaulting to "" and 0.
                try {
                    Header headerType = getContentType();
                    if (headerType != null) {
                        contentType = headerType.getValue();
                    }
                    contentLength = getContentLength();
                    record.contentType = contentType;
                    record.contentLength = contentLength;
                } catch (Exception ignore) {

                }

                // When capturing, the report follows the write; if the wrapped entity closes the
                // stream, onContentCaptured reports once more. Otherwise the record is reported
                // before the body is sent.
                if (NetworkCaptureHelper.shouldCaptureBody(record.method, record.url, contentType, contentLength)) {
                    HttpClientOutputStream out = new HttpClientOutputStream(ous);
                    out.setListener(this);
                    wrappedEntity.writeTo(out);
                    record.requestBody = out.getBuffer().toByteArray();
                    written  = true;
                    record.report();
                } else {
                    written = true;
                    record.report();
                    wrappedEntity.writeTo(ous);
                }

            } catch (IOException ioException) {
                written = true;
                throw ioException;
            }
        } else {
            wrappedEntity.writeTo(ous);
        }
    }

    @Override
    public void onContentCaptured(long sz, byte[] bits) {
        record.requestBody = bits;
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
