/*
 * Holds the asset URLs of the bundled page frames and builds relative page routes such as
 * "index?id=..." from private format templates. Each builder returns null when its key argument is
 * null or empty; otherwise it substitutes the arguments with String.format, which does no URL
 * encoding. Two builders, buildNewsIndexUrl and buildIndexIdStockUrl, also mark the news item as
 * read through CNews2Column as a side effect. getActivityStackPathParam supplies a "&pathname="
 * suffix taken from the current activity stack.
 */
package com.example.func_shymodule.utils;

import android.text.TextUtils;

import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.portfolio.news2.data.CNews2Column;

public class SHYUrlConstant {
    //新闻内容frame url
    public static String newsPageFrameUrl = "file:///android_asset/shy/news/page-frame.html";
    //新闻列表frame url
    public static String newsListPageFrameUrl = "file:///android_asset/shy/newslist/page-frame.html";
    //合集新闻列表frame url
    public static String newsSpecialListPageFrameUrl = "file:///android_asset/shy/newsspeciallist/page-frame.html";

    public static String omTestPageFrameUrl = "file:///android_asset/shy/omtest/page-frame.html";
    //头条列表frame url
    public static String omNewsListPageFrameUrl = "file:///android_asset/shy/omnewslist/page-frame.html";



    //个股详情url
    private static String stockUrlFormat = "stock?symbol=%s&name=%s";
    /**
     * Each template is filled positionally with %s. An argument containing "&" or "=" is inserted
     * as is and can change the resulting query.
     */
    private static String indexCodeFormat = "index?code=%s";
    private static String indexIdFormat = "index?id=%s";
    private static String indexIdStockFormat = "index?id=%s&stockCode=%s&stockName=%s&listType=%s&from=stockdetail";
    private static String eventDetailFormat = "eventDetail-index?id=%s";

    private static String indexIdOldFormat = "index?id=%s&interface=old";
    private static String rawIndexFormat = "index?%s";

    private static String indexColumnFormat = "index?_columnId=%s";
    private static String indexSymbolSourceFormat = "index?symbol=%s&source=%s";
    //新闻-根据新闻code打开详情 index?code=%@
    private static String indexCodeTypeFormat = "index?code=%s";
    //股吧列表 comment-comment?symbol=%@&name=%@
    private static String commentFormat = "comment-comment?symbol=%s&name=%s";
    //股吧主题 topic-topic?topicId=%@&topic=%@
    private static String topicFormat = "topic-topic?topicId=%s&topic=%s";
    //股友圈资讯正文
    private static String comEditFormat = "comEdit-comEdit?newsId=%s&newsFrom=%s&newsTitle=%s";
    private static String detailFormat = "detail?id=%s&fromall=1";
    //轮播图url
    private static String indexStockFormat = "index?stock=%s";
    private static String commentDetailFormat = "comment-detail-detail?nid=%s&symbol=%s&name=%s&topic=%s";
    //根据主题id 查询
    private static String topicIdFormat = "topic-topic?topicid=%s";


    /**
     * Returns a fragment that starts with "&", meant to be appended to a route that already has a
     * query. For a stack path "a/b" it gives "&pathname=a/b".
     */
    public static String getActivityStackPathParam(){
        TPActivityUtil activityUtil=TPActivityUtil.getSingleton();
        String activityStackPath=activityUtil.getActivityStackPath();

        String path= String.format("&pathname=%s",activityStackPath);
        return path;
    }

    /**
     * Both symbol and name are required. For example ("sh600000", "X") gives
     * "stock?symbol=sh600000&name=X".
     */
    public static String buildStockUrl(String symbol,String name){
        if (!TextUtils.isEmpty(stockUrlFormat) && !TextUtils.isEmpty(symbol) && !TextUtils.isEmpty(name)) {
            return String.format(stockUrlFormat, symbol,name);
        }
        return null;
    }

    /**
     * Builds the route and, as a side effect, marks the id as read, except for one fixed id. For
     * example "n1" gives "index?id=n1".
     */
    public static String buildNewsIndexUrl(String newsID) {
        if (!TextUtils.isEmpty(indexIdFormat) && !TextUtils.isEmpty(newsID)) {
            // 标记已读
            if (!"FIN20150722ZHIBO".equals(newsID)) {
                CNews2Column.shared().setNewsReaded(newsID);
            }

            return String.format(indexIdFormat, newsID);
        }
        return null;
    }

