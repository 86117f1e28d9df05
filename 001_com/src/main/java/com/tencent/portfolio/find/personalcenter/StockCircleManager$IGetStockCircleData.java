/*
 * Receives the social user profile passed on by StockCircleManager.
 */
package com.tencent.portfolio.find.personalcenter;

import com.tencent.portfolio.social.data.SocialUserData;

public interface StockCircleManager$IGetStockCircleData {
    void onSocialUserData(SocialUserData socialUserData);
}
