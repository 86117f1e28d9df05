/*
 * Sends one HTTP request through a ConnectionWrapper and turns the reply into a string for a
 * ResponseCallback. The wrapper reports back through the TransferListener methods: onError records
 * the status, onHeaders records gzip encoding, charset and Location, and onStream reads the body
 * into a shared buffer, unzipping when needed. onComplete then decodes that buffer and calls
 * onResponse, or onError with a negative code. The url and result fields are overwritten by each
 * send, so an instance follows one request at a time.
 */
package com.tencent.foundation.connection;

import com.tencent.foundation.connection.apache.ByteArrayBuffer;
import com.tencent.foundation.connection.httpdns.TPIPRouter;
import com.tencent.foundation.connection.upload.FormFile;
import com.tencent.foundation.connection.upload.TransferListener;
import com.tencent.portfolio.utils.IOUtil;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

public class HttpConnection extends ConnectionBase implements TransferListener {
    /**
     * onResponse receives the decoded body, or a small JSON text for 301/302. onError receives -4
     * when the body read failed, -9 when decoding produced no string, -13 for other statuses, or a
     * progress value forwarded by onProgress.
     */
    public static interface ResponseCallback {
        public abstract int onResponse(String url, String resp);

        public abstract void onError(String url, int errCode);
    }

    private ConnectionWrapper parser;
    private int statusCode;
    /**
     * When true, every send method adds Accept-Encoding: gzip to the header table.
     */
    private boolean gzipEnabled;
    /**
     * Set by onHeaders from Content-Encoding; decides whether onStream wraps the stream in
     * GZIPInputStream.
     */
    private boolean gzipped;
    /**
     * Cleared when reading the body throws; onComplete then reports -4 instead of decoding.
     */
    private boolean responseValid;
    /**
     * 0 decodes as UTF-8 and 1 as GBK. onHeaders can override a value given to setCharsetMode when
     * Content-Type names a charset.
     */
    private int charsetMode;
    /**
     * Collects the body bytes. It is cleared at the start of onStream and after onComplete and
     * onProgress.
     */
    private ByteArrayBuffer buffer;
    private String url;
    private ResponseCallback callback;
    private String location;
    private Hashtable<String, String> responseHeaders;

    public HttpConnection() {
        // statusCode starts at 200, so a reply with no onError call is treated as success by
        // onComplete.
        this.parser = new ConnectionWrapper(this);
        this.statusCode = 200;
        this.gzipEnabled = false;
        this.gzipped = false;
        this.responseValid = true;
        this.charsetMode = 0;
        this.buffer = new ByteArrayBuffer(5120);
        this.url = null;
        this.callback = null;
        this.location = null;
        this.responseHeaders = null;
    }

    public HttpConnection(ResponseCallback callback) {
        this.parser = new ConnectionWrapper(this);
        this.statusCode = 200;
        this.gzipEnabled = false;
        this.gzipped = false;
        this.responseValid = true;
        this.charsetMode = 0;
        this.buffer = new ByteArrayBuffer(5120);
        this.url = null;
        this.callback = null;
        this.location = null;
        this.responseHeaders = null;
        // Same defaults as the no-argument constructor, plus the callback that receives results.
        this.callback = callback;
    }