    public static String buildIndexIdStockUrl(String newsID,String stockCode,String stockName,String listType) {
        if (!TextUtils.isEmpty(indexIdStockFormat) && !TextUtils.isEmpty(newsID)) {
            // 标记已读
            if (!"FIN20150722ZHIBO".equals(newsID)) {
                CNews2Column.shared().setNewsReaded(newsID);
            }

            // Only stockCode and stockName are defaulted to empty. For example ("n1", null, "X",
            // "2") gives "index?id=n1&stockCode=&stockName=X&listType=2&from=stockdetail".
            String fixStockCode=stockCode;
            if (stockCode==null){
                fixStockCode="";
            }
            String fixstockName=stockName;
            if (stockName==null){
                fixstockName="";
            }

            return String.format(indexIdStockFormat, newsID,fixStockCode,fixstockName,listType);
        }
        return null;
    }

    public static String buildEventDetailUrl(String newsID) {
        if (!TextUtils.isEmpty(eventDetailFormat) && !TextUtils.isEmpty(newsID)) {
            return String.format(eventDetailFormat, newsID);
        }
        return null;
    }

    public static String buildIndexOldUrl(String newsID) {
        if (!TextUtils.isEmpty(indexIdOldFormat) && !TextUtils.isEmpty(newsID)) {
            return String.format(indexIdOldFormat, newsID);
        }
        return null;
    }

    public static String buildRawIndexUrl(String rawIndex) {
        if (!TextUtils.isEmpty(rawIndexFormat) && !TextUtils.isEmpty(rawIndex)) {
            return String.format(rawIndexFormat, rawIndex);
        }
        return null;
    }

    /**
     * For example "c1" gives "zixuannews-index?_columnId=c1". The portfolio column id also gets
     * "&type=all".
     */
    public static String buildZixuanNewsUrl(String columnId) {
        if (TextUtils.isEmpty(columnId)) {
            return null;
        }
        String format = "zixuannews-index?_columnId=%s";
        String urlStr = String.format(format, columnId);
        if ("stock_portfolio_v2".equals(columnId)) {
            urlStr += "&type=all";
        }
        return urlStr;
    }

    /**
     * Only symbol is required, so a null source is formatted into the route as the text "null".
     */
    public static String buildSymbolSourceUrl(String symbol, String source) {
        if (!TextUtils.isEmpty(indexSymbolSourceFormat) && !TextUtils.isEmpty(symbol)) {
            return String.format(indexSymbolSourceFormat, symbol,source);
        }
        return null;
    }

    /**
     * For example ("600000", true) gives "index?code=600000&type=pxmzb".
     */
    public static String buildIndexCodeUrl(String code,boolean isPxmzb) {
        if (!TextUtils.isEmpty(indexCodeTypeFormat) && !TextUtils.isEmpty(code)) {
            String url=String.format(indexCodeFormat, code);
            if(isPxmzb){
                url+="&type=pxmzb";
            }
            return url;
        }
        return null;
    }

    public static String buildCommentUrl(String symbol,String name) {
        if (!TextUtils.isEmpty(commentFormat) && !TextUtils.isEmpty(symbol)&& !TextUtils.isEmpty(name)) {
            return String.format(commentFormat, symbol,name);
        }
        return null;
    }

    public static String buildTopicUrl(String topicId,String topic) {
        if (!TextUtils.isEmpty(topicFormat) && !TextUtils.isEmpty(topicId)&& !TextUtils.isEmpty(topic)) {
            return String.format(topicFormat, topicId,topic);
        }
        return null;
    }

    public static String buildDetailUrl(String newsId, String requestType) {
        if (!TextUtils.isEmpty(detailFormat) && !TextUtils.isEmpty(newsId)) {



            String urlStr = String.format(detailFormat, newsId);

            return urlStr;
        }
        return null;
    }

    public static String buildIndexStockUrl(String stock) {
        if (!TextUtils.isEmpty(indexStockFormat) && !TextUtils.isEmpty(stock)) {
            return String.format(indexStockFormat, stock);
        }
        return null;
    }

    /**
     * Only nid is checked. symbol, name and topic are formatted as given, and any that are null
     * appear as "null".
     */
    public static String buildCommentDetailUrl(String nid,String symbol, String name, String topic) {
        if (!TextUtils.isEmpty(commentDetailFormat) && !TextUtils.isEmpty(nid)) {
            return String.format(commentDetailFormat, nid,symbol, name, topic);
        }
        return null;
    }

    public static String buildTopicIdUrl(String topicid) {
        if (!TextUtils.isEmpty(topicIdFormat) && !TextUtils.isEmpty(topicid)) {
            return String.format(topicIdFormat, topicid);
        }
        return null;
    }



}
