/*
 * Holds the client-side state for one room's live message list and chat message list in a single
 * lazily created instance. Sends, resends, deletes and loads go out through a CommStrategy, and
 * every reply comes back to commListener. commListener merges each reply into liveMsgList or the
 * active chat list and notifies whichever INotifyRefreshView is attached. Chat keeps two sets of
 * list, local-message map and pending map, and enterNormalChatMode or enterVideoChatMode points
 * mChatMsgList, mChatMsgMap and pendingChatMsgMap at one set, so one of them has to run before
 * chat calls. Locally sent messages stay in per-room maps until the server returns their ID, and
 * per-user read positions are persisted to files named after the login's open ID.
 */
package com.tencent.portfolio.live.data;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.live.comm.CommHttpStrategy;
import com.tencent.portfolio.live.comm.CommListener;
import com.tencent.portfolio.live.comm.CommStrategy;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * getInstance creates the one instance, which holds all state for the room last passed to
 * setRoomId. Views attach and detach through the set and detach methods and receive every update
 * through INotifyRefreshView.
 */
public class LiveDataLogicModel
{
    /**
     * While this is null, several branches of commListener skip the list change as well as the
     * notification, so the live list only changes with a view attached.
     */
    private INotifyRefreshView liveMsgView;

    /**
     * addChatMsg and the normal-mode branches of onChatListLoaded only change mChatMsgList while
     * this view is set.
     */
    private INotifyRefreshView chatView;

    /**
     * Used only while inVideoChatMode is true; the ticker and addChatMsg only append to
     * mChatMsgList while it is set.
     */
    private INotifyRefreshView videoChatView;

    /**
     * Every call is made after the backing list has already changed. Positions index the list the
     * view got from getLiveMsgList, getNormalChatMsgList or getVideoChatMsgList.
     */
    public interface INotifyRefreshView
    {
        /**
         * start is the list size before the append and size is the number of items added, which
         * can be 0 when the page was empty or fully merged away.
         */
        void onLoadFinished(int start, int size, boolean hasMore);
        /**
         * Called after the whole list was cleared and refilled; toBottom is true only when the
         * load type was 2.
         */
        void onDataLoaded(boolean toBottom, boolean hasMore);
        /**
         * type names the failed operation: 0 a send, 1 or 2 a list load (type 0 or 1 of the load),
         * 3 a delete or revoke, 4 a ban, 5 a read-flag change, and 6 on the live view for a failed
         * chat send not marked as from chat.
         */
        void onMsgStatusChanged(int type, int errCode, int errSubCode,
                int info1, String info2);
        /**
         * Only the live handler calls this. It passes the reply's newId as total when both newId
         * and unreadCount are above zero.
         */
        void onCountUpdated(int total, int unread);
        /**
         * The live and normal chat handlers pass (0, n) after prepending, with n possibly 0. The
         * video ticker passes the new tail index with size 1.
         */
        void onRangeInsertedAtHead(int start, int size);
        void onRangeInserted(int start, int size);
        /**
         * Always followed by onMsgEvent with code 3 and the removed message ID.
         */
        void onItemRemoved(int position);
        /**
         * position comes from a list search and is -1 when the message is not in the active list.
         */
        void onItemChanged(int position, int size);
        /**
         * Codes used: 3 after a removal, with the message ID; 4 when a user was banned, with the
         * strategy's info string; 6 on the live view after a chat message not marked as from chat
         * is sent, with a null ID.
         */
        void onMsgEvent(int type, String msgId);
        /**
         * Receives the status from onMyRoomHasNew unchanged.
         */
        void onStateChanged(int state);
    }

    public static String TAG = "LiveDataLogicModel";

    /** 策略 */
    CommStrategy strategy = new CommHttpStrategy();

    /** 读取状态 */
    int listType = -1;

    /**
     * Fetched once in the constructor. loadUserData checks it for null, but the file read and save
     * helpers call isLogin on it directly.
     */
    private PortfolioLogin loginService;
    /** 微信openID  */
    private String userOpenId;

    /** 加群清空消息列表  */
    private boolean pendingClearLiveList = false;

    /** 直播消息列表，在commListener中更新  */
    private LinkedList<LiveMsg> liveMsgList = new LinkedList<LiveMsg>();
    /** 是否还有更多的记录，在commListener中更新 */
    private boolean liveHasMore = false;
    /** 读取到的最新的直播消息  */
    private LiveMsg newestLiveMsg = null;
    /** [roomId,msgList]本地发送的消息  */
    private HashMap<String, LinkedList<LiveMsg>> liveMsgMap = new HashMap<String, LinkedList<LiveMsg>>();
    /** [msgId,msg]发送中的消息  */
    private HashMap<String, LiveMsg> sendingLiveMsgMap = new HashMap<String, LiveMsg>();
    /** 读后续记录时用来避免重复请求  */
    private int liveHistoryHandleId = -1;
    /** 读置顶记录时用来避免重复请求  */
    private int liveTopHandleId = -1;

    /**
     * 回复我的最新消息ID  */
    private String newestReplyMeMsgId;
    /**
     * 回复我的请求ID
     */
    private int replyMeHandleId = -1;

    /** 加群清空消息列表  */
    private boolean pendingClearChatList = false;

    /** 当前聊天消息列表，指向普通或视频号列表  */
    private LinkedList<ChatMsg> mChatMsgList;
    /** 非视频号聊天消息列表  */
    private LinkedList<ChatMsg> normalChatMsgList = new LinkedList<ChatMsg>();
    /** mChatMsgList中是否还有更多的消息  */
    private boolean chatHasMore = false;
    /** 最新的消息(论坛模式下的)  */
    private ChatMsg newestChatMsg = null;
    /** [roomId,msgList]本地发送的消息  */
    private HashMap<String, LinkedList<ChatMsg>> mChatMsgMap;
    /**
     * Per-room lists of locally created chat messages for normal mode, newest first; mChatMsgMap
     * points here outside video mode. An entry leaves when onChatMsgSent or a delete removes it.
     */
    private HashMap<String, LinkedList<ChatMsg>> normalChatMsgMap = new HashMap<String, LinkedList<ChatMsg>>();
    /** [msgId,msg]发送中的消息  */
    private HashMap<String, ChatMsg> pendingChatMsgMap;
    /**
     * Normal-mode sends awaiting a result, keyed by local ID and then by server ID once
     * onChatMsgSent rekeys them. filterUnsentChatMsgs removes an entry when the server echoes that
     * ID.
     */
    private HashMap<String, ChatMsg> normalPendingChatMsgMap = new HashMap<String, ChatMsg>();

    /** 读后续记录时用来避免重复请求  */
    private int chatHistoryHandleId = -1;
    /** 读热门评论时用来避免重复请求  */
    private int chatTopHandleId = -1;


    /** 热门读取状态  */
    private HashMap<String, String> readedTopMsgIds;

    /** 视频号聊天消息列表  */
    private LinkedList<ChatMsg> videoChatMsgList = new LinkedList<ChatMsg>();
    /** video ChatMsgMap  */
    private HashMap<String, LinkedList<ChatMsg>> videoChatMsgMap = new HashMap<String, LinkedList<ChatMsg>>();
    /** video PendingChatMsgMap  */
    private HashMap<String, ChatMsg> videoPendingChatMsgMap = new HashMap<String, ChatMsg>();
    /** 视频号最新聊天消息  */
    private ChatMsg newestVideoChatMsg = null;
    /** 视频号队列  */
    private LinkedList<ChatMsg> pendingVideoChatQueue = new LinkedList<ChatMsg>();
    /** 视频号消息队列间隔  */
    private long refreshDelayMillis;
    /** 视频号队列长度  */
    private int videoChatListSize;
    /** [roomId,newestid]读取到roomId群最新的直播id  */
    private HashMap<String, String> newestLiveMsgIds;

    /** [roomId,newestChatMsgId]读取到roomId群最新的聊天id  */
    private HashMap<String, String> newestChatMsgIds;

    /** 是否是视频号聊天模式  */
    private boolean inVideoChatMode = false;

    /** 当前群名 */
    @Deprecated
    private String mRoomName;

    /**
     * Key into every per-room map and into the persisted read-position maps. It changes only in
     * switchRoom.
     */
    private String mRoomId;

    /**
     * Continues a live image message after PublishDataManager finishes the upload. The message is
     * looked up by the local ID it was uploaded under.
     */
    private PublishDataManager.INotifypublishImage liveImagePublishListener = new PublishDataManager.INotifypublishImage() {
        @Override
        public void onUploadSucceeded(String tLocalMsgId) {
            LiveMsg liveMsg = sendingLiveMsgMap.get(tLocalMsgId);
            strategy.sendLiveMsg(liveMsg);
        }

        @Override
        public void onUploadFailed(String tLocalMsgId) {
            // An upload failure goes through the same path as a network send error, using errCode
            // -11. The message is therefore marked failed and can be resent.
            commListener.onSendLiveMsgError(tLocalMsgId, -11, -1, -1, null);
        }
    };

