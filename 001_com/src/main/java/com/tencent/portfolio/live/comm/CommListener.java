/*
 * Callback interface through which a CommStrategy reports asynchronous results, with a success
 * method and an error method per operation; CommHttpStrategy calls them from its request delegates
 * only while a listener is set.
 */
package com.tencent.portfolio.live.comm;

import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveMsg;

import java.util.List;

public interface CommListener {
    void onBanUserError(String str, int i, int i2, int i3, String str2);

    /**
     * In the list callbacks the first int is the load kind: CommHttpStrategy passes 0 for a fresh
     * load, 1 for load-more and 2 for a timer poll.
     */
    void onChatListError(int i, int i2, int i3, int i4, String str);

    void onChatListLoaded(int i, List<ChatMsg> list, boolean z, int i2, int i3);

    void onChatMsgDeleted(String str);

    void onChatMsgSent(String str, String str2);

    void onDeleteChatMsgError(String str, int i, int i2, int i3, String str2);

    void onLiveListError(int i, int i2, int i3, int i4, String str);

    void onLiveListLoaded(int i, List<LiveMsg> list, boolean z, int i2, int i3);

    void onLiveMsgRevoked(String str);

    void onLiveMsgSent(String str, String str2);

    void onMyRoomCheckError(int i, int i2, int i3, String str);

    /**
     * Called by both the one-shot room check and the owner timer, with the same single int.
     */
    void onMyRoomHasNew(int i);

    void onRedPublishError(String str, int i, int i2, int i3, String str2);

    void onRedPublished(String str);

    void onRevokeError(String str, int i, int i2, int i3, String str2);

    void onSendChatMsgError(String str, int i, int i2, int i3, String str2);

    void onSendLiveMsgError(String str, int i, int i2, int i3, String str2);

    void onUserBanned(String str);
}
