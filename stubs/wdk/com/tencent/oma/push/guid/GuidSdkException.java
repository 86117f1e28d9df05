// Stand-in for the GUID SDK's GuidSdkException (the maker's): a call the SDK cannot serve.
package com.tencent.oma.push.guid;

public class GuidSdkException extends Exception {
    public GuidSdkException(String message) {
        super(message);
    }

    public GuidSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
