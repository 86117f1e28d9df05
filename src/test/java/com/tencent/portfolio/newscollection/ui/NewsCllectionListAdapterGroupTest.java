package com.tencent.portfolio.newscollection.ui;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.newscollection.data.NewsCollectionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The news collection list: two items collected a day apart in the same month, with their create
 * times in milliseconds, are shown under one month header.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCllectionListAdapterGroupTest {

    private static NewsCollectionItem item(String newsId, String createTime) {
        NewsCollectionItem item = new NewsCollectionItem();
        item.mNewsId = newsId;
        item.mCreateTime = createTime;
        return item;
    }

    @Test
    public void millisecondCreateTimesOfOneMonthShareAGroup() {
        ArrayList<NewsCollectionItem> items = new ArrayList<>();
        items.add(item("n2", "1704240000000"));
        items.add(item("n1", "1704153600000"));

        NewsCllectionListAdapter adapter = new NewsCllectionListAdapter(RuntimeEnvironment.getApplication(), items, false);

        assertEquals(1, adapter.getGroupedItems().size());
        assertEquals(2, adapter.getGroupedItems().get(0).size());
    }
}
