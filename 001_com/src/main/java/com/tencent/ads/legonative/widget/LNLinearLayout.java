/*
 * Lays out child views in one row or column, taking orientation and background colour from
 * properties; it builds no children itself and reports the device size until a width or height is
 * set.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Utils;

import java.util.List;

@SuppressWarnings("unused")
public class LNLinearLayout extends LinearLayout implements LNWidget {

    private int height;
    private int width;

    private String widgetId = Utils.makeWidgetId(this);

	public LNLinearLayout(Context context) {
		super(context);
	}

	@Override
	public void applyProperties(List<LNProperty> properties) {

		// Vertical unless an orientation property says otherwise; any value other than vertical,
		// even a misspelled one, gives horizontal.
		int orientation = VERTICAL;

		for(LNProperty property : properties){

			if("orientation".equals(property.getName())){
				orientation = "vertical".equals(property.getValueString()) ? VERTICAL : HORIZONTAL;
			}

			else if("background".equals(property.getName())){
				setBackgroundColor(property.getValueColor());
			}
		}

		// Applied after the loop, so the last orientation property wins.
		setOrientation(orientation);
	}

	@Override
	public void applyRenderer(LNRenderer renderer) {

	}

	@Override
	public boolean interceptProperty(String name) {
		return false;
	}

    @Override
    public int getWidgetWidth() {
        // A width of 0 means unset and falls back to the device width.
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
