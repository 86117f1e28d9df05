/*
 * Adapts the activity's shared StockRecord list to a pinned-section list with two row types: date
 * headers (type 0), inflated from a header layout and pinned while scrolling, and records (type
 * 1), drawn by GroupSubjectView.bindRecord using the current tab type, follow flag and group id.
 * Because it reads the list the activity mutates, it must be told to refresh, which setCurrentType
 * does through notifyDataSetChanged. View holders kept in view tags let a recycled view be reused
 * only when its holder matches the row type.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;
import com.tencent.portfolio.R;

public class ReallocationRecordListViewAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;
    private String groupId;
    private String currentType;

    private ArrayList<ReallocationRecordActivity.StockRecord> records;

    private Boolean isFollowGroup;

    public static final class DateViewHolder {
        final ReallocationRecordListViewAdapter owner;

        public DateViewHolder(ReallocationRecordListViewAdapter owner) {
            this.owner = owner;
        }

        public TextView dateText;
        public TextView monthText;
    }

    public static final class ContentViewHolder {
        final ReallocationRecordListViewAdapter owner;

        public ContentViewHolder(ReallocationRecordListViewAdapter owner) {
            this.owner = owner;
        }
        public GroupSubjectView subjectView;
    }

    public ReallocationRecordListViewAdapter(Context ctx, ArrayList<ReallocationRecordActivity.StockRecord> records, String groupId, Boolean isFollowGroup) {
        this.context = ctx;
        this.records = records;
        this.groupId = groupId;
        this.isFollowGroup = isFollowGroup;
    }

    /**
     * Also serves as the refresh call, since it always ends in notifyDataSetChanged.
     */
    public void setCurrentType(String currentType) {
        this.currentType = currentType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (records != null) {
            return records.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (records != null) {
            return records.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the header and record rows, so that the list recycles each kind
        // separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // A row whose type is neither 0 nor 1 falls back to BaseAdapter's default of 0 and is
        // drawn as a header.
        if (records != null) {
            if (records.get(position).type == 0) {
                return 0;
            } else if (records.get(position).type == 1) {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        long startTime = System.currentTimeMillis();
        int type = getItemViewType(position);
        if (type == 0) {
            // 日期/月份
            DateViewHolder holder;

            // A recycled view is reused only if its tag holds a DateViewHolder; otherwise a new
            // header view is inflated and tagged.
            if (convertView == null || !(convertView.getTag() instanceof DateViewHolder) ) {
                holder = new DateViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.category_header, null);
                holder.dateText = (TextView) convertView.findViewById(R.id.header_date);
                holder.monthText = (TextView) convertView.findViewById(R.id.header_month);
                convertView.setTag(holder);
            } else {
                holder = (DateViewHolder) convertView.getTag();
            }

            // Null day or month is set to empty text so a recycled header does not keep the
            // previous date.
            if (records.get(position).day != null) {
                holder.dateText.setText(records.get(position).day);
            } else {
                holder.dateText.setText("");
            }

            if (records.get(position).month != null) {
                holder.monthText.setText(records.get(position).month);
            } else {
                holder.monthText.setText("");
            }
        } else if (type == 1) {
            ContentViewHolder holder;
            // Same reuse check for record rows, based on the ContentViewHolder tag.
            if (convertView == null || !(convertView.getTag() instanceof ContentViewHolder)) {
                holder = new ContentViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_reallocation_history, null);
                holder.subjectView = (GroupSubjectView) convertView.findViewById(R.id.group_subject_view);
                convertView.setTag(holder);
            } else {
                holder = (ContentViewHolder) convertView.getTag();
            }
            // Every bind passes the current tab type, so setCurrentType changes how existing rows
            // are drawn.
            holder.subjectView.bindRecord(records.get(position).msgItem, currentType, isFollowGroup, groupId);
        }

        long endTime = System.currentTimeMillis();
        // Logs how many milliseconds this row took to bind.
        QLog.dd("debug","getView()" + position + " " + (endTime - startTime));
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only date headers stay pinned at the top while scrolling.
        return viewType == 0;
    }

}
