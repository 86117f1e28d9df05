/*
 * Callback contract for network requests. MODE chooses whether a body is posted, and Response2
 * carries the id, both bodies and the result code, where 0 means success.
 */
package com.tencent.adcore.tad.core.network;

public interface ICommCallback {

    public enum MODE {
        NONE, READ, WRITE, READ_WRITE;
    }

    public class Response2 {
        public byte[] body;
        public byte[] requestBody;
        public String requestId;
        public byte resultCode;

        public Response2(String id, byte code) {
            this.requestId = id;
            this.resultCode = code;
        }
    }

    void onComplete(Response2 response2);

    void onData(Response2 response2);

    void onError(Response2 response2);
}
