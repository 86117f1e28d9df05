/*
 * Builds relative page addresses by filling fixed query-string templates with caller values, and
 * holds the asset addresses of local page frames. Each builder checks its template and its key
 * argument with TextUtils.isEmpty. It returns null when either is empty, and otherwise returns
 * String.format of the template, so callers must handle null. pathnameSuffix adds the current
 * activity stack path as one more query parameter and is meant to follow a built address. The
 * class keeps no state beyond its static strings.
 */
package com.example.funcshymodule.utils;

import android.text.TextUtils;

import com.tencent.foundation.framework.TPActivityUtil;

public class SHYUrlConstant {

    /**
     * Each template fills its %s slots in argument order. Values are inserted as given, without
     * URL encoding, so a value containing & or = changes the query it lands in.
     */
    private static String stockPath = "stock?symbol=%s&name=%s";
    private static String codeIndexPath = "index?code=%s";
    private static String indexIdPath = "index?id=%s";
    private static String indexStockDetailPath = "index?id=%s&stockCode=%s&stockName=%s&listType=%s&from=stockdetail";
    private static String indexSpeechStockDetailPath = "index?id=%s&speech_ids=%s&stockCode=%s&stockName=%s&listType=%s&from=stockdetail";
    private static String eventDetailPath = "eventDetail-index?id=%s";											// 事件详情
    private static String oldIndexPath = "index?id=%s&interface=old";
    private static String indexRawPath = "index?%s";
    private static String columnIndexPath = "index?_columnId=%s";
    private static String indexSymbolSourcePath = "index?symbol=%s&source=%s";
    private static String codeIndexBasePath = "index?code=%s";
    private static String commentPath = "comment-comment?symbol=%s&name=%s";
    private static String topicPath = "topic-topic?topicId=%s&topic=%s";
    private static String commentEditPath = "comEdit-comEdit?newsId=%s&newsFrom=%s&newsTitle=%s";
    private static String detailPath = "detail?id=%s&fromall=1";
    private static String stockIndexPath = "index?stock=%s";
    private static String commentDetailPath = "comment-detail-detail?nid=%s&symbol=%s&name=%s&topic=%s";
    private static String topicIdPath = "topic-topic?topicid=%s";
    private static String fullTeachPath = "index?articleStyle=fullTeach&id=%s";
    private static String fullTeachAnchorPath = "index?articleStyle=fullTeach&id=%s&anchorTitle=%s";

    private static String indexPath = "index?id=%s";
    
    public static String pathnameSuffix() {
        // Begins with & rather than ?, so it only fits after an address that already has a query;
        // every template here contains ?.
        return String.format("&pathname=%s" , TPActivityUtil.getSingleton().getActivityStackPath());
    }

    public static String stockUrl(String symbol, String name) {
        // Both symbol and name are required: stockUrl("A1", "B") gives "stock?symbol=A1&name=B",
        // while an empty or null name gives null.
        if (TextUtils.isEmpty(stockPath) || TextUtils.isEmpty(symbol)
                || TextUtils.isEmpty(name))
            return null;
        return String.format(stockPath, symbol, name);
    }

    public static String indexIdUrl(String id) {
        if (TextUtils.isEmpty(indexIdPath) || TextUtils.isEmpty(id))
            return null;
        return String.format(indexIdPath, id);
    }

    public static String indexUrl(String id) {
        if (TextUtils.isEmpty(indexPath) || TextUtils.isEmpty(id))
            return null;
        return String.format(indexPath, id);
    }

    public static String stockDetailUrl(String id, String stockCode, String stockName, String listType) {
        if (TextUtils.isEmpty(indexStockDetailPath) || TextUtils.isEmpty(id))
            return null;
        // Null stock code and name become empty strings because %s writes a null argument as the
        // text null. listType gets no such default, so a null listType appears as null in the
        // query.
        if (stockCode == null)
            stockCode = "";
        if (stockName == null)
            stockName = "";
        return String.format(indexStockDetailPath, id, stockCode, stockName, listType);
    }

    public static String speechStockDetailUrl(String id, String speech_ids, String stockCode, String stockName, String listType) {
        if (TextUtils.isEmpty(indexStockDetailPath) || TextUtils.isEmpty(id))
            return null;
        if (stockCode == null)
            stockCode = "";
        if (stockName == null)
            stockName = "";
        // speech_ids is not checked, so a null value is written as null between id and stockCode.
        return String.format(indexSpeechStockDetailPath, id, speech_ids, stockCode, stockName, listType);
    }

    public static String eventDetailUrl(String id) {
        if (TextUtils.isEmpty(eventDetailPath) || TextUtils.isEmpty(id))
            return null;
        return String.format(eventDetailPath, id);
    }