    /**
     * Same hand-off for chat images. It reads pendingChatMsgMap, which at callback time points to
     * the normal or video map according to the mode then in effect.
     */
    private PublishDataManager.INotifypublishImage chatImagePublishListener = new PublishDataManager.INotifypublishImage() {
        @Override
        public void onUploadSucceeded(String tLocalMsgId) {
            ChatMsg chatMsg = pendingChatMsgMap.get(tLocalMsgId);
            strategy.sendChatMsg(chatMsg);
        }

        @Override
        public void onUploadFailed(String tLocalMsgId) {
            commListener.onSendChatMsgError(tLocalMsgId, -11, -1, -1, null);
        }
    };

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that first
     * calls getInstance; the ticker changes mChatMsgList on that thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * Drains pendingVideoChatQueue one message per tick and reposts itself every
     * refreshDelayMillis until the queue is empty. New batches go in at the queue head, so
     * removeLast returns the oldest queued message first, and it is appended at the tail of the
     * video list.
     */
    private Runnable videoChatTicker = new Runnable() {
        @Override
        public void run() {
            // The size check stops the chain on an empty queue; otherwise removeLast would throw
            // NoSuchElementException.
            if (mainHandler != null && videoChatListSize > 0) {
                ChatMsg chatMsg = pendingVideoChatQueue.removeLast();
                videoChatListSize = pendingVideoChatQueue.size();
                if (videoChatView != null) {
                    QLog.dd("jordan","mVideoChatUIInterface " +
                            "inserted position: " + (mChatMsgList.size() - 1));
                    // Only type-0 messages are shown. Other types, and any message taken while no
                    // video view is attached, leave the queue without being shown, and the ticker
                    // still waits the full delay.
                    if (chatMsg.msgType == 0) {
                        mChatMsgList.add(chatMsg);
                        // The index passed is the position of the new tail entry.
                        videoChatView.onRangeInsertedAtHead(mChatMsgList.size() - 1, 1);
                    }
                }
                mainHandler.postDelayed(videoChatTicker, refreshDelayMillis);
            }
        }
    };


    /**
     * Set once by getInstance and never reset, so every caller shares the same lists and maps.
     */
    private static LiveDataLogicModel instance;

    /**
     * The constructor runs before any user is known. userOpenId is still null, so loadUserData
     * only reads persisted data and does not clear caches or reload.
     */
    private LiveDataLogicModel()
    {
        // Field initializers, including commListener declared further down, have all run before
        // this body, so the listener handed over here is already built.
        strategy.setListener(commListener);
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loadUserData();
    }

    public static LiveDataLogicModel getInstance() {
        if (null == instance) {
            instance = new LiveDataLogicModel();
        }
        return instance;
    }
    /**
     * Sets each message's show-time flag from the message next to it in time order. Lists are
     * ordered newest first. When toHead is true, the new batch goes in front of mChatMsgList, so
     * the last new message is compared with the current head, or with the tail in video mode,
     * where the list grows at its tail. When toHead is false, the batch is
     * appended, so the current tail is compared with the first new message. chatMsgList must not
     * be empty, or get(n-1) and get(0) throw.
     */
    private void updateShowTimes(boolean toHead,List<ChatMsg> chatMsgList)
    {
        if(toHead)
        {
            ChatMsg preMsg=null;
            if(mChatMsgList.size()>0)
                preMsg=inVideoChatMode?mChatMsgList.getLast():mChatMsgList.get(0);
            int n=chatMsgList.size();
            // The last element of the batch is its oldest message. It is compared with preMsg,
            // which is null when mChatMsgList is empty.
            chatMsgList.get(n-1).updateShowTime(preMsg);
            if(n>1)
            {
                // Each message is compared with the next older one. For a batch of three, element
                // 0 takes 1 and element 1 takes 2, and element 2 was handled above.
                for(int i=0;i<n-1;i++)
                {
                    chatMsgList.get(i).updateShowTime(chatMsgList.get(i+1));
                }
            }

        }
        else
        {
            if(mChatMsgList.size()>0)
            {
                // The current tail is the oldest loaded message, so it is updated against the
                // first message of the older page being appended.
                ChatMsg preMsg= mChatMsgList.get(mChatMsgList.size()-1);
                if(preMsg!=null)
                preMsg.updateShowTime(chatMsgList.get(0));
            }
            int n=chatMsgList.size();
            if(n>1)
            {
                // For three appended messages, element 0 takes 1 and element 1 takes 2. The last
                // one is left for the next page's call.
                for(int i=1;i<n;i++)
                {
                    chatMsgList.get(i-1).updateShowTime(chatMsgList.get(i));
                }
            }

        }
    }
    /**
     * Removes the message from liveMsgList and tells the live view. If noticeChanged is set and
     * the removed item is the user's own reply, the same ID is also removed from the chat list
     * with noticeChanged false, so the two methods do not call each other again.
     */
    private void removeLiveMsgById(String msgId, boolean noticeChanged)
    {
        int removedPos = findLiveMsgIndex(msgId);
        LiveMsg removedMsg = null;
        if (liveMsgList != null) {
            // Removal happens only while a live view is attached; with no view the item stays in
            // the list.
            if (removedPos >= 0 && removedPos < liveMsgList.size() && liveMsgView != null) {
                removedMsg = liveMsgList.remove(removedPos);
                liveMsgView.onItemRemoved(removedPos);
                liveMsgView.onMsgEvent(3, msgId);
            }
        }
        if (noticeChanged && removedMsg != null && removedMsg.fromUser.isMyself() && removedMsg.replyInfo != null) {
            removeChatMsgById(msgId, false);
        }
    }

    /**
     * Mirrors removeLiveMsgById for mChatMsgList, so it acts on whichever chat list the current
     * mode selects.
     */
    private void removeChatMsgById(String msgId, boolean noticeChanged)
    {
        int removedPos = findChatMsgIndex(msgId);
        ChatMsg removedMsg = null;
        if (mChatMsgList != null){
            if (removedPos >= 0 && removedPos < mChatMsgList.size() && chatView != null) {
                removedMsg = mChatMsgList.remove(removedPos);
                chatView.onItemRemoved(removedPos);
                chatView.onMsgEvent(3, msgId);
            }
        }
        if (noticeChanged && removedMsg != null && removedMsg.fromUser.isMyself() && removedMsg.replyInfo != null) {
            removeLiveMsgById(msgId, false);
        }
    }

    /** 根据msgId找到列表中的位置  */
    private int findLiveMsgIndex(String msgId)
    {
        int size = liveMsgList.size();
        for (int i = 0; i < size; i++){
            // msgId must not be null, since equals is called on it.
            if (msgId.equals(liveMsgList.get(i).msgId)) {
                return i;
            }
        }
        return -1;
    }

    private int findChatMsgIndex(String msgId)
    {
        // Only the active chat list is searched. In video mode, a message still waiting in
        // pendingVideoChatQueue is not found and -1 is returned.
        int size = mChatMsgList.size();
        for (int i = 0; i < size; i++) {
            if(msgId.equals(mChatMsgList.get(i).msgId))
                return i;
        }
        return -1;
    }

    /** 从newMsgs中移除所有正在发送的消息  */
    private List<LiveMsg> filterUnsentLiveMsgs(List<LiveMsg> newMsgs)
    {
        // Returns an empty list when liveMsgList is empty. onLiveListLoaded only calls this after
        // checking that the list has items.
        List<LiveMsg> tempList = new LinkedList<LiveMsg>();

        // isSending becomes true if any tracked message has mOpsStatus 0; resendLiveMsg sets that
        // status and onSendLiveMsgError changes it to 1.
        boolean isSending = false;
        if (sendingLiveMsgMap != null) {
            for (LiveMsg msg : sendingLiveMsgMap.values()) {
                if (msg.mOpsStatus == 0) {
                    isSending = true;
                    QLog.d(TAG, "isSending!!!");
                    break;
                }
            }
        }
        // 有发送中的消息时不返回自己的消息
        if (liveMsgList.size() > 0) {
            int i, size;
            // A message is dropped when its ID is still tracked, and that tracking entry is
            // removed as a side effect, because the local copy already sits in liveMsgList under
            // that ID. Example: with one send at status 0 and a batch of A by another user and B
            // by me, only A is kept.
            for (i = 0, size = newMsgs.size(); i < size; i++) {
                if (null == sendingLiveMsgMap.remove(newMsgs.get(i).msgId)
                        && !(isSending && newMsgs.get(i).fromUser != null
                        && newMsgs.get(i).fromUser.isMyself())) {
                    tempList.add(newMsgs.get(i));
                }
            }
        }
        return tempList;
    }

    private List<ChatMsg> filterUnsentChatMsgs(List<ChatMsg> newMsgs)
    {
        // Same filtering for chat, against pendingChatMsgMap of the current mode and the active
        // chat list.
        List<ChatMsg> tempList = new LinkedList<ChatMsg>();

        boolean isSending = false;
        if (pendingChatMsgMap != null) {
            for (ChatMsg msg : pendingChatMsgMap.values()) {
                if (msg.mOpsStatus == 0) {
                    isSending = true;
                    QLog.d(TAG, "isSending!!!");
                    break;
                }
            }
        }

        if (mChatMsgList.size() > 0) {
            for (int i = 0, size = newMsgs.size(); i < size; i++) {
                if (null == pendingChatMsgMap.remove(newMsgs.get(i).msgId)
                        && !(isSending && newMsgs.get(i).fromUser != null
                        && newMsgs.get(i).fromUser.isMyself())) {
                    tempList.add(newMsgs.get(i));
                }
            }
        }
        return tempList;
    }

