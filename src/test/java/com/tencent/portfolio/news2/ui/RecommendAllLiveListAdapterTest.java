/*
 * Checks that binding a live item with an empty date into a row that showed a dated item clears
 * the time text. One view holder is created for position 0's type and bound twice, first to the
 * dated item and then to the undated one. The second bind must therefore reset what the first bind
 * wrote.
 */
package com.tencent.portfolio.news2.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The live list: a row reused for an item without a time shows no time, not the time of the item
 * it showed before.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAllLiveListAdapterTest {

    /**
     * Builds a live entry with the given date and fixed content; an empty string stands for an
     * item without a time.
     */
    private static CEachNews2ListItem.contentLiveItem live(String date) {
        CEachNews2ListItem.contentLiveItem item = new CEachNews2ListItem.contentLiveItem();
        item.date = date;
        item.content = "Market opens";
        return item;
    }

    @Test
    public void aReusedRowWithoutATimeShowsNoTime() {
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;

        RecommendAllLiveListAdapter adapter = new RecommendAllLiveListAdapter(app);
        ArrayList<CEachNews2ListItem.contentLiveItem> items = new ArrayList<>();
        items.add(live("2020-01-02 10:30:00"));
        items.add(live(""));
        adapter.setData(items, false);

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        RecommendAllLiveListAdapter.ViewLiveNewsHodler row =
                (RecommendAllLiveListAdapter.ViewLiveNewsHodler) adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The bound date 2020-01-02 10:30:00 shows as 01-02, its month and day only.
        assertEquals("01-02", row.timeText.getText().toString());
        adapter.bindViewHolder(row, 1);
        assertEquals("", row.timeText.getText().toString());
    }
}
