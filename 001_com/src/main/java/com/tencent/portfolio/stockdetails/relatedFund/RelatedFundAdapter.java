/*
 * Feeds an ExpandableListView with the related-fund rows for a board: an optional tips header,
 * then the off-site and on-site fund sections, each drawn by its own section view, plus one extra
 * row in PT mode. setBoardType passes the board to both sections and starts loadRankData. Its
 * callback links each fund to a BaseStockData, hands the lists to the sections, moves loadState
 * between 0 loading, 1 loaded, 2 failed and 3 empty, and then notifies IRequestNotify. While
 * setScrollListening(true) is on, every touch on the list goes through ListViewOnTouchListener,
 * which decides for each gesture whether a horizontally scrolling section or the list receives it.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.relatedFund.data.RelatedFundRankResponse;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

public class RelatedFundAdapter extends BaseAdapter implements View.OnClickListener {
    private IRequestNotify requestNotify = null;    //请求回调通知
    private Context context = null;  //上下文句柄
    private LayoutInflater inflater = null; //Ui管理器

    private ExpandableListView listView;
    private OffSiteFundSectionView offSiteSection;  //场外基金控制器
    private OnSiteFundSectionView onSiteSection;    //场内基金控制器

    private TPAsyncCommonRequest rankRequest;   //关联基金数据请求
    /**
     * An empty or unset board makes loadRankData return without sending a request; the value is
     * set through setBoardType.
     */
    private String boardType;

    // 0 加载中, 1 加载成功, 2 加载失败, 3 无数据
    public int loadState = 0;
    /**
     * Passed back unchanged in onRequestResult and onRequestCode so the listener can tell which
     * request finished.
     */
    private int requestIndex = 0;
    private boolean isPtMode;   // 是否处于pt模式下

    /**
     * Always true in PT mode, otherwise true until the close button stores
     * index_related_fund_tips_close; headerCount mirrors it as 1 or 0 and offsets every section
     * position.
     */
    private boolean tipsVisible = true;
    private int headerCount;
    private View headerView;
    private View footerView;
    private TextView tipsView;
    private View closeView;

    /**
     * touchCount rises by one for each ACTION_DOWN seen on the list or on a section scroll view;
     * reportSlideEvent copies it into reportedTouchCount so each touch sequence is reported at
     * most once.
     */
    public int reportedTouchCount;
    public int touchCount;

    private StockDetailsFragment stockDetailsFragment;
    private BaseStockData stockData;

    public RelatedFundAdapter(final Context ctx
                              , ExpandableListView listView
                              , StockDetailsFragment fragment
                              , final IRequestNotify reqNotify
                              , int requestIndex
                              , BaseStockData data) {
        this.context = ctx;
        this.requestNotify = reqNotify;
        this.stockData = data;
        isPtMode = stockData.isPT();
        tipsVisible = isPtMode || !TPPreferenceUtil.getBoolean("index_related_fund_tips_close", false);
        headerCount = tipsVisible ? 1 : 0;
        this.listView = listView;
        this.stockDetailsFragment = fragment;
        this.requestIndex = requestIndex;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        offSiteSection = new OffSiteFundSectionView(ctx, inflater, isPtMode);
        onSiteSection = new OnSiteFundSectionView(ctx, inflater, isPtMode);

        // 初始化listView滑动事件监听
        listViewTouchListener = new ListViewOnTouchListener();
        // Returns true for every list event, so the list handles touches only through
        // dispatchTouch, which calls listView.onTouchEvent itself.
        listViewTouchHandler = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listViewTouchListener.dispatchTouch(event);
                return true;
            }
        };

        // 添加 Adapter 改变的监听
        offSiteSection.setAdapter(this);
        onSiteSection.setAdapter(this);
        // Each notifyDataSetChanged on this adapter also asks the listener to refresh through
        // onRequestRefresh.
        this.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reqNotify.onRequestRefresh();
            }
        });

        // Counts presses that land directly on a section scroll view and returns false so the
        // scroll view still handles the event.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchCount++;
                }
                return false;
            }
        };
        offSiteSection.scrollView.setOnTouchListener(touchListener);
        onSiteSection.scrollView.setOnTouchListener(touchListener);
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns; the largest type getView handles is 43,
        // so the count is 44.
        return 44;
    }

    @Override
    public int getCount() {
        // 如果没有数据，强制显示
        if (offSiteSection.getCount() == 0 && onSiteSection.getCount() == 0) {
            return 1;
        }

        // 只有加载成功才显示
        if (loadState == 1) {
            // Example: PT mode with the header shown, 3 off-site rows and 2 on-site rows gives 1 +
            // 3 + 2 + 1 = 7; outside PT mode the same data gives 6.
            return isPtMode
                    ? (headerCount + offSiteSection.getCount() + onSiteSection.getCount()) + 1
                    : (headerCount + offSiteSection.getCount() + onSiteSection.getCount());
        }

        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on where the position falls among the header, off-site and on-site
        // counts, so it shifts whenever headerCount or a section size changes.
        return ItemTypeUtils.getItemType(position, headerCount, offSiteSection.getCount(), onSiteSection.getCount());
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = null;
        // The header view is inflated once and reused for every header row; convertView is not
        // used for it.
        if (type == 31) {   // 标注头部：相关性解释、收起
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.index_related_fund_list_header, parent, false);
                tipsView = (TextView) headerView.findViewById(R.id.tips);
                closeView = headerView.findViewById(R.id.close_view);
                // PT mode shows the board-correlation explanation with no close button; otherwise
                // the index explanation is shown with a close button wired to onClick.
                if (stockData != null && isPtMode) {
                    tipsView.setText("相关性解释：根据基金与板块的历史走势相似度，以及持仓数据关联程度测算得出。");
                    closeView.setVisibility(View.GONE);
                } else {
                    closeView.setVisibility(View.VISIBLE);
                    tipsView.setText("相关性解释: 投资指数成分股，以追踪指数表现的场内外基金");
                    closeView.setOnClickListener(this);
                }
            }
            v = headerView;
        } else if (type == 33 || type == 35) {   // 场外基金控制器
            // Off-site rows follow the header, so the section receives positions counted from 0
            // after headerCount.
            v = offSiteSection.getView(position - headerCount, convertView, parent);
        } else if (type == 32 || type == 34) {    // 场内基金控制器
            // On-site rows follow the off-site rows; example: headerCount 1 and 4 off-site rows
            // turn position 7 into section position 2.
            v = onSiteSection.getView(position - offSiteSection.getCount() - headerCount, convertView, parent);
        } else if (type == 43) {
            if (footerView == null) {
                // The footer is inflated once and cached, like the header.
                footerView = inflater.inflate(R.layout.index_related_fund_list_footer, parent, false);
            }
            v = footerView;
        }

        return v;
    }

    public boolean isLoaded() {
        return false;
    }

    // loadRankData fetches the whole rank in one request; there is no further page to load.
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Only type 33 rows open details; the index subtracts headerCount and a further 1, so with
     * headerCount 1 position 3 opens entry 1.
     */
    public void requestOffSitePage(int position) {
        int type = getItemViewType(position);
        if (type == 33) {
            offSiteSection.openStockDetails(position - 1 - headerCount);
        }
    }

    public void requestOnSitePage(int position) {
        int type = getItemViewType(position);
        if (type == 32) {
            // Uses the same offset as the off-site case plus the off-site row count; headerCount 1
            // with 4 off-site rows turns position 8 into entry 2.
            onSiteSection.openStockDetails(position - offSiteSection.getCount() - 1 - headerCount);
        }
    }

    /**
     * The sections receive the board first, then a new rank request is made for it; every call
     * starts a request, even for an unchanged board.
     */
    public void setBoardType(String boardType) {
        this.boardType = boardType;

        // 更新子控制器的数据
        offSiteSection.setBoardType(boardType);
        onSiteSection.setBoardType(boardType);

        loadRankData(); // 加载关联基金数据
    }

    public void cancelRankRequest() {
        if (rankRequest != null) {
            rankRequest.cancelRequest();
        }
    }

    public void stopRequests() {
        cancelRankRequest();
    }

    /***
     * 更新所有关联基金数据
     */
    public void loadRankData() {
        // With no board there is no URL to build, so the state and the listener stay untouched.
        if (TextUtils.isEmpty(boardType)) {
            return;
        }

        // The earlier request is cancelled so that rankRequest only ever refers to the latest
        // request.
        if (rankRequest != null) {
            rankRequest.cancelRequest();
        }

        // The state is reset only when nothing is shown yet; a reload over existing rows keeps
        // state 1, because getCount would otherwise collapse them to one row during the request.
        if (onSiteSection.getCount() == 0 && offSiteSection.getCount() == 0) {
            loadState = 0; // 待加载
        }

        // PT mode sorts by relevancy and other modes by priceRatio; boardType is appended as is,
        // without encoding.
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/index_fund/getRankIndex"
                + "?board_type=" + boardType + "&" + "sort_type=" + (isPtMode ? "relevancy" : "priceRatio");

        // 构造请求
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);
        rankRequest = new TPAsyncCommonRequest();
        rankRequest.requestData(reqStruct, RelatedFundRankResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object httpResponseObject, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleRankResponse((RelatedFundRankResponse)httpResponseObject, asyncRequestStruct);
            }

            @Override
            public void commonRequestFail(int errorCode, int errorInfo, String errorMessage, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // A failure after earlier data keeps the old rows and state; only an empty adapter
                // moves to state 2.
                if (onSiteSection.getCount() == 0 && offSiteSection.getCount() == 0) {
                    loadState = 2;
                }
                if (requestNotify != null) {
                    // The error code and info go to the listener together with this adapter's
                    // requestIndex.
                    requestNotify.onRequestResult(requestIndex, errorCode, errorInfo);
                }
            }

            void handleRankResponse(RelatedFundRankResponse response, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // A response counts only if data holds at least one of the two rank lists;
                // otherwise nothing is updated and the state falls through to the empty check
                // below.
                if (response.data != null && (response.data.inner_rank_list != null || response.data.outer_rank_list != null)) {
                    // Null lists become empty lists, so the loops and both sections can iterate
                    // without null checks.
                    if (response.data.inner_rank_list == null) {
                        response.data.inner_rank_list = new ArrayList<>();
                    }
                    if (response.data.outer_rank_list == null) {
                        response.data.outer_rank_list = new ArrayList<>();
                    }
                    if (response.data.outer_rank_list_trade == null) {
                        response.data.outer_rank_list_trade = new ArrayList<>();
                    }

                    // Collects one BaseStockData per fund so that the database lookup runs once
                    // for the whole batch.
                    ArrayList<BaseStockData> stocks = new ArrayList<>();

                    // 场内基金数据模型构造 StockData
                    if (response.data.inner_rank_list != null) {
                        for (OnSiteFundInfoDetail fundInfoDetail : response.data.inner_rank_list) {
                            // Each entry keeps a reference to its own stock object, the same
                            // object placed in the batch for the lookup.
                            BaseStockData cellStockData = new BaseStockData(fundInfoDetail.name, fundInfoDetail.code, "");
                            stocks.add(cellStockData);
                            fundInfoDetail.mStockData = cellStockData;
                        }
                    }

                    // 场外基金数据模型构造 StockData
                    if (response.data.outer_rank_list != null) {
                        // Starts as a copy of the trade list; matched entries are removed, which
                        // leaves only those with no counterpart in outer_rank_list.
                        ArrayList<OffSiteFundInfoDetail> outerTradeList = new ArrayList<>();
                        if (response.data.outer_rank_list_trade != null) {
                            outerTradeList.addAll(response.data.outer_rank_list_trade);
                        }
                        for (OffSiteFundInfoDetail fundInfoDetail : response.data.outer_rank_list) {
                            BaseStockData cellStockData = new BaseStockData(fundInfoDetail.name, fundInfoDetail.code, "");
                            stocks.add(cellStockData);
                            fundInfoDetail.mStockData = cellStockData;

                            if(response.data.outer_rank_list_trade != null) {
                                // A trade entry with the same code shares the outer entry's stock
                                // object instead of adding a duplicate, and only the first match
                                // is linked. Example: outer [A, B] and trade [B, C] add A, B, then
                                // C.
                                for (OffSiteFundInfoDetail fundInfoDetail2 : response.data.outer_rank_list_trade) {
                                    if (fundInfoDetail2.code.equals(fundInfoDetail.code)) {
                                        fundInfoDetail2.mStockData = cellStockData;
                                        outerTradeList.remove(fundInfoDetail2);
                                        break;
                                    }
                                }
                            }
                        }
                        // Funds that appear only in the trade list still need their own stock
                        // object.
                        for (OffSiteFundInfoDetail fundInfoDetail : outerTradeList) {
                            BaseStockData cellStockData = new BaseStockData(fundInfoDetail.name, fundInfoDetail.code, "");
                            stocks.add(cellStockData);
                            fundInfoDetail.mStockData = cellStockData;
                        }
                    }

                    // 数据转化
                    SmartDBDataModel.shared().queryStocksInfoInDB(stocks);
                    offSiteSection.updateRankData(response.data);
                    // Off-site data goes through updateRankData and on-site data through the list
                    // adapter's setData; both take the whole response data.
                    onSiteSection.getListAdapter().setData(response.data);
                    loadState = 1; // 加载成功
                }

                // Runs for a usable and an unusable response alike, so an empty result ends in
                // state 3 even right after state 1 was set.
                if (onSiteSection.getCount() == 0 && offSiteSection.getCount() == 0) {
                    loadState = 3;
                }

                if (requestNotify != null) {
                    // onRequestCode is called on every success callback, whether or not the data
                    // was usable.
                    requestNotify.onRequestCode(requestIndex);
                }
            }
        });
    }





    // ListView 监听 --- （支持水平滑动）

    // 当前横向滑动的控件
    private View activeView;
    /**
     * listViewTouchListener holds the gesture state across events; listViewTouchHandler is the
     * listener that setScrollListening attaches to the list.
     */
    private ListViewOnTouchListener listViewTouchListener;
    private View.OnTouchListener listViewTouchHandler;

    /**
     * Sets the no-intercept flag on every ancestor of the list, so enclosing containers do not
     * take the gesture while a section may still claim it.
     */
    private void disallowParentIntercept() {
        ViewParent parent = listView.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }
    /**
     * Clears the flag on each ancestor; called when the list keeps the gesture and on ACTION_UP.
     */
    private void allowParentIntercept() {
        ViewParent parent = listView.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
    }


    /**
     * 分发 ListView 的触摸事件：横向滑动交给内嵌的基金列表，其余交给 ListView
     * 状态 2 表示正在横向滑动
     */
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * The states are 0, idle until the direction is known; 1, locked because the list is
         * already scrolling; 2, a horizontal scroll owned by activeView; and 3, done for the rest
         * of the gesture. The next onDown resets the state to 0.
         */
        public final int STATE_IDLE = 0;
        public final int STATE_LOCKED = 1;
        private final int STATE_DONE = 3;
        private int touchState = STATE_IDLE;
        private GestureDetector gestureDetector;
        /**
         * A copy of the latest ACTION_DOWN, kept so that a cancel can be sent to the list once the
         * gesture turns horizontal.
         */
        private MotionEvent pendingDownEvent;

        public ListViewOnTouchListener() {
            gestureDetector = new GestureDetector(context, this);
        }

        /**
         * Called from the list's scroll listener: any scrolling state locks the gesture as
         * vertical, while idle leaves the state alone.
         */
        public void onScrollStart(boolean isActive) {
            if (isActive) {
                setTouchState(STATE_LOCKED);
            }
        }

        /**
         * Only an idle state can change here, so a lock or a horizontal claim holds until onDown
         * resets it.
         */
        public void setTouchState(int state) {
            // 只有 ListView 空闲状态时，可以改变状态
            if (touchState == STATE_IDLE) {
                touchState = state;
            }
        }

        /**
         * 真正需要分发事件的动作
         *
         * @param event
         */
        public boolean dispatchTouch(MotionEvent event) {
            // 视为一个点击
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount++;
            }

            // 判断当前触摸事件是需要左右滑动，还是上下滑动
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each gesture picks its target on ACTION_DOWN: the off-site area is tested first,
                // then the on-site area, and a press anywhere else gives the whole gesture to the
                // list.
                if (isInOffSiteArea(event)) {
                    activeView = offSiteSection.scrollView;
                } else if (isInOnSiteArea(event)) {
                    activeView = onSiteSection.scrollView;
                } else {
                    allowParentIntercept();
                    activeView = null;
                    return listView.onTouchEvent(event);
                }
            }
            // Later events of a gesture that started outside both sections go straight to the
            // list.
            if (event.getAction() != MotionEvent.ACTION_DOWN && activeView == null) {
                allowParentIntercept();
                return listView.onTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The parents are kept from intercepting until the direction is known.
                    disallowParentIntercept();
                    // The previous copy is recycled before a new one is obtained, so MotionEvent
                    // copies go back to the pool.
                    if (pendingDownEvent != null) {
                        pendingDownEvent.recycle();
                    }
                    pendingDownEvent = MotionEvent.obtain(event);
                    // The detector receives the down first, and its onDown resets the state and
                    // passes the press to activeView; then the list gets the same down.
                    gestureDetector.onTouchEvent(event);
                    return listView.onTouchEvent(event);

                case MotionEvent.ACTION_MOVE: {
                    // Once the gesture is horizontal, moves go only to the section and the list no
                    // longer sees them.
                    if (touchState == 2) {
                        activeView.onTouchEvent(event);
                    } else {
                        gestureDetector.onTouchEvent(event);
                        // The detector's onScroll may have just claimed the gesture; in that case
                        // the list receives the stored down changed to ACTION_CANCEL so it drops
                        // the press it began.
                        if (touchState == 2) {
                            if (pendingDownEvent != null) {
                                pendingDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                                listView.onTouchEvent(pendingDownEvent);
                            }
                        } else {
                            return listView.onTouchEvent(event);
                        }
                    }
                }
                // Reaching here means the move went to the section, so the method ends by
                // returning true.
                break;

                case MotionEvent.ACTION_UP:
                    // Parents may intercept again once the finger lifts.
                    allowParentIntercept();
                    if (touchState == 2) {
                        activeView.onTouchEvent(event);
                        // Marking the gesture done keeps setTouchState calls from changing the
                        // state until the next down.
                        touchState = STATE_DONE;
                        if (pendingDownEvent != null) {
                            pendingDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                            return listView.onTouchEvent(pendingDownEvent);
                        }
                    } else {
                        // A fast horizontal release can still be claimed here through onFling.
                        gestureDetector.onTouchEvent(event);
                        if (touchState == 2) {
                            touchState = STATE_DONE;
                            if (pendingDownEvent != null) {
                                pendingDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                                return listView.onTouchEvent(pendingDownEvent);
                            }
                        } else {
                            touchState = STATE_DONE;
                            return listView.onTouchEvent(event);
                        }
                    }
                    // Reached only when the gesture was horizontal but no stored down exists.
                    return listView.onTouchEvent(event);

                default:
                    return listView.onTouchEvent(event);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Resets the state for each gesture; dispatchTouch sets activeView before feeding the
            // detector a down, so activeView is non-null here.
            touchState = STATE_IDLE;
            activeView.onTouchEvent(e);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // dispatchTouch ignores this return value and reads touchState instead. Example:
            // distanceX 12 with distanceY -5 claims the gesture as horizontal, while distanceX 3
            // with distanceY 9 leaves it idle for the list.
            switch (touchState) {
                case STATE_IDLE:
                    // 更具滑动距离或者方向，判断需要传递左右滑动事件给哪个控件
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        setTouchState(2);
                        activeView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }
                case STATE_LOCKED:
                    return true;
                case 2:
                    activeView.onTouchEvent(e2);
                    return false;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Makes the same decision as onScroll but by velocity, so a quick horizontal flick on
            // release still sends the up event to the section and a cancel to the list.
            switch (touchState) {
                case STATE_IDLE:
                    // 更具滑动距离或者方向，判断需要传递左右滑动事件给哪个控件
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        setTouchState(2);
                        activeView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }
                case STATE_LOCKED:
                    return true;
                case 2:
                    activeView.onTouchEvent(e2);
                    return false;
            }
            return true;
        }

        /**
         *  判断点击是否在 场外基金 Gallery 中
         */
        private boolean isInOffSiteArea(MotionEvent event) {
            // Accepts a raw X to the right of the off-site scroll view's left edge and a raw Y
            // below the bottom of sectionView. The on-site root's top is the lower limit unless it
            // reads 0, which removes the limit. Example: sectionView top 400 and height 50 with
            // on-site top 900 means Y must lie in 451..899.
            int[] offSiteTitleLocation = new int[2];
            offSiteSection.sectionView.getLocationOnScreen(offSiteTitleLocation);
            int[] onSiteTitleLocation = new int[2];
            onSiteSection.rootView.getLocationOnScreen(onSiteTitleLocation);
            int[] level = new int[2];
            offSiteSection.scrollView.getLocationOnScreen(level);
            int Y = (int) event.getRawY();
            boolean yes = (int)event.getRawX() > level[0]
                    && Y > offSiteTitleLocation[1] + offSiteSection.sectionView.getHeight()
                    && (onSiteTitleLocation[1] == 0 || Y < onSiteTitleLocation[1]);
            return yes;
        }


        /**
         * 判断点击是否在 场内基金 Gallery 中
         */
        private boolean isInOnSiteArea(MotionEvent event) {
            // Accepts a raw X to the right of the on-site scroll view's left edge and a raw Y
            // below rootView's top plus its height; no lower limit applies.
            int[] titleLocation = new int[2];
            onSiteSection.rootView.getLocationOnScreen(titleLocation);
            int[] level = new int[2];
            onSiteSection.scrollView.getLocationOnScreen(level);
            int Y = (int) event.getRawY();
            boolean yes = (int)event.getRawX() > level[0]
                    && Y > titleLocation[1] + onSiteSection.rootView.getHeight();
            return yes;
        }
    }

    /**
     * Call with true to route list touches and lock on list scrolls, and with false to remove
     * both; the scroll listener is registered on the fragment, not on the list.
     */
    public void setScrollListening(boolean scroll) {
        if (scroll) {
            listView.setOnTouchListener(listViewTouchHandler);
            if (stockDetailsFragment != null) {
                stockDetailsFragment.addScrollListener(scrollListener);
            }
        } else {
            listView.setOnTouchListener(null);
            if (stockDetailsFragment != null) {
                stockDetailsFragment.removeScrollListener(scrollListener);
            }
        }
    }

    /**
     * A fling or touch scroll of the list locks the current gesture as vertical; idle has no
     * effect.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    listViewTouchListener.onScrollStart(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    listViewTouchListener.onScrollStart(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    listViewTouchListener.onScrollStart(false);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Claims the gesture as horizontal if it is still idle, then reports one slide event per touch
     * sequence. Example: touchCount 5 with reportedTouchCount 4 reports and stores 5; further
     * calls before the next press report nothing.
     */
    public void reportSlideEvent(boolean isOffSite) {
        listViewTouchListener.setTouchState(2);
        if (reportedTouchCount < touchCount) {
            reportedTouchCount = touchCount;
            if (isOffSite) {
                CBossReporter.reportEventName("hangqing.geguye.zhishuchangwaijijin_zuoyouhuadong");
            } else {
                CBossReporter.reportEventName("hangqing.geguye.zhishuchangneijijin_zuoyouhuadong");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Closing the tips is stored in preferences, so adapters built later outside PT mode start
        // without the header; setting headerCount to 0 shifts every row position up by one before
        // the refresh.
        switch (v.getId()) {
            case R.id.close_view: {
                TPPreferenceUtil.commitBoolean("index_related_fund_tips_close", true);
                tipsVisible = false;
                headerCount = 0;
                requestNotify.onRequestRefresh();
            }
        }
    }

    /**
     * Returns the code only if it is in the supported set, otherwise null; before that set is
     * filled, every code yields null.
     */
    public static String filterSupportedBoard(String boardCode) {
        return RelatedFundSupportStockManager.isSupported(boardCode) ? boardCode : null;
    }
}
