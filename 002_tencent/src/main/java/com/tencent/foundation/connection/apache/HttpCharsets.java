package com.tencent.foundation.connection.apache;

import java.nio.charset.Charset;

/**
 * Charsets for HTTP text: UTF-8 by default, ISO-8859-1 (the HTTP/1.1 default for text) when a
 * body cannot be read as UTF-8.
 */
public final class HttpCharsets {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    public static final Charset FALLBACK_CHARSET = Charset.forName("ISO-8859-1");

    private HttpCharsets() {
    }
}