    /**
     * Inserts the room's locally sent live messages into a freshly loaded batch by creation time,
     * so unsent or failed sends stay visible after a reload. The batch is changed in place and
     * returned, or returned untouched when the room has no local messages.
     */
    private List<LiveMsg> mergePendingLiveMsgs(List<LiveMsg> newMsgList)
    {
        List<LiveMsg> pendingMsgList = liveMsgMap.get(mRoomId);
        if (pendingMsgList == null) return newMsgList;

        // find msg's previous msg used onRangeInserted;
        int pendingListSize = pendingMsgList.size();
        if (newMsgList != null && newMsgList.size() > 0) {
            // The batch is newest first, so its head has the newest loaded time. A local message
            // that had no predecessor time when created gets this one.
            String loadedPreviousMsgCreateTime = newMsgList.get(0).createTime;

            for (int i = 0; i < pendingListSize; i++) {
                if (pendingMsgList.get(i).local_previousMsgCreatTime == null) {
                    pendingMsgList.get(i).local_previousMsgCreatTime = loadedPreviousMsgCreateTime;
                }
            }
        }

        // Each local message not already shown and not already in the batch goes in front of the
        // first batch message whose createTime is not newer than its predecessor time. Example:
        // predecessor "3" and batch times "5","3","1" give 5, local, 3, 1. If no message
        // qualifies, it is left out of this batch.
        for (int i = 0, pendingSize = pendingMsgList.size(); i < pendingSize; i++) {
            LiveMsg pendingMsg = pendingMsgList.get(i);
            if (liveMsgList.contains(pendingMsg)) continue;
            if (newMsgList.contains(pendingMsg)) continue;
            for (int j = 0; j < newMsgList.size(); j++) {
                LiveMsg msg = newMsgList.get(j);
                if (msg.createTime == null) continue;
                // The times are compared as Strings, so the ordering only holds if createTime
                // values sort lexically.
                if (pendingMsg.local_previousMsgCreatTime.compareTo(msg.createTime) >= 0) {
                    newMsgList.add(j, pendingMsg);
                    break;
                }
            }
        }
        return newMsgList;
    }

    /**
     * Chat counterpart, using mChatMsgMap and mChatMsgList of the current mode.
     */
    private List<ChatMsg> mergePendingChatMsgs(List<ChatMsg> newMsgList)
    {
        List<ChatMsg> pendingMsgList = mChatMsgMap.get(mRoomId);
        if (pendingMsgList == null) return newMsgList;

        // find msg's previous msg used onRangeInserted;
        int pendingListSize = pendingMsgList.size();
        if (newMsgList != null && newMsgList.size() > 0) {
            String loadedPreviousMsgCreateTime = newMsgList.get(0).createTime;

            for (int i = 0; i < pendingListSize; i++) {
                if (pendingMsgList.get(i).local_previousMsgCreatTime == null) {
                    pendingMsgList.get(i).local_previousMsgCreatTime = loadedPreviousMsgCreateTime;
                }
            }
        }

        for (int i = 0, pendingSize = pendingMsgList.size(); i < pendingSize; i++) {
            ChatMsg pendingMsg = pendingMsgList.get(i);
            if (mChatMsgList.contains(pendingMsg)) continue;
            if (newMsgList.contains(pendingMsg)) continue;
            for (int j = 0; j < newMsgList.size(); j++) {
                ChatMsg msg = newMsgList.get(j);
                if (msg.createTime == null) continue;
                if (pendingMsg.local_previousMsgCreatTime.compareTo(msg.createTime) >= 0) {
                    newMsgList.add(j, pendingMsg);
                    break;
                }
            }
        }
        return newMsgList;
    }

    /** 显示切换的群  */
    public void setRoomId(String roomId)
    {
        // Passes a null room name, so mRoomName becomes null whenever the room actually changes.
        switchRoom(roomId, null);
    }

    private void switchRoom(String roomId, String roomName)
    {
        QLog.d(TAG, roomId + " | " + roomName);
        // 1.remove the last room recovery data
        if (mRoomId == null ||
                roomId == null ||
                mRoomId.equals(roomId) == false) {
            // Reached when the ID differs or when either side is null. Two calls with null
            // therefore clear the room state both times.
            mRoomName = roomName;
            mRoomId = roomId;
            // clear room state
            clearRoomState();
        }
        // The strategy receives the ID even when it did not change.
        strategy.setRoomId(roomId);
    }

    /**
     * Drops the visible lists, newest markers and in-flight list requests for both chat modes and
     * the live list. It keeps the per-room local-message maps, so unsent messages come back
     * through the merge step when the room is loaded again.
     */
    private void clearRoomState()
    {
        // clear live msg data
        liveMsgList.clear();
        liveHasMore = false;
        newestLiveMsg = null;
        cancelRequest(liveHistoryHandleId);
        cancelRequest(liveTopHandleId);
        // clear chat msg data
        normalChatMsgList.clear();
        chatHasMore = false;
        newestChatMsg = null;
        cancelRequest(chatHistoryHandleId);
        cancelRequest(chatTopHandleId);

        videoChatMsgList.clear();
        newestVideoChatMsg = null;
        // Stops the ticker before its queue is emptied, so no message queued for the old room is
        // appended later.
        cancelPendingVideoTick();
        pendingVideoChatQueue.clear();
    }

    /**
     * Also drops the local messages and pending sends of every room in both chat modes.
     * loadUserData calls it when a different user logs in, since those entries belong to the
     * previous user.
     */
    private void clearAllCaches()
    {
        liveMsgMap.clear();
        sendingLiveMsgMap.clear();
        normalChatMsgMap.clear();
        normalPendingChatMsgMap.clear();
        videoChatMsgMap.clear();
        videoPendingChatMsgMap.clear();
        clearRoomState();
    }

    /** 获取服务器状态  */
    public void requestRoomInfo(String roomId)
    {
        QLog.d(TAG, roomId != null ? roomId : "");
        // Resetting listType to -1 makes saveLiveReadPosition and saveChatReadPosition do nothing
        // until setListType is called again.
        listType = -1;
        strategy.clearRoom(roomId);
    }

    /** 检查是否有新的回复  */
    private int loadReplyMeMsgs()
    {
        // Cancels the previous check so only one is in flight. cancelRequest ignores negative IDs,
        // so the starting value of -1 is skipped.
        cancelRequest(replyMeHandleId);
        replyMeHandleId = strategy.checkMyRoomHasNew();
        return replyMeHandleId;
    }

    /** 设置是否在加载时清空 */
    public void setClearLiveListOnLoad(boolean isClear)
    {
        pendingClearLiveList = isClear;
    }

    /** 加载直播消息，读取最新的消息 */
    public int loadLiveHistory(boolean checkReplyMe)
    {
        LiveMsg newestLiveMsg = getNewestLiveMsg();
        String lastId = null, newestId = null;
        if (newestLiveMsg != null) {
            if (pendingClearLiveList == false) {
                newestId = newestLiveMsg.msgId;
            }
        } else {
            lastId = "-1";
        }
        QLog.d(TAG, lastId + " | " + newestId);
        // A new load cancels the previous one, so only the latest reply reaches the list. The page
        // size is fixed at 30.
        cancelRequest(liveHistoryHandleId);
        liveHistoryHandleId = strategy.getLiveList(lastId,
                30, newestId);
        // send check reply me
        if (checkReplyMe) {
            loadReplyMeMsgs();
        }
        return liveHistoryHandleId;
    }

    public LiveMsg getNewestLiveMsg()
    {
        return newestLiveMsg;
    }

    public void setClearChatListOnLoad(boolean isClear)
    {
        pendingClearChatList = isClear;
    }

    /**
     * Starts from an empty start marker with a page of 30.
     */
    public int loadChatHistoryFromStart()
    {
        return loadChatHistory("",30);
    }

    /**
     * Chooses lastId and newestId like loadLiveHistory, but from the current mode's newest chat
     * message. start and cnt are passed through unchanged.
     */
    public int loadChatHistory(String start, int cnt)
    {
        ChatMsg newestMsg = getNewestChatMsg();
        String lastId = null, newestId = null;
        if (newestMsg != null) {
            if (pendingClearChatList == false) {
                newestId = newestMsg.msgId;
            }
        } else {
            lastId = "-1";
        }
        QLog.d(TAG, lastId + " | " + newestId);
        cancelRequest(chatHistoryHandleId);
        chatHistoryHandleId = strategy.getChatList(lastId, cnt,
                newestId, start);
        return chatHistoryHandleId;
    }

    /** 当前模式下最新的聊天消息 */
    public ChatMsg getNewestChatMsg()
    {
        // enterVideoChatMode(true) resets newestVideoChatMsg, and exitVideoChatMode can move it to
        // the last shown message.
        return !inVideoChatMode ? newestChatMsg : newestVideoChatMsg;
    }

    /** 加载直播热门消息  */
    public int loadLiveTopMsgs()
    {
        LiveMsg lastLiveMsg = findLastReadLiveMsg();
        String lastId = null, newestId = null;
        lastId = lastLiveMsg != null ? lastLiveMsg.msgId : "-1";
        QLog.d(TAG, lastId + " | " + newestId);
        cancelRequest(liveTopHandleId);
        liveTopHandleId = strategy.getLiveListMore(lastId,
                30, newestId);
        return liveTopHandleId;
    }

    /** 找到最后读取过的消息  */
    private LiveMsg findLastReadLiveMsg()
    {
        LiveMsg lastReadMsg = null;
        // The live list is newest first, so scanning from the tail returns the oldest message with
        // mOpsStatus 2.
        for (int i = liveMsgList.size() - 1; i >= 0; i--) {
            if (liveMsgList.get(i).mOpsStatus == 2) {
                lastReadMsg = liveMsgList.get(i);
                break;
            }
        }
        return lastReadMsg;
    }


    /***加载聊天热门消息*/
    public int loadChatTopMsgs()
    {
        // In video mode the active list grows at its tail, so the tail scan starts from its newest
        // entry.
        ChatMsg lastReadMsg = findLastReadChatMsg();
        String lastId = null, newestId = null;
        lastId = lastReadMsg != null ? lastReadMsg.msgId : "-1";
        QLog.d(TAG, lastId + " | " + newestId);
        strategy.cancelRequest(chatTopHandleId);
        chatTopHandleId = strategy.getChatListMore(lastId, 30, newestId);
        return chatTopHandleId;
    }

