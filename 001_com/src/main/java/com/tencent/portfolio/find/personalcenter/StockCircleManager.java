/*
 * Passes social user profiles from StockCircleMoments to a listener. StockCircleMoments keeps only
 * a weak reference to the newest manager, so the caller must keep the manager alive for updates to
 * arrive.
 */
package com.tencent.portfolio.find.personalcenter;

import com.tencent.portfolio.social.data.SocialUserData;

public class StockCircleManager {
    private StockCircleManager$IGetStockCircleData listener;

    /** Takes the listener and registers with StockCircleMoments, which hands it each profile update. */
    public StockCircleManager(StockCircleManager$IGetStockCircleData listener) {
        this.listener = listener;
        StockCircleMoments.getInstance().setManager(this);
    }

    public void dispatchSocialUser(SocialUserData socialUserData) {
        // Updates arriving while no listener is set are dropped.
        StockCircleManager$IGetStockCircleData callback = this.listener;
        if (callback != null) {
            callback.onSocialUserData(socialUserData);
        }
    }
}
