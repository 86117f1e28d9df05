/*
 * Static helpers for the calendar pop-up. createCalendarView inflates a LongHuBangCalendarView
 * with no parent and applies the date range with weekends turned off; the caller must attach it.
 * The two slide helpers move a view vertically by the full screen height: in over 300 ms, or out
 * over 500 ms followed by removal from its parent.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;

/**
 * 类描述:日历显示控制
 *
 */
public class LongHuBangCalendarManage {

  /**
   * 创建日历视图
   *
   * @param context 上下文
   * @param defaultDate 默认选中的日期格式"yyyy-MM-dd"
   * @param startDate 可选日期起始日格式"yyyy-MM-dd"
   * @param endDate 可选日期截止日格式"yyyy-MM-dd"
   * @return 日历视图LongHuBangCalendarView
   */
  public static LongHuBangCalendarView createCalendarView(Context context, String defaultDate, String startDate, String endDate) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated without a root, so it has no parent and default layout params until the caller adds
    // it.
    LongHuBangCalendarView calendarView = (LongHuBangCalendarView) inflater.inflate(R.layout.longbubang_calendar_view, null);

    // The false argument turns weekend dates off.
    calendarView.setDateRange(defaultDate, startDate, endDate, false);
    return calendarView;
  }



  public static void slideIn(View view) {
    // Starts one screen height above the view's place and ends at rest.
    TranslateAnimation tAnimation = new TranslateAnimation(0, 0, -JarEnv.sScreenHeight, 0);
    tAnimation.setDuration(300);
    view.startAnimation(tAnimation);
  }

  public static void slideOutAndRemove(final View view) {
    TranslateAnimation tAnimation = new TranslateAnimation(0, 0, 0, -JarEnv.sScreenHeight);
    tAnimation.setDuration(500);
    view.startAnimation(tAnimation);
    tAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view that has already been detached is left as it is.
        if (parent != null) {
          parent.removeView(view);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

}
