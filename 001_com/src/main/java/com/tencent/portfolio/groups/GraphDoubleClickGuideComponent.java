/*
 * Supplies a guide overlay to the guide view framework by inflating the long-press guide layout
 * and reporting fixed anchor, fit-position and vertical-offset values, plus a horizontal offset
 * read from a field.
 */
package com.tencent.portfolio.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.widget.guideview.GuideComponent;

public class GraphDoubleClickGuideComponent implements GuideComponent {
    private int xOffset;

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root the inflated view is not attached to any parent, so its root layout
        // params are not applied here.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.my_group_item_long_click_guide_layout, null);
        return layout;
    }

    @Override
    public int getXOffset() {
        // Nothing in this class assigns xOffset, so this returns the int default of 0.
        return xOffset;
    }

    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 80;
    }

    @Override
    public int getYOffset() {
        return -50;
    }
}
