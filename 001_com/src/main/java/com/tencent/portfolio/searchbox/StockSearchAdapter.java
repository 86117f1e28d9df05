/*
 * Feeds a list of stock search results, optionally headed by a single fund-sort row. In fund mode,
 * getCount and getView shift every position by one, so the data index equals the list position
 * minus 1. A row view is reused only when the recycled view carries the matching string tag.
 * setData replaces the backing list and triggers a redraw. Each row's click first sends a
 * click-detail report. It then either hands the stock to the listener set by setListener or, when
 * no listener is set, opens the detail or plate list itself, records search history and sends
 * extra events.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockSearchAdapter extends BaseAdapter {

    private static final String TAG = "StockSearchAdapter";
    private ArrayList<BaseStockData> dataList;
    private Context context;
    private int sceneType;
    private SearchBoxViewEventListener listener;
    private SearchStockItemView.ViewOperationCallBack callBack;
    private String searchText;

    /**
     * When true, row 0 is a FundSortItemView kept in sync with linkedFundView, and click reports
     * use the fund scene and module.
     */
    private boolean isFundMode = false;
    private FundSortItemView linkedFundView;
    private FundSortItemView.IFundSelectChange fundSelectChangeListener;

    public StockSearchAdapter(Context context, int sceneType) {
        this.context = context;
        this.sceneType = sceneType;
    }

    public StockSearchAdapter(Context context, int sceneType, SearchStockItemView.ViewOperationCallBack callBack) {
        this.context = context;
        this.sceneType = sceneType;
        this.callBack = callBack;
    }

    /**
     * Fund-mode constructor. view and change may be null; the header is then not linked, or has no
     * select listener.
     */
    StockSearchAdapter(Context context, int sceneType, boolean isFundMode, FundSortItemView view, FundSortItemView.IFundSelectChange change, SearchStockItemView.ViewOperationCallBack callBack) {
        this.context = context;
        this.sceneType = sceneType;
        this.callBack = callBack;
        this.isFundMode = isFundMode;
        this.linkedFundView = view;
        this.fundSelectChangeListener = change;
    }

    public void setListener(SearchBoxViewEventListener listener) {
        this.listener = listener;
    }

    /**
     * A null list gives 0 rows even in fund mode, so the header appears only after setData. For
     * example, 3 stocks in fund mode give 4 rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (dataList != null) {
            count = isFundMode ? dataList.size() + 1 : dataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (isFundMode) {
            if (position == 0) {
                view = getFundSortView(convertView);
            } else {
                view = getStockItemView(position - 1, convertView, parent);
            }
        } else {
            view = getStockItemView(position, convertView, parent);
        }
        return view;
    }

    public void setData(ArrayList<BaseStockData> list, String searchText) {
        dataList = list;
        notifyDataSetChanged();
        this.searchText = searchText;
    }

    private View getStockItemView(final int position, View convertView, ViewGroup parent) {
        SearchStockItemView itemView = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            // Reuse is decided by the tag set below. A FundSortItemView handed back for a stock
            // position is therefore not cast but replaced by a new item view.
            if (tag != null && "SearchStockItemView".equals(tag)) {
                itemView = (SearchStockItemView) convertView;
            }
        }
        if (itemView == null) {
            itemView = new SearchStockItemView(context);
            // The callback is attached only when the view is created. Reused views keep it, which
            // works because the callBack field is only set in the constructors.
            itemView.setCallBack(callBack);
            itemView.setTag("SearchStockItemView");
            QLog.dd("dev_trace", "创建SearchStockItemView");
        }
        final BaseStockData stockData = dataList.get(position);
        itemView.bindData(stockData, sceneType, searchText);
        // A new listener is set on every bind so the click refers to this row's stock. Here
        // position is the data index, which in fund mode is one less than the list row.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportItemClick(stockData, position);
                // With a listener, the host decides what happens. Only without one does the
                // adapter navigate, add history and send the sector or fund events.
                if (listener != null) {
                    listener.onListItemClicked(stockData);
                } else {
                    openStockDetail(stockData);
                    //加入查询记录,港股、美股、英股的PT类型不加入
                    if (!(stockData.isHKPT() || stockData.isUSPT() || stockData.isUKPT())) {
                        SearchBoxData.getInstance().addSearchHistory(stockData);
                    }
                    if (sceneType == 4) {
                        //板块搜索时上报
                        CBossReporter.reportEventName("block_detail_from_search");
                    }
                    //这里增加上报，出现此类页面，来源必然是基金
                    if (isFundMode) {
                        CBossReporter.reportEventName("jichu.sousuoye.zonghetab.view_fund_detail");
                    }

                }
            }
        });
        return itemView;
    }

    private void reportItemClick(BaseStockData stockData, int position) {
        // Scene type 5 sends no click report. Otherwise the defaults are the stock values; 4
        // switches to sector and 6 to winner stock, and fund mode overrides all of them.
        if (sceneType == 5) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        String scene = "searchSceneStock";
        String module = "searchModuleStock";
        if (sceneType == 4) {
            scene = "searchSceneSector";
            module = "searchModuleSector";
        }
        if (sceneType == 6) {
            scene = "searchSceneWinnerStock";
            module = "searchModuleWinnerStock";
        }

        if (isFundMode) {
            scene = "searchSceneFund";
            module = "searchModuleFund";
        }

        int dateListSize = 0;
        if (dataList != null) {
            dateListSize = dataList.size();
        }

        map.put("scene", scene);
        map.put("module", module);
        map.put("searchText", searchText);
        // contentId is the stock code's toString(12) form, or an empty string when the stock or
        // its code is null.
        map.put("contentId", stockData == null || stockData.mStockCode == null ? "" : stockData.mStockCode.toString(12));
        map.put("clickSerialNumber", ("" + position));
        // The result count is added under the module's own key only for the stock, fund and sector
        // modules. For example, a winner-stock click in a list of 8 adds no count entry.
        if ("searchModuleStock".equals(module)) {
            map.put("searchModuleStock", "" + dateListSize);
        } else if ("searchModuleFund".equals(module)) {
            map.put("searchModuleFund", "" + dateListSize);
        } else if ("searchModuleSector".equals(module)) {
            map.put("searchModuleSector", "" + dateListSize);
        }
        CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", map);
    }

    private void openStockDetail(BaseStockData stockData) {
        if (stockData == null) {
            return;
        }
        // Plate-type entries open the plate market list, and other stocks open the detail page.
        // Both paths cast the context to Activity, so the adapter must be built with an Activity
        // context.
        if (stockData.isHKPT() || stockData.isUSPT() || stockData.isUKPT()) {
            SearchHelper.openPlateMarketList((Activity) context, stockData);
        } else {
            SearchHelper.openStockDetail((Activity) context, stockData, false);
        }
    }

    private View getFundSortView(View convertView) {
        FundSortItemView itemView = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && "FundSortItemView".equals(tag)) {
                itemView = (FundSortItemView) convertView;
            }
        }
        if (itemView == null) {
            itemView = new FundSortItemView(context);
            if (fundSelectChangeListener != null) {
                itemView.setFundSelectChange(fundSelectChangeListener);
            }
            itemView.setTag("FundSortItemView");
            QLog.dd(TAG, "创建FundSortItemView");
        }
        // The two views are linked both ways and the selection is copied on every bind. This way
        // the header in the list mirrors the linked view's current index, even after it has been
        // created anew.
        if (linkedFundView != null) {
            itemView.setLinkedView(linkedFundView);
            linkedFundView.setLinkedView(itemView);
            itemView.selectIndex(linkedFundView.getCurrentSelectIndex());
        }
        return itemView;
    }
}
