/*
 * Keeps an in-memory and on-disk cache of the users the logged-in account follows, stored per
 * account, and keeps it current from the server. On login, or on construction while logged in, it
 * loads the saved version and list from disk. With no valid version it pulls the whole list in
 * pages of 100; otherwise it asks for the changes since that version and applies them. A full pull
 * gathers every page into one list, replaces the cache, stores the server's last update id as the
 * version, calls back waiting listeners and writes both files. The version, list, account key and
 * pending request ids are shared state that logout resets.
 */
package com.tencent.portfolio.groups.share.request;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.StockFriendUpdateData;
import com.tencent.portfolio.social.listener.IGetStockFriend;
import com.tencent.portfolio.social.listener.IGetStockFriendUpdate;

import java.util.ArrayList;
import java.util.HashSet;

public class GroupAttentionUserCacheManager {
    private final String logTag = "dianaly";
    /**
     * Both file names are prefixed with userKey, so each account reads and writes its own version
     * and list files.
     */
    private final String versionFileName = "attentionUserVersion.d";
    private final String dataFileName = "attentionUserData.d";
    /**
     * Null means not yet loaded or no valid cache on disk; a non-null list, even an empty one,
     * counts as loaded and lets addAttentionUser and removeAttentionUser act.
     */
    private ArrayList<SocialUserData> attentionUsers;
    /**
     * Callers waiting on the running full pull; each is called once when the pull ends, then the
     * list is emptied. It is created on first use.
     */
    private ArrayList<IGetStockFriend> friendListeners;
    private boolean isRequestingAll;
    private LoginComponent loginComponent;
    /**
     * Ids of the pending page request and update request, or -1 when none; each is cancelled
     * before a new request of its kind is sent, and on logout.
     */
    private int allRequestId;
    private int updateRequestId;
    /**
     * Null while logged out; getAttentionUsers and loadCachedData both treat null as not logged
     * in.
     */
    private String userKey;
    /**
     * Last update id from the server; null or "-1" means no valid cache and forces a full pull
     * instead of an incremental one.
     */
    private String version;

    public static GroupAttentionUserCacheManager instance;

    // 使用单例模式
    public static GroupAttentionUserCacheManager getInstance() {
        // Created lazily on the first call; the constructor may already start network requests if
        // a user is logged in.
        if (instance == null) {
            instance = new GroupAttentionUserCacheManager();
        }
        return instance;
    }

    private GroupAttentionUserCacheManager() {

        // Starts with no valid version and no pending requests before refreshLoginState can use
        // them.
        version = "-1";
        updateRequestId = -1;
        allRequestId = -1;
        friendListeners = null;

        loginComponent = ModuleManager.getModule(LoginComponent.class);

        refreshLoginState();
    }

    private void addListener(IGetStockFriend listener) {
        if (friendListeners == null) {
            friendListeners = new ArrayList<>();
        }
        // A listener already registered is skipped, so a caller that asks twice before the pull
        // ends is called back once.
        if (!friendListeners.contains(listener)) {
            friendListeners.add(listener);
        }
    }

    public void clearListeners() {
        if (friendListeners != null) {
            friendListeners.clear();
        }
    }

    public void removeListener(IGetStockFriend listener) {
        if (friendListeners != null && listener != null) {
            if (friendListeners.contains(listener)) {
                friendListeners.remove(listener);
            }
        }
    }

