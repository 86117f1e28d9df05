package com.tencent.foundation.connection.apache;

import java.io.IOException;

/**
 * A buffered input of a long connection, read by bytes or by lines (CR LF or LF ends a line).
 */
public interface SessionInputBuffer {
    int read(byte[] b, int off, int len) throws IOException;

    int read(byte[] b) throws IOException;

    int read() throws IOException;

    /** Appends the next line (without its ending) to the buffer; -1 at the end of the stream. */
    int readLine(CharArrayBuffer buffer) throws IOException;

    /** The next line, or null at the end of the stream. */
    String readLine() throws IOException;

    /** Whether data can be read within timeout milliseconds. */
    boolean isDataAvailable(int timeout) throws IOException;

    HttpTransportMetrics getMetrics();
}
