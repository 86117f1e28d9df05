package com.tencent.portfolio.searchbox;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.searchbox.data.SearchStockPickData;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stock-pick search results: an item that comes without extra_info must not cost the user the
 * other results of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StockPickSearchParserUtilTest {

    @Test
    public void itemWithoutExtraInfoKeepsTheRestOfTheList() throws Exception {
        JSONArray array = new JSONArray("[{\"matched_type\":1,\"matched_word\":[\"bank\"]},"
                + "{\"matched_type\":1,\"matched_word\":[\"bank\"],"
                + "\"extra_info\":{\"news_title\":\"bank news\",\"stock_name\":\"Ping An Bank\"}}]");

        SearchStockPickData data = new StockPickSearchParserUtil().parseItems(array);

        assertEquals(2, data.items.size());
        assertEquals("bank news", data.items.get(1).getPrice());
    }
}
