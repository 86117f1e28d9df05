/*
 * Binds big-event news items to rows that show stock name, title, content, a year label and a
 * month-day label, and forwards row taps to one listener. setData either replaces or appends to
 * the backing list, then redraws every row. Each bound row view carries its item as a tag, which
 * onClick hands to the listener, so a tap reports the item last bound to that view. The year label
 * appears only on the first row of each year, found by comparing each item's parsed year with the
 * one before it.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 大事件全部推荐新闻总览Adapter
 */
public class RecommendAllBigEventTipsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    /**
     * After setData with addData false, this is the caller's list object itself, so later appends
     * also change that list.
     */
    private ArrayList<CEachNews2ListItem.bigEventNewsItem> items = new ArrayList<CEachNews2ListItem.bigEventNewsItem>();
    private RecommendAllBigEventTipsAdapter$OnRecyclerViewItemClickListener itemClickListener = null;


    public RecommendAllBigEventTipsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * addData true appends to the current list; false clears the current list and adopts the
     * passed one. The passed list must not be null: addAll throws on null, and a null backing list
     * would break getItemCount.
     */
    public void setData(ArrayList<CEachNews2ListItem.bigEventNewsItem> items, boolean addData) {
        if (addData) {
            this.items.addAll(items);
        } else {
            // The clear runs on the old list before the reference changes, so if that list came
            // from an earlier caller, it is emptied too.
            this.items.clear();
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View holderView = inflater.inflate(R.layout.item_all_big_event_recommend, viewGroup, false);

        // The adapter is the single click listener for every row, and it tells rows apart by the
        // tag set in onBindViewHolder.
        holderView.setOnClickListener(this);

        RecyclerView.ViewHolder viewHolder = new RecommendAllBigEventTipsAdapter$ViewAllBigEventNewsHodler(holderView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final CEachNews2ListItem.bigEventNewsItem newsItem = items.get(position);

        // The tag is reset on every bind, so a recycled view always carries its current item.
        viewHolder.itemView.setTag(newsItem);
        if (viewHolder instanceof RecommendAllBigEventTipsAdapter$ViewAllBigEventNewsHodler) {

            RecommendAllBigEventTipsAdapter$ViewAllBigEventNewsHodler viewHolder1 = (RecommendAllBigEventTipsAdapter$ViewAllBigEventNewsHodler) viewHolder;
            //股票名称
            viewHolder1.stockNameView.setText(newsItem.bigEventNewsStockName);
            //标题
            viewHolder1.titleView.setText(newsItem.bigEventNewsTitle);
            //内容
            if (newsItem.bigEventNewsContent != null) {
                viewHolder1.contentView.setText(newsItem.bigEventNewsContent);
            }
            // If the time string does not parse, this bind leaves the year and date labels as they
            // were.
            TTime time = TTime.stringToDate(newsItem.bigEventNewsTime, 126);
            if (time != null) {
                StringBuilder year = new StringBuilder();
                // Locale.US keeps ASCII digits on any device locale, and %04d pads the year to
                // four digits.
                year.append(String.format(Locale.US, "%04d", time.year));

                CEachNews2ListItem.bigEventNewsItem lastItem = null;

                // The first row has no previous item, so lastYear stays null and its year is
                // always shown.
                if (position > 0) {
                    lastItem = items.get(position - 1);
                }
                String lastYear = null;
                if (lastItem != null) {
                    TTime lastTime = TTime.stringToDate(lastItem.bigEventNewsTime, 126);
                    if (lastTime != null) {
                        lastYear = "" + String.format(Locale.US, "%04d", lastTime.year);
                    }
                }

                // Example: if rows 0 and 1 share a year and row 2 has another, row 0 shows its
                // year (no previous row), row 1 hides it (same string) and row 2 shows it
                // (different). A previous row whose time fails to parse also counts as different.
                if ((lastYear == null) || (lastYear.length() <= 0) || !lastYear.equals(year.toString())) {
                    viewHolder1.yearView.setVisibility(View.VISIBLE);
                    viewHolder1.yearView.setText(year.toString());
                } else {
                    viewHolder1.yearView.setVisibility(View.GONE);
                }

                // For example, month 3 and day 7 give "03-07".
                String mouthAndDay = String.format(Locale.US, "%02d-%02d",
                        time.month,
                        time.day);

                viewHolder1.dateView.setText("" + mouthAndDay);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns item taps off.
     */
    public void setOnItemClickListener(RecommendAllBigEventTipsAdapter$OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {

        // With no listener set, taps are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }
}
