/*
 * Builds relative hybrid page paths with query strings by filling fixed templates with
 * String.format; page-frame asset URLs are exposed as public static fields. Each builder returns
 * null when a required argument is empty. Otherwise it inserts the arguments as given, without URL
 * encoding, so a value containing '&' or '=' changes the query. buildNewsUrl also marks the news
 * as read and reports a click event as a side effect.
 */
package com.tencent.portfolio.hybrid.utils;

import androidx.annotation.IntRange;
import android.text.TextUtils;

import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.util.Properties;

@SuppressWarnings("ALL")
public class SHYUrlConstant {
    /**
     * These page-frame URLs are public and non-final, so any code can reassign them.
     */
    public static String newsPageFrame = "file:///android_asset/shy/news/page-frame.html";
    public static String newsListPageFrame = "file:///android_asset/shy/newslist/page-frame.html";
    public static String newsSpecialListPageFrame = "file:///android_asset/shy/newsspeciallist/page-frame.html";
    public static String omTestPageFrame = "file:///android_asset/shy/omtest/page-frame.html";
    public static String omNewsListPageFrame = "file:///android_asset/shy/omnewslist/page-frame.html";
    public static String testPageFrame = "file:///android_asset/shy/test/page-frame.html";

    /**
     * The templates are non-final. Each builder checks its template for emptiness before
     * formatting.
     */
    private static String stockFormat = "stock?symbol=%s&name=%s";
    private static String indexCodeFormat = "index?code=%s";
    private static String newsIdFormat = "index?id=%s";
    private static String eventDetailFormat = "eventDetail-index?id=%s";
    private static String newsIdOldInterfaceFormat = "index?id=%s&interface=old";
    private static String indexQueryFormat = "index?%s";
    private static String columnIdFormat = "index?_columnId=%s";
    private static String symbolSourceFormat = "index?symbol=%s&source=%s";
    private static String indexCodeTypeFormat = "index?code=%s";
    private static String commentFormat = "comment-comment?symbol=%s&name=%s";
    private static String topicFormat = "topic-topic?topicId=%s&topic=%s";
    private static String commentEditFormat = "comEdit-comEdit?newsId=%s&newsFrom=%s&newsTitle=%s";
    private static String strategyCommentFormat = "/comment-comment?symbol=%s&name=%s&belong=strategy";
    private static String systemDetailFormat = "system-detail?id=%s&fromall=1";
    private static String stockPkFormat = "stockpk-index?stock=%s";
    private static String commentDetailFormat = "comment-detail-detail?nid=%s&symbol=%s&name=%s&topic=%s";
    private static String topicIdFormat = "topic-topic?topicid=%s";

    public static String buildStockUrl(String symbol, String name) {
        if (TextUtils.isEmpty(stockFormat) || TextUtils.isEmpty(symbol) || TextUtils.isEmpty(name)) {
            return null;
        }
        return String.format(stockFormat, symbol, name);
    }

    public static String buildNewsUrl(String newsId) {
        if (TextUtils.isEmpty(newsIdFormat) || TextUtils.isEmpty(newsId)) {
            return null;
        }
        String url = String.format(newsIdFormat, newsId);
        // For every id except this one special id, building the URL also marks the news as read in
        // CNews2Column and reports news_content_click with the id. The URL is returned either way.
        if (!"FIN20150722ZHIBO".equals(newsId)) {
            CNews2Column.shared().setNewsReaded(newsId);
            Properties properties = new Properties();
            properties.put("newsid", newsId);
            CBossReporter.reportInfo("news_content_click", properties);
        }
        return url;
    }

    public static String buildEventDetailUrl(String shareId) {
        if (TextUtils.isEmpty(eventDetailFormat) || TextUtils.isEmpty(shareId)) {
            return null;
        }
        return String.format(eventDetailFormat, shareId);
    }

    public static String buildNewsOldInterfaceUrl(String shareId) {
        if (TextUtils.isEmpty(newsIdOldInterfaceFormat) || TextUtils.isEmpty(shareId)) {
            return null;
        }
        return String.format(newsIdOldInterfaceFormat, shareId);
    }

