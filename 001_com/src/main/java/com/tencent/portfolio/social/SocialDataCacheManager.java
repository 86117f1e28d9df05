package com.tencent.portfolio.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.SocialTreatyStatus;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.StockFriendUpdateData;
import com.tencent.portfolio.social.listener.IGetNewRssCntMessageBox;
import com.tencent.portfolio.social.listener.IGetSocialList;
import com.tencent.portfolio.social.listener.IGetStockFriend;
import com.tencent.portfolio.social.listener.IGetStockFriendUpdate;
import com.tencent.portfolio.social.listener.IInitiativePullMessageCnt;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.ReportActivity;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.sd.widget.SdCommonAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SocialDataCacheManager implements PortfolioLoginStateListener, TPTaskScheduler.TPTimerTaskDelegate, IGetNewRssCntMessageBox, IGetSocialList {
    private boolean loggedIn;
    private String accountKey;
    private List<IUpdateLastedSubjectData> lastedSubjectListeners;
    private String latestSubjectId;
    private String friendRssSubjectId;
    private StringBuilder reportSubjectList;
    private int basePollInterval = 60;
    private int currentPollInterval = basePollInterval;
    private ArrayList<IGetStockFriend> stockFriendCallbacks = null;
    private boolean stockFriendsLoading = false;
    private IInitiativePullMessageCnt messageCountCallback = null;
    private boolean pullCompleted;
    private boolean messageBoxReady;
    private int lastFriendUpdateError = -1;
    private int socialListRequestId = -1;
    private boolean socialListRequestOk = true;
    private int pushUnReadCount = 0;
    private int pullUnReadCount = 0;
    private int lastReadCount = 0;
    private ArrayList<IUpdateUnReadData> unReadListeners;
    private LoginComponent loginComponent;
    private HashMap<String, String> stockRssFirstSubjectIds;
    private HashMap<String, String> newsCommentIds;
    private HashMap<String, String> longTextCommentIds;
    private ArrayList<SocialUserData> stockFriends;
    /** The author of the newest friends' post, kept until the friends' list has been read. */
    private SocialUserData latestSubjectUser;
    private int stockFriendRequestId = -1;
    private int stockFriendUpdateRequestId = -1;
    private String stockFriendsVersion = "-1";

    public interface ICheckWriteSceneListener {
        void onProceed();
        void onError();
        void onComplete();
    }

    public interface IUpdateLastedSubjectData {
        void onLastedSubjectUpdated();
    }

    public interface IUpdateUnReadData {
        void onUnReadCountUpdated(int unReadCount);
    }

    public static SocialDataCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static SocialDataCacheManager instance = new SocialDataCacheManager();
    }

    private SocialDataCacheManager() {
        loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }
        initCommentCaches();
        refreshAccountState(false);
    }

    public void addLastedSubjectListener(IUpdateLastedSubjectData listener) {
        if (lastedSubjectListeners == null) {
            lastedSubjectListeners = new ArrayList<>();
        }
        if (listener == null) {
            return;
        }
        if (!lastedSubjectListeners.contains(listener)) {
            lastedSubjectListeners.add(listener);
        }
    }

    public void removeLastedSubjectListener(IUpdateLastedSubjectData listener) {
        if (lastedSubjectListeners == null) {
            return;
        }
        if (listener != null) {
            lastedSubjectListeners.remove(listener);
        }
    }

    private void notifyLastedSubjectListeners() {
        if (lastedSubjectListeners == null) {
            return;
        }
        for (IUpdateLastedSubjectData listener : lastedSubjectListeners) {
            if (listener != null)
                listener.onLastedSubjectUpdated();
        }
    }

    public String getLatestSubjectId() {
        if (!loggedIn)
            return null;
        return latestSubjectId;
    }

    private void notifyIfNewerSubject() {
        if (!hasNewerSubject())
            return;
        notifyLastedSubjectListeners();
    }

    public boolean hasNewerSubject() {
        if (latestSubjectId == null || latestSubjectId.isEmpty())
            return false;
        if (friendRssSubjectId == null || friendRssSubjectId.isEmpty())
            return true;
        return latestSubjectId.compareTo(friendRssSubjectId) > 0;
    }

    public void syncLatestSubject() {
        applyLatestSubject(latestSubjectId);
    }

    public void setLatestSubject(String subject) {
        latestSubjectId = subject;
        applyLatestSubject(subject);
    }

    public void applyLatestSubject(String subject) {
        getInstance().setFriendRssSubject(subject);
        notifyLastedSubjectListeners();
    }

    private void initCommentCaches() {
        stockRssFirstSubjectIds = readStockRssFirstSubjectIds();
        if (stockRssFirstSubjectIds == null)
            stockRssFirstSubjectIds = new HashMap<>();
        newsCommentIds = readNewsCommentIds();
        if (newsCommentIds == null)
            newsCommentIds = new HashMap<>();
        longTextCommentIds = readLongTextCommentIds();
        if (longTextCommentIds == null)
            longTextCommentIds = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, String> readStockRssFirstSubjectIds() {
        String pathStr = TPPathUtil.getFullPath("stockRssFirstSubjectID.d", 8577914);
        return (HashMap<String, String>) TPFileHandle.readObjectFromPath(pathStr);
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, String> readNewsCommentIds() {
        String pathStr = TPPathUtil.getFullPath("newsCommentNewsCommentID.d", 8577914);
        return (HashMap<String, String>) TPFileHandle.readObjectFromPath(pathStr);
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, String> readLongTextCommentIds() {
        String pathStr = TPPathUtil.getFullPath("longTextCommentNesCommentID.d", 8577914);
        return (HashMap<String, String>) TPFileHandle.readObjectFromPath(pathStr);
    }

    private void refreshAccountState(boolean refresh) {
        if (loginComponent != null) {
            if (loginComponent.isLoggedIn()) {
                loggedIn = true;
                TPTaskScheduler.shared().addTask("social_dataPoll_refresh", this, basePollInterval);
                if (accountKey != null && accountKey.equals(loginComponent.getUserId())) {
                    return;
                }
                accountKey = loginComponent.getUserId();
                String reportSubjectListStr = readReportSubjectList();
                if (reportSubjectListStr != null)
                    reportSubjectList = new StringBuilder(reportSubjectListStr);
                else
                    reportSubjectList = new StringBuilder();
                friendRssSubjectId = readFriendRssSubjectId();
                lastReadCount = readLastUnReadSystemMsgCount();
                pushUnReadCount = 0;
                pullUnReadCount = 0;
                loadStockFriends();
            } else {
                loggedIn = false;
            }
        }
    }

    private String readReportSubjectList() {
        if (!loggedIn) return null;
        if (accountKey == null) return null;
        String pathStr = TPPathUtil.getFullPath(accountKey + "reportSubjectList.d", 8577914);
        return (String) TPFileHandle.readObjectFromPath(pathStr);
    }

    private String readFriendRssSubjectId() {
        if (!loggedIn) return null;
        if (accountKey == null) return null;
        String pathStr = TPPathUtil.getFullPath(accountKey + "friendrssSubjectid.d", 8577914);
        return (String) TPFileHandle.readObjectFromPath(pathStr);
    }

    private int readLastUnReadSystemMsgCount() {
        if (!loggedIn) return 0;
        if (accountKey == null) return 0;
        String pathStr = TPPathUtil.getFullPath(accountKey + "lastUnreadSystemMsgCnt.d", 8577914);
        int result = 0;
        try {
            result = (Integer) TPFileHandle.readObjectFromPath(pathStr);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    private void loadStockFriends() {
        readStockFriendsData();
        requestStockFriendUpdate();
    }

    private void requestStockFriendUpdate() {
        if (TextUtils.isEmpty(stockFriendsVersion) || stockFriendsVersion.equals("-1")) {
            requestAllStockFriends();
            return;
        }
        IGetStockFriendUpdate callback = new IGetStockFriendUpdate() {
            @Override
            public int requestStockFriendUpdateComplete(StockFriendUpdateData data) {
                if (data != null) {
                    if (data.isSingleUpdate()) {
                        requestAllStockFriends();
                    } else {
                        applyStockFriendUpdate(data);
                    }
                }
                return 0;
            }

            @Override
            public int requestStockFriendUpdateFailed(int errorCode, int netStatus) {
                return 0;
            }
        };
        QLog.d("social_request", "reqGetStockFriendUpdate version: " + stockFriendsVersion + " | " + stockFriends.size());
        stockFriendUpdateRequestId = SocialRequestCallCenter.Shared.reqGetStockFriendUpdate(stockFriendsVersion, callback);
        if (stockFriendUpdateRequestId < 0) {
            if (lastFriendUpdateError == -2) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void readStockFriendsData() {
        if (!loggedIn) return;
        if (accountKey == null) {
            return;
        }
        QLog.d("social_request", "readStockFriendsData");
        String pathStr = TPPathUtil.getFullPath(accountKey + "stockFriendsVersion.d", 8577914);
        stockFriendsVersion = (String) TPFileHandle.readObjectFromPath(pathStr);
        if (TextUtils.isEmpty(stockFriendsVersion) || stockFriendsVersion.equals("-1")) {
            QLog.d("social_request", "readStockFriendsData  null");
            return;
        }
        pathStr = TPPathUtil.getFullPath(accountKey + "stockFriendsData.d", 8577914);
        stockFriends = (ArrayList<SocialUserData>) TPFileHandle.readObjectFromPath(pathStr);
        if (stockFriends == null)
            stockFriends = new ArrayList<>();
        QLog.d("social_request", "readStockFriendsData version: " + stockFriendsVersion + " | " + stockFriends.size());
    }

    private void requestAllStockFriends() {
        QLog.d("social_request", "reqStockFriendsAllAndSave");
        if (stockFriendsLoading)
            return;
        stockFriendsLoading = true;
        requestStockFriendsPage(1, new ArrayList<SocialUserData>());
    }

    // Fetches the friend list page by page, collecting into users until the last page arrives.
    private void requestStockFriendsPage(int page, ArrayList<SocialUserData> users) {
        if (accountKey == null)
            return;
        IGetStockFriend callback = new IGetStockFriend() {
            @Override
            public int requestStockFriendComplete(ArrayList<SocialUserData> friends, boolean hasMore, String version, boolean fromCache) {
                if (fromCache)
                    return 0;
                if (friends != null)
                    users.addAll(friends);
                if (hasMore) {
                    requestStockFriendsPage(page + 1, users);
                } else {
                    if (stockFriends == null)
                        stockFriends = new ArrayList<>();
                    else
                        stockFriends.clear();
                    mergeStockFriends(-1, users);
                    stockFriendsVersion = version;
                    if (stockFriendCallbacks != null) {
                        for (IGetStockFriend callback : stockFriendCallbacks) {
                            if (callback != null)
                                callback.requestStockFriendComplete(stockFriends, false, null, false);
                        }
                        stockFriendCallbacks.clear();
                    }
                    writeStockFriendsData();
                    stockFriendsLoading = false;
                }
                return 0;
            }

            @Override
            public int requestStockFriendFailed(int errorCode, int netStatus, boolean isTimeOut) {
                if (stockFriendCallbacks != null) {
                    for (IGetStockFriend callback : stockFriendCallbacks) {
                        callback.requestStockFriendFailed(errorCode, netStatus, isTimeOut);
                    }
                    stockFriendCallbacks.clear();
                }
                stockFriendsLoading = false;
                return 0;
            }
        };
        stockFriendRequestId = SocialRequestCallCenter.Shared.reqGetStockFriend(accountKey, page, 20, true, callback);
        if (stockFriendRequestId < 0) {
            if (lastFriendUpdateError == -2) {
            }
        }
    }

    private void mergeStockFriends(int at, ArrayList<SocialUserData> users) {
        if (stockFriends == null || users == null)
            return;
        int count = stockFriends.size();
        int newCount = users.size();
        HashSet<String> sets = new HashSet<>(count + newCount);
        for (int i = 0; i < count; i++) {
            sets.add(stockFriends.get(i).mUserID);
        }
        ArrayList<SocialUserData> newOnes = new ArrayList<>(newCount);
        for (int i = 0, l = users.size(); i < l; i++) {
            SocialUserData user = users.get(i);
            if (sets.add(user.mUserID))
                newOnes.add(user);
        }
        if (at >= 0 && at <= count)
            stockFriends.addAll(at, newOnes);
        else
            stockFriends.addAll(newOnes);
    }

    private void writeStockFriendsData() {
        if (!loggedIn) return;
        if (accountKey == null) return;
        String pathStr = TPPathUtil.getFullPath(accountKey + "stockFriendsVersion.d", 8577914);
        TPFileHandle.writeObjectToFilePath(stockFriendsVersion, pathStr);
        pathStr = TPPathUtil.getFullPath(accountKey + "stockFriendsData.d", 8577914);
        TPFileHandle.writeObjectToFilePath(stockFriends, pathStr);
        QLog.d("social_request", "writeStockFriendsData version: " + stockFriendsVersion + " | " + stockFriends.size());
    }

    private void applyStockFriendUpdate(StockFriendUpdateData updateData) {
        if (updateData != null) {
            stockFriendsVersion = updateData.lastUpdateId;
            if (updateData.users != null && updateData.users.size() > 0) {
                mergeStockFriends(0, updateData.users);
            }
            if (updateData.userIds != null && updateData.userIds.size() > 0) {
                ArrayList<SocialUserData> removeUsers = new ArrayList<>();
                for (int i = 0, cnt = stockFriends.size(); i < cnt; i++) {
                    if (updateData.userIds.contains(stockFriends.get(i).mUserID)) {
                        removeUsers.add(stockFriends.get(i));
                    }
                }
                if (removeUsers.size() > 0)
                    stockFriends.removeAll(removeUsers);
            }
            if (stockFriendCallbacks != null) {
                for (IGetStockFriend callback : stockFriendCallbacks) {
                    if (callback != null)
                        callback.requestStockFriendComplete(stockFriends, false, null, false);
                }
                stockFriendCallbacks.clear();
            }
            writeStockFriendsData();
        }
    }

    public ArrayList<SocialUserData> getStockFriends(IGetStockFriend callback) {
        if (!loggedIn) {
            if (callback != null)
                callback.requestStockFriendFailed(0, -401, false);
            return null;
        }
        if (stockFriends == null) {
            if (callback != null) {
                addStockFriendCallback(callback);
            }
            requestAllStockFriends();
        } else {
            if (callback != null) {
                addStockFriendCallback(callback);
            }
            requestStockFriendUpdate();
        }
        if (stockFriends == null)
            return null;
        ArrayList<SocialUserData> holder = new ArrayList<>(stockFriends.size());
        for (SocialUserData user : stockFriends) {
            SocialUserData tmp = new SocialUserData();
            tmp.clone(user);
            holder.add(tmp);
        }
        return holder;
    }

    private void addStockFriendCallback(IGetStockFriend callback) {
        if (stockFriendCallbacks == null)
            stockFriendCallbacks = new ArrayList<>();
        if (!stockFriendCallbacks.contains(callback))
            stockFriendCallbacks.add(callback);
    }

    public void removeStockFriendCallback(IGetStockFriend callback) {
        if (stockFriendCallbacks == null || callback == null)
            return;
        if (stockFriendCallbacks.contains(callback))
            stockFriendCallbacks.remove(callback);
    }

    public void followSocialUsers(ArrayList<SocialUserData> followUsers) {
        if (stockFriends == null || followUsers == null || followUsers.size() == 0)
            return;
        mergeStockFriends(0, followUsers);
        QLog.d("social_request", "followSocialUser version: " + stockFriendsVersion + " | " + stockFriends.size());
    }

    public void followSocialUser(SocialUserData user) {
        ArrayList<SocialUserData> users = new ArrayList<>();
        users.add(user);
        followSocialUsers(users);
    }

    public void unfollowSocialUser(String userID) {
        if (stockFriends == null || userID == null)
            return;
        for (SocialUserData user : stockFriends) {
            if (user.mUserID.equals(userID)) {
                stockFriends.remove(user);
                break;
            }
        }
        QLog.d("social_request", "unfollowSocialUser version: " + stockFriendsVersion + " | " + stockFriends.size());
    }

    public void setSocialUserData(SocialUserData userData) {
        latestSubjectUser = userData;
    }

    public void setFriendRssSubject(String subjectID) {
        if (!loggedIn) return;
        if (subjectID == null) return;
        friendRssSubjectId = subjectID;
        saveFriendRssSubject();
    }

    private void saveFriendRssSubject() {
        if (!loggedIn) return;
        if (accountKey == null) return;
        String pathStr = TPPathUtil.getFullPath(accountKey + "friendrssSubjectid.d", 8577914);
        TPFileHandle.writeObjectToFilePath(friendRssSubjectId, pathStr);
    }

    public String getFriendRssSubject() {
        if (!loggedIn) return null;
        return friendRssSubjectId;
    }

    public String getStockRssFirstSubjectId(String StockID) {
        if (StockID == null || StockID.length() == 0)
            return null;
        return stockRssFirstSubjectIds.get(StockID);
    }

    public void putStockRssFirstSubjectId(String StockID, String subjectID) {
        if (StockID == null || StockID.length() == 0)
            return;
        if (subjectID == null) return;
        stockRssFirstSubjectIds.put(StockID, subjectID);
        saveStockRssFirstSubjectIds();
    }

    private void saveStockRssFirstSubjectIds() {
        String pathStr = TPPathUtil.getFullPath("stockRssFirstSubjectID.d", 8577914);
        TPFileSysUtil.writeObjectToFile(stockRssFirstSubjectIds, pathStr);
    }

    public String getNewsCommentId(String newsId) {
        if (newsId == null || newsId.length() == 0)
            return null;
        return newsCommentIds.get(newsId);
    }

    public void putNewsCommentId(String newsId, String commentId) {
        if (newsId == null || newsId.length() == 0)
            return;
        if (commentId == null) return;
        newsCommentIds.put(newsId, commentId);
        String pathStr = TPPathUtil.getFullPath("newsCommentNewsCommentID.d", 8577914);
        TPFileSysUtil.writeObjectToFile(newsCommentIds, pathStr);
    }

    public void saveLastCommentId(String subjectId, String commentId) {
        if (subjectId == null || subjectId.length() == 0)
            return;
        if (commentId == null) return;
        longTextCommentIds.put(subjectId, commentId);
        String pathStr = TPPathUtil.getFullPath("longTextCommentNesCommentID.d", 8577914);
        TPFileSysUtil.writeObjectToFile(longTextCommentIds, pathStr);
    }

    // The account's reported ids, kept as one string with each id followed by ','.
    public boolean isSubjectReported(String id) {
        if (!loggedIn || reportSubjectList == null) return false;
        if (id == null || id.length() == 0) return false;
        return ("," + reportSubjectList).contains("," + id + ",");
    }

    // Adds the id to the account's reported ids (read by isSubjectReported) and writes the list
    // back to the file it is loaded from.
    public void removeSubject(String id) {
        if (!loggedIn || reportSubjectList == null || accountKey == null) return;
        if (id == null || id.length() == 0 || isSubjectReported(id)) return;
        reportSubjectList.append(id).append(',');
        String pathStr = TPPathUtil.getFullPath(accountKey + "reportSubjectList.d", 8577914);
        TPFileHandle.writeObjectToFilePath(reportSubjectList.toString(), pathStr);
    }

    // Opens the report page, which reads the id and the type (0: a subject, which it drops from
    // this cache through removeSubject) from its extras; the page itself needs no view.
    public void reportSubjectWithView(Context context, View view, String id, int type) {
        if (!(context instanceof Activity) || TextUtils.isEmpty(id)) return;
        Bundle bundle = new Bundle();
        bundle.putString("bundle_subject_id", id);
        bundle.putInt("bundle_from_type", type);
        TPActivityHelper.showActivity((Activity) context, ReportActivity.class, bundle);
    }

    @Override
    public void taskNeedDeduce(String strTaskName) {
        if (strTaskName != null && strTaskName.equals("social_dataPoll_refresh")) {
            if (!hasNewerSubject()) {
                requestSocialList();
            }
        }
    }

    public void requestSocialList() {
        QLog.d("social_request", "reqStockCircleNewPost" + new SimpleDateFormat("HH:mm:ss     ").format(new Date(System.currentTimeMillis())));
        socialListRequestOk = true;
        SocialRequestCallCenter.Shared.cancleRequest(socialListRequestId);
        messageBoxReady = false;
        socialListRequestId = SocialRequestCallCenter.Shared.reqGetSocialList(true, "-1", this);
        if (socialListRequestId < 0) {
            messageBoxReady = true;
            socialListRequestOk = false;
        }
    }

    public void checkWriteScene(String writeScene, Activity activity, ICheckWriteSceneListener listener) {
        TPReqBaseStruct req = new TPReqBaseStruct(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssSubject/treaty?write_scene=" + writeScene);
        new TPAsyncCommonRequest().requestData(req, SocialTreatyStatus.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct reqData) {
                handleTreatyStatus((SocialTreatyStatus) result, reqData);
            }

            private void handleTreatyStatus(SocialTreatyStatus response, TPAsyncRequest.AsyncRequestStruct request) {
                if (listener != null) listener.onComplete();
                if (response == null || response.data == null) {
                    if (listener != null) listener.onError();
                    return;
                }
                if ("1".equals(response.data.accountStatus)) {
                    if (TPActivityCheck.isActivityInvalid((Context) activity))
                        return;
                    SdCommonAlertDialog dialog = new SdCommonAlertDialog(activity,
                            "",
                            "因账号触发社区规则，处于封号状态，暂时不支持该操作",
                            "去申诉", "我知道了");
                    dialog.setDialogCancelable(false);
                    dialog.setDialogClickListener(new SdCommonAlertDialog.OnDialogClickListener() {
                        @Override
                        public void dialogLeftListener() {
                            RouterFactory.getInstance().jumpToScheme(activity, "qqstock://CommunityAppeal");
                        }

                        @Override
                        public void dialogRightListener() {}
                    });
                    dialog.show();
                }
                else if ("1".equals(response.data.profileStatus)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "editProfile");
                        if ("1".equals(response.data.banFlag)) {
                            jsonObject.put("title", "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，但系统维护期间不支持自主修改，建议使用系统默认头像昵称");
                        } else {
                            jsonObject.put("title", String.format(Locale.getDefault(), "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，也可使用系统默认头像和昵称（剩余%d/5次）", Integer.valueOf(response.data.modTimeLeft)));
                        }
                        jsonObject.put("avatar", response.data.defaultProfile.defaultHeadImage);
                        jsonObject.put("name", response.data.defaultProfile.defaultNickName);
                        jsonObject.put("ban_flag", response.data.banFlag);
                        RouterFactory.getInstance().jumpToScheme(activity, "qqstock://GlobalPopDialog?info=" + RouterUtil.encode(jsonObject.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("error_msg".equals(response.data.needProcess) && !TextUtils.isEmpty(response.data.errMsg)) {
                    DesignSpecificationToast.INSTANCE.showToast(activity, response.data.errMsg);
                } else {
                    if (listener != null) listener.onProceed();
                }
            }

            @Override
            public void commonRequestFail(int errCode, int reqCode, String errMsg, TPAsyncRequest.AsyncRequestStruct reqData) {
                if (listener != null) {
                    listener.onComplete();
                    listener.onError();
                }
            }
        });
    }

    @Override
    public int getNewRssCntComplete(int pushCount, int pullCount, boolean result) {
        pullCompleted = true;
        pushUnReadCount = pushCount;
        if (pullCount >= 0)
            pullUnReadCount = pullCount;
        notifyUnReadListeners();
        updatePollInterval();
        if (messageCountCallback != null) {
            messageCountCallback.pullMessageCntComplete(pushCount, pullCount, result);
            messageCountCallback = null;
        }
        return 0;
    }

    @Override
    public int getNewRssCntFailed(int errCode, int netStatus, boolean isTimeOut) {
        pullCompleted = true;
        socialListRequestOk = false;
        updatePollInterval();
        if (messageCountCallback != null) {
            messageCountCallback.pullMessageCntFailed(errCode, netStatus, isTimeOut);
            messageCountCallback = null;
        }
        return 0;
    }

    @Override
    public int requestSocialListComplete(ElementsInfo elementsInfo, boolean result) {
        messageBoxReady = true;
        onLatestElements(elementsInfo);
        updatePollInterval();
        return 0;
    }

    @Override
    public int requestSocialListFailed(int errCode, int netStatus, boolean isTimeOut) {
        messageBoxReady = true;
        socialListRequestOk = false;
        updatePollInterval();
        return 0;
    }

    // After a failed request the poll interval backs off from 1x to 2x, 5x and 10x the base interval.
    private void updatePollInterval() {
        boolean pollDone = pullCompleted && messageBoxReady && hasNewerSubject();
        if (!pollDone) {
            return;
        }
        int newInterval;
        if (socialListRequestOk) {
            newInterval = basePollInterval;
        } else {
            newInterval = currentPollInterval / basePollInterval;
            if (newInterval == 1) {
                newInterval = 2;
            } else if (newInterval == 2) {
                newInterval = 5;
            } else if (newInterval == 5) {
                newInterval = 10;
            }
            newInterval = newInterval * basePollInterval;
        }
        if (newInterval != currentPollInterval) {
            currentPollInterval = newInterval;
            TPTaskScheduler.shared().updateTask("social_dataPoll_refresh", currentPollInterval);
        }
    }

    public void onLatestElements(ElementsInfo elements) {
        if (elements != null) {
            if (elements.elements != null
                    && elements.elements.size() > 0 && elements.elements.get(0) != null) {
                Element element = elements.elements.get(0);
                String subject = element.getId();
                latestSubjectId = subject;
                String fSubject = getFriendRssSubject();
                if (fSubject == null || fSubject.length() == 0 || subject.compareTo(fSubject) > 0) {
                    element.getUserData();
                }
            }
            notifyIfNewerSubject();
        }
    }

    public void resetUnReadCount() {
        pushUnReadCount = 0;
        lastReadCount = 0;
        notifyUnReadListeners();
        saveLastUnReadCount();
    }

    private void saveLastUnReadCount() {
        if (!loggedIn) return;
        if (accountKey == null) return;
        String pathStr = TPPathUtil.getFullPath(accountKey + "lastUnreadSystemMsgCnt.d", 8577914);
        TPFileHandle.writeObjectToFilePath(lastReadCount, pathStr);
    }

    public void markUnReadRead() {
        pullUnReadCount = 0;
        lastReadCount = pushUnReadCount;
        notifyUnReadListeners();
        saveLastUnReadCount();
    }

    private void notifyUnReadListeners() {
        int count = getUnReadCount();
        if (unReadListeners != null) {
            for (IUpdateUnReadData listener : unReadListeners) {
                listener.onUnReadCountUpdated(count);
            }
        }
    }

    public int getUnReadCount() {
        int count = pushUnReadCount + pullUnReadCount - lastReadCount;
        if (count < 0)
            count = 0;
        return count;
    }

    public void stopPolling() {
        loggedIn = false;
        markUnReadRead();
        TPTaskScheduler.shared().removeTask("social_dataPoll_refresh");
    }

    public void startPolling() {
        refreshAccountState(true);
        SocialDraftDataManager.getInstance().refreshIfUserChanged();
        LetterManager.INSTANCE.syncLoginState();
    }

    @Override
    public void onPortfolioLoginStateChanged(int stateType) {
        switch (stateType) {
            case 1282:
            case 1283:
                setLatestSubject("0");
                break;
        }
    }
}
