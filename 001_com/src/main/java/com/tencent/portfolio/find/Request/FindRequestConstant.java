/*
 * Picks the billboard service URL: a fixed social host when the new-social-online flag is set,
 * otherwise the host held by RequestConstant.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.social.request2.RequestConstant;

public class FindRequestConstant {
    public static String getNiuBillboardUrl() {
        return PConfiguration.__open_new_social_online ? "http://social.example/newstockgroup/RssService2/niuBillboard" : "http://" + RequestConstant.host + "/newstockgroup/RssService2/niuBillboard";
    }
}
