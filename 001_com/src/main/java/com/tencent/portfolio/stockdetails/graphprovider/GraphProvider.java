/*
 * Builds and drives one group in a stock-details list: a toolbar of chart-period items above a
 * VerticalGraphView, with a transparent VerticalGraphTouch laid over both. setGraphType picks the
 * toolbar layout and the list of item type keys, and creates the graph views once; getGroupView
 * then puts them into a cached RelativeLayout, so setGraphType must run before it. Toolbar
 * selections and clicks come through selectedIndexChanged and onToolbarClicked. These forward to
 * the group listener, open the K-line settings screen for the last item, or show a popup of minute
 * periods whose choice is written back into itemTypes at position 5. updateStockData starts the
 * graph load plus comparison, plate and convertible-bond requests and keeps their request ids for
 * cancelDataRequest, and clearGroup releases the views, the popup and the references.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.qt.CQtCallCenter;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.view.DefaultGestureCallback;
import com.tencent.portfolio.graphics.view.VerticalGraphTouch;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.settings.HSKLineSetActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.HsKzzHangqingPushStateManager;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailKzzCloseStateManager;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceCallCenter;
import com.tencent.portfolio.stockdetails.hangye.StockDetailHangYeCallCenter;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzDataCallCenter;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentEx;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;

/**
 * Registers itself on each toolbar it inflates as both the click listener and the selection-change
 * listener, so one instance serves the toolbar it last built.
 */
public class GraphProvider implements ToolsBar.OnToolsBarClickListener, ToolsBar.SelectChangedListener, IGroupComponentEx {

    /**
     * Starts at -1 so the first setGraphType call always passes the change check and builds a
     * toolbar.
     */
    private int graphType = -1;
    /**
     * Type keys for the toolbar positions, in order; getGroupPositions hands out this same list.
     * In layouts with a settings item that item is the last entry (57). For graph types 6 and 8,
     * position 5 holds the minute-period key: a placeholder (2001 or 1000) until a period is
     * chosen.
     */
    private ArrayList<Integer> itemTypes = new ArrayList<>();
    private ToolsBar toolsBar = null;
    private View toolbarView;
    private VerticalGraphView graphView;
    private VerticalGraphTouch graphTouch;
    private Context context = null;
    private IGroupBtnSelectedListener groupBtnSelectedListener;
    private int groupIndex = 0;
    /**
     * Passed on to the graph view on every updateStockData call.
     */
    private VerticalGraphView.VerticalGraphViewCallback graphViewCallback = null;
    /**
     * Request callbacks. The first two come from the constructor; the bond, stock and qt ones stay
     * null unless their setters are called before updateStockData.
     */
    private AHComparePriceCallCenter.AHComparePriceCallBack ahComparePriceCallBack = null;
    private StockDetailHangYeCallCenter.GetPlateInfoCallback plateInfoCallback = null;
    private HsKzzDataCallCenter.HsKzzGetBondFromStockCallback bondFromStockCallback = null;
    private HsKzzDataCallCenter.HsKzzGetStockFromBondCallback stockFromBondCallback = null;
    private CQtCallCenter.QtDataDelegate qtDataDelegate = null;
    /**
     * Ids returned by the call centers when a request is sent, kept so cancelDataRequest can
     * cancel them; a request that was never sent leaves its id at 0.
     */
    private int ahComparePriceRequestId;
    private int qtRequestId;
    private int plateInfoRequestId;
    private int hsKzzRequestId;
    /**
     * Built once by getGroupView, or taken from a matching convertView, and returned on every
     * later call.
     */
    private RelativeLayout rootLayout;
    private MinuteKLinePopupWindow minuteKLinePopup;
    private BaseStockData stockData;

    /**
     * Only stores the arguments; no views exist until setGraphType runs.
     */
    public GraphProvider(Context ctx,
                         int index,
                         IGroupBtnSelectedListener btnSelectedListener,
                         VerticalGraphView.VerticalGraphViewCallback callback,
                         AHComparePriceCallCenter.AHComparePriceCallBack booleanCallBack,
                         StockDetailHangYeCallCenter.GetPlateInfoCallback plateInfoCallback,
                         BaseStockData stockData) {

        context = ctx;
        groupIndex = index;
        groupBtnSelectedListener = btnSelectedListener;
        graphViewCallback = callback;
        ahComparePriceCallBack = booleanCallBack;
        this.stockData = stockData;
        this.plateInfoCallback = plateInfoCallback;
    }

