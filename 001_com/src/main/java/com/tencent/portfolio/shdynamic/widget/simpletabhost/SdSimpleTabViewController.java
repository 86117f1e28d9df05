/*
 * Connects a Hippy script component to a native SdSimpleTabView. The framework creates the view
 * through createViewImpl, pushes the "tabInfo" map into setTabInfo, calls onBatchComplete after a
 * batch of updates, and routes script calls to dispatchFunction. Sizes and paddings arrive in dp
 * and are converted to pixels before they reach the view, while tab positions sent back to script
 * are converted from pixels to dip. The controller relays out the tabs in onBatchComplete, so a
 * whole batch of property changes is applied before the tabs are arranged.
 */
package com.tencent.portfolio.shdynamic.widget.simpletabhost;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.sd.utils.SdUtil;

/**
 * Script code refers to this component by the CLASS_NAME string, not by the Java class name.
 */
@HippyController(name = SdSimpleTabViewController.CLASS_NAME)
public class SdSimpleTabViewController extends HippyGroupController<SdSimpleTabView> {
    public static final String CLASS_NAME = "SdSimpleSegmentHeaderView";

    @Override
    protected View createViewImpl(Context context) {
        return createTabView(context);
    }

    /**
     * createViewImpl always goes through this method, so a subclass can override it to supply its
     * own SdSimpleTabView.
     */
    protected SdSimpleTabView createTabView(Context context) {
        return new SdSimpleTabView(context);
    }

    @Override
    public void onBatchComplete(SdSimpleTabView tabView) {
        super.onBatchComplete(tabView);
        Log.e("SdSimpleTabView", "onBatchComplete: " + tabView.toString());
        // Relayout runs after the superclass has finished its batch handling, so it sees every
        // property set in that batch.
        tabView.relayoutTabs();
    }

    @Override
    public void dispatchFunction(SdSimpleTabView view, String functionName, HippyArray var,
                                 Promise promise) {
        super.dispatchFunction(view, functionName, var);
        if (view == null) {
            return;
        }

        // An unknown function name is ignored, and its promise is never settled.
        switch (functionName) {
            case "rotateTranle":
                if (var != null) {
                    int idx = var.getInt(0);
                    view.toggleArrow(idx);
                }
                break;
            case "getTabItemPositionInWindow":
                if (var != null) {
                    int idx = var.getInt(0);
                    View tabView = view.getTabView(idx);

                    if (tabView != null && promise != null) {
                        Rect rect = new Rect();
                        // getGlobalVisibleRect gives only the on-screen part of the tab, in window
                        // coordinates, so a tab that is partly scrolled out reports less than its
                        // full width. All four values are then converted from pixels with
                        // JarEnv.pix2dip.
                        tabView.getGlobalVisibleRect(rect);
                        HippyMap map = new HippyMap();
                        map.pushInt("width", JarEnv.pix2dip(rect.right - rect.left));
                        map.pushInt("height", JarEnv.pix2dip(rect.bottom - rect.top));
                        map.pushInt("x", JarEnv.pix2dip(rect.left));
                        map.pushInt("y", JarEnv.pix2dip(rect.top));
                        promise.resolve(map);
                    } else {
                        if (promise != null) {
                            HippyMap map = new HippyMap();
                            // Error code -2 means no tab view was found for the index, and -1
                            // below means the call had no argument array. Without a promise,
                            // nothing is reported.
                            map.pushInt("errCode", -2);
                            promise.reject(map);
                        }
                    }

                } else {
                    if (promise != null) {
                        HippyMap map = new HippyMap();
                        map.pushInt("errCode", -1);
                        promise.reject(map);
                    }
                }
                break;
            default:
                break;
        }
    }

    @HippyControllerProps(name = "tabInfo")
    public void setTabInfo(SdSimpleTabView host, HippyMap tabInfo) {
        // Each color is applied only when its key is present, so an update that leaves it out
        // keeps the view's current color.
        if (tabInfo.containsKey("textColor")) {
            int textColor = Color.parseColor(SdUtil.getString(tabInfo, "textColor", "#00000000"));
            host.setTextColor(textColor);
        }
        if (tabInfo.containsKey("textSelectColor")) {
            int textColor = Color.parseColor(SdUtil.getString(tabInfo, "textSelectColor",
                    "#00000000"));
            host.setTextSelectColor(textColor);
        }
        // Unlike the keyed entries around them, these two are set on every update and fall back to
        // true when their key is absent. Leaving them out therefore turns bold selection and
        // center scrolling back on.
        host.setTabTextSelectBold(SdUtil.getBoolean(tabInfo, "textSelectBold", true));
        host.setScrollChildToCenter(SdUtil.getBoolean(tabInfo, "tapScrollCenterEnable", true));
        if (tabInfo.containsKey("tabTextMinSize")) {
            // Sizes are given in dp. For example, a tabTextMinSize of 12 becomes 12 times the
            // display density in pixels, truncated to an int.
            int minSize = (int) PixelUtil.dp2px(SdUtil.getInt(tabInfo, "tabTextMinSize", 0));
            host.setTabTextMinSize(minSize);
        }
        if (tabInfo.containsKey("tabTextMaxSize")) {
            int maxSize = (int) PixelUtil.dp2px(SdUtil.getInt(tabInfo, "tabTextMaxSize", 0));
            host.setTabTextMaxSize(maxSize);
        }

        if (tabInfo.containsKey("navs")) {
            HippyArray hippyArray = tabInfo.getArray("navs");
            host.setNavTextArray(hippyArray);
        }

        if (tabInfo.containsKey("paddingLeft")) {
            int paddingLeft = (int) PixelUtil.dp2px(SdUtil.getInt(tabInfo, "paddingLeft", 0));
            host.setNavTextPaddingLeft(paddingLeft);
        }
        if (tabInfo.containsKey("paddingRight")) {
            int paddingRight = (int) PixelUtil.dp2px(SdUtil.getInt(tabInfo, "paddingRight", 0));
            host.setNavTextPaddingRight(paddingRight);
        }

        // The scroll bar paddings are also applied on every update and default to 0, so a tabInfo
        // without them clears any earlier padding.
        int scrollBarPaddingLeft =
                (int) PixelUtil.dp2px(SdUtil.getInt(tabInfo,
                        "tabScrollBarPaddingLeft",
                        0));
        int scrollBarPaddingRight =
                (int) PixelUtil.dp2px(SdUtil.getInt(tabInfo,
                        "tabScrollBarPaddingRight",
                        0));

        host.setTabScrollBarPaddingLeft(scrollBarPaddingLeft);
        host.setTabScrollBarPaddingRight(scrollBarPaddingRight);
        // This only requests a redraw; the tab layout itself is redone in onBatchComplete.
        host.invalidate();
    }
}
