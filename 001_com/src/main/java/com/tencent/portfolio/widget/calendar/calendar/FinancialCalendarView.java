/*
 * Combines a month pager and a week pager in one frame, with only one of them visible, and owns
 * all shared state: the interval, the opening date, the selected date, the weekend switch, the
 * painter and the sizes. The pagers read this state through package-private getters. They report
 * taps and page changes to onClickDate and onPageChanged, which update the selection, move both
 * pagers and call the listeners. A vertical drag is intercepted from the pagers and switches the
 * layout on release, while horizontal swipes stay with the pagers. Changing the interval or
 * opening date rebuilds both pagers, but the weekend switch and painter data need only a redraw.
 */
package com.tencent.portfolio.widget.calendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tencent.portfolio.widget.calendar.entity.NDate;
import com.tencent.portfolio.widget.calendar.listener.OnCalendarChangedListener;
import com.tencent.portfolio.widget.calendar.listener.OnClickDisableDateListener;
import com.tencent.portfolio.widget.calendar.listener.OnYearMonthChangedListener;
import com.tencent.portfolio.widget.calendar.painter.CalendarPainter;
import com.tencent.portfolio.widget.calendar.painter.InnerPainter;
import com.tencent.portfolio.widget.calendar.utils.Attrs;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * 周历与月历二合一的日历：下拉展开成月历，上推收起成周历，两者共用选中日期和可选区间
 */
public class FinancialCalendarView extends FrameLayout {

    /**
     * These are the values of mState, and each one shows exactly one of the two pagers.
     */
    public static final int WEEK = 100;
    public static final int MONTH = 101;

    private Attrs mAttrs;
    private CalendarPainter mCalendarPainter;
    private BaseCalendar mMonthCalendar;
    private BaseCalendar mWeekCalendar;
    /**
     * The view starts in the week layout, and only toWeek and toMonth change the state.
     */
    private int mState = WEEK;

    /**
     * Both bounds are inclusive: isDisableDate rejects only dates strictly before the start or
     * after the end.
     */
    private LocalDate mStartDate = new LocalDate("1901-02-01");
    private LocalDate mEndDate = new LocalDate("2099-12-31");
    /**
     * This is the base date for rebuilding the pagers. It does not follow the selection, so a
     * rebuild returns to it rather than to the selected date.
     */
    private LocalDate mInitializeDate = new LocalDate();
    private LocalDate mSelectDate = new LocalDate();
    private boolean mWeekendEnable = true;
    private boolean mTouchable = true;
    private boolean mVerticalGestureEnable = true;

    private OnCalendarChangedListener mOnCalendarChangedListener;
    private OnYearMonthChangedListener mOnYearMonthChangedListener;
    private OnClickDisableDateListener mOnClickDisableDateListener;

    /**
     * The point where the current gesture went down is recorded in onInterceptTouchEvent and read
     * again on release.
     */
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;

    public FinancialCalendarView(Context context) {
        this(context, null);
    }

    public FinancialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is in pixels; movements no larger than this are never treated as vertical
        // drags.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Attrs and the painter must exist before rebuild, because setup reads getAttrs while
        // building the pagers.
        mAttrs = new Attrs(context);
        mCalendarPainter = new InnerPainter(mAttrs);
        mMonthCalendar = new BaseCalendar(context, this, true);
        mWeekCalendar = new BaseCalendar(context, this, false);
        mMonthCalendar.setId(View.generateViewId());
        mWeekCalendar.setId(View.generateViewId());
        addView(mMonthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mWeekCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Pages are first built around today, the default opening date, and then only the week
        // pager is made visible.
        rebuild();
        showState();
    }

