/*
 * Drives HotBangNewsAdapter directly, without a RecyclerView. It inflates a single holder and
 * binds it twice from the same list: first to a filled news item, then to a null entry. The second
 * bind must therefore undo both the text and the click handler that the first bind set on that
 * holder.
 */
package com.tencent.portfolio.searchbox.hotlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot list's news rows: a row whose item is missing, drawn in a recycled row that showed a
 * news item, shows no title and opens nothing, rather than the earlier news.
 */
@RunWith(RobolectricTestRunner.class)
public class HotBangNewsAdapterTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of building the host activity and the adapter.
        BaseAppSetup.attach();
    }

    @Test
    public void aMissingItemInARecycledRowShowsNoOldNews() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotBangNewsAdapter adapter = new HotBangNewsAdapter(host);
        HotBangNewsDataBean.DataBean.RankResultBean item = new HotBangNewsDataBean.DataBean.RankResultBean();
        item.setNews_id("n1");
        item.setNews_title("今日热点");
        item.setRank("1");
        item.setSource("来源");
        List<HotBangNewsDataBean.DataBean.RankResultBean> items = new ArrayList<>();
        items.add(item);
        // The null entry at position 1 is the missing item that the second bind reaches.
        items.add(null);
        adapter.setItems(items);

        HotBangNewsAdapter.ViewHolder row = adapter.inflateViewHolder(new FrameLayout(host), 0);
        // Binding position 0 first fills the title and attaches a click handler. Binding position
        // 1 on the same holder then mimics a recycled row.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);

        // An empty string, rather than the title set for position 0, shows that the text was
        // reset.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.hotbang_item_news_content)).getText().toString());
        // The row's main view must carry no listener left over from the news item.
        assertFalse(row.itemMainView.hasOnClickListeners());
    }
}
