package com.tencent.portfolio.searchbox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The search page as the trade order page opens it for its stock code (sell style): only the stock
 * list, and a search without results shows the empty tip in place of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StockSearchFragmentTest {

    @Test
    public void theOrderPagesSearchShowsTheEmptyTipWhenNothingIsFound() {
        BaseAppSetup.attach();
        Intent in = new Intent().putExtra(SearchBoxActivity.INTENT_KEY_WORKING_STYLE, 5);
        SearchBoxActivity page = Robolectric.buildActivity(SearchBoxActivity.class, in).setup().get();
        StockSearchFragment stocks = null;
        for (Object f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof StockSearchFragment) stocks = (StockSearchFragment) f;
        }

        stocks.onStockListLoaded(new ArrayList<BaseStockData>(), "zzz");

        View root = stocks.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.searchbox_no_stock_tips).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.searchbox_stock_list_view).getVisibility());
        assertEquals(page.getString(R.string.search_normal_tips),
                ((TextView) root.findViewById(R.id.search_empty_tis)).getText().toString());
    }
}