    public Hashtable<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }

    public void setGzipEnabled(boolean enabled) {
        this.gzipEnabled = enabled;
    }

    public void setCharsetMode(int charsetMode) {
        this.charsetMode = charsetMode;
    }

    public void sendRequest(String url, Hashtable<String, String> headers) {
        this.url = url;
        if (this.gzipEnabled) {
            if (headers == null)
                headers = new Hashtable<String, String>();
            // The caller's header table is changed in place; a null table is replaced by a new one
            // holding only this header. The other send methods follow the same rule.
            headers.put("Accept-Encoding", "gzip");
            this.parser.send(url, headers);
        } else
            this.parser.send(url, headers);
    }

    public void sendRequestWithParams(String url, Hashtable<String, String> headers, Hashtable<String, String> params) {
        this.url = url;
        if (this.gzipEnabled) {
            if (headers == null)
                headers = new Hashtable<String, String>();
            headers.put("Accept-Encoding", "gzip");
        }
        this.parser.sendWithParams(url, headers, params);
    }

    public void sendRequestWithBody(String url, Hashtable<String, String> headers, byte body[]) {
        this.url = url;
        if (this.gzipEnabled) {
            if (headers == null)
                headers = new Hashtable<String, String>();
            headers.put("Accept-Encoding", "gzip");
        }
        this.parser.sendWithBody(url, headers, body);
    }

    public void sendRequestWithFiles(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Hashtable<String, FormFile> uploadFiles) {
        this.url = url;
        if (this.gzipEnabled) {
            if (headers == null)
                headers = new Hashtable<String, String>();
            headers.put("Accept-Encoding", "gzip");
        }
        this.parser.sendMultipart(url, headers, params, uploadFiles);
    }

    public void cancelRequest() {
        this.parser.start();
    }

    @Override
    public void onError(int errCode) {
        this.statusCode = errCode;
        if (this.statusCode != 200 && this.statusCode != 206 && this.statusCode != 301 && this.statusCode != 302) {
            this.parser.stop();
            TPIPRouter.INSTANCE.removeRouterTableItemByTag(this.parser.getResponse());
        }
        // Resets the flag even when a body read had failed earlier.
        this.responseValid = true;
    }

    @Override
    public void onHeaders(Hashtable<String, String> headers) {
        if (headers != null) {
            // Any Content-Encoding value containing "gzip" turns unzipping on; otherwise,
            // including when the header is absent, it is turned off.
            String s = (String) headers.get("Content-Encoding");
            if (s != null && s.contains("gzip"))
                this.gzipped = true;
            else
                this.gzipped = false;
            s = (String) headers.get("Content-Type");
            if (s != null) {
                // Lowercased with Locale.US so matching does not depend on the device locale.
                // "text/html; charset=GBK" becomes "...charset=gbk" and sets mode 1; a type naming
                // neither charset keeps the current mode.
                s = s.toLowerCase(Locale.US);
                if (s.contains("gbk") || s.contains("gb2312"))
                    this.charsetMode = 1;
                else if (s.contains("utf-8"))
                    this.charsetMode = 0;
            }
            this.location = (String) headers.get("Location");
        }
        // Stored even when null, so getResponseHeaders reflects the latest callback.
        this.responseHeaders = headers;
    }

    @Override
    public void onStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                this.buffer.clear();
                byte sourceInputStream[];
                int nread;
                if (this.gzipped) {
                    sourceInputStream = new byte[2048];
                    GZIPInputStream gzipInptStream = new GZIPInputStream(inputStream);
                    // Reassigning inputStream makes the finally block close the gzip wrapper,
                    // which also closes the underlying stream.
                    inputStream = gzipInptStream;
                    nread = gzipInptStream.read(sourceInputStream);
                    // Reads 2048-byte chunks until read returns 0 or -1.
                    for (; nread > 0; nread = gzipInptStream.read(sourceInputStream))
                        this.buffer.append(sourceInputStream, 0, nread);

                } else {
                    sourceInputStream = new byte[2048];
                    for (nread = inputStream.read(sourceInputStream); nread > 0; nread = inputStream.read(sourceInputStream))
                        this.buffer.append(sourceInputStream, 0, nread);

                }
            } catch (Exception ex) {
                // Any exception, including a malformed gzip stream, marks the response invalid
                // while keeping the bytes read so far.
                this.responseValid = false;
            } finally {
                IOUtil.closeQuietly(inputStream);
            }
        }
    }

    @Override
    public void onComplete() {
        if (LogWriter.getInstance().isEnabled())
            LogWriter.getInstance().log("HTTP Completed!");
        if (this.callback != null) {
            if (this.statusCode == 200) {
                if (this.responseValid) {
                    String response = null;
                    try {
                        if (this.charsetMode == 0) {
                            byte utf8Header[] = new byte[3];
                            utf8Header[0] = -17;
                            utf8Header[1] = -69;
                            utf8Header[2] = -65;
                            // When the buffer starts with the three bytes in utf8Header they are
                            // skipped (offset 3); otherwise offset is 0.
                            int offset = (this.buffer.byteAt(0) == utf8Header[0]
                                    && this.buffer.byteAt(1) == utf8Header[1]
                                    && this.buffer.byteAt(2) == utf8Header[2]) ? 3 : 0;
                            response = new String(this.buffer.buffer(), offset, this.buffer.length() - offset, "UTF-8");
                        } else if (this.charsetMode == 1)
                            response = new String(this.buffer.buffer(), 0, this.buffer.length(), "GBK");
                        // When charsetMode is neither 0 nor 1, response is still null here. The
                        // call then throws, the exception is swallowed, and the callback receives
                        // -9.
                        this.parser.setTimeout(response.length());
                    } catch (Exception ex) {
                    }
                    if (response != null) {
                        if (LogWriter.getInstance().isEnabled() && response != null)
                            LogWriter.getInstance().log(response);
                        this.callback.onResponse(this.url, response);
                    } else {
                        if (LogWriter.getInstance().isEnabled())
                            LogWriter.getInstance().log("notify onRequestFailed(EErrorException)");
                        this.callback.onError(this.url, -9);
                    }
                } else {
                    if (LogWriter.getInstance().isEnabled())
                        LogWriter.getInstance().log("notify onRequestFailed(EErrorGzipException)");
                    this.callback.onError(this.url, -4);
                }
            } else if (this.statusCode != 301 && this.statusCode != 302) {
                this.callback.onError(this.url, -13);
            } else {
                // For a 302 whose Location is "/a", the callback gets {"code":"302",
                // "Location":"/a"}; a missing Location appears as null.
                String response = String.format("{\"code\":\"%d\", \"Location\":\"%s\"}", new Object[]{Integer.valueOf(this.statusCode), this.location});
                this.callback.onResponse(this.url, response);
            }
        }
        this.buffer.clear();
    }

    @Override
    public void onProgress(int progress) {
        if (this.callback != null)
            this.callback.onError(this.url, progress);
        this.buffer.clear();
    }
}
