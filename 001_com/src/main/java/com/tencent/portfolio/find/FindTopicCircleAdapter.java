/*
 * Backs a list of topic circles. setTopicItems swaps in a new list and refreshes the view.
 * getCount and getItem read from that list, and getView inflates a row or reuses a recycled one,
 * then shows the topic name wrapped in '#' marks.
 */
package com.tencent.portfolio.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.TopicCircleItem;

import java.util.ArrayList;

public class FindTopicCircleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, but setTopicItems can replace it with null. getCount and getItem
     * then treat it as zero rows.
     */
    private ArrayList<TopicCircleItem> topicItems;

    public FindTopicCircleAdapter(Context context) {
        this.context = context;
        this.topicItems = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list appear after the
     * next refresh.
     */
    public void setTopicItems(ArrayList<TopicCircleItem> topicItems) {
        this.topicItems = topicItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicItems != null ? topicItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (topicItems != null) {
            return (TopicCircleItem) topicItems.get(position);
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
        ViewHolder vh;
        // A null convertView means a fresh row: inflate it and cache its text view in the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.uc_topic_circle_item, parent, false);
            vh = new ViewHolder();
            vh.topicText = (TextView) convertView.findViewById(R.id.ucCircleTopicTextView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        TopicCircleItem item = (TopicCircleItem) getItem(position);
        if (item != null) {
            // For example, a topicName of Stocks is shown as #Stocks#.
            vh.topicText.setText("#" + item.topicName + "#");
        }

        return convertView;
    }

    class ViewHolder {
        TextView topicText;
    }
}
