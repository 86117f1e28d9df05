/*
 * Binds the activity's shared subject list to rows, each made of a user info header and the
 * subject text. Text longer than five lines is cut to five lines and gets an expand or collapse
 * toggle. The toggle state is kept in the subject's isExpand field, so it survives when rows are
 * recycled.
 */
package com.tencent.portfolio.groups.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.share.data.GroupStockSubject;

import java.util.List;

public class GroupStockRssListAdapter extends BaseAdapter {

    private Context context;
    private List<GroupStockSubject> subjects;

    public GroupStockRssListAdapter(Context context, List<GroupStockSubject> subjectList) {
        this.context = context;
        this.subjects = subjectList;
    }

    @Override
    public int getCount() {
        if (this.subjects != null) {
            return this.subjects.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of an item.
        if (position < this.getCount()) {
            return this.subjects.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids follow list order rather than the subject.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupStockSubject stockSubject = this.subjects.get(position);
        final ViewHolder holder;
        // A recycled view is reused only when its tag holds a ViewHolder; otherwise a new row is
        // inflated and its views are cached in the tag.
        if (convertView != null && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.group_stockrss_listview_item, null);
            holder = new ViewHolder();
            holder.userInfoView = (GroupStockRssUserInfoView) convertView.findViewById(R.id.user_description_container);
            holder.contentText = (TextView) convertView.findViewById(R.id.stock_subject_content);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.stock_subject_expand);
            holder.expandText = (TextView) convertView.findViewById(R.id.stock_subject_expand_text);
            holder.expandLayout = (RelativeLayout) convertView.findViewById(R.id.stock_subject_expand_layout);
            convertView.setTag(holder);
        }
        holder.userInfoView.setSubject(stockSubject);
        holder.userInfoView.getUserInfoRowView();
        // Avatar and name clicks are switched off for rows in this list.
        holder.userInfoView.setUserContainerClick(false);
        // Hides the toggle first so that a recycled row does not keep the previous subject's
        // toggle; the posted check shows it again when needed.
        this.setExpandLayoutVisible(holder, false);
        holder.contentText.post(new Runnable() { // 在TextView布局完成后才能拿到准确的行数
            @Override
            public void run() {
                // Example: 7 laid-out lines show the toggle and apply the subject's saved state; 5
                // lines or fewer keep it hidden.
                if (holder.contentText.getLineCount() > 5) {
                    setExpandLayoutVisible(holder, true);
                    if (stockSubject != null) {
                        updateExpandState(holder, stockSubject.isExpand, stockSubject);
                    }
                }
            }
        });
        holder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are disabled while the state flips and the lines are reapplied.
                holder.expandLayout.setClickable(false);
                if (stockSubject != null) {
                    stockSubject.isExpand = !stockSubject.isExpand;
                    updateExpandState(holder, stockSubject.isExpand, stockSubject);
                }
                holder.expandLayout.setClickable(true);
            }
        });
        if (holder.contentText != null) {
            // The text is set after the post call, but the runnable runs later, so the line count
            // it reads belongs to this text.
            holder.contentText.setText(stockSubject.mSubjectContent);
        }
        return convertView;
    }

    private void setExpandLayoutVisible(ViewHolder holder, boolean visible) {
        if (holder.expandLayout != null) {
            if (visible) {
                holder.expandLayout.setVisibility(View.VISIBLE);
            } else {
                holder.expandLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expanded shows every line with the collapse icon and label; collapsed limits the text to 5
     * lines with the expand icon and label.
     */
    private void updateExpandState(final ViewHolder holder, boolean isExpand, GroupStockSubject stockSubject) {
        if (isExpand) {
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
            holder.expandIcon.setImageResource(R.drawable.stockrss_collapse_img);
            holder.expandText.setText("收起全文");
            stockSubject.isExpand = true;
        } else {
            holder.contentText.setMaxLines(5);
            holder.expandText.setText("查看全文");
            holder.expandIcon.setImageResource(R.drawable.stockrss_expand_img);
        }
    }

    public final class ViewHolder {
        public GroupStockRssUserInfoView userInfoView;
        public TextView contentText;
        public ImageView expandIcon;
        public TextView expandText;
        public RelativeLayout expandLayout;
    }

}
