/*
 * Checks that binding a recommend news row for a dated item leaves the default time zone at
 * America/New_York, which the test sets just before. The adapter gets one type-1 item, a holder is
 * created for its view type and bound, and the default zone's id is compared after the bind. The
 * finally block restores the zone that was the default before the test.
 */
package com.tencent.portfolio.news2.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * The recommend news list: showing a news row with its time leaves the app's default time zone as
 * it was.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendNewsListRecyclerViewAdapter2TimeZoneTest {

    @Test
    public void showingARowKeepsTheDefaultTimeZone() {
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        JarEnv.sApplicationContext = app;
        TimeZone before = TimeZone.getDefault();
        // Any zone the check below can tell apart would do; the try starts right after, so the old
        // zone is restored even when the bind throws.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            CEachNews2ListItem item = new CEachNews2ListItem();
            item.recommendNewsType = "1";
            item.articletype = "0";
            item.newsTitle = "NewsA";
            item.newsDatetime = "2026-01-02 10:00:00";
            // An empty thumbnail list lets the row bind with no pictures to load.
            item.thumbnailUrls_qqnews = new ArrayList<>();
            ArrayList<CEachNews2ListItem> data = new ArrayList<>();
            data.add(item);
            RecommendNewsListRecyclerViewAdapter2 adapter = new RecommendNewsListRecyclerViewAdapter2();
            adapter.setData(data, false);

            RecyclerView list = new RecyclerView(app);
            list.setLayoutManager(new LinearLayoutManager(app));
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);

            assertEquals("America/New_York", TimeZone.getDefault().getID());
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
