/*
 * Shows news search results in a list, one SearchNewsItemView per row. setData swaps in a new list
 * and keyword. Each row is bound to its item and to a report map that describes the scene, the
 * keyword and the row's position.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.searchbox.data.SearchNewsItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsSearchAdapter extends BaseAdapter {

    private String keyword;
    private Context context;
    private ArrayList<SearchNewsItemData> items;

    public NewsSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before the first setData.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows are built directly from the internal list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    public void setData(ArrayList<SearchNewsItemData> stocks, String keyword) {
        items = stocks;
        notifyDataSetChanged();
        this.keyword = keyword;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        SearchNewsItemView view;

        // A recycled view is reused only if it carries the "SearchNewsItemView" tag set below;
        // otherwise a new row is created.
        if (convertView != null && convertView.getTag() != null
                && "SearchNewsItemView".equals(convertView.getTag())) {
            view = (SearchNewsItemView) convertView;
        } else {
            view = null;
        }

        if (view == null) {
            view = new SearchNewsItemView(context);
            view.setTag("SearchNewsItemView");
            QLog.dd("SearchDebug","创建SearchNewsItemView");
        }

        // Positions past the end of the current list are left unbound.
        if (position < items.size()) {
            SearchNewsItemData data = items.get(position);
            Map<String ,String> info = new HashMap();
            info.put("scene", "searchSceneNews");
            info.put("module", "searchModuleNews");
            info.put("searchText", keyword);
            // contentId is the news title, or an empty string when the item or its title is null.
            info.put("contentId", (data != null && data.title != null) ? data.title : "");
            // clickSerialNumber is the zero-based row position, so the third row sends "2". The
            // next entry carries the total row count as text.
            info.put("clickSerialNumber", position + "");
            info.put("searchModuleNews", items != null ? items.size() + "" : "0");
            view.bind(data, info);
        }

        return view;
    }
}