    /**
     * 登陆成功时，刷新登陆状态，并拉取关注用户名单。
     */
    private void refreshLoginState() {
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            // 登陆类型为11时使用另一种用户ID作为缓存key
            if (loginComponent.getLoginType() == 11) {
                this.userKey = loginComponent.getGOpenId(1);
            } else {
                this.userKey = loginComponent.getUserId();
            }
            // Runs only when logged in and after userKey is set, because loading and saving the
            // cache files depend on that key.
            requestAttentionUserList();
        }
    }

    /**
     * 获取关注的用户列表
     *
     * @param listener 请求回调
     * @return 关注的用户列表，如果未登陆, 或返回null。
     */
    public ArrayList<SocialUserData> getAttentionUsers(IGetStockFriend listener) {
        if (this.userKey == null) {
            return null;
        }

        // attentionUsers为null有2种情况，一种是未请求；一种是请求本地数据为空
        if (this.attentionUsers == null) {
            // 把请求的listener缓存起来，全量请求完成后回调
            if (listener != null) {
                addListener(listener);
            }
            // Starts a full pull unless one is already running; its result reaches the caller
            // through the listener, while the return value reflects only what is cached at this
            // moment.
            requestAllAttentionUsers();
        }

        // 拷贝返回
        if (this.attentionUsers == null) {
            return null;
        } else {
            // Each entry is filled into a new SocialUserData through clone, so the caller gets its
            // own list of new objects.
            int size = this.attentionUsers.size();
            ArrayList<SocialUserData> copyUsers = new ArrayList<>(size);
            for (SocialUserData user : this.attentionUsers) {
                SocialUserData copyUser = new SocialUserData();
                copyUser.clone(user);
                copyUsers.add(copyUser);
            }
            return copyUsers;
        }
    }

    /**
     * 发起关注列表请求
     */
    public void requestAttentionUserList() {
        // Reloads version and list from this account's files first, so the version sent below is
        // the persisted one.
        loadCachedData();
        // 1.判断缓存版本号是否存在，是否有效
        if (this.version == null || this.version.equals("-1")) {
            // 缓存无数据或版本号无效，则走全量请求流程
            requestAllAttentionUsers();
            return;
        }

        // 2.已有缓存，走增量请求
        QLog.d(logTag, "reqAttentionUserList version==" + this.version);
        // Cancels an earlier incremental request so that only one can be pending.
        if (updateRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(updateRequestId);
            updateRequestId = -1;
        }
        updateRequestId = DataRequestCallCenter.Shared.reqGetAttentionUserUpdate(this.version, new IGetStockFriendUpdate() {
            @Override
            public int requestStockFriendUpdateComplete(StockFriendUpdateData updateData) {
                // A null result is ignored and the cache stays as loaded from disk.
                if (updateData != null) {
                    // 根据不同的类型处理
                    if (updateData.isSingleUpdate()) {
                        // 缓存操作都不做，直接走全量请求
                        requestAllAttentionUsers();
                    } else {
                        applyAttentionUpdate(updateData);
                    }
                }
                return 0;
            }

            @Override
            public int requestStockFriendUpdateFailed(int errorId, int errorCode) {
                return 0;
            }
        });
    }

    /**
     * 获取所有用户数据(分页)
     */
    private void requestAllAttentionUsers() {
        // Stops overlapping full pulls; the flag is cleared on final success or failure, and on
        // logout, which cancels the pending page.
        if (isRequestingAll) {
            return;
        }
        isRequestingAll = true;
        requestAttentionUsersPage(1, new ArrayList<SocialUserData>());
    }

    /**
     * Fetches one page of 100 users; pages accumulate into the same users list, passed along on
     * each recursive call, until the server reports no next page. Example: 230 follows arrive as
     * pages 1, 2 and 3 with 100, 100 and 30 users, and the list holds 230 before merging.
     */
    private void requestAttentionUsersPage(final int pageIndex, final ArrayList<SocialUserData> users) {
        QLog.dd(logTag, "_reqAttentionUsersAll +page--" + pageIndex);
        // Only one page request is kept pending; the previous one is cancelled.
        if (allRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(allRequestId);
            allRequestId = -1;
        }
        allRequestId = DataRequestCallCenter.Shared.reqGetAttentionUserAll(pageIndex, 100, true, new IGetStockFriend() {

            @Override
            public int requestStockFriendComplete(ArrayList<SocialUserData> userFriendList, boolean hasNextPage, String lastUpdateId, boolean clearCache) {
                if (userFriendList != null) {
                    QLog.d(logTag, "requestGetStockFriendComplete--userFriendList-" + userFriendList.size());
                    users.addAll(userFriendList);
                }

                if (hasNextPage) {
                    // 自动请求下一页
                    requestAttentionUsersPage(pageIndex + 1, users);
                } else {
                    // 替换原先所有缓存
                    if (attentionUsers == null) {
                        // An existing list object is cleared and reused, so code holding a
                        // reference to it sees the new contents.
                        attentionUsers = new ArrayList<>();
                    } else {
                        attentionUsers.clear();
                    }
                    // Merging into the emptied list with index -1 appends in server order and
                    // drops repeated user ids, keeping the first.
                    mergeUsers(-1, users);
                    version = lastUpdateId;
                    // 回调给最先请求时传递进来的listener
                    if (friendListeners != null) {
                        for (IGetStockFriend friend : friendListeners) {
                            // Listeners receive the cache list itself, not a copy, with
                            // hasNextPage false.
                            friend.requestStockFriendComplete(attentionUsers, false, null, false);
                        }
                        friendListeners.clear();
                    }

                    // 持久化缓存
                    saveCachedData();
                    isRequestingAll = false;
                }

                return 0;
            }

            @Override
            public int requestStockFriendFailed(int errorId, int errorCode, boolean clearCache) {
                QLog.d(logTag, "requestGetStockFriendFailed--connectionError-" + errorId);

                // Pages gathered so far are discarded; attentionUsers and version keep their
                // previous values.
                if (friendListeners != null) {
                    for (IGetStockFriend friend : friendListeners) {
                        friend.requestStockFriendFailed(errorId, errorCode, clearCache);
                    }
                    friendListeners.clear();
                }

                isRequestingAll = false;
                return 0;
            }
        });
    }

    /**
     * Sets version and attentionUsers from disk: attentionUsers becomes null when logged out or
     * when the version is missing or "-1", and an empty list when the version is valid but the
     * list file reads as null.
     */
    private void loadCachedData() {
        if (this.userKey == null) {
            // 未登陆
            this.attentionUsers = null;
            return;
        }
        String vPath = this.userKey + this.versionFileName;
        vPath = TPPathUtil.getFullPath(vPath, 8577914);
        String v = (String) TPFileHandle.readObjectFromPath(vPath);
        this.version = v;

        if (this.version == null || this.version.equals("-1")) {
            // 未读到有效关注列表
            this.attentionUsers = null;
            return;
        }

        // 读取到本地缓存
        String path = this.userKey + this.dataFileName;
        path = TPPathUtil.getFullPath(path, 8577914);
        ArrayList<SocialUserData> usersList = (ArrayList<SocialUserData>) TPFileHandle.readObjectFromPath(path);
        this.attentionUsers = usersList;
        if (this.attentionUsers == null) {
            this.attentionUsers = new ArrayList<>();
        }
        QLog.d(logTag, "readAttentionUsersData version== " + version + " | mAttentionUsersList.size()==" + this.attentionUsers.size());
    }

    /**
     * Writes the version and the list to this account's two files; loadCachedData trusts the list
     * only when the version read beside it is valid.
     */
    private void saveCachedData() {
        String vPath = this.userKey + this.versionFileName;
        vPath = TPPathUtil.getFullPath(vPath, 8577914);
        TPFileHandle.writeObjectToFilePath(this.version, vPath);
        String path = this.userKey + this.dataFileName;
        path = TPPathUtil.getFullPath(path, 8577914);
        TPFileHandle.writeObjectToFilePath(this.attentionUsers, path);
    }

    /**
     * Applies a server diff: new users go to the front, listed ids are removed, then the cache is
     * saved under the new version.
     */
    private void applyAttentionUpdate(StockFriendUpdateData updateData) {
        if (updateData == null) {
            return;
        }
        // 切换缓存版本号
        this.version = updateData.lastUpdateId;
        // 拼接字段，刷新并持久化缓存
        if (updateData.users != null && updateData.users.size() > 0) {
            // Inserted at index 0, skipping ids already cached; if attentionUsers is null,
            // mergeUsers returns early and these additions are dropped.
            mergeUsers(0, updateData.users);
        }
        if (updateData.userIds != null && updateData.userIds.size() > 0) {
            // 找到需要删除的用户
            ArrayList<SocialUserData> usersToDelete = new ArrayList<>();
            // A null cache becomes empty here so the removal and the save below have a list to
            // work on.
            if (this.attentionUsers == null) {
                this.attentionUsers = new ArrayList<>();
            }
            int size = this.attentionUsers.size();
            // Matches are collected first and removed after the loop, so the removals don't shift
            // the indexes being walked.
            for (int i = 0; i < size; i++) {
                if (updateData.userIds.contains(this.attentionUsers.get(i).mUserID)) {
                    usersToDelete.add(this.attentionUsers.get(i));
                }
            }
            if (usersToDelete.size() > 0) {
                this.attentionUsers.removeAll(usersToDelete);
            }
            QLog.d(logTag, "updateAttentionUsers version== " + version + " | mAttentionUsersList.size()==" + this.attentionUsers.size());
        }

        saveCachedData();
    }

    /**
     * Adds each user whose mUserID is neither cached nor seen earlier in users, at index, or at
     * the end when index is negative or past the size. Example: cache [A, B], users [B, C, C],
     * index 0: the id set starts as {A, B}, B is rejected, the first C is kept and the second
     * rejected, giving [C, A, B].
     */
    private void mergeUsers(int index, ArrayList<SocialUserData> users) {
        if (this.attentionUsers == null || users == null) {
            return;
        }

        int cacheCount = this.attentionUsers.size();
        int needCount = users.size();
        HashSet<String> userIds = new HashSet<>(cacheCount + needCount);
        for (SocialUserData userData : this.attentionUsers) {
            userIds.add(userData.mUserID);
        }
        ArrayList<SocialUserData> usersNeedMerge = new ArrayList<>(needCount);
        for (int i = 0; i < needCount; i++) {
            SocialUserData userData = users.get(i);
            if (userIds.add(userData.mUserID)) {
                // 没有重复的数据，merge
                usersNeedMerge.add(userData);
            }
        }
        if (index < 0 || index > cacheCount) {
            // 容错处理
            this.attentionUsers.addAll(usersNeedMerge);
        } else {
            this.attentionUsers.addAll(index, usersNeedMerge);
        }
    }


    /**
     * Puts the user at the front unless its id is already cached; this changes memory only, with
     * no save and no version change, so the next load from disk replaces it.
     */
    public void addAttentionUser(SocialUserData user) {
        if (this.attentionUsers == null || user == null) {
            // 未拉取成功，避免数据出现错乱
            return;
        }

        ArrayList<SocialUserData> users = new ArrayList<>();
        users.add(user);
        mergeUsers(0, users);

        QLog.d(logTag, "attentionSocialUser version: " + version + " | " + this.attentionUsers.size());
    }

    /**
     * Removes the first cached user with this id, in memory only.
     */
    public void removeAttentionUser(String userId) {
        if (this.attentionUsers == null || userId == null) {
            // 未拉取成功
            return;
        }

        for (SocialUserData user : this.attentionUsers) {
            if (user.mUserID.equals(userId)) {
                this.attentionUsers.remove(user);
                // Leaving the loop right after the removal is required, because continuing a
                // for-each over a list just changed would throw ConcurrentModificationException.
                break;
            }
        }
        QLog.d(logTag, "unAttentionSocialUser version: " + version + " | " + this.attentionUsers.size());
    }

    /**
     * Login reloads the cache and refreshes it; logout cancels both pending requests and clears
     * the flag, key and list. Listeners and version are left as they are, and the next login's
     * loadCachedData rereads the version.
     */
    public void onLoginStateChanged(boolean bLogin) {
        if (bLogin) {
            refreshLoginState();
        } else {
            // 登出时，取消所有请求，清空所有资源
            if (allRequestId >= 0) {
                DataRequestCallCenter.Shared.cancelStockDataRequest(allRequestId);
                allRequestId = -1;
            }
            isRequestingAll = false;
            if (updateRequestId >= 0) {
                DataRequestCallCenter.Shared.cancelStockDataRequest(updateRequestId);
                updateRequestId = -1;
            }
            this.userKey = null;
            this.attentionUsers = null;
        }
    }
}
