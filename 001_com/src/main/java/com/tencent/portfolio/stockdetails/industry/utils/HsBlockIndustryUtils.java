/*
 * Helpers for industry plates: they normalize plate and stock codes to a lowercase, prefixed form
 * and open the stock details screen for a plate. openIndustryDetail builds a one-item
 * BaseStockData list with a plate category and puts it in the global cache under its hash code. It
 * then passes that key in the Bundle that starts StockDetailsActivity.
 */
package com.tencent.portfolio.stockdetails.industry.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryItemData;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;

import java.util.ArrayList;

public class HsBlockIndustryUtils {

    /**
     * 转换普通的板块代码成为行业板块代码
     * @param code 代码
     * @return 板块代码
     */
    public static String toPlateCode(String code) {
        if (code == null) {
            return code;
        }
        String lowerCode = code.toLowerCase();
        // A code that already starts with pt, in any case, comes back unchanged with its original
        // case, e.g. PT801 stays PT801.
        if (lowerCode.startsWith("pt")) {
            return code;
        }
        StringBuilder builder = new StringBuilder("pt");
        // Otherwise the result is lowercase with a pt prefix: 801.PT gives pt801 and ABC gives
        // ptabc.
        if (lowerCode.endsWith(".pt")) {
            final int cutSize = 3;
            builder.append(lowerCode.substring(0, lowerCode.length() - cutSize));
        } else {
            builder.append(lowerCode);
        }

        return builder.toString();
    }

    /**
     * 跳转到行业板块详情页
     * @param context Context
     * @param name 板块名称
     * @param code 板块代码
     * @param level 板块级别
     */
    public static void openIndustryDetail(Context context, String name, String code, int level) {
        // A non-Activity context, including null, does nothing, because the screen is started from
        // an Activity.
        if (context instanceof Activity == false) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        final int industryLevelOne = 1;
        final String industryTypeOne = "BK-HY-1";
        final String industryTypeTwo = "BK-HY-2";
        // Any level other than 1 counts as level 2, so 0 or 3 both map to BK-HY-2.
        int actualLevel = level == industryLevelOne ? 1 : 2;
        String category = actualLevel == industryLevelOne ? industryTypeOne : industryTypeTwo;
        BaseStockData stockData = new BaseStockData(name, toPlateCode(code), category);
        ArrayList<BaseStockData> stockList = new ArrayList<>();
        stockList.add(stockData);

        // The list's hash code, as a string, is both the cache key and the bundle value, so the
        // details screen can look the list up; current is 0, the index of its only item.
        GlobalCacheServiceImpl.getInstance().put("" + stockList.hashCode(), stockList);

        bundle.putSerializable("simpledatalist_cache_key", "" + stockList.hashCode());
        bundle.putInt("current", 0);

        final int requestCode = 102;
        final int resultCode = 101;
        TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class,
                bundle, requestCode, resultCode);
    }

    /**
     * 使用板块数据跳转到行业板块详情页
     * @param context Context
     * @param data 数据
     */
    public static void openIndustryDetailFromData(Context context, HsIndustryItemData data) {
        if (data == null) {
            return;
        }

        // Name, code and level all come from plate_basic; openIndustryDetail passes the code
        // through toPlateCode.
        openIndustryDetail(context, data.plate_basic.plate_name, data.plate_basic.plate_code
                , data.plate_basic.plate_level);
    }


    /**
     * 转换代码为带市场前缀的股票符号
     * @param code 代码
     * @return 符号
     */
    public static String toSzShCode(String code) {
        if (code == null) {
            return code;
        }
        String lowerCode = code.toLowerCase();
        // Codes already prefixed with sz or sh, in any case, come back unchanged.
        if (lowerCode.startsWith("sz") || lowerCode.startsWith("sh")) {
            return code;
        }

        StringBuilder builder = new StringBuilder();
        final int cutSize = 3;
        // A .sz or .sh suffix becomes a prefix: 000001.SZ gives sz000001 and 600000.sh gives
        // sh600000; anything else is only lowercased.
        if (lowerCode.endsWith(".sz")) {
            builder.append("sz");
            builder.append(lowerCode.substring(0, lowerCode.length() - cutSize));
        } else if (lowerCode.endsWith(".sh")) {
            builder.append("sh");
            builder.append(lowerCode.substring(0, lowerCode.length() - cutSize));
        } else {
            builder.append(lowerCode);
        }

        return builder.toString();
    }

}
