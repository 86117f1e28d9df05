/*
 * Feeds a server frame straight into the level-1 connection's handler, with no socket involved.
 * The test then waits for the group listener, registered on the push-manager singleton, to receive
 * the parsed quotes on the main looper. A second test round-trips the frame encoder and decoder
 * and checks that damaged frames decode to null.
 */
package com.tencent.portfolio.websocket.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.websocket.WebSocketConnectionHandler;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.protocal.ProtocalParser;
import com.tencent.portfolio.websocket.protocal.ProtocolFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The level-1 quote push: a binary frame from the server is decoded by the connection, handed to
 * the level-1 channel on its parser thread and, in group mode, parsed into quotes that
 * reach the app's group listeners on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class Level1WebPushTest {

    /**
     * Both fields are written by the listener. `received` stays null until a delivery arrives, and
     * the wait loop polls it.
     */
    private List<WsStockData> received;
    private int receivedType;
    private final WsGroupsListener listener = new WsGroupsListener() {
        @Override
        public void onRecvDatas(int type, List<WsStockData> stockData) {
            receivedType = type;
            received = stockData;
        }

        @Override
        public void onError(WsErrorData error) {
        }
    };

    /**
     * Registers the listener on the singleton before each test.
     */
    @Before
    public void setUp() {
        BaseAppSetup.attach();
        QuotesPushManager.getInstance().addGroupsListener(listener);
    }

    /**
     * Removed after each test so later tests don't get callbacks into this instance.
     */
    @After
    public void tearDown() {
        QuotesPushManager.getInstance().removeGroupsListener(listener);
    }

    /**
     * Encodes the command and UTF-8 body as a wire frame. It then reads the private
     * `connectionHandler` field declared on WebSocketManager from the level-1 manager, and calls
     * `onBinaryMessage` as if the frame had arrived.
     */
    private static void serverSends(short command, String body) throws Exception {
        byte[] wire = ProtocalParser.encodeFrame(new ProtocolFrame(command, body.getBytes(StandardCharsets.UTF_8)));
        Field f = WebSocketManager.class.getDeclaredField("connectionHandler");
        f.setAccessible(true);
        ((WebSocketConnectionHandler) f.get(Level1ConnectionManager.getInstance())).onBinaryMessage(wire);
    }

    /**
     * Waits up to 250 rounds of 20 ms, about 5 s. Each round idles the main looper so a delivery
     * posted there can run.
     */
    private void waitForQuotes() throws InterruptedException {
        for (int i = 0; i < 250 && received == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Command 103 carries one stock keyed by its code.
     */
    @Test
    public void aPushedFrameForASubscribedGroupReachesTheListenersAsQuotes() throws Exception {
        // the channel starts in group mode (the quote list's mode); subscribing would open the socket
        serverSends((short) 103, "{\"sh600000\":{\"3\":\"10.52\",\"30\":\"20240105150003\",\"31\":\"0.12\",\"32\":\"1.15\"}}");
        waitForQuotes();

        assertNotNull(received);
        // The listener's type is expected to be the frame's command.
        assertEquals(103, receivedType);
        assertEquals(1, received.size());
        WsStockData quote = received.get(0);
        // Per the assertions, key "3" maps to price, "31" to wave value, "32" to wave percent and
        // "30" to update time.
        assertEquals("sh600000", quote.stockCode);
        assertEquals("10.52", quote.stockPrice);
        assertEquals("0.12", quote.waveValue);
        assertEquals("1.15", quote.wavePercent);
        assertEquals("20240105150003", quote.updateTime);
    }

    @Test
    public void framesThatAreCutShortOrWronglyMarkedAreDropped() {
        // A well-formed frame must decode back to the same command and payload.
        byte[] good = ProtocalParser.encodeFrame(new ProtocolFrame((short) 103, "{}".getBytes(StandardCharsets.UTF_8)));
        ProtocolFrame decoded = ProtocalParser.decodeFrame(good);
        assertEquals(103, decoded.command);
        assertEquals("{}", new String(decoded.payload, StandardCharsets.UTF_8));

        // Dropping the final byte makes the frame short, so decoding must return null.
        byte[] cut = new byte[good.length - 1];
        System.arraycopy(good, 0, cut, 0, cut.length);
        assertNull(ProtocalParser.decodeFrame(cut));
        // Changing the first byte or zeroing the last byte each must also make decoding return
        // null.
        byte[] badStart = good.clone();
        badStart[0] = 0x05;
        assertNull(ProtocalParser.decodeFrame(badStart));
        byte[] badEnd = good.clone();
        badEnd[badEnd.length - 1] = 0x00;
        assertNull(ProtocalParser.decodeFrame(badEnd));
    }
}
