/*
 * Drives a horizontally scrollable ranking list of stocks inside an ExpandableListView on a stock
 * details page. It requests the list through CMarketCallCenter, takes the answer in onComplete or
 * onFailed, and builds rows in getView; getItemType derives every row position from the current
 * HsPtStockListInfo. The title header's scroll view is shared state: each stock row's scroll view
 * follows it, and the list touch listener feeds gestures to it, so the header must be bound before
 * stock rows. A tap on a stock row resolves market types through SmartDBDataManager and then opens
 * StockDetailsActivity with the whole list. Filter chips, the sort column and the brief toggle
 * lead back into requestStocks, or into a refresh through IAdapterNotify.
 */
package com.tencent.portfolio.stockdetails.block;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.fundflow.ExpandableTextView;
import com.tencent.portfolio.stockdetails.fundflow.ExpandableTextViewWrapper;
import com.tencent.portfolio.stockdetails.fundflow.HsPtFundHotStockTagView;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Serves as the callback for three things, each receiving this adapter: SmartDB type lookups
 * (result_SearchStocksType), the all-indicator request (onComplete/onFailed) and title header
 * clicks (onTitleItemClicked).
 */
public class HSPlateAllIndicatorListAdapter implements ISmartDB.SmartDBStockTypeQueryDelegate, CMarketCallCenter.CHsPtAllIndicatorDataCallback, HsIndicatorTitleItemHeader.OnTitleItemClickListener
{
    private Context context;
    public int listState = 0;  // 0: 请求中, 1: 已有数据, 2: 请求失败
    private ArrayList<HsPtStockItem> stockItems = null;
    private IRequestNotify requestNotify;
    private IAdapterNotify adapterNotify;
    private LayoutInflater inflater = null;
    private int requestType;
    private BaseStockData stockData;
    private int marketType;
    private ExpandableListView listView;
    private StockDetailsFragment detailsFragment;
    /**
     * True while the fragment's list is flinging or being dragged vertically, as set by
     * scrollListener; while true, listTouchListener skips taps, horizontal forwarding and
     * title-scroll forwarding.
     */
    private boolean scrolling = false;
    /**
     * Coordinates of the previous touch event, overwritten at the end of every onTouch call, so
     * the ACTION_MOVE test compares each move against the last event rather than against the down
     * point.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    /**
     * Reset on ACTION_DOWN, recomputed on every ACTION_MOVE, and read on ACTION_UP to decide
     * whether the gesture was a horizontal swipe.
     */
    private boolean horizontalDrag = false;
    /**
     * Last non-empty response; drives row positions, the filter chips and the extra trailing row.
     */
    private HsPtStockListInfo stockListInfo;
    /**
     * Used for the main net inflow column when its value does not parse.
     */
    private final int defaultTextColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    /**
     * Chips of the most recently bound filter row; getFilterView clears and refills it, and chip
     * clicks walk it to move the selection.
     */
    private ArrayList<FilterTextView> filterViews = new ArrayList<>();

    /**
     * Current filter type as a string, empty for no filter; compared with
     * String.valueOf(filter.type) to mark the selected chip.
     */
    private String filterId = "";
    /**
     * Server sort key, one of the keys listed in fillTitleItems; getIndicatorIndex maps it to the
     * highlighted title column.
     */
    private String sortField = "change_percent";
    private int briefMode = 2; // 1: 显示简介，2: 不显示简介（默认）
    /**
     * Sent to the server as sort order 2 when true and 1 when false.
     */
    private boolean sortDescending = false;
    private boolean touchEnabled = true;
    private LinearLayout filterContainer;
    private LinearLayout sectionTitleLayout;

    /**
     * Disabling leaves listTouchListener installed on the list but makes it return false at once,
     * and stops scroll-state updates; enabling reinstalls the listener and registers
     * scrollListener with the fragment again.
     */
    public void setTouchEnabled(boolean enabled){
        if (enabled) {
            touchEnabled = true;
            listView.setOnTouchListener(listTouchListener);
            if (detailsFragment != null) {
                detailsFragment.addScrollListener(scrollListener);
            }

        } else {
            touchEnabled = false;
            if (detailsFragment != null) {
                detailsFragment.removeScrollListener(scrollListener);
            }
        }

    }

    /**
     * Hooks the touch listener onto the list and the scroll listener onto the fragment
     * immediately, so gesture handling starts before any data arrives; detailsFragment may be
     * null, in which case scrolling never becomes true.
     */
    public HSPlateAllIndicatorListAdapter(Context mContext, IAdapterNotify adapterNotify, IRequestNotify requestNotify, int requestType, int marketType, ExpandableListView listView, StockDetailsFragment detailsFragment) {
        this.context = mContext;
        this.adapterNotify = adapterNotify;
        this.requestNotify = requestNotify;
        this.requestType = requestType;
        this.marketType = marketType;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        this.detailsFragment = detailsFragment;
        this.listView.setOnTouchListener(listTouchListener);
        if (this.detailsFragment != null){
            this.detailsFragment.addScrollListener(scrollListener);
        }
    }

