/*
 * Adapter that lists fund-related entries as SearchStockItemView rows: setItems supplies the list,
 * getView binds each entry, and a tap reports a click event carrying the stock code before opening
 * either a plate market list or a stock detail page. The context given to the constructor is cast
 * to Activity when a row is tapped, so it must be an Activity.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchFundBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchFundRelateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and null until setItems runs; while null, getCount reports 0 and getItem
     * returns null.
     */
    private ArrayList<SearchFundBean> items;
    private SearchStockItemView.ViewOperationCallBack callBack;


    public SearchFundRelateAdapter(Context context, SearchStockItemView.ViewOperationCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }


    /**
     * Only swaps the reference and does not notify; the caller must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void setItems(ArrayList<SearchFundBean> data) {
        this.items = data;
    }

    private View buildItemView(int position, View convertView, ViewGroup parent) {
        SearchStockItemView viewHolder = null;
        // A recycled view is reused only if it carries this adapter's own tag, so rows built with
        // other tags are never rebound here and a fresh view is made instead.
        if (convertView != null && convertView.getTag() != null && "SearchStockItemViewFund".equals(convertView.getTag())) {
            viewHolder = (SearchStockItemView) convertView;
        }

        if (viewHolder == null) {
            viewHolder = new SearchStockItemView(this.context);
            viewHolder.setCallBack(callBack);
            viewHolder.setTag("SearchStockItemViewFund");
        }

        BaseStockData stock = (BaseStockData) getItem(position);
        viewHolder.bindData(stock, 1, null);
        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> extra = new HashMap<String, String>();
                extra.put("stockid", stock.getStockCodeStr());
                MDMG.getBossReportComponent().reportEvent("jichu.stockRelateFund.item_click", extra);
                openDetail(stock);
            }
        });

        return viewHolder;
    }


    private void openDetail(BaseStockData stock) {
        if (stock != null) {
            // Entries whose isHKPT, isUSPT or isUKPT is true go to the plate market list;
            // everything else opens the stock detail page with the flag false.
            if (stock.isHKPT() || stock.isUSPT() || stock.isUKPT()) {
                SearchHelper.openPlateMarketList((Activity) context, stock);
            } else {
                SearchHelper.openStockDetail((Activity) context, stock, false);
            }
        }
    }

}
