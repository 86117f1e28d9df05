/*
 * Shows a list of GroupStockSubject posts as recycled rows, each with an author header, the post
 * text and an expand/collapse footer. getView reuses a ViewHolder kept in the row's tag and binds
 * the header with its clicks turned off. It then hides the footer and posts a check that runs
 * after the row is laid out. When the text is longer than five lines, the footer appears and the
 * subject's isExpand flag decides between full text and five lines. A footer click flips isExpand
 * on the subject object itself, so the choice stays with the data when rows are recycled.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.GroupStockSubject;

import java.util.List;

public class GroupStockRssListAdapter extends BaseAdapter {
    private Context context;
    private List<GroupStockSubject> subjects;

    public GroupStockRssListAdapter(Context context, List<GroupStockSubject> data) {
        this.context = context;
        this.subjects = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
        return subjects != null ? subjects.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // A position at or past the count gives null rather than an exception; negative positions
        // are not checked here.
        return pos < getCount() ? subjects.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so ids are not stable when the list's contents change.
        return pos;
    }

    /**
     * Holds the child views looked up once per inflated row; it is stored as the row's tag so
     * recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public ImageView expandIcon;

        public TextView contentText;

        public TextView expandText;

        public RelativeLayout footer;

        public GroupStockRssUserInfoView userInfoView;

    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        final GroupStockSubject subject = subjects.get(pos);
        ViewHolder holder = null;

        // The instanceof test means a recycled view carrying some other tag is not reused, and a
        // fresh row is inflated instead.
        if (view != null && (view.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) view.getTag();
        }

        if (holder == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.groupstock_subjects, null);
            holder = new ViewHolder();

            holder.userInfoView = (GroupStockRssUserInfoView) view
                    .findViewById(R.id.groupstock_rss_userinfo);

            holder.contentText = (TextView) view
                    .findViewById(R.id.groupstock_text);

            holder.expandIcon = (ImageView) view
                    .findViewById(R.id.groupstock_footer_expand_icon);

            holder.expandText = (TextView) view
                    .findViewById(R.id.groupstock_footer_expand_text);

            holder.footer = (RelativeLayout) view
                    .findViewById(R.id.groupstock_footer);

            view.setTag(holder);
        }
        final ViewHolder finalHolder = holder;

        // The header is bound again on every call because a recycled row may still show the
        // previous subject's author.
        holder.userInfoView.setSubject(subject);
        holder.userInfoView.bindData();
        holder.userInfoView.setClickEnabled(false);
        // Hiding the footer first stops a recycled row from a long post showing a footer for short
        // text before the posted check runs.
        setFooterVisible(finalHolder, false);
        // The footer is only shown once the text is laid out and exceeds five lines
        holder.contentText.post(new Runnable() {
            @Override
            public void run() {
                // The Runnable runs later on the UI thread, so it sees the text set near the end
                // of getView, not whatever the row held before.
                if (finalHolder.contentText.getLineCount() > 5) {
                    setFooterVisible(finalHolder, true);
                    if (subject != null) {
                        applyExpandState(finalHolder, subject.isExpand, subject);
                    }
                }
            }
        });

        holder.footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks on the footer are switched off while the state flips, then switched back
                // on.
                finalHolder.footer.setClickable(false);
                if (subject != null) {
                    subject.isExpand = !subject.isExpand;
                    applyExpandState(finalHolder, subject.isExpand, subject);
                }
                finalHolder.footer.setClickable(true);
            }
        });

        if (holder.contentText != null) {
            holder.contentText.setText(subject.mSubjectContent);
        }

        return view;
    }

    /**
     * GONE also frees the footer's space in the layout, so short posts take no extra height.
     */
    final void setFooterVisible(ViewHolder holder, boolean isVisible) {
        if (holder.footer == null)
            return;
        if (isVisible) {
            holder.footer.setVisibility(View.VISIBLE);
        } else {
            holder.footer.setVisibility(View.GONE);
        }
    }

    final void applyExpandState(ViewHolder holder, boolean isExpand,
                                GroupStockSubject subject) {
        if (isExpand) {
            // Integer.MAX_VALUE removes the line limit; the collapsed limit of 5 matches the
            // five-line threshold in getView.
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
            holder.expandIcon.setImageResource(R.drawable.msg_show_all_open);
            holder.expandText.setText("收起全文");
            subject.isExpand = true;
        } else {
            holder.contentText.setMaxLines(5);
            holder.expandText.setText("查看全文");
            holder.expandIcon.setImageResource(R.drawable.msg_show_all_close);
        }
    }
}
