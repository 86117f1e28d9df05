/*
 * Handles one page of the full fetch, carrying the shared accumulator list and the page number it
 * asked for. Each completed page adds its users to the list, and while more pages remain it asks
 * the manager for page+1 with the same list. On the last page it rebuilds the manager's list,
 * adopts the page version, serves and clears the waiting callbacks, writes the cache and releases
 * the requesting flag. A failure only notifies and clears the callbacks and releases the flag.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.listener.IGetStockFriend;

import java.util.ArrayList;

class GroupAttentionUserCacheManager$2 implements IGetStockFriend {
    final GroupAttentionUserCacheManager manager;
    final ArrayList list;
    final int page;

    GroupAttentionUserCacheManager$2(GroupAttentionUserCacheManager manager, ArrayList list, int page) {
        this.manager = manager;
        this.list = list;
        this.page = page;
    }

    @Override
    public int requestStockFriendComplete(ArrayList<SocialUserData> users, boolean hasMorePage, String pageVersion, boolean isAllUpdate) {
        if (users != null) {
            QLog.d("dianaly", "requestGetStockFriendComplete--userFriendList-" + users.size());
            list.addAll(users);
        }
        if (hasMorePage) {
            manager.requestAttentionUsersPage(page+1, list);
        } else {
            if (manager.attentionUsers == null) {
                manager.attentionUsers = new ArrayList<>();
            } else {
                manager.attentionUsers.clear();
            }
            // The -1 makes insertUsers append, and its id set drops any user repeated across
            // pages.
            manager.insertUsers(-1, list);
            manager.version = pageVersion;
            if (manager.pendingCallbacks != null) {
                for (IGetStockFriend callback: manager.pendingCallbacks) {
                    callback.requestStockFriendComplete(manager.attentionUsers, false, null, false);
                }
                manager.pendingCallbacks.clear();
            }
            manager.writeCache();
            manager.requesting = false;
        }
        return 0;
    }

    @Override
    public int requestStockFriendFailed(int code, int subCode, boolean hasMore) {
        QLog.d("dianaly", "requestGetStockFriendFailed--connectionError-" + code);
        if (manager.pendingCallbacks != null) {
            for (IGetStockFriend callback: manager.pendingCallbacks) {
                callback.requestStockFriendFailed(code, subCode, hasMore);
            }
            manager.pendingCallbacks.clear();
        }
        manager.requesting = false;
        return 0;
    }
}
