/*
 * Runs a financial calendar screen. It builds a seven-month date window around the current month
 * and wires week, month and year tabs to a calendar view and a year-picker popup. It keeps the
 * selected and clicked days in step with that view, and fetches event dates from a server to draw
 * dots. selectDay and the eventPoints map are shared with the picker and the painter. Date changes
 * reach listeners added through addOnDateChangedListener only after selectDay has been updated.
 * The server load starts at the end of the constructor, so the dots appear only after the response
 * arrives.
 */
package com.tencent.portfolio.financialcalendar.homePage;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.financialcalendar.homePage.data.CalendarDateEventItem;
import com.tencent.portfolio.financialcalendar.homePage.data.json.CalendarEventsJson;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.calendar.calendar.BaseCalendar;
import com.tencent.portfolio.widget.calendar.calendar.FinancialCalendarView;
import com.tencent.portfolio.widget.calendar.entity.NDate;
import com.tencent.portfolio.widget.calendar.listener.ICalendarProvider;
import com.tencent.portfolio.widget.calendar.listener.OnCalendarChangedListener;
import com.tencent.portfolio.widget.calendar.listener.OnClickDisableDateListener;
import com.tencent.portfolio.widget.calendar.listener.OnDateChangedListener;
import com.tencent.portfolio.widget.calendar.listener.OnYearMonthChangedListener;
import com.tencent.portfolio.widget.calendar.painter.InnerPainter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class FinancialCalendarModule implements ICalendarProvider {

    private final String[] weekDayNames = new String[] {
            "周一","周二","周三","周四","周五","周六","周日"
    };

    private Context context;
    private LocalDate startDay;
    private LocalDate endDay;
    private TextView monthTitle;
    private TextView weekButton;
    private TextView monthButton;
    private TextView yearButton;
    FinancialCalendarView calendarView;
    /**
     * Both days start as today. clickDay changes only when the user taps a date, while selectDay
     * follows every date change the view reports.
     */
    private LocalDate selectDay = new LocalDate();
    private LocalDate clickDay = selectDay;
    private ArrayList<OnDateChangedListener> dateChangedListeners = new ArrayList<>();
    /**
     * Maps a day to three flags: index 0 is the zy event, index 1 is the xy event and index 2 is
     * always false. The same map instance is handed to the year picker and to the painter, and
     * handleEvents clears and refills it.
     */
    private Map<LocalDate, boolean[]> eventPoints = new HashMap<>();
    private TPAsyncCommonRequest request;
    private YearPickerPopupWindow yearPickerWindow;

    /**
     * When false, the three tab handlers return at once; setCalendarTouchable also passes the flag
     * to the view.
     */
    private boolean calendarTouchable  = true;

    public FinancialCalendarModule(Context context, View rootView) {
        this.context = context;

        // Subtracting dayOfMonth minus one gives the 1st of the current month; for example, day 17
        // minus 16 days is the 1st.
        LocalDate firstDay = selectDay.minusDays(selectDay.getDayOfMonth() - 1);
        // With the 1st of month M, the window runs from the 1st of M-3 to the last day of M+3,
        // because endDay adds four months and steps back one day.
        startDay = firstDay.minusMonths(3);
        endDay = firstDay.plusMonths(4).minusDays(1);

        monthTitle = rootView.findViewById(R.id.tv_month_title);
        monthTitle.setText(selectDay.toString("yyyy年MM月"));

        weekButton = rootView.findViewById(R.id.btn_week);
        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarTouchable) {
                    return;
                }

                // An open year picker is closed before switching, so it doesn't stay over the week
                // layout.
                if (yearPickerWindow != null) {
                    yearPickerWindow.dismiss();
                }

                updateTabColors(0);
                calendarView.toWeek();
            }
        });
        monthButton = rootView.findViewById(R.id.btn_month);
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarTouchable) {
                    return;
                }

                if (yearPickerWindow != null) {
                    yearPickerWindow.dismiss();
                }

                updateTabColors(1);
                calendarView.toMonth();
            }
        });
        yearButton = rootView.findViewById(R.id.btn_year);
        yearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarTouchable) {
                    return;
                }

                updateTabColors(2);
                // A second tap on the year tab while the picker is showing closes it; otherwise a
                // new picker is built each time.
                if (yearPickerWindow != null && yearPickerWindow.isShowing()) {
                    yearPickerWindow.dismiss();
                } else {
                    yearPickerWindow = new YearPickerPopupWindow(context, startDay, endDay, selectDay,
                            selectDay, eventPoints, monthTitle);
                    yearPickerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // A null picked date means the popup closed without a choice. The
                            // title then returns to selectDay's month, and the tab highlight
                            // follows the view state: 100 maps to the week tab and anything else
                            // to the month tab.
                            LocalDate date = yearPickerWindow.getPickedDate();

                            if (date != null) {
                                updateTabColors(1);
                                calendarView.toMonth();
                                calendarView.jumpMonthDate(date.toString());
                                // monthTitle is handed to the picker, so both branches reset its
                                // size to 16 before setting the text.
                                monthTitle.setTextSize(16);
                                monthTitle.setText(date.toString("yyyy年MM月"));
                            } else {
                                monthTitle.setTextSize(16);
                                monthTitle.setText(selectDay.toString("yyyy年MM月"));
                                updateTabColors(calendarView.getState() == 100 ? 0 : 1);
                            }
                        }
                    });

                    // From API level N the popup height is set after layout via post. For example,
                    // with a screen height of 2000 and the button's visible bottom at 300, the
                    // popup is 1700 tall and reaches the screen bottom.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        yearPickerWindow.showAsDropDown(yearButton);
                    } else {
                        yearButton.post(new Runnable() {
                            @Override
                            public void run() {
                                Rect rect = new Rect();
                                yearButton.getGlobalVisibleRect(rect);
                                int screenHeight = yearButton.getResources().getDisplayMetrics().heightPixels;
                                int height = screenHeight - rect.bottom;
                                yearPickerWindow.setHeight(height);
                                yearPickerWindow.showAsDropDown(yearButton);
                            }
                        });
                    }
                }
            }
        });

        // This runs before calendarView is assigned, which works only because updateTabColors
        // touches the buttons alone; it also reports the week-tab event once at startup.
        updateTabColors(0);

        calendarView = rootView.findViewById(R.id.miui10Calendar);
        // The cast assumes the view's painter is an InnerPainter; handleEvents relies on the same
        // cast to pass the event dots.
        InnerPainter painter = (InnerPainter) calendarView.getCalendarPainter();
        painter.getAttrs().solarTextColor = SkinResourcesUtils.getColor(R.color.solarTextColor);
        painter.getAttrs().disableSolarTextColor = SkinResourcesUtils.getColor(R.color.yearDisableSolarTextColor);

        // Limits the view to the startDay–endDay window computed above.
        calendarView.setDateInterval(startDay.toString(), endDay.toString());

        calendarView.setOnYearMonthChangeListener(new OnYearMonthChangedListener() {
            @Override
            public void onYearMonthChanged(BaseCalendar baseCalendar, LocalDate localDate, boolean userCalendar) {
                monthTitle.setText(calendarView.getCurrentMonth().toString("yyyy年MM月"));
            }
        });
        calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarDateChanged(NDate date, boolean userCalendar) {
                // Change events without a date are dropped, so selectDay is never set to null
                // here.
                if (date.localDate == null) {
                    return;
                }

                // Only user taps update clickDay and send a click report, whose property is 1 when
                // the tapped day has event dots and 0 otherwise. In state 101 a tap also collapses
                // the view to week layout.
                if (userCalendar) {
                    clickDay = date.localDate;
                    if (calendarView.getState() == 101) {
                        calendarView.toWeek();
                        CBossReporter.reportSingleProperty("invCalendar_month_clk", "event", eventPoints.containsKey(clickDay) ? "1" : "0");
                    } else {
                        CBossReporter.reportSingleProperty("invCalendar_week_clk", "event", eventPoints.containsKey(clickDay) ? "1" : "0");
                    }
                }

                // selectDay is set before the listeners run, so they can read the new day through
                // getSelectDay.
                selectDay = date.localDate;

                for (OnDateChangedListener listener : dateChangedListeners) {
                    listener.onCalendarDateChanged(date, userCalendar);
                }
            }

            @Override
            public void onCalendarStateChanged(boolean userCalendar) {
                // A user-driven layout change lights the month tab; otherwise the view reselects
                // selectDay and the week tab is lit.
                if (userCalendar) {
                    updateTabColors(1);
                } else {
                    calendarView.selectDate(selectDay.toString());
                    updateTabColors(0);
                }

                monthTitle.setText(calendarView.getCurrentMonth().toString("yyyy年MM月"));
            }
        });
        calendarView.setOnClickDisableDateListener(new OnClickDisableDateListener() {
            @Override
            public void onClickDisableDate(NDate date) {

            }
        });
        // Today is selected and set as the initial date before the event load starts.
        calendarView.selectDate(selectDay.toString());
        calendarView.setInitializeDate(selectDay.toString());

        loadEventDates();
    }

    @Override
    public LocalDate getClickDay() {
        return clickDay;
    }

    @Override
    public LocalDate getSelectDay() {
        return selectDay;
    }

    @Override
    public void setSelectDay(LocalDate date) {
        // date must be non-null, because its toString is passed to the view.
        this.selectDay = date;
        calendarView.selectDate(date.toString());
    }

    @Override
    public void setCalendarTouchable(boolean touchable) {
        calendarTouchable = touchable;
        calendarView.setTouchable(touchable);
    }

    @Override
    public LocalDate getStartDay() {
        return startDay;
    }

    @Override
    public LocalDate getEndDay() {
        return endDay;
    }

    @Override
    public void addOnDateChangedListener(OnDateChangedListener listener) {
        // Duplicate listeners, judged by equals, are ignored, so each is called once per change.
        if (!dateChangedListeners.contains(listener)) {
            dateChangedListeners.add(listener);
        }
    }

    /**
     * Index 0 lights week, 1 lights month, and any other value lights year. Every call also
     * reports an event name, so even a plain highlight update is counted. The default sits between
     * the cases, but each case breaks, so order doesn't matter.
     */
    private void updateTabColors(int index) {
        switch (index) {
            case 1:
                weekButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnUnSelectColor));
                monthButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnSelectColor));
                yearButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnUnSelectColor));
                CBossReporter.reportEventName("invCalendar_month");
                break;
            default:
                weekButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnUnSelectColor));
                monthButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnUnSelectColor));
                yearButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnSelectColor));
                CBossReporter.reportEventName("invCalendar_year");
                break;
            case 0:
                weekButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnSelectColor));
                monthButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnUnSelectColor));
                yearButton.setTextColor(SkinResourcesUtils.getColor(R.color.calendarBtnUnSelectColor));
                CBossReporter.reportEventName("invCalendar_micro");
                break;
        }
    }

    private void loadEventDates() {
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/FinanceCalendar/getActive";
        TPReqBaseStruct struct = new TPReqBaseStruct(url);

        // Each call replaces the stored request with a new one.
        request = new TPAsyncCommonRequest();
        request.requestData(struct, CalendarEventsJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object receiveObject, TPAsyncRequest.AsyncRequestStruct requstStruct) {
                handleEvents((CalendarEventsJson) receiveObject, requstStruct);
            }

            @Override
            public void commonRequestFail(int netType, int errCode, String errMsg, TPAsyncRequest.AsyncRequestStruct requstStruct) {

            }

            public void handleEvents(CalendarEventsJson json, TPAsyncRequest.AsyncRequestStruct requstStruct) {
                // The map is cleared before the null check, so old dots are dropped even when the
                // response has no data.
                eventPoints.clear();

                if (json == null || json.data == null) {
                    return;
                }

                for (CalendarDateEventItem item : json.data) {
                    // Only days with at least one of the two flags set are stored. A date string
                    // that LocalDate can't parse throws, and that item is skipped while the loop
                    // goes on.
                    if (item.event.xy == 1 || item.event.zy == 1) {
                        try {
                            LocalDate date = new LocalDate(item.date);

                            boolean[] events = new boolean[3];
                            events[0] = item.event.zy == 1;
                            events[1] = item.event.xy == 1;
                            events[2] = false;
                            eventPoints.put(date, events);
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }

                ((InnerPainter)calendarView.getCalendarPainter()).setPointList(eventPoints);
                // Redraws every page so the new dots show; this is reached only when the response
                // had data.
                calendarView.notifyAllView();
            }
        });
    }
}
