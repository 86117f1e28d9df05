/*
 * Checks that the recommend news adapter shows a plain news item (recommend type 1) and a column
 * item (type 2) with their titles and sources. Each position gets its own holder, created for that
 * position's view type and then bound. The texts of every TextView in each row are gathered into
 * one list, which the asserts search for both titles and both sources.
 */
package com.tencent.portfolio.news2.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/**
 * The recommend news list: a plain news item and a column item are each shown in the row of their
 * recommend type, with their titles and sources.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendNewsListRecyclerViewAdapter2Test {

    /**
     * Walks the view tree depth first and adds the text of each TextView, so the check does not
     * depend on the ids inside each row layout.
     */
    private static void texts(View v, ArrayList<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Builds an item of the given recommend type with article type 0, a fixed time and an empty
     * thumbnail list, so the row binds with a picture list present but holding nothing.
     */
    private static CEachNews2ListItem item(String recommendType, String title, String source) {
        CEachNews2ListItem item = new CEachNews2ListItem();
        item.recommendNewsType = recommendType;
        item.articletype = "0";
        item.newsTitle = title;
        item.source = source;
        item.newsDatetime = "2026-01-02 10:00:00";
        item.thumbnailUrls_qqnews = new ArrayList<>();
        return item;
    }

    @Test
    public void newsItemsShowInTheirRows() {
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        JarEnv.sApplicationContext = app;

        RecommendNewsListRecyclerViewAdapter2 adapter = new RecommendNewsListRecyclerViewAdapter2();
        ArrayList<CEachNews2ListItem> data = new ArrayList<>();
        data.add(item("1", "NewsA", "SourceA"));
        data.add(item("2", "ColumnB", "SourceB"));
        adapter.setData(data, false);

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        ArrayList<String> shown = new ArrayList<>();
        // A fresh holder per position, rather than one reused holder, keeps each item's texts from
        // being overwritten before they are gathered.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts(holder.itemView, shown);
        }
        assertTrue(shown.toString(), shown.contains("NewsA") && shown.contains("SourceA"));
        assertTrue(shown.toString(), shown.contains("ColumnB") && shown.contains("SourceB"));
    }
}
