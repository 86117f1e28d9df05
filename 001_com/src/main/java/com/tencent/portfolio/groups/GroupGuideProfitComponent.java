/*
 * Supplies the profit guide overlay: it inflates its layout and returns fixed anchor, position and
 * vertical offset values for the guide view to place it.
 */
package com.tencent.portfolio.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.guideview.GuideComponent;

class GroupGuideProfitComponent implements GuideComponent {

    @Override
    public View getView(LayoutInflater inflater) {
        // A null parent means the caller must give the inflated view its layout params.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.group_guide_profit, null);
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return 15;
    }
}
