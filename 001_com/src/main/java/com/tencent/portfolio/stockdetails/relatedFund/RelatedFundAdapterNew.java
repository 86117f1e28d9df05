/*
 * Feeds an ExpandableListView with an optional header row, then the on-site fund rows, then the
 * off-site fund rows, mapping each list position to a row in the matching section. requestRankData
 * fetches the ranking for the current board type and hands the parsed lists to the on-site
 * section's adapter. It also moves loadState, which getCount checks before any row is shown. When
 * touch interception is enabled, every list touch passes through ListViewOnTouchListener, which
 * decides per gesture whether the touched section's horizontal scroll view or the list itself gets
 * the events. Refreshes reach the host through IRequestNotify, both from data-set changes and from
 * request callbacks.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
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

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.operation.bumpyenvelope.stockdetails.IStockFragmentHandle;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.relatedFund.data.RelatedFundRankResponse;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.ArrayList;

public class RelatedFundAdapterNew extends BaseAdapter implements View.OnClickListener {
    /**
     * Counts ACTION_DOWN events seen by the section scroll views and by dispatchTouchEvent;
     * reportSlideStat compares it with reportedTouchCount to report one horizontal slide per
     * press.
     */
    public int touchDownCount;
    private BaseStockData stockData;
    private TPAsyncCommonRequest rankRequest;
    private String boardType;
    private ListViewOnTouchListener touchListener;
    private OnSiteFundSectionViewNew onSiteSection;
    private OffSiteFundSectionViewNew offSiteSection;
    private IStockFragmentHandle fragmentHandle;
    private View.OnTouchListener listTouchListener;
    /**
     * 0 while loading with no rows, 1 after a response supplied data, 2 after a failed request
     * left both sections empty, 3 after a response left both sections empty; getCount shows rows
     * only in state 1.
     */
    public int loadState = 0;

    private IRequestNotify notifier = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private int requestTag = 0;
    private ExpandableListView listView;
    private View headerView;
    /**
     * Optional view whose top bounds both hit tests; when it is null or its top is 0 that check is
     * skipped.
     */
    private View stickyView;
    /**
     * Number of header rows before the on-site rows: 1 when the entry header is shown, 0
     * otherwise. Every position translation below subtracts it.
     */
    private int headerCount;
    private View entryLayout;
    private View entryCloseButton;
    /**
     * The constructor forces this to false, so the header starts hidden; onClick also clears it
     * when the close button is pressed.
     */
    private boolean showEntry = true;
    /**
     * Highest touchDownCount already reported, so each press yields at most one slide report.
     */
    public int reportedTouchCount;

    /**
     * Forwards the host's scroll state to the gesture listener. A touch scroll or fling locks an
     * undecided gesture to the list, while idle changes nothing because setScrolling ignores
     * false.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    touchListener.setScrolling(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    touchListener.setScrolling(true);
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    touchListener.setScrolling(false);
                    break;

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

    };

    /**
     * Builds both section views up front and wires them back to this adapter. The context must
     * supply a LayoutInflater, and openShyEntry later casts it to Activity.
     */
    public RelatedFundAdapterNew(Context context, ExpandableListView listView,
                                 IStockFragmentHandle fragmentHandle, IRequestNotify notifier,
                                 int requestTag, BaseStockData sd) {

        this.context = context;
        this.notifier = notifier;
        stockData = sd;
        showEntry = false;
        headerCount = showEntry ? 1 : 0;
        this.listView = listView;
        this.fragmentHandle = fragmentHandle;
        this.requestTag = requestTag;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.offSiteSection = new OffSiteFundSectionViewNew(context, inflater, stockData);
        this.onSiteSection = new OnSiteFundSectionViewNew(context, inflater, stockData);
        this.touchListener = new ListViewOnTouchListener();

        // Installed by setTouchInterceptEnabled. It routes every list event through the gesture
        // listener and returns true, so the list's own touch handling runs only when
        // dispatchTouchEvent calls onTouchEvent itself.
        this.listTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchListener.dispatchTouchEvent(event);
                return true;
            }
        };

        // Returns false so the scroll views still handle the press; it only counts downs for
        // reportSlideStat.
        View.OnTouchListener viewTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownCount++;
                }
                return false;
            }
        };

        offSiteSection.scrollView.setOnTouchListener(viewTouchListener);
        onSiteSection.scrollView.setOnTouchListener(viewTouchListener);

        offSiteSection.setAdapter(this);
        onSiteSection.setRelatedFundAdapter(this);

        // Any notifyDataSetChanged on this adapter becomes a refresh request to the host, so
        // notifier must be non-null by then.
        registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                notifier.onRequestRefresh();
            }
        });
    }

    /**
     * Returns the code unchanged when RelatedFundSupportStockManager supports it and null
     * otherwise, so null signals an unsupported stock.
     */
    public static String validateStockCode(String stockCode) {
        if (RelatedFundSupportStockManager.isSupported(stockCode)) {
            return stockCode;
        }
        return null;
    }

    /**
     * Android requires every getItemViewType result to lie between 0 and this count minus 1; the
     * row types used below, 31 to 35, fall inside 65.
     */
    @Override
    public int getViewTypeCount() {
        return 65;
    }

    /**
     * Rows appear only in state 1 and when at least one section has rows. The total is header rows
     * plus both sections, for example 0 + 3 off-site + 4 on-site = 7.
     */
    @Override
    public int getCount() {
        if (offSiteSection.getCount() == 0 && onSiteSection.getCount() == 0) {
            return 0;
        }
        if (loadState == 1) {
            return headerCount + offSiteSection.getCount() + onSiteSection.getCount();
        }
        return 0;
    }

    public boolean hasMoreData() {
        return false;
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Opens the off-site detail only when the position falls on type 33. The index drops the
     * on-site rows, the header rows and one more row, so with headerCount 0 and 4 on-site rows,
     * position 6 becomes index 1.
     */
    public void updateOffSiteItem(int position) {
        int type = ItemTypeUtils.getItemType(position, headerCount, offSiteSection.getCount(), onSiteSection.getCount());
        if (type == 33) {
            position = position - onSiteSection.getCount() - 1 - headerCount;
            offSiteSection.openStockDetail(position);
        }
    }

    /**
     * Opens the on-site detail only on type 32; with headerCount 0, position 3 becomes index 2.
     */
    public void updateOnSiteItem(int position) {
        int type = ItemTypeUtils.getItemType(position, headerCount, offSiteSection.getCount(), onSiteSection.getCount());
        if (type == 32) {
            position = position - 1 - headerCount;
            onSiteSection.openStockDetail(position);
        }
    }

    /**
     * Type 31 is the header, 32 and 34 belong to the on-site section, and 33 and 35 to the
     * off-site section, which follows the on-site rows. Any other type returns null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 31) {
            // The header is inflated once and cached; convertView is never reused for it.
            if (headerView == null) {
                headerView =
                        inflater.inflate(R.layout.index_related_fund_list_header_new, parent, false);
                entryLayout = headerView.findViewById(R.id.related_fund_toujiao_entry_layout);
                entryCloseButton = headerView.findViewById(R.id.related_fund_toujiao_entry_close_btn);
                // Only a visible entry gets click handlers and a show report; the close button is
                // routed to onClick.
                if (!showEntry) {
                    entryLayout.setVisibility(View.GONE);
                } else {
                    entryLayout.setOnClickListener(this::openShyEntry);
                    entryCloseButton.setOnClickListener(this);
                    MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.fund_tip_show", "stockid", stockData != null ? stockData.getStockCodeStr() : "");
                }
            }
            return headerView;
        } else if (type == 33 || type == 35) {
            // Example: headerCount 0 and 4 on-site rows map position 6 to off-site row 2.
            position = position - onSiteSection.getCount() - headerCount;
            return offSiteSection.getView(position, convertView, parent);
        } else if (type == 32 || type == 34) {
            // On-site rows start right after the header, so only headerCount is subtracted.
            position = position - headerCount;
            return onSiteSection.getView(position, convertView, parent);
        }
        return null;
    }

    /**
     * Opens the entry page through the router with the SHY app id, its local package path and a
     * route URL, then sends a click report. The cast requires the adapter's context to be an
     * Activity.
     */
    private void openShyEntry(View v) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("shyAppID","com.tencent.shy.news_zixuangu");
        String shyFilePath = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu");
        bundle1.putString("shyPageFrameUrl",shyFilePath);
        bundle1.putString("shyRouterUrl", SHYUrlConstant.fullTeachUrl("SN20220725151608828d4011")+ SHYUrlConstant.pathnameSuffix());
        RouterFactory.getInstance().jumpToSchemeWithCodes((Activity) context, "qqstock://SHY", bundle1, 102,101);
        MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.fund_tip_click", "stockid", stockData != null ? stockData.getStockCodeStr() : "");
    }

    @Override
    public int getItemViewType(int position) {
        return ItemTypeUtils.getItemType(position, headerCount, offSiteSection.getCount(), onSiteSection.getCount());
    }

    /**
     * Pushes the board type into both sections and starts a new ranking request; an empty type
     * makes requestRankData return without fetching.
     */
    public void setBoardType(String boardType) {
        this.boardType = boardType;
        offSiteSection.setBoardType(boardType);
        onSiteSection.setBoardType(boardType);
        requestRankData();
    }


    public void cancelRequest() {
        if (rankRequest != null) {
            rankRequest.cancelRequest();
        }
    }

    public void release() {
        cancelRequest();
    }

    /**
     * Keeps one request in flight by cancelling the previous one before building a new one.
     * loadState drops back to 0 only when no rows exist yet, so a refresh keeps the current rows
     * on screen while it loads.
     */
    public void requestRankData() {
        if (TextUtils.isEmpty(boardType)) {
            return;
        }
        if (rankRequest != null) {
            rankRequest.cancelRequest();
        }
        if (onSiteSection.getCount() == 0 && offSiteSection.getCount() == 0) {
            loadState = 0;
        }
        String url = DomainManager.INSTANCE.getProxyServer()
                + "/cgi/cgi-bin/rank/index_fund/getRankIndex?board_type=" + boardType + "&data_type=stock";
        TPReqBaseStruct request = new TPReqBaseStruct(url);
        rankRequest = new RankIndexRequest();
        rankRequest.requestData(request, RelatedFundRankResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct params) {
                handleResponse((RelatedFundRankResponse) result, params);
            }

            public void handleResponse(RelatedFundRankResponse result, TPAsyncRequest.AsyncRequestStruct request) {
                // Data is accepted when the inner or outer list is present. Missing lists become
                // empty ones so the on-site section's adapter, the only one given the response,
                // sees no null lists, and only then is loadState set to 1. A response without data
                // leaves loadState unchanged.
                if (result.data != null && (result.data.inner_rank_list != null || result.data.outer_rank_list != null)) {
                    if (result.data.inner_rank_list == null) {
                        result.data.inner_rank_list = new ArrayList<>();
                    }
                    if (result.data.outer_rank_list == null) {
                        result.data.outer_rank_list = new ArrayList<>();
                    }
                    if (result.data.outer_rank_list_trade == null) {
                        result.data.outer_rank_list_trade = new ArrayList<>();
                    }
                    onSiteSection.getListAdapter().setData(result.data);
                    loadState = 1;
                }
                // Checked after the data is applied, so a response that leaves both sections empty
                // ends in state 3 even when its lists were present.
                if (onSiteSection.getCount() == 0 && offSiteSection.getCount() == 0) {
                    loadState = 3;
                }
                if (notifier != null) {
                    notifier.onRequestCode(requestTag);
                }
            }

            @Override
            public void commonRequestFail(int errorCode, int rcode, String detailMsg, TPAsyncRequest.AsyncRequestStruct request) {
                // A failure sets state 2 only when nothing is on screen; rows from an earlier
                // success stay visible and keep their state.
                if (onSiteSection.getCount() == 0 && offSiteSection.getCount() == 0) {
                    loadState = 2;
                }
                if (notifier != null) {
                    notifier.onRequestResult(requestTag, errorCode, rcode);
                }
            }
        });

    }

    /**
     * Walks every ancestor of the list, not just the direct parent, so no enclosing scroller takes
     * the gesture while a section's scroll view owns it.
     */
    private void disallowParentIntercept() {
        ViewParent pParent = listView.getParent();
        while (pParent != null) {
            pParent.requestDisallowInterceptTouchEvent(true);
            pParent = pParent.getParent();
        }
    }

    /**
     * Undoes disallowParentIntercept along the same ancestor chain.
     */
    private void allowParentIntercept() {
        ViewParent pParent = listView.getParent();
        while (pParent != null) {
            pParent.requestDisallowInterceptTouchEvent(false);
            pParent = pParent.getParent();
        }
    }

    /**
     * 使ListView中的监听Touch事件
     */
    public void setTouchInterceptEnabled(boolean enabled) {
        // Enabling attaches listTouchListener and registers the scroll listener with the fragment
        // handle. Disabling removes both, so the two calls should be paired.
        if (enabled) {
            listView.setOnTouchListener(listTouchListener);

            if (fragmentHandle != null) {
                fragmentHandle.addScrollListener(scrollListener);
            }

        } else {
            listView.setOnTouchListener(null);

            if (fragmentHandle != null) {
                fragmentHandle.removeScrollListener(scrollListener);
            }
        }
    }

    // 每次新的按下手势只上报一次横向滑动
    public void reportSlideStat(boolean outSitch) {
        // Marks the current gesture as horizontal if it is still undecided. The report fires only
        // if a new press happened since the last report: touchDownCount 5 and reportedTouchCount 4
        // report once and set both to 5.
        touchListener.setGestureState(ListViewOnTouchListener.IS_FLING);

        if (reportedTouchCount < touchDownCount) {
            reportedTouchCount = touchDownCount;
            if (outSitch) {
                MDMG.getBossReportComponent().reportExit("hangqing.geguye.zhishuchangwaijijin_zuoyouhuadong");
            } else {
                MDMG.getBossReportComponent().reportExit("hangqing.geguye.zhishuchangneijijin_zuoyouhuadong");
            }
        }

    }


    // 当前手势是在list还是在listItem上面
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener {

        public static final int IS_NON = 0;// 手势不明确
        public static final int IS_SCROLL = 1;// 手势明确,交给List
        public static final int IS_FLING = 2;// 手势明确,交给Item
        public static final int IS_END = 3;// 手势结束
        /**
         * Decision for the current gesture. onDown resets it to IS_NON and setGestureState changes
         * it only from IS_NON, so the first decision holds until the next press.
         */
        private int gestureState;

        private GestureDetector gestureDetector = new GestureDetector(context, this);

        /**
         * Scroll view of the section hit by the last down, or null when the press started outside
         * both sections.
         */
        private View targetView;
        /**
         * Copy of the last down, recycled before each replacement. It is resent as ACTION_CANCEL
         * so the list drops a gesture that was handed to a section.
         */
        private MotionEvent meDown;


        public ListViewOnTouchListener() {
        }

        /**
         * Passing false does nothing; only the start of a scroll can lock the gesture.
         */
        public void setScrolling(boolean scrolling) {
            if (scrolling) {
                setGestureState(IS_SCROLL);
            }
        }

        public void setGestureState(int gestureState) {
            if (this.gestureState == IS_NON) {
                this.gestureState = gestureState;
            }
        }


        /**
         * Hit-tests only on ACTION_DOWN and keeps the chosen target for the whole gesture. Presses
         * outside both sections go straight to the list with parent interception allowed.
         */
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownCount++;
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (isInOffSiteArea(ev)) {
                    targetView = offSiteSection.scrollView;
                } else if (isInOnSiteArea(ev)) {
                    targetView = onSiteSection.scrollView;
                } else {
                    allowParentIntercept();
                    targetView = null;
                    return listView.onTouchEvent(ev);
                }
            }
            if (ev.getAction() != MotionEvent.ACTION_DOWN && targetView == null) {
                allowParentIntercept();
                return listView.onTouchEvent(ev);
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下
                    // The down goes to the detector, whose onDown resets the state and forwards it
                    // to targetView. It also goes to the list, since the direction is not known
                    // yet.
                    disallowParentIntercept();
                    if (meDown != null) {
                        meDown.recycle();
                    }
                    meDown = MotionEvent.obtain(ev);
                    gestureDetector.onTouchEvent(ev);
                    return listView.onTouchEvent(ev);

                case MotionEvent.ACTION_UP:// 抬起
                    allowParentIntercept();
                    // For a horizontal gesture, the up finishes the section's scroll, and the list
                    // gets the saved down as a cancel instead of a click.
                    if (gestureState == IS_FLING) {
                        targetView.onTouchEvent(ev);
                        gestureState = IS_END;
                        if (meDown != null) {
                            meDown.setAction(MotionEvent.ACTION_CANCEL);
                            return listView.onTouchEvent(meDown);
                        }
                    } else {
                        // The detector may still call onFling on this up and turn the gesture
                        // horizontal; otherwise the list gets the up and handles it as usual.
                        gestureDetector.onTouchEvent(ev);
                        if (gestureState == IS_FLING) {
                            gestureState = IS_END;
                            if (meDown != null) {
                                meDown.setAction(MotionEvent.ACTION_CANCEL);
                                return listView.onTouchEvent(meDown);
                            }
                        } else {
                            gestureState = IS_END;
                            return listView.onTouchEvent(ev);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:// 移动中
                    if (gestureState == IS_FLING) {
                        targetView.onTouchEvent(ev);
                    } else {

                        // The detector's return value is ignored; what matters is whether onScroll
                        // switched the state to IS_FLING. On that switch the list is cancelled
                        // once, and later moves go only to the target.
                        gestureDetector.onTouchEvent(ev);
                        if (gestureState == IS_FLING) {
                            if (meDown != null) {
                                meDown.setAction(MotionEvent.ACTION_CANCEL);
                                listView.onTouchEvent(meDown);
                            }
                        } else {
                            return listView.onTouchEvent(ev);
                        }
                    }
                    return true;
            }
            // Other actions, such as ACTION_CANCEL, go only to the list.
            return listView.onTouchEvent(ev);
        }

        /**
         * Starts each gesture undecided and gives the down to the section scroll view so it can
         * begin tracking. targetView is non-null here because dispatchTouchEvent feeds the
         * detector only after a hit.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            gestureState = IS_NON;
            targetView.onTouchEvent(e);

            return true;
        }

        /**
         * Decides direction from the scroll deltas. With distanceX 12 and distanceY 3 the gesture
         * becomes horizontal and the move is forwarded to the section; a mostly vertical or equal
         * delta leaves it undecided, so the list keeps it.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            switch (gestureState) {
                case IS_NON:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        setGestureState(IS_FLING);
                        targetView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }
                case IS_FLING:
                    targetView.onTouchEvent(e2);
                    return false;
                case IS_SCROLL:
                    return true;

            }
            return false;
        }

        /**
         * Applies the same rule to fling velocities, which the detector reports on ACTION_UP; a
         * horizontal fling forwards the up event to the section.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            switch (gestureState) {
                case IS_NON:
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        setGestureState(IS_FLING);
                        targetView.onTouchEvent(e2);
                        return false;
                    } else {// 手指走的是垂直方向,结束本页面的手势识别
                        return true;
                    }
                case IS_FLING:
                    targetView.onTouchEvent(e2);
                    return false;
                case IS_SCROLL:
                    return true;
            }
            return true;
        }

        /**
         * True only when the press is right of the on-site scroll view's left edge, below the
         * bottom of the on-site root view, above the off-site content view and not below the
         * sticky view. Example: root top 400 and height 100 need y above 500, so with off-site top
         * 900, y 550 passes. A root top of 0 fails the test, while a top of 0 for the off-site or
         * sticky view skips that bound.
         */
        private boolean isInOnSiteArea(MotionEvent event) {
            int[] onSliteSectionLocation = new int[2];
            onSiteSection.rootView.getLocationOnScreen(onSliteSectionLocation);

            int[] siteSectionLocation = new int[2];
            offSiteSection.contentView.getLocationOnScreen(siteSectionLocation);

            int[] onSliteSectionListLoc = new int[2];
            onSiteSection.scrollView.getLocationOnScreen(onSliteSectionListLoc);
            //判断x轴
            int x = (int) event.getRawX();
            if (x <= onSliteSectionListLoc[0]) {
                return false;
            }
            //判断 onSliteSectionRootView
            int y = (int) event.getRawY();
            if (onSliteSectionLocation[1] != 0
                    && y > (onSliteSectionLocation[1] + onSiteSection.rootView.getHeight())) {
            } else {
                return false;
            }
            //判断 offSiteSection
            if (siteSectionLocation[1] != 0
                    && y >= siteSectionLocation[1]) {
                return false;
            }
            //判断 stickyView
            if (stickyView != null) {
                int[] stickyViewLoc = new int[2];
                stickyView.getLocationOnScreen(stickyViewLoc);
                if (stickyViewLoc[1] != 0 && y > stickyViewLoc[1]) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Same shape for the off-site section: right of its scroll view's left edge, below the
         * bottom of its content view, whose top must be nonzero, and not below the sticky view.
         * dispatchTouchEvent tests this area before the on-site one on each down.
         */
        private boolean isInOffSiteArea(MotionEvent event) {
            int[] offSitchSectionLocation = new int[2];
            offSiteSection.contentView.getLocationOnScreen(offSitchSectionLocation);

            int[] onSliteSectionListLoc = new int[2];
            offSiteSection.scrollView.getLocationOnScreen(onSliteSectionListLoc);
            //判断x轴
            int x = (int) event.getRawX();
            if (x <= onSliteSectionListLoc[0]) {
                return false;
            }
            //判断 offSiteContentView
            int y = (int) event.getRawY();
            if (offSitchSectionLocation[1] != 0
                    && y > (offSitchSectionLocation[1] + offSiteSection.contentView.getHeight())) {
            } else {
                return false;
            }

            //判断 stickyView
            if (stickyView != null) {

                int[] stickyViewLoc = new int[2];
                stickyView.getLocationOnScreen(stickyViewLoc);
                if (stickyViewLoc[1] != 0 && y > stickyViewLoc[1]) {
                    return false;
                }
            }
            return true;

        }
    }


    /**
     * Closing the entry stores false under show_related_fund_toujiao_entry through TPMmkvUtil and
     * hides the layout. It then drops headerCount to 0, so every position shifts up by one, and
     * asks the host to refresh.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.related_fund_toujiao_entry_close_btn) {
            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.fund_tip_del", "stockid", stockData != null ? stockData.getStockCodeStr() : "");
            TPMmkvUtil.putBoolean("show_related_fund_toujiao_entry", false);
            showEntry = false;
            entryLayout.setVisibility(View.GONE);
            headerCount = 0;
            notifier.onRequestRefresh();
        }
    }
}
