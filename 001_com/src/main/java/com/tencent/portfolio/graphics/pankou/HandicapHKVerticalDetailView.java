/*
 * Builds the Hong Kong vertical handicap panel from three parts: a direction bar chart, a
 * price-level list driven by HandicapVerticalListViewAdapter, and a PankouMingxiModuleView of
 * trade details. initViews picks a layout by screen mode, wires the adapter and empty view, and
 * sizes the detail view. It also registers an HKPayManager callback, which release removes.
 * updateData feeds quotes to the adapter and level-2 detail data to the detail view. Tapping the
 * detail view toggles currentMode between 1001 and 1002, which swaps the title, locks either list
 * scrolling or detail touches, and resizes the detail view.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.x2c.X2C;

public class HandicapHKVerticalDetailView
        extends PankouVerticalDetailView
        implements PankouMingxiModuleView.IDetailViewClickListener {
    private PankouMingxiModuleView mingxiView;
    private HandicapVerticalListViewAdapter listAdapter;
    /**
     * Starts at 1001, which matches the title that resetTitle sets at start.
     */
    private int currentMode = 1001;
    /**
     * True while updateLayoutHeights runs; onDetailClick ignores taps during that window.
     */
    private boolean switching = false;
    private NestedRefreshListView listView;
    private HandicapDirectionView directionView;
    private TextView titleView;
    /**
     * Width handed to the adapter; 0 means it is not known yet.
     */
    private int listWidth = 0;


    private HKPayManager.GetUserValidPeriodReqCallback validPeriodCallback = new HKPayManager.GetUserValidPeriodReqCallback() {
        @Override
        public void getUserValidPeriodFail(int windCode, int riseType, String errorInfo) {

        }

        @Override
        public void getUserValidPeriodSuccess(Object Obj) {

        }

        @Override
        public void onLevel2RightsChanged(boolean isMajorStock, boolean havePackageType) {
            // Only a change reporting havePackageType rebinds the current stock and reloads the
            // details; the fail and success callbacks do nothing.
            if(mingxiView != null && havePackageType) {
                mingxiView.setBsd(stockData);
                mingxiView.refreshData(false);
            }
        }
    };
    /**
     * Assigned before initViews in each constructor, because initViews inflates with it.
     */
    private Context context2;

    public HandicapHKVerticalDetailView(Context context) {
        super(context);

        this.context2 = context;
        initViews();
    }

    public HandicapHKVerticalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context2 = context;
        initViews();
    }

    @Override
    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        if (listView != null) {
            listView.setNestedModeCallback(nestedModeCallback);
        }
        if (mingxiView != null) {
            mingxiView.setNestedModeCallback(nestedModeCallback);
        }
    }

    @Override
    public void updateData(Object simpleStockQuoteData, MingXiData mingXiData, TNumber tNumber) {
        // listWidth normally comes from the measured list width posted in initViews. If that is
        // still 0, the ScaleProxyVirtical rect width minus 5 is used, and it stays unless the
        // posted measurement replaces it.
        if (listAdapter != null) {
            if (listWidth == 0) {
                RectF rect = ScaleProxyVirtical.getCurrentRect(1, 8);
                if (rect != null) {
                    listWidth = (int) rect.width() - 5;
                }
            }


            if (directionView != null) {
                // directionView is registered with the adapter on every update, before the new
                // quote is passed in.
                listAdapter.setSalePurchaseBarCallback(directionView);
            }
            listAdapter.updateRealtimeData(simpleStockQuoteData, tNumber, listWidth);
        }

        mingxiView.setLevel2Data(mingXiData);


    }

    @Override
    public void setStockData(BaseStockData stockData) {
        // The superclass call runs first so stockData is set; the detail view is then rebound and
        // reloaded.
        super.setStockData(stockData);
        if (mingxiView != null) {
            mingxiView.setBsd(stockData);
            mingxiView.refreshData(false);
        }
    }

    @Override
    public void release() {
        if (mingxiView != null) {
            mingxiView.release();
        }

        // Undoes the addCallback made in initViews.
        HKPayManager.getInstance().removeCallback(validPeriodCallback);
    }

    @Override
    public void onDetailClick() {
        // Ignored while a layout switch is running, or before the views and adapter exist.
        if (switching || listView == null || mingxiView == null || listAdapter == null) {
            return;
        }

        CBossReporter.reportEventName("sd_pankou_switch");

        // Mode 1002 locks touches on the detail view and disables list scrolling; switching back
        // to 1001 restores both.
        if (currentMode == 1001) {
            currentMode = 1002;
            mingxiView.setTouchLocked(true);
            listView.setScrollEnable(false);
        } else {
            currentMode = 1001;
            mingxiView.setTouchLocked(false);
            listView.setScrollEnable(true);
        }

        // Title and adapter mode are updated first, then the detail height and scroll position,
        // and last the visible rows are redrawn under the new mode.
        updateTitle();
        listAdapter.setMode(currentMode);
        updateLayoutHeights();
        listAdapter.refreshVisibleItems();
    }

    private void initViews() {

        // Screen mode 2001 uses the vertical layout; any other mode uses the horizontal one.
        if(getScreenMode() == 2001) {
            X2C.inflate(context2, R.layout.graph_handicap_hk_detailview, this, true);
        } else {
            X2C.inflate(context2, R.layout.graph_handicap_hk_detailview_horizontal, this, true);
        }

        directionView = (HandicapDirectionView) findViewById(R.id.hk_handicap_direction_view);
        listView = (NestedRefreshListView) findViewById(R.id.hk_handicap_pinned_list_view);
        mingxiView = (PankouMingxiModuleView) findViewById(R.id.mingxi_view);

        titleView = (TextView)mingxiView.findViewById(R.id.pandkou_list_fenjia_title);
        mingxiView.setDetailViewClickListener(HandicapHKVerticalDetailView.this);
        resetTitle(titleView);

        if (listView != null) {
            listAdapter = new HandicapVerticalListViewAdapter(getContext(), listView, 1002);
            // The list's width is only known after layout, so it is read in a posted runnable; a
            // width of 0 leaves listWidth unchanged.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView.getWidth() > 0) {
                        listWidth = listView.getWidth();
                    }
                }
            });
            listView.setLoadMoreEnable(false);
            listView.setRefreshEnable(false);
            setupListAdapter();
            listView.setDivider(null);

            TextView emptyView = (TextView) findViewById(R.id.pankou_empty_view);
            emptyView.setText("暂无数据");
            emptyView.setTextSize(10);
            emptyView.setTextColor(SkinResourcesUtils.getColor(R.color.stock_graph_pankou_nodatacolor));
            emptyView.setGravity(Gravity.CENTER);
            listView.setEmptyView(emptyView);
        }

        // Gives the detail view its mode-1001 height at start.
        adjustMingxiHeight(mingxiView);

        HKPayManager.getInstance().addCallback(validPeriodCallback);
    }

    private void setupListAdapter() {
        listView.setAdapter(listAdapter);

        //根据屏幕方向设置listview 默认滚动位置
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            listView.setSelection(4);
        } else {
            listView.setSelection(4);
        }
    }

    private void adjustMingxiHeight(PankouMingxiModuleView mingxiView) {
        int itemHeight = getHandicapItemHeight();
        getDetailItemHeight();
        getTitleHeight(mingxiView);
        int dividerHeight = getSeparateItemHeight();

        int moduleHeight = 0;

        // Module height comes from a dimension resource in screen mode 2001 and from the
        // ScaleProxy stock rect otherwise.
        if(getScreenMode() == 2001) {
            moduleHeight = (int) getContext().getResources().getDimension(R.dimen.VerticalActivityGraphHeight);
        } else {
            RectF rect = ScaleProxy.getStockRectAlt();
            moduleHeight = (int) (rect.bottom - rect.top);
        }
        //明细高度 = 模块高度 - 15dp - 14 个档位高度 - 1 - 分隔条高度
        int pankouListHeight5gears = moduleHeight - JarEnv.dip2pix(15) - 7 * 2 * itemHeight - 1 - dividerHeight;

        // For example, with moduleHeight 600, 15dp = 45 px, itemHeight 30 and dividerHeight 10,
        // the height above is 600 - 45 - 420 - 1 - 10 = 124 px, applied as a fixed height.
        ViewGroup.LayoutParams translateLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pankouListHeight5gears);

        mingxiView.setLayoutParams(translateLp);
        mingxiView.setTouchLocked(false);
    }

    /**
     * 切换显示模式时，需要动态的调整view布局
     */
    private void updateLayoutHeights() {
        switching = true;

        int itemHeight = getHandicapItemHeight();
        getDetailItemHeight();
        getTitleHeight(mingxiView);
        int dividerHeight = getSeparateItemHeight();

        int moduleHeight;
        if(getScreenMode() == 2001) {
            moduleHeight = (int) getContext().getResources().getDimension(R.dimen.VerticalActivityGraphHeight);
        } else {
            RectF rect = ScaleProxy.getStockRectAlt();
            moduleHeight = (int) (rect.bottom - rect.top);
        }


        //明细高度（十档模式）= 模块高度 - 15dp - 14 个档位高度 - 1 - 分隔条高度
        int pankouListHeight5gears = moduleHeight - JarEnv.dip2pix(15) - 7 * 2 * itemHeight - 1 - dividerHeight;

        //明细高度（逐笔模式）= 模块高度 - 15dp - 2 个档位高度 - 1 - 分隔条高度
        int detailthHeight10gears = moduleHeight - JarEnv.dip2pix(15) - 1 * 2 * itemHeight - 1 - dividerHeight;

        // With the same figures, the mode-1002 height is 600 - 45 - 60 - 1 - 10 = 484 px, so mode
        // 1002 gives the detail view twelve more item heights.
        if (currentMode == 1002) {
            mingxiView.getLayoutParams().height = detailthHeight10gears;
        } else {
            mingxiView.getLayoutParams().height = pankouListHeight5gears;
        }
        // The layout params are changed in place, so requestLayout is needed for the new height to
        // take effect.
        mingxiView.requestLayout();

        if (currentMode == 1002) {
            // Mode 1002 scrolls the list to position 10; mode 1001 scrolls to 4, the same position
            // setupListAdapter selects at start.
            scrollToPosition(listView, getSelectionPosition());
        } else {
            //根据屏幕方向设置listview 默认滚动位置
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                scrollToPosition(listView, 4);
            } else {
                scrollToPosition(listView, 4);
            }
        }
        switching = false;
    }


    /**
     * Mode 1002 shows 查看十档 with setArrowUp(false); otherwise the title is 逐笔成交 with
     * setArrowUp(true).
     */
    private void updateTitle() {
        if (currentMode ==  1002) {
            titleView.setText("查看十档");
            mingxiView.setArrowUp(false);
        } else {
            titleView.setText("逐笔成交");
            mingxiView.setArrowUp(true);
        }
    }

    /**
     * Null-checked because the title is looked up inside the detail view's own layout.
     */
    private void resetTitle(TextView titleView) {
        if (titleView != null) {
            titleView.setText("逐笔成交");
        }
    }

    private int getSelectionPosition() {
        return 10;
    }
}
