/*
 * Parses a per-day list from the response into an HKShareholdingRatio with two series: short-sale
 * entries and share-holding entries, each pairing one day's parsed k-line with that day's figures.
 * parseShareHolding, parseShortSale and parseKLine each turn one sub-value into a model or null. A
 * day joins a series only when its k-line and the matching figures are both non-null. After the
 * loop, two flags in the response can empty either series. A nonzero code or an empty inner array
 * returns null, while a missing "data" at either level returns the empty ratio.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.hkFunds.HKShareHoldingItem.ShareHoldingItem;
import com.tencent.portfolio.stockdetails.hkFunds.HKShortSaleItem.ShortSaleItem;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.KLineItemFHData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKFundDataRequest2 extends TPAsyncRequest {
    /**
     * Package-private, so only classes in this package can create it.
     */
    HKFundDataRequest2(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String data) {
        // Created first so that the early exits for missing keys and any JSON error still return
        // an object.
        HKShareholdingRatio ratio = new HKShareholdingRatio();

        try {
            JSONObject json = new JSONObject(data);
            if (json.has("code") && !"0".equals(json.getString("code")))
                return null;

            if (!json.has("data"))
                return ratio;

            JSONObject jsonData = json.getJSONObject("data");

            // 陆股通/港资各个指标
            if (!jsonData.has("data"))
                return ratio;

            JSONArray arr = jsonData.getJSONArray("data");
            // An empty array gives null, while a missing inner "data" key above returns the empty
            // ratio, so callers see these two cases differently.
            if (null == arr || arr.length() <= 0)
                return null;

            for (int i = 0; i < arr.length(); ++i) {
                JSONObject item = arr.optJSONObject(i);

                // 陆股通持仓
                ShareHoldingItem shareHoldingItem = null;
                if (item.has("holding"))
                    shareHoldingItem = parseShareHolding(item.optJSONObject("holding"));

                // 陆股通的空卖
                ShortSaleItem shortSaleItem = null;
                if (item.has("short"))
                    shortSaleItem = parseShortSale(item.optJSONObject("short"));

                // 快照的k线数据
                KLineItem kLineItem = null;
                if (item.has("kline"))
                    kLineItem = parseKLine(item.optJSONArray("kline"));

                // 陆股通沽空占比
                if (null != kLineItem && null != shortSaleItem) {
                    HKShortSaleItem shortItem = new HKShortSaleItem();
                    shortItem.kLineItem = kLineItem;
                    shortItem.shortSaleItem = shortSaleItem;
                    ratio.shortSaleArray.add(shortItem);
                }

                // 陆股通持股占比
                if (null != kLineItem && null != shareHoldingItem) {
                    HKShareHoldingItem shareHoldItem = new HKShareHoldingItem();
                    shareHoldItem.kLineItem = kLineItem;
                    shareHoldItem.shareHoldingItem = shareHoldingItem;
                    ratio.shareHoldingArray.add(shareHoldItem);
                }
            }

            //陆股通沽空占比 指标作开关
            if (jsonData.has("isShort") && !jsonData.optBoolean("isShort"))
                ratio.shortSaleArray.clear();

            //陆股通持股占比 指标作开关
            if (jsonData.has("isShszStock") && !jsonData.optBoolean("isShszStock"))
                ratio.shareHoldingArray.clear();

        } catch (JSONException e) {
            // The ratio is returned with whatever days were added before the error.
            reportException(e);
        }

        return ratio;
    }

    /**
     * Only keys that are present are copied. optDouble yields NaN for a present value that is not
     * a number. An exception returns null, which leaves the day out of the holding series.
     */
    private ShareHoldingItem parseShareHolding(JSONObject json) {
        if (null == json)
            return null;

        ShareHoldingItem item = new ShareHoldingItem();
        try {
            if (json.has("code"))
                item.code = json.optString("code");
            if (json.has("date"))
                item.date = json.optString("date");
            if (json.has("modify_time"))
                item.modifyTime = json.optString("modify_time");
            if (json.has("share_holding"))
                item.shareHolding = json.optDouble("share_holding");
            if (json.has("holding_percent"))
                item.holdingPercent = json.optDouble("holding_percent");
            if (json.has("holding_change"))
                item.holdingChange = json.optDouble("holding_change");
            if (json.has("change_percent"))
                item.changePercent = json.optDouble("change_percent");
        } catch (Exception e) {
            return null;
        }

        return item;
    }

    /**
     * Follows the same pattern as parseShareHolding but with capitalised keys. A null object gives
     * null, so the day is left out of the short-sale series.
     */
    private ShortSaleItem parseShortSale(JSONObject json) {
        ShortSaleItem shortSale = new ShortSaleItem();

        if (null == json)
            return null;

        try {
            if (json.has("date"))
                shortSale.date = json.optString("date");
            if (json.has("ShortSharesAM"))
                shortSale.shortSharesAM = json.optDouble("ShortSharesAM");
            if (json.has("ShortShares"))
                shortSale.shortShares = json.optDouble("ShortShares");
            if (json.has("ShortRatio"))
                shortSale.shortRatio = json.optDouble("ShortRatio");
        } catch (Exception e) {
            return null;
        }

        return shortSale;
    }

    /**
     * Index 0 is never read. A row shorter than six entries yields a non-null KLineItem with
     * nothing set here, so that day is still paired. Any error in the first block returns null and
     * drops the day, while errors in the second block are ignored.
     */
    private KLineItem parseKLine(JSONArray jsonKLine) {
        if (null == jsonKLine)
            return null;
        KLineItem mkLine = new KLineItem();
        try {
            // 1:openprice 2:closeprice 3:highprice 4:lowprice 5:bargaincount
            // 6:分红数据 7:changerate 8:bargainmoney
            if (jsonKLine.length() < 6)
                return mkLine;

            mkLine.openPrice = TNumber.unsafeStringToNumber(jsonKLine.getString(1));
            mkLine.closePrice = TNumber.unsafeStringToNumber(jsonKLine.getString(2));
            mkLine.highPrice = TNumber.unsafeStringToNumber(jsonKLine.getString(3));
            mkLine.lowPrice = TNumber.unsafeStringToNumber(jsonKLine.getString(4));
            try {
                // A row of exactly six or seven entries has no index 7, so changeRate keeps
                // whatever KLineItem starts with.
                mkLine.changeRate = TNumber.unsafeStringToNumber(jsonKLine.getString(7));
            } catch (Exception ee) {
                // changeRate 可能缺失，忽略
            }
            // Widens high and low so they cover open and close. Example: open 10, close 12, high
            // 11 and low 10.5 give high 12 and low 10.
            if (mkLine.highPrice.doubleValue < mkLine.openPrice.doubleValue)
                mkLine.highPrice.doubleValue = mkLine.openPrice.doubleValue;
            if (mkLine.highPrice.doubleValue < mkLine.closePrice.doubleValue)
                mkLine.highPrice.doubleValue = mkLine.closePrice.doubleValue;
            if (mkLine.lowPrice.doubleValue > mkLine.openPrice.doubleValue)
                mkLine.lowPrice.doubleValue = mkLine.openPrice.doubleValue;
            if (mkLine.lowPrice.doubleValue > mkLine.closePrice.doubleValue)
                mkLine.lowPrice.doubleValue = mkLine.closePrice.doubleValue;

            // A non-numeric count makes Double.parseDouble throw, which returns null and drops the
            // whole day.
            if (jsonKLine.getString(5) != null && jsonKLine.getString(5).length() > 0)
                mkLine.bargainCount = Double.parseDouble(jsonKLine.getString(5));
            // The copy is taken after parsing, so it holds the parsed count, or the unchanged
            // value when index 5 is empty.
            mkLine.cachedBargainCount = mkLine.bargainCount;

        } catch (Exception e) {
            return null;
        }

        // Failures here are swallowed so that the price data survives. Because both steps share
        // this try, a non-object at index 6 also skips bargainMoney at index 8.
        try {

            if (jsonKLine.length() > 6) {
                JSONObject jsonObj = jsonKLine.getJSONObject(6);
                if (jsonObj != null) {
                    KLineItemFHData fhData = new KLineItemFHData();
                    if (jsonObj.has("cqr")) {
                        fhData.cqr = jsonObj.getString("cqr");
                    }
                    if (jsonObj.has("FHcontent")) {
                        fhData.FHcontent = jsonObj.getString("FHcontent");
                    }
                    if (jsonObj.has("HGcontent")) {
                        fhData.hk_HGcontent = jsonObj.getString("HGcontent");
                    }
                    if (jsonObj.has("HGCGcontent")) {
                        fhData.hgcgContent = jsonObj.getString("HGCGcontent");
                    }
                    if (jsonObj.has("GGcontent")) {
                        fhData.hk_GGcontent = jsonObj.getString("GGcontent");
                    }
                    if (jsonObj.has("paixiri")) {
                        fhData.paixiri = jsonObj.getString("paixiri");
                    }

                    if (jsonObj.has("nd")) {
                        fhData.hs_nd = jsonObj.getString("nd");
                    }
                    if (jsonObj.has("djr")) {
                        fhData.hs_djr = jsonObj.getString("djr");
                    }

                    // Dividend data is attached only when cqr is non-empty. The other keys on
                    // their own are discarded.
                    if (fhData.cqr != null && fhData.cqr.length() > 0) {
                        mkLine.fhData = fhData;
                    }

                }
            }
            if (jsonKLine.length() > 8 && jsonKLine.getString(8) != null && jsonKLine.getString(8).length() > 0)
                mkLine.bargainMoney = Double.parseDouble(jsonKLine.getString(8)) * 10000;
        } catch (Exception e) {
        }
        return mkLine;
    }
}
