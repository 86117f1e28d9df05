/*
 * Keeps an in-memory and on-disk cache of the users the logged-in account follows, stored under
 * the user id together with a server version string. Construction and login pick the user id from
 * the login model and load both cache files. They then either fetch every page, when there is no
 * usable version, or ask the server only for changes since the cached version. Full fetches finish
 * in the page callback, which rebuilds the list and writes the cache, and incremental changes go
 * through the update callback and applyUpdate. Callers who ask before the list is loaded are
 * queued and answered when the full fetch ends; logout cancels both requests and drops the user
 * and the list.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.StockFriendUpdateData;
import com.tencent.portfolio.social.listener.IGetStockFriend;

import java.util.ArrayList;
import java.util.HashSet;

public class GroupAttentionUserCacheManager {
    private final String logTag = "dianaly";
    private final String versionFileName = "attentionUserVersion.d";
    private final String dataFileName = "attentionUserData.d";
    public static GroupAttentionUserCacheManager instance;

    private PortfolioLogin loginModel;
    private String userId;

    /**
     * A null version or "-1" means there is no usable cached version, and syncAttentionUsers then
     * falls back to a full fetch.
     */
    String version = "-1";

    /**
     * A null list means nothing is loaded or no user is set; an empty list means the cache is
     * loaded and holds no users.
     */
    ArrayList<SocialUserData> attentionUsers;
    boolean requesting;
    /**
     * These are request ids from the call center, where -1 means no request is outstanding; before
     * a new request is sent, the old one is cancelled.
     */
    private int userUpdateRequestId = -1;
    private int allUsersRequestId = -1;
    /**
     * Callers waiting for a full fetch; the page callback answers them once and then clears the
     * list.
     */
    ArrayList<IGetStockFriend> pendingCallbacks = null;

    // lets the separate update callback class reach the private update handler
    static void dispatchUpdate(GroupAttentionUserCacheManager manager, StockFriendUpdateData data) {
        manager.applyUpdate(data);
    }

    private GroupAttentionUserCacheManager() {
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        refreshUser();
    }

    /**
     * The first call builds the instance, whose constructor reads the login model and, when a user
     * is logged in, loads the cache and starts a sync.
     */
    public static GroupAttentionUserCacheManager getInstance() {
        if (instance == null) {
            instance = new GroupAttentionUserCacheManager();
        }
        return instance;
    }

    private void addCallback(IGetStockFriend callback) {
        if (null == pendingCallbacks) {
            pendingCallbacks = new ArrayList<>();
        }
        // The same callback object is registered only once, so it is notified once per fetch.
        if (!pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }
    }

    public void clearCallbacks() {
        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }
    }

    /**
     * When not logged in, the method returns early, userId keeps its previous value and no sync
     * starts. When getLoginType returns 6, the id comes from getBusinessOpenId(1); otherwise it is
     * the UIN.
     */
    private void refreshUser() {
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null == loginModel || !loginModel.isLogin()) {
            return;
        }
        if (loginModel.getLoginType() == 6) {
            userId = loginModel.getBusinessOpenId(1);
        } else {
            userId = loginModel.getUserUIN();
        }
        syncAttentionUsers();
    }

    /**
     * Returns deep copies, so callers cannot change the cached list or its entries. When nothing
     * is loaded, it queues the callback and starts a full fetch. The second null check covers a
     * fetch that filled the list during the call; otherwise it returns null and the callback
     * receives the list later.
     */
    public ArrayList<SocialUserData> getAttentionUsers(IGetStockFriend callback) {
        ArrayList<SocialUserData> result = null;
        if (null == userId) {
            return result;
        }
        if (null == attentionUsers) {
            if (callback != null) {
                addCallback(callback);
            }
            requestAllAttentionUsers();
        }
        if (null == attentionUsers) {
            return result;
        }
        result = new ArrayList<>(attentionUsers.size());
        for (SocialUserData user: attentionUsers) {
            SocialUserData newSocialUserData = new SocialUserData();
            newSocialUserData.clone(user);
            result.add(newSocialUserData);
        }
        return result;
    }

    /**
     * Goes through getAttentionUsers, so on an unloaded cache it starts a full fetch and returns
     * false until the fetch finishes; matching uses SocialUserData.equals.
     */
    public boolean isAttentionUser(SocialUserData user) {
        if (null == user) {
            return false;
        }
        ArrayList<SocialUserData> users = getAttentionUsers(null);
        if (null != users) {
            for (SocialUserData socialUserData : users) {
                if (socialUserData.equals(user)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * readCache runs first, so the choice between a full fetch and an update request depends on
     * the version just read from disk.
     */
    public void syncAttentionUsers() {
        readCache();
        if (null == version || version.equals("-1")) {
            requestAllAttentionUsers();
        } else {
            QLog.d(logTag, "reqAttentionUserList version==" + version);
            if (userUpdateRequestId >= 0) {
                DataRequestCallCenter.Shared.cancelStockDataRequest(userUpdateRequestId);
                userUpdateRequestId = -1;
            }
            // Any earlier update request has just been cancelled, so only one update callback is
            // outstanding at a time.
            userUpdateRequestId = DataRequestCallCenter.Shared.reqGetAttentionUserUpdate(version, new GroupAttentionUserCacheManager$1(this));
            if (userUpdateRequestId < 0) {
                // fail to send request
            }
        }
    }

    final void requestAllAttentionUsers() {
        // The requesting flag stops overlapping full fetches; it is cleared when the last page
        // arrives, a fetch fails, or logout cancels the pending page.
        if (!requesting) {
            requesting = true;
            requestAttentionUsersPage(1, new ArrayList<>());
        }
    }

    /**
     * Cancels any outstanding page request, so only one page is in flight, and asks for 100 users
     * per page. If the send fails, requesting is cleared so a later call can retry, but queued
     * callbacks stay waiting.
     */
    final void requestAttentionUsersPage(final int page, final ArrayList<SocialUserData> list) {
        QLog.dd(logTag, "_reqAttentionUsersAll +page--" + page);
        if (allUsersRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(allUsersRequestId);
            allUsersRequestId = -1;
        }
        allUsersRequestId = DataRequestCallCenter.Shared.reqGetAttentionUserAll(page, 100, true,
                new GroupAttentionUserCacheManager$2(this, list, page));
        if (allUsersRequestId < 0) {
            // fail to send request
            requesting = false;
        }
    }

    /**
     * The data file is read only when the version file holds a usable version. A valid version
     * with a missing data file gives an empty list that counts as loaded. The casts assume the
     * files hold a String and a list.
     */
    private void readCache() {

        if (null == userId) {
            attentionUsers = null;
            return;
        }

        // load version and update status
        String subPath = userId + versionFileName;
        String filePath = TPPathUtil.getFullPath(subPath, 8577914);
        version = (String) TPFileHandle.readObjectFromPath(filePath);
        if (null == version || version.equals("-1")) {
            attentionUsers = null;
            return;
        }

        // load cache data
        subPath = userId + dataFileName;
        filePath = TPPathUtil.getFullPath(subPath, 8577914);
        attentionUsers = (ArrayList<SocialUserData>) TPFileHandle.readObjectFromPath(filePath);
        if (null == attentionUsers) {
            attentionUsers = new ArrayList<>();
        }
        QLog.d(logTag, "readAttentionUsersData version== " + version + " | mAttentionUsersList.size()==" + attentionUsers.size());
    }

    /**
     * Writes the version first and then the list, both under names built from userId; it is called
     * after a full fetch and after each update.
     */
    final void writeCache() {
        String subPath = userId + versionFileName;
        String filePath = TPPathUtil.getFullPath(subPath, 8577914);
        TPFileHandle.writeObjectToFilePath(version, filePath);

        subPath = userId + dataFileName;
        filePath = TPPathUtil.getFullPath(subPath, 8577914);
        TPFileHandle.writeObjectToFilePath(attentionUsers, filePath);
    }

    /**
     * Example: cached [A,B,C] and an update that adds D and removes B's id gives [D,A,B,C] after
     * the insert, then [D,A,C], and the new version and list are saved. Additions go through
     * insertUsers, which does nothing while the list is null.
     */
    private void applyUpdate(StockFriendUpdateData data) {
        if (null == data) {
            return;
        }
        // update version
        version = data.lastUpdateId;

        // add new users
        if (data.users != null && data.users.size() > 0) {
            insertUsers(0, data.users);
        }

        // remove uid list from cache
        if (data.userIds != null && data.userIds.size() > 0) {
            // Matches are collected first and removed afterwards, so the list is not changed while
            // the loop indexes through it.
            ArrayList<SocialUserData> removeFriendsList = new ArrayList();
            if (null == attentionUsers) {
                attentionUsers = new ArrayList<>();
            }
            if (attentionUsers != null) {
                int nAttentionUser = attentionUsers.size();
                for (int i = 0; i < nAttentionUser; i++) {
                    if (data.userIds.contains(attentionUsers.get(i).mUserID)) {
                        removeFriendsList.add(attentionUsers.get(i));
                    }
                }
                if (removeFriendsList.size() > 0) {
                    attentionUsers.removeAll(removeFriendsList);
                }
                QLog.d(logTag, "updateAttentionUsers version== " + version + " | mAttentionUsersList.size()==" + attentionUsers.size());
            }
        }

        // write new cache data
        writeCache();
    }

    /**
     * Adds only users whose id is neither cached nor earlier in the list, keeping their order. An
     * index from 0 to size inserts there, and any other value, such as -1, appends. Example:
     * cached ids [a,b], list [c,a,c,d], at 0 gives [c,d,a,b].
     */
    final void insertUsers(int at, ArrayList<SocialUserData> list) {
        if (null == attentionUsers || null == list) {
            return;
        }
        int nUsers = attentionUsers.size();
        int nListUsers = list.size();
        HashSet<String> updateSet = new HashSet<>(nUsers + nListUsers);
        for (SocialUserData stock : attentionUsers) {
            updateSet.add(stock.mUserID);
        }
        ArrayList<SocialUserData> listToAdd = new ArrayList<>(nListUsers);
        for (int i = 0; i < nListUsers; i++) {
            SocialUserData u = list.get(i);
            if (updateSet.add(u.mUserID)) {
                listToAdd.add(u);
            }
        }
        if (at >= 0 && at <= nUsers) {
            attentionUsers.addAll(at, listToAdd);
        } else { // append at end
            attentionUsers.addAll(listToAdd);
        }
    }

    /**
     * Ignored until the cache is loaded; the user goes to the front unless the id is already
     * cached, and nothing is written to disk here.
     */
    public void addAttentionUser(SocialUserData user) {
        if (null == attentionUsers || null == user) {
            return;
        }
        ArrayList<SocialUserData> list = new ArrayList<>();
        list.add(user);
        insertUsers(0, list);
        QLog.d(logTag, "attentionSocialUser version: " + version + " | " + attentionUsers.size());
    }

    /**
     * The parameter hides the field of the same name. Only the first entry with a matching id is
     * removed, and the break stops the for-each before its iterator reaches the changed list. The
     * change is not written to disk.
     */
    public void removeAttentionUser(String userId) {
        if (null == attentionUsers || null == userId) {
            return;
        }
        for (SocialUserData user : attentionUsers) {
            if (user.mUserID.equals(userId)) {
                attentionUsers.remove(user);
                break;
            }
        }
        QLog.d(logTag, "unAttentionSocialUser version: " + version + " | " + attentionUsers.size());
    }

    /**
     * Login reloads the cache and resyncs. Logout cancels both requests and forgets the user and
     * the list, so getAttentionUsers returns null until the next login. Queued callbacks are kept.
     */
    public void onLoginChanged(boolean isLogin) {
        if (isLogin) {
            refreshUser();
        } else {
            if (allUsersRequestId >= 0) {
                DataRequestCallCenter.Shared.cancelStockDataRequest(allUsersRequestId);
                allUsersRequestId = -1;
            }
            requesting = false;
            if (userUpdateRequestId >= 0) {
                DataRequestCallCenter.Shared.cancelStockDataRequest(userUpdateRequestId);
                userUpdateRequestId = -1;
            }
            userId = null;
            attentionUsers = null;
        }
    }
}
