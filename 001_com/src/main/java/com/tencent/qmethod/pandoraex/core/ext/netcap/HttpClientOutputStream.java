/*
 * Tees every write to a target stream and to an in-memory buffer, counting the bytes. When the
 * stream is closed it hands the whole buffered body to a listener. A failing close is reported
 * through onWriteFailed instead; failed writes and flushes are rethrown with no callback.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class HttpClientOutputStream extends OutputStream {

    private final OutputStream target;

    /**
     * Holds a copy of everything written since construction, so memory use grows with the body
     * size.
     */
    private final ByteArrayOutputStream buffer;

    private long bytesWritten = 0;

    private IStreamCompleteListener listener = null;

    public HttpClientOutputStream(final OutputStream target) {
        this.target = target;
        this.buffer = new ByteArrayOutputStream();
    }

    public void setListener(IStreamCompleteListener listener) {
        this.listener = listener;
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onContentCaptured(bytesWritten, buffer.toByteArray());
        }
    }

    private void notifyFailed() {
        if (listener != null) {
            listener.onWriteFailed(bytesWritten);
        }
    }

    /**
     * The target is written first, so if it throws, neither the buffer nor the count includes that
     * call's bytes.
     */
    @Override
    public void write(int b) throws IOException {
        try {
            target.write(b);
            buffer.write(b);
            bytesWritten += 1;
        } catch (IOException ioException) {
            throw ioException;
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {
            target.write(b);
            buffer.write(b);
            bytesWritten += b.length;
        } catch (IOException ioException) {
            throw ioException;
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            target.write(b, off, len);
            buffer.write(b, off, len);
            bytesWritten += len;
        } catch (IOException ioException) {
            throw ioException;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            target.flush();
            buffer.flush();
        } catch (IOException ioException) {
            throw ioException;
        }
    }

    /**
     * The capture callback runs only after the target has closed without error, and the listener
     * receives a fresh copy of the buffer.
     */
    @Override
    public void close() throws IOException {
        try {
            target.close();
            notifyFinished();
        } catch (IOException ioException) {
            notifyFailed();
            throw ioException;
        }
    }

    public ByteArrayOutputStream getBuffer() {
        return buffer;
    }
}
