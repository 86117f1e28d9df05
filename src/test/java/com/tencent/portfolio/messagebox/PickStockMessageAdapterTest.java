/*
 * Creates one row holder and binds two messages into it in turn, the way a recycled row is reused.
 * The first is a pick whose stockData holds a stock; the second has no stockData at all. After the
 * second bind, the row's stock area must be hidden so nothing from the first message shows.
 */
package com.tencent.portfolio.messagebox;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.messagebox.data.MessageListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A reused stock-pick row keeps none of the stocks of the message it showed before. */
@RunWith(RobolectricTestRunner.class)
public class PickStockMessageAdapterTest {

    @Test
    public void aPickWithoutStocksShowsNoneOfTheLastRowsStocks() {
        MessageListItem withStocks = new MessageListItem();
        // Both items carry the same type code; only their stockData differs.
        withStocks.typeCode = "003002";
        withStocks.title = "Morning picks";
        // stockData is a JSON string with a description and a stocks array of one entry, with a
        // name and a code.
        withStocks.stockData = "{\"description\":\"Strong volume\",\"stocks\":[{\"name\":\"Moutai\",\"code\":\"sh600519\"}]}";
        MessageListItem withoutStocks = new MessageListItem();
        withoutStocks.typeCode = "003002";
        withoutStocks.title = "Market closed";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickStockMessageAdapter adapter = new PickStockMessageAdapter(activity, Arrays.asList(withStocks, withoutStocks));
        // Binding one holder twice is how a recycled row is reused.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        // GONE rather than INVISIBLE, so the stock view takes no space once its message has no
        // stocks.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ps_message_stock_view).getVisibility());
    }
}