    public static String oldIndexUrl(String id) {
        if (TextUtils.isEmpty(oldIndexPath) || TextUtils.isEmpty(id))
            return null;
        return String.format(oldIndexPath, id);
    }

    public static String indexRawUrl(String query) {
        if (TextUtils.isEmpty(indexRawPath) || TextUtils.isEmpty(query))
            return null;
        // The query goes after index? exactly as given, so the caller supplies the whole key=value
        // string; "a=1&b=2" yields "index?a=1&b=2".
        return String.format(indexRawPath, query);
    }

    public static String columnIndexUrl(String columnId) {
        if (TextUtils.isEmpty(columnId))
            return null;
        // Uses its own inline template with the zixuannews- prefix, not columnIndexPath, and
        // checks only columnId.
        String pageUrl = String.format("zixuannews-index?_columnId=%s", columnId);
        // 该栏目需附加 type=all
        if ("stock_portfolio_v2".equals(columnId)) {
            // For example, stock_portfolio_v2 gives
            // "zixuannews-index?_columnId=stock_portfolio_v2&type=all"; any other id gets no type
            // parameter.
            pageUrl += "&type=all";
        }
        return pageUrl;
    }

    public static String indexSymbolSourceUrl(String symbol, String source) {
        if (TextUtils.isEmpty(indexSymbolSourcePath) || TextUtils.isEmpty(symbol))
            return null;
        // Only symbol is required; a null source is written as null.
        return String.format(indexSymbolSourcePath, symbol, source);
    }

    public static String codeIndexUrl(String code, boolean pxmzb) {
        if (TextUtils.isEmpty(codeIndexBasePath) || TextUtils.isEmpty(code))
            return null;
        // With pxmzb set, &type=pxmzb follows the code: codeIndexUrl("C1", true) gives
        // "index?code=C1&type=pxmzb", and false gives "index?code=C1".
        if (pxmzb){
            return String.format(codeIndexPath, code)+"&type=pxmzb";
        }else {
            return String.format(codeIndexPath, code);
        }
    }

    public static String commentUrl(String symbol, String name) {
        if (TextUtils.isEmpty(commentPath) || TextUtils.isEmpty(symbol) || TextUtils.isEmpty(name))
            return null;
        return String.format(commentPath, symbol, name);
    }
    public static String topicUrl(String topicId, String topic) {
        if (TextUtils.isEmpty(topicPath) || TextUtils.isEmpty(topicId) || TextUtils.isEmpty(topic))
            return null;
        return String.format(topicPath, topicId, topic);
    }
    public static String detailUrl(String id, String s) {
        if (TextUtils.isEmpty(detailPath) || TextUtils.isEmpty(id))
            return null;
        // Only id fills the template; fromall=1 is fixed in it.
        return String.format(detailPath, id);
    }
    public static String stockIndexUrl(String stock) {
        if (TextUtils.isEmpty(stockIndexPath) || TextUtils.isEmpty(stock))
            return null;
        return String.format(stockIndexPath, stock);
    }
    public static String commentDetailUrl(String nid, String symbol, String name, String topic) {
        if (TextUtils.isEmpty(commentDetailPath) || TextUtils.isEmpty(nid))
            return null;
        // Only nid is required; a null symbol, name or topic each appears as null in the result.
        return String.format(commentDetailPath, nid, symbol, name, topic);
    }
    public static String topicIdUrl(String topicId) {
        if (TextUtils.isEmpty(topicIdPath) || TextUtils.isEmpty(topicId))
            return null;
        return String.format(topicIdPath, topicId);
    }
    public static String fullTeachUrl(String id) {
        if (TextUtils.isEmpty(fullTeachPath) || TextUtils.isEmpty(id))
            return null;
        return String.format(fullTeachPath, id);
    }
    public static String fullTeachAnchorUrl(String id, String anchorTitle) {
        if (TextUtils.isEmpty(fullTeachAnchorPath) || TextUtils.isEmpty(id))
            return null;
        // anchorTitle is optional and is written as null when absent.
        return String.format(fullTeachAnchorPath, id, anchorTitle);
    }

    public static String newsPageFrameUrl = "file:///android_asset/shy/news/page-frame.html";
    public static String newsListPageFrameUrl = "file:///android_asset/shy/newslist/page-frame.html";
    public static String newsSpecialListPageFrameUrl = "file:///android_asset/shy/newsspeciallist/page-frame.html";
    public static String omTestPageFrameUrl = "file:///android_asset/shy/omtest/page-frame.html";
    public static String omNewsListPageFrameUrl = "file:///android_asset/shy/omnewslist/page-frame.html";

}
