/*
 * Abstract base for the live-room transport: subclasses implement requests, polling timers and
 * room selection, and push results to the single CommListener set through setListener.
 */
package com.tencent.portfolio.live.comm;

import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveMsg;

public abstract class CommStrategy {
    /**
     * Single listener, null until setListener runs; CommHttpStrategy checks it before each
     * callback and drops results when it is absent.
     */
    protected CommListener listener;

    /**
     * The int-returning operations give a request id that cancelRequest accepts; CommHttpStrategy
     * returns -1 instead when no room id is set.
     */
    public abstract int banUserChat(String str);

    public abstract void cancelRequest(int i);

    public abstract void clearRoom(String str);

    public abstract int checkMyRoomHasNew();

    public abstract int deleteChatMsg(String str);

    public abstract int getChatList(String str, int i, String str2, String str3);

    public abstract int getChatListMore(String str, int i, String str2);

    public abstract int getLiveList(String str, int i, String str2);

    public abstract int getLiveListMore(String str, int i, String str2);

    public abstract int revokeLiveMsg(String str);

    public abstract int sendChatMsg(ChatMsg chatMsg);

    public abstract int sendLiveMsg(LiveMsg liveMsg);

    public abstract int setRedPublish(String str, boolean z);

    public abstract void setRoomId(String str);

    public abstract void startChatTimer();

    public abstract void startLiveTimer(boolean z);

    public abstract void startVideoChatTimer();

    public abstract void stopChatTimer();

    public abstract void stopLiveTimer(boolean z);

    public abstract void stopVideoChatTimer();

    /**
     * Replaces any earlier listener; passing null silences the callbacks.
     */
    public void setListener(CommListener listener2) {
        this.listener = listener2;
    }
}
