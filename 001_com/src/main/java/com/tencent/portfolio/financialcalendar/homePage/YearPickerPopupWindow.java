/*
 * Shows a full-screen popup of month cells covering the three months before a year, that year's
 * twelve months and the three months after, and keeps the date a user taps. The constructor stores
 * the range, the selection and the point markers, inflates the layout and builds the grouped grid;
 * a scroll listener keeps a title showing the year of the topmost visible group. A tap on a
 * current-month cell inside the adapter's start and end dates stores pickedDate and dismisses the
 * popup, after which getPickedDate returns it.
 */
package com.tencent.portfolio.financialcalendar.homePage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.widget.YearViewAdapter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.calendar.listener.OnClickMonthViewListener;
import com.tencent.portfolio.widget.calendar.painter.InnerPainter;
import com.tencent.portfolio.widget.calendar.utils.Util;
import com.tencent.portfolio.widget.calendar.view.YearView;
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class YearPickerPopupWindow extends PopupWindow implements OnClickMonthViewListener {
    private Context context;
    private View contentView2;
    private YearView yearView;
    private LocalDate pickedDate;
    private YearViewAdapter contentView;
    /**
     * Replaced by the constructor argument; the map is passed to the painter as its point list.
     */
    private Map<LocalDate, boolean[]> pointMap = new HashMap<>();
    protected LocalDate minDate;
    protected LocalDate maxDate;
    protected LocalDate currentDate;
    protected LocalDate selectedDate;
    private TextView yearTextView;

    public YearPickerPopupWindow(Context context, LocalDate minDate, LocalDate maxDate,
            LocalDate currentDate, LocalDate selectedDate, Map<LocalDate, boolean[]> pointMap,
            TextView yearTextView) {
        super();

        this.minDate = minDate;
        this.maxDate = maxDate;
        this.currentDate = currentDate;
        this.selectedDate = selectedDate;
        this.pointMap = pointMap;
        this.context = context;
        this.yearTextView = yearTextView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView2 = inflater.inflate(R.layout.yeay_view_popup_window, null);

        setupYearView();

        // Neither focusable nor closed by outside touches, so closing relies on dismiss() calls
        // such as the one after a valid tap.
        setFocusable(false);
        setOutsideTouchable(false);

        setContentView(contentView2);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void setupYearView() {
        yearView = contentView2.findViewById(R.id.recyclerView);
        ArrayList<ArrayList<LocalDate>> yearGroups = new ArrayList<>();
        LocalDate date = new LocalDate(currentDate);
        // Moves to the first of the current month, then back month-of-year plus 2 months, which
        // always lands on the first of October of the previous year. Example: for May (5), the
        // first of May minus 7 months is the first of October a year earlier.
        date = date.minusDays(date.getDayOfMonth() - 1);
        date = date.minusMonths(date.getMonthOfYear() + 2);
        ArrayList<LocalDate> pre = new ArrayList<>();
        ArrayList<LocalDate> current = new ArrayList<>();
        ArrayList<LocalDate> next = new ArrayList<>();

        // Offsets 0 to 2 from there give October to December of the previous year, 3 to 14 give
        // January to December of currentDate's year, and 15 to 17 give January to March of the
        // next year.
        for (int i = 0; i < 3; i++) {
            pre.add(date.plusMonths(i));
        }

        for (int i = 3; i < 15; i++) {
            current.add(date.plusMonths(i));
        }

        for (int i = 15; i < 18; i++) {
            next.add(date.plusMonths(i));
        }

        yearGroups.add(pre);
        yearGroups.add(current);
        yearGroups.add(next);

        contentView = new YearViewAdapter(context, yearView);

        contentView.setOnClickMonthViewListener(this);

        contentView.setStartDate(minDate);
        contentView.setEndDate(maxDate);

        contentView.setSelectDate(selectedDate);

        InnerPainter painter = yearView.getPainter();
        painter.setPointList(pointMap);

        painter.getAttrs().solarTextColor = SkinResourcesUtils.getColor(R.color.yearSolarTextColor);
        painter.getAttrs().disableSolarTextColor = SkinResourcesUtils.getColor(R.color.yearDisableSolarTextColor);

        contentView.setCalendarPainter(painter);
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(context, 3, contentView);
        yearView.setLayoutManager(layoutManager);
        yearView.setAdapter(contentView);

        yearView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Uses the grouped layout manager created in the enclosing method, so the title
                // follows the grid as it scrolls.
                int firstPos = layoutManager.findFirstVisibleItemPosition();

                if (firstPos < 0) {
                    return;
                }

                int groupPos = contentView.getGroupPositionForPosition(firstPos);

                // Show the year of the topmost visible group in the title
                if (groupPos >= 0 && groupPos < yearGroups.size()) {
                    ArrayList<LocalDate> yearGroup = yearGroups.get(groupPos);
                    LocalDate yearDate = yearGroup.get(0);
                    yearTextView.setTextSize(24);
                    yearTextView.setText(yearDate.toString("yyyy年"));
                }
            }
        });

        contentView.setYearDates(yearGroups);

        int scrollOffset = 0;

        // The initial scroll is only set when currentDate falls in minDate's year; otherwise the
        // grid opens at its default position.
        if (currentDate.getYear() == minDate.getYear()) {

            // indexOf looks up the first day of minDate's month; if it is not found the index
            // falls back to 0, which is January.
            int index = current.indexOf(minDate.withDayOfMonth(1));

            if (index < 0) {
                index = 0;
            }

            // For minDate in January to March, an extra offset of 36sp converted to pixels is
            // passed with the scroll.
            if (minDate.getMonthOfYear() <= 3) {
                scrollOffset = (int) Util.sp2px(context, 36);
            }

            // Example: minDate in March gives index 2, an offset of 36sp, and a scroll to position
            // 7.
            index += 2 + 3;

            layoutManager.scrollToPositionWithOffset(index, scrollOffset);
        }
    }

    /**
     * Null until a current-month cell inside the allowed range is tapped.
     */
    public LocalDate getPickedDate() {
        return pickedDate;
    }

    /**
     * Taps on cells of the neighbouring months do nothing.
     */
    @Override
    public void onClickLastMonth(LocalDate date) {

    }

    @Override
    public void onClickCurrentMonth(LocalDate date) {
        // Both bounds are inclusive; a tap outside them is ignored and the popup stays open.
        if (!date.isBefore(contentView.getStartDate()) && !date.isAfter(contentView.getEndDate())) {
            pickedDate = date;
            dismiss();
        }
    }

    @Override
    public void onClickNextMonth(LocalDate date) {

    }
}
