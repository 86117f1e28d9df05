package com.tencent.portfolio.mygroups.request;

import com.tencent.portfolio.social.data.StockFriendUpdateData;
import com.tencent.portfolio.social.listener.IGetStockFriendUpdate;

/**
 * Handles the result of the incremental request for changes to the followed users. A response
 * marked as a single update makes the manager refetch every page. Any other non-null response is
 * merged into the cache through dispatchUpdate. Failures are ignored, and the cache stays as it
 * was.
 */
class GroupAttentionUserCacheManager$1 implements IGetStockFriendUpdate {
    final GroupAttentionUserCacheManager manager;

    GroupAttentionUserCacheManager$1(GroupAttentionUserCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public int requestStockFriendUpdateComplete(StockFriendUpdateData data) {
        if (data != null) {
            if (data.isSingleUpdate()) {
                manager.requestAllAttentionUsers();
            } else {
                GroupAttentionUserCacheManager.dispatchUpdate(manager, data);
            }
        }
        return 0;
    }

    @Override
    public int requestStockFriendUpdateFailed(int code, int subCode) {
        return 0;
    }
}
