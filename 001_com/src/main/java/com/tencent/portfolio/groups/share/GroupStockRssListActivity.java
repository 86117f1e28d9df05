/*
 * Shows a paged, pull-to-refresh list of subjects posted for one stock in one group. Pages are
 * fetched through DataRequestCallCenter, and the results come back through the two callback
 * methods at the end of the class. A refresh asks for the first page with cursor "-1". Scrolling
 * to the end asks for the next page, using pageCursor, which holds the id of the last subject
 * received. The subjects list is shared by reference with the adapter, so the callbacks and
 * onResume change it and then notify the adapter, the footer and the empty or failed layouts. At
 * most one request is tracked at a time, and a subject taken from GroupPublishManager on resume is
 * put at the top of the list and changes the result code returned on close.
 */
package com.tencent.portfolio.groups.share;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.share.data.GroupStockSubject;
import com.tencent.portfolio.groups.share.data.GroupStockSubjectInfo;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupStockSubjectCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupStockRssListActivity extends TPBaseActivity implements IReqGetGroupStockSubjectCallBack {
    /**
     * Result code handed back on close after onResume has prepended a published subject; otherwise
     * the result is -1.
     */
    public static final int TYPE_FROM_GROUP_STOCK_RSS = 1282;

    /**
     * Number of subjects asked for per request; onResume also uses it as the threshold below which
     * no further page is assumed.
     */
    private final int pageSize = 20;

    private RelativeLayout rootLayout;
    private RelativeLayout noDataLayout;
    private RelativeLayout failedLayout;
    private TextView noDataTips;
    private ImageView backButton;
    private TextView titleStockName;
    private RelativeLayout inputToolbarLayout;

    private String stockName;
    private String recordId;
    private String groupId;
    private String stockId;
    private String shareGroupId;

    private PullToRefreshListView refreshListView = null;
    private ListView listView = null;
    private GroupStockRssListAdapter listAdapter;
    private SocialListViewFooterView footerView;
    private TPTips tips = null;

    private String lastUpdateLabel = "";
    /**
     * Id of the last subject in the latest page while the response says more pages exist; null
     * otherwise. An empty list together with a null cursor is what the footer and empty-state
     * checks treat as "no data".
     */
    private String pageCursor = null;
    /**
     * Id of the outstanding request, or -1 for none; loadSubjects and onDestroy cancel it through
     * DataRequestCallCenter.
     */
    private int requestId = -1;
    /**
     * Tells the callbacks whether the outstanding request reloads the first page (replace the
     * list) or fetches the next page (append to it).
     */
    private boolean isRefresh = true;
    /**
     * Copied from each response; only the value 1 keeps a next-page cursor and leaves the footer
     * out of its "all items end" state.
     */
    private int moreFlag = 1;
    private int resultCode = -1;
    /**
     * Looked up from groupId on every readIntentExtras call and may be null. Non-null and not a
     * follow group decides the publish bar, the share id and the empty-state wording.
     */
    private PortfolioGroupData group;

    /**
     * The same instance is given to the adapter, so it must be changed in place, never reassigned.
     */
    private List<GroupStockSubject> subjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and readIntentExtras must run
        // first because initViews reads stockName and group.
        this.setContentView(R.layout.group_stockrss_list_view);
        this.readIntentExtras();
        this.initViews();
        this.showLoading();
        this.loadSubjects(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, readIntentExtras would still read the extras of the first intent.
        setIntent(intent);
        // Drops the old stock's cursor so the empty-state and footer checks don't see a stale next
        // page before the reload answers.
        this.pageCursor = null;
        this.readIntentExtras();
        // The title, the publish bar and the share id the requests use follow the new stock and
        // group, as initViews sets them.
        this.titleStockName.setText(this.stockName);
        boolean ownGroup = this.group != null && !group.mIsFollowGroup;
        this.shareGroupId = ownGroup ? this.group.mGroupShareGroupId : this.groupId;
        this.setInputToolbarVisible(ownGroup);
        this.showLoading();
        this.loadSubjects(true);
    }

    /**
     * Leaves every field unchanged when there is no intent or no extras; the group is looked up
     * again from whatever GroupId arrives.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.stockName = extras.getString("StockName");
                this.recordId = extras.getString("RecordId");
                this.groupId = extras.getString("GroupId");
                this.stockId = extras.getString("StockId");
                this.group = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
            }
        }
    }

    private void initViews() {
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.grouprss_view);
        this.noDataLayout = (RelativeLayout) this.findViewById(R.id.grouprss_nodata_layout);
        this.noDataTips = (TextView) this.findViewById(R.id.grouprss_nodata_tips);
        this.failedLayout = (RelativeLayout) this.findViewById(R.id.grouprss_failed_layout);
        this.backButton = (ImageView) this.findViewById(R.id.grouprss_view_back);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithResult();
                }
            });
        }
        this.titleStockName = (TextView) this.findViewById(R.id.grouprss_view_title_stockname);
        this.titleStockName.setText(this.stockName);
        this.inputToolbarLayout = (RelativeLayout) this.findViewById(R.id.grouprss_input_toolbar_layout);
        // For an own group, requests and publishing use the group's share id and the publish bar
        // is tappable; otherwise the raw groupId is used and the bar is hidden.
        if (this.group != null && !group.mIsFollowGroup) {
            this.shareGroupId = this.group.mGroupShareGroupId;
            this.setInputToolbarVisible(true);
            this.inputToolbarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPublishActivity();
                }
            });
        } else {
            this.shareGroupId = this.groupId;
            this.setInputToolbarVisible(false);
        }
        this.refreshListView = (PullToRefreshListView) this.findViewById(R.id.grouprss_refresh_listview);
        if (this.refreshListView != null) {
            this.refreshListView.setCrashTag(this.refreshListView.getRefreshableView(), "GroupStockRssListActivity");
            this.listView = this.refreshListView.getRefreshableView();
            this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadSubjects(true);
                }
            });
        }
        // The adapter gets the shared subjects list, not a copy made here.
        this.listAdapter = new GroupStockRssListAdapter(this, subjects);
        if (this.listView != null && this.listAdapter != null) {
            this.listView.setDivider(null);
            this.listView.setAdapter(this.listAdapter);
        }
        this.lastUpdateLabel = formatUpdateTime();
        if (this.refreshListView != null) {
            this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(this.lastUpdateLabel);
            // onScroll feeds the visible range to the footer; when the scroll state changes and
            // the footer reports the last item visible and not everything loaded, the footer
            // switches to loading and the next page is requested.
            this.refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    boolean isLoadData = false;
                    // No paging while the list is empty or before the footer exists; the footer is
                    // created only after this listener is set.
                    if (listAdapter == null || listAdapter.getCount() == 0 || footerView == null) {
                        isLoadData = false;
                    } else {
                        if (footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd()) {
                            isLoadData = true;
                        }
                    }
                    if (isLoadData) {
                        footerView.stopShowFooterWording();
                        footerView.startShowFooterLoading();
                        loadSubjects(false);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (footerView != null) {
                        footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }
        // Created here but attached to the list only by showFooter.
        this.footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);
        this.tips = new TPTips(this, R.layout.social_simple_waiting_tips);
    }

    private void showLoading() {
        if (this.rootLayout != null) {
            // tips is created at the end of initViews, so this must not run before initViews.
            this.tips.show(this.rootLayout);
        }
    }

    private void dismissLoading() {
        if (this.tips != null) {
            this.tips.dismiss();
        }
    }

    private void showNetworkError() {
        if (this.rootLayout != null) {
            String message = this.getResources().getString(R.string.social_error_network);
            TPToast.showToast(this.rootLayout, message, 2.0f, -3);
        }
    }

    private void openPublishActivity() {
        Bundle bundle = new Bundle();
        // Passes the record id, the chosen share group id and the stock id to the publish screen.
        bundle.putString("bundle_prama_tcpid", this.recordId);
        bundle.putString("bundle_prama_groupid", this.shareGroupId);
        bundle.putString("bundle_prama_stockid", this.stockId);
        TPActivityHelper.showActivity(this, PublishStockSubjectActivity.class, bundle, 104, 110);
        // The event is reported only when both the share group id and the stock id are non-empty.
        if (!TextUtils.isEmpty(this.shareGroupId) && !TextUtils.isEmpty(this.stockId)) {
            CBossReporter.reportTwoProperties("tiaocang_comment_editmode", "groupid", this.shareGroupId, "stockid", this.stockId);
        }
    }

    private void loadSubjects(Boolean refresh) {
        this.isRefresh = refresh;
        // Cancels any earlier request so that only the newest one's callback is tracked through
        // requestId.
        if (this.requestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(this.requestId);
            this.requestId = -1;
        }
        String cursor = "-1";  // 刷新数据，cursor传-1
        if (!this.isRefresh) {
            // A next-page load sends the cursor from the last response, which is null when no
            // further page was announced.
            cursor = this.pageCursor;
        }
        this.requestId = DataRequestCallCenter.Shared.getGroupStockSubjectReq(cursor, pageSize, this.recordId, this.shareGroupId, this);
        // A negative id means the request did not start, so the loading tips and the pull spinner
        // are stopped here, keeping the old update label.
        if (this.requestId < 0) {
            this.dismissLoading();
            this.finishRefresh(false);
        }
    }

    // 停止刷新，需要时把刷新区间上显示的字符串更新为当前时间
    private void finishRefresh(boolean updateLabel) {
        if (this.refreshListView != null) {
            // Callers pass true only after a successful response, so the label shows the time of
            // the last successful load.
            this.refreshListView.onRefreshComplete();
            if (updateLabel) {
                this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatUpdateTime());
            }
        }
    }  

    // 生成刷新区间上显示的字符串
    private String formatUpdateTime() {
        Date date = new Date();
        // Produces the label, for example " 最后更新 03/05 14:07:09 ", from the device clock at the
        // time of the call.
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return format.format(date);
    }
 
    @Override
    protected void onResume() {
        super.onResume();
        // A subject published from this screen is taken once and put at the top. If the list is
        // then shorter than a page (for example 3 + 1 = 4 < 20), no further page is assumed and
        // the footer shows its end wording.
        GroupStockSubject takedSubject = GroupPublishManager.getInstance().takePendingSubject();
        if (takedSubject != null) {
            this.resultCode = TYPE_FROM_GROUP_STOCK_RSS;
            this.subjects.add(0, takedSubject);
            this.notifyAdapterChanged();
            this.updateEmptyState();
            if (this.subjects.size() < pageSize) {
                this.moreFlag = 0;
                this.updateFooterVisibility();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding request so its callback does not update views of a destroyed
        // activity.
        if (this.requestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(this.requestId);
        }
    }

    private void updateFooterVisibility() {
        // The footer is removed only when the adapter is empty and no next page is known; when the
        // adapter is null it is still shown.
        if (this.listAdapter != null && this.listAdapter.getCount() == 0 && this.pageCursor == null) {
            this.removeFooter();
        } else {
            this.showFooter();
        }
    }

    private void showFooter() {
        if (this.refreshListView != null) {
            // The add is skipped once the list already reports two or more footer views; the
            // footer is added as not selectable.
            if (this.refreshListView.getRefreshableView().getFooterViewsCount() < 2) {
                this.refreshListView.getRefreshableView().addFooterView(this.footerView.getSocialListViewFooterView(), null, false);
            }
        }
        // Any moreFlag other than 1 marks the list as fully loaded and shows the end wording
        // instead of the loading state.
        this.footerView.setIsAllItemsEnd(this.moreFlag != 1);
        this.footerView.stopShowFooterLoading();
        this.footerView.startShowFooterWording(this.moreFlag != 1);
    }

    private void removeFooter() {
        if (this.refreshListView != null) {
            this.refreshListView.getRefreshableView().removeFooterView(this.footerView.getSocialListViewFooterView());
        }
    }

    private void updateEmptyState() {
        // The empty layouts are shown only for an empty list with no cursor; network type 0 shows
        // the failed layout, and any other type shows the no-data layout.
        if (this.subjects.size() <= 0 && this.pageCursor == null) {
            if (TPNetworkMonitor.getNetworkType() == 0) {
                this.setNoDataVisible(false);
                this.setFailedVisible(true);
            } else {
                this.setNoDataVisible(true);
                this.setFailedVisible(false);
            }
        } else {
            this.setNoDataVisible(false);
            this.setFailedVisible(false);
        }
    }

    private void setInputToolbarVisible(boolean visible) {
        if (this.inputToolbarLayout != null) {
            if (visible) {
                this.inputToolbarLayout.setVisibility(View.VISIBLE);
            } else {
                this.inputToolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setFailedVisible(boolean visible) {
        if (this.failedLayout != null) {
            if (visible) {
                this.failedLayout.setVisibility(View.VISIBLE);
            } else {
                this.failedLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setNoDataVisible(boolean visible) {
        if (this.noDataLayout != null) {
            if (visible) {
                this.noDataLayout.setVisibility(View.VISIBLE);
                Resources res = this.getResources();
                String tips = res.getString(R.string.groupshare_subject_nodata_tips_str);
                String loadTips = res.getString(R.string.groupshare_subject_nodata_load_tips_str);
                // An own group gets the load tips text; a follow group, or no group, gets the
                // plain no-data text.
                if (this.group != null && !this.group.mIsFollowGroup) {
                    this.noDataTips.setText(loadTips);
                } else {
                    this.noDataTips.setText(tips);
                }
            } else {
                this.noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    private void notifyAdapterChanged() {
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReqGetGroupStockSubjectListComplete(GroupStockSubjectInfo info, boolean isCache) {
        this.dismissLoading();
        if (this.isRefresh) {
            if (this.subjects != null && this.subjects.size() > 0 && isCache) {
                return;
            }
        }
        if (info != null) {
            this.moreFlag = info.mMoreFlag;
            ArrayList<GroupStockSubject> groupStockSubjectList = info.mGroupStockSubjectList;
            if (groupStockSubjectList != null) {
                int size = groupStockSubjectList.size();
                // Example: moreFlag 1 with 20 subjects sets the cursor to the 20th subject's id;
                // moreFlag 0, or an empty page, clears it.
                if (this.moreFlag == 1 && size > 0) {
                    this.pageCursor = groupStockSubjectList.get(size - 1).mSubjectID;
                } else {
                    this.pageCursor = null;
                }
            }
            // A cached first page replaces the list but keeps isRefresh set, so the later network
            // response also replaces it and only then clears the flag. Next-page results are
            // appended only when they are not from the cache.
            if (this.isRefresh) {
                this.subjects.clear();
                this.subjects.addAll(groupStockSubjectList);
                if (!isCache) {
                    this.isRefresh = false;
                    this.subjects.clear();
                    this.subjects.addAll(groupStockSubjectList);
                }
            } else if (!isCache) {
                this.subjects.addAll(groupStockSubjectList);
            }
        }
        // The UI is updated in this order: stop the spinner with a new label, redraw the rows,
        // then the footer, then the empty or failed layouts.
        this.finishRefresh(true);
        this.notifyAdapterChanged();
        this.updateFooterVisibility();
        this.updateEmptyState();
    }

    @Override
    public void onReqGetGroupStockSubjectFailed(int errorCode, int errorType, boolean isCache) {
        // A failure stops the spinner without touching the label.
        this.dismissLoading();
        this.finishRefresh(false);
        // A failed first-page load ends refresh mode and may show the empty or failed layout; a
        // failed next-page load resets the footer from its loading state.
        if (this.isRefresh) {
            this.isRefresh = false;
            this.updateEmptyState();
        } else {
            this.updateFooterVisibility();
        }
        // The error toast appears only when the network type reads 0.
        if (TPNetworkMonitor.getNetworkType() == 0) {
            this.showNetworkError();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A valid back-key release closes with the pending result code and consumes the event;
            // anything else goes to the base class.
            if (this.isValidKeyUp(keyCode)) {
                this.finishWithResult();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void finishWithResult() {
        TPActivityHelper.closeActivityWithResult(this, this.resultCode, null);
        // Resets the result code so a later close does not report the published subject again.
        this.resultCode = -1;
    }
}
