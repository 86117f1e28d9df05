/*
 * Carries a batch of user or id updates with the last update id; updateType 1, the default, marks
 * a single update.
 */
package com.tencent.portfolio.social.data;

import java.util.ArrayList;

public class StockFriendUpdateData {
    public ArrayList<String> userIds;
    public ArrayList<SocialUserData> users;
    public String lastUpdateId = "-1";
    public int updateType = 1;

    public StockFriendUpdateData() {
        this.users = null;
        this.userIds = null;
    }

    public boolean isSingleUpdate() {
        return this.updateType == 1;
    }
}
