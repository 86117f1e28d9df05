/*
 * Turns a list path string into a SecondaryListItem in two steps. First, create tests the path
 * against a fixed chain of startsWith prefixes to pick a numeric type code. Then createByType
 * switches on that code and constructs the matching item with the path. The isEditModel flag
 * reaches only the constructors for codes 6001 to 6003. A path that matches no prefix yields null,
 * so callers must handle a null item.
 */
package com.tencent.portfolio.market.secondary.factory;

import com.tencent.portfolio.market.secondary.SecondaryAHItem;
import com.tencent.portfolio.market.secondary.SecondaryCollectionHkOneItem;
import com.tencent.portfolio.market.secondary.SecondaryCollectionHsNineItem;
import com.tencent.portfolio.market.secondary.SecondaryCollectionHsOneItem;
import com.tencent.portfolio.market.secondary.SecondaryCollectionHsThreeItem;
import com.tencent.portfolio.market.secondary.SecondaryCollectionHsTwoItem;
import com.tencent.portfolio.market.secondary.SecondaryCollectionUkHangyeItem;
import com.tencent.portfolio.market.secondary.SecondaryCollectionUkHyItemListItem;
import com.tencent.portfolio.market.secondary.SecondaryCollectionUsIndustryItem;
import com.tencent.portfolio.market.secondary.SecondaryForeignExchangeItem;
import com.tencent.portfolio.market.secondary.SecondaryGGTCCBDListItem;
import com.tencent.portfolio.market.secondary.SecondaryHkCattleBearItem;
import com.tencent.portfolio.market.secondary.SecondaryHkJieneiItem;
import com.tencent.portfolio.market.secondary.SecondaryHkModuleItem;
import com.tencent.portfolio.market.secondary.SecondaryHkQuoteChangeItem;
import com.tencent.portfolio.market.secondary.SecondaryHkWarrantsItem;
import com.tencent.portfolio.market.secondary.SecondaryHsAmplitudeItem;
import com.tencent.portfolio.market.secondary.SecondaryHsHkBothItem;
import com.tencent.portfolio.market.secondary.SecondaryHsModuleItem;
import com.tencent.portfolio.market.secondary.SecondaryHsQuoteChangeItem;
import com.tencent.portfolio.market.secondary.SecondaryHsRiseSpeedItem;
import com.tencent.portfolio.market.secondary.SecondaryHsTurnoverRateItem;
import com.tencent.portfolio.market.secondary.SecondaryHsVolumeRatioItem;
import com.tencent.portfolio.market.secondary.SecondaryListItem;
import com.tencent.portfolio.market.secondary.SecondaryUkStarPriceRatioListItem;
import com.tencent.portfolio.market.secondary.SecondaryUsConceptItem;
import com.tencent.portfolio.market.secondary.SecondaryUsEtfBlockItem;

public class SecondaryListItemFactory {

