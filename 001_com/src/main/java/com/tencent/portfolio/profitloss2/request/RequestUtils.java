/*
 * Shared JSON parsers used by the profit-loss requests. fillDetailItems turns an array of items
 * into DetailDataItem objects and stores them in reverse order in the given DetailsSet. It reads
 * different fields depending on each item's "type". parseSummary maps a summary object's fields
 * onto a new DetailDataSummary, and formatPrice scales price strings for those items.
 */
package com.tencent.portfolio.profitloss2.request;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.profitloss2.data.DetailDataItem;
import com.tencent.portfolio.profitloss2.data.DetailDataSummary;
import com.tencent.portfolio.profitloss2.data.DetailsSet;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestUtils {
    /**
     * Returns the set untouched when the array is null or empty or the set is null. Stored items
     * are replaced only after every element has been read.
     */
    public static DetailsSet fillDetailItems(JSONArray jsonAry, DetailsSet stockDetiaInfo) {
        if (!(jsonAry == null || jsonAry.length() == 0 || stockDetiaInfo == null)) {
            ArrayList<DetailDataItem> list = new ArrayList();
            int len = jsonAry.length();
            for (int i = 0; i < len; i++) {
                JSONObject arrayItem = jsonAry.optJSONObject(i);
                if (arrayItem == null) {
                    // This early return abandons the items already parsed in this call, so the set
                    // keeps its earlier list.
                    return stockDetiaInfo;
                }
                DetailDataItem tem = new DetailDataItem();
                String type = arrayItem.optString("type");
                if (type != null) {
                    if (type.equals("yk")) {
                        tem.mType = type;
                        tem.mDate = TTime.stringToDate(arrayItem.optString("date"), 70);
                        tem.mID = arrayItem.optString("id");
                        tem.mRatio = arrayItem.optString("rates");
                        tem.mDeal = arrayItem.optString("deal");
                        // The price precision comes from the set's stock, so the caller must set
                        // mBaseStockData before calling fillDetailItems.
                        tem.mPrice = formatPrice(stockDetiaInfo, arrayItem.optString("price"));
                        tem.mNumber = arrayItem.optString("number");
                    } else if (type.equals("cg") || type.equals("sg") || type.equals("zz") || type.equals("fh")) {
                        tem.mType = type;
                        tem.mRatio = arrayItem.optString("ratio");
                        tem.mNumber = arrayItem.optString("number");
                        // optDouble yields NaN when the key is missing or not numeric, so mFHMoney
                        // can be NaN.
                        tem.mFHMoney = arrayItem.optDouble("fhMoney");
                        tem.mBase = arrayItem.optString("base");
                        tem.mDate = TTime.stringToDate(arrayItem.optString("date"), 70);
                    } else if (type.equals("sxyk")) {
                        tem.mType = type;
                        tem.mRatio = arrayItem.optString("ratio");
                        tem.mAmount = arrayItem.optDouble("amount");
                        tem.mDate = TTime.stringToDate(arrayItem.optString("date"), 70);
                    }
                }
                // An item whose type matches none of the branches is still added, with every field
                // at its default.
                list.add(tem);
            }
            // Clearing first makes repeated calls replace the stored items rather than append to
            // them.
            stockDetiaInfo.mSourceDetailDataItemList.clear();
            // Reversal flips the response order: items [a, b, c] are stored as [c, b, a].
            Collections.reverse(list);
            stockDetiaInfo.mSourceDetailDataItemList.addAll(list);
        }
        return stockDetiaInfo;
    }

    public static DetailDataSummary parseSummary(JSONObject summaryJson) {
        DetailDataSummary detailDataSummary = null;
        if (summaryJson != null) {
            detailDataSummary = new DetailDataSummary();
            // Absent fields become NaN where optDouble is used and 0 where optInt is used, so
            // missing counts and missing amounts look different.
            detailDataSummary.mBuyAmountToday = summaryJson.optDouble("buyAmountToday");
            detailDataSummary.mSellAmountToday = summaryJson.optDouble("sellAmountToday");
            detailDataSummary.mNumberYesterday = summaryJson.optInt("numberYesterday");
            // The two cost fields arrive as strings and are converted with TPNumber instead of
            // optDouble.
            detailDataSummary.mCccb = TPNumber.stringToNumber(summaryJson.optString("cccb"));
            detailDataSummary.mFHAmountToday = summaryJson.optDouble("fhAmountToday");
            detailDataSummary.mSellAmount = summaryJson.optDouble("sellAmount");
            detailDataSummary.mBuyAmount = summaryJson.optDouble("buyAmount");
            detailDataSummary.mTbcb = TPNumber.stringToNumber(summaryJson.optString("tbcb"));
            detailDataSummary.mFHAmount = summaryJson.optDouble("fhAmount");
            detailDataSummary.mNumber = summaryJson.optInt("number");
            int isDealToday = summaryJson.optInt("isDealToday");
            // Only 1 and 0 set mIsDealToday; any other value, such as 2, leaves it at its default.
            if (isDealToday == 1) {
                detailDataSummary.mIsDealToday = true;
            } else if (isDealToday == 0) {
                detailDataSummary.mIsDealToday = false;
            }
            detailDataSummary.mBuyAmountClear = summaryJson.optDouble("buyAmountWithClear");
            detailDataSummary.mSellAmountClear = summaryJson.optDouble("sellAmountWithClear");
            detailDataSummary.mFHAmountClear = summaryJson.optDouble("fhAmountWithClear");
            detailDataSummary.mStockZsj = summaryJson.optDouble("zsj");
        }
        return detailDataSummary;
    }

    private static String formatPrice(DetailsSet stockDetaInfo, String price) {
        // A null or empty price is returned as given, without scaling.
        if (!TextUtils.isEmpty(price)) {
            int decimalPlaces = 2;
            // stocks of market type 2 show prices with three decimals
            if (!(stockDetaInfo == null || stockDetaInfo.mBaseStockData == null)) {
                StockCode stockCode = stockDetaInfo.mBaseStockData.mStockCode;
                if (stockCode != null && stockCode.getMarketType() == 2) {
                    decimalPlaces = 3;
                }
            }
            price = NumberUtil.getScaleNumber(price, decimalPlaces);
        }
        return price;
    }
}
