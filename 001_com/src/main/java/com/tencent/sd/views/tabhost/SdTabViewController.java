/*
 * Registers SdTabView with Hippy and applies its "tabInfo" property map to the view. Each style
 * key is read, converted from dp or a colour string, and passed to a setter on the view; the view
 * is redrawn at the end. After each update batch, the view is told its children are complete.
 */
package com.tencent.sd.views.tabhost;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.sd.utils.SdUtil;

@HippyController(name = SdTabViewController.CLASS_NAME)
public class SdTabViewController extends HippyViewController<SdTabView> {
  public static final String CLASS_NAME = "SdTabView";

  @Override
  protected SdTabView createViewImpl(Context context) {
    return new SdTabView(context);
  }

  @Override
  public void onBatchComplete(SdTabView sdObservableScrollView) {
    super.onBatchComplete(sdObservableScrollView);
    Log.e("SdLogModule", "onBatchComplete: "+sdObservableScrollView.toString());
    // Runs after the super call, so the batch's child updates are already applied.
    sdObservableScrollView.manageChilderComplete();
  }

  @Override
  public void dispatchFunction(final SdTabView view, final String functionName, final
  HippyArray params) {
    super.dispatchFunction(view, functionName, params);
  }

  @HippyControllerProps(name = "tabInfo")
  public void setTabInfo(SdTabView sdTabView, HippyMap tabInfo) {
    // dividerHeight
    int dividerHeight = (int) PixelUtil.dp2px(1);
    // A missing dividerHeight defaults to 1 dp.
    if (tabInfo.containsKey("dividerHeight")) {
      double number = tabInfo.getDouble("dividerHeight");
      dividerHeight = (int) PixelUtil.dp2px((float) number);
      // A small positive value that truncates to 0 px is rounded up to 1. For example 0.3 dp at
      // density 1 gives 0, which becomes 1.
      if (dividerHeight == 0 && number > 0) {
        dividerHeight = 1;
      }
    }

    // dividerColor
    if (tabInfo.containsKey("dividerColor")) {
      String lineColor = SdUtil.getString(tabInfo, "dividerColor", "#00000000");
      // The divider height only takes effect here, so it is ignored unless dividerColor is also
      // given. Color.parseColor throws IllegalArgumentException on an unparseable string.
      sdTabView.setTabUnderLine(Color.parseColor((lineColor)), null, dividerHeight, 0, 0);
    }

    // 未选中 Tab color
    if (tabInfo.containsKey("textColor")) {
      String titleColor = SdUtil.getString(tabInfo, "textColor", "#00000000");
      sdTabView.setTextColor(Color.parseColor(titleColor));
    }

    // 选中 Tab color
    if (tabInfo.containsKey("textSelectColor")) {
      String titleSelectColor = SdUtil.getString(tabInfo, "textSelectColor", "#00000000");
      sdTabView.setTextSelectColor(Color.parseColor(titleSelectColor));
    }

    // 未选中 Tab 背景色
    if (tabInfo.containsKey("backgroundColor")) {
      String tabBackgroundColor = SdUtil.getString(tabInfo, "backgroundColor", "#00000000");
      sdTabView.setTabBackgroundColor(Color.parseColor(tabBackgroundColor));
    }

    // 选中 Tab 背景色
    if (tabInfo.containsKey("backgroundSelectColor")) {
      String tabSelectBackgroundColor = SdUtil.getString(tabInfo, "backgroundSelectColor",
          "#00000000");
      sdTabView.setTabBackgroundColor(Color.parseColor(tabSelectBackgroundColor));
    }

    // 支持时才设置 Tab 滚动条高度、宽度与颜色
    boolean tabScrollerEnable = SdUtil.getBoolean(tabInfo, "tabScrollBarEnable", false);

    // Height, width, colour and stretch settings are applied only when the scroll bar is enabled;
    // otherwise the view keeps its earlier values.
    if (tabScrollerEnable) {
      // tabScrollBarHeight
      int tabScrollerHeight = (int) PixelUtil.dp2px((SdUtil.getInt(tabInfo, "tabScrollBarHeight",
          3)));

      // 未设置 tabScrollBarWidth 时默认为 -1
      int tabScrollerWidth = -1;
      if (tabInfo.containsKey("tabScrollBarWidth")) {
        tabScrollerWidth = (int) PixelUtil.dp2px(tabInfo.getInt("tabScrollBarWidth"));
      }

      sdTabView.setTabScrollerHeight(tabScrollerHeight);
      sdTabView.setTabScrollerWidth(tabScrollerWidth);

      // tabScrollBarColor
      String scrollBarColor = SdUtil.getString(tabInfo, "tabScrollBarColor", "#00000000");
      sdTabView.setTabScrollBarColor(Color.parseColor(scrollBarColor));

      // tabScrollBarStretch
      boolean stretchScrollBar = SdUtil.getBoolean(tabInfo, "tabScrollBarStretch", false);
      sdTabView.setStretchScrollBar(stretchScrollBar);

      // tabScrollBarMaxStretchWidth
      if (stretchScrollBar) {
        int scrollBarMaxStretchWidth = -1;
        if (tabInfo.containsKey("tabScrollBarMaxStretchWidth")) {
          scrollBarMaxStretchWidth = (int) PixelUtil.dp2px(tabInfo.getInt("tabScrollBarMaxStretchWidth"));
        }
        sdTabView.setScrollBarMaxStrechWidth(scrollBarMaxStretchWidth);
      }
    }

    // Set outside the block so that turning the scroll bar off is also applied.
    sdTabView.setTabScrollerEnabled(tabScrollerEnable);

    // tapScrollCenterEnable
    boolean tapScrollCenterEnable = SdUtil.getBoolean(tabInfo, "tapScrollCenterEnable", true);
    sdTabView.setScrollChildToCenter(tapScrollCenterEnable);

    // 是否支持Tab动画
    boolean tabAnimationEnable = SdUtil.getBoolean(tabInfo, "tabSwitchAnimationEnabled", true);
    sdTabView.setTabSwitchAnimationEnabled(tabAnimationEnable);

    // 是否支持缩放效果
    boolean isScale = SdUtil.getBoolean(tabInfo, "tabScaleWhenScroll", false);
    sdTabView.setTabScaleWhenScroll(isScale);

    // 是否支持选中项字体大小
    boolean tabTextScaleEnable = SdUtil.getBoolean(tabInfo, "tabTextScaleEnabled", false);
    sdTabView.setTabTextScaleEnable(tabTextScaleEnable);
    // The ratio is only replaced when given, so an earlier ratio stays in place.
    if (tabInfo.containsKey("tabTextScaleRatio")) {
      float delta = (float) tabInfo.getDouble("tabTextScaleRatio");
      sdTabView.setTabTextScaleRatio(delta);
    }

    // 选中字体是否加粗
    boolean tabTextSelectBold = SdUtil.getBoolean(tabInfo, "textSelectBold", true);
    sdTabView.setTabTextSelectBold(tabTextSelectBold);

    // These paddings are always applied and fall back to 0 dp, so leaving them out resets earlier
    // values.
    int tabScrollBarPaddingLeft = (int) PixelUtil.dp2px(SdUtil.getInt(tabInfo,
        "tabScrollBarPaddingLeft", 0));
    int tabScrollBarPaddingRight = (int) PixelUtil.dp2px(SdUtil.getInt(tabInfo,
        "tabScrollBarPaddingRight", 0));
    sdTabView.setTabScrollBarPaddingLeft(tabScrollBarPaddingLeft);
    sdTabView.setTabScrollBarPaddingRight(tabScrollBarPaddingRight);

    // Redraws the view so all the new settings show at once.
    sdTabView.invalidate();
  }

}
