/*
 * Decides whether a page scene has any operational ad. Bubble ads are scanned first, then banner
 * ads. An ad matches when its adScene equals the scene, except stock-detail ads of type
 * bottom_func_banner, which never count.
 */
package com.tencent.portfolio.floatoperation;

import com.tencent.portfolio.bannerbubble.data.AdBean;

import java.util.Collection;
import java.util.HashMap;

/**
 * banner和bubble相关的工具类
 *
 */
public class BannerBubbleUtils
{
    /**
     * 当前页面是否存在这个场景的运营位
     * @param scene 场景
     * @param bubbleAds 气泡广告
     * @param bannerAds banner广告
     */
    public static boolean hasBannerForScene(AdScene scene, HashMap<AdBubbleId, AdBean> bubbleAds, HashMap<AdScene, AdBean> bannerAds)
    {
        // Returning early on a null scene means ads whose adScene is null can never match.
        if (scene == null) {
            return false;
        }

        //页面是否存在这个场景运营位判断，去除了个股底部功能banner
        if (bubbleAds != null && !bubbleAds.isEmpty()) {
            Collection<AdBean> values = bubbleAds.values();
            if (values != null) {
                // Map keys are ignored; only each value's adScene and ad_type are compared, and
                // the first match ends the search.
                for (AdBean adBean : values) {
                    if (scene == adBean.adScene && !isBottomFuncBanner(adBean)) {
                        return true;
                    }
                }
            }
        }

        //banner广告
        if (bannerAds != null && !bannerAds.isEmpty()) {
            Collection<AdBean> values = bannerAds.values();
            if (values != null) {
                for (AdBean adBean : values) {
                    if (scene == adBean.adScene && !isBottomFuncBanner(adBean)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static boolean isBottomFuncBanner(AdBean adBean) {
        // Calling equals on the constant lets a null ad_type return false, so such an ad is not
        // excluded.
        return AdScene.STOCK_DETAILS_PAGE == adBean.adScene && "bottom_func_banner".equals(adBean.ad_type);
    }
}
