/*
 * Binds the Hippy component SdViewPager to a native SdViewPager. Hippy calls the View-typed
 * overrides, which cast to SdViewPager and forward to typed overloads, so any other view type
 * fails with ClassCastException. Pages are not ordinary children. addView and deleteChild pass
 * HippyViewPagerItem children to the pager's adapter, getChildAt and getChildCount read back from
 * that adapter, and once a child update finishes the pager is told the adapter's item count. After
 * each batch the pager registers itself with an enclosing SdTabHost so tabs and pages are linked.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.mtt.hippy.utils.LogUtils;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.hippy.views.view.HippyViewGroup;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPagerItem;
import com.tencent.sd.views.tabhost.SdTabHost;

@HippyController(name = SdViewPagerController.CLASS_NAME)
public class SdViewPagerController extends HippyViewController {
    public static final String CLASS_NAME = "SdViewPager";

    @Override
    public void dispatchFunction(View view, String functionName, HippyArray dataArray) {
        // Forwards to the typed overload below, which handles the page-switch commands and does
        // not call the base dispatch.
        dispatchFunction((SdViewPager) view, functionName, dataArray);
    }

    // ViewPager中取Child View 只能通过Adapter来获取
    @Override
    public View getChildAt(View parentView, int index) {
        return getChildAt((SdViewPager) parentView,index);
    }


    @Override
    public int getChildCount(View view) {
        return getChildCount((SdViewPager) view);
    }

    @Override
    public void onBatchComplete(View view) {
        onBatchComplete((SdViewPager) view);
    }

    @Override
    protected void onManageChildComplete(View view) {
        // Runs after Hippy finishes adding or removing children, so the count pushed here includes
        // every page changed in that pass.
        updateChildCount((SdViewPager) view);
    }

    @Override
    protected View createViewImpl(Context context) {
        return new SdViewPager(context);
    }

    public void onBatchComplete(SdViewPager view) {
        super.onBatchComplete(view);
        // The tab host is looked for two levels up: the pager, then its HippyViewGroup wrapper,
        // then SdTabHost. Any other nesting leaves the pager unlinked without error.
        ViewParent vpPar = view.getParent();
        if (vpPar instanceof HippyViewGroup) {
            ViewParent parent = vpPar.getParent();
            if (parent instanceof SdTabHost) {
                ((SdTabHost) parent).setViewPager(view);
            }
        }

    }

    public View getChildAt(SdViewPager view, int index) {
        View childView = view.getViewFromAdapter(index);
        return childView;
    }

    public int getChildCount(SdViewPager view) {
        // Counts pages held by the adapter rather than ViewGroup children, matching what
        // getChildAt reads.
        return view.getAdapter().getCount();
    }

    @Override
    protected void addView(ViewGroup parentView, View view, int index) {
        LogUtils.d("SdViewPagerController", "addView: " + parentView.hashCode() + ", index=" + index);
        // Only a HippyViewPagerItem inside an SdViewPager becomes a page, inserted into the
        // adapter at index. Any other pairing is logged as an error and the child is not attached.
        if (parentView instanceof SdViewPager && view instanceof HippyViewPagerItem) {
            ((SdViewPager) parentView).addViewToAdapter(((HippyViewPagerItem) view), index);
        } else {
            LogUtils.e("SdViewPagerController", "add view got invalid params");
        }
    }

    @Override
    protected void deleteChild(ViewGroup parentView, View view) {
        LogUtils.d("SdViewPagerController", "deleteChild: " + parentView.hashCode());
        // Mirrors addView: only page items are removed from the adapter, and anything else is just
        // logged.
        if (parentView instanceof SdViewPager && view instanceof HippyViewPagerItem) {
            ((SdViewPager) parentView).removeViewFromAdapter(((HippyViewPagerItem) view));
        } else {
            LogUtils.e("SdViewPagerController", "delete view got invalid params");
        }
    }

    protected void updateChildCount(SdViewPager viewPager) {
        // Uses the adapter's item view size, so the count reflects the pages added through
        // addViewToAdapter.
        viewPager.setChildCountAndUpdate(viewPager.getAdapter().getItemViewSize());
    }

    @HippyControllerProps(defaultNumber = 0.0D, defaultType = "number", name = "initialPage")
    public void setInitialPage(SdViewPager viewPager, int page) {
        viewPager.setInitialPageIndex(page);
    }

    @HippyControllerProps(defaultBoolean = true, defaultType = "boolean", name = "scrollEnabled")
    public void setScrollEnabled(SdViewPager viewPager, boolean enabled) {
        viewPager.setScrollEnabled(enabled);
    }

    @HippyControllerProps(defaultNumber = 0.0D, defaultType = "number", name = "pageMargin")
    public void setPageMargin(SdViewPager viewPager, float pageMargin) {
        // pageMargin arrives in dp (default 0) and is converted to pixels before the pager sees
        // it; for example, 8 dp on a density of 3 gives 24 px.
        int pageMarginPx = (int) PixelUtil.dp2px(pageMargin);
        viewPager.setPageMargin(pageMarginPx);
    }

    @HippyControllerProps(defaultNumber = 1.0D, defaultType = "number", name = "pageOffscreenLimit")
    public void setPageOffscreenLimit(SdViewPager viewPager, int limitNumber) {
        viewPager.setOffscreenPageLimit(limitNumber);
    }

    @HippyControllerProps(defaultString = "visible", defaultType = "string", name = "overflow")
    public void setOverflow(SdViewPager viewPager, String overflow) {
        viewPager.setOverflow(overflow);
    }

    public void dispatchFunction(final SdViewPager viewPager, String functionName, final HippyArray dataArray) {
        // A null pager is ignored; functionName must not be null, since a switch on a null String
        // throws NullPointerException.
        if (viewPager == null) {
            return;
        }
        switch (functionName) {
            // setPage animates to the page given by the first array element, and
            // setPageWithoutAnimation jumps there directly. Either command is ignored when the
            // array is null or its first element is not an Integer, e.g. a Double 1.0 instead of
            // Integer 1. Unknown function names do nothing.
            case "setPage":
                if (dataArray != null) {
                    Object item = dataArray.get(0);
                    if (item instanceof Integer) {
                        viewPager.switchToPage(((Integer) item), true);
                    }
                }
                break;
            case "setPageWithoutAnimation":
                if (dataArray != null) {
                    Object item = dataArray.get(0);
                    if (item instanceof Integer) {
                        viewPager.switchToPage(((Integer) item), false);
                    }
                }
                break;
        }
    }


}
