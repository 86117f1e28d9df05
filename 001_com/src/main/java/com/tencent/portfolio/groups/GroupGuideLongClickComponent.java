/*
 * Supplies the long-click guide overlay: it inflates its layout and returns fixed anchor and
 * position values with no offset, for the guide view to place it.
 */
package com.tencent.portfolio.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.guideview.GuideComponent;

class GroupGuideLongClickComponent implements GuideComponent {

    @Override
    public View getView(LayoutInflater inflater) {
        // A null parent means the caller must give the inflated view its layout params.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.group_guide_long_click, null);
        return view;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
