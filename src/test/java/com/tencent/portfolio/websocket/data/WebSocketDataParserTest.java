package com.tencent.portfolio.websocket.data;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The level-2 group push frames: a frame whose "content" carries no quotes (null) gives no
 * quotes, and the parser thread goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketDataParserTest {

    @Test
    public void aFrameWithNoQuoteObjectGivesNoQuotes() {
        assertTrue(WebSocketDataParser.parseContentStockList("{\"content\":null}").isEmpty());
    }
}
