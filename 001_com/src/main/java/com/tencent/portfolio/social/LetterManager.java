/*
 * Caches private-letter sessions and messages for the logged-in user in memory, backed by
 * SocialLetterDBManager, and polls the server through SocialRequestCallCenter on TPTaskScheduler
 * timers. The session list screen calls startGetNewSession. The detail screen calls
 * getLetterMsgBySession, which sets mCurrentLs, and then startGetMsgBySession. Server replies
 * arrive in the request*Complete callbacks, which merge into mLetterSessionList/mSessionMap or
 * mLetterMessageBySession, write to the database and call the one registered IRefreshView. Sent
 * messages wait in mLocalLetterMessageMap until the server confirms them. Both polls share one
 * refresh callback, so starting either replaces the view, and stopping either clears it.
 */
package com.tencent.portfolio.social;

import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.db.SocialLetterDBManager;
import com.tencent.portfolio.social.listener.IGetLetterBySession;
import com.tencent.portfolio.social.listener.IGetNewSessionList;
import com.tencent.portfolio.social.listener.IPutRssSubject;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * A single-element enum, so INSTANCE is the one shared manager; its constructor, and with it
 * syncLoginState, runs when INSTANCE is first used.
 */
public enum LetterManager implements TPTaskScheduler.TPTimerTaskDelegate, IGetLetterBySession, IGetNewSessionList, IPutRssSubject {
    INSTANCE;
    public static final String TAG = "LetterManager";

    private LoginComponent mPortfolioLogin;

    /* 刷新数据间隔 秒 */
    private int mGetNewSessionRollTime = 30;
    private int mGetMsgBySessionRollTime = 30;
    /* 按session请求消息返回的条目 */
    private int mGetMsgBySessionOnePageCnt = 10;

    /* 所有的新队话列表, uniq array */
    private LinkedList<LetterSession> mLetterSessionList = null;

    /* session map */
    private HashMap<String, LetterSession> mSessionMap = new HashMap<>();

    /* 当前进入对话的 mLetterMessageBySession.key = withUser.mUserID */
    private HashMap<String, ArrayList<LetterMessage>> mLetterMessageBySession = new HashMap<>();
    /* 保存本地的消息, 发送完成后删除itemKey */
    private HashMap<String, LetterMessage> mLocalLetterMessageMap = new HashMap<>();

    /* 在详情页使用的当前会话 */
    private LetterSession mCurrentLs = null;

    private boolean mIsHasNextPage = false;

    /**
     * The one view told to refresh after any callback changes cached data; whichever start method
     * ran last owns it.
     */
    private IRefreshView mRefreshViewcallBack = null;
    /**
     * Sum of unread counts over sessions not yet replied to, rebuilt from scratch on each
     * new-session response.
     */
    private int mUnReadUnReplyCnt = 0;

    /**
     * Implemented by the screens; onRefresh means cached data changed and the screen should read
     * it again.
     */
    public interface IRefreshView {
        void onRefresh();
    }

    LetterManager() {
        syncLoginState();
    }

    /**
     * The login module is dereferenced without a null check, so it must be registered with
     * ModuleManager before INSTANCE is first touched.
     */
    public void syncLoginState() {
		LoginComponent manager = ModuleManager.getModule(LoginComponent.class);
        mPortfolioLogin = manager;
        if (manager.isLoggedIn()) {
            // When a user is logged in, the database is asked to clear stored session messages for
            // that user id.
            SocialLetterDBManager.getInstance().clearSessionMessages(manager.getUserId());
        }
    }


    /**
     * 开始循环刷新, 刷新最新的新队话列表
     *
     * @param rfView 回调的控制器
     */
    public void startGetNewSession(IRefreshView rfView) {
        // rfView must not be null, since getClass is called on it here.
        QLog.d(TAG, "startGetNewSession： " + rfView.getClass());
        mRefreshViewcallBack = rfView;
        // Requests once right away; after that the scheduled task repeats the request every
        // mGetNewSessionRollTime seconds through taskNeedDeduce.
        _reqGetNewSessionList();
        // This task name must match the string checked in taskNeedDeduce and the one passed to
        // removeTask.
        TPTaskScheduler.shared().addTask("letter_getNewSession_refresh", LetterManager.this, mGetNewSessionRollTime);
    }

