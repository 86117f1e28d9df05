/*
 * Adapter for the search history list: replaceItems copies a stock list in, setDeleteMode toggles
 * a delete state and redraws, and getView binds each stock to a SearchStockItemView marked as a
 * history item. Taps go to the SearchBoxViewEventListener with the stock and its position, and
 * per-row delete actions go through the delete callback handed to each newly created view.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public class SearchHistoryListAdapter extends BaseAdapter{

    public Context context;
    private int contentWidth = 0;
    public SearchBoxViewEventListener listener;
    private int itemStyle = 1;
    /**
     * Owned list that is never null; replaceItems refills it rather than keeping the caller's
     * list.
     */
    private ArrayList<BaseStockData> items = new ArrayList<BaseStockData>();
    private boolean deleteMode = false;
    private SearchStockItemView.ViewDeleteStockCallBack deleteCallBack;
    private SearchStockItemView.ViewOperationCallBack callBack;

    public SearchHistoryListAdapter(Context context, SearchBoxViewEventListener listener,
                                    SearchStockItemView.ViewOperationCallBack callBack,
                                    SearchStockItemView.ViewDeleteStockCallBack deleteCallBack,
                                    int itemStyle) {
        this.context = context;
        Resources res = PConfiguration.sApplicationContext.getResources();
        // Screen width minus the icon column width, the left margin, the add-button width and its
        // right margin, each read as a pixel offset.
        contentWidth = (int) (JarEnv.sScreenWidth - (res.getDimensionPixelOffset(R.dimen.portfolioItemInfoIconColWidth)
                + res.getDimensionPixelOffset(R.dimen.searchbox_marginLeft)
                + res.getDimensionPixelOffset(R.dimen.searchbox_add_width)
                + res.getDimensionPixelOffset(R.dimen.searchbox_add_marginRight)));
        this.listener = listener;
        this.callBack = callBack;
        this.deleteCallBack = deleteCallBack;
        this.itemStyle = itemStyle;
    }

    /**
     * Clears first, so a null argument leaves the list empty, and copies, so later edits to the
     * caller's list don't reach the adapter until it is replaced again. Always returns true and
     * does not notify, so callers follow with notifyDataSetChanged.
     */
    public boolean replaceItems(ArrayList<BaseStockData> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }

        return true;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind through setHistoryStockData with the new
     * mode.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    protected View buildItemView(int position, View convertView, ViewGroup parent) {
        SearchStockItemView viewHolder = null;
        // Only views tagged for the history list are recycled; a new view gets both callbacks
        // once, at creation.
        if (convertView != null && convertView.getTag() != null && "SearchStockItemViewHistory".equals(convertView.getTag())) {
            viewHolder = (SearchStockItemView) convertView;
        }

        if (viewHolder == null) {
            viewHolder = new SearchStockItemView(this.context);
            viewHolder.setCallBack(callBack);
            viewHolder.setDeleteCallBack(deleteCallBack);
            viewHolder.setTag("SearchStockItemViewHistory");
            QLog.dd("jordan", "创建SearchStockItemView");
        }

        // Copied into finals so the click listener set on this bind captures this row's position
        // and stock.
        final int itemPosition = position;
        final BaseStockData stock = (BaseStockData) getItem(position);
        viewHolder.setHistoryStockData(stock, itemStyle, null, itemPosition, deleteMode);
        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListItemClicked(stock, itemPosition, false);
                }

            }
        });
        viewHolder.setHistoryItem(true);
        return viewHolder;
    }

    @Override
    public int getCount() {

        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, negatives included, return null instead of throwing.
        if (position >= 0 && this.items != null && position < this.items.size()) {
            return this.items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }

}