    // Maps the path prefix to an item type code; the first matching prefix wins, 0 if none matches.
    public static SecondaryListItem create(String path, boolean isEditModel) {
        // The first startsWith call dereferences path, so a null path throws NullPointerException.
        int type = 0;
        // The 01 and 03 prefixes need no slash after averatio, but 02 requires one. So 01/averatio
        // alone gives 6001, while 02/averatio alone matches nothing and yields null.
        if (path.startsWith("01/averatio")) {
            type = 6001;
        } else if (path.startsWith("02/averatio/")) {
            type = 6002;
        } else if (path.startsWith("03/averatio")) {
            type = 6003;
        } else if (path.startsWith("averatio")) {
            type = 1009;
        } else if (path.startsWith("hk_industry_list")) {
            type = 2005;
        } else if (path.startsWith("aph")) {
            type = 3002;
        } else if (path.startsWith("ranka/chr")) {
            // The ranka/chr, ranka/trunrl and ranka/dtzf prefixes give 1003, 1004 and 1005, which
            // build the quote change, turnover rate and amplitude items.
            type = 1003;
        } else if (path.startsWith("ranka/trunrl")) {
            type = 1004;
        } else if (path.startsWith("ranka/dtzf")) {
            type = 1005;
        } else if (path.startsWith("main_all") || path.startsWith("gem_all")) {
            type = 2001;
        } else if (path.startsWith("warrant_all")) {
            type = 2002;
        } else if (path.startsWith("niuxiong_all")) {
            type = 2003;
        } else if (path.startsWith("jienei_all")) {
            type = 2006;
        } else if (path.startsWith("hgt") || path.startsWith("ggt") || path.startsWith("sgt")) {
            type = 3001;
        } else if (path.startsWith("zgg") || path.startsWith("ustec")) {
            type = 4001;
        } else if (path.startsWith("us_data/")) {
            type = 4002;
        } else if (path.startsWith("us_plate_list")) {
            type = 4003;
        } else if (path.startsWith("us_plate_weight/")) {
            type = 4004;
        } else if (path.startsWith("liangbi")) {
            type = 1006;
        } else if (path.startsWith("hk_data")) {
            type = 2004;
        } else if (path.startsWith("hs_data/")) {
            type = 1008;
        } else if (path.startsWith("increasespeed/")) {
            type = 1007;
        } else if (path.startsWith("wh_details")) {
            type = 5001;
        } else if (path.startsWith("hy_list")) {
            type = 7000;
        } else if (path.startsWith("uk_hy_item_list/")) {
            type = 7001;
        } else if (path.startsWith("uk_star_priceRatio_list_")) {
            type = 7002;
        } else if (path.startsWith("ccbd")) {
            type = 3003;
        }
        return  createByType(type, path, isEditModel);
    }

    /**
     * Maps a code to its item, passing the unchanged path to each constructor.
     */
    private static SecondaryListItem createByType(int type, String path, boolean isEditModel) {
        SecondaryListItem item = null;
        switch (type){
            case 1003:
                item = new SecondaryHsQuoteChangeItem(path);
                break;
            case 1004:
                item = new SecondaryHsTurnoverRateItem(path);
                break;
            case 1005:
                item = new SecondaryHsAmplitudeItem(path);
                break;
            case 1006:
                item = new SecondaryHsVolumeRatioItem(path);
                break;
            case 1007:
                item = new SecondaryHsRiseSpeedItem(path);
                break;
            case 1008:
                item = new SecondaryHsModuleItem(path);
                break;
            case 1009:
                item = new SecondaryCollectionHsNineItem(path);
                break;
            case 2001:
                item = new SecondaryHkQuoteChangeItem(path);
                break;
            case 2002:
                item = new SecondaryHkWarrantsItem(path);
                break;
            case 2003:
                item = new SecondaryHkCattleBearItem(path);
                break;
            case 2004:
                item = new SecondaryHkModuleItem(path);
                break;
            case 2005:
                item = new SecondaryCollectionHkOneItem(path);
                break;
            case 2006:
                item = new SecondaryHkJieneiItem(path);
                break;
            case 3001:
                item = new SecondaryHsHkBothItem(path);
                break;
            case 3002:
                item = new SecondaryAHItem(path);
                break;
            case 3003:
                item = new SecondaryGGTCCBDListItem(path);
                break;
            case 4001:
                item = new SecondaryUsConceptItem(path);
                break;
            case 4002:
                item = new SecondaryUsEtfBlockItem(path);
                break;
            case 4003:
                item = new SecondaryCollectionUsIndustryItem(path);
                break;
            case 4004:
                item = new SecondaryUsEtfBlockItem(path);
                break;
            case 5001:
                item = new SecondaryForeignExchangeItem(path);
                break;
            // Only these three constructors receive isEditModel. It is ignored for every other
            // code.
            case 6001:
                item = new SecondaryCollectionHsOneItem(path, isEditModel);
                break;
            case 6002:
                item = new SecondaryCollectionHsTwoItem(path, isEditModel);
                break;
            case 6003:
                item = new SecondaryCollectionHsThreeItem(path, isEditModel);
                break;
            case 7000:
                //英股行业板块
                item = new SecondaryCollectionUkHangyeItem(path);
                break;
            case 7001:
                //英股行业里面的item板块
                item = new SecondaryCollectionUkHyItemListItem(path);
                break;
            case 7002:
                //英股明星股收益
                item = new SecondaryUkStarPriceRatioListItem(path);
                break;
            // Unknown codes, including the 0 left by an unmatched path, give null.
            default:
                item = null;
                break;
        }
        return item;
    }

}
