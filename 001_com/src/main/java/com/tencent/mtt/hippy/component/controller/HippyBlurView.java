/*
 * A BlurView set up against the activity's android.R.id.content view, using the window's decor
 * background as the frame-clear drawable and a starting radius of 10. On API 31 (S) and above it
 * blurs with RenderEffectBlur, below that with RenderScriptBlur. Each attach sends a
 * HippyViewEvent named onAttachedToWindow carrying a fixed map. Gesture dispatch is not kept: the
 * getter returns null and the setter discards its argument.
 */
package com.tencent.mtt.hippy.component.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

public class HippyBlurView extends BlurView implements HippyViewBase {
    public HippyBlurView(Context context) {
        super(context);
        // The view's context must be a HippyInstanceContext whose base context is an Activity;
        // otherwise these casts throw ClassCastException.
        Activity activity = (Activity)((HippyInstanceContext)getContext()).getBaseContext();
        ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        Drawable windowBackground = activity.getWindow().getDecorView().getBackground();
        // The radius of 10 set here is only a starting value; setRadius replaces it.
        setupWith(rootView, getBlurAlgorithm())
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(10f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HippyMap data = new HippyMap();
        data.pushString("test", "code");
        // Listeners must match this exact event name.
        new HippyViewEvent("onAttachedToWindow").send(this, data);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return null;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher nativeGestureDispatcher) {

    }

    private BlurAlgorithm getBlurAlgorithm() {
        // Build.VERSION_CODES.S is API level 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new RenderEffectBlur();
        } else {
            return new RenderScriptBlur(getContext());
        }
    }

    /**
     * Clamps the radius into 1 to 25, e.g. 0 becomes 1, 40 becomes 25 and 12 stays 12. invalidate
     * then requests a redraw so the new radius is shown.
     */
    public void setRadius(int radius) {
        // Use this function to adjust the blur radius.
        setBlurRadius(Math.min(Math.max(radius, 1), 25));
        invalidate();
    }

    /**
     * Sets the tint drawn over the blur, then invalidates so the new color appears on the next
     * draw.
     */
    public void setColor(int color) {
        setOverlayColor(color);
        invalidate();
    }
}
