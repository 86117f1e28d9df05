package com.tencent.portfolio.websocket.push;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.tencent.foundation.connection.websocket.WebSocketConnectionHandler;
import com.tencent.foundation.connection.websocket.WebSocketOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The wss quote push connection: when a connect attempt fails (the server is not reachable), the
 * push manager is told the connection closed, so that it schedules its reconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpWebSocketTest {

    @Test
    public void aFailedConnectIsReportedAsClosed() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        final List<Integer> closes = new ArrayList<>();
        OkHttpWebSocket socket = new OkHttpWebSocket(Looper.getMainLooper());
        socket.connect("ws://127.0.0.1:" + port + "/push", new WebSocketConnectionHandler() {
            @Override
            public void onClose(int code, String reason) {
                closes.add(code);
            }
        }, new WebSocketOptions());

        for (int i = 0; i < 250 && closes.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, closes.size());
        assertEquals(-1, (int) closes.get(0));
    }
}