    private ChatMsg findLastReadChatMsg()
    {
        ChatMsg lastReadMsg = null;
        for (int i = mChatMsgList.size() - 1; i >= 0; i--) {
            if (mChatMsgList.get(i).mOpsStatus == 2) {
                lastReadMsg = mChatMsgList.get(i);
                break;
            }
        }
        return lastReadMsg;
    }

    /**
     * 发送消息接口
     * @param msgType ，
     * @param msgContent， 如果只发送图片可以为null
     * @param imageList ，图片数组，如果没有图片是null
     * @return
     */
    public int sendLiveMsg(final int msgType, String msgContent, ArrayList<Image> imageList)
    {
        QLog.d(TAG, "type_" + msgType
                + " | content_" + msgContent
                + " | imageList" + (imageList == null ? "" : imageList.toString()));
        // The newest loaded createTime becomes the new message's predecessor time, which
        // mergePendingLiveMsgs later uses to place it inside a reloaded batch.
        LiveMsg newestLiveMsg = getNewestLiveMsg();
        String preCreateTime = newestLiveMsg != null ?
                newestLiveMsg.createTime : null;

        // create local msg to add list with temp id
        LiveMsg newMsg = new LiveMsg(msgType, mRoomId, null);
        newMsg.initLocalMsg(preCreateTime, msgContent, imageList);
        // The first extracted entry is kept as stockIds only when the helper returns two or more
        // entries.
        ArrayList<String> extractStocks = SocialSuperTxtHelper.extractUserIds(
                null, null, msgContent);
        if (extractStocks != null && extractStocks.size() >= 2) {
            newMsg.stockIds = extractStocks.get(0);
        }

        // add new msg to local list
        addLiveMsg(newMsg);

        // send msg
        int ret = -1;
        // Type 0 goes straight to the strategy. Type 1 uploads images first and is sent from
        // liveImagePublishListener, so it returns the upload's result. Any other type is added to
        // the list but never sent, and -1 is returned.
        switch (msgType) {
            case 0:
                ret = strategy.sendLiveMsg(newMsg);
                break;
            case 1:
                ret = sendLiveImageMsg(newMsg);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 本地发送的消息先加入列表，发送成功后替换ID，失败后可重发
     * @param msg
     */
    private void addLiveMsg(LiveMsg msg)
    {
        // Keyed by the local ID until onLiveMsgSent moves it to the server ID.
        sendingLiveMsgMap.put(msg.msgId, msg);
        LinkedList<LiveMsg> pendingMsgList = liveMsgMap.get(mRoomId);
        if (pendingMsgList == null) {
            pendingMsgList = new LinkedList<LiveMsg>();
        }
        // New messages go to the front, matching the newest-first order of liveMsgList.
        pendingMsgList.add(0, msg);
        // put is needed because a list created just above is not yet in the map.
        liveMsgMap.put(mRoomId, pendingMsgList);
        // With no view attached, the message is only tracked in the maps. It reaches liveMsgList
        // when a later load merges it in.
        if (liveMsgView != null) {
            liveMsgList.add(0, msg);
            liveMsgView.onRangeInserted(0, 1);
        }
    }

    /** 发送完成后替换本地ID  */
    private LiveMsg updateLiveMsgId(String localId, String msgId)
    {
        LiveMsg localMsg = sendingLiveMsgMap.get(localId);
        sendingLiveMsgMap.remove(localId);
        if (localMsg != null) {
            localMsg.updateMsgID(msgId);
            sendingLiveMsgMap.put(msgId, localMsg);
        }
        // This local variable shadows the field; it is the room's local-message list, not the
        // visible list.
        List<LiveMsg> liveMsgList = liveMsgMap.get(mRoomId);
        if (liveMsgList != null) {
            liveMsgList.remove(localMsg);
        }
        return localMsg;
    }

    /** 聊天回复完成后替换本地ID  */
    private ChatMsg updateChatMsgId(String localId, String msgId)
    {
        ChatMsg localMsg = pendingChatMsgMap.get(localId);
        pendingChatMsgMap.remove(localId);
        if (localMsg != null) {
            localMsg.updateMsgID(msgId);
            pendingChatMsgMap.put(msgId, localMsg);
        }

        // Shadows the field of the same name; this is the room's local-message list from
        // mChatMsgMap.
        List<ChatMsg> mChatMsgList = mChatMsgMap.get(mRoomId);
        if (mChatMsgList != null) {
            mChatMsgList.remove(localMsg);
        }

        return localMsg;
    }

    /**
     * 从发送中的直播消息中删除
     * @param msgId
     * @return
     */
    private LiveMsg removeSendingLiveMsg(String msgId)
    {
        // localMsg is null when the ID was not tracked. Removing null from the room list then
        // finds nothing.
        LiveMsg localMsg = sendingLiveMsgMap.get(msgId);
        sendingLiveMsgMap.remove(msgId);
        List<LiveMsg> pendingMsgList = liveMsgMap.get(mRoomId);
        if (pendingMsgList != null) {
            pendingMsgList.remove(localMsg);
        }
        return localMsg;
    }

    /** 从发送中的聊天消息中删除  */
    private ChatMsg removeSendingChatMsg(String msgId)
    {
        ChatMsg localMsg = pendingChatMsgMap.get(msgId);
        pendingChatMsgMap.remove(msgId);
        List<ChatMsg> pendingMsgList = mChatMsgMap.get(mRoomId);
        if (pendingMsgList != null) {
            pendingMsgList.remove(localMsg);
        }
        return localMsg;
    }

    /** 回复消息  */
    public int sendReplyMsg(int msgType, String msgContent,ArrayList<Image> imageList, ChatMsg repliedMsg)
    {
        return sendChatMsgInternal(msgType, msgContent,imageList, repliedMsg, false);
    }

    /** 群聊回复消息
     * @param msgType
     * @param msgContent
     * @param imageList
     * @param repliedMsg
     * @return
     */
    public int sendChatReplyMsg(int msgType, String msgContent,ArrayList<Image> imageList, ChatMsg repliedMsg)
    {
        return sendChatMsgInternal(msgType, msgContent,imageList, repliedMsg, true);
    }

    /**
     * Builds a local ChatMsg, shows it through addChatMsg, then sends it, uploading images first
     * for type 1. previousMsg is the list's newest entry, which is index 0 in normal mode and the
     * tail in video mode. It is passed to initLocalMsg together with the newest message's
     * createTime.
     */
    private int sendChatMsgInternal(int msgType, String msgContent,ArrayList<Image> imageList, ChatMsg repliedMsg, boolean isFromChat)
    {
        QLog.d(TAG,"type_" + msgType
                + " | content_" + msgContent
                + " | imageList" + (imageList == null ? "" : imageList.toString())
                + " | replyToMsg_" + (repliedMsg != null ? repliedMsg.msgId : "")
                + " | isFromChat " + isFromChat);

        final ChatMsg newestChatMsg = getNewestChatMsg();
        String previousCreateTime = (newestChatMsg != null) ?
                newestChatMsg.createTime : null;
        ChatMsg previousMsg = null;
        if (mChatMsgList != null && mChatMsgList.size() > 0){
            if (!inVideoChatMode)
            {
                previousMsg = mChatMsgList.get(0);
            }
            else
            {
                previousMsg = mChatMsgList.get(mChatMsgList.size()-1);
            }
        }

        // create local msg to add list with temp id
        ChatMsg newMsg = new ChatMsg(msgType, mRoomId, null);
        newMsg.initLocalMsg(previousCreateTime, msgContent, imageList,repliedMsg,previousMsg, isFromChat);
        ArrayList<String> extractStocks = SocialSuperTxtHelper.extractUserIds(
                null, null, msgContent);
        if (extractStocks != null && extractStocks.size() >= 2) {
            newMsg.stockIds = extractStocks.get(0);
        }

        // add new msg to local list
        addChatMsg(newMsg);

        // send msg
        int ret = -1;
        // Types other than 0 and 1 are added to the list but not sent, and -1 is returned.
        switch (msgType) {
            case 0: {
                ret = strategy.sendChatMsg(newMsg);
            }
            break;
            case 1: {
                ret = sendChatImageMsg(newMsg);
            }
            break;
        }
        return ret;
    }

    /**
     * Tracks the message under its local ID, records it in the room's local list and shows it in
     * the active list.
     */
    private void addChatMsg(ChatMsg msg)
    {
        pendingChatMsgMap.put(msg.msgId, msg);
        LinkedList<ChatMsg> pendingMsgList = mChatMsgMap.get(mRoomId);
        if (pendingMsgList == null){
            pendingMsgList = new LinkedList<ChatMsg>();
        }
        pendingMsgList.add(0, msg);
        mChatMsgMap.put(mRoomId, pendingMsgList);

        // Normal mode prepends, as the live list does. Video mode appends at the tail and shows
        // only type-0 messages, which matches what the ticker lets through.
        if(!inVideoChatMode)
        {
            if (mChatMsgList != null && chatView != null){
                mChatMsgList.add(0, msg);
                chatView.onRangeInserted(0, 1);
            }
        }
        else
        {
            if (mChatMsgList != null && videoChatView != null && msg.msgType == 0)
            {
                mChatMsgList.add(msg);
                videoChatView.onRangeInserted(mChatMsgList.size() - 1, 1);
            }
        }
    }

    /** 重发直播消息 */
    public int resendLiveMsg(LiveMsg msg)
    {
        if (msg == null) {
            return -1;
        }
        msg.local_isResend = true;
        msg.mOpsStatus = 0;
        if (liveMsgView != null) {
            // If the message is not in the list, the -1 from the search is passed to the view
            // unchanged.
            liveMsgView.onItemChanged(findLiveMsgIndex(msg.msgId), 1);
        }
        // send msg
        int ret = -1;
        switch (msg.msgType) {
            case 0:
                ret = strategy.sendLiveMsg(msg);
                break;
            case 1:
                ret = sendLiveImageMsg(msg);
                break;
            default:
                break;
        }
        return ret;
    }

    /** 重发聊天消息 */
    public int resendChatMsg(ChatMsg msg)
    {
        if (msg == null) {
            return -1;
        }
        msg.local_isResend = true;
        msg.mOpsStatus = 0;
        if (!inVideoChatMode)
        {
            if (chatView != null) {
                chatView.onItemChanged(findChatMsgIndex(msg.msgId), 1);
            }
        }
        else
        {
            if (videoChatView != null) {
                videoChatView.onItemChanged(findChatMsgIndex(msg.msgId), 1);
            }
        }
        // send msg
        int ret = -1;
        switch (msg.msgType) {
            case 0:
                ret = strategy.sendChatMsg(msg);
                break;
            case 1:
                ret = sendChatImageMsg(msg);
                break;
            default:
                break;
        }
        return ret;
    }

    /*** 获取直播列表 */
    public LinkedList<LiveMsg> getLiveMsgList()
    {
        QLog.d(TAG, "size = " + liveMsgList.size());
        return liveMsgList;
    }

    /*** 获取非视频号聊天列表*/
    public LinkedList<ChatMsg> getNormalChatMsgList()
    {
        QLog.d(TAG, "size =  " + normalChatMsgList.size());
        return normalChatMsgList;
    }

    /*** 获取视频号聊天列表*/
    public LinkedList<ChatMsg> getVideoChatMsgList()
    {
        QLog.d(TAG, "size =  " + videoChatMsgList.size());
        return videoChatMsgList;
    }

    /*** 判断是否还有更多的消息*/
    public boolean hasMoreLiveMsgs()
    {
        QLog.d(TAG, "hasMore = " + liveHasMore);
        return liveHasMore;
    }

    /** 判断是否还有更多的聊天消息 */
    public boolean hasMoreChatMsgs()
    {
        QLog.d(TAG, "hasMore = " + chatHasMore);
        return chatHasMore;
    }

    /** 删除聊天消息，本地消息直接移除 */
    public int deleteChatMsg(String msgId)
    {
        if (ChatMsg.isLocalMsgId(msgId)) {
            removeSendingChatMsg(msgId);
            removeChatMsgById(msgId, false);
            return 0;
        } else {
            return strategy.deleteChatMsg(msgId);
        }
    }

    /***
     *  撤回消息
     * @param msgId
     * @return
     */
    public int deleteLiveMsg(String msgId)
    {
        if (LiveMsg.isLocalMsgId(msgId)) {
            removeSendingLiveMsg(msgId);
            removeLiveMsgById(msgId, false);
            return 0;
        } else {
            return strategy.revokeLiveMsg(msgId);
        }
    }

    /***
     * 举报
     * @param userId
     * @return
     */
    public int reportMsg(String userId)
    {
        return strategy.banUserChat(userId);
    }

    /** 设置消息已读 */
    public int setMsgRead(String msgId, boolean read)
    {
        return strategy.setRedPublish(msgId, read);
    }

    /**
     * 设置直播回调UI
     * @param liveMsgView
     */
    public void setLiveView(INotifyRefreshView liveMsgView)
    {
        QLog.d(TAG, "OK");
        this.liveMsgView = liveMsgView;
    }

    /** 群内退出，清理  */
    public void detachLiveView()
    {
        QLog.d(TAG, "OK");
        // Stops the live timer before dropping the view, so no timed reload runs with liveMsgView
        // null.
        pauseStrategy();
        liveMsgView = null;
    }

    /** 启动直播定时器  */
    public void setPaused(boolean flag)
    {
        QLog.d(TAG, "OK");
        // flag is passed straight to startLiveTimer.
        strategy.startLiveTimer(flag);
    }

    /** 熄灭屏幕或切出App时暂停定时器  */
    public void pauseStrategy()
    {
        QLog.d(TAG, "OK");
        // 暂停直播刷新定时器
        strategy.stopLiveTimer(true);
    }

    /** 设置论坛回调UI  */
    public void setChatView(INotifyRefreshView chatView)
    {
        QLog.d(TAG, "OK");
        this.chatView = chatView;
    }


    /** 群内退出  */
    public void detachChatView()
    {
        QLog.d(TAG, "OK");
        // Stops the chat timer only. The mode, the lists and the pending sends are kept.
        cancelChatRequests();
        chatView = null;
    }

    /** 进入普通聊天模式  */
    public void enterNormalChatMode()
    {
        QLog.d(TAG, "OK");
        inVideoChatMode = false;
        mChatMsgList = normalChatMsgList;
        mChatMsgMap = normalChatMsgMap;
        pendingChatMsgMap = normalPendingChatMsgMap;
        strategy.startChatTimer();
    }

    /** 暂停聊天定时器  */
    public void cancelChatRequests()
    {
        QLog.d(TAG, "OK");
        strategy.stopChatTimer();
    }

    /** 设置视频号回调UI  */
    public void setVideoChatView(INotifyRefreshView videoChatView)
    {
        QLog.d(TAG, "OK");
        this.videoChatView = videoChatView;
    }

    /** 清理视频号   */
    public void detachVideoChatView()
    {
        QLog.d(TAG, "OK");
        // Leaving video mode first switches the active references back to the normal set and stops
        // the ticker before the view is dropped.
        exitVideoChatMode();
        videoChatView = null;
    }

    /** 进入视频号状态   */
    public void enterVideoChatMode(boolean clearNewest)
    {
        QLog.d(TAG, "OK");
        inVideoChatMode = true;
        mChatMsgList = videoChatMsgList;
        mChatMsgMap = videoChatMsgMap;
        pendingChatMsgMap = videoPendingChatMsgMap;
        if (clearNewest)
        {
            newestVideoChatMsg = null;
        }
	    strategy.startVideoChatTimer();
    }

    /** 退出视频号状态   */
    public void exitVideoChatMode()
    {
        QLog.d(TAG, "OK");
        cancelPendingVideoTick();
        if (pendingVideoChatQueue != null && pendingVideoChatQueue.size() > 0)
        {
            if (mChatMsgList != null && mChatMsgList.size() > 0)
            {
                newestVideoChatMsg = mChatMsgList.getLast();
            }
        }
        if (pendingVideoChatQueue != null)
        {
            pendingVideoChatQueue.clear();
        }
        inVideoChatMode = false;
        mChatMsgList = normalChatMsgList;
        mChatMsgMap = normalChatMsgMap;
        pendingChatMsgMap = normalPendingChatMsgMap;
        strategy.stopVideoChatTimer();
    }


    /**
     * 发送直播图片
     * @param msg
     * @return
     */
    private int sendLiveImageMsg(LiveMsg msg)
    {
        // The message ID is the upload key, and liveImagePublishListener later looks the message
        // up by it.
        return PublishDataManager.getInstance().uploadImages(
                msg.msgId, msg.imageList, liveImagePublishListener);
    }

    /***
     * 发送聊天图片，需要先上传
     * @param msg
     * @return
     */
    private int sendChatImageMsg(final ChatMsg msg)
    {
        return PublishDataManager.getInstance().uploadImages(
                msg.msgId, msg.imageList, chatImagePublishListener);
    }

    /** 取消请求  */
    public void cancelRequest(int requestId)
    {
        // Negative IDs, including the -1 that every handle field starts with, are skipped.
        if (requestId >= 0) {
            QLog.d(TAG, "handleId = " + requestId);
            strategy.cancelRequest(requestId);
        }
    }

    /** 加载数据，调用次数多，需要判断是否用到openId  */
    public void loadUserData()
    {

        // Read before the login check, so the read-top map also loads when no user is logged in,
        // using the "anonymous" file name.
        readedTopMsgIds = readReadedTopIds();
        String lastOpenId = userOpenId;
        if (loginService != null && loginService.isLogin()) {
            // Returns early while the same user is still logged in, keeping the maps already in
            // memory.
            if (userOpenId != null && userOpenId.equals(loginService.getBusinessOpenId(1))) {
                QLog.d(TAG, "mWXUserOpenID = " + userOpenId);
                return;
            }
            userOpenId = loginService.getBusinessOpenId(1);
            readedTopMsgIds = readReadedTopIds();
            QLog.d(TAG, "mWXUserOpenID = " + userOpenId + " | readData beg");
            newestLiveMsgIds = readNewestLiveIds();
            newestChatMsgIds = readNewestChatIds();
            newestReplyMeMsgId = readNewestReplyMeId();
            savedVodIds = readSavedVodIds();
            QLog.d(TAG, "readData end");
            // Caches are cleared and both lists reloaded only when a new user replaces an earlier
            // one. On the first login lastOpenId is empty, so nothing is reloaded.
            if (!TextUtils.isEmpty(lastOpenId)) {
                // 0.key is different, clear all users caches
                clearAllCaches();
                // 1.reload data
                loadLiveHistory(false);
                loadChatHistoryFromStart();
            }
        }
    }

    /**
     * Reads the user's room-to-newest-live-ID map from a file named after userOpenId. It falls
     * back to an empty map when logged out or when the read returns null, so callers never get
     * null.
     */
    private HashMap<String, String> readNewestLiveIds()
    {
        HashMap<String, String> tHashMap = null;
        if (loginService.isLogin()) {
            String userNewestLiveIdsFileName = TPPathUtil.getFullPath(userOpenId+"_roomNewestLiveMsgId.d",
                    8577914);
            tHashMap = (HashMap<String, String>) TPFileHandle.readObjectFromPath(userNewestLiveIdsFileName);
        }
        if (tHashMap == null) {
            tHashMap = new HashMap<String, String>();
        }
        return tHashMap;
    }

    private HashMap<String, String> readNewestChatIds()
    {
        HashMap<String, String> tHashMap = null;
        if (loginService.isLogin()) {
            String userNewestLiveIdsFileName = TPPathUtil.getFullPath(userOpenId+"_roomNewestChatMsgId.d",
                    8577914);
            tHashMap = (HashMap<String, String>) TPFileHandle.readObjectFromPath(userNewestLiveIdsFileName);
        }
        if (tHashMap == null) {
            tHashMap = new HashMap<String, String>();
        }
        return tHashMap;
    }

    /**
     * Unlike the map readers, this returns null when logged out or when nothing is stored.
     */
    private String readNewestReplyMeId()
    {
        String replyMeId = null;
        if (loginService.isLogin()) {
            String replyMeIdFileName = TPPathUtil.getFullPath(userOpenId+"_newestReplyMeMsgId.d",
                    8577914);
            replyMeId = (String) TPFileHandle.readObjectFromPath(replyMeIdFileName);
        }
        return replyMeId;
    }

    /**
     * Also works when logged out, using "anonymous" in place of the open ID. saveReadedTopIds
     * builds the name the same way, so reads and writes use the same file.
     */
    private HashMap<String, String> readReadedTopIds() {
        String topMsgIdFileName = TPPathUtil.getFullPath((loginService.isLogin() ?
                userOpenId : "anonymous")+"_roomReadedTopMsgId.d",
                8577914);
        HashMap<String, String> topIds = (HashMap<String, String>) TPFileHandle.readObjectFromPath(topMsgIdFileName);
        if (topIds == null) {
            topIds = new HashMap<String, String>();
        }
        return topIds;
    }

    /**
     * Writes nothing when logged out or before an open ID is known, so changes then stay in memory
     * only.
     */
    private void saveNewestLiveIds()
    {
        if (!loginService.isLogin()) return;
        if (userOpenId == null) return;
        String liveIdsFileName = TPPathUtil.getFullPath(userOpenId+"_roomNewestLiveMsgId.d",
                8577914);
        TPFileHandle.writeObjectToFilePath(newestLiveMsgIds, liveIdsFileName);
    }

    private void saveNewestChatIds()
    {
        if (!loginService.isLogin()) return;
        if (userOpenId == null) return;
        String liveIdsFileName = TPPathUtil.getFullPath(userOpenId+"_roomNewestChatMsgId.d",
                8577914);
        TPFileHandle.writeObjectToFilePath(newestChatMsgIds, liveIdsFileName);
    }

    private void saveNewestReplyMeId()
    {
        if (!loginService.isLogin()) return;
        if (userOpenId == null) return;
        String replyMeIdFileName = TPPathUtil.getFullPath(userOpenId+"_newestReplyMeMsgId.d",
                8577914);
        TPFileHandle.writeObjectToFilePath(newestReplyMeMsgId, replyMeIdFileName);
    }

    private void saveReadedTopIds() {
        String topMsgIdFileName = TPPathUtil.getFullPath((loginService.isLogin() ?
                userOpenId : "anonymous")+"_roomReadedTopMsgId.d",
                8577914);
        TPFileHandle.writeObjectToFilePath(readedTopMsgIds, topMsgIdFileName);
    }

    /** 格式：roomid|liveid;roomid|liveid  */
    public String buildRoomNewestIds(List<LiveChatRoomInfo> roomList)
    {
        // Returns null for a null or empty room list, but an empty string when every room is
        // skipped. Example: room A with stored ID "7" and room B with none give "A|7;", including
        // the trailing semicolon.
        if (roomList == null) return null;
        int size = roomList.size();
        if (size <= 0) return null;
        StringBuilder tempStr = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // The lookup runs before the skip checks, but its result is only used for rooms that
            // are kept.
            String liveId = getNewestLiveIdOf(roomList.get(i).roomId);
            // 1.remove the roomId's user is myself
            if (roomList.get(i).fromUser != null && roomList.get(i).fromUser.isMyself()) {
                continue;
            }
            // 2.remove id is null;
            if (TextUtils.isEmpty(liveId)) {
                continue;
            }
            tempStr.append(roomList.get(i).roomId).append("|")
                    .append(liveId).append(";");
        }
        QLog.d(TAG, tempStr.toString());
        return tempStr.toString();
    }

    /*** 根据roomId读取到的最新直播消息ID  */
    private String getNewestLiveIdOf(String roomId)
    {
        return newestLiveMsgIds == null ? null : newestLiveMsgIds.get(roomId);
    }

    /** 根据roomId读取到的最新聊天消息ID   */
    public String getNewestChatIdOf(String roomId)
    {
        if (newestChatMsgIds == null) return null;
        String chatId = newestChatMsgIds.get(roomId);
        QLog.d(TAG, roomId + " | " + chatId);
        return chatId;
    }

    /** @我的最新消息ID   */
    public String getNewestReplyMeId()
    {
        return newestReplyMeMsgId;
    }

    /**
     * Stores the newest live ID for the current room only while listType is 0 and both values are
     * non-empty. Each store rewrites the whole file.
     */
    private void saveLiveReadPosition()
    {
        if (listType != 0) return;
        if (newestLiveMsg == null) return;
        String newMsgId = newestLiveMsg.msgId;
        QLog.d(TAG, mRoomId + " | " + newMsgId);
        if (TextUtils.isEmpty(mRoomId)) return;
        if (TextUtils.isEmpty(newMsgId)) return;
        if (newestLiveMsgIds != null) {
            newestLiveMsgIds.put(mRoomId, newMsgId);
            saveNewestLiveIds();
        }
    }

    /**
     * Setting 0 or 1 saves that list's read position at once. Later loads save it again while the
     * type stays the same.
     */
    public void setListType(int listType)
    {
        this.listType = listType;
        if (this.listType == 0) {
            saveLiveReadPosition();
        } else if (this.listType == 1) {
            saveChatReadPosition();
        }
    }

    /**
     * Uses newestChatMsg only, so a newest message loaded in video mode is not saved here.
     */
    private void saveChatReadPosition()
    {
        if (listType != 1) return;
        if (newestChatMsg == null) return;
        String newMsgId = newestChatMsg.msgId;
        QLog.d(TAG, mRoomId + " | " + newMsgId);
        if (TextUtils.isEmpty(mRoomId)) return;
        if (TextUtils.isEmpty(newMsgId)) return;
        if (newestChatMsgIds != null) {
            newestChatMsgIds.put(mRoomId, newMsgId);
            saveNewestChatIds();
        }
    }

    public void setNewestReplyMeMsgId(String msgId)
    {
        // An empty ID is ignored, so the stored ID is never overwritten with nothing.
        if (!TextUtils.isEmpty(msgId)) {
            newestReplyMeMsgId = msgId;
            saveNewestReplyMeId();
        }
    }

    /**
     * 是否读过[roomId,msgId]的heat消息
     * @param roomId
     * @param msgId
     * @return
     */
    public boolean isTopMsgRead(String roomId, String msgId)
    {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(msgId)) {
            return false;
        }
        if (readedTopMsgIds != null) {
            String readedMsgId = readedTopMsgIds.get(roomId);
            if (!TextUtils.isEmpty(readedMsgId)) {
                return readedMsgId.equals(msgId);
            }
        }
        return false;
    }

