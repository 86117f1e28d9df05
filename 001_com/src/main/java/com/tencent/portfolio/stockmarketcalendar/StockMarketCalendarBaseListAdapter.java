/*
 * A base adapter for the calendar lists in which row 0 is always a pinned header and the data rows
 * follow it. The count is therefore the list size plus one, and data row n maps to dataList[n-1].
 * Subclasses supply getView and getStockData; setData swaps the list and redraws.
 */
package com.tencent.portfolio.stockmarketcalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hb.views.PinnedSectionListView;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;

import java.util.List;

/**
 * 财经日历 列表基类适配器
 */
public class StockMarketCalendarBaseListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    protected TPAsyncCommonRequest request = null;
    protected LayoutInflater inflater;
    protected List dataList;
    protected Context context;


    public StockMarketCalendarBaseListAdapter(Context context, List dataList) {
        super();
        // With a null context, the inflater, the list and the context all stay null.
        if (context == null) return;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, and null is allowed. notifyDataSetChanged makes the list
     * redraw.
     */
    public void setData(List dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public boolean hasData() {
        if (dataList != null && dataList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 格式化股票代码
     */
    public String formatStockCode(final String stockCode) {
        // A null symbol gives an empty string; otherwise StockCode's toString(11) form is
        // returned.
        if (stockCode == null)
            return "";
        StockCode stock = new StockCode(stockCode);
        return stock.toString(11);
    }

    @Override
    public int getCount() {
        // The extra row is the header. For example, 3 items give a count of 4, and an empty or
        // null list gives 1.
        return dataList != null ? (1 + dataList.size()) : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the data element; the row data is read through dataList
        // or getStockData.
        return position;
    }

    /**
     * The base has no rows, so this returns null and the fragment's click handler ignores the tap.
     */
    public BaseStockData getStockData(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    /**
     * Type 0, the header at position 0, is the only pinned type; getViewTypeCount must stay at 2
     * to match.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        if (viewType == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