    public static String buildIndexQueryUrl(String query) {
        if (TextUtils.isEmpty(indexQueryFormat) || TextUtils.isEmpty(query)) {
            return null;
        }
        return String.format(indexQueryFormat, query);
    }

    public static String buildColumnUrl(String id, boolean info) {
        if (TextUtils.isEmpty(columnIdFormat) || TextUtils.isEmpty(id)) {
            return null;
        }

        String link = String.format(columnIdFormat, id);
        // Only "stock_portfolio_v2" gets extra parameters, and info chooses the entry. With info
        // true the result is "index?_columnId=stock_portfolio_v2&type=all&entr=news"; other ids
        // ignore info.
        if ("stock_portfolio_v2".equals(id)) {
            if (info) {
                link = link + "&type=all&entr=news";
            } else {
                link = link + "&type=all&entr=stocks";
            }
        }

        return link;
    }

    public static String buildZixuanNewsUrl(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // The template is inline here. The same special id gets only "&type=all", with no entr
        // parameter.
        String link = String.format("zixuannews-index?_columnId=%s", id);
        if ("stock_portfolio_v2".equals(id)) {
            link = link + "&type=all";
        }
        return link;
    }

    public static String buildSymbolSourceUrl(String symbol, String source) {
        if (TextUtils.isEmpty(symbolSourceFormat) || TextUtils.isEmpty(symbol)) {
            return null;
        }
        // The source is not checked, and String.format writes a null source as "null". Symbol "A"
        // with a null source gives "index?symbol=A&source=null".
        return String.format(symbolSourceFormat, symbol, source);
    }

    public static String buildIndexCodeUrl(String code, boolean pxmzb) {
        if (TextUtils.isEmpty(indexCodeTypeFormat) || TextUtils.isEmpty(code)) {
            return null;
        }
        // With pxmzb true, code "X" gives "index?code=X&type=pxmzb".
        if (pxmzb) {
            return String.format(indexCodeFormat, code) + "&type=pxmzb";
        }
        return String.format(indexCodeFormat, code);
    }

    public static String buildCommentUrl(String symbol, String name) {
        if (TextUtils.isEmpty(commentFormat) || TextUtils.isEmpty(symbol) || TextUtils.isEmpty(name)) {
            return null;
        }
        return String.format(commentFormat, symbol, name);
    }

    public static String buildTopicUrl(String topicId, String topic) {
        if (TextUtils.isEmpty(topicFormat) || TextUtils.isEmpty(topicId) || TextUtils.isEmpty(topic)) {
            return null;
        }
        return String.format(topicFormat, topicId, topic);
    }

    public static String buildSystemDetailUrl(String id, String fromall) {
        if (TextUtils.isEmpty(systemDetailFormat) || TextUtils.isEmpty(id)) {
            return null;
        }
        // The result always carries fromall=1 from the template.
        return String.format(systemDetailFormat, id);
    }

    public static String buildStockPkUrl(String stock) {
        if (TextUtils.isEmpty(stockPkFormat) || TextUtils.isEmpty(stock)) {
            return null;
        }
        return String.format(stockPkFormat, stock);
    }

    public static String buildCommentDetailUrl(String nId, String symbol, String name, String topic) {
        if (TextUtils.isEmpty(commentDetailFormat) || TextUtils.isEmpty(nId)) {
            return null;
        }
        // Only nId is required. Null symbol, name or topic values appear as the text "null".
        return String.format(commentDetailFormat, nId, symbol, name, topic);
    }

    public static String buildTopicIdUrl(String topicId) {
        if (TextUtils.isEmpty(topicIdFormat) || TextUtils.isEmpty(topicId)) {
            return null;
        }
        return String.format(topicIdFormat, topicId);
    }

    public static String buildTypeUrl(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return String.format("index?type=%s", type);
    }

    public static String buildPaymentUrl(String productId, String status, String msg, @IntRange(from =
            1000L, to = 1001L) int market) {

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(status)) {
            return null;
        }

        String url = "";
        if (market == 1001) {
            url = String.format("payment?productId=%s&status=%s&msg=%s&market=hk", productId, status,msg);
        }else if (market == 1000){
            url = String.format("payment?productId=%s&status=%s&msg=%s", productId, status,msg);
        }

        return url;
    }
}
