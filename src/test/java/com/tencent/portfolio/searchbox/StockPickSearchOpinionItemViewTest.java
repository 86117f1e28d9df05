package com.tencent.portfolio.searchbox;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.searchbox.data.SearchStockPickData;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The stock-pick search's opinion rows: a hot-opinion item that came without extra_info (kept in
 * the list, since the parser no longer drops the whole list for it) is drawn with "--" for its
 * score instead of crashing the search page.
 */
@RunWith(RobolectricTestRunner.class)
public class StockPickSearchOpinionItemViewTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void anOpinionItemWithoutExtraInfoIsDrawnWithoutACrash() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchStockPickData data = new StockPickSearchParserUtil().parseItems(
                new JSONArray("[{\"matched_type\":1,\"matched_word\":[\"bank\"]}]"));
        StockPickSearchOpinionItemView view = new StockPickSearchOpinionItemView(host);

        view.bindData(data.items.get(0), new HashMap<String, String>());

        assertEquals("--", ((TextView) view.findViewById(R.id.stock_pick_search_opinion_percent_text)).getText().toString());
    }
}
