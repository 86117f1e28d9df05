/*
 * Feeds hand-written JSON replies straight to GetChatListRequest's in-thread parser, with no
 * network involved. The tests then inspect the resulting ChatListData or the error fields left on
 * the request. The first case is a page with a picture message that replies to a withdrawn
 * message, plus a plain message. The second case is a reply with a non-zero code.
 */
package com.tencent.portfolio.live.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.live.data.ChatMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A live room's chat page: the room's counts, the messages with their author, picture and the
 * message each replies to; a withdrawn message stays in the list marked deleted, and a message
 * without a picture carries none.
 */
@RunWith(RobolectricTestRunner.class)
public class GetChatListRequestTest {

    @Test
    public void aChatPageBecomesTheRoomsMessages() {
        // more_flag 1 becomes hasMore. m2's image_prop "300,200" supplies the picture width, and
        // its parent's status "1" marks that parent deleted. m3 carries no image and no
        // parentInfo.
        String reply = "{\"code\":0,\"data\":{\"sub_num\":12,\"online_num\":40,\"more_flag\":1,\"data\":["
                + "{\"id\":\"m2\",\"type\":1,\"content\":\"look\",\"image\":\"http://img.example/c/0\",\"image_prop\":\"300,200\","
                + "\"fromOpenid\":\"o2\",\"nickname\":\"Dan\",\"user_type\":\"3\",\"ctime\":\"1700000100\","
                + "\"parentInfo\":{\"id\":\"m1\",\"type\":0,\"content\":\"first\",\"nickname\":\"Eve\",\"status\":\"1\"}},"
                + "{\"id\":\"m3\",\"type\":0,\"content\":\"plain\",\"nickname\":\"Fay\"}]}}";
        GetChatListRequest.ChatListData page = (GetChatListRequest.ChatListData) new GetChatListRequest(null)
                .inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);

        assertEquals(12, page.subNum);
        assertEquals(40, page.onlineNum);
        assertTrue(page.hasMore);
        assertEquals(2, page.chatList.size());

        ChatMsg withPicture = page.chatList.get(0);
        assertEquals("m2", withPicture.msgId);
        assertEquals(ChatMsg.MSG_TYPE_IMAGE, withPicture.msgType);
        assertEquals("Dan", withPicture.fromUser.mUserName);
        assertEquals(3, withPicture.fromUser.mUserType);
        // The reply's URL ends in /0, while the expected 300-size URL ends in /300. The parser is
        // therefore expected to replace that last path part.
        assertEquals("http://img.example/c/300", withPicture.imageList.get(0).imgURL300);
        assertEquals(300, withPicture.imageList.get(0).imgWidth);
        assertFalse(withPicture.hasDeleted);
        // the message it answers, which has been withdrawn since
        assertEquals("m1", withPicture.replyInfo.msgId);
        assertEquals("Eve", withPicture.replyInfo.fromUser.mUserName);
        assertTrue(withPicture.replyInfo.hasDeleted);

        ChatMsg plain = page.chatList.get(1);
        assertTrue(plain.imageList.isEmpty());
        assertNull(plain.replyInfo);
    }

    @Test
    public void aRefusedPageGivesNothingAndKeepsTheServersCode() {
        GetChatListRequest request = new GetChatListRequest(null);
        // The parser writes the server's code and message into mRequestData, so the struct must
        // exist before parsing.
        request.mRequestData = new TPAsyncRequest.AsyncRequestStruct();
        // A non-zero code yields null rather than a partial page.
        assertNull(request.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":1001,\"msg\":\"closed\"}"));
        assertEquals(1001, request.mRequestData.userDefErrorCode);
        assertEquals("closed", request.mRequestData.userDefErrorMsg);
    }
}
