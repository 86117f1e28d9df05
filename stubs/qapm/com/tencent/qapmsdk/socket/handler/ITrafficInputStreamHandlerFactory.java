// Stand-in for QAPM (the maker's performance monitor): hands a handler to each watched input stream.
package com.tencent.qapmsdk.socket.handler;

public interface ITrafficInputStreamHandlerFactory {
    ITrafficInputStreamHandler create();
}
