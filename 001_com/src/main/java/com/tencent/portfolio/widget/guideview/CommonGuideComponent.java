/*
 * A GuideComponent that inflates a shared guide layout and sets a drawable resource on its inner
 * guide view. Anchor, fit position and x/y offsets are plain fields with setters; the guide
 * builder reads them through the interface getters, and they must be set before getView runs.
 */
package com.tencent.portfolio.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.tpwidget.R;

public class CommonGuideComponent implements GuideComponent {
    protected View mainGuideView;
    /**
     * By default the guide sits below the target, aligned to the end.
     */
    protected int anchor = ANCHOR_BOTTOM; // 锚点位置
    protected int fitPosition = FIT_END;
    protected int xOffset;
    protected int yOffset;
    protected int resId;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflating with a null parent leaves the root without layout params, so GuideCommonUtil
        // falls back to WRAP_CONTENT.
        mainGuideView = layoutInflater.inflate(R.layout.common_guide_layout, null);
        View guideView = mainGuideView.findViewById(R.id.guide_view);
        // If setGuideView was never called, resId is 0, and setBackgroundResource(0) clears the
        // background.
        guideView.setBackgroundResource(resId);
        return mainGuideView;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setGuideView(int resId) {
        this.resId = resId;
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

    public void setXOffset(int offset) {
        this.xOffset = offset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int offset) {
        this.yOffset = offset;
    }
}
