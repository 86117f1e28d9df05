// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.Renderer): base of every renderer. The app's
// renderers read the view port under two names, mViewPortHandler and a: both hold the same handler.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;
    protected ViewPortHandler a;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
        a = viewPortHandler;
    }
}