    public void setGraphType(int type) {
        // Rebuilds the toolbar only when the type changes; calling again with the same type goes
        // straight to initGraphViews, which creates nothing after its first run.
        if (graphType != type) {
            graphType = type;
            itemTypes.clear();
            // create toolsbar on top
            switch (graphType) {
                // In every case whose list ends with 57, that final item is the settings entry and
                // gets a blank text plus the setting string. It sits at index 5 for the six-item
                // lists, at 4 for the five-item list of type 7, and at 6 for the seven-item lists
                // of types 6 and 8.
                case 0:
                    itemTypes.add(0);
                    itemTypes.add(1);
                    itemTypes.add(2);
                    itemTypes.add(3);
                    itemTypes.add(5);
                    itemTypes.add(57);

                    toolbarView = X2C.inflate(context, R.layout.stockdetails_graph_m5dwm_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, " ", context.getResources().getString(R.string.setting));
                    break;
                case 1:
                    itemTypes.add(6);
                    itemTypes.add(7);
                    itemTypes.add(8);
                    itemTypes.add(9);
                    itemTypes.add(10);
                    itemTypes.add(57);

                    toolbarView = X2C.inflate(context, R.layout.stockdetails_graph_m5dws_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, " ", context.getResources().getString(R.string.setting));
                    break;
                case 2:
                    itemTypes.add(11);
                    itemTypes.add(12);
                    itemTypes.add(13);
                    itemTypes.add(14);
                    itemTypes.add(15);
                    itemTypes.add(57);

                    toolbarView = LayoutInflater.from(context).inflate(R.layout.stockdetails_graph_m5dws_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, " ", context.getResources().getString(R.string.setting));
                    break;
                case 3:
                    itemTypes.add(16);
                    itemTypes.add(17);
                    itemTypes.add(18);
                    itemTypes.add(19);
                    itemTypes.add(20);
                    itemTypes.add(57);

                    toolbarView = LayoutInflater.from(context).inflate(R.layout.stockdetails_graph_mjdwm_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, " ", context.getResources().getString(R.string.setting));
                    break;

                // Types 4 and 5 use shorter lists with no 57 entry, so they have no settings item
                // and isSettingItem never matches them.
                case 4:
                    itemTypes.add(65);
                    itemTypes.add(21);
                    itemTypes.add(22);

                    toolbarView = LayoutInflater.from(context).inflate(R.layout.stockdetails_graph_hr_toolbar, null, false);
                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    break;
                case 5:
                    itemTypes.add(23);
                    itemTypes.add(24);
                    toolbarView = LayoutInflater.from(context).inflate(R.layout.stockdetails_graph_w7_toolbar, null, false);
                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    break;
                // Type 6 is type 0 plus a minute-period item at index 5, with placeholder key
                // 2001, whose label starts as "分钟" with the unselected arrow; the settings item
                // moves to index 6. Type 8 does the same for type 1 with placeholder 1000.
                case 6:
                    itemTypes.add(0);
                    itemTypes.add(1);
                    itemTypes.add(2);
                    itemTypes.add(3);
                    itemTypes.add(5);
                    itemTypes.add(2001);
                    itemTypes.add(57);

                    toolbarView = X2C.inflate(context, R.layout.stockdetails_graph_m5dwmmk_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, "分钟", SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_unselected_arrow), true);
                    toolsBar.setItemLabel(6, " ", context.getResources().getString(R.string.setting));
                    break;
                case 7:
                    itemTypes.add(53);
                    itemTypes.add(54);
                    itemTypes.add(55);
                    itemTypes.add(56);
                    itemTypes.add(57);

                    toolbarView = LayoutInflater.from(context).inflate(R.layout.stockdetails_graph_mdwm_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(4, " ", context.getResources().getString(R.string.setting));
                    break;
                case 8:
                    itemTypes.add(6);
                    itemTypes.add(7);
                    itemTypes.add(8);
                    itemTypes.add(9);
                    itemTypes.add(10);
                    itemTypes.add(1000);
                    itemTypes.add(57);

                    toolbarView = X2C.inflate(context, R.layout.stockdetails_graph_m5dwsmk_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, "分钟", SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_unselected_arrow), true);
                    toolsBar.setItemLabel(6, " ", context.getResources().getString(R.string.setting));
                    break;
                case 9:
                    itemTypes.add(100);
                    itemTypes.add(101);
                    itemTypes.add(102);
                    itemTypes.add(103);
                    itemTypes.add(108);
                    itemTypes.add(57);

                    toolbarView = LayoutInflater.from(context).inflate(R.layout.stockdetails_graph_m5dws_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, " ", context.getResources().getString(R.string.setting));
                    break;
                case 10:
                    itemTypes.add(135);
                    itemTypes.add(136);
                    itemTypes.add(137);
                    itemTypes.add(138);
                    itemTypes.add(143);
                    itemTypes.add(57);

                    toolbarView = LayoutInflater.from(context).inflate(R.layout.stockdetails_graph_m5dws_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, " ", context.getResources().getString(R.string.setting));
                    break;
                case 11:
                    itemTypes.add(164);
                    itemTypes.add(165);
                    itemTypes.add(166);
                    itemTypes.add(167);
                    itemTypes.add(172);
                    itemTypes.add(57);

                    toolbarView = LayoutInflater.from(context).inflate(R.layout.stockdetails_graph_m5dws_toolbar_vertical, null, false);

                    toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stockdetail_graphbar);
                    toolsBar.setItemLabel(5, " ", context.getResources().getString(R.string.setting));
                    break;

                // Any other type leaves itemTypes empty and inflates nothing, so toolbarView and
                // toolsBar keep whatever they held before.
                default:
                    break;
            }

