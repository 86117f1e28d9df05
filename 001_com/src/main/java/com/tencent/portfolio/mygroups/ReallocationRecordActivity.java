/*
 * Shows a group's reallocation message records in a pull-to-refresh pinned list, fetching them 20
 * per page from DataRequestCallCenter and inserting a date header before each new day. Loads start
 * in onCreate, onNewIntent, tab switches, pull-down refresh and scrolling to the footer, and all
 * of them go through requestRecords, which uses the shared pageIndex, hasMore and tabType. Results
 * come back through onReqGetMsgListComplete or onReqGetMsgListFailed, which rebuild the records
 * list that the adapter reads directly, then update totalPages, hasMore, the footer and the empty
 * page. Cached database results replace the list without advancing the page.
 */
package com.tencent.portfolio.mygroups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.MsgRecordData;
import com.tencent.portfolio.mygroups.data.MsgRecordItem;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqGetMsgListCallBack;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialListViewFooterViewNoSkin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own pull-down refresh listener and as the callback for message list requests, so
 * both UI gestures and network replies land on the same paging state.
 */
public class ReallocationRecordActivity extends TPBaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, IReqGetMsgListCallBack {

    private RelativeLayout rootLayout;

    private ImageView filterButton;
    private TextView currentTabView;
    private TextView historyTabView;

    RelativeLayout filterPopup;

    private PullToRefreshPinnedListView pullToRefreshList;
    ReallocationRecordListViewAdapter adapter;
    SocialListViewFooterViewNoSkin footerView;

    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;

    private TPTips loadingTips;
    private PortfolioGroupData groupData;
    private String groupId;
    private String shareGroupId;
    /**
     * Time of the last item on the previously appended page, so that the first item of the next
     * page gets a date header only when it falls on a different day.
     */
    private Calendar lastCalendar = null;
    private boolean isFollowGroup = false;

    /**
     * Flat list of date headers (type 0) and record rows (type 1); the adapter holds this same
     * instance, so it is cleared and filled in place and never reassigned.
     */
    private ArrayList<StockRecord> records;

    /**
     * Either "cur" or historyType; it is sent as the request type and handed to the adapter for
     * binding rows.
     */
    String tabType = "cur";
    /**
     * One-based page to request next; it only advances after a network page arrives, so a failed
     * request retries the same page.
     */
    private int pageIndex = 0;
    private int totalPages = 0;

    /**
     * Id of the pending list request, or -1 when none is pending; a negative id from getMsgList
     * means no request was issued.
     */
    private int requestId = -1;

    /**
     * Set when a network page arrives, a request fails or is not issued, and cleared when a
     * load-more starts, so a scroll cannot fire a second page request while one is pending.
     */
    boolean hasNetworkLoaded = false;
    /**
     * Becomes false once pageIndex passes totalPages, and requestRecords does nothing while it is
     * false, so every path that restarts at page 1 sets it back to true.
     */
    private boolean hasMore = true;

    /**
     * Result passed back by closeActivity; onActivityResult sets it to 1282 after a reload and
     * closeActivity resets it to -1.
     */
    private int resultCode = -1;

    /**
     * Tab type used for the history tab; because it is null, tabType is always compared as
     * "cur".equals(tabType) rather than by calling equals on tabType.
     */
    public static final String historyType = null;

    /**
     * One list row: a type 0 header fills day and month, while a type 1 record fills msgItem.
     */
    public static class StockRecord{
        public int type; // 0:日期，1:记录
        public String day;
        public String month;
        public MsgRecordItem msgItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reallocation_history);

        records = new ArrayList<StockRecord>();

        //获取组合ID等信息
        readGroupIdFromIntent();
        // 加载组合信息
        loadGroupData();
        // 初始化控件
        initViews();
        // 初始化ListView
        initListView();
        //显示Tips
        showTips();

        //网络请求第一页
        pageIndex = 1;
        // hasMore still holds its initial true here, so the first page is always requested;
        // loadGroupData has already run, so the adapter built in initListView gets the group's
        // follow flag.
        requestRecords();

