/*
 * Holds charset constants copied from HttpCharsets when the class loads, plus a whitespace test
 * limited to four ASCII characters.
 */
package com.tencent.foundation.connection.apache;

import java.nio.charset.Charset;

public final class CharUtil {
    public static final Charset DEFAULT_CHARSET;
    public static final Charset FALLBACK_CHARSET;

    static {
        DEFAULT_CHARSET = HttpCharsets.DEFAULT_CHARSET;
        FALLBACK_CHARSET = HttpCharsets.FALLBACK_CHARSET;
    }

    /**
     * Only space, tab, CR and LF count, so form feed or a non-breaking space returns false.
     */
    public static boolean isWhitespace(final char c) {
        return (c ==' ') || (c == '\t') || (c=='\r') || (c=='\n');
    }
}
