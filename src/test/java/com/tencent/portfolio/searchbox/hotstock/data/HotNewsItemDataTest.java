package com.tencent.portfolio.searchbox.hotstock.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.market.data.CHotStockItemData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/**
 * The search box's hot list cache: HotStockDataKeeper writes the parsed hot stocks and hot news to
 * a file and reads them back on the next start, so a result with news (and stocks) must survive
 * that round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class HotNewsItemDataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aHotSearchResultWithNewsIsSavedAndReadBack() {
        HotSearchData data = new HotSearchData();
        CHotStockItemData stock = new CHotStockItemData();
        stock.stockCode = "sh600000";
        stock.stockName = "浦发银行";
        data.mHotStockList = new ArrayList<>();
        data.mHotStockList.add(stock);
        HotNewsItemData news = new HotNewsItemData();
        news.newsId = "n1";
        news.title = "今日热点";
        data.mHotNewsList = new ArrayList<>();
        data.mHotNewsList.add(news);

        String path = new File(folder.getRoot(), "hotstocks_1.d").getPath();
        assertTrue(TPFileSysUtil.writeObjectToFile(data, path));

        HotSearchData back = (HotSearchData) TPFileSysUtil.readObjectFromFile(path);
        assertEquals("今日热点", back.mHotNewsList.get(0).title);
        assertEquals("sh600000", back.mHotStockList.get(0).stockCode);
    }
}
