/*
 * Adapter for the hot-topic list. It holds the item list handed over by TopicListActivity and
 * renders each topic as its name plus a hot marker, reusing row views through a holder.
 */
package com.tencent.portfolio.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.TopicCircleItem;

import java.util.ArrayList;

public class TopicListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TopicCircleItem> items;

    public TopicListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty lists are ignored and the previous list stays; a non-empty list is kept by
     * reference, so later changes to it appear after notifyDataSetChanged.
     */
    public void setItems(ArrayList<TopicCircleItem> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null when no list has been set.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A row is inflated only when no recycled view is given; its child views are looked up
        // once and kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_circle_hot_topic_list_item, parent, false);
            vh = new ViewHolder();
            vh.contentView = (TextView) convertView.findViewById(R.id.topic_circle_hot_topic_content);
            vh.flagView = (ImageView) convertView.findViewById(R.id.topic_circle_hot_topic_flag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        TopicCircleItem item = (TopicCircleItem) getItem(position);
        if (item != null) {
            vh.contentView.setText(item.topicName);
            // Hot value 1 shows the marker icon; any other value hides it.
            vh.flagView.setVisibility(item.hot == 1 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView contentView;
        ImageView flagView;
    }
}
