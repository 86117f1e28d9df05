/*
 * Canvas renders: adds an abstract draw(Canvas) to BaseRender's state and hooks.
 */
package com.tencent.portfolio.graphics.render;

import android.graphics.Canvas;

public abstract class HBaseRender extends BaseRender {

    public HBaseRender(int type) {
        super(type);
    }

    public abstract void draw(Canvas canvas);
}
