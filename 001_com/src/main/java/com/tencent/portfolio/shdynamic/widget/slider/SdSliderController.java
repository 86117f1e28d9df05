/*
 * Connects the script component SdSlider to SdSliderView. Color props are parsed with
 * Color.parseColor. Size and padding props are parsed as floats and passed through JarEnv.dip2pix.
 * The color and size setters only record values, and onAfterUpdateProps then has the view restyle
 * its seek bar. Script calls to setValue arrive through either dispatchFunction overload and reach
 * the view after the base class has handled them.
 */
package com.tencent.portfolio.shdynamic.widget.slider;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.portfolio.utils.ValueUtils;

/**
 * 滑块
 */
@HippyController(name = SdSliderController.CLASS_NAME)
public class SdSliderController extends HippyGroupController<SdSliderView> {
    public static final String CLASS_NAME = "SdSlider";

    @Override
    protected View createViewImpl(Context context) {
        return createSliderView(context);
    }

    /**
     * Overridable factory, so a subclass can supply its own SdSliderView subclass; createViewImpl
     * always goes through it.
     */
    protected SdSliderView createSliderView(Context context) {
        return new SdSliderView(context);
    }

    /**
     * The color and size prop setters only mark the view dirty, so this is where the seek bar is
     * actually restyled.
     */
    @Override
    public void onAfterUpdateProps(SdSliderView view) {
        super.onAfterUpdateProps(view);
        if (view != null) {
            view.applyStyle();
        }
    }

    /**
     * The string is parsed to a float, passed through JarEnv.dip2pix, and the int result is used
     * as both the left and right padding of the seek bar.
     */
    @HippyControllerProps(name = "paddingHorizontal")
    public void paddingHorizontal(SdSliderView view, String paddingStr) {
        float pf = ValueUtils.parseFloat(paddingStr);
        if (view != null)
            view.setPaddingHorizontal(JarEnv.dip2pix(pf));
    }

    @HippyControllerProps(name = "sliderImageSize")
    public void sliderImageSize(SdSliderView view, String sizeStr) {
        float sizef = ValueUtils.parseFloat(sizeStr);
        if (view != null)
            view.setSliderImageSize(JarEnv.dip2pix(sizef));
    }

    /**
     * An unparsable color string makes Color.parseColor throw; the exception is printed and the
     * view keeps its previous thumb color.
     */
    @HippyControllerProps(name = "sliderImageColor")
    public void sliderImageColor(SdSliderView view, String colorStr) {
        try {
            view.setSliderImageColor(Color.parseColor(colorStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @HippyControllerProps(name = "minimumTrackColor")
    public void minimumTrackColor(SdSliderView view, String colorStr) {
        try {
            view.setMinimumTrackColor(Color.parseColor(colorStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @HippyControllerProps(name = "maximumTrackColor")
    public void maximumTrackColor(SdSliderView view, String colorStr) {
        try {
            view.setMaximumTrackColor(Color.parseColor(colorStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//	region - 联动处理 Begin
    @Override
    public void dispatchFunction(SdSliderView view, String methodName, HippyArray params, Promise promise) {
        super.dispatchFunction(view, methodName, params, promise);
        handleSliderFunction(view, methodName, params);
    }

    @Override
    public void dispatchFunction(SdSliderView view, String methodName, HippyArray params) {
        super.dispatchFunction(view, methodName, params);
        handleSliderFunction(view, methodName, params);
    }

    /**
     * Only setValue is acted on; params[0] must be a map whose value entry is a fraction, e.g.
     * 0.25 becomes progress 25 in the view.
     */
    private void handleSliderFunction(SdSliderView view, String methodName, HippyArray params) {
        if ("setValue".equals(methodName)) {
            HippyMap iValue = params.getMap(0);
            view.setValue(iValue.getDouble("value"));
        }
    }

//	region - 联动处理 End
}
