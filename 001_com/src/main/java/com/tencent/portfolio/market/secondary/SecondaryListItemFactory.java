/*
 * Builds the list item shown on a secondary market list page by reading the module name string.
 * createListItem tests the name against a chain of prefixes to pick a numeric type code.
 * createListItemByType then turns that code into a new item, passing the full module name through,
 * and also the isVr flag for codes 6001 to 6003. The class holds no state, and each call returns a
 * new object. A name that matches no prefix leaves the code at 0, which has no case, so the caller
 * gets null.
 */
package com.tencent.portfolio.market.secondary;

import com.tencent.foundation.utility.QLog;

/**
 * Has only static methods and no fields, so calls need no set-up or ordering.
 */
public class SecondaryListItemFactory {
    /**
     * Maps a type code to a new item, or returns null for any code with no case, including the
     * default 0 from createListItem, since the switch has no default branch. Only the three 6xxx
     * constructors take isVr; every other branch ignores it.
     */
    private static SecondaryListItem createListItemByType(int type, String moduleName, boolean isVr) {
        // Stays null unless a case below assigns it, which makes null the documented "unknown
        // list" result.
        SecondaryListItem returnItem = null;
        switch (type) {
            // Codes are grouped by thousands per section, as the log text shows: 1xxx
            // Shanghai-Shenzhen tab, 2xxx Hong Kong, 3xxx Connect and AH, 4xxx US, 5xxx global FX,
            // 6xxx Shanghai-Shenzhen list collections, 7xxx London.
            case 1003:
                QLog.e("SecondaryListItemFactory", "工厂生成HS涨幅榜或者跌幅榜列表");
                returnItem = new SecondaryHsQuoteChangeItem(moduleName);
                break;
            case 1004:
                QLog.e("SecondaryListItemFactory", "工厂生成HS换手率榜");
                returnItem = new SecondaryHsTurnoverRateItem(moduleName);
                break;
            case 1005:
                QLog.e("SecondaryListItemFactory", "工厂生成HS振幅榜");
                returnItem = new SecondaryHsAmplitudeItem(moduleName);
                break;
            case 1006:
                QLog.e("SecondaryListItemFactory", "工厂生成沪深页卡的量比榜单");
                returnItem = new SecondaryHsVolumeRatioItem(moduleName);
                break;
            case 1007:
                QLog.e("SecondaryListItemFactory", "工厂生成沪深页卡的5分钟涨速表");
                returnItem = new SecondaryHsRiseSpeedItem(moduleName);
                break;
            case 1008:
                QLog.e("SecondaryListItemFactory", "工厂生成沪深页卡的热门板块列表");
                returnItem = new SecondaryHsModuleItem(moduleName);
                break;
            case 1009:
                QLog.e("SecondaryListItemFactory", "工厂生成沪深列表的热门板块");
                returnItem = new SecondaryCollectionHsNineItem(moduleName);
                break;
            // One code serves both the main board and the growth board lists; the module name
            // passed in is all that tells the item which one it is.
            case 2001:
                QLog.e("SecondaryListItemFactory", "工厂生成港股创业板主板相关列表");
                returnItem = new SecondaryHkQuoteChangeItem(moduleName);
                break;
            case 2002:
                QLog.e("SecondaryListItemFactory", "工厂生成认股证成交额榜列表");
                returnItem = new SecondaryHkWarrantsItem(moduleName);
                break;
            case 2003:
                QLog.e("SecondaryListItemFactory", "工厂生成牛熊证成交额榜");
                returnItem = new SecondaryHkCattleBearItem(moduleName);
                break;
            case 2004:
                QLog.e("SecondaryListItemFactory", "工厂生成港股页卡的热门行业列表");
                returnItem = new SecondaryHkModuleItem(moduleName);
                break;
            case 2005:
                QLog.e("SecondaryListItemFactory", "工厂生成港股列表的热门行业");
                returnItem = new SecondaryCollectionHkOneItem(moduleName);
                break;
            case 2006:
                QLog.e("SecondaryListItemFactory", "工厂生成界内证成交额榜");
                returnItem = new SecondaryHkJieneiItem(moduleName);
                break;
            case 3001:
                QLog.e("SecondaryListItemFactory", "工厂生成港股通页卡相关的榜单");
                returnItem = new SecondaryHsHkBothItem(moduleName);
                break;
            case 3002:
                QLog.e("SecondaryListItemFactory", "工厂生成AH股列表");
                returnItem = new SecondaryAHItem(moduleName);
                break;
            case 4001:
                QLog.e("SecondaryListItemFactory", "工厂生成美股页卡相关的榜单");
                returnItem = new SecondaryUsConceptItem(moduleName);
                break;
            // Codes 4002 and 4004 both build SecondaryUsEtfBlockItem, so the two cases differ only
            // in their log line and in the module name the item receives.
            case 4002:
                QLog.e("SecondaryListItemFactory", "工厂生成美股ETF相关的榜单");
                returnItem = new SecondaryUsEtfBlockItem(moduleName);
                break;
            case 4003:
                QLog.e("SecondaryListItemFactory", "工厂生成美股热门行业全榜单列表");
                returnItem = new SecondaryCollectionUsIndustryItem(moduleName);
                break;
            case 4004:
                QLog.e("SecondaryListItemFactory", "工厂生成美股行业权重股列表");
                returnItem = new SecondaryUsEtfBlockItem(moduleName);
                break;
            case 5001:
                QLog.e("SecondaryListItemFactory", "工厂生成环球页卡的外汇表");
                returnItem = new SecondaryForeignExchangeItem(moduleName);
                break;
            // These three list types are the only ones whose item takes the isVr flag, so a new
            // type that needs it must be passed isVr here as well.
            case 6001:
                QLog.e("SecondaryListItemFactory", "工厂生成沪深列表的热门行业");
                returnItem = new SecondaryCollectionHsOneItem(moduleName, isVr);
                break;
            case 6002:
                QLog.e("SecondaryListItemFactory", "工厂生成沪深列表的热门概念");
                returnItem = new SecondaryCollectionHsTwoItem(moduleName, isVr);
                break;
            case 6003:
                QLog.e("SecondaryListItemFactory", "工厂生成沪深列表的热门地域");
                returnItem = new SecondaryCollectionHsThreeItem(moduleName, isVr);
                break;
            case 7000:
                QLog.e("SecondaryListItemFactory", "工厂生成伦敦页卡的热门行业表");
                returnItem = new SecondaryCollectionUkHangyeItem(moduleName);
                break;
            case 7001:
                QLog.e("SecondaryListItemFactory", "工厂生成伦敦热门行业item二级页列表");
                returnItem = new SecondaryCollectionUkHyItemListItem(moduleName);
                break;
            case 7002:
                QLog.e("SecondaryListItemFactory", "工厂生成伦敦明星股二级页列表");
                returnItem = new SecondaryUkStarPriceRatioListItem(moduleName);
                break;

        }
        return returnItem;
    }