        // 重置MyGroupsDataModel的Operation
        MyGroupsDataModel.INSTANCE.resetLastOperation(getRequestGroupId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Clears the old group's rows before the new intent is read; setCurrentType also notifies
        // the adapter so they vanish at once.
        records.clear();
        if (adapter != null) {
            adapter.setCurrentType(tabType);
        }

        setIntent(intent);
        readGroupIdFromIntent();

        pageIndex = 1;
        hasMore = true;
        requestRecords();

        // 重置MyGroupsDataModel的Operation
        MyGroupsDataModel.INSTANCE.resetLastOperation(getRequestGroupId());
    }

    private void initListView() {
        pullToRefreshList = (PullToRefreshPinnedListView) this.findViewById(R.id.ListView);
        // The adapter keeps the groupId and isFollowGroup it is given here; onNewIntent does not
        // pass it new values.
        adapter = new ReallocationRecordListViewAdapter(ReallocationRecordActivity.this, records, groupId, isFollowGroup);
        pullToRefreshList.a_4().setAdapter(adapter);
        pullToRefreshList.setPullToRefreshOverScrollEnabled(false);
        pullToRefreshList.a_4().setDivider(null);
        // Only pull-down refresh is enabled; further pages load through the scroll listener and
        // the footer instead.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshList.setOnRefreshListener(this);

        // Created here, but it is attached to the list only by addFooter, once updateEmptyView
        // finds rows to show.
        footerView = new SocialListViewFooterViewNoSkin(ReallocationRecordActivity.this);

        //初始化空白页视图
        emptyLayout = (RelativeLayout) this.findViewById(R.id.layout_empty);
        emptyIcon = (ImageView) this.findViewById(R.id.image_empty);
        emptyText = (TextView) this.findViewById(R.id.text_empty);

        //设置上拉加载事件监听器
        pullToRefreshList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // 上拉显示后继页面
                if (adapter != null && adapter.getCount() != 0) {
                    // Loads the next page only when the footer is at the bottom, more pages remain
                    // (not finished) and no page request is pending; clearing hasNetworkLoaded
                    // first blocks repeated scroll events from sending more requests.
                    if (footerView != null && footerView.isAtBottom() && !footerView.isFinished() && hasNetworkLoaded) {
                        hasNetworkLoaded = false;
                        footerView.hideHint();
                        footerView.showLoading();
                        requestRecords();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (footerView != null) {
                    // Feeds the visible range to the footer so that isAtBottom can be answered on
                    // the next scroll state change.
                    footerView.updateScrollState(firstVisibleItem,visibleItemCount,totalItemCount);
                }
            }
        });
    }

    private void showTips()
    {
        // Created lazily, once; showing it needs rootLayout, which is why onCreate calls initViews
        // before showTips.
        if (loadingTips == null) {
            loadingTips = new TPTips(this, 2130968793);
        }
        if (loadingTips != null && rootLayout != null)
        {
            loadingTips.show(rootLayout);
        }
    }

    private void dismissTips()
    {
        if (loadingTips != null) {
            loadingTips.dismiss();
        }
    }

    private void readGroupIdFromIntent(){
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // groupId is only overwritten when the extra is present; otherwise the previous value
            // stays.
            if (extras != null && extras.containsKey("GroupID")) {
                groupId = extras.getString("GroupID");
            }
        }
    }

    private void loadGroupData(){
        // A null result leaves isFollowGroup and shareGroupId at their earlier values.
        groupData = MyGroupsDataModel.INSTANCE.getNoFilterGroupCloneData(groupId);
        if (groupData != null) {
            isFollowGroup = groupData.mIsFollowGroup;
            shareGroupId = groupData.mGroupShareGroupId;
        }
    }

    /**
     * Reloads group data and then picks the id to request: a follow group uses groupId, otherwise
     * shareGroupId when it is non-empty, and otherwise an empty string (for example, a non-follow
     * group whose share id is "" yields "").
     */
    private String getRequestGroupId(){
        loadGroupData();
        String tempGroupId = "";
        if (isFollowGroup) {
            //跟买组合
            tempGroupId = groupId;
        }else if(!TextUtils.isEmpty(shareGroupId)){
            tempGroupId = shareGroupId;
        }

        return tempGroupId;
    }

    final void requestRecords() {
        // Returns at once when no pages remain, so callers that restart paging must set hasMore
        // before calling.
        if (hasMore == false) {
            return;
        }

        // Cancels the earlier request so that only one list request is pending at a time.
        if (requestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
            requestId = -1;
        }

        // Page size is 20, the same constant that updateTotalPages divides by.
        requestId = DataRequestCallCenter.Shared.getMsgList(getRequestGroupId(), pageIndex, 20, tabType, this);

        // When no request was issued, the UI is settled as if a reply had come: tips and the
        // refresh spinner stop, scroll loading is re-enabled, and the footer shows whether paging
        // has finished.
        if( requestId < 0)
        {
            dismissTips();
            stopRefreshing();
            hasNetworkLoaded = true;
            if(footerView != null)
            {
                footerView.setFinished(!hasMore);
                footerView.hideLoading();
                footerView.showHint(hasMore == false);
            }
        }
    }

    private void initViews() {
        //获取根布局
        rootLayout = (RelativeLayout) this.findViewById(R.id.layout_root);

        //返回按钮
        View backBtn = this.findViewById(R.id.back_btn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        //筛选条件选择显示窗口
        filterPopup = (RelativeLayout) this.findViewById(R.id.view_popup);
        if (filterPopup != null) {
            filterPopup.setVisibility(View.GONE);
            filterPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterPopup != null) {
                        filterPopup.setVisibility(View.GONE);
                    }
                }
            });
        }

        //筛选按钮
        filterButton = (ImageView) this.findViewById(R.id.filter_btn);
        if (filterButton != null) {
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterPopup != null) {
                        if(filterPopup.getVisibility() == View.GONE){
                            filterPopup.setVisibility(View.VISIBLE);
                        }
                        else if(filterPopup.getVisibility() == View.VISIBLE){
                            filterPopup.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // The colors are read once and captured by the tab listeners below.
        final int selectedColor = SkinResourcesUtils.getColor(R.color.group_reallocation_history_btn_selected);
        final int unselectedColor = SkinResourcesUtils.getColor(R.color.group_reallocation_history_btn_unselected);

        // 当前记录按钮
        currentTabView = (TextView) this.findViewById(R.id.tv_current);
        if (currentTabView != null) {
            currentTabView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tabType = "cur";
                    switchTab(selectedColor, unselectedColor);

                }
            });
        }

        // 历史记录按钮
        historyTabView = (TextView) this.findViewById(R.id.tv_history);
        if (historyTabView != null) {
            historyTabView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tabType = historyType;
                    switchTab(selectedColor, unselectedColor);
                }
            });
        }

        updateTabColors(selectedColor, unselectedColor);
    }

    /**
     * Recolors the tabs, hides the filter popup 100 ms later through a main-thread Handler, and
     * reloads from page 1 for the newly chosen tabType.
     */
    private void switchTab(final int selectedColor, final int unselectedColor) {
        updateTabColors(selectedColor, unselectedColor);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterPopup.setVisibility(View.GONE);
            }
        }, 100);

        reloadRecords();
    }

    /**
     * Clears the rows and notifies the adapter so the previous tab's records disappear before the
     * reply, hides the empty page and footer, shows the loading tips, then requests page 1 with
     * hasMore reset.
     */
    private void reloadRecords() {
        records.clear();
        adapter.setCurrentType(tabType);

        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        // 重新加载
        removeFooter();
        showTips();

        //网络请求第一页
        pageIndex = 1;
        hasMore = true;
        requestRecords();
    }

    /**
     * Returns early if either tab view is missing; any tabType other than "cur", null included,
     * marks the history tab as selected.
     */
    private void updateTabColors(int selectedColor, int unselectedColor){
        if (currentTabView == null || historyTabView == null) {
            return;
        } else if ("cur".equals(tabType)) {
            currentTabView.setTextColor(selectedColor);
            historyTabView.setTextColor(unselectedColor);
        } else {
            currentTabView.setTextColor(unselectedColor);
            historyTabView.setTextColor(selectedColor);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the pending request so that none is left outstanding once the activity is gone.
        if (requestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup and only otherwise closes the activity; either
        // way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode) ){
            if (filterPopup != null && filterPopup.getVisibility() == View.VISIBLE) {
                filterPopup.setVisibility(View.GONE);
            } else {
                ReallocationRecordActivity.this.closeActivity();
            }
            return true;
        }

        else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onReqGetMsgListComplete(MsgRecordData data,boolean isFromDB)
    {
        // 停止刷新转圈
        stopRefreshing();
        //更新下拉列表的刷新时间
        updateLastRefreshTime();
        //隐藏提示信息
        dismissTips();
        //网络下载
        if (isFromDB == false) {
            QLog.dd("jordan","网络下载-->当前页数：" + pageIndex);
            // 是新的网络请求
            hasNetworkLoaded = true;
            // 如果是第一页则覆盖
            if (pageIndex == 1) {
                if (data != null) {
                    appendRecords(data, true);
                    pageIndex++;
                    updateTotalPages(data);
                    if(pageIndex > totalPages)
                        hasMore = false;
                    updateEmptyView();
                }
            }
            // 否则附加
            else {
                if (data != null) {
                    appendRecords(data, false);
                    pageIndex++;
                    updateTotalPages(data);
                    if(pageIndex > totalPages)
                        hasMore = false;
                    updateEmptyView();
                }
            }
        } else {
            //缓存的数据
            QLog.dd("jordan","缓存的数据-->当前页数：" + pageIndex);
            // A cached page replaces the rows without touching pageIndex, so the network reply for
            // the same page still counts as page 1.
            if (data != null) {
                // 覆盖网络数据
                appendRecords(data, true);
            }
            // The footer stays hidden until a network reply reaches updateEmptyView, which shows
            // it again through addFooter; footerView must already exist from initListView.
            footerView.hideContainer();
        }
    }

    private void updateLastRefreshTime(){
        if (pullToRefreshList != null) {
            Date date = new Date();
            // The label format and locale are fixed, so it reads the same on every device.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
            String updateTime = simpleDateFormat.format(date);
            pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(updateTime);
        }
    }

    private void updateTotalPages(MsgRecordData data){
        // An empty count leaves totalPages unchanged from the previous reply.
        if(!data.mMsgCount.equals("")) {
            int totalCount = Integer.valueOf(data.mMsgCount);
            // Ceiling division by the page size: a count of 41 gives (41+19)/20 = 3 pages, 40
            // gives 2 and 0 gives 0.
            totalPages = (totalCount + 20 - 1) / 20;
            QLog.dd("jordan","总的记录条数： " + totalCount + "总的页数： " + totalPages);
        }
    }

    private void appendRecords(MsgRecordData data, boolean isNewData) {
        // 如果是新的则清除记录
        if (isNewData) {
            records.clear();
            // With lastCalendar null, isSameDay returns false for the first item, so a fresh list
            // always begins with a date header.
            lastCalendar = null;
        }

        // 按日期分组：每天的第一条记录前插入一个日期条目
        if (data.mMsgs != null) {
            ArrayList<MsgRecordItem> items = data.mMsgs;
            Calendar based = null;
            Calendar itemData = null;
            int size = items.size();
            QLog.dd("jordan", "当前页数： " + pageIndex + " 该页长度: " + size );


            for (int i = 0; i < size; i++) {
                MsgRecordItem subItem = items.get(i);
                if (subItem == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(subItem.mCTime)) {
                    itemData = Calendar.getInstance();
                    try {
                        // mCTime holds seconds and is multiplied by 1000 for milliseconds; a value
                        // that fails to parse leaves the item without a date.
                        itemData.setTimeInMillis(Long.valueOf(subItem.mCTime)*1000);
                    } catch (Exception e) {
                        itemData = null;
                    }
                }

                // based holds the previous item's time, which the next item's day is compared
                // against.
                if (i > 0
                        && items.get(i - 1) != null
                        && !TextUtils.isEmpty(items.get(i - 1).mCTime)) {

                    based = Calendar.getInstance();
                    try {
                        based.setTimeInMillis(Long.valueOf(items.get(i - 1).mCTime)*1000);
                    } catch (Exception e) {
                        based = null;
                    }
                }

                StockRecord record = new StockRecord();
                // Inserts a header when the first item's day differs from the last page's final
                // day, or when a later item's day differs from the item before it; a missing time
                // counts as different. For example, items on day 3, day 3 and day 4 give header,
                // row, row, header, row.
                if ((i == 0 && !isSameDay(itemData, lastCalendar))
                        ||	(i != 0 && !isSameDay(itemData, based))) {

                    // 设置为日期类型
                    record.type = 0;
                    // A header with no parsed date leaves day and month null, which the adapter
                    // shows as empty text.
                    if( itemData != null){
                        record.day = String.valueOf(itemData.get(Calendar.DATE));
                        record.month = String.valueOf(itemData.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.CHINA));
                    }

                    // 添加日期条目
                    records.add(record);

                    // 设置为具体记录
                    record = new StockRecord();
                    // 添加具体记录条目
                    addItemRecord(subItem, record);
                } else {
                    //添加具体记录条目
                    addItemRecord(subItem, record);
                }
            }

            // 记录此次到最后一条的时间
            lastCalendar = Calendar.getInstance();
            if (items.size() != 0) {
                MsgRecordItem subItem = items.get(items.size() -1);
                try {
                    lastCalendar.setTimeInMillis(Long.valueOf(subItem.mCTime)*1000);
                } catch (Exception e) {
                    lastCalendar = null;
                }
            }
            // Also notifies the adapter, which redraws the rows just added.
            adapter.setCurrentType(tabType);
        }
    }

    private void addItemRecord(MsgRecordItem item, StockRecord record) {
        record.type = 1;
        record.msgItem =item;
        records.add(record);
    }

    /**
     * Null on either side is never the same day; otherwise year, month and day of month must all
     * match.
     */
    private boolean isSameDay(Calendar date1, Calendar date2) {
        if (date1 == null || date2 == null) {
            return false;
        }

        if(date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
                && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
                && date1.get(Calendar.DATE) == date2.get(Calendar.DATE)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onReqGetMsgListFailed(int errorCode,int errorType,boolean isFromDB)
    {
        QLog.dd("jordan","onReqGetMsgListFailed--->");
        // Re-enables scroll loading without advancing pageIndex, so the next attempt asks for the
        // same page again.
        hasNetworkLoaded = true;
        if (footerView != null) {
            footerView.hideLoading();
            footerView.showHint(hasMore == false);
        }
        dismissTips();
        updateLastRefreshTime();
        stopRefreshing();
        updateEmptyView();
        // The no-network toast appears only for network type 0, the same case in which the empty
        // page shows its network message.
        if(TPNetworkMonitor.getNetworkType() == 0)
        {
            showNetworkError();
        }
    }

    /**
     * With no rows it shows the empty page, choosing the icon and message by network type, and
     * removes the footer; with rows it hides the empty page and attaches the footer only when the
     * network type is not 0.
     */
    private void updateEmptyView() {
        if (adapter != null && adapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (TPNetworkMonitor.getNetworkType() == 0) {
                emptyIcon.setImageResource(R.drawable.empty_icon_weizhi);
                emptyText.setText("当前网络不可用，请稍后重试");
            }else{
                emptyIcon.setImageResource(R.drawable.empty_icon_cangwei);
                emptyText.setText("暂无调仓记录");
            }
            removeFooter();
        }
        else
        {
            if (TPNetworkMonitor.getNetworkType() != 0) {
                emptyLayout.setVisibility(View.GONE);
                addFooter();
            }
        }
    }

    private void showNetworkError()
    {
        if (rootLayout != null) {
            TPToast.showToast(rootLayout,
                    getResources().getString(R.string.no_network),
                    2.0F, -3);
        }
    }


    private void removeFooter(){
        if (pullToRefreshList != null) {
            pullToRefreshList.a_4().removeFooterView(footerView.getView());
        }
    }

    private void addFooter(){
        if (pullToRefreshList != null) {
            // Adds the footer only while fewer than two footers are attached, so repeated calls
            // after each page do not stack copies.
            if (pullToRefreshList.a_4().getFooterViewsCount() < 2) {
                pullToRefreshList.a_4().addFooterView(footerView.getView());
            }
        }

        footerView.showContainer();
        // The footer reflects hasMore: once paging has finished it stops loading and shows its end
        // hint.
        footerView.setFinished(!hasMore);
        footerView.hideLoading();
        footerView.showHint(hasMore == false);
    }

    public void stopRefreshing(){
        if (pullToRefreshList != null) {
            pullToRefreshList.onRefreshComplete();
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1; that page's reply replaces every row.
        pageIndex = 1;
        hasMore = true;
        requestRecords();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result code 1282 the list is reloaded and the code is kept so that closeActivity
        // passes it back.
        if (resultCode == 1282) {
            reloadRecords();
            this.resultCode = 1282;
        }
    }

    final void closeActivity() {
        // When this is the last activity on the stack, QQStockActivity is opened first so closing
        // this one does not leave the stack empty.
        if (TPActivityHelper.isAtEndOfStack(this))
        {
            TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
        }

        TPActivityHelper.closeActivityWithResult(this, this.resultCode, null);
        this.resultCode = -1;
    }
}
