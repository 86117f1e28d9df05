/*
 * Decorates an Apache HttpEntity so that its body can be observed and reported through an
 * HttpClientRecord. Metadata queries go straight to the wrapped entity. getContent hands out an
 * HttpClientInputStream that calls back into this object when the body ends or fails. The listener
 * callbacks do nothing here; the request and response subclasses override them and writeTo to
 * decide when the record is reported.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpClientHttpEntity implements IStreamCompleteListener, HttpEntity {
    /**
     * Not final and used by subclasses, which fill in this record and report it from their
     * callbacks.
     */
    protected HttpClientRecord record;
    protected final HttpEntity wrappedEntity;

    public HttpClientHttpEntity(final HttpEntity paramHttpEntity, final HttpClientRecord record) {
        this.wrappedEntity = paramHttpEntity;
        this.record = record;
    }

    public void writeTo(OutputStream ous) throws IOException {

    }

    public boolean isRepeatable() {
        return this.wrappedEntity.isRepeatable();
    }

    public boolean isChunked() {
        return this.wrappedEntity.isChunked();
    }

    public long getContentLength() {
        return this.wrappedEntity.getContentLength();
    }

    public Header getContentType() {
        return this.wrappedEntity.getContentType();
    }

    public Header getContentEncoding() {
        return this.wrappedEntity.getContentEncoding();
    }

    public InputStream getContent() throws IOException, IllegalStateException {
        try {
            // Each call builds a new counting stream that reports to this entity. If the wrapped
            // getContent throws, the exception propagates and no stream is made.
            HttpClientInputStream inputStream = new HttpClientInputStream(wrappedEntity.getContent());
            inputStream.setListener(this);
            return inputStream;
        } catch (IOException ioException) {
            throw ioException;
        } catch (IllegalStateException illegalStateException) {
            throw illegalStateException;
        }
    }

    public boolean isStreaming() {
        return this.wrappedEntity.isStreaming();
    }

    public void consumeContent() throws IOException {
        try {
            wrappedEntity.consumeContent();
        } catch (IOException e) {
            throw e;
        }
    }

    public void onStreamFinished(long sz) {
    }

    public void onContentCaptured(long sz, byte[] bits) {
    }

    public void onStreamFailed(long sz) {
    }

    public void onWriteFailed(long sz) {
    }
}
