/*
 * Exposes the remaining bytes of a ByteBuffer as an InputStream, reading from the buffer's current
 * position and advancing it, so the stream and the buffer share one position. Both read methods
 * lock on the stream.
 */
package com.tencent.foundation.connection.websocket;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {

    private final ByteBuffer mBuffer;

    public ByteBufferInputStream(ByteBuffer buf) {
        this.mBuffer = buf;
    }

    @Override
    public synchronized int read() throws IOException {
        if (mBuffer.hasRemaining()) {
            // Masking with 0xff maps negative bytes to 128..255, so only an empty buffer returns
            // -1.
            return mBuffer.get() & 0xff;
        }
        return -1;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }

        int avail = mBuffer.remaining();
        // With 3 bytes left and len 8, 3 bytes are copied and 3 returned; with none left, -1 marks
        // end of stream.
        len = Math.min(avail, len);
        if (len == 0) {
            return -1;
        }
        mBuffer.get(b, off, len);
        return len;
    }
}
