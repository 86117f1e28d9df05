/*
 * A RecyclerView for the year view that builds one InnerPainter with small sizes: 9sp text, a 7dp
 * selection circle, and 1dp points spaced 3dp apart. getPainter hands that single painter out to
 * the small month views.
 */
package com.tencent.portfolio.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.widget.calendar.painter.InnerPainter;
import com.tencent.portfolio.widget.calendar.utils.Attrs;
import com.tencent.portfolio.widget.calendar.utils.Util;

/**
 * 年视图的列表，带一支小字号的画笔给各个小月历
 */
public class YearView extends RecyclerView {

    private InnerPainter mPainter;

    public YearView(Context context) {
        this(context, null);
    }

    public YearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This starts from what Attrs(context) sets and overrides only the four sizes below. Every
        // other attribute keeps its value from Attrs.
        Attrs calendarAttrs = new Attrs(context);
        calendarAttrs.solarTextSize = Util.sp2px(context, 9);
        calendarAttrs.selectCircleRadius = Util.dp2px(context, 7);
        calendarAttrs.pointSize = Util.dp2px(context, 1);
        calendarAttrs.pointSpace = Util.dp2px(context, 3);
        mPainter = new InnerPainter(calendarAttrs);
    }

    public InnerPainter getPainter() {
        return mPainter;
    }
}
