/*
 * Draws a month as a Sunday-first grid of 7 columns by 6 rows and reports taps and month changes
 * to a listener. Each onDraw has CalendarHelper rebuild the cells from the shared Calendar,
 * covering days of the previous, shown and next month, and each cell paints its own highlight and
 * label. A tap released in the cell where it started sends the seven dates around that cell to
 * onWeekDatesSelected. previousMonth and nextMonth move the Calendar, report the new month title
 * and redraw.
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

import com.tencent.portfolio.financialcalendar.R;
import com.tencent.portfolio.resource.ResourceColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 用于日历的模块
 */
public class StockCalendarView extends View implements View.OnClickListener {
    //日期选择回调
    private OnSelectChangeListener selectListener;
    /**
     * Builds the cell list and keeps the today and selected keys used for highlighting.
     */
    private CalendarHelper calendarHelper;
    /**
     * Holds the shown month; buildCells moves its day of month while drawing, but year and month
     * come back unchanged.
     */
    private Calendar calendar;
    private Paint paint;
    private SimpleDateFormat dateFormat;
    /**
     * Both highlight colors are resolved once when the class initializes, while buildCells looks
     * up cell text colors on every draw.
     */
    private static final int currentDateColor = ResourceColors.getColor(R.color.calendar_dialog_current_date);
    private static final int selectedDateColor = ResourceColors.getColor(R.color.calendar_dialog_selected_date);
    /**
     * Cells from the most recent onDraw; findCellAt searches them, and the field is null before
     * the first draw.
     */
    List<CalendarCell> cells;
    private int downColumn = 0;
    private int downRow = 0;


    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectListener = listener;
    }

    //view绘制初始化
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendarHelper = new CalendarHelper();
        dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        // Keys join year, 1-based month and day with "-" separators, so month 3 day 5 adds "-3-5"
        // after the year; setDate and buildCells must build keys the same way.
        calendarHelper.setToday("" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        // Registering a click listener makes the view clickable, so super.onTouchEvent consumes
        // ACTION_DOWN and the ACTION_UP that onTouchEvent checks is delivered.
        this.setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are rebuilt on every draw from the measured size, so a changed month, selection or
        // size shows after invalidate.
        cells = calendarHelper.buildCells(calendar, this.getMeasuredWidth(), this.getMeasuredHeight());
        if (cells != null) {
            for (CalendarCell cell : cells) {
                cell.draw(canvas, paint);
            }
        }
    }

    public void previousMonth() {
        calendar.add(Calendar.MONTH, -1);
        notifyDateChanged();
        redraw();
    }

    public void nextMonth() {
        calendar.add(Calendar.MONTH, 1);
        notifyDateChanged();
        redraw();
    }

    //设置哪个日期被选中
    public void setDate(int year, int month, int day) {
        // month is 1-based here: the key uses it as given, while Calendar.set needs month - 1, so
        // 3 gives index 2. The shown month jumps to the date, but no listener is called.
        calendarHelper.setSelected("" + year + "-" + month + "-" + day);
        calendar.set(year, month - 1, day);
        invalidate();
    }

    @Override
    public void onClick(View v) {

    }

    //手指触摸事件中获取到选定的日期
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Maps the touch to a grid position: with width 700, x = 250 gives 250 × 7 / 700 =
            // 2.5, truncated to column 2; rows divide the height by 6 the same way.
            downColumn = (int) (x * 7 / getMeasuredWidth());
            downRow = (int) (y * 6 / getMeasuredHeight());
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            float x = event.getX();
            float y = event.getY();
            int column = (int) (x * 7 / getMeasuredWidth());
            int row = (int) (y * 6 / getMeasuredHeight());
            // Only a release in the same cell as the press counts, so a drag across cells selects
            // nothing.
            if (column == downColumn && row == downRow) {
                // Leading and trailing cells of adjacent months match too, so their weeks are
                // reported with their own year and month.
                CalendarCell cell = findCellAt(column, row);
                if (selectListener != null && cell != null) {
                    selectListener.onWeekDatesSelected(getWeekDates(cell.year, cell.month, cell.day));
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Linear scan over the cells; returns null if cells is null or no cell matches.
     */
    private CalendarCell findCellAt(int column, int row) {
        if (cells != null) {
            for (CalendarCell cell : cells) {
                if (cell.weekday == column && cell.weekRow == row) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Returns seven entries of a weekday name, a comma, then yyyy-MM-dd, from three days before to
     * three days after the date; day 10 gives days 7 to 13. Adding DAY_OF_YEAR carries across
     * month and year ends, so day 2 starts in the previous month.
     */
    public static ArrayList<String> getWeekDates(int year, int month, int day) {
        //年月日 + 星期
        ArrayList<String> arrayList = new ArrayList<String>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        //得到当前那天之前过的3天的数据
        calendar.add(Calendar.DAY_OF_YEAR, -3);
        //然后向前走七天数据
        for (int i = 0; i < 7; i++) {
            arrayList.add(weekdayName(calendar.get(Calendar.DAY_OF_WEEK)) + "," + simpleDateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return arrayList;
    }


    //根据提供的星期值获取星期名称
    private static String weekdayName(int dayOfWeek) {
        String name = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
        // Sunday-first column index the grid uses; values outside that range give an empty name.
        switch (dayOfWeek - 1) {
            case 0:
                name = "周日";
                break;
            case 1:
                name = "周一";
                break;
            case 2:
                name = "周二";
                break;
            case 3:
                name = "周三";
                break;
            case 4:
                name = "周四";
                break;
            case 5:
                name = "周五";
                break;
            case 6:
                name = "周六";
                break;
        }
        return name;
    }

    //重新绘制
    private void redraw() {
        this.invalidate();
    }

    //通知日期发生过改变（用来在改变时候调用回调的，回调其实就是一个观察者设计模式中的一个通知）
    private void notifyDateChanged() {
        // selectListener is dereferenced without a null check, so it must be set before
        // previousMonth or nextMonth is called.
        Date date = calendar.getTime();
        String dateContent = dateFormat.format(date);
        selectListener.onDateSelected(dateContent);
    }

    /**
     * Each constructor runs init, so the Paint, Calendar and today key exist before the first draw
     * or touch.
     */
    public StockCalendarView(Context context) {
        super(context);
        init();
    }

    public StockCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StockCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    //日历中的一个单元格的格式
    private class CalendarCell {
        private String label;
        /**
         * Row 0 to 5 and column 0 to 6, Sunday first; they place the cell and are matched against
         * touch positions.
         */
        private int weekRow;
        private int weekday;
        /**
         * 0 draws no highlight, 1 a filled box for the selected date, and 2 an outlined box for
         * today.
         */
        private int highlightType;
        private float textSize;
        private int textColor;
        private int cellWidth;
        private int cellHeight;
        /**
         * The smaller of width and height, set in draw before drawLabel sizes text from it.
         */
        private int cellSize;
        /**
         * Date the cell stands for, with a 1-based month, possibly in the previous or next month.
         */
        private int year;
        private int month;
        private int day;

        private CalendarCell(int cellWidth, int cellHeight) {
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
        }

        //画日历单元格
        private void draw(Canvas canvas, Paint paint) {
            cellSize = cellWidth > cellHeight ? cellHeight : cellWidth;
            drawHighlight(canvas, paint);
            drawLabel(canvas, paint);
        }

        //画具体日期
        private void drawLabel(Canvas canvas, Paint paint) {
            // Text size is a fixed share of the cell: a 70-pixel cell gives 70 / 3.5 = 20.
            textSize = cellSize / 3.5f;
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            Rect rect = new Rect();
            paint.getTextBounds(label, 0, label.length(), rect);
            int actualWidth = rect.width();
            // Centers the measured text width in its column; (cellWidth - actualWidth) / 2 is
            // integer division, so a gap of 75 gives 37.
            float x = weekday * cellWidth + (cellWidth - actualWidth) / 2;
            // The baseline sits a bit below the row's middle: row 1, cellHeight 60 and textSize 18
            // give 60 + (60 + 12) / 2 = 96.
            float y = weekRow * cellHeight + (cellHeight + textSize / 1.5f) / 2;
            canvas.drawText(label, x, y, paint);
        }

        //画日期的格式（比如是当天的，被选中的）
        private void drawHighlight(Canvas canvas, Paint paint) {
            // Boxes are inset 4 pixels on each side; drawRoundRect with float coordinates needs
            // API 21, so older devices get square corners.
            if (highlightType != 0) {
                if (highlightType == 1) {
                    paint.setColor(selectedDateColor);
                    paint.setStyle(Paint.Style.FILL);
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRect(weekday * cellWidth + 4, 4 + weekRow * cellHeight, weekday * cellWidth + cellWidth - 4, weekRow * cellHeight + cellHeight - 4, paint);
                    } else {
                        canvas.drawRoundRect(weekday * cellWidth + 4, 4 + weekRow * cellHeight, weekday * cellWidth + cellWidth - 4, weekRow * cellHeight + cellHeight - 4, 10f, 10f, paint);
                    }
                } else {
                    paint.setColor(currentDateColor);
                    paint.setStrokeWidth(4);
                    paint.setStyle(Paint.Style.STROKE);
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRect(weekday * cellWidth + 4, 4 + weekRow * cellHeight, weekday * cellWidth + cellWidth - 4, weekRow * cellHeight + cellHeight - 4, paint);
                    } else {
                        canvas.drawRoundRect(weekday * cellWidth + 4, 4 + weekRow * cellHeight, weekday * cellWidth + cellWidth - 4, weekRow * cellHeight + cellHeight - 4, 10f, 10f, paint);
                    }
                }
            }
        }
    }

    //日历中一个月
    private class CalendarHelper {
        /**
         * Keys are unpadded year-month-day strings, compared only with keys that buildCells builds
         * for the shown month's own days.
         */
        private String todayKey;
        /**
         * Set by setDate; it is null until then, so only today is highlighted.
         */
        private String selectedKey;

        private void setToday(String todayKey) {
            this.todayKey = todayKey;
        }

        private void setSelected(String selectedKey) {
            this.selectedKey = selectedKey;
        }

        /**
         * Two-digit labels indexed by day minus 1, used for the shown month's days.
         */
        private String[] dayLabels = new String[]{
                "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        /*
   * 生成当月的日期单元格，并用上月末尾和下月开头的日期补齐6行7列
   *
   * calendar 时间
   * width 视图宽度
   * height 视图高度
   *
   * */
        private List<CalendarCell> buildCells(Calendar calendar, int width, int height) {
            // Returns 42 cells: leading cells plus the month's days fill rows up to lastWeekRow,
            // trailing cells finish that row, and each later row up to 5 adds 7 more.
            List<CalendarCell> cells = new ArrayList<CalendarCell>();
            int cellWidth = width / 7;
            int cellHeight = height / 6;
            //设置为calendar的第一天,本月的第一天
            calendar.set(Calendar.DATE, 1);
            //计算本月第一天为星期几，0为周日，6为周六
            int oneDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            //获得上个月的日期最大值
            calendar.add(Calendar.MONTH, -1);
            // Read while the Calendar sits in the previous month, so its year and month also go to
            // the leading cells, giving December of the prior year when January is shown.
            int lastMonthDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (oneDayWeek != 0) {
                //用上个月末尾的日期填充第一行中本月1号之前的格子
                for (int i = 0; i < oneDayWeek; i++) {
                    //设置这个cell中会展示星期是几，几月几号的
                    CalendarCell cell = new CalendarCell(cellWidth, cellHeight);
                    // Fills columns 0 to oneDayWeek - 1 with the last days of the previous month:
                    // a month starting on Wednesday (3) after a 30-day month gets 28, 29 and 30.
                    cell.label = "" + (lastMonthDay - oneDayWeek + i + 1);
                    cell.weekRow = 0;
                    cell.weekday = i;
                    cell.year = calendar.get(Calendar.YEAR);
                    cell.month = calendar.get(Calendar.MONTH) + 1;
                    cell.day = lastMonthDay - oneDayWeek + i + 1;
                    if (cell.weekday == 0 || cell.weekday == 6) {
                        cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_unselected_month_weekend_date_text);
                    } else {
                        cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_unselected_month_workday_date_text);
                    }
                    cell.highlightType = 0;
                    cells.add(cell);
                }
            }
            //回到当月，计算当月的数据
            calendar.add(Calendar.MONTH, 1);
            //这次获得实际月份最大日期，其实这个时候应该会是最后一天是29，30，31之类的
            int thisMonthDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DATE, 1);
            for (int i = 0; i < thisMonthDay; i++) {
                CalendarCell cell = new CalendarCell(cellWidth, cellHeight);
                cell.label = dayLabels[i];
                cell.year = calendar.get(Calendar.YEAR);
                cell.month = calendar.get(Calendar.MONTH) + 1;
                cell.day = Integer.parseInt(dayLabels[i]);
                calendar.set(Calendar.DATE, i + 1);
                // WEEK_OF_MONTH follows the calendar's first day of week and minimal first-week
                // days, set in init to Sunday-first weeks with a 1-day minimum, so rows line up
                // with the Sunday-based columns.
                cell.weekRow = calendar.get(Calendar.WEEK_OF_MONTH) - 1;
                cell.weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (cell.weekday == 0 || cell.weekday == 6) {
                    cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_selected_month_weekend_date_text);
                } else {
                    cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_selected_month_workday_date_text);
                }
                // Selected wins over today when both keys match the same cell; either highlight
                // changes only weekend text to the highlight color.
                String key = "" + cell.year + "-" + cell.month + "-" + cell.day;
                if (key.equals(selectedKey)) {
                    cell.highlightType = 1;
                    if (cell.weekday == 0 || cell.weekday == 6) {
                        cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_highlight_date_text);
                    }
                } else if (key.equals(todayKey)) {
                    cell.highlightType = 2;
                    if (cell.weekday == 0 || cell.weekday == 6) {
                        cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_highlight_date_text);
                    }
                } else {
                    cell.highlightType = 0;
                }
                cells.add(cell);
            }
            //计算本月最后一天所在的行和星期
            calendar.set(Calendar.DATE, thisMonthDay);
            // The row and column of the month's last day decide how many trailing cells the last
            // row needs.
            int lastWeekRow = calendar.get(Calendar.WEEK_OF_MONTH) - 1;
            int lastWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            //下个月的日期，最后一行和第6行接着同一个数字往下排
            int nextMonthDay = 1;
            //用下个月的日期填充最后一行剩余的格子
            if (lastWeekDay != 6) {
                //先进入到下个月中
                calendar.add(Calendar.MONTH, 1);
                // Fills columns lastWeekDay + 1 to 6: a month ending on Thursday (4) gets days 1
                // and 2 in columns 5 and 6, leaving nextMonthDay at 3.
                for (nextMonthDay = 1; nextMonthDay <= 6 - lastWeekDay; nextMonthDay++) {
                    CalendarCell cell = new CalendarCell(cellWidth, cellHeight);
                    cell.label = "0" + nextMonthDay;
                    cell.year = calendar.get(Calendar.YEAR);
                    cell.month = calendar.get(Calendar.MONTH) + 1;
                    cell.day = nextMonthDay;
                    cell.weekRow = lastWeekRow;
                    cell.weekday = nextMonthDay + lastWeekDay;
                    if (cell.weekday == 0 || cell.weekday == 6) {
                        cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_selected_month_last_week_weekend_date_text);
                    } else {
                        cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_selected_month_last_week_workday_date_text);
                    }
                    cell.highlightType = 0;
                    cells.add(cell);
                }
                // Steps back so the row loop below can add one month again from the shown month.
                calendar.add(Calendar.MONTH, -1);
            }

            // Adds each row after the last one up to row 5. Numbering continues from nextMonthDay,
            // e.g. 4 to 10 after days 1 to 3 in the row above; if the month ends on Saturday,
            // nextMonthDay is still 1.
            for (int row = lastWeekRow + 1; row <= 5; row++) {
                // Each row moves to the next month and back, so these cells get its year and
                // month, such as January of the next year after December.
                calendar.add(Calendar.MONTH, 1);
                //i 表示的是星期几
                for (int i = 0; i <= 6; i++, nextMonthDay++) {
                    CalendarCell cell = new CalendarCell(cellWidth, cellHeight);
                    if (nextMonthDay < 10) {
                        cell.label = "0" + nextMonthDay;
                    } else {
                        cell.label = "" + nextMonthDay;
                    }
                    cell.year = calendar.get(Calendar.YEAR);
                    cell.month = calendar.get(Calendar.MONTH) + 1;
                    cell.day = nextMonthDay;
                    cell.weekRow = row;
                    cell.weekday = i;
                    if (cell.weekday == 0 || cell.weekday == 6) {
                        cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_unselected_month_weekend_date_text);
                    } else {
                        cell.textColor = ResourceColors.getColor(R.color.calendar_dialog_unselected_month_workday_date_text);
                    }
                    cell.highlightType = 0;
                    cells.add(cell);
                }
                calendar.add(Calendar.MONTH, -1);
            }
            return cells;
        }
    }

    //选择的日期发生过变化的通知
    public interface OnSelectChangeListener {
        void onDateSelected(String dateStr);

        void onWeekDatesSelected(ArrayList<String> dateList);
    }
}
