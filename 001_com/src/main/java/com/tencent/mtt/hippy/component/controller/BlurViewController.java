/*
 * Registers a view controller named BlurView that creates HippyBlurView instances and maps two
 * props onto them. blurAmount sets the blur radius, and blurType picks the overlay color.
 */
package com.tencent.mtt.hippy.component.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

import java.util.Objects;

@HippyController(name = "BlurView")
public class BlurViewController extends HippyViewController<HippyBlurView> {
    @Override
    protected View createViewImpl(Context context) {
        return createBlurView(context);
    }

    /**
     * Protected, so a subclass can override it to supply its own HippyBlurView; createViewImpl
     * always goes through it.
     */
    protected HippyBlurView createBlurView(Context context) {
        return new HippyBlurView(context);
    }

    /**
     * The value passes through unchanged; HippyBlurView.setRadius clamps it into 1 to 25.
     */
    @HippyControllerProps(name = "blurAmount", defaultType = "number", defaultNumber = 10)
    public void setRadius(HippyBlurView view, int radius) {
        view.setRadius(radius);
    }


    @HippyControllerProps(name = "blurType", defaultType = "string", defaultString = "dark")
    public void setColor(HippyBlurView view, String color) {
        int parsedColor;
        // Starts as the dark color, so null or an unknown name ends up the same as "dark".
        // "light", for example, gives #11ffffff, which Color.parseColor reads as AARRGGBB with
        // alpha 0x11.
        String targetColor = "#14000000";
        if (Objects.equals(color, "xlight")) {
            targetColor = "#78ffffff";
        } else if (Objects.equals(color, "light")) {
            targetColor = "#11ffffff";
        } else if (Objects.equals(color, "dark")) {
            targetColor = "#14000000";
        }
        parsedColor = Color.parseColor(targetColor);
        view.setColor(parsedColor);
    }
}