    /** 标记读过roomId，msgId的heat消息  */
    public void setTopMsgRead(String roomId, String msgId)
    {
        // Replaces the room's stored ID and rewrites the file on every call.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(msgId)) { return; }
        if (readedTopMsgIds != null) {
            readedTopMsgIds.put(roomId, msgId);
            saveReadedTopIds();
        }
    }

    public void followUser(String userId)
    {
        // Both result callbacks return 0 without acting, so the outcome of the follow is not
        // reported.
        SocialRequestCallCenter.Shared.reqFollowUser(userId, new IFollowUser() {
            @Override
            public int requestFollowFailed(String userId, int errCode, int errSubCode, int errExtra) {
                return 0;
            }

            @Override
            public int requestFollowComplete(String json, String userId) {
                return 0;
            }
        });
    }

    public void cancelPendingVideoTick()
    {
        // The ticker reposts itself, so removing its callbacks is the only way to stop it before
        // the queue empties.
        mainHandler.removeCallbacks(videoChatTicker);
    }

    /** 未读数  */
    private String unreadCount = "0";

    /** [roomId,vodIds]，录播已读 */
    private HashMap<String, List<String>> savedVodIds;

    /**
     * 保存VOD消息ID
     * @param vodIds
     */
    public void saveVodIds(List<String> vodIds)
    {
        // Replaces the whole stored list for the current room rather than merging it. The file is
        // written only while logged in.
        if (vodIds == null || vodIds.size() <= 0) return;
        QLog.d(TAG, mRoomId + " | " + vodIds);
        if (TextUtils.isEmpty(mRoomId)) return;
        if (savedVodIds != null) {
            savedVodIds.put(mRoomId, vodIds);
            saveSavedVodIds();
        }
    }

