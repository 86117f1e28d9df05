// Stand-in for the GUID SDK's NetworkUnavailableException (the maker's): no network to reach the guid server.
package com.tencent.oma.push.guid;

public class NetworkUnavailableException extends Exception {
    public NetworkUnavailableException(String message) {
        super(message);
    }
}
