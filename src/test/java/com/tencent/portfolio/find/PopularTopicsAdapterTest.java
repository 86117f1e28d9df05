/*
 * Binds a single topic that has a concept but no related stocks. The title must show the concept
 * and the stock name must stay blank.
 */
package com.tencent.portfolio.find;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.portfolio.find.data.PopularTopicsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PopularTopicsAdapterTest {

    @Test
    public void topicWithoutRelatedStocksBindsWithBlankStock() {
        Context context = RuntimeEnvironment.getApplication();
        PopularTopicsAdapter adapter = new PopularTopicsAdapter(context);
        PopularTopicsData topic = new PopularTopicsData();
        topic.concept = "芯片";
        ArrayList<PopularTopicsData> topics = new ArrayList<>();
        topics.add(topic);
        adapter.setTopics(topics);

        // The holder is created with a plain FrameLayout parent and view type 0, then bound at
        // position 0.
        PopularTopicsAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("芯片", holder.titleText.getText().toString());
        // Only concept is set on the topic, so the bind must leave the stock name empty rather
        // than fail.
        assertEquals("", holder.stockName.getText().toString());
    }
}
