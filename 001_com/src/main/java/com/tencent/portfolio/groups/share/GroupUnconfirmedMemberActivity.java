/*
 * Shows a paged list of applicants for one group and lets the user mark applicants in edit mode,
 * then remove the marked ones with one reply request at a time. The group id comes from the intent
 * extras. requestApplicants fetches a page through DataRequestCallCenter, and this activity
 * receives the result as the IReqGetGroupApplicantCallBack, merging it into the applicants list
 * that the adapter shares by reference. Paging state in moreFlag and lastApplyId drives the
 * next-page cursor, the list footer and the empty view. At most one applicant request and one
 * reply request are tracked at a time, and starting a new one cancels the previous id.
 */
package com.tencent.portfolio.groups.share;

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
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.share.data.GroupApplicant;
import com.tencent.portfolio.groups.share.data.GroupApplicantData;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupApplicantCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqReplyApplyJoinGroupCallBack;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GroupUnconfirmedMemberActivity extends TPBaseActivity implements IReqGetGroupApplicantCallBack {
    /**
     * Passed by reference to the adapter, so items added or removed here are what the rows show
     * once the adapter redraws through setEditMode.
     */
    private ArrayList<GroupApplicant> applicants = new ArrayList<>();
    private GroupUnconfirmedMemberAdapter adapter;
    private Button deleteButton;
    private Button editButton;
    private ImageView backImage;
    private ImageView failedImage;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private LinearLayout failedView;
    private RelativeLayout rootLayout;
    private TextView failedTextView;
    private SocialListViewFooterView footerView;
    private String groupId;
    /**
     * The string "1" means the server reported more pages, and any other value marks the end of
     * the list in showFooter. It starts as "1" so the footer allows loading before the first
     * response.
     */
    private String moreFlag = "1";
    /**
     * Apply id of the last item in the latest page while more pages exist, otherwise null. It is
     * sent as the cursor for the next page, and together with an empty list it selects the empty
     * state.
     */
    private String lastApplyId;
    private final int pageSize = 20;
    /**
     * True while the pending request should replace the list rather than append to it. It stays
     * true after a cached refresh result, so the following network result also replaces the list.
     */
    private boolean isRefresh;
    private boolean isEditMode = false;
    private TPTips tips;
    /**
     * -1 means no request is tracked, and a negative id returned from DataRequestCallCenter means
     * the call did not start.
     */
    private int applicantRequestId = -1;
    private int replyRequestId = -1;
    /**
     * Work queue for the delete action. It is rebuilt from the marked applicants on each press and
     * drained from the front as each reply succeeds.
     */
    private ArrayList<GroupApplicant> selectedApplicants = new ArrayList<GroupApplicant>();
    private CustomProgressDialog holdingDialog;
    private int selectedPosition;
    /**
     * Result code passed to closeActivityWithResult by both the back image and the back key.
     */
    public static final int TYPE_FROM_GROUP_UNCONFIRMED_MEMBER_ACTIVITY = 1538;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.group_unconfirmed_member_activity);
        // The group id must be read before the first request, because getGroupApplicant sends it.
        readGroupIdFromIntent();
        initViews();
        showTips();
        requestApplicants(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and
        // readGroupIdFromIntent would reuse the old group id.
        setIntent(intent);
        readGroupIdFromIntent();
        showTips();
        requestApplicants(true);
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.group_unconfirmed_back);
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivityWithResult(GroupUnconfirmedMemberActivity.this, TYPE_FROM_GROUP_UNCONFIRMED_MEMBER_ACTIVITY, null);
                }
            });
        }
        editButton = (Button) findViewById(R.id.group_unconfirmed_member_nav_edit);
        if (editButton != null) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering edit mode swaps the edit button for the delete button. Only the
                    // back key in onKeyUp swaps them back.
                    isEditMode = true;
                    editButton.setVisibility(View.GONE);
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                    adapter.setEditMode(true);
                }
            });
        }
        deleteButton = (Button) findViewById(R.id.group_unconfirmed_member_nav_del);
        if (deleteButton != null) {
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects every marked applicant but sends a reply for the first one only,
                    // because replyApplicant's callback chains the rest. If none are marked, no
                    // dialog is shown and nothing is sent.
                    selectedApplicants.clear();
                    for (int i = 0; i < applicants.size(); i++) {
                        GroupApplicant applicant = applicants.get(i);
                        if (applicant != null) {
                            if (applicant.mIsDeleted) {
                                selectedApplicants.add(applicant);
                            }
                        }
                    }
                    if (selectedApplicants != null && selectedApplicants.size() > 0) {
                        GroupApplicant applicant = selectedApplicants.get(0);
                        showHoldingDialog();
                        replyApplicant(applicant);
                    }
                }
            });
        }
        rootLayout = (RelativeLayout) findViewById(R.id.group_unconfirmed_layout_view);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.group_unconfirmed_listview);
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "GroupUnconfirmedMemberActivity");
            // Pull gestures are disabled, so further pages come from the scroll listener below.
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            listView = pullToRefreshListView.getRefreshableView();
            pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads the next page when a scroll state change happens while the footer is
                    // in view and the footer has not been marked as the end of the list. An empty
                    // list never triggers it.
                    if (adapter != null && adapter.getCount() != 0 && footerView != null && footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd()) {
                        footerView.stopShowFooterWording();
                        footerView.startShowFooterLoading();
                        requestApplicants(false);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (footerView != null) {
                        footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestApplicants(true);
                }
            });
        }
        // Row events arrive here from the adapter. A completed row request hides the dialog,
        // redraws the rows out of edit mode when the first flag is true, and shows the given alert
        // as a toast.
        adapter = new GroupUnconfirmedMemberAdapter(this, applicants, new GroupUnconfirmedMemberAdapter.UnconfirmedMemberCallBack() {
            @Override
            public void onSelectionChanged() {
                updateDeleteButtonText();
            }

            @Override
            public void onRequestStart() {
                showHoldingDialog();
            }

            @Override
            public void onRequestComplete(Boolean isComplete, Boolean isSuccess, Boolean isNetWorkError, Boolean isHaveToast, String alert) {
                dismissHoldingDialog();
                if (isComplete) {
                    adapter.setEditMode(false);
                }
                if (isHaveToast) {
                    TPToast.showToast(rootLayout, alert, 2.0F, -3);
                }

                if (isNetWorkError) {
                    showNetworkError();
                }
            }

            @Override
            public void onPositionChanged(int position) {
                selectedPosition = position;
            }
        });
        if (listView != null && adapter != null) {
            listView.setDivider(null);
            listView.setAdapter(adapter);
        }
        failedView = (LinearLayout) findViewById(R.id.group_unconfirmed_failed_view);
        failedImage = (ImageView) findViewById(R.id.group_unconfirmed_failed_img);
        failedTextView = (TextView) findViewById(R.id.group_unconfirmed_failed_txt);
        // The footer is created after the scroll listener is attached, which is why the listener
        // checks it for null. It is only added to the list by showFooter.
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);
        tips = new TPTips(this, R.layout.social_simple_waiting_tips);
    }

    /**
     * Counts the marked applicants across the whole list. For example, three marked rows set the
     * label to "删除 (3)".
     */
    private void updateDeleteButtonText() {
        int selectedCount = 0;
        for (GroupApplicant applicant : applicants) {
            if (applicant.mIsDeleted) {
                selectedCount++;
            }
        }
        deleteButton.setText("删除 (" + selectedCount + ")");
    }

    /**
     * Sends reply type 2 for one applicant. On success with status 1, the applicant is removed
     * from both lists and the next queued one is sent, so N marked applicants produce N requests
     * in sequence. After the last one, the dialog closes and the count, footer and empty view are
     * updated. An error or any other status stops the chain and leaves the rest still marked.
     */
    private void replyApplicant(GroupApplicant applicant) {
        if (null == applicant) {
            return;
        }
        // Only the newest reply request is tracked, so an earlier one is cancelled first.
        if (replyRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(replyRequestId);
            replyRequestId = -1;
        }
        replyRequestId = DataRequestCallCenter.Shared.replyApplyJoinGroup(applicant,
                2, new IReqReplyApplyJoinGroupCallBack() {
                    @Override
                    public void onReplyApplyJoinGroup(int replyType, int applicationStatus, String alert, int error) {
                        QLog.dd("dev", "onReqReplyApplyJoinGroupComplete");
                        if (error != 0) {
                            dismissHoldingDialog();
                            updateDeleteButtonText();
                            showNetworkError();
                            adapter.setEditMode(true);
                        } else {
                            if (applicationStatus == 1) {
                                switch (replyType) {
                                    case 2:
                                        selectedApplicants.remove(applicant);
                                        applicants.remove(applicant);
                                        if (selectedApplicants.size() > 0) {
                                            replyApplicant(selectedApplicants.get(0));
                                        }else{
                                            dismissHoldingDialog();
                                            updateDeleteButtonText();
                                            adapter.setEditMode(true);
                                            updateFooterState();
                                            updateFailedView();
                                        }
                                        break;
                                }
                                // Runs after every reply that returns status 1, including each
                                // step of a multi-applicant chain.
                                MyGroupsLogic.INSTANCE.refreshGroupAll();
                            } else {
                                dismissHoldingDialog();
                                updateDeleteButtonText();
                                showNetworkError();
                                adapter.setEditMode(true);
                            }
                        }
                    }
                });
        // A negative id means the request never started and no callback will arrive, so the dialog
        // is closed here rather than left up.
        if (replyRequestId < 0) {
            dismissHoldingDialog();
            DataRequestCallCenter.Shared.cancelStockDataRequest(replyRequestId);
            replyRequestId = -1;
        }
    }

    private void readGroupIdFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // If the key is absent, getString yields null and groupId is overwritten with it.
        groupId = bundle.getString("GroupID");
    }

    /**
     * The dialog is created once and reused. It cannot be cancelled, so it stays up until a reply
     * result or onDestroy dismisses it.
     */
    public void showHoldingDialog() {
        if (holdingDialog == null) {
            holdingDialog = CustomProgressDialog.createDialog(this, R.layout.groupinfo_sending_wait_progressdialog);
            holdingDialog.setResponseKey(false);
            holdingDialog.setCancelable(false);
        }
        if (holdingDialog != null) {
            holdingDialog.show();
        }
    }

    public void dismissHoldingDialog() {
        if (holdingDialog != null) {
            holdingDialog.dismiss();
        }
    }

    /**
     * A refresh sends the cursor "-1", and a page load sends lastApplyId. For example, after a
     * page of 20 whose last apply id is X with moreFlag "1", the next page request sends X with a
     * page size of 20.
     */
    private void requestApplicants(Boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (applicantRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(applicantRequestId);
            applicantRequestId = -1;
        }
        String applyId = this.isRefresh ? "-1" : lastApplyId;
        applicantRequestId = DataRequestCallCenter.Shared.getGroupApplicant(groupId, applyId, pageSize, this);
        // No callback follows a request that did not start, so the waiting tips are dismissed
        // here.
        if (applicantRequestId < 0) {
            dismissTips();
        }
    }

    private void updateFooterState() {
        // The footer is hidden only when the list is empty and there is no cursor for another
        // page. Otherwise it is shown, even if it only displays end wording.
        if (adapter != null && 0 == adapter.getCount() && null == lastApplyId) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // The footer count check keeps repeated calls from adding this footer again once the list
        // already holds two footers.
        if (pullToRefreshListView != null && pullToRefreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            pullToRefreshListView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView(), null, false);
        }
        // For example, moreFlag "0" marks all items as loaded, so the footer shows the end wording
        // and the scroll listener stops requesting pages.
        boolean isAllItemEnd = !"1".equals(moreFlag);
        footerView.setIsAllItemsEnd(isAllItemEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(isAllItemEnd);
    }

    private void hideFooter() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    private void showTips() {
        if (rootLayout != null) {
            tips.show(rootLayout);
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
        if (applicantRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(applicantRequestId);
        }
        if (replyRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(replyRequestId);
        }
        if (selectedPosition >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(selectedPosition);
        }
        dismissHoldingDialog();
    }

    @Override
    public void onReqGetGroupApplicationComplete(GroupApplicantData response, boolean isFromCache) {
        dismissTips();
        // While refreshing a list that already has items, cached results are dropped so the
        // visible list is not replaced by cache before the network result arrives.
        if (isRefresh && applicants != null && applicants.size() > 0 && isFromCache) {
            return;
        }
        if (response != null) {
            moreFlag = response.mMoreFlag;
            final ArrayList<GroupApplicant> applicants = response.mApplicants;
            if (null != applicants) {
                int count = applicants.size();
                // For example, moreFlag "1" with 20 items sets the cursor to the 20th item's
                // mApplyID. Flag "1" with 0 items, or any other flag, clears it. A null item list
                // leaves the cursor unchanged.
                if ("1".equals(moreFlag) && count > 0) {
                    lastApplyId = applicants.get(count - 1).mApplyID;
                } else {
                    lastApplyId = null;
                }
            }

            // A cached refresh replaces the list but keeps isRefresh true, so the later network
            // response replaces it again instead of appending duplicates.
            if (this.isRefresh) {
                this.applicants.clear();
                if (applicants != null) {
                    this.applicants.addAll(applicants);
                }
                if (!isFromCache) {
                    this.isRefresh = false;
                }
            } else {
                // Cached pages are not appended, so a page load adds only network items.
                if (!isFromCache && applicants != null) {
                    this.applicants.addAll(applicants);
                }
            }
        }

        completeRefresh(true);
        // Rows are redrawn out of edit mode after every load. isEditMode and the nav buttons are
        // not touched here.
        adapter.setEditMode(false);
        updateFooterState();
        updateFailedView();
    }

    @Override
    public void onReqGetGroupApplicationFailed(int error, int httpCode, boolean isFromCache) {
        dismissTips();
        completeRefresh(false);
        // A failed refresh updates the empty view. A failed page load updates the footer instead,
        // so its loading indicator is replaced by wording.
        if (isRefresh) {
            isRefresh = false;
            updateFailedView();
        } else {
            updateFooterState();
        }

        // Network type 0 is the same case that updateFailedView shows as "network unavailable".
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
        }
    }

    private void showNetworkError() {
        if (rootLayout != null) {
            TPToast.showToast(rootLayout, getResources().getString(R.string.social_error_network), 2.0F, -3);
        }
    }

    /**
     * Every load ends the refresh animation, but only a successful one updates the last-updated
     * label.
     */
    private void completeRefresh(boolean isRefreshTime) {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
            if (isRefreshTime) {
                pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getRefreshTimeText());
            }
        }
    }

    private String getRefreshTimeText() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return sdf.format(date);
    }

    private void updateFailedView() {
        // The empty view appears only when there are no items and no next-page cursor. It shows
        // the no-network image and text when the network type is 0, and the no-applicants image
        // and text otherwise.
        if (applicants.size() <= 0 && null == lastApplyId) {
            if (failedView != null) {
                failedView.setVisibility(View.VISIBLE);
            }
            if (failedImage != null && failedTextView != null) {
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    failedImage.setImageResource(R.drawable.group_no_net_img);
                    failedTextView.setText("当前网络不可用，请稍后重试");
                }else{
                    failedImage.setImageResource(R.drawable.friends_list_no_data);
                    failedTextView.setText("暂无申请者");
                }
            }
        } else {
            if (failedView != null) {
                failedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = false;

        // In edit mode, back only leaves edit mode. Otherwise it closes the activity with the
        // result code. Other keys return false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(keyCode)) {
            if (isEditMode) {
                isEditMode = false;
                if (editButton != null) {
                    editButton.setVisibility(View.VISIBLE);
                }
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.GONE);
                }
                adapter.setEditMode(false);
            }else{
                TPActivityHelper.closeActivityWithResult(this, TYPE_FROM_GROUP_UNCONFIRMED_MEMBER_ACTIVITY, null);
            }

            processed = true;
        }

        return processed;
    }
}
