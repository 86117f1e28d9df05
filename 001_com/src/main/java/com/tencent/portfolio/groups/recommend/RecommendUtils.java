/*
 * Maps a group code such as "hs", "hk", "us", "jj" or "ALL" to the card's display strings and
 * report labels, and classifies groups as system or auto-tagged. Every method is a stateless
 * static lookup.
 */
package com.tencent.portfolio.groups.recommend;

import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

public class RecommendUtils {

    /**
     * Null data counts as neither kind. Otherwise, a system group or an auto tag of "hs" or "hk"
     * qualifies.
     */
    public static boolean isSysOrAutoGroup(PortfolioGroupData portfolioGroupData) {
        if (portfolioGroupData == null) {
            return false;
        }
        return MyGroupDataUtil.INSTANCE.isSysGroup(portfolioGroupData)
                || "hs".equals(portfolioGroupData.mAutoTag)
                || "hk".equals(portfolioGroupData.mAutoTag);
    }

    /**
     * A negative flag is treated as 0, then flag % 7 picks one of seven titles for "us": flag 9
     * gives 9 % 7 = 2, which is "热门美股推荐". Any other group code gets an empty title.
     */
    public static String getRecommendTitle(String groupCode, int flag) {
        if (flag < 0) {
            flag = 0;
        }
        if ("us".equals(groupCode)) {
            switch (flag % 7) {
                case 0:
                    return "大家关注的美股";
                case 1:
                    return "大量加自选";
                case 2:
                    return "热门美股推荐";
                case 3:
                    return "美股热门股票";
                case 4:
                    return "今日热搜美股";
                case 5:
                    return "领跑美股热门榜单";
                default:
                    return "大家都在看";
            }
        }
        return "";
    }

    /**
     * Only "jj" gets the fund hint; the listed cases and the default share the stock hint.
     * groupCode must be non-null, since a switch on a null String throws.
     */
    public static String getSearchHint(String groupCode) {
        switch (groupCode) {
            case "hs":
            case "hk":
            case "us":
            case "ALL":
                return "搜索股票";
            case "jj":
                return "搜索基金";
            default:
                return "搜索股票";
        }
    }

    /**
     * Title of the new-user recommend card; funds for the "jj" group, stocks otherwise.
     */
    public static String getTitleText(String groupCode) {
        if ("jj".equals(groupCode)) {
            return "为你推荐基金";
        }
        return "为你推荐股票";
    }

    /**
     * The card's refresh button: the same for every group.
     */
    public static String getRefreshText(String groupCode) {
        return "换一批";
    }

    /**
     * Splits the same way as getSearchHint: "jj" gets the fund wording, and every other code gets
     * the stock wording.
     */
    public static String getAddLimitTip(String groupCode) {
        switch (groupCode) {
            case "hs":
            case "hk":
            case "us":
            case "ALL":
                return "可直接添加6只股票，也可以勾选部分添加哦";
            case "jj":
                return "可直接添加6只基金，也可以勾选部分添加哦";
            default:
                return "可直接添加6只股票，也可以勾选部分添加哦";
        }
    }

    public static String getDefaultAddTip(String groupCode) {
        return "立即添加股票，丰富自选列表吧！";
    }

    /**
     * Used as the groupname report parameter. "ALL" and any unknown code fall through to the
     * default label "全部".
     */
    public static String getMarketLabel(String groupCode) {
        switch (groupCode) {
            case "hs":
                return "沪深";
            case "hk":
                return "港股";
            case "us":
                return "美股";
            case "jj":
                return "基金";
            default:
                return "全部";
        }
    }
}
