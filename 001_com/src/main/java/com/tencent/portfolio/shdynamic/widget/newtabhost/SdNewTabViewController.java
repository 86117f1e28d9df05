/*
 * Bridges the Hippy component SdNewTabView to a native SdNewTabView. Hippy calls createViewImpl to
 * build the view, routes the "tabInfo" property map through setTabInfo, and calls onBatchComplete
 * once a batch of property and child updates has been applied. setTabInfo only pushes styling and
 * behavior flags into the view and invalidates it. The tab list itself is rebuilt by refreshTabs
 * at the end of the batch, so the tabs redraw with whatever styling that batch delivered.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.sd.utils.SdUtil;

@HippyController(name = SdNewTabViewController.CLASS_NAME)
public class SdNewTabViewController extends HippyViewController<SdNewTabView> {
    public static final String CLASS_NAME = "SdNewTabView";

    @Override
    protected View createViewImpl(Context context) {
        return createTabView(context);
    }

    /**
     * Factory used by createViewImpl; a subclass can override it to supply its own SdNewTabView
     * subclass while keeping this controller's property handling.
     */
    protected SdNewTabView createTabView(Context context) {
        return new SdNewTabView(context);
    }

    @Override
    public void onBatchComplete(SdNewTabView view) {
        super.onBatchComplete(view);
        // Tabs are rebuilt after the base batch handling, once per batch rather than once for each
        // property or child change.
        view.refreshTabs();
    }

    @Override
    protected void addView(ViewGroup parent, View child, int index) {
        super.addView(parent, child, index);
    }

    @Override
    public void dispatchFunction(SdNewTabView view, String dispatchType, HippyArray value) {
        super.dispatchFunction(view, dispatchType, value);
    }

    @HippyControllerProps(name = "tabInfo")
    public void setTabInfo(SdNewTabView view, HippyMap map) {
        // Divider height defaults to 1 dp in pixels, but it only reaches the view when
        // dividerColor is also present, since setIndicator is the only place that uses it.
        int indicatorHeight = (int) PixelUtil.dp2px(1);
        if (map.containsKey("dividerHeight")) {
            double height = map.getDouble("dividerHeight");
            // A positive height that rounds down to 0 pixels is forced to 1 so a thin divider
            // stays visible. For example, 0.2 dp on a density of 2 gives 0.4 px, which the cast
            // turns into 0 and this raises to 1. A height of 0 or below keeps its converted value.
            if ((indicatorHeight = (int) PixelUtil.dp2px((float) height)) == 0 && height > 0) {
                indicatorHeight = 1;
            }
        }

        if (map.containsKey("dividerColor")) {
            // Each color key is read as a string and parsed with Color.parseColor, which throws
            // IllegalArgumentException on a malformed value such as one without a leading '#'. A
            // bad color from script therefore stops the rest of this method.
            String indicatorColor = SdUtil.getString(map, "dividerColor", "#00000000");
            view.setIndicator(Color.parseColor(indicatorColor), null, indicatorHeight, 0, 0);
        }

        if (map.containsKey("textColor")) {
            String textColor = SdUtil.getString(map, "textColor", "#00000000");
            view.setTextColor(Color.parseColor(textColor));
        }

        if (map.containsKey("textSelectColor")) {
            String textSelectColor = SdUtil.getString(map, "textSelectColor", "#00000000");
            view.setTextSelectColor(Color.parseColor(textSelectColor));
        }

        if (map.containsKey("backgroundColor")) {
            String backgroundColor = SdUtil.getString(map, "backgroundColor", "#00000000");
            view.setTabBackgroundColor(Color.parseColor(backgroundColor));
        }

        if (map.containsKey("backgroundSelectColor")) {
            String backgroundSelectColor = SdUtil.getString(map, "backgroundSelectColor", "#00000000");
            view.setTabBackgroundColor(Color.parseColor(backgroundSelectColor));
        }

        //tabScrollBarEnable: bool, 横向scroll bar是否可见
        boolean scrollBarEnable = SdUtil.getBoolean(map, "tabScrollBarEnable", false);
        if (scrollBarEnable) {
            //tabScrollBarHeight: npx 横向scroll bar高度
            int tabScrollBarHeight = (int) PixelUtil.dp2px(SdUtil.getInt(map, "tabScrollBarHeight", 3));
            // -1 is passed when tabScrollBarWidth is absent; a given width is read as dp and
            // converted to pixels.
            int tabScrollBarWidth = -1;
            if (map.containsKey("tabScrollBarWidth")) {
                tabScrollBarWidth = (int) PixelUtil.dp2px(map.getInt("tabScrollBarWidth"));
            }
            view.setTabScrollerHeight(tabScrollBarHeight);
            view.setTabScrollerWidth(tabScrollBarWidth);
            int tabScrollBarColor = Color.parseColor(SdUtil.getString(map, "tabScrollBarColor", "#00000000"));
            view.setTabScrollBarColor(tabScrollBarColor);

            //tabScrollBarStretch: bool, 拖拽是否可以拉伸滚动条
            boolean tabScrollBarStretch = SdUtil.getBoolean(map, "tabScrollBarStretch", false);
            view.setStretchScrollBar(tabScrollBarStretch);
            // The maximum stretch width is only set while stretching is on, and is -1 when the key
            // is absent.
            if (tabScrollBarStretch) {
                //tabScrollBarMaxStretchWidth: npx 横向scroll bar最大拉伸长度
                int tabScrollBarMaxStretchWidth = -1;
                if (map.containsKey("tabScrollBarMaxStretchWidth")) {
                    tabScrollBarMaxStretchWidth = (int) PixelUtil.dp2px(map.getInt("tabScrollBarMaxStretchWidth"));
                }
                view.setScrollBarMaxStrechWidth(tabScrollBarMaxStretchWidth);
            }
        }
        // Called outside the block so that a false or missing tabScrollBarEnable also turns the
        // bar off on a view that had it on.
        view.setTabScrollerEnabled(scrollBarEnable);

        //tapScrollCenterEnable: bool, 点击切换是否移动到居中
        boolean tapScrollCenterEnable = SdUtil.getBoolean(map, "tapScrollCenterEnable", true);
        view.setScrollChildToCenter(tapScrollCenterEnable);

        //tabSwitchAnimationEnabled: bool, pageView滑动切换是否有动画
        boolean tabSwitchAnimationEnabled = SdUtil.getBoolean(map, "tabSwitchAnimationEnabled", true);
        view.setTabSwitchAnimationEnabled(tabSwitchAnimationEnabled);

        //tabScaleWhenScroll: bool, 滚动中是否开启标签颜色渐变
        boolean tabScaleEnabled = SdUtil.getBoolean(map, "tabScaleWhenScroll", false);
        view.setTabScaleWhenScroll(tabScaleEnabled);

        //tabTextScaleEnabled: bool, 滚动中是否开启标签渐变放大
        boolean tabTextScaleEnabled = SdUtil.getBoolean(map, "tabTextScaleEnabled", false);
        view.setTabTextScaleEnable(tabTextScaleEnabled);

        //tabTextScaleRatio: number, 标签渐变放大最大比例
        if (map.containsKey("tabTextScaleRatio")) {
            view.setTabTextScaleRatio((float) map.getDouble("tabTextScaleRatio"));
        }

        //textSelectBold: bool, 选中台标签是否是粗体
        boolean textBold = SdUtil.getBoolean(map, "textSelectBold", true);
        view.setTabTextSelectBold(textBold);

        //tabScrollBarPaddingLeft: npx 横向滚动区域距离边界padding值
        int tabScrollBarPaddingLeft = (int) PixelUtil.dp2px(SdUtil.getInt(map, "tabScrollBarPaddingLeft", 0));
        int tabScrollBarPaddingRight = (int) PixelUtil.dp2px(SdUtil.getInt(map, "tabScrollBarPaddingRight", 0));
        view.setTabScrollBarPaddingLeft(tabScrollBarPaddingLeft);
        view.setTabScrollBarPaddingRight(tabScrollBarPaddingRight);

        // Redraws with the new colors and flags; the tab list itself is only rebuilt in
        // onBatchComplete.
        view.invalidate();
    }
}
