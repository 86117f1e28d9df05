/*
 * Pages a calendar by a unit that subclasses define: getIntervalCount counts pages between dates,
 * and getView builds each page. setDateInterval fixes the page count and the page of the base
 * date, and every other date's page is counted from there. Until setDateInterval is called there
 * is one page, and the base date sits at position 0. Each new page gets the enclosing BaseCalendar
 * as its properties provider, along with its current selection.
 */
package com.tencent.portfolio.widget.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tencent.portfolio.widget.calendar.calendar.BaseCalendar;
import com.tencent.portfolio.widget.calendar.utils.Attrs;
import com.tencent.portfolio.widget.calendar.view.BaseCalendarView;

import org.joda.time.LocalDate;

/**
 * 日历翻页的适配器：一页一个月或一周，第 currentPosition 页是 baseDate 所在的那页
 */
public abstract class BaseCalendarAdapter extends PagerAdapter {

    protected Context mContext;
    protected Attrs mAttrs;
    protected LocalDate mBaseDate;
    /**
     * One page until setDateInterval runs.
     */
    private int mCount = 1;
    private int mCurrPosition;

    public BaseCalendarAdapter(Context context, Attrs attrs, LocalDate baseDate) {
        mContext = context;
        mAttrs = attrs;
        mBaseDate = baseDate;
    }

    /** Pages run from the page of startDate to the page of endDate. */
    public void setDateInterval(LocalDate startDate, LocalDate endDate) {
        // The count includes both ends: if the end date's page is 3 pages after the start's, there
        // are 4 pages.
        mCount = getIntervalCount(startDate, endDate, mAttrs.firstDayOfWeek) + 1;
        // For example, a base date 2 pages after the start date sits at position 2.
        mCurrPosition = getIntervalCount(startDate, mBaseDate, mAttrs.firstDayOfWeek);
    }

    public LocalDate getBaseDate() {
        return mBaseDate;
    }

    public int getCurrPosition() {
        return mCurrPosition;
    }

    /** The page that holds the date (may fall outside 0..getCount()-1). */
    public int getPositionOf(LocalDate date) {
        // Counted from the base date's page. With the current position 5 and a date 2 pages before
        // the base, the result is 3.
        return mCurrPosition + getIntervalCount(mBaseDate, date, mAttrs.firstDayOfWeek);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page view is its own key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseCalendarView view = getView(mContext, mAttrs.firstDayOfWeek, mBaseDate, mCurrPosition, position);
        // Pages get a provider and selection only when the container is a BaseCalendar.
        if (container instanceof BaseCalendar) {
            BaseCalendar calendar = (BaseCalendar) container;
            view.setPropertiesProvider(calendar);
            view.setSelectDate(calendar.getSelectDate(), false);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    protected abstract BaseCalendarView getView(Context context, int startDayOfWeek, LocalDate baseDate, int currentPosition, int position);

    protected abstract int getIntervalCount(LocalDate baseDate, LocalDate currentDate, int startDayOfWeek);
}
