package com.tencent.portfolio.pushsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.pushsdk.data.PushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push history that keeps a message from being shown twice: only the message already
 * notified counts as a duplicate, and a new message with another id is still shown, even when
 * the two "msg_id_uin" keys share a hash code.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyMessageHistoryTest {

    private static final String UIN = "10001";

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        NotifyMessageHistory.getInstance().clearHistory();
    }

    @After
    public void tearDown() {
        NotifyMessageHistory.getInstance().clearHistory();
    }

    private static PushMessage message(String id) {
        PushMessage pm = new PushMessage();
        pm.msg_id = id;
        pm.type = "7001";
        return pm;
    }

    @Test
    public void aNewMessageIsNotTakenForANotifiedOneWithTheSameKeyHash() {
        NotifyMessageHistory history = NotifyMessageHistory.getInstance();
        NotifyMessageHistory.MessageItem shown = new NotifyMessageHistory.MessageItem(message("227672190541"), UIN);
        shown.state = NotifyMessageHistory.MessageItem.MSG_NOTIFIED;
        history.addMessage(shown);

        assertTrue(history.isDuplicate(message("227672190541"), UIN));
        // "286433764313_10001" has the same String hash code as "227672190541_10001"
        assertFalse(history.isDuplicate(message("286433764313"), UIN));
    }
}
