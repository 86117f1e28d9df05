/*
 * Builds the date-picker overlay and moves it vertically. createCalendarView inflates and
 * configures the view. slideIn drops it from one screen height above its place. slideOutAndRemove
 * lifts it back up and detaches it from its parent once the animation ends.
 */
package com.tencent.portfolio.shdynamic.adapter.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.function_HippyModle.R;

public class LongHuBangCalendarManage {

    public static LongHuBangCalendarView createCalendarView(Context context, String initDate, String beginDate, String endDate) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with a null root, so the layout root's own layout parameters are
        // not applied. Inflation also runs the view's onFinishInflate, which sets up the inner
        // calendar that setCalendarParams needs.
        LongHuBangCalendarView calendarView = (LongHuBangCalendarView) inflater.inflate(R.layout.longbubang_calendar_view, null);
        // Weekends are always passed as not selectable here.
        calendarView.setCalendarParams(initDate, beginDate, endDate, false);
        return calendarView;
    }

    // 从上到下
    public static void slideIn(View view) {
        TranslateAnimation ta = new TranslateAnimation(0,0,-JarEnv.sScreenHeight,0);
        ta.setDuration(300);
        view.startAnimation(ta);
    }

    // 移除页面上的弹窗
    public static void slideOutAndRemove(final View view) {
        TranslateAnimation ta = new TranslateAnimation(0,0,0,-JarEnv.sScreenHeight);
        ta.setDuration(500);
        view.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The parent check keeps removal from failing if the view was already detached
                // during the 500 ms slide.
                ViewGroup vg = (ViewGroup) view.getParent();
                if (vg != null) vg.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
