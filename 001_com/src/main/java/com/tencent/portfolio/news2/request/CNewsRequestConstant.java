/*
 * Holds the news page addresses used by the news requests: two list-page addresses whose s
 * parameter follows the current skin (b under skin_state_black, g otherwise), plus release and
 * test addresses of the article page.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.skin.SkinConfig;

public class CNewsRequestConstant {

    /**
     * Both skin-dependent addresses are static finals, so SkinConfig is read once, when the class
     * is first initialized, and switching the skin afterwards leaves them as they were.
     */
    public static final String zixuanGuUrl = "skin_state_black".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)) ?
            "https://news.example/news-zixuangu?s=b" : "https://news.example/news-zixuangu?s=g";
    public static final String zixuanGuTestUrl = "skin_state_black".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)) ?
            "https://news-test.example/news-zixuangu?s=b" : "https://news-test.example/news-zixuangu?s=g";

    /**
     * 新闻正文页 (分享链接的基础地址, 其后接 "&pagetype=share&id=...").
     */
    public static final String NEWS_PAGE_URL_RELEASE = "http://news.example/products/portfolio/news_zixuangu.htm?s=b";
    public static final String NEWS_PAGE_URL_TEST = "http://news.example/stockDetailNews/news_zixuanguTest.htm?s=b";
}
