/*
 * Feeds a grouped RecyclerView with small month calendars arranged by year. yearDates holds one
 * inner list per group, and each date in it stands for one month cell; every group gets a year
 * header and no footer. Binding a child sizes its MonthView2 from anchorView's measured width and
 * gives it the shared click listener and the selected date. It also passes the adapter itself as
 * the ICalendarPropertiesProvider, so month views read the start and end dates, painter and
 * weekend flag from this object's fields. Only setYearDates notifies the RecyclerView; the other
 * setters just store values.
 */
package com.tencent.portfolio.financialcalendar.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.calendar.listener.ICalendarPropertiesProvider;
import com.tencent.portfolio.widget.calendar.listener.OnClickMonthViewListener;
import com.tencent.portfolio.widget.calendar.painter.CalendarPainter;
import com.tencent.portfolio.widget.calendar.utils.Util;
import com.tencent.portfolio.widget.calendar.view.MonthView2;
import com.tencent.portfolio.widget.groupedrecyclerview.BaseViewHolder;
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedRecyclerViewAdapter;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class YearViewAdapter extends GroupedRecyclerViewAdapter implements ICalendarPropertiesProvider {

    protected LocalDate startDate;
    protected LocalDate endDate;
    protected LocalDate selectDate;
    protected CalendarPainter calendarPainter;
    /**
     * No setter exists here, so getWeekendEnable reports true unless a subclass changes the field.
     */
    protected boolean weekendEnable = true;

    private ArrayList<ArrayList<LocalDate>> yearDates = new ArrayList<>();
    private OnClickMonthViewListener monthClickListener;
    /**
     * Its measured width sizes every month cell, so it must already be laid out when children
     * bind. An unmeasured width of 0 gives cells 0 pixels wide and only the 20dp padding tall.
     */
    protected View anchorView;

    public YearViewAdapter(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
    }

    @Override
    public int getGroupCount() {
        return yearDates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every inner list must be non-null; its size is the number of month cells in that group.
        return yearDates.get(groupPosition).size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.calendar_year_view_group_title;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.month_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Only the first group hides its year title, yet its text is still set below. The title
        // comes from the first date of the group, so every group must hold at least one date.
        if (groupPosition == 0){
            holder.itemView.findViewById(R.id.tv_).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.tv_).setVisibility(View.VISIBLE);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_)).setText(yearDates.get(groupPosition).get(0).getYear() + "年");
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // A new holder wraps the item view on every bind, just to look up the month view and its
        // title.
        YearViewHolder yearViewHolder = new YearViewHolder(holder.itemView);
        yearViewHolder.monthView.setOnClickMonthViewListener(this.monthClickListener);

        // The month view's height is a quarter of the anchor width plus 20dp, and the item's width
        // is a third of the anchor width. With an anchor of 1080px at density 3, the item is 360px
        // wide and the month view is 270 + 60 = 330px tall.
        ViewGroup.LayoutParams params = yearViewHolder.monthView.getLayoutParams();
        int padding = (int) Util.dp2px(mContext, 20);
        params.height = anchorView.getMeasuredWidth() / 4 + padding;
        yearViewHolder.monthView.setLayoutParams(params);

        RecyclerView.LayoutParams params1 =
                new RecyclerView.LayoutParams(anchorView.getMeasuredWidth() / 3, RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params1);
        LocalDate localDate = yearDates.get(groupPosition).get(childPosition);
        yearViewHolder.monthView.setInitialDate(localDate, 300);
        yearViewHolder.monthView.setSelectDate(selectDate, true);
        // The adapter acts as the properties provider, so each month view draws using this
        // adapter's start date, end date, painter and weekend flag.
        yearViewHolder.monthView.setPropertiesProvider(this);

        yearViewHolder.monthTitle.setText(localDate.getMonthOfYear() + "月");
    }

    /**
     * Keeps the given list by reference, not as a copy, and redraws every group.
     */
    public void setYearDates(ArrayList<ArrayList<LocalDate>> yearDates) {
        this.yearDates = yearDates;
        notifyDataSetChanged();
    }

    public void setOnClickMonthViewListener(OnClickMonthViewListener listener){
        this.monthClickListener = listener;
    }

    /**
     * Only stored; month views receive the new date on their next bind.
     */
    public void setSelectDate(LocalDate selectDate) {
        this.selectDate = selectDate;
    }

    @Override
    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate){
        this.startDate = startDate;
    }

    @Override
    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate){
        this.endDate = endDate;
    }

    @Override
    public CalendarPainter getCalendarPainter() {
        return calendarPainter;
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
    }

    @Override
    public boolean getWeekendEnable() {
        return weekendEnable;
    }

    private static class YearViewHolder extends RecyclerView.ViewHolder {
        MonthView2 monthView;
        TextView monthTitle;

        YearViewHolder(View itemView) {
            super(itemView);
            monthView = (MonthView2) itemView.findViewById(R.id.month);
            monthTitle = (TextView) itemView.findViewById(R.id.month_title);
        }
    }
}
