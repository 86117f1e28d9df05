/*
 * Draws one month as a Sunday-first grid of seven columns and six rows, and reports taps on it to
 * a listener. On every draw, DayManager rebuilds the cell list from mCalendar. It fills 42 cells
 * with the tail of the previous month, the whole shown month and the head of the next, and tags
 * the selected day and today. Each CalendarDate then paints its own background and number on one
 * shared Paint. onTouchEvent maps a press and release to a cell, finds it in the list from the
 * last draw, and hands the listener a seven-day window around that date. lastMonth and nextMonth
 * move mCalendar, report the new month heading and redraw.
 */
package com.tencent.portfolio.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StockCalendarView extends View implements View.OnClickListener {
    /**
     * Read once when the class loads; updateColor never changes these two background colors.
     */
    private static final int CURRENT_DATE_COLOR = SkinResourcesUtils.getColor(R.color.calendar_dialog_current_date);
    private static final int SELECT_DATE_COLOR = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_date);
    /**
     * Used both as the inset of every highlight rectangle from its cell edges and as the outline
     * width for today's cell.
     */
    private static final int CURRENT_DATE_STROKE_WIDTH = 4;
    private static final int CURRENT_SELECT_DISPARITY = 4;
    private DayManager mDayManager;
    /**
     * Holds the shown month; set to Sunday-first weeks in initView. createDayByCalendar moves its
     * day-of-month while building the grid but always restores the year and month.
     */
    private Calendar mCalendar;
    private Paint paint;
    /**
     * Grid column and row of the last ACTION_DOWN, compared against the ACTION_UP cell to accept a
     * tap.
     */
    private int lastLocationX = 0;
    private int lastLocationY = 0;
    private OnSelectChangeListener mOnSelectChangeListener;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Cells from the most recent onDraw; null until the first draw, and used by findDate for hit
     * tests.
     */
    List<CalendarDate> mCalendarDateList;


    public StockCalendarView(Context context) {
        super(context);
        initView();
    }

    public StockCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StockCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Builds seven entries of the form week label, comma, yyyy-MM-dd, from three days before the
     * given date to three days after it; monthPosition is 1 to 12. For example, 2023, 5, 10 gives
     * 2023-05-07 through 2023-05-13, each prefixed with its weekday.
     */
    public static ArrayList<String> getDate(int yearPosition, int monthPosition, int dayPosition) {
        ArrayList<String> list = new ArrayList<>();
        SimpleDateFormat DateTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c2 = Calendar.getInstance();
        c2.set(yearPosition, monthPosition - 1, dayPosition);
        // Steps back three days so that the fourth of the seven entries is the requested date
        // itself.
        c2.roll(Calendar.DAY_OF_YEAR, -3);
        for (int i = 0; i < 7; i++) {
            // The label comes from DAY_OF_WEEK, where Calendar uses 1 for Sunday through 7 for
            // Saturday.
            list.add(getWeek(c2.get(Calendar.DAY_OF_WEEK)) + "," + DateTime.format(c2.getTime()));
            c2.roll(Calendar.DAY_OF_YEAR, 1);
        }
        return list;
    }

    /**
     * 当日期发生变化时候的回调接口
     *
     * @param onSelectChangeListener
     */
    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        // The listener gets tap results through getDate and month headings through getCurrDate;
        // lastMonth and nextMonth call it without a null check, so set it before those are used.
        mOnSelectChangeListener = onSelectChangeListener;
    }

    /**
     * 切换到上一个月
     */
    public void lastMonth() {
        // Adding to MONTH rolls the year over, so January minus one gives December of the year
        // before.
        mCalendar.add(Calendar.MONTH, -1);
        initSubView();
        upDateDraw();

    }

    /**
     * 切换到下一个月
     */
    public void nextMonth() {
        mCalendar.add(Calendar.MONTH, 1);
        initSubView();
        upDateDraw();
    }

    /**
     * 外部需要调用的方法，用来设置时间
     *
     * @param year       年份
     * @param monthOfYea 月份（1-12）
     * @param dayOfMonth 日期
     */
    public void setDate(int year, int monthOfYea, int dayOfMonth) {
        // The key must be built the same way as currentTime and the key compared in
        // createDayByCalendar: unpadded parts joined by "-", so 2023, 1, 15 gives "2023-1-15".
        mDayManager.setSelectTime(year + "-" + monthOfYea + "-" + dayOfMonth);
        // Moves the shown month to the chosen date, so the next draw both shows that month and
        // marks the day; unlike lastMonth and nextMonth, the listener is not told.
        mCalendar.set(year, monthOfYea - 1, dayOfMonth);
        invalidate();
    }


    /**
     * Formats mCalendar as the year-and-month heading, for example 2024年03月, and passes it to the
     * listener.
     */
    private void initSubView() {
        Date date = mCalendar.getTime();
        String a = mSimpleDateFormat.format(date);
        mOnSelectChangeListener.getCurrDate(a);
    }

    private void upDateDraw() {
        invalidate();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        mCalendar = Calendar.getInstance();
        // Sunday as first day with a one-day minimum makes the partial first week count as week 1.
        // Day 1 therefore always lands in row 0, and WEEK_OF_MONTH minus one gives a row from 0 to
        // 5.
        mCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        mCalendar.setMinimalDaysInFirstWeek(1);
        mDayManager = new DayManager();
        mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        // Today's key is built once here, unpadded, for example 2024-3-5; it is not refreshed if
        // the view outlives the day.
        mDayManager.setCurrentTime(mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DATE));
        // Registering a click listener makes the view clickable, so super.onTouchEvent consumes
        // ACTION_DOWN and the view goes on to receive the ACTION_UP that onTouchEvent needs.
        this.setOnClickListener(this);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 for Sunday to 7 for Saturday) to a Chinese weekday label; any
     * other value gives an empty string.
     */
    private static String getWeek(int i) {
        String strWeek = "";
        switch (i - 1) {
            case 1:
                strWeek = "周一";
                break;
            case 2:
                strWeek = "周二";
                break;
            case 3:
                strWeek = "周三";
                break;
            case 4:
                strWeek = "周四";
                break;
            case 5:
                strWeek = "周五";
                break;
            case 6:
                strWeek = "周六";
                break;
            case 0:
                strWeek = "周日";
                break;
        }
        return strWeek;
    }

    /**
     * Rebuilds the whole cell list on each draw from the measured size, so a resize or a change of
     * month or selection takes effect on the next invalidate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The list is kept in the field so that later touches hit-test against exactly what was
        // drawn.
        mCalendarDateList = mDayManager.createDayByCalendar(mCalendar, getMeasuredWidth(), getMeasuredHeight());
        if (mCalendarDateList != null) {
            for (CalendarDate date : mCalendarDateList) {
                date.drawDays(canvas, paint);
            }
        }
    }

    /**
     * A tap counts only when the press and the release fall in the same cell; moves in between are
     * ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x;
        int y;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float dx = event.getX();
            float dy = event.getY();
            // Turns the touch point into a cell index by scaling to seven columns and six rows and
            // truncating. For example, with a 700 by 600 view, a touch at 250, 130 gives column 2
            // and row 1.
            lastLocationX = (int) (7 * dx / getMeasuredWidth());
            lastLocationY = (int) (6 * dy / getMeasuredHeight());
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            float dx = event.getX();
            float dy = event.getY();
            x = (int) (7 * dx / getMeasuredWidth());
            y = (int) (6 * dy / getMeasuredHeight());
            if (x == lastLocationX && y == lastLocationY) {
                CalendarDate date = findDate(x, y);
                if (mOnSelectChangeListener != null && date != null) {
                    // The listener receives the seven-day window centered on the tapped cell's
                    // date. This can be a previous- or next-month cell, and the drawn selection is
                    // left unchanged.
                    mOnSelectChangeListener.getDate(getDate(date.year, date.month, date.day));
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private CalendarDate findDate(int locationX, int locationY) {
        CalendarDate calendarDate = null;
        if (mCalendarDateList != null) {
            for (CalendarDate date : mCalendarDateList) {
                if (date.locationX == locationX && date.locationY == locationY) {
                    calendarDate = date;
                    break;
                }
            }
        }
        return calendarDate;
    }

    /**
     * Does nothing; it exists so that initView can register the view as its own click listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the 42 drawable cells for the month in a given Calendar and holds the two date keys
     * used to highlight cells.
     */
    private class DayManager {
        /**
         * Zero-padded labels for days 1 to 31, indexed by day minus one.
         */
        private final String[] dayArray = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        private String currentTime;
        private String mSelectTime;

        private void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        private void setSelectTime(String time) {
            mSelectTime = time;
        }

        /**
         * The list fills the grid row by row. Leading previous-month days plus the month's days
         * plus the trailing days of its last row always make up whole rows, and the remaining rows
         * up to row 5 are filled too, so the result always has 42 cells.
         */
        private List<CalendarDate> createDayByCalendar(Calendar calendar, int width, int height) {
            List<CalendarDate> list = new ArrayList<CalendarDate>();
            // Integer division, so any leftover pixels stay blank at the right and bottom edges.
            int drawWidth = width / 7;
            int drawHeight = height / 6;
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Number of leading cells before day 1: 0 when the month starts on Sunday, up to 6 for
            // Saturday.
            int firstWeekStart = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            calendar.add(Calendar.MONTH, -1);//上个月
            int lastMonthDayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (firstWeekStart != 0) {
                for (int i = 0; i < firstWeekStart; i++) {
                    CalendarDate date = new CalendarDate(drawWidth, drawHeight);
                    // Counts back from the previous month's last day. For example, if the month
                    // starts on a Wednesday (3 leading cells) and the previous month has 30 days,
                    // columns 0 to 2 get 28, 29 and 30.
                    int day = lastMonthDayCount - firstWeekStart + i + 1;
                    date.text = day + "";
                    date.locationY = 0;
                    date.locationX = i;
                    date.year = calendar.get(Calendar.YEAR);
                    date.month = calendar.get(Calendar.MONTH) + 1;
                    date.day = day;
                    if (date.locationX == 0 || date.locationX == 6) {
                        date.textColor = calendarDialogUnselectedMonthWeekendDateText;
                    } else {
                        date.textColor = calendarDialogUnselectedMonthWorkdayDateText;
                    }
                    date.backgroundStyle = 0;
                    list.add(date);
                }
            }
            calendar.add(Calendar.MONTH, 1);
            int allNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // The update step sets the day to i plus one after each cell, so the body always sees
            // the calendar on day i plus one.
            for (int i = 0; i < allNum; calendar.set(Calendar.DAY_OF_MONTH, ++i)) {
                CalendarDate date = new CalendarDate(drawWidth, drawHeight);
                date.text = dayArray[i];
                date.year = calendar.get(Calendar.YEAR);
                date.month = calendar.get(Calendar.MONTH) + 1;
                date.day = Integer.parseInt(dayArray[i]);
                // The row comes from WEEK_OF_MONTH and the column from DAY_OF_WEEK, with Sunday in
                // column 0. Rows match columns because initView sets Sunday-first weeks with a
                // 1-day minimum.
                date.locationY = calendar.get(Calendar.WEEK_OF_MONTH) - 1;
                date.locationX = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (date.locationX == 0 || date.locationX == 6) {
                    date.textColor = calendarDialogSelectedMonthWeekendDateText;
                } else {
                    date.textColor = calendarDialogSelectedMonthWorkdayDateText;
                }
                String str = date.year + "-" + date.month + "-" + date.day;
                // The selected key is checked before today's, so a day that is both gets the
                // filled selection background, not the outline.
                if (str.equals(mSelectTime)) {
                    date.backgroundStyle = 1;
                    if ((date.locationX == 0 || date.locationX == 6)) {
                        date.textColor = calendarDialogHighlightDateText;
                    }
                } else if (str.equals(currentTime)) {
                    date.backgroundStyle = 2;
                    if (date.locationX == 0 || date.locationX == 6) {
                        date.textColor = calendarDialogHighlightDateText;
                    }
                } else {
                    date.backgroundStyle = 0;
                }
                list.add(date);
            }
            // Reads the row and column of the month's last day to decide how the trailing
            // next-month cells are placed.
            calendar.set(Calendar.DAY_OF_MONTH, allNum);
            int weekOfYear = calendar.get(Calendar.WEEK_OF_MONTH) - 1;
            int endWeekEnd = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            int i = 1;
            // When the month ends on Saturday, its last row is already full and numbering for the
            // extra rows starts at 1; otherwise the row is completed with next-month days and i
            // ends one past the last day used.
            if (endWeekEnd != 6) {
                // Switches to the next month only while tagging these cells with its year and
                // month, then switches back.
                calendar.add(Calendar.MONTH, 1);
                for (i = 1; i <= 6 - endWeekEnd; i++) {
                    CalendarDate date = new CalendarDate(drawWidth, drawHeight);
                    date.text = "0" + i;
                    date.year = calendar.get(Calendar.YEAR);
                    date.month = calendar.get(Calendar.MONTH) + 1;
                    date.day = i;
                    date.locationY = weekOfYear;
                    date.locationX = endWeekEnd + i;
                    if (date.locationX == 0 || date.locationX == 6) {
                        date.textColor = calendarDialogSelectedMonthLastWeekWeekendDateText;
                    } else {
                        date.textColor = calendarDialogSelectedMonthLastWeekWorkdayDateText;
                    }
                    date.backgroundStyle = 0;
                    list.add(date);
                }
                calendar.add(Calendar.MONTH, -1);
            } else {
                i = 1;
            }
            // Each row after the month's last row up to row 5 is filled with next-month days,
            // continuing the numbering from i. For example, if the month ends on a Thursday in
            // row 4, that row gets 1 and 2 and row 5 gets 3 to 9.
            for (int row = weekOfYear + 1; row <= 5; row++) {
                calendar.add(Calendar.MONTH, 1);
                for (int k = 0; k <= 6; k++) {
                    CalendarDate date = new CalendarDate(drawWidth, drawHeight);
                    if (i < 10) {
                        date.text = "0" + i;
                    } else {
                        date.text = i + "";
                    }
                    date.year = calendar.get(Calendar.YEAR);
                    date.month = calendar.get(Calendar.MONTH) + 1;
                    date.day = i;
                    date.locationY = row;
                    date.locationX = k;
                    if (date.locationX == 0 || date.locationX == 6) {
                        // Weekend cells in these extra rows take the color loaded from the
                        // unselected-month weekend resource, and workdays take the
                        // unselected-month workday color.
                        date.textColor = dialogSelectedMonthLastWeekWorkdayDateText;
                    } else {
                        date.textColor = calendarDialogUnselectedMonthWorkdayDateText;
                    }
                    date.backgroundStyle = 0;
                    i++;
                    list.add(date);
                }
                calendar.add(Calendar.MONTH, -1);
            }

            return list;
        }
    }


    /**
     * Text colors for the different cell kinds, loaded when the view is built and replaced as a
     * set by updateColor.
     */
    private int calendarDialogUnselectedMonthWeekendDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_unselected_month_weekend_date_text);
    private int calendarDialogUnselectedMonthWorkdayDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_unselected_month_workday_date_text);
    private int calendarDialogSelectedMonthWeekendDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_month_weekend_date_text);
    private int calendarDialogSelectedMonthWorkdayDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_month_workday_date_text);
    private int calendarDialogHighlightDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_highlight_date_text);
    private int calendarDialogSelectedMonthLastWeekWeekendDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_month_last_week_weekend_date_text);
    private int calendarDialogSelectedMonthLastWeekWorkdayDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_month_last_week_workday_date_text);
    private int dialogSelectedMonthLastWeekWorkdayDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_unselected_month_weekend_date_text);

    /**
     * Reloads every per-instance text color from either the market resource set or the default set
     * and redraws; the static background colors stay as they were.
     */
    public void updateColor(boolean isMarketStockMode) {
        if (isMarketStockMode) {
            calendarDialogUnselectedMonthWeekendDateText = SkinResourcesUtils.getColor(R.color.market_calendar_dialog_unselected_month_weekend_date_text);
            calendarDialogUnselectedMonthWorkdayDateText = SkinResourcesUtils.getColor(R.color.market_calendar_dialog_unselected_month_workday_date_text);
            calendarDialogSelectedMonthWeekendDateText = SkinResourcesUtils.getColor(R.color.market_calendar_dialog_selected_month_weekend_date_text);
            calendarDialogSelectedMonthWorkdayDateText = SkinResourcesUtils.getColor(R.color.market_calendar_dialog_selected_month_workday_date_text);
            calendarDialogHighlightDateText = SkinResourcesUtils.getColor(R.color.market_calendar_dialog_highlight_date_text);
            calendarDialogSelectedMonthLastWeekWeekendDateText = SkinResourcesUtils.getColor(R.color.market_calendar_dialog_selected_month_last_week_weekend_date_text);
            calendarDialogSelectedMonthLastWeekWorkdayDateText = SkinResourcesUtils.getColor(R.color.market_calendar_dialog_selected_month_last_week_workday_date_text);
            dialogSelectedMonthLastWeekWorkdayDateText = SkinResourcesUtils.getColor(R.color.market_calendar_dialog_unselected_month_weekend_date_text);
        } else {
            calendarDialogUnselectedMonthWeekendDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_unselected_month_weekend_date_text);
            calendarDialogUnselectedMonthWorkdayDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_unselected_month_workday_date_text);
            calendarDialogSelectedMonthWeekendDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_month_weekend_date_text);
            calendarDialogSelectedMonthWorkdayDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_month_workday_date_text);
            calendarDialogHighlightDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_highlight_date_text);
            calendarDialogSelectedMonthLastWeekWeekendDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_month_last_week_weekend_date_text);
            calendarDialogSelectedMonthLastWeekWorkdayDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_selected_month_last_week_workday_date_text);
            dialogSelectedMonthLastWeekWorkdayDateText = SkinResourcesUtils.getColor(R.color.calendar_dialog_unselected_month_weekend_date_text);
        }
        invalidate();
    }

    /**
     * One grid cell: its label, colors, grid position, the date it stands for, and how to paint
     * itself inside a cell of the given pixel size.
     */
    private class CalendarDate {
        private int width;
        private int height;
        private String text;
        private int textColor;
        private float textSize;
        private int locationX;
        private int locationY;
        private int backgroundSize;
        private int backgroundStyle;
        private int year;
        private int month;
        private int day;

        private CalendarDate(int width, int height) {
            this.width = width;
            this.height = height;
        }

        private void drawDays(Canvas canvas, Paint paint) {
            // The smaller cell side drives the text size, so the digits fit in a non-square cell.
            backgroundSize = width > height ? height : width;
            // The background is painted first so that the number is drawn on top of it.
            drawBackground(canvas, paint);
            drawText(canvas, paint);
        }

        private void drawText(Canvas canvas, Paint paint) {
            // For example, a 140 by 100 cell gives backgroundSize 100 and a text size of about
            // 28.6.
            textSize = backgroundSize / 3.5F;
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int textWidth = bounds.width();
            // Centers the text horizontally by its measured width; the half-width is an integer
            // division, so odd gaps round down.
            float x = locationX * width + (width - textWidth) / 2;
            // Puts the baseline textSize/3 below the cell's vertical center, so the digits appear
            // roughly centered. With height 100 and text size 28.6, that is about 59.5 below the
            // row top.
            float y = locationY * height + (height + textSize / 1.5F) / 2.0F;
            canvas.drawText(text, x, y, paint);
        }

        private void drawBackground(Canvas canvas, Paint paint) {
            // Style 0 draws nothing. Style 1 fills the selected day, and any other value (2 for
            // today) draws an outline, each inset from the cell edges.
            if (backgroundStyle == 0) {
                return;
            } else if (backgroundStyle == 1) {
                paint.setColor(SELECT_DATE_COLOR);
                paint.setStyle(Paint.Style.FILL);
                // The float-coordinate drawRoundRect overload exists only from API 21, so older
                // devices get square corners.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRect(locationX * width + CURRENT_DATE_STROKE_WIDTH,
                            locationY * height + CURRENT_DATE_STROKE_WIDTH,
                            locationX * width + width - CURRENT_DATE_STROKE_WIDTH,
                            locationY * height + height - CURRENT_DATE_STROKE_WIDTH,
                            paint);
                } else {
                    canvas.drawRoundRect(locationX * width + CURRENT_DATE_STROKE_WIDTH,
                            locationY * height + CURRENT_DATE_STROKE_WIDTH,
                            locationX * width + width - CURRENT_DATE_STROKE_WIDTH,
                            locationY * height + height - CURRENT_DATE_STROKE_WIDTH,
                            10, 10,
                            paint);
                }
            } else {
                paint.setColor(CURRENT_DATE_COLOR);
                paint.setStrokeWidth(CURRENT_DATE_STROKE_WIDTH);
                paint.setStyle(Paint.Style.STROKE);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRect(locationX * width + CURRENT_DATE_STROKE_WIDTH,
                            locationY * height + CURRENT_DATE_STROKE_WIDTH,
                            locationX * width + width - CURRENT_DATE_STROKE_WIDTH,
                            locationY * height + height - CURRENT_DATE_STROKE_WIDTH,
                            paint);
                } else {
                    canvas.drawRoundRect(locationX * width + CURRENT_DATE_STROKE_WIDTH,
                            locationY * height + CURRENT_DATE_STROKE_WIDTH,
                            locationX * width + width - CURRENT_DATE_STROKE_WIDTH,
                            locationY * height + height - CURRENT_DATE_STROKE_WIDTH,
                            10, 10,
                            paint);
                }
            }
        }
    }

    /**
     * Callbacks to the host: the seven-day window for a tapped cell, and the heading text after a
     * month change.
     */
    public interface OnSelectChangeListener {

        /**
         * Each entry is a weekday label and a yyyy-MM-dd date joined by a comma, from three days
         * before the tapped date to three days after.
         */
        void getDate(ArrayList<String> date);

        /**
         * Receives the shown month formatted as yyyy年MM月.
         */
        void getCurrDate(String date);
    }

}