    Attrs getAttrs() {
        return mAttrs;
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    LocalDate getStartDate() {
        return mStartDate;
    }

    LocalDate getEndDate() {
        return mEndDate;
    }

    LocalDate getSelectDate() {
        return mSelectDate;
    }

    boolean getWeekendEnable() {
        return mWeekendEnable;
    }

    /** Dates as yyyy-MM-dd; days outside the interval are drawn disabled and cannot be selected. */
    public void setDateInterval(String startDate, String endDate) {
        // Strings use Joda's ISO parser, and a malformed one throws IllegalArgumentException. The
        // rebuild then brings both pagers back to the opening date.
        mStartDate = new LocalDate(startDate);
        mEndDate = new LocalDate(endDate);
        rebuild();
    }

    /** The date whose week and month the calendar opens on (yyyy-MM-dd). */
    public void setInitializeDate(String date) {
        mInitializeDate = new LocalDate(date);
        rebuild();
    }

    public void setWeekendEnable(boolean enable) {
        // This only redraws, because a tap reads the flag again in isDisableDate.
        mWeekendEnable = enable;
        notifyAllView();
    }

    public void setTouchable(boolean touchable) {
        // While this is false, the view intercepts and consumes every touch, so there are no
        // swipes and no day taps.
        mTouchable = touchable;
    }

    public void setVerticalGestureEnable(boolean enable) {
        // While this is false, vertical drags stay with the pagers and a release never switches
        // the layout.
        mVerticalGestureEnable = enable;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    public void setOnYearMonthChangeListener(OnYearMonthChangedListener listener) {
        mOnYearMonthChangedListener = listener;
    }

    public void setOnClickDisableDateListener(OnClickDisableDateListener listener) {
        mOnClickDisableDateListener = listener;
    }

    /** Selects the date (yyyy-MM-dd), turns both calendars to it and reports it as not from the user. */
    public void selectDate(String date) {
        // Unlike a tap, the date is not checked against the interval or the weekend switch, and
        // the listener gets fromUser false.
        LocalDate localDate = new LocalDate(date);
        mSelectDate = localDate;
        // Both pagers turn without animation, so the hidden one is already on the right page when
        // the layout switches.
        mMonthCalendar.jumpDate(localDate, false);
        mWeekCalendar.jumpDate(localDate, false);
        notifyAllView();
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarDateChanged(new NDate(localDate), false);
        }
    }

    /** Turns the month calendar to the month of the date without changing the selection. */
    public void jumpMonthDate(String date) {
        // Only the month pager moves; the selection, the week pager and the date listener are left
        // unchanged.
        mMonthCalendar.jumpDate(new LocalDate(date), false);
    }

    public void toWeek() {
        // The pager about to be shown is moved while still hidden, so it appears on the selected
        // date's page. onCalendarStateChanged is called only after a drag, not here.
        mWeekCalendar.jumpDate(mSelectDate, false);
        mState = WEEK;
        showState();
    }

    public void toMonth() {
        mMonthCalendar.jumpDate(mSelectDate, false);
        mState = MONTH;
        showState();
    }

    public int getState() {
        return mState;
    }

    public void toLastPager() {
        BaseCalendar calendar = currentCalendar();
        // ViewPager clamps an item past either end, so this stays on the edge page. Because
        // mJumping is false, the change is reported as from the user.
        calendar.setCurrentItem(calendar.getCurrentItem() - 1, true);
    }

    public void toNextPager() {
        BaseCalendar calendar = currentCalendar();
        calendar.setCurrentItem(calendar.getCurrentItem() + 1, true);
    }

    /**
     * The month shown: the first day of the month page, or in the week layout the selected date
     * when it lies in the week shown, else the week's first day.
     */
    public LocalDate getCurrentMonth() {
        // The result is null only before the pager has an adapter, and then the selected date is
        // returned.
        LocalDate first = currentCalendar().getPageFirstDate();
        if (first == null) {
            return mSelectDate;
        }
        // A week can span two months, and the selected date's month wins when that date is in the
        // week shown. E.g. for a week from the 29th to the next month's 4th, the later month is
        // returned with the 2nd selected, and the earlier month when no day of that week is
        // selected.
        if (mState == WEEK && !mSelectDate.isBefore(first) && mSelectDate.isBefore(first.plusDays(7))) {
            return mSelectDate;
        }
        return first;
    }

    /** Redraws every page, e.g. after the painter's points changed. */
    public void notifyAllView() {
        mMonthCalendar.notifyCalendarViews();
        mWeekCalendar.notifyCalendarViews();
    }

    /**
     * A disabled day only reaches the disable listener, and the selection, the pages and the date
     * listener stay as they were.
     */
    void onClickDate(LocalDate date) {
        if (isDisableDate(date)) {
            if (mOnClickDisableDateListener != null) {
                mOnClickDisableDateListener.onClickDisableDate(new NDate(date));
            }
            return;
        }
        mSelectDate = date;
        // The month pager animates, because a tap on a previous or next month day turns the
        // visible page; the week pager jumps at once.
        mMonthCalendar.jumpDate(date, true);
        mWeekCalendar.jumpDate(date, false);
        notifyAllView();
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarDateChanged(new NDate(date), true);
        }
    }

    void onPageChanged(BaseCalendar calendar, boolean fromUser) {
        // The hidden pager also turns when the selection moves, so only the visible pager's
        // changes reach the listener.
        if (calendar == currentCalendar() && mOnYearMonthChangedListener != null) {
            mOnYearMonthChangedListener.onYearMonthChanged(calendar, calendar.getPageFirstDate(), fromUser);
        }
    }

    private boolean isDisableDate(LocalDate date) {
        if (date.isBefore(mStartDate) || date.isAfter(mEndDate)) {
            return true;
        }
        // Joda numbers Monday as 1 and Sunday as 7, so >= SATURDAY covers Saturday and Sunday.
        return !mWeekendEnable && date.getDayOfWeek() >= DateTimeConstants.SATURDAY;
    }

    private BaseCalendar currentCalendar() {
        return mState == MONTH ? mMonthCalendar : mWeekCalendar;
    }

    /**
     * Both pagers are rebuilt around the opening date, not around the selected date.
     */
    private void rebuild() {
        mMonthCalendar.setup(mInitializeDate);
        mWeekCalendar.setup(mInitializeDate);
    }

    private void showState() {
        mMonthCalendar.setVisibility(mState == MONTH ? VISIBLE : GONE);
        mWeekCalendar.setVisibility(mState == WEEK ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every gesture from the pagers, and onTouchEvent then consumes it.
        if (!mTouchable) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A drag is taken over once it goes vertically beyond the slop and further than
                // horizontally. E.g. with slop 8, dx 5 and dy 12 is intercepted, while dx 20 and
                // dy 12 stays with the pager as a swipe.
                if (mVerticalGestureEnable && dy > mTouchSlop && dy > dx) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** A downward drag opens the month layout, an upward drag closes it to the week layout. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable) {
            return true;
        }
        // Only the release decides, measured from the down point, so a drag that goes down and
        // comes back up switches nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && mVerticalGestureEnable) {
            float dy = event.getY() - mDownY;
            // Positive dy is a downward drag, and it opens the month layout only from the week
            // layout. A negative dy beyond the slop closes to the week layout only from the month
            // layout.
            if (dy > mTouchSlop && mState == WEEK) {
                toMonth();
                if (mOnCalendarChangedListener != null) {
                    mOnCalendarChangedListener.onCalendarStateChanged(true);
                }
            } else if (dy < -mTouchSlop && mState == MONTH) {
                toWeek();
                if (mOnCalendarChangedListener != null) {
                    mOnCalendarChangedListener.onCalendarStateChanged(false);
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming here through the release.
        return true;
    }
}
