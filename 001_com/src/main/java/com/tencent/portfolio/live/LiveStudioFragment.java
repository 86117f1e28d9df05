/*
 * Shows the messages of one live room in a pull-to-refresh RecyclerView whose data lives in the
 * shared LiveDataLogicModel singleton, and turns that model's callbacks into list, footer,
 * empty-state, toast and dialog updates. The fragment registers itself with the model in onCreate
 * and onResume and detaches in onDestroy; between those calls the model reports full reloads, head
 * inserts, appended pages, changes, removals and failures through the INotifyRefreshView methods.
 * Pull-to-refresh starts loadLiveHistory and reaching the list end starts loadLiveTopMsgs, and the
 * returned request ids are kept so a newer request cancels the older one and onDestroy cancels
 * what is still pending. Every adapter notification adds recyclerView.getHeadersCount() to the
 * model's index, because an optional notice header, built by updateNoticeHeader, sits above the
 * messages. initViews must run before any callback arrives, since the callbacks use the views and
 * the adapter it creates.
 */
package com.tencent.portfolio.live;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.data.LiveNoticeInfo;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.LinkedList;

/**
 * The live model calls back through INotifyRefreshView once the fragment has been passed to
 * setLiveView; the dialog, activity and toast helpers below are all driven from those callbacks.
 */
public class LiveStudioFragment extends LiveBaseFragment implements LiveDataLogicModel.INotifyRefreshView {
    public LiveStudioFragment() {
        // The fragment name is set in the constructor, so it is already in place before any
        // lifecycle method runs.
        this.setFragmentName("LiveStudioFragment");
    }

    /**
     * Dialog kinds passed to showCustomDialog; each one dismisses the dialog, and only
     * dialogTypeClose also closes the hosting LiveActivity.
     */
    private final static int dialogTypeSimple = 1;
    private final static int dialogTypeRetry = 2;
    private final static int dialogTypeClose = 3;

    private final static String TAG = "robin";

    private View rootView;
    private RelativeLayout mainView;
    private SocialListViewFooterView footerView;
    private WrapRecyclerView recyclerView;
    private CommonPtrFrameLayout refreshLayout;
    private RelativeLayout failedLayout;
    private ImageView failedImage;
    private TextView failedText;
    private LiveStudioAdapter adapter;
    /**
     * Message list taken from the model in onCreate; updateEmptyView counts its entries and
     * scrollToTargetMessage searches it by msgId.
     */
    private LinkedList<LiveMsg> msgList;
    private TPTips waitingTips;
    /**
     * Read from the model in initViews and replaced by onDataLoaded and onLoadFinished; showFooter
     * uses its negation as the footer's "all items end" flag.
     */
    private boolean hasMore;
    /**
     * Shown when new messages are inserted at the head while the user is scrolled well away from
     * the top, and hidden once the top is reached.
     */
    private LinearLayout newMessageTip;

    protected RecyclerView.LayoutManager layoutManager;

    private AlertDialog alertDialog;
    /**
     * Ids of in-flight load-more and refresh requests; -1 means none is pending, and any id of 0
     * or more is cancelled before a new request of the same kind starts.
     */
    private int pendingMoreRequestId = -1;
    private int pendingRefreshRequestId = -1;

    /**
     * Message to scroll to after the next full data load; scrollToTargetMessage clears it once the
     * message has been found.
     */
    private String targetMsgId;
    private String roomId;

