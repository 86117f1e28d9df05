/*
 * TextView configured from the "text", "align", "textColor" and "textSize" properties. It posts
 * event 31000 through its EventController each time it is attached to a window. Size is
 * 0-means-device fallback, as in the other widgets.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Utils;

import java.util.List;

public class LNTextView extends TextView implements LNWidget {
    private String widgetId = Utils.makeWidgetId(this);
    private int width;
    private int height;

    public LNTextView(Context context) {
        super(context);
    }

    @Override
    public boolean interceptProperty(String propertyName) {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is detached and attached again posts the event
        // again.
        EventController.find(this).postEvent(EventMessage.makeEvent(31000, this));
    }

    @Override
    public void applyProperties(List<LNProperty> properties) {
        for (LNProperty property : properties) {
            if ("text".equals(property.getName())) {
                String value = property.getValueString();
                // A null or empty value is skipped, so the previous text stays.
                if (!TextUtils.isEmpty(value)) {
                    setText(value);
                }
            } else if ("align".equals(property.getName())) {
                // The integer is passed straight to setGravity, so it must already hold Gravity
                // flag bits.
                setGravity(property.getValueInt());
            } else if ("textColor".equals(property.getName())) {
                int color = property.getValueColor();
                // -1 from getValueColor is skipped, leaving the current text color.
                if (color != -1) {
                    setTextColor(color);
                }
            } else if ("textSize".equals(property.getName())) {
                int textSize = property.getValueInt();
                if (textSize > 0) {
                    // The size is set in raw pixels, not sp. For example, 30 gives 30px whatever
                    // the user's font scale is; 0 or negative values are ignored.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {

    }

    @Override
    public int getWidgetWidth() {
        // A stored width of 0 means unset and returns the device width instead.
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
