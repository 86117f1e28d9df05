/*
 * Registers the chart view with Hippy under the name SdChartView. It creates the view, passes the
 * "data" map prop to setChartData, and calls release when the view is destroyed. dispatchFunction
 * handles no names of its own, so every call goes to the base controller.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = SdChartViewController.CLASS_NAME)
public class SdChartViewController extends HippyViewController<SdChartView> {
    public static final String CLASS_NAME = "SdChartView";

    @Override
    protected View createViewImpl(Context context) {
        return new SdChartView(context);
    }

    @Override
    public void onViewDestroy(SdChartView view) {
        // The base teardown runs before release; null views are skipped.
        super.onViewDestroy(view);

        if(null != view) {
            view.release();
        }
    }

    /**
     * Hippy calls this whenever the script sets the "data" prop, handing over the whole map.
     */
    @HippyControllerProps(name = "data", defaultType = "map")
    public void setChartData(SdChartView view, HippyMap data){
        if (view != null) {
            view.setChartData(data);
        }
    }

    @Override
    public void dispatchFunction(SdChartView view, String functionName, HippyArray params, Promise promise) {
        super.dispatchFunction(view, functionName, params, promise);
        // Only a default branch exists, so every function name falls through after the base
        // controller has run.
        switch (functionName) {
            default:
                break;
        }
    }
}
