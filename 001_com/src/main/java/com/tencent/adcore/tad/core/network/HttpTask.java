/*
 * Performs one HTTP exchange on a pool thread. execute opens a connection to the RequestConfig's
 * URL and posts the stored body when the mode writes. On status 200 it reads the reply into the
 * shared Response2 and passes it to onData. The finally block then reports the outcome once,
 * onComplete when resultCode became 0 and onError otherwise, before closing both streams and
 * disconnecting. An optional ResponseInterceptor can take over writing the request or reading the
 * reply.
 */
package com.tencent.adcore.tad.core.network;

import com.tencent.adcore.tad.core.Task2;
import com.tencent.adcore.utility.SLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Hashtable;

public class HttpTask implements Task2 {
    HttpURLConnection connection;
    InputStream inputStream;
    OutputStream outputStream;
    ICommCallback.MODE mode;
    RequestConfig request;
    ICommCallback callback;
    String requestId;
    ResponseInterceptor interceptor;
    ICommCallback.Response2 response;
    int timeout;

    /**
     * Reads in chunks of at most 32 KiB until length bytes have arrived or the stream ends. It
     * returns the count read, which is below length only at end of stream.
     */
    public int readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int totalRead = 0;
        while (totalRead < length) {
            int bytesToRead = Math.min(length - totalRead, 32768);
            int read = in.read(buffer, offset, bytesToRead);
            if (read < 0) {
                break;
            }
            totalRead += read;
            offset += read;
        }
        return totalRead;
    }

    private byte[] readBody(InputStream in, int length) throws IOException {
        // length is the Content-Length, or negative when unknown. When it is unknown the loop
        // reads until end of stream; otherwise it stops after length bytes. For length 50000, the
        // first read asks for at most 32768 bytes and later reads ask for at most what remains.
        ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? Math.min(length, 32768) : 32768);
        byte[] buffer = new byte[32768];
        int remaining = length;
        while (length < 0 || remaining > 0) {
            int read = in.read(buffer, 0, length < 0 ? buffer.length : Math.min(remaining, buffer.length));
            if (read < 0) {
                break;
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    public HttpTask(String requestId, RequestConfig request, ICommCallback.MODE mode, byte[] requestBody, Hashtable headers,
        Hashtable params, int maxRetries, int timeout, ICommCallback callback, ResponseInterceptor interceptor) {
        this.mode = mode;
        this.requestId = requestId;
        this.request = request;
        this.timeout = timeout;
        this.callback = callback;
        this.interceptor = interceptor;
        // resultCode starts at 1, meaning failure. Only a 200 reply later sets it to 0, so any
        // other status ends in onError.
        this.response = new ICommCallback.Response2(this.requestId, (byte) 1);
        this.response.requestId = this.requestId;
        this.response.requestBody = requestBody;
    }

    @Override
    public void execute(int retries) {
        boolean hasBody = this.mode == ICommCallback.MODE.WRITE || this.mode == ICommCallback.MODE.READ_WRITE;
        try {
            this.connection = (HttpURLConnection) new URL(this.request.getUrl()).openConnection();
            this.connection.setInstanceFollowRedirects(true);
            // A timeout of zero or less falls back to 60000 ms, used for both connecting and
            // reading.
            int timeout = this.timeout > 0 ? this.timeout : 60000;
            this.connection.setConnectTimeout(timeout);
            this.connection.setReadTimeout(timeout);
            this.connection.setRequestProperty("Content-Type", "application/json");
            this.connection.setUseCaches(false);
            // Only WRITE and READ_WRITE send a POST with a body; other modes keep
            // HttpURLConnection's default GET.
            if (hasBody) {
                this.connection.setRequestMethod("POST");
                this.connection.setDoOutput(true);
            }
            this.connection.connect();
            if (hasBody) {
                this.outputStream = this.connection.getOutputStream();
                // When the interceptor handles the request it returns true, and the stored body is
                // not written.
                if (this.interceptor == null || !this.interceptor.interceptRequest(null, this.response, this.callback)) {
                    if (this.response.requestBody != null) {
                        this.outputStream.write(this.response.requestBody);
                    }
                }
            }
            int statusCode = this.connection.getResponseCode();
            int contentLength = this.connection.getContentLength();
            if (statusCode == 200) {
                this.inputStream = this.connection.getInputStream();
                // If the interceptor consumes the reply, onData is skipped, but the request still
                // counts as a success.
                if (this.interceptor == null || !this.interceptor.interceptResponse(this.inputStream, (long) contentLength, this.response,
                    this.callback)) {
                    byte[] body = readBody(this.inputStream, contentLength);
                    this.response.body = body;
                    if (this.callback != null) {
                        this.callback.onData(this.response);
                    }
                }
                // This runs after onData, so an exception thrown from onData leaves resultCode at
                // 1 and the finally block reports onError instead.
                this.response.resultCode = (byte) 0;
            }
        } catch (SocketTimeoutException e) {
            SLog.e(getClass().getName(), e);
        } catch (Throwable th) {
            SLog.e(getClass().getName(), th);
        } finally {
            // Every request ends with exactly one completion or error callback
            if (this.response.resultCode == (byte) 0) {
                if (this.callback != null) {
                    this.callback.onComplete(this.response);
                }
            } else if (this.callback != null) {
                this.callback.onError(this.response);
            }
            closeQuietly(this.inputStream);
            closeQuietly(this.outputStream);
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            SLog.e(getClass().getName(), e);
        }
    }
}