    /**
     * Does nothing until requestStocks has stored a stock; otherwise it cancels the block
     * indicator request on the shared CMarketCallCenter instance.
     */
    public void cancelRequest() {
        if (stockData == null) return;
        CMarketCallCenter.getInstance().cancelBlockIndicator();
    }

    /**
     * Drops the context, notifier, stock and row list; callbacks that arrive later still run but
     * skip the refresh call because adapterNotify is null.
     */
    public void release() {
        // Cancelled first: cancelRequest does nothing once stockData is cleared.
        cancelRequest();

        if (context != null) {
            context = null;
        }
        if (adapterNotify != null) {
            adapterNotify = null;
        }
        if (stockData != null) {
            stockData = null;
        }

        if (stockItems != null) {
            stockItems.clear();
            stockItems = null;
        }
    }

    public int getListState() {
        return listState;
    }

    /**
     * True once the response holds at least 10 stocks, which makes getItemCount reserve one more
     * row; for example 10 stocks add the row and 9 do not.
     */
    private boolean hasMoreItems() {
        return stockListInfo != null && stockListInfo.stocks != null && stockListInfo.stocks.size() >= 10;
    }


    /**
     * Counts the stocks, one for the filter row when filters exist, one when hasMoreItems, and one
     * more. Example with filters and 12 stocks: 15 rows, with filters at 0, the title header at 1,
     * stocks at 2 to 13 and a type 3 row at 14. Without filters and with 5 stocks: 6 rows, header
     * at 0 and stocks at 1 to 5. With no response yet the count is 1.
     */
    public int getItemCount() {
        int count = 0;
        if (stockListInfo!=null) {
            if (stockListInfo.stocks != null) {
                count += stockListInfo.stocks.size();
            }
            if (stockListInfo.filters != null && stockListInfo.filters.size() > 0) {
                count++;
            }
            if (hasMoreItems()) {
                count++;
            }
        }
        count++; // 末尾多加一项
        return count;
    }

    public int getStockCount() {
        return stockListInfo != null && stockListInfo.stocks != null ? stockListInfo.stocks.size() : 0;
    }


    /**
     * Returns 2 for the filter row, 0 for the title header, 1 for a stock row whose index falls
     * inside stockItems, and 3 for anything else. Without filters getHeaderPosition is -1, so no
     * position yields 2 and the title header sits at 0.
     */
    public int getItemType(int position) {
        int headerPosition = getHeaderPosition();
        int stockStartPosition = getStockStartPosition();
        if (position == headerPosition) {
            return 2;
        } else if(position == stockStartPosition){
            return 0;
        }

        // Stock rows start one after the title header; with filters, position 2 gives index 0.
        int stockIndex = position - stockStartPosition - 1;
        if (stockItems != null && stockItems.size() > 0 && stockIndex >= 0 && stockIndex < stockItems.size()) {

            return 1;
        }

        return 3;
    }

    /**
     * Translates getItemType's values 0 to 3 into the view-type ids reported to callers; the
     * default branch cannot be reached because getItemType returns nothing else.
     */
    public int getItemViewType(int position) {
        int itemType = getItemType(position);
        switch (itemType) {
            case 1:
                return 5;
            case 0:
                return 26;
            case 2:
                return 30;
            case 3:
                return 19;
            default:
                return 27;
        }
    }

    /**
     * Uses the same index arithmetic as getItemType but reads stockListInfo.stocks, which
     * onComplete sets to the same list as stockItems.
     */
    public Object getItem(int position) {
        if (getItemType(position) == 1) {
            int index = position - getStockStartPosition() - 1;
            return stockListInfo.stocks.get(index);
        }
        return null;
    }

    /**
     * Position 0 when the response carries filters, otherwise -1 for no filter row;
     * getStockStartPosition builds on it.
     */
    private int getHeaderPosition() {
        if (stockListInfo!=null){
            if (stockListInfo.filters != null && stockListInfo.filters.size() > 0){
                return 0;
            }
        }

        return -1;
    }

    /**
     * Position of the title header row: 1 with filters, 0 without.
     */
    private int getStockStartPosition() {
        return getHeaderPosition() + 1;
    }