            // toolsBar is still null if no known type has been set yet, so listeners are attached
            // only once a toolbar exists.
            if (toolsBar != null) {
                toolsBar.setOnSelectedChangedListener(this);
                toolsBar.setOnItemClickListener(this);
            }
        }
        initGraphViews();
    }

    /**
     * Creates the graph view and the touch layer once each; later calls keep the existing
     * instances. The touch layer's height adds the toolbar height to the graph height so it spans
     * both. getGroupView adds both views with new RelativeLayout params, which replace the ones
     * set here.
     */
    private void initGraphViews() {
        if (graphView == null) {
            graphView = new VerticalGraphView(context, stockData);
            int barHeight = (int) PConfiguration.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.makeMeasureSpec(barHeight, View.MeasureSpec.EXACTLY));
            graphView.setTag(1);
            graphView.setLayoutParams(params);
        }

        if (graphTouch == null) {
            graphTouch = new VerticalGraphTouch(context);
            int barHeight = (int) PConfiguration.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight);
            Resources res = JarEnv.sApplicationContext.getResources();
            int toolBarHeight = res.getDimensionPixelOffset(R.dimen.stockdetails_bar_height1);
            graphTouch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.makeMeasureSpec(barHeight + toolBarHeight, View.MeasureSpec.EXACTLY)));
        }
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return itemTypes;
    }

    /**
     * Called when the toolbar selection moves. Returns false, without telling the group listener,
     * for the settings item and for the minute item; every other index is forwarded to the
     * listener and gets true.
     */
    @Override
    public boolean selectedIndexChanged(View view, int index) {
        // Runs before any branch, so the settings and minute items also schedule a screenshot
        // capture.
        cacheScreenShotInfo();
        //是否是设置item
        if (isSettingItem(index)) {
            return false;
        }
        if (graphType == 6 || graphType == 8) {
            if (index == 5) {//‘分钟’item
                if (view instanceof ToolsBar) {
                    ToolsBar kBar = (ToolsBar) view;
                    View targetItem = kBar.getTargetItem(index);
                    if (targetItem != null) {
                        showMinuteKLinePopup(targetItem);
                    }
                }
                return false;
            } else {//对于除‘分钟’以外的所有item，重新设置‘分钟’item
                toolsBar.setItemLabel(5, "分钟",
                        SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_unselected_arrow), true);
                if (itemTypes.size() >= 5) {
                    itemTypes.set(5, graphType == 6 ? 2001 : 1000);
                }
            }
        }

        if (groupBtnSelectedListener != null) {
            groupBtnSelectedListener.onGroupBtnSelectedAt(groupIndex, index, view);
        }

        return true;
    }

    @Override
    public View getGroupView(View convertView) {
        // A convertView tagged 1432778632 is adopted as the root without rebuilding; otherwise the
        // root is built only on the first call and reused after that.
        if (convertView != null && convertView.getTag() instanceof Integer && (int) convertView.getTag() == 1432778632) {
            rootLayout = (RelativeLayout) convertView;
        } else if (rootLayout == null) {
            // Needs toolbarView from setGraphType and graphView from initGraphViews. Children are
            // added toolbar, graph, then touch layer, so the touch layer is drawn last and sits on
            // top of both.
            rootLayout = new RelativeLayout(context);
            Resources res = JarEnv.sApplicationContext.getResources();
            int toolBarHeight = res.getDimensionPixelOffset(R.dimen.stockdetails_bar_height1);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolBarHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            toolbarView.getHeight();
            rootLayout.addView(toolbarView, lp);

            int graphHeight = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.VerticalActivityGraphHeight);

            graphView.setTag(1);
            graphView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // For each history-data request, picks a call center by the stock's flags. isGP, isZS,
            // isHKQZ, isHSQZ, isHSZQ, isPT, isFutures and isWH use requestStockData; isHBJJ and
            // isKJ use requestFundData; isFJ uses requestFundDataSecondary. Any other kind, a null
            // URL, or a callback that is not a VerticalGraphView sends nothing.
            graphView.setOnGetHistoryDataListener(new GraphViewHelper.OnGetHistoryDataListener() {
                @Override
                public void onGetHistoryData(Object callback, String urlStr) {
                    if ((callback instanceof VerticalGraphView) && (urlStr != null)) {
                        VerticalGraphView graphView = (VerticalGraphView) callback;
                        BaseStockData stockData = graphView.getBaseStockData();
                        StockRealtimeData realtimeData = graphView.getRealtimeData();
                        // The chart type is remapped from the stock and the graph's market index
                        // once and then passed to whichever request branch runs.
                        int chartType = GraphViewHelper.remapChartType(stockData, graphView.getMarketIndex());

                        if ((stockData.isGP()) || (stockData.isZS()) || (stockData.isHKQZ()) || (stockData.isHSQZ())
                                || (stockData.isHSZQ()) || (stockData.isPT()) || (stockData.isFutures())) {
                            GraphViewHelper.requestStockData(stockData, realtimeData, chartType, urlStr, (StockDataCallCenter.GetStockDataCallback) graphView);
                        } else if ((stockData.isHBJJ()) || (stockData.isKJ())) {
                            GraphViewHelper.requestFundData(stockData, realtimeData, chartType, urlStr, (FundDataCallCenter.GetFundDataCallback) graphView);
                        } else if (stockData.isFJ()) {
                            GraphViewHelper.requestFundDataSecondary(stockData, realtimeData, chartType, urlStr, graphView);
                        } else if (stockData.isWH()) {
                            GraphViewHelper.requestStockData(stockData, realtimeData, chartType, urlStr, (StockDataCallCenter.GetStockDataCallback) graphView);
                        }
                    }
                }
            });
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, graphHeight);
            // Placed below the view with id stockdetail_graphbarview rather than at a fixed offset
            // from the top.
            lp1.addRule(RelativeLayout.BELOW, R.id.stockdetail_graphbarview);
            rootLayout.addView(graphView, lp1);
            // initGraphViews normally created this already; the check covers the case where it is
            // still null here.
            if (graphTouch == null) {
                graphTouch = new VerticalGraphTouch(context);
            }
            // The gesture callback wraps the graph view and reports the toolbar height as its
            // default mode value.
            graphTouch.setGraphGuestureRectCallback(new DefaultGestureCallback(graphView) {
                @Override
                public int getDefaultMode() {
                    return toolBarHeight;
                }
            });
            // 0xffffff has a zero alpha byte, so the overlay is fully transparent and the graph
            // beneath stays visible.
            graphTouch.setBackgroundColor(0xffffff);
            // Anchored at the top and sized to toolbar plus graph height, so the overlay covers
            // the whole group.
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolBarHeight + graphHeight);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootLayout.addView(graphTouch, lp2);
        }
        return rootLayout;
    }

    public ToolsBar getToolsBar() {
        return toolsBar;
    }

    /**
     * Like the other null-checked forwarders below, this call does nothing before setGraphType has
     * created the graph view.
     */
    public void setTongLeiBtnsIdx(int type) {
        if (graphView != null) {
            graphView.setTongLeiBtnsIdx(type);
        }
    }

    /**
     * updateGroupState, onGroupDetached and setGroupExpanded map the group's lifecycle to showing,
     * pausing and removing the graph's texture view.
     */
    @Override
    public void updateGroupState() {
        if (graphView != null) {
            graphView.showTextureView();
        }
    }

    @Override
    public void onGroupDetached() {
        if (graphView != null) {
            graphView.pauseTextureView();
        }
    }

    @Override
    public void setGroupExpanded(int action) {

        if (graphView != null) {
            graphView.removeTextureView(action);
        }
    }

    /**
     * Ends the provider's use. itemTypes becomes null, so getGroupPositions returns null, and
     * context is null, so nothing can be inflated again. An open minute popup is dismissed.
     */
    @Override
    public void clearGroup() {
        if (itemTypes != null) {
            itemTypes.clear();
            itemTypes = null;
        }
        if (graphTouch != null) {
            graphTouch.release();
            graphTouch = null;
        }

        if (graphView != null) {
            graphView.recycle();
            graphView = null;
        }
        if (minuteKLinePopup != null) {
            minuteKLinePopup.dismiss();
            minuteKLinePopup = null;
        }
        toolsBar = null;
        context = null;
        groupBtnSelectedListener = null;
    }

    /**
     * Frees the graph view's resources and refreshes the touch layer's colors, each only if it
     * exists.
     */
    @Override
    public void refreshGroup() {
        if (graphView != null) {
            graphView.releaseResources();
        }
        if (graphTouch != null) {
            graphTouch.refreshColors();
        }
    }

    /**
     * Unlike selectedIndexChanged, this never calls the group listener and never restores
     * itemTypes[5]. It opens settings for the last item, shows the popup for the minute item of
     * types 6 and 8, and resets the minute label for every other item.
     */
    @Override
    public void onToolbarClicked(ToolsBar bar, int index) {
        cacheScreenShotInfo();
        handleSettingItemClick(index);
        if (graphType == 6 || graphType == 8) {
            if (index == 5) {
                View targetItem = bar.getTargetItem(index);
                if (targetItem != null) {
                    showMinuteKLinePopup(targetItem);
                }
                return;
            } else {
                toolsBar.setItemLabel(5, "分钟",
                        SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_unselected_arrow), true);
            }
        }
    }

    /**
     * The popup's highlighted row comes from keyToIndex applied to the key now at itemTypes[5],
     * whether that is the placeholder or a chosen period. Any open popup is dismissed first so
     * only one exists, and the dismiss listener clears the field when it closes.
     */
    private void showMinuteKLinePopup(View anchor) {
        ArrayList<String> labels = MinuteKLinSelectUtil.getLabels();
        int index = 0;
        if (itemTypes.size() >= 5) {
            index = MinuteKLinSelectUtil.keyToIndex(itemTypes.get(5));
        }
        if (minuteKLinePopup != null) {
            minuteKLinePopup.dismiss();
            minuteKLinePopup = null;
        }
        minuteKLinePopup = new MinuteKLinePopupWindow(context, itemClickListener, labels, anchor, index);
        minuteKLinePopup.show();
        minuteKLinePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                minuteKLinePopup = null;
            }
        });
    }

    /**
     * Handles a row pick in the minute popup. The row position and whether the stock is in the HS
     * market give the period key, which updates the label and itemTypes, is recorded through
     * StockGraphType.setCurrentGraph at position 5, and closes the popup. It reads stockData, so a
     * stock must have been supplied.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int key = MinuteKLinSelectUtil.indexToKey(position, stockData.isHSMarket());
            setMinuteKLineType(key);
            //更新当前图形类型的key
			StockGraphType.setCurrentGraph(key, 5, stockData);
            if (minuteKLinePopup != null) {
                minuteKLinePopup.dismiss();
                minuteKLinePopup = null;
            }
            cacheScreenShotInfo();
        }
    };

    /**
     * Example: key 80 labels item 5 "5分" with the selected arrow and stores 80 at itemTypes[5]; an
     * unlisted key changes no label but is still stored. Afterwards the group listener gets index
     * 5 with a null view and the toolbar is set to index 5, both only when a listener is set.
     */
    public void setMinuteKLineType(int type) {
        // each period has two keys, the label of the minute item shows the chosen period
        switch (type) {
            case 58:
            case 79:
                if (toolsBar != null) {
                    toolsBar.setItemLabel(5, "1分", SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_selected_arrow), true);
                }
                break;
            case 49:
            case 80:
                if (toolsBar != null) {
                    toolsBar.setItemLabel(5, "5分", SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_selected_arrow), true);
                }
                break;
            case 50:
            case 81:
                if (toolsBar != null) {
                    toolsBar.setItemLabel(5, "15分", SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_selected_arrow), true);
                }
                break;
            case 51:
            case 82:
                if (toolsBar != null) {
                    toolsBar.setItemLabel(5, "30分", SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_selected_arrow), true);
                }
                break;
            case 52:
            case 83:
                if (toolsBar != null) {
                    toolsBar.setItemLabel(5, "60分", SkinResourcesUtils.getDrawable(R.drawable.graph_toolbar_selected_arrow), true);
                }
                break;
        }
        // Overwrites the entry at index 5, which for graph types 6 and 8 is the minute item.
        if (itemTypes != null && itemTypes.size() >= 5) {
            itemTypes.set(5, type);
        }
        if (groupBtnSelectedListener != null) {
            groupBtnSelectedListener.onGroupBtnSelectedAt(groupIndex, 5, null);
            toolsBar.setSelectedIndex(5, false, false);
        }
    }

    /**
     * Always a single group.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    /**
     * Stores the stock and starts every load for it. graphView is not null-checked here, so
     * setGraphType must have run first.
     */
    public void updateStockData(BaseStockData stockData, int topLZIdx, boolean tapLock, boolean isShowZBLayer, boolean isEnforce) {
        this.stockData = stockData;
        graphView.updateStockData(stockData, topLZIdx, tapLock, isShowZBLayer, isEnforce, graphViewCallback);
        requestAHComparePrice(stockData, isShowZBLayer);
        requestPlateInfo(stockData);
        requestHsKzzData(stockData, isEnforce);
    }

    public void requestAHComparePrice(BaseStockData stockData, boolean isShowZBLayer) {
        // Example: with the indicator layer shown and market type 1, isBackMarket is false; hiding
        // the layer, or a market type of 2 or 3, makes it true.
        boolean isBackMarket = !isShowZBLayer || (stockData.mStockCode.getMarketType() == 2) || (stockData.mStockCode.getMarketType() == 3);
        ahComparePriceRequestId = AHComparePriceCallCenter.getInstance().requestComparePrice(stockData, isBackMarket, ahComparePriceCallBack);
    }

    /**
     * Only isHSGP stocks without isHSGPNQ, isHKGP stocks, and isUSGP or isUKGP stocks send a
     * request, and isUKGP goes through the US request. Other stocks send none and leave
     * plateInfoRequestId at its last value.
     */
    public void requestPlateInfo(BaseStockData stockData) {
        if (stockData == null) return;
        if (stockData.isHSGP() && !stockData.isHSGPNQ()) {//沪深股票
            plateInfoRequestId = StockDetailHangYeCallCenter.getInstance().requestHSPlateInfo(stockData.getStockCodeStr(), true, plateInfoCallback);
        } else if (stockData.isHKGP()) {//港股
            plateInfoRequestId = StockDetailHangYeCallCenter.getInstance().requestHKPlateInfo(stockData.getStockCodeStr(), plateInfoCallback);
        } else if (stockData.isUSGP() || stockData.isUKGP()) {
            plateInfoRequestId = StockDetailHangYeCallCenter.getInstance().requestUSPlateInfo(stockData.getStockCodeStr(), plateInfoCallback);
        }
    }

    /**
     * A request is sent only when the push state manager has not marked this code's key as pushed,
     * unless isEnforce is set. For a stock it is also skipped when the close state manager marks
     * the code closed. Stocks that are neither branch send nothing.
     */
    private void requestHsKzzData(BaseStockData stockData, boolean isEnforce) {
        if (stockData == null) return;
        if (stockData.isHSGP() && !stockData.isHSGPNQ()) {
            if(!StockDetailKzzCloseStateManager.getInstance().isClosed(stockData.getStockCodeStr())) {
                String key = getKzzPushKey(stockData.getStockCodeStr(), context);
                if(!HsKzzHangqingPushStateManager.getInstance().isPushed(key) || isEnforce) {
                    hsKzzRequestId = HsKzzDataCallCenter.getInstance().requestBondFromStock(stockData.getStockCodeStr(), bondFromStockCallback);
                }
            }
        } else if (stockData.isHSConvertibleBonds()) {
            String key = getKzzPushKey(stockData.getStockCodeStr(), context);
            if(!HsKzzHangqingPushStateManager.getInstance().isPushed(key) || isEnforce) {
                hsKzzRequestId = HsKzzDataCallCenter.getInstance().requestStockFromBond(stockData.getStockCodeStr(), stockFromBondCallback);
                // Until the bond's push runs, its quote comes from a qt request.
                if (qtDataDelegate != null) {
                    // The qt request goes out only when setQtDataDelegate supplied a delegate; its
                    // id is kept next to the bond request's id for cancelDataRequest.
                    qtRequestId = CQtCallCenter.shared().sendQtDataReq(stockData.getStockCodeStr(), qtDataDelegate);
                }
            }
        }
    }

    /**
     * Both branches of requestHsKzzData build their push-state key through this, from the code and
     * the context.
     */
    private String getKzzPushKey(String stockCode, Context ctx) {
        return HsKzzHangqingPushStateManager.buildKey(stockCode, ctx);
    }

    public void checkJettonStatus() {
        if (graphView != null) {
            graphView.checkJettonStatus();
        }
    }

    /**
     * Cancels the graph's own loading and the four call-center requests by their stored ids.
     * graphView is not null-checked, so it must exist.
     */
    public void cancelDataRequest() {
        graphView.cancelDataRequest();
        AHComparePriceCallCenter.getInstance().cancelRequest(ahComparePriceRequestId);
        StockDetailHangYeCallCenter.getInstance().cancelRequest(plateInfoRequestId);
        HsKzzDataCallCenter.getInstance().cancelRequest(hsKzzRequestId);
        CQtCallCenter.shared().cancelQtDataRequest(qtRequestId);
    }

    /**
     * Like getRealtimeData below, this has no null check and needs the graph view created by
     * setGraphType.
     */
    public void refreshGraph() {
        graphView.refreshTexture();
    }

    public StockRealtimeData getRealtimeData() {
        return graphView.getRealtimeData();
    }

    public void setNestedModeCallback(NestedModeCallback callback) {
        if (null != graphView) {
            graphView.setNestedModeCallback(callback);
        }
    }

    /**
     * False when there is no touch layer.
     */
    public boolean isGraphTouchActive() {
        return graphTouch != null ? graphTouch.isGuestureNowUsing() : false;
    }

    public void resetGraphTouchState() {
        if (null != graphTouch) {
            graphTouch.resetState();
        }
    }

    public void resetGraphViewTouchState() {
        if (null != graphView) {
            graphView.resetTouchState();
        }
    }

    public TextureView getTextureView() {
        return graphView != null ? graphView.getTextureView() : null;
    }

    public VerticalGraphView getGraphView() {
        return graphView;
    }

    public View getGraphTouch() {
        return graphTouch;
    }

    /**
     * Has a side effect despite its name: a match opens the settings screen before returning true.
     * The last position counts as settings for every listed type; types 4 and 5 are not listed,
     * and their lists end with 22 and 24.
     */
    private boolean isSettingItem(int index) {
        switch (graphType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                if (index == itemTypes.size() - 1) {
                    openKLineSetting();
                    return true;
                }
                break;
        }


        return false;
    }

    /**
     * Same match as isSettingItem, but it returns nothing.
     */
    private void handleSettingItemClick(int index) {
        switch (graphType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                if (index == itemTypes.size() - 1) {
                    openKLineSetting();
                }
                break;
        }
    }

    /**
     * Passes the current graph type as "mType" and clears the "HSKLineNew" flag with a synchronous
     * commit. When a stock code exists, it reports an "sd_set_click" event with the code formatted
     * by toString(4). context must be an Activity.
     */
    private void openKLineSetting() {
        Bundle bundle = new Bundle();
        bundle.putInt("mType", this.graphType);
        TPActivityHelper.showActivity((Activity) context, HSKLineSetActivity.class, bundle, 102, 110);
        PConfiguration.sSharedPreferences.edit().putBoolean("HSKLineNew", false).commit();

        if(stockData != null && stockData.mStockCode != null) {
            CBossReporter.reportSingleProperty("sd_set_click",
                    "stockid", stockData.mStockCode.toString(4));
        }
    }

    // caches the graph bitmap and the positions of its controls for screenshot sharing
    private void cacheScreenShotInfo() {
        // Casts context to StockDetailsActivity, so every selection, click or popup pick that
        // calls this needs that activity. The texture and graph view come from the current
        // fragment, not from this provider's fields, and other fragment types skip the capture.
        TPBaseFragment tpBaseFragment = ((StockDetailsActivity) context)._getCurrentFragment();
        if (!(tpBaseFragment instanceof StockDetailsFragment)) {
            return;
        }
        StockDetailsFragment fragment = (StockDetailsFragment) tpBaseFragment;
        if (fragment != null) {
            final TextureView textureView = fragment.getTextureView();
            final VerticalGraphView graphView = fragment.getVerticalGraphView();
            if (textureView != null) {
                // The capture runs on the main looper 1000 ms later, so the bitmap shows what the
                // texture holds at that moment. A null bitmap stores nothing.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = textureView.getBitmap();
                        if (bitmap != null) {
                            ScreenShotShareUtils.getInstance().textureViewCachedBitmap = bitmap;

                            // Each control's left and top go into ScreenShotShareUtils only when
                            // that control exists; a missing control keeps whatever position was
                            // stored before.
                            if(graphView.getGraphIndicatorSelectBtn() != null) {
                                ScreenShotShareUtils.getInstance().graphIndicatorSelectBtnLocation[0] = graphView.getGraphIndicatorSelectBtn().getLeft();
                                ScreenShotShareUtils.getInstance().graphIndicatorSelectBtnLocation[1] = graphView.getGraphIndicatorSelectBtn().getTop();
                            }

                            if(graphView.getIndicatorSelectBtn() != null) {
                                ScreenShotShareUtils.getInstance().indicatorSelectBtnLocation[0] = graphView.getIndicatorSelectBtn().getLeft();
                                ScreenShotShareUtils.getInstance().indicatorSelectBtnLocation[1] = graphView.getIndicatorSelectBtn().getTop();
                            }

                            if(graphView.getIndicatorSelectBtn2() != null) {
                                ScreenShotShareUtils.getInstance().indicatorSelectBtn2Location[0] = graphView.getIndicatorSelectBtn2().getLeft();
                                ScreenShotShareUtils.getInstance().indicatorSelectBtn2Location[1] = graphView.getIndicatorSelectBtn2().getTop();
                            }

                            if(graphView.getPankouVerticalDetailView() != null) {
                                ScreenShotShareUtils.getInstance().pankouVerticalDetailViewLocation[0] = graphView.getPankouVerticalDetailView().getLeft();
                                ScreenShotShareUtils.getInstance().pankouVerticalDetailViewLocation[1] = graphView.getPankouVerticalDetailView().getTop();
                            }

                            if(graphView.getJettonView() != null) {
                                ScreenShotShareUtils.getInstance().jettonViewLocation[0] = graphView.getJettonView().getLeft();
                                ScreenShotShareUtils.getInstance().jettonViewLocation[1] = graphView.getJettonView().getTop();
                            }

                            if(graphView.getTongLeiBtnsView() != null) {
                                ScreenShotShareUtils.getInstance().tongleiBtnsViewLocation[0] = graphView.getTongLeiBtnsView().getLeft();
                                ScreenShotShareUtils.getInstance().tongleiBtnsViewLocation[1] = graphView.getTongLeiBtnsView().getTop();
                            }

                            if(graphView.loadingStatusView != null) {
                                ScreenShotShareUtils.getInstance().mStatusViewLocation[0] = graphView.loadingStatusView.getLeft();
                                ScreenShotShareUtils.getInstance().mStatusViewLocation[1] = graphView.loadingStatusView.getTop();
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Must be set before updateStockData for the bond and stock requests to get a callback; each
     * setter only stores the value.
     */
    public void setBondFromStockCallback(HsKzzDataCallCenter.HsKzzGetBondFromStockCallback bondFromStockCallback) {
        this.bondFromStockCallback = bondFromStockCallback;
    }

    public void setStockFromBondCallback(HsKzzDataCallCenter.HsKzzGetStockFromBondCallback stockFromBondCallback) {
        this.stockFromBondCallback = stockFromBondCallback;
    }

    /**
     * A convertible bond's quote delegate: it gets the bond's qt data, sent with the bond's
     * stock request.
     */
    public void setQtDataDelegate(CQtCallCenter.QtDataDelegate qtDataDelegate) {
        // requestHsKzzData reads this field; while it is null, no qt request is sent for a bond.
        this.qtDataDelegate = qtDataDelegate;
    }
}
