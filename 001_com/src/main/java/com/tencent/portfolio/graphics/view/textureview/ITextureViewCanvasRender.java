/*
 * Declares one callback that is handed a Canvas to draw into.
 */
package com.tencent.portfolio.graphics.view.textureview;

import android.graphics.Canvas;

/**
 * textureView绘制接口
 */
public interface ITextureViewCanvasRender {
    /**
     * Implementations render their content onto the supplied canvas.
     */
    public abstract void drawOnCanvas(Canvas canvas);
}