    public void stopGetNewSession() {
        QLog.d(TAG, "stopGetNewSession");
        // Clearing the shared callback also silences refreshes for the message poll if that is
        // still running.
        mRefreshViewcallBack = null;
        TPTaskScheduler.shared().removeTask("letter_getNewSession_refresh");
    }

    public void resetAllData() {
        QLog.d(TAG, "resetAllData");
        if (mLetterSessionList != null) {
            mLetterSessionList.clear();
            // A null list makes the next _getSessionList reload from the database, and until then
            // requestNewSessionListComplete ignores responses.
            mLetterSessionList = null;
            mSessionMap.clear();
        }

        if (mLetterMessageBySession != null) {
            mLetterMessageBySession.clear();
            mLocalLetterMessageMap.clear();
        }
    }

    /**
     * 开始循环抽取当前session的消息数据
     *
     * @param withUser - 要检查的私信用户
     * @param rfView   - 私信详情页的刷新协议
     */
    public void startGetMsgBySession(SocialUserData withUser, IRefreshView rfView) {
        // withUser is only logged; the poll targets mCurrentLs, so getLetterMsgBySession must have
        // run first or _reqGetMsgBySession returns without a request.
        QLog.d(TAG, "startGetMsgBySession: " + withUser.mUserID + " ; " + rfView.getClass());
        mRefreshViewcallBack = rfView;
        _reqGetMsgBySession();
        TPTaskScheduler.shared().addTask("letter_getMsgBySeesion_refresh", LetterManager.this, mGetMsgBySessionRollTime);
    }

    public void stopGetMsgBySession(SocialUserData withUser) {
        QLog.d(TAG, "stopGetMsgBySession: " + withUser.mUserID);
        mRefreshViewcallBack = null;
        TPTaskScheduler.shared().removeTask("letter_getMsgBySeesion_refresh");
    }

    /* 重置某个会话的消息 */
    public void resetDataBySession(SocialUserData withUser) {
        QLog.d(TAG, "resetDataBySession");
        if (mLetterMessageBySession != null) {
            // Removing the entry makes the next getLetterMsgBySession reload this user's messages
            // from the database.
            ArrayList<LetterMessage> msgList = mLetterMessageBySession.remove(withUser.mUserID);
            if (msgList != null) {
                msgList.clear();
            }
            // All pending local messages are dropped, not only those of this session.
            mLocalLetterMessageMap.clear();
        }

        // With no current session, any message poll still scheduled becomes a no-op.
        mCurrentLs = null;

        mIsHasNextPage = false;
    }

    /**
     * 返回队话列表 LetterSession List
     */
    public ArrayList<LetterSession> getSessionListOfRepleyed() {
        QLog.d(TAG, "getSessionListOfRepleyed");
        return _getSessionList(true);
    }

    public ArrayList<LetterSession> getSessionListOfUnReply() {
        QLog.d(TAG, "getSessionListOfUnReply");
        return _getSessionList(false);
    }

    /**
     * Loads lazily, then keeps the list order while filtering on mIsReplyed; sessions [A replied,
     * B not, C replied] with true give [A, C]. The result is never null, only empty.
     */
    private ArrayList<LetterSession> _getSessionList(boolean bIsReplyed) {
        if (mLetterSessionList == null) _readLetterSession();
        ArrayList<LetterSession> sessionListOneType = new ArrayList<>();
        if (mLetterSessionList != null) {
            final int cnt = mLetterSessionList.size();
            for (int i = 0; i < cnt; i++) {
                LetterSession ls = mLetterSessionList.get(i);
                if (bIsReplyed == ls.mIsReplyed) {
                    sessionListOneType.add(ls);
                }
            }
        }
        QLog.d(TAG, "size: " + sessionListOneType.size());
        return sessionListOneType;
    }

    private void _readLetterSession() {
        QLog.d(TAG, "_readLetterSession");
        // If the database returns null, the list stays null and the next call tries again.
        mLetterSessionList = SocialLetterDBManager.getInstance().getSessionList();
        if (mLetterSessionList != null) {
            final int cnt = mLetterSessionList.size();
            for (int i = 0; i < cnt; i++) {
                // Keyed by the other user's id; a later duplicate id overwrites the earlier map
                // entry.
                mSessionMap.put(mLetterSessionList.get(i).mWithUser.mUserID, mLetterSessionList.get(i));
            }
        }
    }

