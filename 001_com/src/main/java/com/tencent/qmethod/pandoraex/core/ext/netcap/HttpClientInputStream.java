/*
 * Wraps an InputStream to count the bytes consumed and to tell an optional listener when the
 * stream ends, is closed or throws. The count covers bytes read and skipped. It goes to
 * onStreamFinished at end of stream or on close, and to onStreamFailed when a read, skip or close
 * throws. setListener must be called before reading for those events to be seen; with no listener
 * the stream only counts.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.InputStream;

public class HttpClientInputStream extends InputStream {


    private final InputStream source;

    /**
     * Running total of bytes returned or skipped. reset moves the source back without lowering it,
     * so bytes read again after a reset are counted twice.
     */
    private long bytesRead = 0;

    private IStreamCompleteListener listener = null;

    public HttpClientInputStream(final InputStream source) {
        this.source = source;
    }

    public void setListener(IStreamCompleteListener listener) {
        this.listener = listener;
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onStreamFinished(bytesRead);
        }
    }

    private void notifyFailed() {
        if (listener != null) {
            listener.onStreamFailed(bytesRead);
        }
    }


    /**
     * Every read that returns -1 fires onStreamFinished, so repeated reads at the end, or a later
     * close, notify the listener again with the same count.
     */
    @Override
    public int read() throws IOException {
        try {
            int result = source.read();
            if (result >= 0) {
                bytesRead++;
            } else {
                notifyFinished();
            }
            return result;
        } catch (IOException ioException) {
            notifyFailed();
            throw ioException;
        }
    }

    @Override
    public int read(final byte[] b) throws IOException {
        try {
            // Uses the source's three-argument read over the whole array. For example, chunks of
            // 100, 100 and 40 bytes followed by -1 pass 240 to the listener.
            int readLen = source.read(b, 0, b.length);
            if (readLen >= 0) {
                bytesRead += readLen;
            } else {
                notifyFinished();
            }
            return readLen;
        } catch (IOException ioException) {
            notifyFailed();
            throw ioException;
        }
    }


    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        try {
            int readLen = source.read(b, off, len);
            if (readLen >= 0) {
                bytesRead += readLen;
            } else {
                notifyFinished();
            }
            return readLen;
        } catch (IOException ioException) {
            notifyFailed();
            throw ioException;
        }
    }

    /**
     * Skipped bytes count as consumed but never trigger a finish callback, even when the skip
     * reaches the end.
     */
    @Override
    public long skip(final long n) throws IOException {
        try {
            long skipSz = source.skip(n);
            bytesRead += skipSz;
            return skipSz;
        } catch (IOException ioException) {
            notifyFailed();
            throw ioException;
        }
    }

    /**
     * A failure here is rethrown without notifying the listener.
     */
    @Override
    public int available() throws IOException {
        try {
            return source.available();
        } catch (IOException ioException) {
            throw ioException;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            source.close();
            notifyFinished();
        } catch (IOException ioException) {
            notifyFailed();
            throw ioException;
        }
    }

    @Override
    public void mark(final int readlimit) {
        if (!markSupported()) {
            return;
        }

        source.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public void reset() throws IOException {
        if (!markSupported()) {
            return;
        }

        try {
            source.reset();
        } catch (IOException e) {
            throw e;
        }
    }
}
