/*
 * Adapter that shows one title row per NewsSubClassData in the list it is given, keeping that list
 * by reference rather than copying it. Rows are inflated once and reused, with a holder in the
 * view tag caching the title view. getItem returns null, so callers index their own list, as
 * NewsSubclassActivity does.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.NewsSubClassData;

import java.util.ArrayList;

public class NewsSunclassAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;

    public NewsSunclassAdapter(Context context, ArrayList items) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHodler hodler = null;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_news2_subclass_item, null);
            hodler = new ViewHodler();
            hodler.title = (TextView) view.findViewById(R.id.news_subclass_item_title);
            view.setTag(hodler);
        } else {
            hodler = (ViewHodler)view.getTag();
        }

        NewsSubClassData column = (NewsSubClassData) items.get(position);

        if (column != null) {
            // A null entry leaves whatever title the reused row already showed.
            hodler.title.setText(column.columnName);
        }

        return view;
    }

    public class ViewHodler {
        TextView title;
    }
}
