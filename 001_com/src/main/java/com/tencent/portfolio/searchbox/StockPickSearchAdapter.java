/*
 * Adapter for the stock-pick search list. It holds the result items and the keyword, and for each
 * position it builds a fresh report map and asks StockPickSearchItemViewFactory for the view
 * matching the item's type, always passing source type 1002. A null list, an out-of-range position
 * or a null item gets a new WholeSearchEmptyChildView.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockPickSearchAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setData; setData may replace it with null, which
     * getCount treats as zero.
     */
    private ArrayList<SearchStockPickItemData> itemList = new ArrayList<>();
    private Context context;
    private StockPickSearchItemViewFactory viewFactory;
    private String keyword;

    StockPickSearchAdapter(Context context) {
        this.context = context;
        this.viewFactory = new StockPickSearchItemViewFactory();
    }

    /**
     * Keeps the given list itself rather than a copy; in this adapter the keyword is used only in
     * the report params.
     */
    public void setData(ArrayList<SearchStockPickItemData> itemList, String keyWord) {
        this.keyword = keyWord;
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a null list gives null; an out-of-range position throws from ArrayList.get.
        return itemList != null ? itemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (itemList != null && position < itemList.size()) {
            SearchStockPickItemData itemData = itemList.get(position);
            // A new map on each call, so each row's click listener holds its own params.
            Map<String, String> params = new HashMap<>();

            //上报key
            params.put("scene","searchSceneAll");//选股搜索-综合
            params.put("searchText", keyword);
            // A null entry leaves contentId null here, and the null check below
            // then produces an empty view.
            params.put("contentId", itemData != null ? itemData.getDisplayText() : null);
            // The zero-based position as a string, so the third row reports "2"; the total item
            // count follows under its own key.
            params.put("clickSerialNumber", "" + position);
            params.put("searchModuleAllXuanGu", "" + itemList.size());//综合tab下item总数


            if (itemData != null) {
                switch (itemData.getItemType()) {
                    // Strategy items and form-pick items share the strategy view.
                    case STRATEGY_ITEM:
                        view = viewFactory.getStrategyItemView(itemData, convertView, parent, context, 1002,params);
                        break;
                    case STRATEGY_STOCK_ITEM:
                        view = viewFactory.getStrategicGoldStockItemView(itemData, convertView, parent, context, 1002,params);
                        break;
                    case FORM_PICK_STOCK_ITEM:
                        view = viewFactory.getStrategyItemView(itemData, convertView, parent, context, 1002,params);
                        break;
                    case FUND_ITEM:
                        view = viewFactory.getFundItemView(itemData, convertView, parent, context, 1002,params);
                        break;
                    case FUNCTION_ITEM:
                        // Function items named "XG" get the go-pick view; all other function items
                        // get the generic function view.
                        if ("XG".equals(itemData.getName())) {
                            view = viewFactory.getGoPickStockItemView(itemData, convertView, parent, context, 1002,params);
                        } else {
                            view = viewFactory.getFuncItemView(itemData, convertView, parent, context, 1002,params);
                        }
                        break;
                    case RESEARCH_ITEM:
                        view = viewFactory.getResearchItemView(itemData, convertView, parent, context, 1002,params);
                        break;
                    case LYRIC_ITEM:
                        view = viewFactory.getOpinionItemView(itemData, convertView, parent, context, 1002,params);
                        break;
                    case POPULAR_THEMES_ITEM:
                        view = viewFactory.getPopularThemeItemView(itemData, convertView, parent, context, 1002,params);
                        break;
                    // Unknown types fall back to an empty child view, created new each time
                    // instead of reusing convertView.
                    default:
                        view = new WholeSearchEmptyChildView(context);
                        break;
                }
            } else {
                view = new WholeSearchEmptyChildView(context);
            }
        } else {
            view = new WholeSearchEmptyChildView(context);
        }

        return view;
    }
}
