/*
 * Hands out one shared input handler that stamps the socket info with the current elapsed-realtime
 * clock on every chunk read; create returns that same instance to every caller.
 */
package com.tencent.qapmsdk.socket.handler;

import android.os.SystemClock;

import com.tencent.qapmsdk.socket.model.SocketInfo;

public class FirstPackageInputFactory implements ITrafficInputStreamHandlerFactory {

    private FirstPackageInputMonitor firstPackageInputCallback = new FirstPackageInputMonitor();

    /**
     * 每次收到数据时记录读取时间戳
     */
    private class FirstPackageInputMonitor implements ITrafficInputStreamHandler {

        @Override
        public void onInput(byte[] buf, int offset, int len, int count, SocketInfo socketInfo) {
            // Runs on every read, not only the first, using the monotonic since-boot clock that
            // wall-clock changes don't affect.
            socketInfo.readStamp(SystemClock.elapsedRealtime());
        }

        @Override
        public void onClose() {

        }
    }

    @Override
    public ITrafficInputStreamHandler create() {
        // The field is initialised at construction, so this only rebuilds it if it has been
        // cleared.
        if (firstPackageInputCallback == null) {
            firstPackageInputCallback = new FirstPackageInputMonitor();
        }

        return firstPackageInputCallback;
    }
}
