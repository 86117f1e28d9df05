/*
 * Decides, for each touch, whether a nested horizontal scroller may take a drag or whether this
 * pager handles it. It first carves out a left-edge strip for rightward drags on one main tab. It
 * then applies per-tab rules that block or allow specific nested pager types, and otherwise defers
 * to the parent class. Screen width and current-tab state are read from global state at each call.
 */
package com.tencent.portfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.QQStockHelper;
import com.tencent.portfolio.common.control.MyGroupGestureViewPager;
import com.tencent.portfolio.shdynamic.widget.simpletabhost.SdSimpleTabView;
import com.tencent.portfolio.transaction.view.TradeViewPager;
import com.tencent.portfolio.widget.MarketNoScrollViewPager;
import com.tencent.portfolio.widget.MultiPointViewPager;

public class QQStockHotAreaViewPager extends MultiPointViewPager {
    public QQStockHotAreaViewPager(Context context) {
        super(context);
    }

    public QQStockHotAreaViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected boolean canScroll(View view, boolean checkView, int dx, int x, int y) {
        // With a screen width of 0 the strip can't be computed, so every custom rule, including
        // the per-tab ones, is skipped and the parent decides alone.
        if (JarEnv.sScreenWidth != 0.0f) {
            // touches between 1% and 18% of the screen width belong to the hot area
            if (dx > 0) {
                // A positive dx is a rightward drag; on a 1080-pixel-wide screen the strip spans x
                // from 10.8 to 194.4, and the carve-out applies only while the main tab index is
                // 1.
                if (x >= JarEnv.sScreenWidth * 0.01d && x <= JarEnv.sScreenWidth * 0.18d && JarEnv.mQQStockMainTabIndex == 1) {
                    QLog.dd("QQStockHotAreaViewPager", "QQStockHotAreaViewPager，点击到热区的范围->canScroll: false");
                    return false;
                }
            }
            // Each tab has its own list of nested pager types that report "not scrollable" so they
            // don't take the drag there; any view not listed falls through to the parent check
            // below.
            int currentTabIndex = AppRunningStatus.shared().getQQStockCurrentTab();
            if (currentTabIndex == QQStockHelper.INSTANCE.getZiXuanTabIndex()) {
                if (view instanceof HippyViewPager || view instanceof MarketNoScrollViewPager
                        || view instanceof TradeViewPager) {
                    return false;
                }
            } else if (currentTabIndex == QQStockHelper.INSTANCE.getXinWenTabIndex()) {
                // On the tab matching getXinWenTabIndex the simple tab view always reports
                // scrollable, before the blocking list is checked.
                if (view instanceof SdSimpleTabView) {
                    return true;
                }
                if (view instanceof MyGroupGestureViewPager || view instanceof MarketNoScrollViewPager
                        || view instanceof TradeViewPager) {
                    return false;
                }
            } else if (currentTabIndex == QQStockHelper.INSTANCE.getHangQingTabIndex()) {
                if (view instanceof HippyViewPager || view instanceof MyGroupGestureViewPager
                        || view instanceof TradeViewPager) {
                    return false;
                }
            } else if (currentTabIndex == QQStockHelper.INSTANCE.getJiaoYiTabIndex()
                    && (view instanceof HippyViewPager || view instanceof MyGroupGestureViewPager
                    || view instanceof MarketNoScrollViewPager)) {
                return false;
            }
            // This is reached only when no tab rule returned early.
            boolean scrollable = super.canScroll(view, checkView, dx, x, y);
            QLog.dd("QQStockHotAreaViewPager", "QQStockHotAreaViewPager，非热区范围->canScroll: " + scrollable);
            return scrollable;
        }
        return super.canScroll(view, checkView, dx, x, y);
    }
}
