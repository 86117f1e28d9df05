package com.tencent.portfolio.graphics.render;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * Common state for chart renderers; the type is fixed at construction, and touch hooks and
 * getValueAt do nothing unless a subclass overrides them.
 */
public abstract class BaseRender {

    public int index;

    public BaseStockData stockData = null;

    public float alpha = 0.0f;

    protected float left = 0.0f;

    // Top of the graph area (setGraphTop); the GL view ignores a touch-down above it, in the header.
    public float top = 0.0f;

    protected float width = 0.0f;

    protected int renderType = 0;



    public BaseRender(int type) {
        renderType = type;
    }

    public int getRenderType() {
        return this.renderType;
    }

    public void setRenderType(int type) {
        this.renderType = type;
    }

    public void setGraphTop(float top) {
        this.top = top;
    }

    /**
     * GL frame, view size and surface hooks; they do nothing unless a subclass overrides them.
     */
    public void draw() {

    }

    public void setViewSize(int width, int height) {

    }

    public void initGLResources() {

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public BaseStockData getStockData() {
        return this.stockData;
    }

    /**
     * Returns 0 for every point unless overridden.
     */
    public float getValueAt(float x, float y) {
        return 0.0f;
    }

    public void onTouchDown(float x, float y) {

    }

    public void onTouchMove(float x, float y) {

    }

    public void onTouchUp(float x, float y) {

    }


}
