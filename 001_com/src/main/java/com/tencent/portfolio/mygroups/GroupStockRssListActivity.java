/*
 * Shows the subjects posted on one stock of one group, loaded 20 at a time with pull-to-refresh
 * and scroll-to-load paging. onCreate and onNewIntent read the stock and group from the intent
 * extras and then request the first page. The request callback merges results into subjects, which
 * backs the adapter, and keeps lastSubjectId as the cursor for the next page. For a group that is
 * not a follow group, a share entry opens the publish screen. onResume pulls the locally published
 * copy from GroupPublishManager and puts it at the top. Leaving through the back key or the back
 * button returns resultCode to the caller.
 */
package com.tencent.portfolio.mygroups;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.mygroups.data.GroupStockSubject;
import com.tencent.portfolio.mygroups.data.GroupStockSubjectInfo;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupStockSubjectCallBack;
import com.tencent.portfolio.social.common.SocialListViewFooterViewNoSkin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupStockRssListActivity extends TPBaseActivity implements IReqGetGroupStockSubjectCallBack {
    /**
     * Same value as the literal 20 passed to requests and checked in onResume.
     */
    private final int PAGE_SIZE = 20;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    SocialListViewFooterViewNoSkin footerView;
    private PortfolioGroupData groupData;
    private String groupId;
    /**
     * Cursor for the next page: the ID of the last loaded subject while more pages exist, else
     * null; null together with an empty list counts as no data for the empty view and footer.
     */
    private String lastSubjectId;
    private String lastUpdateText = "";
    private RelativeLayout loadingLayout;
    private ImageView backButton;
    private TextView titleText;
    GroupStockRssListAdapter subjectAdapter;
    private String stockName;
    private String recordId;
    private String stockId;
    private RelativeLayout rootLayout;
    /**
     * ID of the request in flight, or -1; kept so a new load or onDestroy can cancel it.
     */
    private int requestId = -1;
    /**
     * True while the next result should replace the list instead of being appended to it.
     */
    private boolean refreshing = true;
    /**
     * 1 means the server has more pages; any other value marks the footer finished and stops
     * scroll loading.
     */
    private int moreFlag = 1;
    private String shareGroupId;
    private RelativeLayout shareLayout;
    private PullToRefreshListView pullRefreshList = null;
    private ListView innerListView = null;
    private TPTips tips = null;
    /**
     * -1 unless a subject was published on the publish screen, then 1282; sent back when the
     * activity closes.
     */
    private int resultCode = -1;
    private List<GroupStockSubject> subjects = new ArrayList();

    public GroupStockRssListActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968784);
        readIntentExtras();
        // initViews must run before showTips, which uses the tips object created there without a
        // null check.
        initViews();
        showTips();
        loadSubjects(true);
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Clearing the cursor makes the list count as fresh for the empty view and footer until
        // the new first page arrives.
        this.lastSubjectId = null;
        readIntentExtras();
        // The title, the publish entry and the share id the requests use follow the new stock and
        // group, as initViews sets them.
        this.titleText.setText(this.stockName);
        boolean ownGroup = this.groupData != null && !this.groupData.mIsFollowGroup;
        this.shareGroupId = ownGroup ? this.groupData.mGroupShareGroupId : this.groupId;
        setShareVisible(ownGroup);
        showTips();
        loadSubjects(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.stockName = bundle.getString("StockName");
                this.recordId = bundle.getString("RecordId");
                this.groupId = bundle.getString("GroupId");
                this.stockId = bundle.getString("StockId");
                // Looked up without filtering; null when the group is not found, which the rest of
                // the class treats like a follow group.
                this.groupData = MyGroupsDataModel.INSTANCE.getNoFilterGroupCloneData(this.groupId);
            }
        }
    }

    private void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(2131690679);
        this.emptyLayout = (RelativeLayout) findViewById(2131690687);
        this.emptyText = (TextView) findViewById(2131690689);
        this.loadingLayout = (RelativeLayout) findViewById(2131690690);
        this.backButton = (ImageView) findViewById(2131690681);
        ImageView imageView = this.backButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GroupStockRssListActivity.this.finishWithResult();
                }
            });
        }
        this.titleText = (TextView) findViewById(2131690683);
        this.titleText.setText(this.stockName);
        this.shareLayout = (RelativeLayout) findViewById(2131690685);
        PortfolioGroupData portfolioGroupData = this.groupData;
        // Requests and publishing use the group's share ID for an own group, and the plain group
        // ID for a follow or unknown group; only own groups get the publish entry.
        if (portfolioGroupData == null || portfolioGroupData.mIsFollowGroup) {
            this.shareGroupId = this.groupId;
            setShareVisible(false);
        } else {
            this.shareGroupId = this.groupData.mGroupShareGroupId;
            setShareVisible(true);
            this.shareLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GroupStockRssListActivity.this.openPublishActivity();
                }
            });
        }
        this.pullRefreshList = (PullToRefreshListView) findViewById(2131690686);
        PullToRefreshListView pullToRefreshListView = this.pullRefreshList;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setCrashTag((ListView) pullToRefreshListView.a_4(), "GroupStockRssListActivity");
            this.innerListView = (ListView) this.pullRefreshList.a_4();
            this.pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull always reloads from the first page.
                    GroupStockRssListActivity.this.loadSubjects(true);
                }
            });
        }
        this.subjectAdapter = new GroupStockRssListAdapter(this, this.subjects);
        ListView listView = this.innerListView;
        if (listView != null && this.subjectAdapter != null) {
            listView.setDivider(null);
            this.innerListView.setAdapter(this.subjectAdapter);
        }
        this.lastUpdateText = currentTimeText();
        PullToRefreshListView pullToRefreshListView2 = this.pullRefreshList;
        if (pullToRefreshListView2 != null) {
            pullToRefreshListView2.getLoadingLayoutProxy().setLastUpdatedLabel(this.lastUpdateText);
            this.pullRefreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Loads the next page only when the list has items and the footer is at the
                    // bottom and not finished, so an empty list or a last page triggers nothing.
                    if (GroupStockRssListActivity.this.subjectAdapter != null && GroupStockRssListActivity.this.subjectAdapter.getCount() != 0 && GroupStockRssListActivity.this.footerView != null && GroupStockRssListActivity.this.footerView.isAtBottom() && !GroupStockRssListActivity.this.footerView.isFinished()) {
                        GroupStockRssListActivity.this.footerView.hideHint();
                        GroupStockRssListActivity.this.footerView.showLoading();
                        GroupStockRssListActivity.this.loadSubjects(false);
                    }
                }

                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // footerView is created below, after this listener is set, so it may still be
                    // null on early callbacks.
                    if (GroupStockRssListActivity.this.footerView != null) {
                        GroupStockRssListActivity.this.footerView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }
        this.footerView = new SocialListViewFooterViewNoSkin(this);
        this.tips = new TPTips(this, 2130969238);
    }

    private void showTips() {
        RelativeLayout relativeLayout = this.rootLayout;
        if (relativeLayout != null) {
            this.tips.show(relativeLayout);
        }
    }

    private void dismissTips() {
        TPTips tPTips = this.tips;
        if (tPTips != null) {
            tPTips.dismiss();
        }
    }

    private void showNetworkErrorToast() {
        if (this.rootLayout != null) {
            TPToast.showToast(this.rootLayout, getResources().getString(2131231208), 2.0f, -3);
        }
    }

    final void openPublishActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_prama_tcpid", this.recordId);
        bundle.putString("bundle_prama_groupid", this.shareGroupId);
        bundle.putString("bundle_prama_stockid", this.stockId);
        TPActivityHelper.showActivity(this, PublishStockSubjectActivity.class, bundle, 104, 110);
        if (!TextUtils.isEmpty(this.shareGroupId) && !TextUtils.isEmpty(this.stockId)) {
            CBossReporter.reportTickProperty("tiaocang_comment_editmode", "groupid", this.shareGroupId, "stockID", this.stockId);
        }
    }

    private void loadSubjects(Boolean isRefresh) {
        this.refreshing = isRefresh.booleanValue();
        // Cancels any request still running, so only the newest reply updates the list.
        int i = this.requestId;
        if (i >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(i);
            this.requestId = -1;
        }
        // "-1" asks for the first page; a page load passes the last loaded ID, e.g. the 20th
        // subject of a full first page.
        String strLastSubjectId = this.refreshing ? "-1" : this.lastSubjectId;
        this.requestId = DataRequestCallCenter.Shared.getGroupStockSubjectReq(strLastSubjectId, 20, this.recordId, this.shareGroupId, this);
        // A negative ID means no request went out, so the tips and the pull indicator are cleared
        // here, as no callback will follow.
        if (this.requestId < 0) {
            dismissTips();
            finishRefresh(false);
        }
    }

    private void finishRefresh(boolean success) {
        PullToRefreshListView pullToRefreshListView = this.pullRefreshList;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
            if (success) {
                // Only a successful load moves the last-updated label forward.
                this.pullRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(currentTimeText());
            }
        }
    }

    private String currentTimeText() {
        // Formats the time as month/day hour:minute:second after the fixed prefix, in the China
        // locale.
        return new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA).format(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        GroupStockSubject publishedSubject = GroupPublishManager.getInstance().popCachedSubject();
        if (publishedSubject != null) {
            // Marks that a new subject exists, so the caller gets 1282 on close.
            this.resultCode = 1282;
            this.subjects.add(0, publishedSubject);
            notifyListChanged();
            updateEmptyView();
            // Fewer than 20 items cannot fill a page, so no further page is assumed: e.g. 5 loaded
            // plus 1 published gives 6, moreFlag becomes 0 and the footer shows as finished.
            if (this.subjects.size() < 20) {
                this.moreFlag = 0;
                updateEmptyOrFooter();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int i = this.requestId;
        if (i >= 0) {
            // Cancels any request still pending when the screen goes away.
            DataRequestCallCenter.Shared.cancelStockDataRequest(i);
        }
    }

    private void updateEmptyOrFooter() {
        GroupStockRssListAdapter groupStockRssListAdapter = this.subjectAdapter;
        // The footer is removed only when the adapter is empty and no cursor is set; a null
        // adapter also leads to showFooter.
        if (groupStockRssListAdapter != null && groupStockRssListAdapter.getCount() == 0 && this.lastSubjectId == null) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        PullToRefreshListView pullToRefreshListView = this.pullRefreshList;
        // Adds the footer only while the list has fewer than two footers, so repeated calls do not
        // add it again.
        if (pullToRefreshListView != null && ((ListView) pullToRefreshListView.a_4()).getFooterViewsCount() < 2) {
            ((ListView) this.pullRefreshList.a_4()).addFooterView(this.footerView.getView(), null, false);
        }
        // Any moreFlag other than 1 shows the no-more hint and marks the footer finished, which
        // blocks scroll loading.
        boolean noMoreMsg = true;
        if (this.moreFlag == 1) {
            noMoreMsg = false;
        }
        this.footerView.showHint(noMoreMsg);
        this.footerView.hideLoading();
        this.footerView.setFinished(noMoreMsg);
    }

    private void hideFooter() {
        PullToRefreshListView pullToRefreshListView = this.pullRefreshList;
        if (pullToRefreshListView != null) {
            ((ListView) pullToRefreshListView.a_4()).removeFooterView(this.footerView.getView());
        }
    }

    private void updateEmptyView() {
        if (this.subjects.size() <= 0 && this.lastSubjectId == null) {
            // With no data and network type 0, the loading view stays up instead of the empty
            // message.
            if (TPNetworkMonitor.getNetworkType() == 0) {
                setEmptyVisible(false);
                setLoadingVisible(true);
                return;
            }
            setEmptyVisible(true);
            setLoadingVisible(false);
            return;
        }
        setEmptyVisible(false);
        setLoadingVisible(false);
    }

    private void setShareVisible(boolean isVisible) {
        RelativeLayout relativeLayout = this.shareLayout;
        if (relativeLayout != null) {
            if (isVisible) {
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setLoadingVisible(boolean isVisible) {
        RelativeLayout relativeLayout = this.loadingLayout;
        if (relativeLayout != null) {
            if (isVisible) {
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setEmptyVisible(boolean isVisible) {
        RelativeLayout relativeLayout = this.emptyLayout;
        if (relativeLayout != null) {
            if (isVisible) {
                relativeLayout.setVisibility(View.VISIBLE);
                Resources resources = getResources();
                String strNormalText = resources.getString(2131230904);
                String strShareText = resources.getString(2131230903);
                // A follow or unknown group gets the plain message; an own group gets the other
                // string.
                if (this.groupData == null || this.groupData.mIsFollowGroup) {
                    this.emptyText.setText(strNormalText);
                } else {
                    this.emptyText.setText(strShareText);
                }
            } else {
                // Hidden views use GONE, so they take no layout space.
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void notifyListChanged() {
        GroupStockRssListAdapter groupStockRssListAdapter = this.subjectAdapter;
        if (groupStockRssListAdapter != null) {
            groupStockRssListAdapter.notifyDataSetChanged();
        }
    }

    @Override // com.tencent.portfolio.mygroups.request.callback.IReqGetGroupStockSubjectCallBack
    public void onReqGetGroupStockSubjectComplete(GroupStockSubjectInfo info, boolean bHasDataFromLocalCache) {
        dismissTips();
        // When a refresh hits a non-empty list, a reply from the local cache is ignored, so the
        // shown list stays until the network reply comes; in every other case the reply is
        // applied.
        if (!this.refreshing || this.subjects == null || this.subjects.size() <= 0 || !bHasDataFromLocalCache) {
            if (info != null) {
                this.moreFlag = info.mMoreFlag;
                ArrayList<GroupStockSubject> tmpSubjectList = info.mGroupStockSubjectList;
                if (tmpSubjectList != null) {
                    int count = tmpSubjectList.size();
                    // The cursor moves to the last item's ID only when more pages exist and the
                    // page is non-empty; otherwise it is cleared, e.g. moreFlag 0 gives null.
                    if (this.moreFlag != 1 || count <= 0) {
                        this.lastSubjectId = null;
                    } else {
                        this.lastSubjectId = tmpSubjectList.get(count - 1).mSubjectID;
                    }
                }
                // A cached reply replaces the list but leaves refreshing set, so the network reply
                // that follows replaces it again; a network reply ends the refresh.
                if (this.refreshing) {
                    this.subjects.clear();
                    this.subjects.addAll(tmpSubjectList);
                    if (!bHasDataFromLocalCache) {
                        this.refreshing = false;
                        this.subjects.clear();
                        this.subjects.addAll(tmpSubjectList);
                    }
                } else if (!bHasDataFromLocalCache) {
                    this.subjects.addAll(tmpSubjectList);
                }
            }
            finishRefresh(true);
            notifyListChanged();
            updateEmptyOrFooter();
            updateEmptyView();
        }
    }

    @Override // com.tencent.portfolio.mygroups.request.callback.IReqGetGroupStockSubjectCallBack
    public void onReqGetGroupStockSubjectFailed(int errorCode, int what, boolean bIsRefresh) {
        dismissTips();
        finishRefresh(false);
        // A failed refresh ends refreshing and updates the empty view; a failed page load restores
        // the footer hint and hides its loading state.
        if (this.refreshing) {
            this.refreshing = false;
            updateEmptyView();
        } else {
            updateEmptyOrFooter();
        }
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkErrorToast();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        // Key code 4 is the Android back key; when isValidKeyUp accepts it, the screen closes with
        // its result, otherwise the base class handles the key.
        if (keyCode != 4 || !isValidKeyUp(keyCode)) {
            ret = super.onKeyUp(keyCode, event);
        } else {
            finishWithResult();
            ret = true;
        }
        // The value returned is ret in both branches.
        if (!ret) {
            return ret;
        }
        return true;
    }

    final void finishWithResult() {
        TPActivityHelper.closeActivityWithResult(this, this.resultCode, null);
        // Resets the code, so a later close without a new publish reports -1.
        this.resultCode = -1;
    }
}
