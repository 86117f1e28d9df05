/*
 * Keeps a running byte total that session buffers add to and reset sets back to zero; the long
 * field has no synchronisation.
 */
package com.tencent.foundation.connection.apache;

/**
 * Counts the bytes a session buffer has moved.
 */
public class HttpTransportMetricsImpl implements HttpTransportMetrics {
    private long bytesTransferred = 0;

    @Override
    public long getBytesTransferred() {
        return this.bytesTransferred;
    }

    public void incrementBytesTransferred(long count) {
        this.bytesTransferred += count;
    }

    @Override
    public void reset() {
        this.bytesTransferred = 0;
    }
}