    /**
     * 某队话下所有的消息
     *
     * @param ls
     * @return
     */
    @Deprecated
    public ArrayList<LetterMessage> getLetterMsgBySession(LetterSession ls) {
        QLog.d(TAG, "getLetterMsgBySession");
        if (ls == null || ls.mWithUser == null || ls.mWithUser.mUserID == null) return null;
        // sendMsg, resendMsg, the message poll and the block methods all act on this current
        // session.
        mCurrentLs = ls;
        if (!mLetterMessageBySession.containsKey(ls.mWithUser.mUserID)) {
            // Loads once per user; later calls return the same list object, which sendMsg and
            // requestLetterBySessionComplete append to.
            _readLetterMsgBySession(ls);
        }
        ArrayList<LetterMessage> _la = mLetterMessageBySession.get(ls.mWithUser.mUserID);
        QLog.d(TAG, "size: " + _la.size());
        return _la;
    }

    private void _readLetterMsgBySession(LetterSession ls) {
        ArrayList<LetterMessage> messageList = SocialLetterDBManager.getInstance().getMessageList(ls.mWithUser);
        mLetterMessageBySession.put(ls.mWithUser.mUserID, messageList);
        final int cnt = messageList.size();
        for (int i = 0; i < cnt; i++) {
            LetterMessage lm = messageList.get(i);
            // Messages still local are indexed by mMsgID so requestSendSubjectComplete can find
            // them after a reload from the database.
            if (lm.isLocalMessage()) {
                mLocalLetterMessageMap.put(lm.mMsgID, lm);
            }
        }
    }

    /**
     * 发送消息
     *
     * @param lm
     * @return
     */
    public boolean sendMsg(LetterMessage lm) {
        QLog.d(TAG, "sendMsg: " + lm.mMsgID);
        // A message is accepted only for the session currently open in the detail view.
        if (mCurrentLs == null || !mCurrentLs.mWithUser.equals(lm.mWithUser)
                || lm == null || TextUtils.isEmpty(lm.mMsgID) || lm.mWithUser == null) {
            return false;
        }

        // The session's message list must already be loaded through getLetterMsgBySession.
        if (mLetterMessageBySession.get(lm.mWithUser.mUserID) == null) return false;

        // Stays true until requestSendSubjectComplete or requestSendSubjectFailed clears it.
        lm.mIsSending = true;
        mLetterMessageBySession.get(lm.mWithUser.mUserID).add(lm);
        mLocalLetterMessageMap.put(lm.mMsgID, lm);

        /* 控制列表和更新列表 */
        mCurrentLs.mIsReplyed = true;
        // 0 is the unblocked status; blockSession sets 1.
        mCurrentLs.mStatus = 0;
        mCurrentLs.mLastLetterMsg = lm;
        // Moves the session to the head: a new session is inserted and mapped, and a known one is
        // removed and reinserted at index 0. If the list is not loaded yet, only the database is
        // updated.
        if (mLetterSessionList != null) {
            if (!mSessionMap.containsKey(mCurrentLs.mWithUser.mUserID)) {
                mLetterSessionList.add(0, mCurrentLs);
                mSessionMap.put(mCurrentLs.mWithUser.mUserID, mCurrentLs);
            } else {
                mLetterSessionList.remove(mCurrentLs);
                mLetterSessionList.add(0, mCurrentLs);
            }
        }
        // Saved before the request so the message is kept in the database even if sending fails.
        SocialLetterDBManager.getInstance().saveMessage(lm, mCurrentLs);
        SocialRequestCallCenter.Shared.reqSendLetter(lm.mMsgID, lm.mWithUser.mUserID, lm.mContent, LetterManager.this);
        return true;
    }

    /**
     * 重发消息
     *
     * @param lm
     * @return
     */
    public boolean resendMsg(LetterMessage lm) {
        QLog.d(TAG, "sendMsg: " + lm.mMsgID);
        if (mCurrentLs == null) return false;
        if (lm == null || TextUtils.isEmpty(lm.mMsgID) || lm.mWithUser == null) {
            return false;
        }
        // The message is not added to the lists again; it is already there from the first sendMsg.
        lm.mIsSending = true;

        // Resending to a blocked session first unblocks it in memory and in the database, as
        // sendMsg does by setting status 0.
        if (mCurrentLs.mStatus == 1) {
            mCurrentLs.mStatus = 0;
            SocialLetterDBManager.getInstance().updateSessionStatus(mCurrentLs.mWithUser.mUserID, mCurrentLs.mStatus);
        }
        SocialRequestCallCenter.Shared.reqSendLetter(lm.mMsgID, lm.mWithUser.mUserID, lm.mContent, LetterManager.this);
        return true;
    }

