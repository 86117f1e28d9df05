/*
 * Configurable guide component that a guide view queries for its content view, anchor, fit
 * position and x/y offsets. Callers set the fields through the setters first. getView then
 * inflates a fixed layout and paints its content_layout child with the chosen background.
 */
package com.tencent.portfolio.groups;

import androidx.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.guideview.GuideComponent;

public class CommonGuideComponent implements GuideComponent {
    private View contentView;
    /**
     * These are the defaults that getAnchor and getFitPosition return until the setters replace
     * them.
     */
    private int anchor = 4;
    private int fitPosition = 48;
    private int backgroundRes;
    private int xOffset;
    private int yOffset;

    @Override
    public View getView(LayoutInflater inflater) {
        // Each call inflates a fresh view with no parent, so contentView holds only the latest
        // one. backgroundRes is read at this point and must be set beforehand; a resource id of 0
        // leaves content_layout with no background.
        contentView = inflater.inflate(2130903175, null);

        contentView.findViewById(R.id.content_layout).setBackgroundResource(backgroundRes);

        return contentView;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setBackgroundRes(@DrawableRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }
}
