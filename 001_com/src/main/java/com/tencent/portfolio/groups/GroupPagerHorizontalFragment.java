/*
 * Landscape screen listing the current portfolio group's stocks, with a sort header whose
 * horizontal offset every row copies. Data comes from logic and reaches the adapter only through
 * reloadFragmentData, which runs after resume, timer ticks while a market is open, push quotes and
 * request completion. ListViewOnTouchListener decides once per gesture whether a drag belongs to
 * the list (vertical) or to the header scroll view (horizontal), and header scroll changes are
 * copied to each row holder's scrollContainer. Push, request and timer registrations are made in
 * onResume and removed in onPause, so updates only flow while the screen is in the foreground.
 */
package com.tencent.portfolio.groups;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGetGroupStockListsCallBack;
import com.tencent.portfolio.groups.push.GroupPushHelper;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.groups.util.SortView2;
import com.tencent.portfolio.groups.util.StockDetailsUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.push.QuotesPushManager;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;
import com.tencent.portfolio.widget.CustomListView;
import com.tencent.portfolio.widget.calendar.utils.Util;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏模式的GroupPageFragment
 */

public class GroupPagerHorizontalFragment extends TPBaseFragmentActivity implements TPTaskScheduler.TPTimerTaskDelegate, IGetGroupStockListsCallBack, SortView2.OnTitleItemClickListener, WsGroupsListener, CommonPtrFrameLayout.OnRefreshListener {
    /**
     * Header scroll view; its scrollX is the single offset that all row containers follow, both on
     * header scroll and on list scroll.
     */
    private CustomHorizontalScrollView horizontalScrollView;
    private RelativeLayout contentLayout;
    private SortView2 sortView;
    private CustomListView stockListView;
    private GroupPagerHorizontalAdapter adapter = null;
    /**
     * Created with the field so it exists before onCreate, which reads the current group from it
     * right away.
     */
    private GroupPagerHorizontalImpl logic = new GroupPagerHorizontalImpl(this);

    /**
     * Set only when header column 10 exists; onTitleItemClicked returns early while it is null.
     */
    private View usdImage;
    private View orientationButton;
    private ImageView btnImage;
    private TextView btnText;
    /**
     * Created in onCreate before any scroll or header callback can fire, since both listeners call
     * into it.
     */
    private ListViewOnTouchListener touchListener;

