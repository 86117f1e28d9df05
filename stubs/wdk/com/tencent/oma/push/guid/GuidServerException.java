// Stand-in for the GUID SDK's GuidServerException (the maker's): the guid server answered with an error code.
package com.tencent.oma.push.guid;

public class GuidServerException extends Exception {
    private final int code;

    public GuidServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