    /**
     * 发送后服务器返回修改本地id
     */
    @Override
    public int requestSendSubjectComplete(String session, String msgID) {
        QLog.d(TAG, "requestSendSubjectComplete: " + msgID + " - " + session);
        // Removing the entry means a second completion for the same id finds nothing and does
        // nothing.
        LetterMessage lm = mLocalLetterMessageMap.remove(msgID);
        if (lm != null) {
            // The message and its database row both take the values returned with the completion.
            lm.updateMsgID(msgID, session);
            lm.mIsSending = false;
            SocialLetterDBManager.getInstance().updateMessageId(msgID, session);
            if (mRefreshViewcallBack != null) {
                mRefreshViewcallBack.onRefresh();
            }
        }
        return 0;
    }

    @Override
    public int requestSendSubjectFailed(String session, int type, int source) {
        QLog.d(TAG, "requestSendSubjectFailed: " + session + " - " + type + "|" + source);
        // get rather than remove: the entry stays, so a later resend can still be matched on
        // completion.
        LetterMessage lm = mLocalLetterMessageMap.get(session);
        if (lm != null) {
            lm.mIsSending = false;
            if (mRefreshViewcallBack != null) {
                mRefreshViewcallBack.onRefresh();
            }
        }
        return 0;
    }

    /* ---------------- 轮询 ---------------- */
    @Override
    public void taskNeedDeduce(String name) {
        if (name == null) {
            return;
        }

        // Dispatches on the task names registered by the two start methods.
        if (name.equals("letter_getNewSession_refresh")) {
            _reqGetNewSessionList();
        } else if (name.equals("letter_getMsgBySeesion_refresh")) {
            _reqGetMsgBySession();
        }
    }

    private void _reqGetNewSessionList() {
        QLog.d(TAG, "_reqGetNewSessionList");
        SocialRequestCallCenter.Shared.reqGetNewSession(LetterManager.this);
    }

    /*
     * 刷新新队话列表, 校验lastmsg id
     */
    @Override
    public int requestNewSessionListComplete(ArrayList<LetterSession> la, boolean isEnd) {
        QLog.d(TAG, "requestNewSessionListComplete");

        // Responses are ignored until the list has been loaded through _getSessionList.
        if (mLetterSessionList == null) return 0;

        // Unread counts are zeroed first, so a session missing from the response, or one whose
        // remote data is older, ends with 0 unread.
        _resetAllSessionUnReadCnt();

        if (la != null && la.size() != 0) {
            final int cnt2 = la.size();
            QLog.d(TAG, "size: " + cnt2);
            // Walks backwards so new sessions inserted at index 0 keep the response order: for
            // unknown [X, Y], Y goes to 0, then X, giving [X, Y, ...].
            for (int i = cnt2 - 1; i >= 0; i--) {
                LetterSession remoteLs = la.get(i);
                LetterSession localLs = mSessionMap.get(remoteLs.mWithUser.mUserID);
                if (localLs == null) {
                    SocialLetterDBManager.getInstance().saveSession(remoteLs);
                    mLetterSessionList.add(0, remoteLs);
                    mSessionMap.put(remoteLs.mWithUser.mUserID, remoteLs);
                    localLs = remoteLs;
                } else {
                    LetterMessage localLm = localLs.mLastLetterMsg;
                    LetterMessage remoteLm = remoteLs.mLastLetterMsg;
                    // Ids are compared as strings with String.compareTo; remote "120" against
                    // local "119" counts as not older, so the local session takes the remote last
                    // message and unread count.
                    if (localLm == null || TextUtils.isEmpty(localLm.mMsgID) || remoteLm.mMsgID.compareTo(localLm.mMsgID) >= 0) {
                        // 远程的消息不比本地旧, 更新数据
                        mLetterSessionList.remove(localLs);
                        mSessionMap.remove(remoteLs.mWithUser.mUserID);
                        localLs.mLastLetterMsg = remoteLs.mLastLetterMsg;
                        localLs.mUnReadableCnt = remoteLs.mUnReadableCnt;
                        _insertLetterSessionListByOrder(localLs);
                    }
                }

                // Each session in the response is counted once, new or merged.
                _updateUnReadUnReplyCnt(localLs);
            }
        }

        if (mRefreshViewcallBack != null) {
            mRefreshViewcallBack.onRefresh();
        }
        return 0;
    }

