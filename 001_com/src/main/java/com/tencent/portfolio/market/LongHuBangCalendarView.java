/*
 * Date picker built around a FinancialCalendarView, with a month title, previous/next page buttons
 * and a cover area. onFinishInflate wires the child views, so it must run before setDateRange;
 * createCalendarView keeps that order. A date tapped by the user closes the calendar and passes
 * the date to changedListener as a yyyy-MM-dd string, while a tap on the cover closes it with no
 * callback. Exceptions during setup and in the callbacks are printed and dropped.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.calendar.calendar.BaseCalendar;
import com.tencent.portfolio.widget.calendar.calendar.FinancialCalendarView;
import com.tencent.portfolio.widget.calendar.entity.NDate;
import com.tencent.portfolio.widget.calendar.listener.OnCalendarChangedListener;
import com.tencent.portfolio.widget.calendar.listener.OnClickDisableDateListener;
import com.tencent.portfolio.widget.calendar.listener.OnYearMonthChangedListener;
import com.tencent.portfolio.widget.calendar.painter.InnerPainter;

import org.joda.time.LocalDate;

/**
 * 类描述: 日历选择控件
 *
 */
public class LongHuBangCalendarView extends LinearLayout {

  /**
   * Set by the owner; when it is null, a selection only closes the calendar.
   */
  public OnLongHuBangCalendarChangedListener changedListener;

  private FinancialCalendarView calendarView;
  private TextView monthTitle;

  public LongHuBangCalendarView(Context context) {
    super(context);
  }

  public LongHuBangCalendarView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LongHuBangCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * If called before inflation has finished, calendarView is null and the exception is only
   * printed.
   */
  public void setDateRange(String defaultDate, String startDate, String endDate, boolean showWeekend) {
    try {
      calendarView.setInitializeDate(defaultDate);
      calendarView.setDateInterval(startDate, endDate);
      calendarView.setWeekendEnable(showWeekend);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initCalendar();
  }

  private void initCalendar() {
    try {
      // The empty listener makes the root view clickable, so it consumes taps that would otherwise
      // reach the views behind it.
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          //do nothing
        }
      });
      // This local variable shadows the field until it is stored there below; the anonymous
      // listeners read the field.
      FinancialCalendarView calendarView = (FinancialCalendarView) this.findViewById(R.id.miui10Calendar);
      calendarView.setVerticalGestureEnable(false);
      InnerPainter painter = (InnerPainter)calendarView.getCalendarPainter();
      // Day text colors come from the skin resources instead of the painter defaults.
      painter.getAttrs().solarTextColor = SkinResourcesUtils.getColor(R.color.solarTextColor);
      painter.getAttrs().disableSolarTextColor = SkinResourcesUtils.getColor(R.color.yearDisableSolarTextColor);

      monthTitle = (TextView) findViewById(R.id.tvMonthTitle);

      this.calendarView = calendarView;
      calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
        @Override
        public void onCalendarDateChanged(NDate date, boolean fromClick) {
          try {
            // Changes not caused by a tap, such as setting the initial date, are ignored, so they
            // never close the calendar.
            if (date == null || date.localDate == null || !fromClick) {
              return;
            }
            // Hiding is scheduled before the listener runs, and removal comes only after the delay
            // and the slide-out animation.
            hideCalendar();
            if (changedListener != null) {
              String selectedDateString = date.localDate.toString("yyyy-MM-dd");
              changedListener.onDateSelected(selectedDateString);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onCalendarStateChanged(boolean isMonthView) {
        }
      });

      calendarView.setOnClickDisableDateListener(new OnClickDisableDateListener() {
        @Override
        public void onClickDisableDate(NDate disableDate) {

        }
      });

      calendarView.setOnYearMonthChangeListener(new OnYearMonthChangedListener() {
        @Override
        public void onYearMonthChanged(BaseCalendar baseCalendar, LocalDate localDate, boolean todayItemIsSelected) {
          // The title comes from getCurrentMonth, not from the localDate argument.
          monthTitle.setText(LongHuBangCalendarView.this.calendarView.getCurrentMonth().toString("yyyy年MM月"));
        }
      });

      findViewById(R.id.btn_switch_left).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          LongHuBangCalendarView.this.calendarView.toLastPager();
        }
      });

      findViewById(R.id.btn_switch_right).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          LongHuBangCalendarView.this.calendarView.toNextPager();
        }

      });

      // Closes without a selection, so changedListener is not called.
      findViewById(R.id.cover_view).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          hideCalendar();
        }

      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void hideCalendar() {
    // The 100 ms delay comes before the 500 ms slide-out, after which the view is removed from its
    // parent.
    this.postDelayed(new Runnable() {
      @Override
      public void run() {
        LongHuBangCalendarManage.slideOutAndRemove(LongHuBangCalendarView.this);
      }
    }, 100);
  }



  public interface OnLongHuBangCalendarChangedListener {
    /**
     * Receives the chosen date as yyyy-MM-dd.
     */
    void onDateSelected(String selectedDate);
  }
}
