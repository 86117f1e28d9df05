/*
 * A date-picker overlay that wraps a FinancialCalendarView with a month title, previous/next
 * buttons and a cover area. After inflation, initViews wires all listeners. setCalendarParams then
 * sets the initial date, the allowed range and whether weekends can be picked. Tapping a date
 * hands it to dateChangedListener as yyyy-MM-dd text and schedules the slide-out, while tapping
 * the cover only schedules the slide-out. Hiding goes through
 * LongHuBangCalendarManage.slideOutAndRemove, which detaches this view from its parent.
 */
package com.tencent.portfolio.shdynamic.adapter.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.calendar.calendar.BaseCalendar;
import com.tencent.portfolio.widget.calendar.calendar.FinancialCalendarView;
import com.tencent.portfolio.widget.calendar.entity.NDate;
import com.tencent.portfolio.widget.calendar.listener.OnCalendarChangedListener;
import com.tencent.portfolio.widget.calendar.listener.OnClickDisableDateListener;
import com.tencent.portfolio.widget.calendar.listener.OnYearMonthChangedListener;
import com.tencent.portfolio.widget.calendar.painter.InnerPainter;

import org.joda.time.LocalDate;

public class LongHuBangCalendarView extends LinearLayout {

    /**
     * The caller sets this after creation. It may stay null, in which case tapping a date only
     * closes the overlay.
     */
    public OnLongHuBangCalendarChangedListener dateChangedListener;

    public interface OnLongHuBangCalendarChangedListener {
        void onDateSelected(String date);
    }

    // 参数|控件
    private FinancialCalendarView calendarView;
    /**
     * Updated only from the year/month change listener in initViews.
     */
    private TextView monthTitle;

    public LongHuBangCalendarView(Context context) {
        super(context);
    }

    public LongHuBangCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongHuBangCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * calendarView is assigned only in initViews during onFinishInflate, so on a view built
     * without inflation this call throws and the exception is only printed. A failure in a later
     * setter is printed too, and any setters that ran before it stay applied.
     */
    public void setCalendarParams(String initDate, String beginDate, String endDate, boolean enableWeekend) {
        try {
            calendarView.setInitializeDate(initDate);
            calendarView.setDateInterval(beginDate, endDate);
            calendarView.setWeekendEnable(enableWeekend);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        try {
            // The empty listener makes the root clickable, so touches on the overlay are consumed
            // instead of reaching views behind it.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            FinancialCalendarView calendar = (FinancialCalendarView) findViewById(R.id.miui10Calendar);

            calendar.setVerticalGestureEnable(false);

            // The cast assumes the calendar's painter is an InnerPainter. If it is not, the
            // exception jumps to the catch below and none of the later listeners are attached.
            InnerPainter painter = (InnerPainter) calendar.getCalendarPainter();
            painter.getAttrs().solarTextColor = SkinResourcesUtils.getColor(R.color.solarTextColor);
            painter.getAttrs().disableSolarTextColor = SkinResourcesUtils.getColor(R.color.yearDisableSolarTextColor);

            monthTitle = (TextView) findViewById(R.id.tvMonthTitle);

            // The field is assigned before the listeners, because the year/month and paging
            // handlers read it.
            calendarView = calendar;
            calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
                @Override
                public void onCalendarDateChanged(NDate date, boolean isClick) {
                    try {
                        if (date != null && date.localDate != null) {
                            // Changes reported with isClick false are ignored, so only a tap on a
                            // date closes the overlay and reports it.
                            if (isClick) {
                                // 关闭日历
                                hideWithDelay();
                                // 回调监听器
                                if (dateChangedListener != null) {
                                    // The listener runs right away, while the hide is delayed, so
                                    // the callback fires while the overlay is still on screen.
                                    String dateStr = date.localDate.toString("yyyy-MM-dd");
                                    dateChangedListener.onDateSelected(dateStr);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCalendarStateChanged(boolean isMonthShowState) {
                }
            });
            // Taps on disabled dates get an empty handler, so they neither close the overlay nor
            // report a date.
            calendar.setOnClickDisableDateListener(new OnClickDisableDateListener() {
                @Override
                public void onClickDisableDate(NDate disableDate) {
                }
            });
            calendar.setOnYearMonthChangeListener(new OnYearMonthChangedListener() {
                @Override
                public void onYearMonthChanged(BaseCalendar baseCalendar, LocalDate currentDate, boolean lastOrNext) {
                    // The title comes from the calendar's current month, not from the currentDate
                    // argument, formatted as year and month.
                    monthTitle.setText(calendarView.getCurrentMonth().toString("yyyy年MM月"));
                }
            });

            View leftSwitch = findViewById(R.id.btn_switch_left);
            leftSwitch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is not set here; it changes only through the year/month listener.
                    calendarView.toLastPager();
                }
            });
            View rightSwitch = findViewById(R.id.btn_switch_right);
            rightSwitch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView.toNextPager();
                }
            });

            View coverView = findViewById(R.id.cover_view);
            coverView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cover closes the overlay without reporting any date.
                    hideWithDelay();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Waits 100 ms before starting the 500 ms slide-out, so the view leaves its parent about 600
     * ms after the tap.
     */
    private void hideWithDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                LongHuBangCalendarManage.slideOutAndRemove(LongHuBangCalendarView.this);
            }
        }, 100);
    }

}