    private void _resetAllSessionUnReadCnt() {
        if (mLetterSessionList != null) {
            final int cnt = mLetterSessionList.size();
            for (int i = 0; i < cnt; i++) {
                mLetterSessionList.get(i).mUnReadableCnt = 0;
            }
        }
        mUnReadUnReplyCnt = 0;
    }

    private void _updateUnReadUnReplyCnt(LetterSession localLs) {
        if (!localLs.mIsReplyed) {
            mUnReadUnReplyCnt += localLs.mUnReadableCnt;
        }
    }

    /**
     * Inserts before the first session whose compareTo against localLs is <= 0, else appends; for
     * [A, B, C] where only A compares > 0, the result is [A, x, B, C]. Also puts back the map
     * entry the caller removed.
     */
    private void _insertLetterSessionListByOrder(LetterSession localLs) {
        final int cnt = mLetterSessionList.size();
        boolean flag = false;
        for (int i = 0; i < cnt; i++) {
            LetterSession ls = mLetterSessionList.get(i);
            if (ls.compareTo(localLs) <= 0) {
                mLetterSessionList.add(i, localLs);
                mSessionMap.put(localLs.mWithUser.mUserID, localLs);
                flag = true;
                break;
            }
        }
        if (!flag) {
            mLetterSessionList.add(localLs);
            mSessionMap.put(localLs.mWithUser.mUserID, localLs);
        }
    }

    @Override
    public int requestNewSessionListFailed(int type, int source, boolean isEnd) {
        QLog.d(TAG, "requestNewSessionListFailed");
        return 0;
    }

	/* --- 刷新消息 --- */

    /**
     * 请求当前会话的新消息
     */
    private void _reqGetMsgBySession() {
        QLog.d(TAG, "_reqGetMsgBySession");
        // Without a current session there is nothing to poll.
        if (mCurrentLs == null || mCurrentLs.mWithUser == null || mCurrentLs.mWithUser.mUserID == null) {
            return;
        }

        // Uses the last message from the other user, so messages sent locally do not move the
        // cursor; "-1" is sent when there is none.
        LetterMessage lastLetterMsg = _getLastWithUserMsg();
        String lastMsgId = lastLetterMsg != null ? lastLetterMsg.mMsgID : "-1";
        SocialRequestCallCenter.Shared.reqGetLetterBySession(mCurrentLs, lastMsgId, LetterManager.this);
    }

