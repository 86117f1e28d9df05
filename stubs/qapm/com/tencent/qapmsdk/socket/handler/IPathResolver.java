// Stand-in for QAPM (the maker's performance monitor): turns a request path into the name a
// socket's traffic is reported under.
package com.tencent.qapmsdk.socket.handler;

public interface IPathResolver {
    String resolve(String requestPath);
}
