/*
 * Shows a month calendar in a popup dialog, with buttons that page to the previous or next month.
 * The constructor only stores a preselected date. onCreate inflates the layout, looks up the views
 * and fills the month header, then connects the listeners. After that, StockCalendarView drives
 * the dialog. The arrow buttons ask it to page, its title callback rewrites the header, and its
 * selection callback passes the selected date strings to the listener set through
 * setSelectListener.
 */
package com.tencent.portfolio.financialcalendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.common.view.StockCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FinancialCalendarDialog extends Dialog {

    /**
     * Preselected date from the constructor. A zero in any of the three parts means no
     * preselection, so the calendar keeps its default and the header shows the current month.
     */
    private int year;
    private int month;
    private int day;

    private ImageView lastMonthButton;
    private ImageView nextMonthButton;

    private StockCalendarView calendarView;
    private TextView subTimeView;
    private TextView titleView;

    private OnDatesSelectedListener selectListener;

    /**
     * Receives the list of date strings exactly as StockCalendarView reports it on each selection
     * change.
     */
    public interface OnDatesSelectedListener {
        void onDatesSelected(ArrayList<String> selectDatas);
    }

    /**
     * Call this before the user can pick a date. The selection callback calls this listener
     * without a null check.
     */
    public void setSelectListener(OnDatesSelectedListener listener) {
        this.selectListener = listener;
    }

    public FinancialCalendarDialog(Context context, int selectYear, int selectMonth, int selectDay) {
        // custom popup dialog style
        super(context, R.style.financialCalendarTopDialogStyle);

        this.year = selectYear;
        this.month = selectMonth;
        this.day = selectDay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.financial_calendar_popup_dialog);

        titleView = (TextView) this.findViewById(R.id.iv_title);
        lastMonthButton = (ImageView) this.findViewById(R.id.iv_financial_popup_dialog_last_month);
        nextMonthButton = (ImageView) this.findViewById(R.id.iv_financial_popup_dialog_next_month);
        subTimeView = (TextView) findViewById(R.id.tv_financial_popup_dialog_sub_time);
        calendarView = (StockCalendarView) findViewById(R.id.financial_calendar_dialog);

        // Pattern gives a four-digit year plus a two-digit month, so the header has the same width
        // and form whether it shows today or a preselected month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        subTimeView.setText(sdf.format(new Date()));

        // The header text is replaced only when all three parts are non-zero. This must run after
        // the default text above so that it overrides it.
        if (year != 0 && month != 0 && day != 0) {
            calendarView.setSelectedDate(year, month, day);

            // Pads single-digit months to match the MM pattern, so month 3 is shown as "03".
            if (month < 10) {
                subTimeView.setText(year + "年0" + month + "月");
            } else {
                subTimeView.setText(year + "年" + month + "月");
            }
        }

        bindClickListeners();
    }

    private void bindClickListeners() {
        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.showLastMonth();
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.showNextMonth();
            }
        });

        // Both callbacks come from the calendar. onTitleChanged keeps the header in step after the
        // arrow buttons page the calendar, and onSelectChanged forwards selections.
        calendarView.setOnSelectChangeListener(new StockCalendarView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(ArrayList<String> selectDatas) {
                selectListener.onDatesSelected(selectDatas);
            }

            @Override
            public void onTitleChanged(String dateStr) {
                subTimeView.setText(dateStr);
            }
        });
    }
}
