/*
 * Holds the five text views of one big-event row. They are looked up by id once, when the holder
 * is created, so onBindViewHolder can fill them without searching the row again. The adapter
 * writes the public fields directly, and a field is null if the row layout lacks that id.
 */
package com.tencent.portfolio.news2.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class RecommendAllBigEventTipsAdapter$ViewAllBigEventNewsHodler extends RecyclerView.ViewHolder {

    public TextView stockNameView;
    public TextView titleView;
    public TextView contentView;
    public TextView yearView;
    public TextView dateView;

    public RecommendAllBigEventTipsAdapter$ViewAllBigEventNewsHodler(View itemView) {
        super(itemView);
        stockNameView = (TextView) itemView.findViewById(R.id.big_event_stock_name_text);
        titleView = (TextView) itemView.findViewById(R.id.big_event_news_title_text);
        contentView = (TextView) itemView.findViewById(R.id.big_event_news_content_text);
        yearView = (TextView) itemView.findViewById(R.id.big_event_year_text);
        dateView = (TextView) itemView.findViewById(R.id.big_event_mouth_day_text);
    }
}
