/*
 * Feeds a search list that switches between two modes. With an empty keyword it shows a
 * clear-history header followed by the saved history from SearchWarrantsHistoryData; otherwise it
 * shows the current search results. updateSearchResults sets the data and the mode and refreshes
 * the list. A recycled row view is reused only when its string tag matches the kind of row being
 * drawn. Clicks go to the SearchBoxViewEventListener with a flag that says whether the row came
 * from history.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.List;

/**
 * 权证搜索的所有list类型
 */

public class WarrantsSearchAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType; typeSpare is used only as the type count and is
     * never returned.
     */
    private final int typeHistoryTitle = 0;
    private final int typeHistoryItem = 1;
    private final int typeSearchItem = 2;
    private final int typeSpare = 3;

    /**
     * Starts true, so history shows before any search; updateSearchResults resets it from the
     * keyword.
     */
    private boolean isHistoryMode = true;

    private ArrayList<BaseStockData> searchResults;
    private String searchKeyword;
    private Context context;
    private SearchBoxViewEventListener listener;

    public WarrantsSearchAdapter(Context context) {
        this.context = context;
    }

    public void setListener(SearchBoxViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // History mode reads the shared history on every call. A history of 3 gives 4 rows (header
        // plus items), while an empty or null history gives 0 rows and no header.
        int count = 0;
        if (isHistoryMode) {
            List<BaseStockData> history = SearchWarrantsHistoryData.getInstance().getHistory();
            if (history != null && history.size() >= 1) {//>=1需要多一个title
                count = history.size() + 1;
            }
        } else {
            count = searchResults != null ? searchResults.size() : 0;
        }
        return count;
    }

    /**
     * Rows are not exposed through getItem or getItemId; getView reads its data directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Three types, 0 to 2, so the list keeps a separate recycle pool for each; this value must
        // stay above the largest type returned.
        return typeSpare;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHistoryMode) {//type0是历史title
            // Position 0 is the header, and every other history position is an item.
            return position == 0 ? typeHistoryTitle : typeHistoryItem;
        } else {
            return typeSearchItem;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case typeHistoryTitle:
                return getHistoryTitleView(convertView, parent);
            case typeHistoryItem:
                return getHistoryItemView(position, convertView, parent);
            case typeSearchItem:
            case typeSpare:
            default:
                return getSearchItemView(position, convertView, parent);
        }
    }

    /**
     * 刷新数据
     *
     * @param result  搜索结果
     * @param keyword 搜索字段，为空时展示历史记录
     */
    public void updateSearchResults(ArrayList<BaseStockData> result, String keyword) {
        // An empty or null keyword switches to history mode, where getCount ignores the stored
        // results.
        searchResults = result;
        searchKeyword = keyword;
        isHistoryMode = TextUtils.isEmpty(keyword);
        notifyDataSetChanged();
    }

    //搜索view
    private View getSearchItemView(final int position, View convertView, ViewGroup parent) {
        SearchStockItemView view;
        // Reuses the recycled view only when its tag marks it as a search row; otherwise a new
        // view is created and tagged.
        if (convertView != null && convertView.getTag() != null && "SearchStockItemView".equals(convertView.getTag())) {
            view = (SearchStockItemView) convertView;
        } else {
            view = null;
        }
        if (view == null) {//新建
            view = new SearchStockItemView(this.context);
            view.setTag("SearchStockItemView");
            QLog.dd("robin", "创建SearchStockItemView");
        }
        // Only reached in search mode, where position indexes searchResults directly.
        final BaseStockData data = searchResults.get(position);
        view.bindData(data, searchKeyword);
        // The click listener is set on every bind, because a recycled view still holds its
        // previous row's listener; false marks a search-result click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListItemClicked(data, false);
                }
            }
        });
        return view;
    }

    //历史记录title
    private View getHistoryTitleView(View convertView, ViewGroup parent) {
        // The empty branch keeps a matching header view; any other recycled view is dropped.
        if (convertView != null && convertView.getTag() != null && "SearchStockHistoryTitleView".equals(convertView.getTag())) {

        } else {
            convertView = null;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.searchbox_warrants_history_header, parent, false);
            convertView.setTag("SearchStockHistoryTitleView");
            QLog.dd("robin", "创建SearchStockHistoryTitleView");
        }
        // The clear button is rewired on every bind to call onClearAllHistoryClicked.
        convertView.findViewById(R.id.history_clearBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearAllHistoryClicked();
                }
            }
        });
        return convertView;
    }

    //历史记录view
    private View getHistoryItemView(int position, View convertView, ViewGroup parent) {
        SearchStockItemView view;
        if (convertView != null && convertView.getTag() != null && "SearchStockHistoryItemView".equals(convertView.getTag())) {
            view = (SearchStockItemView) convertView;
        } else {
            view = null;
        }
        if (view == null) {
            view = new SearchStockItemView(this.context);
            view.setTag("SearchStockHistoryItemView");
            QLog.dd("robin", "创建SearchStockHistoryItemView");
        }

        // History is read again here rather than cached, so it matches what getCount used as long
        // as it has not changed in between.
        List<BaseStockData> history = SearchWarrantsHistoryData.getInstance().getHistory();
        // Position p maps to history index p - 1, so position 1 shows history item 0; a position
        // outside that range returns the view unbound.
        if (position > 0 && position <= history.size()) {
            //position=0是历史title
            final BaseStockData data = history.get(position - 1);
            view.bindData(data, searchKeyword);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // true marks a history click.
                        listener.onListItemClicked(data, true);
                    }
                }
            });
        }
        return view;
    }
}