    /**
     * moduleName must not be null, because startsWith is called on it with no check. The method
     * returns null when no prefix below matches, so callers must handle a null item.
     */
    public static SecondaryListItem createListItem(String moduleName, boolean isVr) {

        // 先在这里判断，此列表用来展示什么类型的列表
        int tempType = 0;
        // The first matching branch wins. None of the current prefixes is a prefix of another, so
        // the order does not change any result today. A new, shorter prefix that overlaps an
        // existing one must go after it, or it will take that name over.
        if (moduleName.startsWith("01/averatio")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为沪深列表的热门行业");
            tempType = 6001;
        } else if (moduleName.startsWith("02/averatio/")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为沪深列表的热门概念");
            tempType = 6002;
        } else if (moduleName.startsWith("03/averatio")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为沪深列表的热门地域");
            tempType = 6003;
        } else if (moduleName.startsWith("averatio")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为沪深页卡下面的热门板块下的全部板块列表");
            tempType = 1009;
        } else if (moduleName.startsWith("hk_industry_list")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为港股列表的热门行业");
            tempType = 2005;
        } else if (moduleName.startsWith("aph")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为港股通列表的AH股");
            tempType = 3002;
        } else if (moduleName.startsWith("ranka/chr")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为HS页卡的涨幅榜或者跌幅榜");
            tempType = 1003;
        } else if (moduleName.startsWith("ranka/trunrl")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为HS页卡的换手率榜");
            tempType = 1004;
        } else if (moduleName.startsWith("ranka/dtzf")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为HS页卡的振幅榜");
            tempType = 1005;
        } else if (moduleName.startsWith("main_all") || moduleName.startsWith("gem_all")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为HK页卡的主板创业板涨跌幅相关的列表");
            tempType = 2001;
        } else if (moduleName.startsWith("warrant_all")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为HK页卡的认股证成交额榜列表");
            tempType = 2002;
        } else if (moduleName.startsWith("niuxiong_all")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为HK页卡的牛熊证成交额榜");
            tempType = 2003;
        } else if (moduleName.startsWith("jienei_all")) {  // 界内证成交额榜
            QLog.e("SecondaryListItemFactory", "工厂判定为HK页卡的界内证成交额榜");
            tempType = 2006;
        } else if (moduleName.startsWith("hgt") || moduleName.startsWith("ggt") || moduleName.startsWith("sgt")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为港股通页卡相关的列表");
            tempType = 3001;
        } else if (moduleName.startsWith("zgg") || moduleName.startsWith("ustec")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为美股页卡相关的列表");
            tempType = 4001;
        } else if (moduleName.startsWith("us_data/")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为美股ETF相关的列表");
            tempType = 4002;
        } else if (moduleName.startsWith("us_plate_list")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为美股热门行业全榜单列表");
            tempType = 4003;
        } else if (moduleName.startsWith("us_plate_weight/")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为美股热门行业权重股");
            tempType = 4004;
        } else if (moduleName.startsWith("liangbi")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为沪深页卡下面的量比列表");
            tempType = 1006;
        } else if (moduleName.startsWith("hk_data")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为港股页卡下面的热门行业列表");
            tempType = 2004;
        } else if (moduleName.startsWith("hs_data/")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为沪深页卡下面的热门板块列表");
            tempType = 1008;
        } else if (moduleName.startsWith("increasespeed/")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为沪深页卡下面的5分钟涨速表");
            tempType = 1007;
        } else if (moduleName.startsWith("wh_details")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为环球页卡下面的外汇表");
            tempType = 5001;
        } else if (moduleName.startsWith("hy_list")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为伦敦页卡下面的热门行业");
            tempType = 7000;
        } else if (moduleName.startsWith("uk_hy_item_list/")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为伦敦热门行业item列表");
            tempType = 7001;
        } else if (moduleName.startsWith("uk_star_priceRatio_list_")) {
            QLog.e("SecondaryListItemFactory", "工厂判定为伦敦明星股二级页item列表");
            tempType = 7002;
        }

        // The unchanged moduleName goes to the item, so any suffix after the matched prefix still
        // reaches the item's constructor.
        return createListItemByType(tempType, moduleName, isVr);
    }
}
