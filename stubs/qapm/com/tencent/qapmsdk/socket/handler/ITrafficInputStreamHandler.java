// Stand-in for QAPM (the maker's performance monitor): watches the bytes read from a socket.
package com.tencent.qapmsdk.socket.handler;

import com.tencent.qapmsdk.socket.model.SocketInfo;

public interface ITrafficInputStreamHandler {
    void onInput(byte[] buf, int offset, int len, int count, SocketInfo socketInfo);

    void onClose();
}