    private CommonPtrFrameLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_groups_group_horizontal_fragment_view);
        contentLayout = (RelativeLayout) this.findViewById(R.id.my_groups_group_fragment_relative_view);

        btnImage = (ImageView) findViewById(R.id.btn_img);
        btnText = (TextView) findViewById(R.id.btn_text);
        orientationButton = findViewById(R.id.btn_orientation);
        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to portrait through OrientationManager.
                OrientationManager.getInstance().setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                CBossReporter.reportEventName("mystock_vertical_click");
            }
        });
        btnImage.setVisibility(View.VISIBLE);
        btnText.setVisibility(View.VISIBLE);

        refreshLayout = (CommonPtrFrameLayout) contentLayout.findViewById(R.id.ptr_refresh);
        horizontalScrollView = (CustomHorizontalScrollView) contentLayout.findViewById(R.id.scrollView);
        sortView = (SortView2) contentLayout.findViewById(R.id.sort);
        stockListView = (CustomListView) contentLayout.findViewById(R.id.list);
        initSortView();
        //初始化数据
        PortfolioGroupData mGroup = logic.getCurrentGroup();
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(this);
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        adapter = new GroupPagerHorizontalAdapter(this, mGroup, logic, horizontalScrollView, stockListView);
        stockListView.setAdapter(adapter);

        // The list forwards its touch dispatch to touchListener, which calls
        // originalDispatchTouchEvent only when the list should see the event.
        touchListener = new ListViewOnTouchListener(stockListView);
        stockListView.setListener(touchListener);
        stockListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stockListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                QLog.d("scrollState:" + scrollState);
                // Touch scrolling and fling lock the gesture to vertical, but only if no direction
                // was chosen yet. lockTouch(false) leaves the state alone; the next onDown resets
                // it to NONE.
                switch (scrollState) {
                    // 当屏幕停止滚动时
                    case SCROLL_STATE_IDLE:
                        touchListener.lockTouch(false);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        touchListener.lockTouch(true);
                        break;
                    // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
                    case SCROLL_STATE_FLING:
                        touchListener.lockTouch(true);

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                QLog.d("scrollState: onScroll");
                //让各个item跟着上方scrollview滚动
                List<GroupPagerHorizontalAdapter.StockViewHolder> holders = adapter.getHolders();
                if (holders != null) {
                    int size = holders.size();
                    for (int j = 0; j < size; j++) {
                        GroupPagerHorizontalAdapter.StockViewHolder holder = holders.get(j);
                        holder.scrollContainer.scrollTo(horizontalScrollView.getScrollX(), 0);
                    }
                }
            }
        });
        // The list is passed so the pull-to-refresh frame can tell whether the list is at its top.
        refreshLayout.setOnRefreshListener(this, stockListView);
        //单击进详情页
        stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onStockItemClick(position, view);
                CBossReporter.reportEventName("mystock_horizontal");
            }
        });

        //延时初始化
        stockListView.post(new Runnable() {
            @Override
            public void run() {
                adapter.setEnabled(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //init  sortView
    private void initSortView() {
        // Creates eleven header columns, indexes 0 to 10; onTitleItemClicked maps each index to a
        // sort key for logic.
        sortView.createTitles(11, R.layout.horizontal_group_list_sorter_item);
        sortView.setSelectTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color));
        sortView.setUnSelectTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray));
        sortView.setTitle(0, "最新价", "", 0, true);
        sortView.setTitle(1, "涨跌幅", "", 0, true);
        sortView.setTitle(2, "涨跌额", "", 0, true);
        sortView.setTitle(3, "年初至今", "", 0, true);
        sortView.setTitle(4, "成交量", "", 0, true);
        sortView.setTitle(5, "换手率", "", 0, true);
        sortView.setTitle(6, "市盈率", "", 0, true);
        sortView.setTitle(7, "市净率", "", 0, true);
        sortView.setTitle(8, "ROE(ttm)", "", 0, true);
        sortView.setTitle(9, "ROA(ttm)", "", 0, true);
        sortView.setTitle(10, "总市值", "", 0, true);
        sortView.setOnTitleItemClickListener(this);
        //listen touch
        horizontalScrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView customHorizontalScrollView, int i, int i1, int i2, int i3) {
                List<GroupPagerHorizontalAdapter.StockViewHolder> holders = adapter.getHolders();
                if (holders != null) {
                    int size = holders.size();
                    for (int j = 0; j < size; j++) {
                        GroupPagerHorizontalAdapter.StockViewHolder holder = holders.get(j);
                        holder.scrollContainer.scrollTo(i, 0);
                    }
                }
                touchListener.setTouchState(touchListener.TOUCH_STATE_X);
            }
        });
        // Column 10 is widened to 162dp with 4dp left and 52dp right padding; its USD image view
        // is kept for the sort handler.
        View usa = sortView.getTitleView(10);
        if (usa != null) {
            int width = (int) Util.dp2px(this, 162);
            usa.getLayoutParams().width = width;
            usa.setPadding((int) Util.dp2px(this, 4), 0, (int) Util.dp2px(this, 52), 0);
            usdImage = usa.findViewById(R.id.my_groups_sort_by_market_usd_image);
        }
    }


    /**
     * 处理定时
     *
     * @param taskName
     */
    @Override
    public void taskNeedDeduce(String taskName) {
        // Only the task name registered in onResume is handled. A refresh with auto sort and no
        // refresh indicator runs when at least one of the ten market checks reports open; with all
        // closed the tick does nothing.
        if (taskName.equals("portfolio_setting_horizontal_timer_refresh")) {
            boolean isMarketOpen_HK = MarketsStatus.shared().isMarketOpen(1);
            boolean isMarketOpen_SH = MarketsStatus.shared().isMarketOpen(4);
            boolean isMarketOpen_SZ = MarketsStatus.shared().isMarketOpen(5);
            boolean isMarketOpen_TW = MarketsStatus.shared().isMarketOpen(11);
            boolean isMarketOpen_US = MarketsStatus.shared().isMarketOpen(10);
            boolean isMarketOpen_CH = MarketsStatus.shared().isMarketOpen(12);
            boolean isMarketOpen_FT_IT = MarketsStatus.shared().isMarketOpen(13, "ZS-FT_IT");
            boolean isMarketOpen_FT_MY = MarketsStatus.shared().isMarketOpen(13, "ZS-FT_MY");
            boolean isMarketOpen_FT_EU = MarketsStatus.shared().isMarketOpen(13, "ZS-FT_EU");
            boolean isMarketOpen_NASD = MarketsStatus.shared().isMarketOpen(15);


            boolean shouldRefresh = isMarketOpen_HK
                    || isMarketOpen_SH
                    || isMarketOpen_SZ
                    || isMarketOpen_TW
                    || isMarketOpen_US
                    || isMarketOpen_CH
                    || isMarketOpen_FT_IT
                    || isMarketOpen_FT_MY
                    || isMarketOpen_FT_EU || isMarketOpen_NASD;
            if (shouldRefresh) {
                refreshGroupData(true, false);
            }
        }
    }

    //sortview callback
    @Override
    public void onTitleItemClicked(SortView2 sortUI, int index, int type) {
        // Header index maps to a logic sort key: indexes 0 to 9 go to keys 1, 2, 4, 5, 6, 7, 8, 9,
        // 10, 11, and index 10 goes to key 3. The header type passes through mapSortOrder first,
        // and the USD image is hidden before every sort.
        if (usdImage == null) return;
        usdImage.setVisibility(View.GONE);
        switch (index) {
            case 0:
                logic.applySort(1, mapSortOrder(type));
                break;
            case 1:
                logic.applySort(2, mapSortOrder(type));
                break;
            case 2:
                logic.applySort(4, mapSortOrder(type));
                break;
            case 3:
                logic.applySort(5, mapSortOrder(type));
                // A type of 0 maps to order 0 in mapSortOrder, so these report events are sent
                // only for an ordered sort.
                if (type != 0) {
                    CBossReporter.reportEventName("base.mystock.nczj.order");
                }
                break;
            case 4:
                logic.applySort(6, mapSortOrder(type));
                break;
            case 5:
                logic.applySort(7, mapSortOrder(type));
                if (type != 0) {
                    CBossReporter.reportEventName("base.mystock.hsl.order");
                }
                break;
            case 6:
                logic.applySort(8, mapSortOrder(type));
                if (type != 0) {
                    CBossReporter.reportEventName("base.mystock.pe.order");
                }
                break;
            case 7:
                logic.applySort(9, mapSortOrder(type));
                if (type != 0) {
                    CBossReporter.reportEventName("base.mystock.pb.order");
                }
                break;
            case 8:
                logic.applySort(10, mapSortOrder(type));
                if (type != 0) {
                    CBossReporter.reportEventName("base.mystock.roe.order");
                }
                break;
            case 9:
                logic.applySort(11, mapSortOrder(type));
                if (type != 0) {
                    CBossReporter.reportEventName("base.mystock.roa.order");
                }
                break;
            case 10:
                // The USD image shows only for column 10 in a multi-market group, with exchange
                // rates loaded and a nonzero sort type; every other case hides it.
                PortfolioGroupData currentGroup = logic.getCurrentGroup();
                if (currentGroup != null && currentGroup.isMultiMarketGroup()) {
                    boolean isLoaded = ExchangeRateDataCenter.getInstance().isLoaded();
                    if (isLoaded && type != 0) {
                        usdImage.setVisibility(View.VISIBLE);
                    } else {
                        usdImage.setVisibility(View.GONE);
                    }
                } else {
                    usdImage.setVisibility(View.GONE);
                }

                logic.applySort(3, mapSortOrder(type));
                break;
        }
        // Jumps back to the first row so the newly sorted top is visible.
        stockListView.setSelection(0);
    }

    @Override
    public void onStart() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onResume()");
        super.onResume();
        PortfolioGroupData group = logic.getCurrentGroup();
        if (group != null && adapter != null) {
            PortfolioGroupData groupData = logic.getCurrentGroup();
            // No auto-sort, but the refresh indicator is shown; cached data reaches the adapter
            // first through reloadFragmentData.
            refreshGroupData(false, true);
            // Push subscription and both callbacks are registered only when a group and adapter
            // exist; onPause removes them.
            GroupPushHelper.getInstance().requestSubscribe(groupData.mGroupID);
            QuotesPushManager.getInstance().addGroupsListener(this);
            MyGroupsLogic.INSTANCE.addReqGetGroupStocksCallBack(this);
        }
        // The timer task is added even without a group, at the app's auto-refresh interval, and is
        // removed by name in onPause.
        TPTaskScheduler.shared().addTask("portfolio_setting_horizontal_timer_refresh", this, AppRunningStatus.shared().autoRefreshInterval());
    }

    @Override
    public void onPause() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onPause()");
        super.onPause();
        // Pending requests are cancelled so their results do not arrive while the screen is
        // paused.
        cancelRefreshGroupQuotes();
        QuotesPushManager.getInstance().removeGroupsListener(this);
        MyGroupsLogic.INSTANCE.removeReqGetGroupStocksCallBack(this);
        TPTaskScheduler.shared().removeTask("portfolio_setting_horizontal_timer_refresh");
    }

    @Override
    public void onStop() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onDestroy()");
        super.onDestroy();
    }


    public void setGroupData(PortfolioGroupData selectedGroup) {
        // A null group or a group with null items is ignored; the adapter is not updated here but
        // on the next reloadFragmentData.
        if (selectedGroup != null && selectedGroup.mGroupItems != null) {
            logic.loadGroup(selectedGroup);
        }
    }

    public void cancelRefreshGroupQuotes() {
        logic.cancelRequests();
    }

    /**
     * 刷新数据
     */
    public void reloadFragmentData() {
        // No-op with no current group. Otherwise logic rebuilds the current group and the adapter
        // receives the sorted copy, so sorting always comes from logic and never from the adapter.
        if (logic.getCurrentGroup() != null) {
            logic.refreshCurrentGroup();
            adapter.setGroupData(logic.getSortedGroup());
        }
    }

    /**
     * Shows cached data at once, then returns whatever logic.refreshStocks reports for the network
     * refresh.
     */
    public boolean refreshGroupData(boolean needAutoSort, boolean showRefreshing) {
        reloadFragmentData();
        return logic.refreshStocks(needAutoSort, showRefreshing);
    }


    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // The header is closed later, in onReqGetGroupStockListsComplete or
        // onReqGetGroupStockListsFailed, both of which call refreshComplete.
        CBossReporter.reportEventName("ms_refresh_pull");
        if (logic != null) {
            logic.refreshGroupData();
        }
    }

    public void onStockItemClick(int pos, final View listItemView) {
        QLog.dd("GroupPagerNewFragment", "onStockItemClick" + pos);
        PortfolioGroupData group = logic.getSortedGroup();
        // pos is checked against the sorted group, the same data the adapter receives, so a tap
        // outside its range does nothing.
        if (group == null || group.mGroupItems == null || pos < 0 || pos >= group.mGroupItems.size()) {
            return;
        }

        // The whole sorted list is passed with the tapped index, in display order.
        int sz = group.mGroupItems.size();
        ArrayList<BaseStockData> simpledatalist = new ArrayList<BaseStockData>(sz);
        for (int i = 0; i < sz; i++) {
            BaseStockData stk = group.mGroupItems.get(i).mStock;
            simpledatalist.add(stk);
        }
        openStockDetail(simpledatalist, pos, group.mGroupID);
    }

    private void openStockDetail(ArrayList<BaseStockData> simpledatalist, int currentIndex, String groupID) {
        Bundle bundle;
        QLog.d("StockDetailsActivity", "StockDetailsActivity on started:" + System.currentTimeMillis());
        // 需要判断一下是否大于当前app的版本
        BaseStockData basestock = simpledatalist.get(currentIndex);

        // When the details check returns false, no page opens: channel "16" gets a toast, any
        // other channel gets the update page.
        if (!VersionAPKManager.isDetailsTemplateOff(basestock)) {
            if ("16".equals(PConfigurationCore.sChannelID)) {
                Toast.makeText(this, "由于版本太旧，暂不支持此类型，请去应用市场更新版本后重试", Toast.LENGTH_LONG).show();
            } else {
                GroupJumpPageUtils.openUpdatePage(this);
            }
            return;
        }

        // 处理一下，所有类型的处理
        int detailIndex = StockDetailsUtils.filterAvailableStocks(simpledatalist, currentIndex);
        // 初始化数据，通过BUNDLE传递进去
        bundle = new Bundle();
        //取最新的cache中的数组
        GlobalCacheServiceImpl.getInstance().put(simpledatalist.hashCode() + "", simpledatalist);
        bundle.putSerializable("simpledatalist_cache_key", "" + simpledatalist.hashCode());
        bundle.putSerializable("BaseStockData", simpledatalist.get(detailIndex));

        bundle.putString("offsite_fund_pre_page", getPageId());
        GroupJumpPageUtils.openStockPage(basestock, GroupPagerHorizontalFragment.this, bundle);
        // The reported stock id comes from the stock at detailIndex.
        CBossReporter.reportSingleProperty("stock_detail_from_zixuan", "stockid",
                simpledatalist.get(detailIndex).mStockCode.toString(12));
    }


    @Override
    public String getPageId() {
        return "horizontal_mygroup";
    }

    @Override
    public void onRecvDatas(int wsType, List<WsStockData> stocks) {
        handleWsPush(wsType, stocks);
    }

    private void handleWsPush(int wstype, List<WsStockData> stocks) {
        // Only push types 103 and 105 are applied, and only while a group is loaded; other types
        // are dropped.
        if (logic.getCurrentGroup() != null
                && (wstype == 103
                || wstype == 105)) {
            updateGroupPushQuotes(logic.getCurrentGroup().mGroupID, stocks);
        }
    }


    /**
     * 取出当前分组更新行情数据
     *
     * @param groupID 当前分组ID
     * @param stocks  当前分组推送的行情数据
     */
    private void updateGroupPushQuotes(String groupID, List<WsStockData> stocks) {
        // A null group id or null quote list is ignored.
        if (groupID == null || stocks == null) {
            return;
        }
        // Quotes are merged into MyGroupsLogic first, so the following reload reads the pushed
        // values.
        MyGroupsLogic.INSTANCE.updateOneGroupPushQT(groupID, stocks);
        //推完直接刷新
        reloadFragmentData();
    }


    /**
     * Push errors are ignored; the timer and pull-to-refresh keep the data current.
     */
    @Override
    public void onError(WsErrorData errorData) {
    }


    public void onReqGetGroupStockListsComplete() {
        // The pull-to-refresh header is closed before the new data is shown.
        refreshLayout.refreshComplete();
        reloadFragmentData();
    }

    @Override
    public void onReqGetGroupStockListsFailed(int type, int reason) {
        refreshLayout.refreshComplete();
        // The header is always closed. A toast appears only for type 0 with a nonzero reason other
        // than -2 or -401; for example type 0 with reason -401 shows nothing, and type 1 never
        // shows one.
        if (reason != 0 && type == 0) {
            if (reason != -2 && reason != -401) {
                DesignSpecificationToast.INSTANCE.showToast(this, "获取数据失败");
            }
        }
    }

    @Override
    public void onReqGetGroupStockListsComplete(ArrayList<PortfolioGroupData> cloudGroups) {

    }


    /**
     * Converts the header's sort type into logic's order code: 0 stays 0, 1 becomes 2, any other
     * value becomes 1 (so 2 becomes 1).
     */
    private int mapSortOrder(int order) {
        if (order == 0) {
            return 0;
        } else {
            return order == 1 ? 2 : 1;
        }
    }

    /**
     * Per-gesture state machine: onDown resets to NONE, the first call to setTouchState picks X or
     * Y, and ACTION_UP ends in OTHER, which blocks further changes until the next down.
     */
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener implements CustomListView.DispatchTouchEventListener {

        /**
         * Copy of the last ACTION_DOWN; it is recycled before each new copy is taken.
         */
        private MotionEvent down;
        private ListView listView;
        private GestureDetector gestureDetector;
        int lastIndex = -1;
        private static final int TOUCH_STATE_NONE = 0;
        private static final int TOUCH_STATE_Y = 1;
        private static final int TOUCH_STATE_X = 2;
        private static final int TOUCH_STATE_OTHER = 3;
        private int touchState;


        public ListViewOnTouchListener(ListView p_listView) {
            listView = p_listView;
            // The detector feeds this listener's onDown, onScroll and onFling; its return values
            // are ignored by dispatchTouchEvent.
            gestureDetector = new GestureDetector(listView.getContext(), this);
        }

        public void lockTouch(boolean lock) {
            if (lock) {
                setTouchState(TOUCH_STATE_Y);
            }
        }

        //只有在触摸状态未确定时才会接受新状态
        public void setTouchState(int state) {
            if (touchState == TOUCH_STATE_NONE) {
                touchState = state;
            }
        }

        @Override
        public boolean dispatchTouchEvent(CustomListView v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps a copy of the down event so a later ACTION_CANCEL can be sent to the
                    // list. The copy is reused by setting its action to ACTION_CANCEL, so the list
                    // drops its pressed row when a horizontal drag takes over.
                    if (down != null) {
                        down.recycle();
                    }
                    // obtain makes an independent copy, since the system reuses the incoming event
                    // after dispatch.
                    down = MotionEvent.obtain(event);
                    // onDown resets the state and starts a drag in the header; the list also
                    // receives the down so a row can be pressed.
                    gestureDetector.onTouchEvent(event);
                    return v.originalDispatchTouchEvent(event);
                case MotionEvent.ACTION_MOVE:
                    // Once horizontal, move events go only to the header and the list sees none of
                    // them.
                    if (touchState == TOUCH_STATE_X) {
                        //不断传递滑动事件放行给顶部scrollview
                        horizontalScrollView.onTouchEvent(event);
                        return true;
                    } else {
                        //判断滑动的方向，决定给谁
                        gestureDetector.onTouchEvent(event);
                        if (touchState != TOUCH_STATE_X) {
                            //是上下滑动，直接传递给listview下来滑动
                            return v.originalDispatchTouchEvent(event);
                        } else {
                            //给listview发cancel
                            if (down != null) {
                                down.setAction(MotionEvent.ACTION_CANCEL);
                                v.originalDispatchTouchEvent(down);
                            }
                            return true;
                        }
                    }
                case MotionEvent.ACTION_UP:
                    // A horizontal gesture ends in the header, and the list gets a cancel instead
                    // of the up, so no item click fires.
                    if (touchState == TOUCH_STATE_X) {
                        horizontalScrollView.onTouchEvent(event);
                        //发cancel
                        touchState = TOUCH_STATE_OTHER;
                        if (down != null) {
                            down.setAction(MotionEvent.ACTION_CANCEL);
                            return v.originalDispatchTouchEvent(down);
                        }
                    } else {
                        // The detector may call onFling on the up, which can forward to the header
                        // and set X through its scroll listener, so the state is checked again
                        // afterwards.
                        gestureDetector.onTouchEvent(event);
                        if (touchState != TOUCH_STATE_X) {
                            touchState = TOUCH_STATE_OTHER;
                            // Still not horizontal: the list gets the real up, which can produce
                            // an item click.
                            return v.originalDispatchTouchEvent(event);
                        }
                        // Became horizontal on this up, so the list is cancelled like a drag.
                        touchState = TOUCH_STATE_OTHER;

                        if (down != null) {
                            down.setAction(MotionEvent.ACTION_CANCEL);
                            return v.originalDispatchTouchEvent(down);
                        }
                    }
                    // Reached only when no down copy exists; the list then gets the real up.
                    return v.originalDispatchTouchEvent(event);
                default:
                    return v.originalDispatchTouchEvent(event);
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Resets the state for the new gesture and starts the header's drag from this point,
            // so a later horizontal move scrolls it by the right amount.
            touchState = TOUCH_STATE_NONE;
            //传递给scrollview，按下初始化
            horizontalScrollView.onTouchEvent(e);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // In NONE the larger of the two distances decides: a mainly sideways step goes to the
            // header. X keeps feeding the header, while Y and OTHER forward nothing.
            switch (touchState) {
                case TOUCH_STATE_NONE:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }
                case TOUCH_STATE_X:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
                case TOUCH_STATE_Y:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Same rule as onScroll applied to velocity: a mainly sideways fling in NONE, or any
            // fling in X, goes to the header; vertical and finished gestures are left alone.
            switch (touchState) {
                case TOUCH_STATE_NONE:
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }
                case TOUCH_STATE_X:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
                case TOUCH_STATE_Y:
                default:
                    return true;
            }
        }

    }

}
