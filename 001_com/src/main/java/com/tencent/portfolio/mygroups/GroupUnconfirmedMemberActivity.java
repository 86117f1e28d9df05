/*
 * Shows a group's pending join applicants, paged 20 at a time through DataRequestCallCenter, with
 * this activity as the list callback. loadApplicants drops any list request still open, then asks
 * for the first page or the page after nextApplyId. The complete and failed callbacks update
 * applicants, moreFlag and nextApplyId, then redraw the footer and empty view. Edit mode swaps in
 * a delete button, which queues the flagged applicants in selectedApplicants and replies to them
 * one at a time with action 2. Each success removes that applicant and sends the next. The adapter
 * holds the same applicants list object, so removals here appear once the adapter redraws.
 */
package com.tencent.portfolio.mygroups;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.mygroups.data.GroupApplicant;
import com.tencent.portfolio.mygroups.data.GroupApplicantData;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupApplicantCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqReplyApplyJoinGroupCallBack;
import com.tencent.portfolio.social.common.SocialListViewFooterViewNoSkin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GroupUnconfirmedMemberActivity extends TPBaseActivity implements IReqGetGroupApplicantCallBack {
    Button deleteButton;
    Button editButton;
    GroupUnconfirmedMemberAdapter adapter;

    /**
     * Id of a request started by a row view and reported through the adapter's setRequestId
     * callback; -1 means none, and onDestroy cancels it only when it is at least 0.
     */
    int pendingRequestId = -1;

    private ListView listView;

    private ImageView backButton;

    RelativeLayout contentLayout;

    /**
     * The adapter is built on this same list object, so adds, removes and clears here are what the
     * rows show after the next notifyDataSetChanged.
     */
    ArrayList<GroupApplicant> applicants = new ArrayList<>();
    /**
     * Work queue for a delete: rebuilt on each delete press, and shrunk by one after each
     * successful reply.
     */
    ArrayList<GroupApplicant> selectedApplicants = new ArrayList<>();

    /**
     * -1 means no request in flight; loadApplicants, replyApplicant and onDestroy cancel only ids
     * of 0 or more.
     */
    private int listRequestId = -1;
    private int replyRequestId = -1;

    private PullToRefreshListView pullRefreshListView;

    SocialListViewFooterViewNoSkin footerView;
    private String groupId;
    /**
     * True while the list is being replaced from the first page; a cached result leaves it set, so
     * the server result that follows also replaces rather than appends.
     */
    private boolean isRefresh;
    /**
     * "1" means the server has more pages; any other value marks the footer finished.
     */
    private String moreFlag = "1";
    /**
     * mApplyID of the last row of the latest page when more remain, otherwise null; a null here
     * with an empty list means the list is truly empty.
     */
    private String nextApplyId;
    private final int pageSize = 20;
    private CustomProgressDialog progressDialog;

    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    private TPTips tips;

    /**
     * Tracks only the action-bar state; the adapter keeps its own edit flag.
     */
    boolean isEditMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_unconfirmed_member);

        // groupId must be read before loadApplicants, because the request is built from it.
        readGroupId();

        initViews();
        // showTips needs the tips object and contentLayout, both set up in initViews.
        showTips();

        loadApplicants(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, readGroupId would read the old intent's extras.
        setIntent(intent);

        readGroupId();
        showTips();

        loadApplicants(true);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.actionbar_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same close and result code 1538 as the back key in onKeyUp.
                    TPActivityHelper.closeActivityWithResult(GroupUnconfirmedMemberActivity.this,
                            1538, null);
                }
            });
        }

        editButton = (Button) findViewById(R.id.actionbar_button);
        if (editButton != null) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEditMode = true;
                    editButton.setVisibility(View.GONE);
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }

                    // Only the edit button's handler switches the adapter into edit mode, so the
                    // rows can show their delete toggles.
                    adapter.setEditMode(true);
                }
            });
        }

        deleteButton = (Button) findViewById(R.id.actionbar_delete);
        if (deleteButton != null) {
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The queue is rebuilt from every non-null applicant whose mIsDeleted is set;
                    // with nothing ticked, no dialog or request is started.
                    selectedApplicants.clear();
                    for (int i = 0; i < applicants.size(); i++) {
                        GroupApplicant member = applicants.get(i);
                        if (member != null && member.mIsDeleted) {
                            selectedApplicants.add(member);
                        }
                    }

                    if (selectedApplicants != null && selectedApplicants.size() > 0) {
                        GroupApplicant firstMember = selectedApplicants.get(0);
                        showProgress();
                        // Only the first applicant is sent here; the reply callback sends each
                        // remaining one after the previous succeeds.
                        replyApplicant(firstMember);
                    }
                }
            });
        }

        contentLayout = (RelativeLayout) findViewById(R.id.activity_content);

        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        if (pullRefreshListView != null) {
            // The view from a_4(), cast to ListView, is the list that gets the adapter, divider
            // setting and footer.
            pullRefreshListView.setCrashTag((ListView) pullRefreshListView.a_4(),
                    "GroupUnconfirmedMemberActivity");
            // With pull disabled, more pages are loaded only by the scroll listener below.
            pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

            listView = (ListView) pullRefreshListView.a_4();


            pullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads the next page when the scroll state changes while the list is
                    // non-empty and the footer reports it is at the bottom and not finished; the
                    // hint is swapped for a loading indicator.
                    if (adapter != null && adapter.getCount() != 0 && footerView != null
                            && footerView.isAtBottom() && !footerView.isFinished()) {
                        footerView.hideHint();
                        footerView.showLoading();
                        loadApplicants(false);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {

                    if (footerView != null) {
                        // Keeps the footer's view of the visible range current, so isAtBottom can
                        // answer in onScrollStateChanged.
                        footerView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });

            pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadApplicants(true);
                }
            });
        }

        // Routes row-level events to this activity: ticking a row recounts deletions, and a reply
        // started from a row shows the dialog, records its request id and reports its result here.
        adapter = new GroupUnconfirmedMemberAdapter(this, applicants, new GroupUnconfirmedMemberAdapter.UnconfirmedMemberCallBack() {
            @Override
            public void updateDeleteCount() {
                GroupUnconfirmedMemberActivity.this.updateDeleteCount();
            }

            @Override
            public void showProgress() {
                GroupUnconfirmedMemberActivity.this.showProgress();
            }

            @Override
            public void onReplyResult(Boolean exitEditMode, Boolean refreshList,
                    Boolean showNetworkError, Boolean showMessage, String message) {
                GroupUnconfirmedMemberActivity.this.hideProgress();

                // Only the adapter's flag is reset here; isEditMode and the action-bar buttons
                // keep their state.
                if (exitEditMode) {
                    adapter.setEditMode(false);
                }

                if (showMessage) {
                    TPToast.showToast(contentLayout, message, 2.0f, -3);
                }
                if (showNetworkError) {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void setRequestId(int requestId) {
                pendingRequestId = requestId;
            }
        });

        if (listView != null && adapter != null) {
            listView.setDivider(null);
            listView.setAdapter(adapter);
        }

        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty_view);
        emptyImage = (ImageView) findViewById(R.id.layout_empty_image);
        emptyText = (TextView) findViewById(R.id.layout_empty_text);

        // Created here but attached to the list only in showFooter.
        footerView = new SocialListViewFooterViewNoSkin(this);

        tips = new TPTips(this, R.layout.widget_tips_loading);
    }

    /**
     * Counts applicants whose mIsDeleted is set and writes the count on the delete button; with 3
     * ticked it reads "删除 (3)".
     */
    final void updateDeleteCount() {
        int deletedNum = 0;
        for (GroupApplicant member : applicants) {
            if (member.mIsDeleted) {
                ++deletedNum;
            }
        }

        deleteButton.setText("删除 (" + deletedNum + ")");
    }

    private void replyApplicant(final GroupApplicant applicant) {
        if (applicant != null) {
            // A reply still open is cancelled first, so at most one reply request is in flight.
            if (replyRequestId >= 0) {
                DataRequestCallCenter.Shared.cancelStockDataRequest(replyRequestId);
                replyRequestId = -1;
            }

            // The callback continues the delete chain only when the returned applyAction is 2, the
            // same action sent here.
            replyRequestId = DataRequestCallCenter.Shared.replyApplyJoinGroup(applicant, 2,
                    new IReqReplyApplyJoinGroupCallBack() {

                        @Override
                        public void onReplyApplyJoinGroupResult(int applyAction, int errorCode, String description,
                                int requestErrorCode) {
                            QLog.dd("kelly", "onReqReplyApplyJoinGroupComplete");
                            // A nonzero requestErrorCode stops the chain. The dialog is hidden and
                            // a toast is shown, and rows stay in edit mode. Applicants not yet
                            // sent remain ticked and are queued again on the next delete press.
                            if (requestErrorCode != 0) {
                                hideProgress();
                                updateDeleteCount();
                                showNetworkErrorToast();
                                adapter.setEditMode(true);
                            } else {
                                // errorCode 1 marks success, and the all-groups list is flagged
                                // for a reload.
                                if (errorCode == 1) {
                                    MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(true);

                                    if (applyAction == 2) {
                                        // Removing from both lists makes selectedApplicants.get(0)
                                        // the next applicant. With 3 selected, three requests go
                                        // out in turn, and the wrap-up runs once the size reaches
                                        // 0.
                                        selectedApplicants.remove(applicant);
                                        applicants.remove(applicant);

                                        int size = selectedApplicants.size();
                                        if (size > 0) {
                                            replyApplicant(selectedApplicants.get(0));
                                        } else {
                                            hideProgress();
                                            updateDeleteCount();
                                            // setEditMode(true) redraws the rows without the
                                            // removed applicants while keeping edit mode.
                                            adapter.setEditMode(true);

                                            updateListFooter();
                                            updateEmptyView();
                                        }
                                    }
                                } else {
                                    hideProgress();
                                    updateDeleteCount();
                                    showNetworkErrorToast();
                                    adapter.setEditMode(true);
                                }
                            }
                        }
                    });

            // A negative id means no request was sent and no callback will come, so the dialog
            // shown by the caller is hidden here.
            if (replyRequestId < 0) {
                hideProgress();
                DataRequestCallCenter.Shared.cancelStockDataRequest(replyRequestId);
                replyRequestId = -1;
            }
        }
    }

    /**
     * groupId keeps its previous value when the intent or its extras are missing.
     */
    private void readGroupId() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                groupId = bundle.getString("GroupID");
            }
        }
    }

    public void showProgress() {
        // Created once and reused; setCancelable(false) keeps the user from closing it while
        // replies run.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this, R.layout.group_loading);
            progressDialog.setResponseKey(false);
            progressDialog.setCancelable(false);
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void loadApplicants(Boolean refresh) {
        isRefresh = refresh;
        // Cancelling first stops a late page from an older request from being merged into the new
        // list.
        if (listRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(listRequestId);
            listRequestId = -1;
        }

        // "-1" asks for the first page; otherwise the page after nextApplyId is requested.
        String applyId = isRefresh ? "-1" : nextApplyId;
        listRequestId = DataRequestCallCenter.Shared.getGroupApplicant(groupId, applyId, pageSize, this);
        // No callback will arrive when the request was not sent, so the loading tips are closed
        // here.
        if (listRequestId < 0) {
            dismissTips();
        }
    }

    final void updateListFooter() {
        // The footer is hidden only when the list is empty and no next page is known; otherwise it
        // is shown.
        if (adapter != null && adapter.getCount() == 0 && nextApplyId == null) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // The footer is added only while the list reports fewer than two footer views, and is
        // added as not selectable.
        if ((pullRefreshListView != null)
                && (((ListView) pullRefreshListView.a_4()).getFooterViewsCount() < 2)) {
            ((ListView) pullRefreshListView.a_4()).addFooterView(footerView.getView(), null, false);
        }

        // Finished whenever moreFlag is anything but "1", and the hint is drawn in that state.
        boolean finished = "1".equals(moreFlag) ? false : true;
        footerView.setFinished(finished);
        footerView.hideLoading();
        footerView.showHint(finished);
    }

    private void hideFooter() {
        if (pullRefreshListView != null) {
            ((ListView) pullRefreshListView.a_4()).removeFooterView(footerView.getView());
        }
    }

    private void showTips() {
        if (contentLayout != null) {
            tips.show(contentLayout);
        }
    }

    private void dismissTips() {
        if (tips != null) {
            tips.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels every request id still at 0 or above, then closes the progress dialog.
        if (listRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(listRequestId);
        }

        if (replyRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(replyRequestId);
        }

        if (pendingRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(pendingRequestId);
        }
        hideProgress();
    }

    @Override
    public void onReqGetGroupApplicantComplete(GroupApplicantData data, boolean fromCache) {
        dismissTips();

        // During a refresh, a cached page is ignored when rows are already shown, so they stay
        // until the server page arrives.
        if (isRefresh && applicants != null && applicants.size() > 0 && fromCache) {
            return;
        }

        if (data != null) {
            // For example, flag "1" with 20 items sets nextApplyId to the 20th item's mApplyID.
            // Any other flag, or an empty page, sets it to null. A null list leaves it unchanged.
            moreFlag = data.mMoreFlag;
            ArrayList<GroupApplicant> newList = data.mApplicants;
            if (newList != null) {
                int size = newList.size();
                if ("1".equals(moreFlag) && size > 0) {
                    nextApplyId = newList.get(size - 1).mApplyID;
                } else
                    nextApplyId = null;
            }

            //如果是从本地取，刷新后，仍然需要从服务端取数据
            if (isRefresh) {
                applicants.clear();
                if (newList != null) {
                    applicants.addAll(newList);
                }
                // Only a server result ends the refresh; after a cache result, the next result
                // still replaces the list.
                if (!fromCache) {
                    isRefresh = false;
                }
            } else {
                // When paging, only server pages are appended.
                if (!fromCache && newList != null) {
                    applicants.addAll(newList);
                }
            }
        }

        finishRefresh(true);
        // setEditMode(false) also calls notifyDataSetChanged, so this redraws the list with the
        // new rows and leaves edit mode in the adapter.
        adapter.setEditMode(false);
        updateListFooter();
        updateEmptyView();
    }

    @Override
    public void onReqGetGroupApplicantFailed(int errorCode, int type, boolean isFromServer) {
        dismissTips();
        finishRefresh(false);
        // A failed refresh clears the flag and may show the empty view. A failed page load
        // restores the footer hint.
        if (isRefresh) {
            isRefresh = false;
            updateEmptyView();
        } else {
            updateListFooter();
        }

        // Network type 0 is the same test updateEmptyView uses to choose its no-network image and
        // text.
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkErrorToast();
        }
    }

    final void showNetworkErrorToast() {
        if (contentLayout != null) {
            TPToast.showToast(contentLayout, getResources().getString(R.string.request_failed), 2, -3);
        }
    }

    private void finishRefresh(boolean succeed) {
        if (pullRefreshListView != null) {
            pullRefreshListView.onRefreshComplete();
            if (succeed) {
                // The last-updated label changes only after a successful load.
                pullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatLastUpdateTime());
            }
        }
    }

    private String formatLastUpdateTime() {
        Date date = new Date();
        // Pattern of month/day and hour:minute:second with the CHINA locale, padded with a space
        // on each side.
        SimpleDateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return sdf.format(date);
    }

    final void updateEmptyView() {

        // Empty state only when no applicants are held and no next page is known; network type 0
        // picks the no-network image and text.
        if (applicants.size() <= 0 && nextApplyId == null) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            if (emptyImage != null && emptyText != null) {
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    emptyImage.setImageResource(R.drawable.group_member_empty_icon_nonet_normal);
                    emptyText.setText("当前网络不可用，请稍后重试");
                } else {
                    emptyImage.setImageResource(R.drawable.group_member_empty_icon_nodata_normal);
                    emptyText.setText("暂无申请者");
                }
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyUp(int KeyCode, KeyEvent event) {
        // The first back press in edit mode only leaves edit mode and restores the edit button. A
        // back press outside edit mode closes with result 1538. Both cases consume the key.
        if (KeyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyCode)) {
            if (isEditMode) {
                isEditMode = false;
                if (editButton != null) {
                    editButton.setVisibility(View.VISIBLE);
                }

                if (deleteButton != null) {
                    deleteButton.setVisibility(View.GONE);
                }

                adapter.setEditMode(false);
            } else {
                TPActivityHelper.closeActivityWithResult(
                        GroupUnconfirmedMemberActivity.this, 1538, null);
            }
            return true;
        }

        return false;
    }
}
