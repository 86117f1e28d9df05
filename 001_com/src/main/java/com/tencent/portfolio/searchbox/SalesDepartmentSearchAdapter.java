/*
 * Lists winners-list yyb search results, one SalesDepartmentItemView per row. Each row is bound to
 * its entry, the current keyword and a click report map. setData replaces the list and keyword and
 * asks the list to redraw.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.searchbox.data.SearchWInnerListYybData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SalesDepartmentSearchAdapter extends BaseAdapter {

    private String keyword;
    private Context context;
    private ArrayList<SearchWInnerListYybData> items;

    SalesDepartmentSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before the first setData.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return createItemView(i, view, viewGroup);
    }

    public void setData(ArrayList<SearchWInnerListYybData> data, String keyword) {
        this.items = data;
        notifyDataSetChanged();
        this.keyword = keyword;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        SalesDepartmentItemView view;

        if (convertView != null && convertView.getTag() != null
                && "SearchNewsItemView".equals(convertView.getTag())) {
            view = (SalesDepartmentItemView) convertView;
        } else {
            view = null;
        }

        if (view == null) {
            view = new SalesDepartmentItemView(context);
            view.setTag("SalesDepartmentItemView");
        }

        // Positions past the end of the current list are left unbound.
        if (position < items.size()) {
            Map<String ,String> map = new HashMap<>();
            map.put("scene", "searchSceneWinnerDepartment");
            map.put("module", "searchModuleWinnerDepartment");
            map.put("searchText", keyword);
            // contentId is the entry's yyb id, or an empty string when the entry or its id is
            // null. clickSerialNumber is the zero-based position, for example "0" for the first
            // row.
            map.put("contentId", (items.get(position) != null && items.get(position).getYybId() != null) ? items.get(position).getYybId() : "");
            map.put("clickSerialNumber", position + "");
            // This entry holds the total row count as text, for example "5" when there are five
            // results.
            map.put("searchModuleWinnerDepartment", items != null ? items.size() + "" : "0");
            view.bind(items.get(position), keyword, map);
        }

        return view;
    }
}
