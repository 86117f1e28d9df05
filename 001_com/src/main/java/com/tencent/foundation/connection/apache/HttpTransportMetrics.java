package com.tencent.foundation.connection.apache;

/**
 * Bytes a session buffer has moved.
 */
public interface HttpTransportMetrics {
    long getBytesTransferred();

    void reset();
}