    private LetterMessage _getLastWithUserMsg() {
        if (mCurrentLs != null && mCurrentLs.mWithUser != null) {
            ArrayList<LetterMessage> la = mLetterMessageBySession.get(mCurrentLs.mWithUser.mUserID);
            if (la != null) {
                final int cnt = la.size();
                for (int i = cnt - 1; i >= 0; i--) {
                    LetterMessage lm = la.get(i);
                    if (lm.mFromUser.equals(mCurrentLs.mWithUser)) {
                        return lm;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Last message of either sender, used as the reference for show times.
     */
    private LetterMessage _getLastMsg() {
        if (mCurrentLs != null && mCurrentLs.mWithUser != null) {
            ArrayList<LetterMessage> messageList = mLetterMessageBySession.get(mCurrentLs.mWithUser.mUserID);
            if (messageList != null) {
                int msgSize = messageList.size();
                if (msgSize > 0) {
                    return messageList.get(msgSize - 1);
                }
            }
        }
        return null;
    }

    @Override
    public int requestLetterBySessionComplete(LetterSession ls, ArrayList<LetterMessage> la, boolean b) {
        QLog.d(TAG, "requestLetterBySessionComplete");
        if (ls == null || ls.mWithUser == null) {
            return 0;
        }
        if (la != null && la.size() != 0) {
            QLog.d(TAG, "size: " + la.size());

            //针对请求的session判断消息是否属于最新的一个请求
            LetterMessage local = null;
            // For the open session the last cached message is the reference; for any other, the
            // session's stored last message is.
            if (mCurrentLs != null && mCurrentLs.mWithUser != null && mCurrentLs.mWithUser.equals(ls.mWithUser)) {
                local = _getLastMsg();
            } else {
                local = ls.mLastLetterMsg;
            }

            // The first new message's show time is set against that reference, and each later one
            // against its predecessor.
            la.get(0).updateShowTime(local);

            final int cnt = la.size();
            if (cnt > 1) {
                for (int i = 1; i < cnt; i++) {
                    la.get(i).updateShowTime(la.get(i - 1));
                }
            }

            String useID = ls.mWithUser.mUserID;
            // Appended only if this user's list is loaded; otherwise the messages go only to the
            // database.
            if (mLetterMessageBySession.get(useID) != null) {
                mLetterMessageBySession.get(useID).addAll(la);
            }

            // 更新队话的最新消息
            local = ls.mLastLetterMsg = la.get(la.size() - 1);
            if (mLetterSessionList != null) {
                if (mSessionMap.get(useID) != null) {
                    mSessionMap.get(useID).mLastLetterMsg = local;
                } else {
                    // A session not yet known is added at the head of the list.
                    mSessionMap.put(ls.mWithUser.mUserID, ls);
                    mLetterSessionList.add(0, ls);
                }
            }

            SocialLetterDBManager.getInstance().saveMessages(la, ls);

            if (mRefreshViewcallBack != null) {
                // Refreshes only when the response belongs to the session currently open.
                if (!(mCurrentLs == null || mCurrentLs.mWithUser == null
                        || !mCurrentLs.mWithUser.mUserID.equals(useID))) mRefreshViewcallBack.onRefresh();
            }
        }
        return 0;
    }

    @Override
    public int requestLetterBySessionFailed(LetterSession ls, int type, int source, boolean b) {
        QLog.d(TAG, "requestLetterBySessionFailed");
        return 0;
    }

    /**
     * 屏蔽队话, 做标记
     */
    public void blockSession(String userId) {
        LetterSession ls = mSessionMap.get(userId);
        if (ls != null) ls.mStatus = 1;
        // mCurrentLs may be a different object from the map entry, for example one built by
        // getLetterSessionByuser, so both are marked.
        if (mCurrentLs != null && mCurrentLs.mWithUser != null && mCurrentLs.mWithUser.mUserID.equals(userId)) {
            mCurrentLs.mStatus = 1;
        }
        // The database is updated even when the session is not cached.
        SocialLetterDBManager.getInstance().updateSessionStatus(userId, 1);
    }

    public void unblockSession(String userId) {
        LetterSession ls = mSessionMap.get(userId);
        if (ls != null) {
            ls.mStatus = 0;
        }

        if (mCurrentLs != null && mCurrentLs.mWithUser != null && mCurrentLs.mWithUser.mUserID.equals(userId)) {
            mCurrentLs.mStatus = 0;
        }
        SocialLetterDBManager.getInstance().updateSessionStatus(userId, 0);
    }

    /**
     * 删除队话
     */
    public void deleteSession(String userId) {
        // Removed from the map first; the list copy is removed only if the session was mapped.
        LetterSession ls = mSessionMap.remove(userId);
        if (ls != null) {
            if (mLetterSessionList != null) {
                mLetterSessionList.remove(ls);
            }
        }
        SocialLetterDBManager.getInstance().deleteSession(userId);
    }

    /**
     * 从队话列表中寻找对应用户的队话
     *
     * @param withUser - 对方用户
     * @return - 该用户对应的队话
     */
    public LetterSession getLetterSessionByuser(SocialUserData withUser) {
        if (withUser == null || withUser.mUserID == null) return null;
        // Looks in the cache, then the database, and at last builds an empty session for withUser;
        // a built session is not cached until sendMsg adds it.
        if (mSessionMap.containsKey(withUser.mUserID)) return mSessionMap.get(withUser.mUserID);
        LetterSession ls = SocialLetterDBManager.getInstance().getSession(withUser.mUserID);
        if (ls == null) ls = new LetterSession();
        if (ls.mWithUser == null) ls.mWithUser = withUser;
        return ls;
    }

    /**
     * Reflects the most recent new-session response.
     */
    public int getUnReadUnReplyCnt() {
        return mUnReadUnReplyCnt;
    }
}
