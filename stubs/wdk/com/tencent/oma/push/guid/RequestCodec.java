// Stand-in for the GUID SDK's RequestCodec (the maker's): the wire encoding of guid server requests and
// replies. Its format cannot be read from the callers, so the stand-in refuses: no request goes out.
package com.tencent.oma.push.guid;

import java.io.IOException;

final class RequestCodec {

    private RequestCodec() {
    }

    static byte[] encode(String body) throws IOException {
        throw new IOException("the GUID request codec is not available");
    }

    static String decode(byte[] body) throws IOException {
        throw new IOException("the GUID request codec is not available");
    }
}
