/*
 * Runs two checks on the top news adapter. One binds a single item that has only an id and a title
 * into a holder made for position 0's view type, then looks for the title among every TextView's
 * text in the row. The other runs the adapter's ad close listener twice on one row and checks that
 * the second tap leaves the animation started by the first in place.
 */
package com.tencent.portfolio.news2.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The top news list: a first news item without a picture is shown as a plain row with its title;
 * a second tap on an ad's close button while its row collapses leaves that collapse running.
 */
@RunWith(RobolectricTestRunner.class)
public class YaoWenNewsListRecyclerViewAdapterHeaderTest {

    /**
     * Depth-first walk that collects every TextView's text, so the title is found whatever the
     * row's layout is.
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

    @Test
    public void aFirstItemWithoutPictureShowsAsARow() {
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        JarEnv.sApplicationContext = app;

        CEachNews2ListItem item = new CEachNews2ListItem();
        item.newsID = "n1";
        item.newsTitle = "NewsA";
        ArrayList<CEachNews2ListItem> data = new ArrayList<>();
        data.add(item);
        // Null is passed as the constructor's only argument, and the row still binds and shows its
        // title without it.
        YaoWenNewsListRecyclerViewAdapter adapter = new YaoWenNewsListRecyclerViewAdapter(null);
        adapter.setData(data, false);

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        ArrayList<String> shown = new ArrayList<>();
        texts(holder.itemView, shown);
        assertTrue(shown.toString(), shown.contains("NewsA"));
    }

    @Test
    public void aSecondCloseTapKeepsTheRunningCollapse() {
        Application app = BaseAppSetup.attach();
        CEachNews2ListItem ad = new CEachNews2ListItem();
        ad.isAdvert = true;
        YaoWenNewsListRecyclerViewAdapter adapter = new YaoWenNewsListRecyclerViewAdapter(null);
        // The ad is put in the adapter's own list, and the close listener is given the adapter,
        // the row and the ad together.
        adapter.newsList.add(ad);
        RelativeLayout row = new RelativeLayout(app);
        View.OnClickListener close = new YaoWenNewsListRecyclerViewAdapter$ADDisappear(adapter, row, ad);

        close.onClick(row);
        // The animation object from the first tap is kept, so assertSame can prove that the second
        // tap did not replace it with a new collapse.
        Animation collapse = row.getAnimation();
        close.onClick(row);
        assertSame(collapse, row.getAnimation());
    }
}