    /**
     * Returns null when nothing is stored for the room.
     */
    public List<String> getSavedVodIds(String roomId)
    {
        if (savedVodIds == null) { return null; }
        List<String> list = savedVodIds.get(roomId);
        QLog.d(TAG, roomId + " | " + list);
        return list;
    }

    private void saveSavedVodIds()
    {
        if (!loginService.isLogin()) return;
        if (userOpenId == null) return;
        String savedVodIdsFileName = TPPathUtil.getFullPath(userOpenId+"_roomSavedVodId.d",
                8577914);
        TPFileHandle.writeObjectToFilePath(savedVodIds, savedVodIdsFileName);
    }

    private HashMap<String, List<String>> readSavedVodIds() {
        HashMap<String, List<String>> tHashMap = null;
        if (loginService.isLogin()) {
            String userSavedVodIdsFileName = TPPathUtil.getFullPath(userOpenId+"_roomSavedVodId.d",
                    8577914);
            tHashMap = (HashMap<String, List<String>>) TPFileHandle.readObjectFromPath(userSavedVodIdsFileName);
        }
        if (tHashMap == null) tHashMap = new HashMap<String, List<String>>();
        return tHashMap;
    }


    /** 当前群是否有未保存过的vodId */
    public boolean hasNewVodIds(List<String> newVodIds)
    {
        // Compares against the list saved for the current room. Example: saved a and b with new b
        // and c gives true because of c; an empty input gives false; nothing saved gives true.
        List<String> savedVodIds = getSavedVodIds(mRoomId);
        if (newVodIds == null || newVodIds.size() == 0) return false;
        if (null == savedVodIds || savedVodIds.size() == 0) return true;
        for (int i = 0; i < newVodIds.size(); i++) {
            if (savedVodIds.indexOf(newVodIds.get(i)) < 0) {
                return true;
            }
        }
        return false;
    }