    private View noticeHeaderView;
    private TextView noticeTitleView;
    private TextView noticeTimeView;
    private TextView noticeSettingButton;
    private LiveNoticeInfo noticeInfo;
    /**
     * Value sent to setLiveNotice on the next button click: true while the button offers to turn
     * the reminder on, false while it offers to turn it off; each successful call flips it.
     */
    private boolean subscribeRequested;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.dd(TAG, "LiveStudioFragment--> onCreate");
        super.onCreate(savedInstanceState);
        // Registering in onCreate, before any view exists, lets callbacks reach the fragment
        // early; the same call is repeated in onResume.
        LiveDataLogicModel.getInstance().setLiveView(this);
        msgList = LiveDataLogicModel.getInstance().getLiveMsgList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd(TAG, "LiveStudioFragment--> onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.live_qstockunit_view, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        mainView = (RelativeLayout) rootView.findViewById(R.id.qstockuint_main_view);

        newMessageTip = (LinearLayout) rootView.findViewById(R.id.live_list_new_message_tip);
        // The tip is null-checked here and in show/hideNewMessageTip, so a layout without it still
        // works.
        if (newMessageTip != null) {
            newMessageTip.setVisibility(View.GONE);
            newMessageTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The newest messages sit at position 0, so tapping the tip jumps to them and
                    // hides it.
                    recyclerView.scrollToPosition(0);
                    hideNewMessageTip();
                }
            });
        }

        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.live_qstockuinit_recyclerview);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The footer receives the visible range on every scroll so it can tell whether the
                // last item has come into view.
                int firstVisibleItemPosition = ((LinearLayoutManager) (LiveStudioFragment.this.recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                int visibleItemCount = ((LinearLayoutManager) (LiveStudioFragment.this.recyclerView.getLayoutManager())).getChildCount();
                int totalItemCount = ((LinearLayoutManager) (LiveStudioFragment.this.recyclerView.getLayoutManager())).getItemCount();
                footerView.setOnScrollParamsMethod(firstVisibleItemPosition, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstCompletePos = ((LinearLayoutManager) (LiveStudioFragment.this.recyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition();
                // Once the first item is fully visible the user has seen the newest messages, so
                // the tip is no longer needed.
                if (firstCompletePos == 0) {
                    hideNewMessageTip();
                }
                // Loading more is started only when the list has items, the footer reports the end
                // is visible and the footer is not already marked as finished; hasMore == false
                // makes the last check stop further requests.
                if (adapter != null && adapter.getItemCount() != 0 && footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd()) {
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();
                    // A load-more request that is still running is cancelled first, so only the
                    // latest one can answer.
                    if (pendingMoreRequestId >= 0) {
                        LiveCallCenter.getInstance().cancelRequest(pendingMoreRequestId);
                        pendingMoreRequestId = -1;
                    }

                    // The model returns a request id, which is kept for cancelling; the result
                    // arrives later through onLoadFinished or onMsgStatusChanged.
                    pendingMoreRequestId = LiveDataLogicModel.getInstance().loadLiveTopMsgs();
                }
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // userData is not declared in this class and may still be null here; setUserData2 later
        // passes the new value to the adapter.
        adapter = new LiveStudioAdapter(getContext(), LiveDataLogicModel.getInstance().getLiveMsgList(), this, userData, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.live_list_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Same cancel-then-replace rule as load-more, kept separately so a refresh and a
                // load-more can run at the same time.
                if (pendingRefreshRequestId >= 0) {
                    LiveCallCenter.getInstance().cancelRequest(pendingRefreshRequestId);
                    pendingRefreshRequestId = -1;
                }
                // The flag is set on the model before the history load starts, so it is already in
                // place when the load result is handled.
                LiveDataLogicModel.getInstance().setClearLiveListOnLoad(true);
                // isSelfUser() is false when userData is not yet set, so an early refresh is sent
                // as a non-owner request.
                pendingRefreshRequestId = LiveDataLogicModel.getInstance().loadLiveHistory(isSelfUser());
                ((LiveActivity) getActivity()).checkHasNewReply();
            }
        });
        // The refresh header is both the visible header view and a UI handler, so the pull state
        // drives its animation.
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(getContext());
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        failedLayout = (RelativeLayout) rootView.findViewById(R.id.qstockuint_failed_layout);
        failedImage = (ImageView) rootView.findViewById(R.id.qstockuint_failed_img);
        failedText = (TextView) rootView.findViewById(R.id.qstockuint_failed_txt);

        hasMore = LiveDataLogicModel.getInstance().hasMoreLiveMsgs();

        // With no cached messages a waiting indicator covers the main view until onDataLoaded,
        // onRangeInsertedAtHead or onMsgStatusChanged dismisses it.
        if (LiveDataLogicModel.getInstance().getLiveMsgList().size() == 0) {
            showWaitingTips();
        }

        // footerView is created after the scroll listener that uses it is installed; the listener
        // reads the field only when it runs, so it must not fire before this line.
        footerView = new SocialListViewFooterView(getContext(), SocialListViewFooterView.StyleType.FooterWhiteInPanda);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on resume because onDestroy detaches the fragment from the shared model.
        LiveDataLogicModel.getInstance().setLiveView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The model is told when the fragment leaves the foreground, through pauseStrategy.
        LiveDataLogicModel.getInstance().pauseStrategy();
    }

    @Override
    public void onTextClick(final String content) {
        // Used as the general toast helper across this class; null or empty text shows nothing.
        if (!TextUtils.isEmpty(content)) {
            DesignSpecificationToast.INSTANCE.showToast(getActivity(), content);
        }
    }

    private void showNewMessageTip() {
        if (newMessageTip != null) {
            newMessageTip.setVisibility(View.VISIBLE);
        }
    }

    private void hideNewMessageTip() {
        if (newMessageTip != null) {
            newMessageTip.setVisibility(View.GONE);
        }
    }

    private void completeRefreshIfRefreshing() {
        // refreshComplete is called only while a pull-to-refresh is running, so load callbacks can
        // call this without first checking the refresh state.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled before detaching, so no reply is delivered for this
        // destroyed fragment.
        if (pendingMoreRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(pendingMoreRequestId);
        }
        if (pendingRefreshRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(pendingRefreshRequestId);
        }
        LiveDataLogicModel.getInstance().detachLiveView();
        alertDialog = null;
    }

    @Override
    public void onMsgEvent(int eventType, String msg) {
        QLog.dd(TAG, "notifyUserOpsSuccess");
        // Event type 6 shows a fixed confirmation toast; type 3 rechecks the footer and the empty
        // view because the list may have changed.
        if (eventType == 6) {
            onTextClick("您的提问已发送到问股互动");
        } else if (eventType == 3) {
            updateFooterState();
            updateEmptyView(true);
        }
    }

    @Override
    public void onDataLoaded(boolean isAutoLoad, boolean hasMore) {
        QLog.dd(TAG, "notifyDataSetChanged isAuto = " + isAutoLoad + " isHasMore = " + hasMore);
        // A full reload: the waiting tip and the refresh spinner are cleared, then the whole
        // adapter is redrawn before the footer and empty view are checked again.
        dismissWaitingTips();
        completeRefreshIfRefreshing();
        this.hasMore = hasMore;
        adapter.notifyDataSetChanged();
        updateFooterState();
        updateEmptyView(true);
        ((LiveActivity)getActivity()).showUnreadNotice();

        // Runs after notifyDataSetChanged so the target message is already in the adapter when its
        // position is scrolled to.
        scrollToTargetMessage();
    }

    @Override
    public void onRangeInserted(int startPosition, int itemCount) {
        QLog.dd(TAG, "notifyItemRangeInsertedSendingData: positionStart = " + startPosition + ", itemCount = " + itemCount);
        // Negative starts and empty ranges are ignored. Example: startPosition 0 with one notice
        // header is notified as adapter position 1.
        if (startPosition >= 0 && itemCount > 0) {
            adapter.notifyItemRangeInserted(startPosition + recyclerView.getHeadersCount(), itemCount);
            // After inserting, the list always jumps to the top, so the user sees the newly added
            // messages.
            recyclerView.scrollToPosition(0);
            hideNewMessageTip();
            updateEmptyView(true);
        }
    }

    @Override
    public void onRangeInsertedAtHead(int positionStart, int itemCount) {
        QLog.dd(TAG, "notifyItemRangeInsertedNewData: positionStart = " + positionStart + ", itemCount = " + itemCount);
        completeRefreshIfRefreshing();
        dismissWaitingTips();
        if (positionStart >= 0 && itemCount > 0) {
            adapter.notifyItemRangeInserted(positionStart + recyclerView.getHeadersCount(), itemCount);
            int firstCompletePos = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition();
            // If the first fully visible item is at position 5 or less the list follows the new
            // messages; at, say, position 12 it stays put and shows the tip instead.
            // LinearLayoutManager returns -1 when no item is fully visible, which also counts as
            // near the top.
            if (firstCompletePos <= 5) {
                recyclerView.scrollToPosition(0);
                hideNewMessageTip();
            } else {
                showNewMessageTip();
            }
            updateFooterState();
            updateEmptyView(true);
        }
    }

    @Override
    public void onLoadFinished(int startPosition, int itemCount, boolean hasMore) {
        QLog.dd(TAG, "notifyItemRangeInsertedHistory");
        // An appended page: hasMore and the footer are updated even when itemCount is 0, so a last
        // empty page still marks the list as finished.
        if (startPosition >= 0 && itemCount > 0) {
            adapter.notifyItemRangeInserted(startPosition + recyclerView.getHeadersCount(), itemCount);
        }
        this.hasMore = hasMore;
        updateFooterState();
    }

    @Override
    public void onItemChanged(int positionStart, int itemCount) {
        QLog.dd(TAG, "notifyItemRangeChanged: positionStart = " + positionStart + " itemCount = " + itemCount);
        // Like the insert callbacks, the model's index is shifted by the header count before the
        // adapter is notified.
        if (positionStart >= 0 && itemCount > 0) {
            adapter.notifyItemRangeChanged(positionStart + recyclerView.getHeadersCount(), itemCount);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        QLog.dd(TAG, "notifyItemRemoved");
        if (position >= 0) {
            // The footer and empty view are rechecked because removing the last message leaves the
            // list empty.
            adapter.notifyItemRemoved(position + recyclerView.getHeadersCount());
            updateFooterState();
            updateEmptyView(true);
        }
    }

    /**
     * Both counts are passed straight to the hosting LiveActivity, which must be a LiveActivity
     * for these casts to work.
     */
    @Override
    public void onCountUpdated(int userCount, int onlineCount) {
        ((LiveActivity) getActivity()).updateSubscriptionAccount(userCount);
        ((LiveActivity) getActivity()).updateOnlineAccount(onlineCount);
    }

    @Override
    public void onMsgStatusChanged(final int eventType, final int isRefresh, final int subType, final int errcode, final String errMsg) {
        QLog.dd(TAG, "onGetBondFromStockFailed");
        dismissWaitingTips();
        updateEmptyView(false);
        Resources resources = PConfiguration.sApplicationContext.getResources();
        // These two error codes take priority over every eventType and open the close dialog,
        // which ends the activity when acknowledged.
        if (errcode == -1002 || errcode == -1004) {
            if (isAppear()) {
                showCustomDialog(dialogTypeClose, errMsg);
            }
        } else {
            // For event type 1 the refresh spinner is stopped; for type 2 updateFooterState
            // replaces the footer's loading indicator with wording. A nonzero isRefresh chooses a
            // shared failure string for every event type that checks it.
            if (eventType == 1) {
                completeRefreshIfRefreshing();
                if (isAppear()) {
                    if (isRefresh != 0) {
                        onTextClick(resources.getString(R.string.live_refresh_failed_content));
                    } else {
                        onTextClick(resources.getString(R.string.live_refresh_failed));
                    }
                }
            } else if (eventType == 2) {
                updateFooterState();
                if (isAppear()) {
                    if (isRefresh != 0) {
                        onTextClick(resources.getString(R.string.live_refresh_failed_content));
                    } else {
                        onTextClick(resources.getString(R.string.live_getmore_failed));
                    }
                }
            } else if (eventType == 0) {
                // Event types 0 and 6 use the same rules: -1001 opens a retry dialog, -130 shows
                // the message text from the caller, 125 opens a simple dialog, and any other code,
                // including 0, shows a fixed failure toast. Example: errcode 125 with isRefresh 0
                // leads to showCustomDialog(dialogTypeSimple, errMsg).
                if (isAppear()) {
                    if (isRefresh != 0) {
                        onTextClick(resources.getString(R.string.live_refresh_failed_content));
                    } else {
                        if (errcode != 0) {
                            if (errcode == -1001) {
                                showCustomDialog(dialogTypeRetry, errMsg);
                            } else {
                                if (errcode == -130) {
                                    onTextClick(errMsg);
                                } else {
                                    if (errcode == 125) {
                                        showCustomDialog(dialogTypeSimple, errMsg);
                                    } else {
                                        onTextClick("发送失败");
                                    }
                                }
                            }
                        } else {
                            onTextClick("发送失败");
                        }
                    }
                }
            } else if (eventType == 6) {
                if (isAppear()) {
                    if (isRefresh != 0) {
                        onTextClick(resources.getString(R.string.live_refresh_failed_content));
                    } else {
                        if (errcode != 0) {
                            if (errcode == -1001) {
                                showCustomDialog(dialogTypeRetry, errMsg);
                            } else {
                                if (errcode == -130) {
                                    onTextClick(errMsg);
                                } else {
                                    if (errcode == 125) {
                                        showCustomDialog(dialogTypeSimple, errMsg);
                                    } else {
                                        onTextClick("发送失败");
                                    }
                                }
                            }
                        } else {
                            onTextClick("发送失败");
                        }
                    }
                }
            } else if (eventType == 3) {
                // For event type 3 only errcode -1006 shows the message text from the caller;
                // other codes show a fixed text.
                if (isAppear()) {
                    if (isRefresh != 0) {
                        onTextClick(resources.getString(R.string.live_refresh_failed_content));
                    } else {
                        if (errcode == -1006) {
                            onTextClick(errMsg);
                        } else {
                            onTextClick("操作失败");
                        }
                    }
                }
            } else if (eventType == 5) {
                // For event type 5, errcode -302 is checked before isRefresh, so it shows its own
                // toast even when isRefresh is nonzero. Event types not listed here show nothing
                // beyond the steps at the top.
                if (isAppear()) {
                    if (errcode == -302) {
                        onTextClick("标红操作失败");
                    } else {
                        if (isRefresh != 0) {
                            onTextClick(resources.getString(R.string.live_refresh_failed_content));
                        } else {
                            onTextClick("操作失败");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStateChanged(int qstockCount) {
        // The red dot with the count is requested only for the room owner, while the fragment is
        // visible, and when the count is positive.
        if (isAppear() && isSelfUser()) {
            if (qstockCount > 0) {
                ((LiveActivity) getActivity()).showQStockUnitRedDot(qstockCount);
            }
        }
    }

    private void updateFooterState() {
        // A null adapter is treated as non-empty, so the footer is shown; an adapter reporting
        // zero items removes the footer.
        if (adapter == null || adapter.getItemCount() != 0) {
            showFooter();
        } else {
            showFooter_hide();
        }
    }

    private void showFooter() {
        // getFootersCount guards against adding the same footer view twice when this runs after
        // every callback.
        if (adapter != null && recyclerView.getFootersCount() < 1) {
            recyclerView.addFooterView(footerView.getSocialListViewFooterView());
        }
        // Example: hasMore false makes allItemsEnd true, so the footer shows its end wording and
        // the scroll listener stops starting load-more requests.
        boolean allItemsEnd = !hasMore;
        footerView.setIsAllItemsEnd(allItemsEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(allItemsEnd);
    }

    private void showFooter_hide() {
        if (recyclerView != null) {
            recyclerView.removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    private void updateEmptyView(boolean isSuccess) {
        // A null list counts as empty. On success an empty list shows the no-data view; on
        // failure, network type 0 from TPNetworkMonitor selects the no-network image and text
        // instead.
        int msgCount = msgList != null ? msgList.size() : 0;
        Resources resources = PConfiguration.sApplicationContext.getResources();
        if (isSuccess) {
            if (msgCount > 0) {
                failedLayout.setVisibility(View.GONE);
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setImageResource(R.drawable.live_no_data_img);
                failedText.setText(resources.getString(R.string.live_nodate));
            }
        } else {
            if (msgCount > 0) {
                failedLayout.setVisibility(View.GONE);
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    failedImage.setImageResource(R.drawable.group_no_net_img);
                    failedText.setText(resources.getText(R.string.stock_comment_default_netError));
                } else {
                    failedImage.setImageResource(R.drawable.live_no_data_img);
                    failedText.setText(resources.getString(R.string.live_nodate));
                }
            }
        }
    }

    private void showWaitingTips() {
        // A new TPTips is created on every call; it is shown only when mainView exists.
        waitingTips = new TPTips(getActivity(), R.layout.social_simple_waiting_tips);
        if (waitingTips != null && mainView != null) {
            waitingTips.show(mainView);
        }
    }

    public void dismissWaitingTips() {
        if (waitingTips != null) {
            waitingTips.dismiss();
        }
    }

    public void setUserData2(SocialUserData myUserData) {
        // Updates the field shared with the base class and passes the new value on to the adapter
        // if the adapter exists.
        this.userData = myUserData;
        if (adapter != null) {
            adapter.setUserData(myUserData);
        }
    }

    public void updateNoticeHeader(final LiveChatRoomInfo info) {
        // The header view is inflated and added only once; later calls only rebind the title, time
        // and button state to the new info.
        noticeInfo = info.liveNoticeInfo;
        if (noticeHeaderView == null) {
            noticeHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.live_notice_header_item, null, false);
            noticeTitleView = noticeHeaderView.findViewById(R.id.live_notice_item_title);
            noticeTimeView = noticeHeaderView.findViewById(R.id.live_notice_item_time);
            noticeSettingButton = noticeHeaderView.findViewById(R.id.live_notice_item_setting_btn);
            recyclerView.addHeaderView(noticeHeaderView);
        }
        noticeTitleView.setText(noticeInfo.liveName);
        noticeTimeView.setText(noticeInfo.liveTime);
        // The reminder button appears only when the room info has a fromUser and that user is not
        // the viewer; its text and subscribeRequested follow isSubscribed, where 0 means the
        // button offers to subscribe.
        if (info.fromUser != null && !info.fromUser.isMyself()) {
            noticeSettingButton.setVisibility(View.VISIBLE);
            if (noticeInfo.isSubscribed == 0) {
                noticeSettingButton.setText("开启提醒");
                subscribeRequested = true;
            } else {
                noticeSettingButton.setText("取消提醒");
                subscribeRequested = false;
            }
        } else {
            noticeSettingButton.setVisibility(View.GONE);
        }
        // The click listener is replaced on every call, so it always uses the latest info passed
        // in.
        noticeSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PortfolioLogin mPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                // The login component is fetched from ModelService by name; a logged-out user is
                // sent to the login action instead of calling the server.
                if (mPortfolioLogin.isLoggedIn()) {
                    LiveCallCenter.getInstance().setLiveNotice(info.roomId, subscribeRequested, noticeInfo.noticeId, new LiveCallCenter.SetLiveNoticeDelegate() {
                        @Override
                        public void onComplete(boolean ret, long serverTime) {
                            // On completion the stored state flips, the button text changes and a
                            // report is sent whose "status" property is 1 after subscribing and 2
                            // after unsubscribing; roomId here is the field set by setRoomId, not
                            // info.roomId.
                            if (subscribeRequested) {
                                TPToast.shortTimeShow("提醒已开，开播时会通知你");
                                noticeSettingButton.setText("提醒已开");
                                subscribeRequested = false;
                                CBossReporter.reportTwoProperties("shequ.zhibodicengye.yuyue", "zhiboid", roomId, "status", "1");
                            } else {
                                TPToast.shortTimeShow("已取消提醒");
                                noticeSettingButton.setText("开启提醒");
                                subscribeRequested = true;
                                CBossReporter.reportTwoProperties("shequ.zhibodicengye.yuyue", "zhiboid", roomId, "status", "2");
                            }
                        }

                        @Override
                        public void onFailed(int eventType, int isRefresh, int errcode, String errMsg) {

                        }
                    });
                } else {
                    // The login action is posted with a 100 ms delay through the button, so it
                    // runs from the message queue rather than inside the click.
                    noticeSettingButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPortfolioLogin.doLoginAction(getActivity(), 1);
                        }
                    }, 100);
                }
            }
        });
    }

    private boolean isSelfUser() {
        // Without user data the viewer is treated as not the owner.
        boolean toReturn = false;
        if (userData != null) {
            toReturn = userData.isMyself();
        }
        return toReturn;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showCustomDialog(final int dialogType, String msg) {
        // While a dialog is already showing, a new request is dropped, so only the first error's
        // message is seen.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        if (alertDialog != null) {
            alertDialog = null;
        }
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.live_custom_dialog, null);
        // The dialog is shown before its window content is replaced with the custom layout, and
        // the views are looked up only after that.
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(alertDialog);
        alertDialog.getWindow().setContentView(root);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) alertDialog.findViewById(R.id.dialog_title);
        Button ok = (Button) alertDialog.findViewById(R.id.alert_dialog_button_ok);
        Button cancel = (Button) alertDialog.findViewById(R.id.alert_dialog_button_cancel);
        // Only the one-button row is used; the two-button row stays hidden for every dialog type.
        title.setText(msg);
        ((LinearLayout) alertDialog.findViewById(R.id.alert_dialog_one_button_view)).setVisibility(View.VISIBLE);
        ((LinearLayout) alertDialog.findViewById(R.id.alert_dialog_two_buttons_view)).setVisibility(View.GONE);
        Button bottomButton = (Button) alertDialog.findViewById(R.id.alert_dialog_button_known);
        bottomButton.setText(R.string.live_dialog_button_known);
        if (bottomButton != null) {
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog type captured here decides whether the activity is closed after
                    // dismissing.
                    if (dialogType == dialogTypeSimple) {
                        alertDialog.dismiss();
                    } else if (dialogType == dialogTypeRetry) {
                        alertDialog.dismiss();
                    } else if (dialogType == dialogTypeClose) {
                        alertDialog.dismiss();
                        ((LiveActivity) getActivity()).closeThisActivity();
                    }
                }
            });
        }

        TPShowDialogHelper.show(alertDialog);
    }

    public boolean isListAtTop() {
        // An empty or missing adapter counts as being at the top.
        boolean isAtTop = true;
        if (adapter != null && adapter.getItemCount() > 0) {
            // Position 0 must be fully visible; a partly scrolled first item counts as not at the
            // top.
            int firstCompletePos = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition();
            isAtTop = (firstCompletePos == 0);
        }
        return isAtTop;
    }

    public void setTargetMsgId(String msgId) {
        // Null or empty ids are ignored, so an earlier target is kept.
        if (!TextUtils.isEmpty(msgId)) {
            targetMsgId = msgId;
        }
    }

    private void scrollToTargetMessage() {
        // The list is fetched again from the model if it has not been set yet, for example when
        // data loads before onCreate.
        if (msgList == null) {
            msgList = LiveDataLogicModel.getInstance().getLiveMsgList();
        }
        if (msgList != null) {
            if (targetMsgId != null) {
                int size = msgList.size();
                // Looks for the matching message and scrolls to its list index; index 0 is already
                // the top, so no scroll is needed. The header offset is added to i, and the target
                // is cleared once found so later loads do not scroll back to it.
                for (int i = 0; i < size; i++) {
                    LiveMsg msg = msgList.get(i);
                    if (targetMsgId.equals(msg.msgId)) {
                        if (i != 0) {
                            // The scroll runs only when the layout manager exists; the target is
                            // still cleared if it is missing.
                            if (layoutManager != null) {
                                recyclerView.scrollToPosition(i + recyclerView.getHeadersCount());
                            }
                        }
                        targetMsgId = null;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The room id is used only as the "zhiboid" property in the reminder report.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