    /**
     * Reuses convertView only when its tag is an Integer equal to type, so views of different row
     * kinds are not mixed; otherwise it inflates resId and tags the new view with type. Any
     * exception is printed, and null may be returned, which callers check.
     */
    private View inflateView(int resId, int type, View convertView, ViewGroup parent) {
        View v = null;

        try {
            if (convertView != null && (convertView.getTag() != null && convertView.getTag() instanceof Integer)
                    && ((Integer) convertView.getTag() == type)) {
                v = convertView;
            }

            if (v == null) {
                v = inflater.inflate(resId, parent, false);
                v.setTag(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;

    }

    /**
     * Stores the filter and sort choices for the shorter overloads and for the chip and header
     * bindings; briefMode is only forwarded, not stored. The previous request is cancelled before
     * the new one starts. If the call is accepted and no rows are loaded yet, the state returns to
     * 0; existing rows stay on screen until onComplete replaces them.
     */
    public void requestStocks(BaseStockData stockData, String filterId, String sortField, boolean sortDescending, int briefMode) {
        if (stockData == null) return;
        this.stockData = stockData;

        this.filterId = filterId;
        this.sortField = sortField;
        this.sortDescending = sortDescending;


        cancelRequest();

        if (CMarketCallCenter.getInstance().requestHsPtAllIndicator(this.stockData, this, filterId, sortField, sortDescending ? 2 : 1, briefMode, marketType)){
            if (getStockCount()==0){
                listState = 0;
            }
        }
    }

    /**
     * Changes the sort only, keeping the stored filter and brief mode.
     */
    public void requestStocks(BaseStockData stockData, String sortField, boolean sortDescending){
        this.requestStocks(stockData, filterId, sortField, sortDescending, briefMode);
    }

    /**
     * Changes the direction only, reusing the stored sort field, filter and brief mode.
     */
    public void requestStocks(BaseStockData stockData, boolean sortDescending){
        this.requestStocks(stockData, filterId, sortField, sortDescending, briefMode);
    }

    /**
     * 查询所有个股的类型
     */
    public void queryStockTypes(int position) {
        // The position is the tapped child row; it travels through SmartDB and becomes a stock
        // index in result_SearchStocksType. Every loaded stock goes into the list so the details
        // page can page through them.
        ArrayList<BaseStockData> stockDataList = new ArrayList<>();

        if (stockItems != null && stockItems.size() > 0)
            for (HsPtStockItem info : stockItems) {
                String stockName = info.stockName;
                String stockSymbol;
                int index = info.stockCode.indexOf(".");// 按.切分出代码与市场
                // Example: 123456.SZ gives market sz and code 123456, so the symbol becomes
                // sz123456.
                String marketSymbol = info.stockCode.substring(index + 1).toLowerCase();
                String stockCode = info.stockCode.substring(0, index);
                stockSymbol = marketSymbol + stockCode;
                BaseStockData stock = new BaseStockData(stockName, stockSymbol, "");
                stockDataList.add(stock);
            }

        // Position 0 is never a stock row, so it skips the lookup, as does an empty list.
        if (stockDataList.size() > 0 && position > 0) {
            SmartDBDataManager.shared().queryStockType(stockDataList, position, this);
        }
    }

    /**
     * Dispatches on getItemType to the filter row, the title header or a stock row; type 3 rows
     * get null.
     */
    public View getView(int position, View view, ViewGroup parent) {
        int itemType = getItemType(position);
        if (itemType == 2){
            return getFilterView(position, view, parent);
        }

        if (itemType == 0){
            return getHeaderView(itemType, view, parent);
        }

        if (itemType == 1) {
            // The stock-row branch reads sectionTitleLayout, which getHeaderView assigns, so the
            // title header must be bound before any stock row.
            View v = inflateView(R.layout.hs_block_all_indicators_list_item_all, itemType, view, parent);
            if (v != null) {
                // A fresh ViewHolder is filled on every bind rather than kept on the view.
                ViewHolder h = new ViewHolder();
                h.marketLabel = (ImageView) v.findViewById(R.id.hs_block_all_indicators_market_label);

                h.stockName = (AutofitTextView) v.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
                h.stockCode = (AutofitTextView) v.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);

                h.rightItem1 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item1);
                h.rightItem2 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item2);
                h.rightItem3 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item3);
                h.rightItem4 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item4);
                h.rightItem5 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item5);
                h.rightItem6 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item6);
                h.rightItem7 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item7);
                h.rightItem8 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item8);
                h.rightItem9 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item9);
                h.rightItem10 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item10);
                h.rightItem11 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item11);
                h.rightItem12 = (AutofitTextView) v.findViewById(R.id.item_right_1tv_item12);

                h.briefRoot = (ViewGroup) v.findViewById(R.id.brief_root);
                h.tagsContainer = (LinearLayout) v.findViewById(R.id.tags_container);
                h.descView = (ExpandableTextViewWrapper) v.findViewById(R.id.desc_tv);

                // 同步标题栏和listview滚动
                final ObserverLinkageHScrollView itemScrollView = (ObserverLinkageHScrollView)v.findViewById(R.id.item_scroll_container_scrollView);
                h.itemScrollView = itemScrollView;
                final ObserverLinkageHScrollView titleScroll = (ObserverLinkageHScrollView)sectionTitleLayout.findViewById(R.id.hs_block_indicators_title_horizontal_view);
                // Each bind registers another listener on the title scroll view, so this row's
                // scroll view follows header scrolling.
                titleScroll.addScrollListener(new HSPlateAllIndicatorListAdapter.OnScrollChangedListenerImp(itemScrollView));
                int scrollX = titleScroll.getScrollX();
                // When the row's offset differs from the header's, a pre-draw listener snaps it to
                // the header offset; the listener stays registered and returns true so drawing
                // proceeds.
                if (itemScrollView.getScrollX() != scrollX) {
                    h.itemScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            itemScrollView.scrollTo(titleScroll.getScrollX(), titleScroll.getScrollY());
                            itemScrollView.requestLayout();
                            return true;
                        }
                    });
                }

                // getItem returns null for non-stock positions, and binding is skipped then.
                Object item = getItem(position);
                if (item!=null){
                    if (item instanceof HsPtStockItem){
                        bindItem(h, (HsPtStockItem)item);
                    }
                }


            }
            return v;
        }

        return null;
    }

    @Override
    public void onComplete(HsPtStockListInfo data) {
        // Only a non-empty stock list replaces the data and sets state 1; a null or empty response
        // changes nothing and notifies nobody, so the previous state and rows remain.
        if (null != data && data.stocks != null && data.stocks.size() != 0) {
            listState = 1;
            stockListInfo = data;
            stockItems = data.stocks;

            if (adapterNotify!= null)
            {
                adapterNotify.refreshData();
            }
            if (requestNotify != null)
            {
                requestNotify.onRequestCode(requestType);
            }
        }
    }

    @Override
    public void onFailed(int errorCode, int subErrorCode, int extraCode, String errorMessage) {
        // Acts only while no rows have been loaded (or after release); a failure during a later
        // refresh leaves the old rows and state as they were, without notifying.
        if (stockItems == null) {
            listState = 2;
            if (adapterNotify != null) {
                adapterNotify.refreshData();
            }
            if (requestNotify!= null) {
                requestNotify.onRequestResult(requestType, errorCode, subErrorCode);
            }
        }
    }

    @Override
    public void result_SearchStocksType(ArrayList<BaseStockData> stockData, int position) {
        // Turns the row position sent by queryStockTypes back into a stock index: one less for the
        // filter row when filters exist, one less for the title header. Example: with filters,
        // position 2 gives index 0; without filters, position 1 gives 0. Results outside the typed
        // list are dropped.
        if (stockListInfo!=null){
            if (stockListInfo.filters != null && stockListInfo.filters.size() > 0){
                position --;
            }
        }
        position--;
        if (position < 0 || position >= stockData.size()) {
            return;
        }

        // The details activity receives the full typed list and the tapped index, so it can move
        // between stocks.
        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", stockData);
        bundle.putInt("current", position);
        CBossReporter.reportSingleProperty("stock_detail_from_index","stockid",stockData.get(position).mStockCode.toString(12));
        // Requires context to be an Activity.
        TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 110);

    }

    /**
     * Decides for each gesture between vertical list scrolling, horizontal row scrolling and a
     * tap, and mirrors events onto the title scroll view so the header and rows scroll together.
     */
    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {

        // Position of the up event, compared with touchStartX/touchStartY for the tap test.
        int lastX;
        int lastY;

        int touchStartX;
        int touchStartY;

        // Child indices under the down and up points; each keeps its old value when its point
        // misses a child.
        int startChildPosition = -1;
        int childPosition = -1;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            QLog.dd(LOGTAG, "Adapter onTouch: " + event.getAction());
            if (!touchEnabled) {
                return false;
            }
            boolean needBlock = false;

            int curX = (int) event.getX();
            int curY = (int) event.getY();

            switch (event.getAction()) {
                // Stops every ancestor from intercepting the gesture, so an enclosing scroller
                // cannot take over a horizontal drag.
                case MotionEvent.ACTION_DOWN:
                    disallowParentIntercept();

                    touchStartX = curX;
                    touchStartY = curY;
                    // 记录按下时所在的子项
                    int p = listView.pointToPosition(curX, curY);
                    if (p != AdapterView.INVALID_POSITION) {
                        long pos = listView.getExpandableListPosition(p);

                        int child = ExpandableListView.getPackedPositionChild(pos);
                        if (child != AdapterView.INVALID_POSITION) {
                            startChildPosition = child;
                        }
                    }
                    horizontalDrag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move wider than it is tall, relative to the previous event, counts as
                    // horizontal and is consumed, which keeps the list from scrolling vertically
                    // during a row swipe.
                    if (Math.abs(curX - touchDownX) <= Math.abs(curY - touchDownY)) {
                        horizontalDrag = false;
                    }else{
                        horizontalDrag  =true;
                        needBlock = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lets ancestors intercept again for the next gesture.
                    allowParentIntercept();

                    lastX = curX;
                    lastY = curY;

                    p = listView.pointToPosition(curX, curY);
                    if (p != AdapterView.INVALID_POSITION) {
                        long pos = listView.getExpandableListPosition(p);
                        int child = ExpandableListView.getPackedPositionChild(pos);

                        if (child != AdapterView.INVALID_POSITION) {
                            childPosition = child;
                        }
                    }

                    // A horizontal swipe hands the up event to the list and consumes it.
                    if (horizontalDrag && !scrolling) {
                        listView.onTouchEvent(event);
                        needBlock = true;
                    } else if(!scrolling){
                        // Tap test: the same child under the down and up points, and under 16
                        // pixels of movement on each axis. A tap forwards the event and starts the
                        // type lookup that opens the stock.
                        if (startChildPosition == childPosition && childPosition != AdapterView.INVALID_POSITION){
                            // 按下与抬起在同一子项且位移很小时视为点击
                                if ((Math.abs(touchStartX - lastX) < 16 && Math.abs(touchStartY - lastY) < 16)) {
                                QLog.d(LOGTAG, "H:" + horizontalDrag + ", v:" + scrolling + ", (" + touchStartX + ", " + touchStartY + "), (" + lastX + ", " + lastY + ")");

                                listView.onTouchEvent(event);
                                queryStockTypes(childPosition);

                            }
                        }

                    }

                    break;
            }


            // Saved after the switch so the next ACTION_MOVE compares against this event.
            touchDownX = curX;
            touchDownY = curY;

            // While the list is not scrolling vertically, each event is also fed to the title
            // scroll view, whose scroll changes then reach each row through
            // OnScrollChangedListenerImp.
            if (!scrolling) {
                if (titleScrollView != null) {
                    titleScrollView.onTouchEvent(event);
                }
            }

            QLog.dd(LOGTAG, "onTouch: 返回值为" + needBlock);

            // True only for horizontal moves and horizontal up events, which keeps them from the
            // list's own handling.
            return needBlock;
        }
    };

    /**
     * Registered with the details fragment; scrolling stays true from a touch-scroll or fling
     * until the list goes idle.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            switch (i) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    scrolling = true;
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    scrolling = true;
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    scrolling = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };

    /**
     * Walks every ancestor, not just the direct parent.
     */
    private void disallowParentIntercept() {
        ViewParent parent = listView.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    private void allowParentIntercept() {
        ViewParent parent = listView.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
    }

    /**
     * Fills the twelve numeric columns from the row's string fields, colouring the change columns
     * by sign, then sets the name, code, market label and optional brief.
     */
    private void bindItem(final ViewHolder h, final HsPtStockItem bean) {
        h.rightItem1.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem1.setText(bean.price);

        if (h.rightItem2!=null){
            // Change percent gets a sign colour, a + for positive values and a % suffix; for
            // example 1.5 becomes +1.5%.
            String changePercent = bean.changePercent;
            updateColor(h.rightItem2, changePercent);
            String change2 = formatChange(changePercent);
            change2+="%";
            h.rightItem2.setText(change2);
        }

        {
            // Price change is shown the same way, without the %.
            String change3 = bean.priceChange;

            updateColor(h.rightItem3, change3);
            String change3Text = formatChange(change3);
            h.rightItem3.setText(change3Text);
        }

        h.rightItem4.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem4.setText(bean.turnoverRatio);

        h.rightItem5.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem5.setText(bean.quantityRatio);

        h.rightItem6.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem6.setText(bean.amplitude);

        h.rightItem7.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem7.setText(bean.turnoverAmount);

        h.rightItem8.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem8.setText(bean.turnoverMoney);

        h.rightItem9.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem9.setText(bean.peTtm);

        h.rightItem10.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem10.setText(bean.liutongCap);

        h.rightItem11.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
        h.rightItem11.setText(bean.marketCap);

        // Main net inflow is coloured by its parsed value and formatted by formatYiAmount; if it
        // does not parse, the default colour and -- are shown.
        TNumber marketCap = TNumber.stringToNumber(bean.mainNetInflow);
        h.rightItem12.setTextColor(marketCap.isNormal ? TextViewUtil.getColorByValue(marketCap.doubleValue) : defaultTextColor);
        h.rightItem12.setText(marketCap.isNormal ? StockQuoteZoneTextUtil.getInstance().formatYiAmount(bean.mainNetInflow) : "--");


            h.stockName.setText(bean.stockName);

        // Stays -- if the code has no dot or StockCode construction fails, since the exception is
        // swallowed.
        String stockCodeStr = "--";
        try {
            final String stockCode;
            int index = bean.stockCode.indexOf(".");// 按.切分出代码与市场
            String marketSymbol = bean.stockCode.substring(index + 1).toLowerCase();
            String stockSymbol = bean.stockCode.substring(0, index);
            stockCode = marketSymbol + stockSymbol;
            StockCode sc = new StockCode(stockCode);
            // With a market type on the bean the label is set now; otherwise SmartDB resolves the
            // type asynchronously, and the callback stores it in bean.marketType so later binds of
            // the same item take the direct path.
            if (!TextUtils.isEmpty(bean.marketType)){
                BaseStockData stockData = new BaseStockData(bean.stockName, stockCode, bean.marketType);
                h.marketLabel.setImageDrawable(stockData.getMarketDrawable());
            }else{
                final BaseStockData stockData = new BaseStockData(bean.stockName, stockCode, "");
                ArrayList<BaseStockData> stocks = new ArrayList<>();
                stocks.add(stockData);
                SmartDBDataManager.shared().queryStockType(stocks, 0, new ISmartDB.SmartDBStockTypeQueryDelegate() {
                    @Override
                    public void result_SearchStocksType(ArrayList<BaseStockData> stockDataList, int beStockDataList) {
                        bean.marketType = stockData.mStockType;
                        h.marketLabel.setImageDrawable(stockData.getMarketDrawable());
                    }
                });


            }
            stockCodeStr = sc.getStockCodeSymbol();
        } catch (Exception e) {
        }

        h.stockCode.setText(stockCodeStr);

        // briefMode 1 shows the tags and brief block; any other value hides it.
        if (briefMode == 1){
            h.briefRoot.setVisibility(View.VISIBLE);
            bindTags(h, bean);
        } else {
            h.briefRoot.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the tag chips from scratch on each bind, skipping empty tags, with 5 dp end spacing
     * between them.
     */
    private void bindTags(final ViewHolder holder, final HsPtStockItem bean) {
        holder.tagsContainer.removeAllViews();
        if (bean.tags != null && bean.tags.length > 0) {
            for (int i = 0; i < bean.tags.length; i++) {
                if (!TextUtils.isEmpty(bean.tags[i])) {
                    HsPtFundHotStockTagView tagView = new HsPtFundHotStockTagView(context);
                    tagView.setText(bean.tags[i]);
                    // Tags containing 龙头 get style type 0, all others type 1.
                    tagView.setType(bean.tags[i].contains("龙头") ? 0 : 1);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMarginEnd(JarEnv.dip2pix(5));
                    holder.tagsContainer.addView(tagView, params);
                }
            }
        }

        // 待标签布局完成后，按标签宽度设置简介内容
        holder.tagsContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so getWidth returns the width of the tags just added rather
                // than the old or zero width.
                if (!TextUtils.isEmpty(bean.brief)) {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.refresh();
                    // Expansion state is kept on the bean, so a recycled row reopens a brief that
                    // was open before.
                    holder.descView.setOpenAndCloseCallback(new ExpandableTextView.OpenAndCloseCallback() {
                        @Override
                        public void onOpen() {
                            bean.expanded = true;
                        }

                        @Override
                        public void onClose() {
                            bean.expanded = false;
                        }
                    });
                    int tagW = holder.tagsContainer.getWidth();
                    holder.descView.setLeadingSpan(tagW);
                    if (!bean.expanded) {
                        holder.descView.setContent(bean.brief);
                    } else {
                        holder.descView.showContent(bean.brief, false);
                        holder.descView.briefTextView.open();
                    }
                } else {
                    holder.descView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reduces the value to a sign for TextViewUtil: values within 1e-6 of zero and unparseable
     * text count as 0, positives as 100, negatives as -100. Example: 0.0000005 counts as flat and
     * -0.3 as negative.
     */
    private void updateColor(AutofitTextView tv, String value) {
        TNumber number = TNumber.stringToNumber(value);
        if(number.isNormal) {
            if (Math.abs(number.doubleValue) < 1e-6) {
                TextViewUtil.updateColorByValue(tv, 0.0);
            } else if (number.doubleValue > 1e-6) {
                TextViewUtil.updateColorByValue(tv, 100.0);
            } else {
                TextViewUtil.updateColorByValue(tv, -100.0);
            }
        } else {
            TextViewUtil.updateColorByValue(tv, 0.0);
        }
    }

    /**
     * Adds + to values that parse and are above zero, so 2.1 becomes +2.1; zero and negatives pass
     * unchanged. Text that does not parse becomes -- unless it already starts with +.
     */
    private String formatChange(String change) {
        try {
            double changeNum = Double.valueOf(change);
            if (changeNum > 0) {//大于0加正号
                change = "+" + change;
            }
        } catch (NumberFormatException e) {
            if (!change.startsWith("+"))
            {
                change = "--";
            }
        }
        return change;
    }

    /**
     * Ties one row's scroll view to the title scroll view: each header scroll smoothly scrolls the
     * row to the same offsets.
     */
    private class OnScrollChangedListenerImp implements ObserverLinkageHScrollView.OnScrollChangedListener {
        ObserverLinkageHScrollView scrollView;

        OnScrollChangedListenerImp(ObserverLinkageHScrollView view) {
            this.scrollView = view;
        }
        @Override
        public void onScrolled(int l, int t, int oldl, int oldt) {
            // 跟随标题栏滚动
            this.scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * Rebuilds all chips on each bind, replaces filterViews with them and marks the chip whose
     * type equals filterId.
     */
    private View getFilterView(int position, View convertView, ViewGroup parent){
        View filterView = inflateView(R.layout.stockdetails_hs_pt_stocklist_filter_view, getItemType(position), convertView, parent);
        if (filterView!=null){
            filterContainer = (LinearLayout)filterView.findViewById(R.id.filter_container);
            if (filterContainer!=null){
                filterContainer.removeAllViews();
                filterViews.clear();
                if (stockListInfo != null && stockListInfo.filters != null && stockListInfo.filters.size() > 0){
                    for (HsPtStockFilter filter : stockListInfo.filters){
                        final FilterTextView sortTV = FilterTextView.create(context, filter);

                        if (filterId != null) {
                            if (filterId.equals(String.valueOf(filter.type))) {//从外面带进来的filterId被选中
                                sortTV.applyStyle(true);
                            }
                        }
                        sortTV.setPadding(JarEnv.dip2pix(10), JarEnv.dip2pix(6), JarEnv.dip2pix(10), JarEnv.dip2pix(6));
                        // Reports the click, marks only the clicked chip and requests again: with
                        // that chip's filter, or with an empty filter when it was already active,
                        // which clears the filtering.
                        sortTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CBossReporter.reportSingleProperty("hangqing.geguye.pt_ranktab_filter_clicked","stockid",stockData != null ? stockData.getStockCodeStr() :"");
                                for (FilterTextView tview : filterViews) {
                                    if (tview == sortTV) {
                                        tview.applyStyle(true);
                                        if (!String.valueOf(sortTV.filter.type).equals(filterId)) {
                                            requestStocks(stockData, String.valueOf(tview.filter.type), sortField, sortDescending, briefMode);
                                        } else {//再次点击当前筛选项时不带筛选重新请求
                                            requestStocks(stockData, "", sortField, sortDescending, briefMode);
                                        }
                                    } else {
                                        tview.applyStyle(false);
                                    }
                                }
                            }
                        });

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMarginEnd(JarEnv.dip2pix(5));
                        filterContainer.addView(sortTV, params);
                        filterViews.add(sortTV);
                    }
                }
            }
        }
        return filterView;
    }

    /**
     * A filter chip that remembers its HsPtStockFilter and swaps background and text colour
     * between the selected and unselected skin resources.
     */
    private static class FilterTextView extends TextView{
        HsPtStockFilter filter;

        /**
         * Skin colours and drawables are resolved once for each chip, when it is constructed.
         */
        private int selectedTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color);
        private int unSelectedTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color);
        private Drawable selectedBgShape = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_select_text_bg);
        private Drawable unSelectedBgShape = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_text_bg);

        public FilterTextView(Context context) {
            super(context);
        }

        public FilterTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FilterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Labels the chip as name(count), so a filter with count 8 shows name(8), at 12 sp and
         * unselected.
         */
        public static FilterTextView create(Context context, HsPtStockFilter filter){
            FilterTextView tv = new FilterTextView(context);
            tv.setFilter(filter);

            tv.setText(filter.name + "(" + filter.count + ")");
            tv.setTextSize(12);
                tv.applyStyle(false);

            return tv;
        }

        public void setFilter(HsPtStockFilter filter){
            this.filter = filter;
        }

        public void applyStyle(boolean selected) {
            if (selected) {
                setBackground(selectedBgShape);
                setTextColor(selectedTextColor);
            } else {
                setBackground(unSelectedBgShape);
                setTextColor(unSelectedTextColor);
            }
        }
    }


    /**
     * The first argument is the item type from getView, used as the recycle tag. stockData must
     * already be set, since the stock code is read. The sortable title header is rebuilt on each
     * bind, and titleScrollView and sectionTitleLayout are assigned here; the touch listeners and
     * stock rows depend on both.
     */
    private View getHeaderView(int position, View convertView, ViewGroup parent){
        View view = inflateView(R.layout.stockdetails_hs_pt_stock_list_header_view, position, convertView, parent);
        if (view!=null){
            ViewGroup briefContainer = (ViewGroup)view.findViewById(R.id.hs_indicators_title_brief_container);
            final TextView briefTV = (TextView)view.findViewById(R.id.hs_indicators_title_brief_tv);
            String stockCode = stockData.mStockCode.toString(11);
            // The label text depends on whether the code in format 11 starts with 03.
            if (stockCode != null && stockCode.startsWith("03")){
                briefTV.setText("显示标签");
            }else{
                briefTV.setText("显示简介");
            }

            final IconfontTextView briefChooseButton = (IconfontTextView)view.findViewById(R.id.brief_choose_btn);

            // Toggles briefMode between 1 and 2, updates the indicator icon and refreshes so
            // bindItem shows or hides the briefs; no new request is made.
            briefContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (briefMode == 1){
                        briefMode = 2;
                        briefChooseButton.setText(R.string.circle);
                        briefChooseButton.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_ranklist_header_brief_btn_unselected));
                    }else{
                        briefMode = 1;
                        briefChooseButton.setText(R.string.circle_chosen);
                        briefChooseButton.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_ranklist_header_brief_btn_selected));
                    }
                    adapterNotify.refreshData();
                    CBossReporter.reportSingleProperty("hangqing.geguye.pt_ranklist_showbrief_click","stockid",stockData.mStockCode.toString(4));
                }
            });

            titleScrollView = (ObserverLinkageHScrollView) view.findViewById(R.id.hs_block_indicators_title_horizontal_view);
            final HsIndicatorTitleItemHeader titleHeader = new HsIndicatorTitleItemHeader(context, null);
            sectionTitleLayout = (LinearLayout)view.findViewById(R.id.stock_details_hs_pt_section1_title_layout);
            fillTitleItems(titleHeader);
            titleHeader.setOnTitleItemClickListener(this);
            // Old title headers are removed so only one is hosted at a time.
            titleScrollView.removeAllViews();
            titleScrollView.addView(titleHeader);
            titleScrollView.setFocusable(true);
            titleScrollView.setClickable(true);
            // Touches on the title area are passed to titleScrollView and not consumed.
            sectionTitleLayout.setOnTouchListener(titleTouchListener);

        }

        return view;
    }

    @Override
    public void onTitleItemClicked(HsIndicatorTitleItemHeader view, int Index, boolean isClickDesc, String key) {
        if (titleItemClickedListener != null) {
            titleItemClickedListener.onTitleItemClicked(view, Index, isClickDesc, key);
        }
    }

    /**
     * One title column: its display name and the server sort key that getIndicatorIndex maps back
     * to a column.
     */
    private static class BlockIndicatorsItem {
        int index;
        String name;
        String key;

        BlockIndicatorsItem(int index, String name, String key) {
            this.index = index;
            this.name = name;
            this.key = key;
        }
    }

    private static String LOGTAG = "HSPlateIndicatorAdapter";

    private IBlockTitleItemClicked titleItemClickedListener;

    public void setTitleItemClickedListener(IBlockTitleItemClicked listener) {
        this.titleItemClickedListener = listener;
    }

    private ObserverLinkageHScrollView titleScrollView;
    /**
     * Returns false so the title area's own views still receive the event.
     */
    private View.OnTouchListener titleTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            titleScrollView.onTouchEvent(event);

            return false;
        }
    };

    /**
     * Declares the twelve columns in display order with their sort keys, then highlights the
     * column for sortField in the current direction. Keys must match getIndicatorIndex, or the
     * highlight falls back to column 0.
     */
    private void fillTitleItems(HsIndicatorTitleItemHeader titleHeader) {
        List<BlockIndicatorsItem> items = new ArrayList<>();

        items.clear();
        items.add(new BlockIndicatorsItem(0, "最新价", "price"));
        items.add(new BlockIndicatorsItem(1, "主力净流入", "main_net_inflow"));
        items.add(new BlockIndicatorsItem(2, "涨跌幅", "change_percent"));
        items.add(new BlockIndicatorsItem(3, "涨跌额", "price_change"));
        items.add(new BlockIndicatorsItem(4, "换手率", "turnover_ratio"));
        items.add(new BlockIndicatorsItem(5, "量比", "quantity_ratio"));
        items.add(new BlockIndicatorsItem(6, "振幅", "amplitude"));
        items.add(new BlockIndicatorsItem(7, "成交量(手)", "turnover_amount"));
        items.add(new BlockIndicatorsItem(8, "成交额", "turnover_money"));
        items.add(new BlockIndicatorsItem(9, "市盈TTM", "pe_ttm"));
        items.add(new BlockIndicatorsItem(10, "流通市值", "liutong_cap"));
        items.add(new BlockIndicatorsItem(11, "总市值", "market_cap"));


        if (items.size() > 0) {
            titleHeader.setIndexNum(items.size());
            for (int i = 0; i < items.size(); i++) {
                BlockIndicatorsItem item = items.get(i);
                titleHeader.bindItem(i, item.name, item.key, false, true);
            }

            titleHeader.setSelected(getIndicatorIndex(sortField), sortDescending);
        }
    }

    /**
     * Inverse of the key list in fillTitleItems; an unknown key selects column 0.
     */
    private int getIndicatorIndex(String key) {
        switch (key) {
            case "price": // 最新价
                return 0;
            case "main_net_inflow": // 主力净流入
                return 1;
            case "change_percent": // 涨跌幅
                return 2;
            case "price_change": // 涨跌额
                return 3;
            case "turnover_ratio": // 换手率
                return 4;
            case "quantity_ratio": // 量比
                return 5;
            case "amplitude": // 振幅
                return 6;
            case "turnover_amount": // 成交量
                return 7;
            case "turnover_money": // 成交额
                return 8;
            case "pe_ttm": // 市盈TTM
                return 9;
            case "liutong_cap": // 流通市值
                return 10;
            case "market_cap": // 总市值
                return 11;

            default:
                return 0;
        }
    }


    /**
     * Views of one stock row, looked up on every bind; rightItem1 to rightItem12 are the
     * horizontally scrolled columns.
     */
    private static class ViewHolder {
        ImageView marketLabel;
        AutofitTextView stockName;
        AutofitTextView stockCode;

        AutofitTextView rightItem1;
        AutofitTextView rightItem2;
        AutofitTextView rightItem3;
        AutofitTextView rightItem4;
        AutofitTextView rightItem5;
        AutofitTextView rightItem6;
        AutofitTextView rightItem7;
        AutofitTextView rightItem8;
        AutofitTextView rightItem9;
        AutofitTextView rightItem10;
        AutofitTextView rightItem11;
        AutofitTextView rightItem12;

        ViewGroup briefRoot;
        LinearLayout tagsContainer;
        ExpandableTextViewWrapper descView;

        HorizontalScrollView itemScrollView;
    }

}