    public String getUnreadCount()
    {
        return unreadCount;
    }

    public void setUnreadCount(String count)
    {
        unreadCount = count;
    }

    public void clearChatMsgList()
    {
        // Empties whichever chat list is active without notifying any view.
        if (mChatMsgList != null) {
            mChatMsgList.clear();
        }
    }

    /** 网络层回调 */
    CommListener commListener = new CommListener(){
        // Moves the message to its server ID and refreshes its row. A null result means the local
        // ID was no longer tracked, for example after deleteLiveMsg removed it.
        @Override
        public void onLiveMsgSent(String localId, String msgId) {
            QLog.d(TAG, localId + " | " + msgId);
            LiveMsg msg = updateLiveMsgId(localId, msgId);
            if (msg == null) return;
            if (liveMsgView != null) {
                liveMsgView.onItemChanged(findLiveMsgIndex(msg.msgId), 1);
            }
        }

        @Override
        public void onSendLiveMsgError(String localId, int errCode,
                                       int errSubCode, int errExtra, String errMsg) {
            QLog.d(TAG, localId + " | " + errCode + " | " + errSubCode + " | " + errExtra + " | " + errMsg);
            LiveMsg msg = sendingLiveMsgMap.get(localId);
            if (msg == null) return;
            if (msg != null) {
                // Status 1 marks the send as failed. filterUnsentLiveMsgs then stops counting it
                // as in progress, and it stays listed for resendLiveMsg.
                msg.mOpsStatus = 1;
            }
            if (liveMsgView != null) {
                liveMsgView.onMsgStatusChanged(0, errCode, errSubCode, errExtra, errMsg);
                liveMsgView.onItemChanged(findLiveMsgIndex(msg.msgId), 1);
            }
        }

        @Override
        public void onChatMsgSent(String localId, String msgId) {
            QLog.d(TAG, localId + " | " + msgId);
            // Also drops the message from the room's local list, since the server now holds it.
            ChatMsg msg = updateChatMsgId(localId, msgId);
            if (msg == null) return;
            if (!inVideoChatMode)
            {
                if (chatView != null) {
                    chatView.onItemChanged(findChatMsgIndex(msg.msgId), 1);
                }
                // In normal mode, messages created with isFromChat false also raise event 6 on the
                // live view.
                if (msg != null && !msg.local_isFromChat)
                {
                    if (liveMsgView != null) {
                        liveMsgView.onMsgEvent(6, null);
                    }
                }
            }
            else
            {
                if (videoChatView!= null) {
                    videoChatView.onItemChanged(findChatMsgIndex(msg.msgId), 1);
                }
            }
        }

        @Override
        public void onSendChatMsgError(String localId, int errCode, int errSubCode,
                                       int errExtra, String errMsg) {
            QLog.d(TAG, localId + " | " + errCode + " | " + errSubCode + " | " + errExtra + " | " + errMsg);
            // Looked up in the pending map of the mode active now, not necessarily the one the
            // message was sent from.
            ChatMsg msg = pendingChatMsgMap.get(localId);
            if (msg == null) return;
            if (msg != null) {
                msg.mOpsStatus = 1;
            }
            if (!inVideoChatMode)
            {
                if (chatView != null) {
                    chatView.onMsgStatusChanged(0, errCode, errSubCode, errExtra, errMsg);
                    chatView.onItemChanged(findChatMsgIndex(msg.msgId), 1);
                }
                if (msg != null && !msg.local_isFromChat)
                {
                    if (liveMsgView != null) {
                        liveMsgView.onMsgStatusChanged(6, errCode, errSubCode, errExtra, errMsg);
                    }
                }
            }
            else
            {
                if(videoChatView!=null)
                {
                    videoChatView.onMsgStatusChanged(0, errCode, errSubCode, errExtra, errMsg);
                    videoChatView.onItemChanged(findChatMsgIndex(msg.msgId), 1);
                }
            }
        }

        // newId and unreadCount go to onCountUpdated when both are positive. Type 1 pages are
        // appended. Other types prepend when the server reports no more and the list is non-empty,
        // and otherwise replace the whole list. A type-2 reply with no messages returns early,
        // leaving the list and any pending clear untouched.
        @Override
        public void onLiveListLoaded(int type, List<LiveMsg> msgList, boolean hasMore,
                                     int newId, int unreadCount) {
            QLog.d(TAG, type
                            + " | " + (msgList == null ? 0 : msgList.size())
                            + " | " + hasMore
                            + " | " + newId
                            + " | " + unreadCount
            );
            // 0.notify user's unread count
            if (newId > 0 && unreadCount > 0) {
                if (liveMsgView != null) {
                    liveMsgView.onCountUpdated(newId, unreadCount);
                }
            }
            // 0.1.nothing to do for an empty result
            if (type == 2 &&
                    (msgList == null || msgList.size() == 0)) {
                return;
            }

            // 1.data filter
            if (pendingClearLiveList) {
                // 1.1.user clear msg list due to join other room
                liveMsgList.clear();
                // Cleared once applied, so only the first reply after setClearLiveListOnLoad(true)
                // empties the list.
                pendingClearLiveList = false;
            }
            // 2.update msg list
            int curLiveMsgCount = liveMsgList.size();
            if (type == 1) {
                liveHasMore = hasMore;
                // append older msgs to the end of list
                List<LiveMsg> mergedList = mergePendingLiveMsgs(msgList);
                int mergeLen = mergedList == null ? 0 : mergedList.size();
                // The page is added only while a view is attached. Without one the list stays
                // unchanged, although liveHasMore was already updated.
                if (mergeLen > 0 && liveMsgView != null) {
                    liveMsgList.addAll(mergedList);
                    liveMsgView.onLoadFinished(curLiveMsgCount, mergeLen, hasMore);
                } else if (liveMsgView != null) {
                    liveMsgView.onLoadFinished(curLiveMsgCount, mergeLen, hasMore);
                }
            } else {
                if (msgList != null && msgList.size() > 0) {
                    // The batch head is the newest message. It becomes newestLiveMsg, and the read
                    // position is saved if listType is 0.
                    newestLiveMsg = msgList.get(0);
                    saveLiveReadPosition();
                }
                // With hasMore false and a non-empty list, the reply covers everything newer and
                // is prepended; otherwise the list is rebuilt. Example: three listed messages and
                // a two-message reply give five items and onRangeInsertedAtHead(0, 2), if nothing
                // is filtered.
                if (!hasMore && liveMsgList.size() != 0) {
                    // insert new msgs to the front of list
                    msgList = filterUnsentLiveMsgs(msgList);
                    List<LiveMsg> mergedList = mergePendingLiveMsgs(msgList);
                    int insertLen = mergedList == null ? 0 : mergedList.size();
                    if (insertLen > 0 && liveMsgView != null) {
                        liveMsgList.addAll(0, mergedList);
                        liveMsgView.onRangeInsertedAtHead(0, insertLen);
                    } else if (liveMsgView != null) {
                        liveMsgView.onRangeInsertedAtHead(0, insertLen);
                    }
                } else {
                    // replace the whole list
                    cancelRequest(liveTopHandleId);
                    liveHasMore = hasMore;
                    liveMsgList.clear();
                    List<LiveMsg> mergedList = mergePendingLiveMsgs(msgList);
                    if (mergedList.size() > 0 && liveMsgView != null) {
                        liveMsgList.addAll(mergedList);
                        liveMsgView.onDataLoaded(type == 2, hasMore);
                    } else if (liveMsgView != null) {
                        liveMsgView.onDataLoaded(type == 2, hasMore);
                    }
                }
            }
            QLog.d(TAG, "mLiveMsgList size = " + liveMsgList.size());
        }

        @Override
        public void onLiveListError(int type, int errCode, int errSubCode,
                                    int errExtra, String errMsg) {
            QLog.d(TAG, type+" | " + errCode+" | " + errSubCode+" | " + errExtra+" | " + errMsg);
            // Type-2 load failures are not reported to the view.
            if (type == 2) {
                return;
            }
            // Maps load types to status codes: 1 becomes 2, 0 becomes 1, and anything else becomes
            // -1.
            int errType = type == 1 ? 2 : type == 0 ? 1 : -1;
            if (liveMsgView != null) {
                liveMsgView.onMsgStatusChanged(errType, errCode, errSubCode, errExtra, errMsg);
            }
        }

        // Chat counterpart of onLiveListLoaded, acting on the active chat list and setting show
        // times before each insertion. In video mode new messages are not inserted directly; they
        // are queued in pendingVideoChatQueue and released by videoChatTicker. No count callback
        // is made.
        @Override
        public void onChatListLoaded(int type, List<ChatMsg> chatMsgList, boolean hasMore,
                                     int newId, int unreadCount) {
            QLog.d(TAG, type
                            + " | " + (chatMsgList == null ? 0 : chatMsgList.size())
                            + " | " + hasMore
                            + " | " + newId
                            + " | " + unreadCount
            );
            // 0.1.nothing to do for an empty result
            if (type == 2 &&
                    (chatMsgList == null || chatMsgList.size() == 0)) {
                return;
            }

            // 1.data filter
            if (pendingClearChatList) {
                // 1.1.user clear msg list due to join other room
                clearChatMsgList();
                // Cleared once applied, so only the first non-empty reply after
                // setClearChatListOnLoad(true) empties the active list.
                pendingClearChatList = false;
            }
            // 2.update msg list
            int curLiveMsgCount = mChatMsgList.size();
            if (type == 1) {
                chatHasMore = hasMore;
                // append older msgs to the end of list
                List<ChatMsg> mergedList = mergePendingChatMsgs(chatMsgList);
                int mergeLen = mergedList == null ? 0 : mergedList.size();
                if (mergeLen > 0 && chatView != null) {
                    // Show times are computed before addAll, while the current tail is still the
                    // last element compared with the page.
                    updateShowTimes(false,mergedList);
                    mChatMsgList.addAll(mergedList);
                    chatView.onLoadFinished(curLiveMsgCount, mergeLen, hasMore);
                } else if (chatView != null) {
                    chatView.onLoadFinished(curLiveMsgCount, mergeLen, hasMore);
                }
            } else {
                if (chatMsgList != null && chatMsgList.size() > 0) {
                    // Only the current mode's newest marker changes. saveChatReadPosition then
                    // stores newestChatMsg, which in video mode is still the normal-mode value.
                    if (!inVideoChatMode)
                        newestChatMsg = chatMsgList.get(0);
                    else
                        newestVideoChatMsg = chatMsgList.get(0);
                    saveChatReadPosition();
                }
                if (!hasMore && mChatMsgList.size() != 0) {
                    // insert new msgs to the front of list
                    chatMsgList = filterUnsentChatMsgs(chatMsgList);
                    List<ChatMsg> mergedList = mergePendingChatMsgs(chatMsgList);
                    int insertLen = mergedList == null ? 0 : mergedList.size();
                    if (!inVideoChatMode) {
                        if (insertLen > 0 && chatView != null) {
                            // updateShowTimes reads the current head before the batch is
                            // prepended, so it has to run first.
                            updateShowTimes(true,mergedList);
                            mChatMsgList.addAll(0, mergedList);
                            chatView.onRangeInsertedAtHead(0, insertLen);
                        } else if (chatView != null) {
                            chatView.onRangeInsertedAtHead(0, insertLen);
                        }
                    } else {
                        // Video batches skip mChatMsgList. The queue keeps the newest at its head,
                        // and the ticker posted right away starts by appending the oldest entry.
                        if (insertLen > 0) {
                            updateShowTimes(true,mergedList);
                            pendingVideoChatQueue.addAll(0, mergedList);
                            videoChatListSize = pendingVideoChatQueue.size();
                            // The ticker drains the queue over one poll interval, capped at one
                            // message per second; with videoChatPollInterval 5 and 10 queued messages the
                            // delay is min(5000/10, 1000) = 500 ms. videoChatListSize is always at
                            // least 1 here because insertLen > 0, so the division cannot be by
                            // zero.
                            refreshDelayMillis = Math.min(CommHttpStrategy.videoChatPollInterval * 1000
                                    / videoChatListSize, 1000);
                            // Removes any earlier pending tick first, so two ticker chains never
                            // run at once.
                            cancelPendingVideoTick();
                            mainHandler.post(videoChatTicker);
                        }
                    }
                } else {
                    // replace the whole list
                    cancelRequest(chatTopHandleId);
                    mChatMsgList.clear();
                    // In video mode the view hears about the cleared list before the replacement
                    // batch is queued. The queued messages then arrive one at a time through the
                    // ticker.
                    if (inVideoChatMode && videoChatView != null) {
                        videoChatView.onDataLoaded(type == 2, hasMore);
                    }
                    List<ChatMsg> mergedList = mergePendingChatMsgs(chatMsgList);
                    chatHasMore = hasMore;
                    if (mergedList.size() > 0) {
                        // The list was just cleared, so the oldest message in the batch gets a
                        // null predecessor.
                        updateShowTimes(true,mergedList);
                        if (!inVideoChatMode) {
                            if (chatView != null) {
                                mChatMsgList.addAll(mergedList);
                                chatView.onDataLoaded(type == 2, hasMore);
                            }
                        } else {

                                // Queued at the front, as in the incremental path, with the delay
                                // recomputed from the new queue length.
                                pendingVideoChatQueue.addAll(0, mergedList);
                                videoChatListSize = pendingVideoChatQueue.size();
                                refreshDelayMillis = Math.min(CommHttpStrategy.videoChatPollInterval * 1000
                                        / videoChatListSize, 1000);
                                cancelPendingVideoTick();
                                mainHandler.post(videoChatTicker);

                        }
                    } else {
                        // An empty video reply was already reported through onDataLoaded above, so
                        // only the normal view needs a call here.
                        if (!inVideoChatMode) {
                            if (chatView != null) {
                                chatView.onDataLoaded(type == 2, hasMore);
                            }
                        }
                    }
                }
            }
            QLog.d(TAG, "mChatMsgList size = " + mChatMsgList.size());
        }

        @Override
        public void onChatListError(int type, int errCode, int errSubCode,
                                    int errExtra, String errMsg) {
            QLog.d(TAG, type+" | " + errCode+" | " + errSubCode+" | " + errExtra+" | " + errMsg);
            // Uses the same type-to-code mapping as onLiveListError and sends the status to the
            // view of the current chat mode.
            if (type == 2) {
                return;
            }
            int errType;
            if (type == 1) {
                errType = 2;
            } else if (type == 0) {
                errType = 1;
            } else {
                errType = -1;
            }
            if (!inVideoChatMode) {
                if (chatView != null) {
                    chatView.onMsgStatusChanged(errType, errCode, errSubCode, errExtra, errMsg);
                }
            } else {
                if (videoChatView != null) {
                    videoChatView.onMsgStatusChanged(errType, errCode, errSubCode, errExtra, errMsg);
                }
            }
        }

        @Override
        public void onChatMsgDeleted(String msgId) {
            // noticeChanged is true, so the user's own reply is also removed from the live list.
            removeChatMsgById(msgId, true);
        }

        @Override
        public void onDeleteChatMsgError(String msgId, int errCode, int errSubCode,
                                         int errExtra, String errMsg) {
            if (chatView != null) {
                chatView.onMsgStatusChanged(3, errCode, errSubCode, errExtra, errMsg);
            }
        }

        @Override
        public void onLiveMsgRevoked(String msgId) {
            // noticeChanged is true, so the user's own reply is also removed from the active chat
            // list.
            removeLiveMsgById(msgId, true);
        }

        @Override
        public void onRevokeError(String msgId, int errCode, int errSubCode,
                                  int errExtra, String errMsg) {
            if (liveMsgView != null) {
                liveMsgView.onMsgStatusChanged(3, errCode, errSubCode, errExtra, errMsg);
            }
        }

        @Override
        public void onMyRoomHasNew(int status) {
            // The status from the reply check goes to the live view unchanged.
            if (liveMsgView != null) {
                liveMsgView.onStateChanged(status);
            }
        }

        @Override
        public void onMyRoomCheckError(int type, int errCode, int errSubCode,
                                       String errMsg) {
        }

        @Override
        public void onUserBanned(String info) {
            // Event 4 carries the strategy's info string to the chat view.
            if (chatView != null) {
                chatView.onMsgEvent(4, info);
            }
        }

        @Override
        public void onBanUserError(String info, int errCode, int errSubCode,
                                   int errExtra, String errMsg) {
            if (chatView != null) {
                chatView.onMsgStatusChanged(4, errCode, errSubCode, errExtra, errMsg);
            }
        }

        @Override
        public void onRedPublished(String msgId) {
            QLog.d(TAG, msgId);
            int pos = findLiveMsgIndex(msgId);
            // IDs not in liveMsgList are ignored.
            if (pos < 0 || pos >= liveMsgList.size()) return;
            LiveMsg msg = liveMsgList.get(pos);
            // Flips isRed on every confirmation, regardless of the read value that was requested.
            msg.isRed = !msg.isRed;
            if (msg != null && liveMsgView != null) {
                liveMsgView.onItemChanged(pos, 1);
            }
        }

        @Override
        public void onRedPublishError(String msgId, int errCode, int errSubCode,
                                      int errExtra, String errMsg) {
            if (liveMsgView != null) {
                liveMsgView.onMsgStatusChanged(5, errCode, errSubCode, errExtra, errMsg);
            }
        }
    };
}
