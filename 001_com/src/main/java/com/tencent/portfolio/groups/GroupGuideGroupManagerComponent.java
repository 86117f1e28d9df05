/*
 * Supplies one guide overlay: it inflates the group manager guide layout and returns fixed anchor,
 * position and offset values for the guide view to place it.
 */
package com.tencent.portfolio.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.guideview.GuideComponent;

class GroupGuideGroupManagerComponent implements GuideComponent {

    @Override
    public View getView(LayoutInflater inflater) {
        // A null parent means the caller must give the inflated view its layout params.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.group_guide_group_manager, null);
        return view;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return -8;
    }

    @Override
    public int getYOffset() {
        return 9;
    }
}
