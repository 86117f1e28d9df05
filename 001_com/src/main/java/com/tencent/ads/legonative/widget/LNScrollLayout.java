/*
 * Scrolling container whose real structure is built only when applyProperties runs. The
 * "orientation" property picks a vertical NestedScrollView or a HorizontalScrollView. The chosen
 * view holds one LinearLayout with the same orientation. addView is redirected into that inner
 * layout, so children must be added after properties are applied. Any child added earlier is
 * dropped with a warning.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import java.util.List;

public class LNScrollLayout extends LinearLayout implements LNWidget {
    private static final String TAG = LNScrollLayout.class.getSimpleName();
    private String widgetId = Utils.makeWidgetId(this);
    private int width;
    private int height;
    /**
     * Null until initScrollView runs; it is the single child of the scroll view and the parent of
     * all widget children.
     */
    private LinearLayout contentLayout;

    public LNScrollLayout(Context context) {
        super(context);
    }

    @Override
    public boolean interceptProperty(String propertyName) {
        return false;
    }

    @Override
    public void addView(View child) {
        if (contentLayout != null) {
            contentLayout.addView(child);
        } else {
            Log.w(TAG, "addView failed because contentLayout is null");
        }
    }

    @Override
    public void applyProperties(List<LNProperty> properties) {
        // Vertical is the default when no "orientation" property is given. Any value other than
        // "vertical" gives horizontal, and the last entry wins.
        boolean isVertical = true;
        for (LNProperty property : properties) {
            if ("orientation".equals(property.getName())) {
                isVertical = "vertical".equals(property.getValueString());
            }
        }
        // Each call builds a fresh scroll view and content layout; contentLayout then points to
        // the newest one.
        initScrollView(isVertical);
    }

    private void initScrollView(boolean isVertical) {
        ViewGroup scrollView = createScrollView(isVertical);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        scrollView.addView(contentLayout);
        // super.addView is needed here because this class's addView would send the scroll view
        // into contentLayout instead.
        super.addView(scrollView);
    }

    private ViewGroup createScrollView(boolean isVertical) {
        if (isVertical) {
            return new NestedScrollView(getContext());
        } else {
            return new HorizontalScrollView(getContext());
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is logged, then handled by the normal LinearLayout logic.
        Log.d(TAG, event.toString());
        return super.onTouchEvent(event);
    }

    @Override
    public int getWidgetWidth() {
        return width == 0 ? Utils.deviceWidth() : width;
    }

    @Override
    public int getWidgetHeight() {
        return height == 0 ? Utils.deviceHeight() : height;
    }

    @Override
    public void setWidgetWidth(int width) {
        this.width = width;
    }

    @Override
    public void setWidgetHeight(int height) {
        this.height = height;
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    @Override
    public boolean onEvent(EventMessage event) {
        return false;
    }
}
