/*
 * Feeds hand-built reply JSON to the recommended news request's parser and checks the page object
 * it returns.
 */
package com.tencent.portfolio.news2.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CRecommendNewsListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recommended news list: a page becomes its articles with the address the detail screen
 * opens, their pictures and the stocks they name; a live-room entry carries its replies and a
 * big-event entry pairs each event with its stock; the page says whether more follow and where
 * the next one starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CRecommendNewsListRequestTest {

    @Test
    public void aPageBecomesTheListsArticles() {
        // Three entries, one for each article type used here. n1 is type 6, with a URL, a big
        // image, two small images and one stock. n2 is type 102, with a live reply in content. n3
        // is type 1020, with an event in content and a stock in stockInfo.
        String reply = "{\"code\":\"0\",\"data\":{\"hasNext\":1,\"lasttimestamp\":1700000000,\"newslist\":["
                + "{\"id\":\"n1\",\"title\":\"Rates\",\"time\":\"2023-11-14 10:00:00\",\"articletype\":\"6\",\"source\":\"Wire\","
                + "\"url\":\"https://news.example/n1\",\"big_img_url\":\"https://img.example/big.jpg\","
                + "\"img_url\":[\"https://img.example/1.jpg\",\"https://img.example/2.jpg\"],"
                + "\"stockInfo\":[{\"name\":\"StockA\",\"symbol\":\"sz000002\",\"industry\":\"RE\"}]},"
                + "{\"id\":\"n2\",\"title\":\"Live\",\"articletype\":\"102\",\"content\":[{\"reply_content\":\"open\",\"nick\":\"Host\",\"zbid\":\"z1\"}]},"
                + "{\"id\":\"n3\",\"title\":\"Events\",\"articletype\":\"1020\",\"content\":[{\"type\":\"Dividend\",\"desc\":\"0.5\"}],"
                + "\"stockInfo\":[{\"name\":\"StockB\",\"symbol\":\"sh600000\"}]}]}}";
        CRecommendNewsListData page = (CRecommendNewsListData) new CRecommendNewsListRequest(null)
                .inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);

        assertTrue(page.hasNext);
        // lasttimestamp is read into the count field, so count holds where the next page starts,
        // here 1700000000.
        assertEquals(1700000000, page.count);
        // All three newslist entries are kept, whatever their type.
        assertEquals(3, page.items.size());

        CEachNews2ListItem article = page.items.get(0);
        assertEquals("n1", article.newsID);
        assertEquals("Rates", article.newsTitle);
        assertEquals("https://news.example/n1", article.contentUrl);
        // thumbnailUrls holds only big_img_url, a single entry, while the two img_url entries go
        // to thumbnailUrls_qqnews.
        assertEquals("[https://img.example/big.jpg]", article.thumbnailUrls.toString());
        assertEquals(2, article.thumbnailUrls_qqnews.size());
        assertEquals("StockA", article.stockName);
        // stockCode is not a plain string; toString(12) gives back the full symbol sz000002 here.
        assertEquals("sz000002", article.stockCode.toString(12));

        CEachNews2ListItem live = page.items.get(1);
        // Each content entry of a type 102 item becomes a live item, with reply_content stored as
        // its content.
        assertEquals("open", live.contentLiveList.get(0).content);
        assertEquals("Host", live.contentLiveList.get(0).nick);

        CEachNews2ListItem events = page.items.get(2);
        // For type 1020, the event's type field becomes its title and the stock name comes from
        // stockInfo, which pairs the event with StockB.
        assertEquals("Dividend", events.bigEventNewsList.get(0).bigEventNewsTitle);
        assertEquals("StockB", events.bigEventNewsList.get(0).bigEventNewsStockName);
    }

    @Test
    public void aFailedReplyGivesNoPageAndAnEmptyOneEndsTheList() {
        CRecommendNewsListRequest request = new CRecommendNewsListRequest(null);
        // A code of -1 gives null.
        assertNull(request.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":\"-1\"}"));
        // A reply with data but no code also gives null, so a missing code counts as a failure.
        assertNull(request.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"data\":{}}"));
        // Code 0 with an empty newslist is a valid page, not null.
        CRecommendNewsListData empty = (CRecommendNewsListData) request.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA,
                "{\"code\":\"0\",\"data\":{\"hasNext\":0,\"newslist\":[]}}");
        assertTrue(empty.items.isEmpty());
        // hasNext 0 maps to false, which ends the list.
        assertFalse(empty.hasNext);
    }
}
