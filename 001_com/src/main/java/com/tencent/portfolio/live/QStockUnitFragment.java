/*
 * Displays a live room's chat messages in a pull-to-refresh list and keeps that list in step with
 * the LiveDataLogicModel singleton. The fragment registers itself as the model's chat view and
 * shares the model's message list with its QStockUnitAdapter. Header tabs, pull-to-refresh and
 * scrolling to the list end start model loads, and the request ids are kept so a newer request can
 * cancel the older one. The model answers through the callbacks at the end of the class, which
 * notify the adapter with indexes shifted past the header row and then update the footer, the
 * empty view and the new-message tip. Failures arrive in onMsgStatusChanged, which shows toasts or
 * dialogs, and two of those dialogs close the host activity.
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

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.LinkedList;

public class QStockUnitFragment extends LiveBaseFragment implements LiveDataLogicModel.INotifyRefreshView {

    private RelativeLayout mainView;
    private LinearLayout newMessageTip;
    /**
     * Wrapping list that holds a header row and an optional footer row, so every model index given
     * to the adapter is shifted by getHeadersCount().
     */
    private WrapRecyclerView recyclerView;
    /**
     * Set in initViews; scrollToTargetMsg checks it for null before it scrolls.
     */
    protected RecyclerView.LayoutManager layoutManager;
    private CommonPtrFrameLayout refreshLayout;
    private QStockUnitAdapter adapter;
    private SocialListViewFooterView footerView;
    /**
     * Each showWaitingTips call replaces this reference, so dismissWaitingTips can only take down
     * the most recent tip.
     */
    private TPTips waitingTips = null;

    /**
     * Seeded from the model in initViews and replaced by each onDataLoaded and onLoadFinished;
     * updateFooterWording marks the list as fully loaded when it is false.
     */
    private boolean hasMore = false;
    /**
     * Set to false by any onMsgStatusChanged and back to true by onDataLoaded; updateEmptyView
     * uses it to choose between the plain no-data view and the network check.
     */
    private boolean isLoadOk = true;

    /**
     * The list obtained from the model in onCreate and handed to the adapter; this class only
     * reads its size and entries.
     */
    private LinkedList<ChatMsg> msgList;

    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    private AlertDialog noticeDialog;
    private AlertDialog tipDialog;
    private AlertDialog finishDialog;
    private AlertDialog exitDialog;

    /**
     * Id of the current from-start load started by a tab or by pull-to-refresh, or -1 when none is
     * tracked; a negative id from the model means no request was started.
     */
    private int pendingFilterId = -1;
    /**
     * Id of the current older-message load started from the scroll listener, or -1 when none is
     * tracked.
     */
    private int pendingLoadMoreId = -1;
    /**
     * Becomes true on the first dismissWaitingTips call and never resets, so a recreated view does
     * not show the initial waiting tip again.
     */
    private boolean tipsDismissed = false;

    /**
     * Message id to scroll to once it shows up in the list; null when there is nothing to find.
     */
    private String targetMsgId;

    private View rootView;

    public QStockUnitFragment() {
        super();
        // Name handed to the base class for this fragment.
        setFragmentName("QStockUnitFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.dd("diana_qstock",  "QStockUnitFragment-->onCreate");

        // onCreate runs before onCreateView, so msgList is already set when initViews passes it to
        // the adapter.
        LiveDataLogicModel.getInstance().setChatView(this);
        msgList = LiveDataLogicModel.getInstance().getNormalChatMsgList();
    }

    @Override
    public void onResume() {
        QLog.dd("diana_qstock",  "onResume");
        super.onResume();
        // Registers again on every resume, so the model points at this fragment once it is back in
        // the foreground.
        LiveDataLogicModel.getInstance().setChatView(this);
    }

    @Override
    public void onResumeEnd() {
        QLog.dd("diana_qstock",  "onResumeEnd");
        super.onResumeEnd();
    }

    @Override
    public void onAppear() {
        QLog.dd("diana_qstock",  "onAppear");
        super.onAppear();
    }

    @Override
    public void onAppearEnd() {
        QLog.dd("diana_qstock",  "onAppearEnd");
        super.onAppearEnd();
    }

    @Override
    public void onStart() {
        QLog.dd("diana_qstock",  "onStart");
        super.onStart();

    }

    @Override
    public void onStartEnd() {
        QLog.dd("diana_qstock",  "onStartEnd");
        super.onStartEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_qstockunit_view, container, false);
        QLog.dd("diana_qstock",  "onCreateView");
        // initViews must run first because it looks up emptyLayout, which setupEmptyLayout then
        // uses.
        initViews();
        setupEmptyLayout();
        return rootView;
    }

    private void initViews() {
        // Used as the anchor view that waiting tips are shown over.
        mainView = (RelativeLayout) rootView.findViewById(R.id.qstockuint_main_view);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.live_qstockuinit_recyclerview);

        newMessageTip = (LinearLayout) rootView.findViewById(R.id.live_list_new_message_tip);
        // Stays hidden until onRangeInsertedAtHead adds messages while the user is scrolled away
        // from the top.
        newMessageTip.setVisibility(View.GONE);
        newMessageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewMessageTipVisible(false);
                // Goes back to the top, where onRangeInserted and onRangeInsertedAtHead bring new
                // messages into view.
                recyclerView.scrollToPosition(0);
            }
        });

        // Created here but attached to the list only when updateFooterWording first runs.
        footerView = new SocialListViewFooterView(getContext(), SocialListViewFooterView.StyleType.FooterWhiteInPanda);

        // userData is the field inherited from the base class; setUserData3 can replace it later.
        adapter = new QStockUnitAdapter(getActivity(), msgList, QStockUnitFragment.this, userData);
        recyclerView.setAdapter(adapter);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.live_qstockunit_list_header, null);
        final TextView onlyBozhuTab = (TextView) headerView.findViewById(R.id.live_qstockuinit_list_header_only_bozhu);
        final TextView allTab = (TextView) headerView.findViewById(R.id.live_qstockuinit_list_header_all);
        onlyBozhuTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old tip is dismissed before a new one is shown, because showWaitingTips
                // overwrites the only reference to it.
                dismissWaitingTips();
                showWaitingTips();

                // The tapped tab gets the first colour and the other tab the second; the all-tab
                // handler swaps them.
                onlyBozhuTab.setTextColor(0xFF007AFF);
                allTab.setTextColor(0xFF9599A1);

                // Cancels the earlier tab or refresh load, so only the result of the latest tap
                // updates the list.
                if (pendingFilterId >= 0) {
                    LiveDataLogicModel.getInstance().cancelRequest(pendingFilterId);
                    pendingFilterId = -1;
                }

                // The two tab handlers differ only in this value: "1" here and "0" in the all-tab
                // handler.
                LiveDataLogicModel.getInstance().setUnreadCount("1");

                // Tab switches pass true before starting the load, while pull-to-refresh passes
                // false.
                LiveDataLogicModel.getInstance().setClearChatListOnLoad(true);
                pendingFilterId = LiveDataLogicModel.getInstance().loadChatHistoryFromStart();
                // When no request was started, no model callback will follow to dismiss the tip,
                // so it is taken down here.
                if (pendingFilterId < 0) {
                    dismissWaitingTips();
                }
            }
        });
        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWaitingTips();
                showWaitingTips();

                allTab.setTextColor(0xFF007AFF);
                onlyBozhuTab.setTextColor(0xFF9599A1);

                if (pendingFilterId >= 0) {
                    LiveDataLogicModel.getInstance().cancelRequest(pendingFilterId);
                    pendingFilterId = -1;
                }

                LiveDataLogicModel.getInstance().setUnreadCount("0");

                LiveDataLogicModel.getInstance().setClearChatListOnLoad(true);
                pendingFilterId = LiveDataLogicModel.getInstance().loadChatHistoryFromStart();
                if (pendingFilterId < 0) {
                    dismissWaitingTips();
                }
            }
        });
        // The header is added after the layout manager is set, and it then counts in
        // getHeadersCount for every later index shift.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addHeaderView(headerView);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) QStockUnitFragment.this.recyclerView.getLayoutManager();
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                // A fully visible first row means the user is back at the top, so the new-message
                // tip has no purpose.
                if (position == 0)
                    QStockUnitFragment.this.setNewMessageTipVisible(false);

                // Loads older messages only when the list has rows, the footer reports the end as
                // visible and the footer is not marked as all loaded.
                if (adapter != null && adapter.getItemCount() != 0
                        && footerView.getIsVisiableItemEnd()
                        && !footerView.getIsAllItemsEnd()) {
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();
                    // A scroll-state change during an earlier load-more cancels that request
                    // before a new one is started, so at most one is tracked.
                    if (QStockUnitFragment.this.pendingLoadMoreId >= 0) {
                        LiveCallCenter.getInstance().cancelRequest(QStockUnitFragment.this.pendingLoadMoreId);
                        QStockUnitFragment.this.pendingLoadMoreId = -1;
                    }
                    QStockUnitFragment.this.pendingLoadMoreId = LiveDataLogicModel.getInstance().loadChatTopMsgs();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) QStockUnitFragment.this.recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = QStockUnitFragment.this.recyclerView.getLayoutManager().getChildCount();
                int totalItemCount = QStockUnitFragment.this.recyclerView.getLayoutManager().getItemCount();
                // Hands the footer the window of visible rows; for example, with first 10, 8
                // visible and 18 in total, rows 10 to 17 are on screen, which includes the last
                // row.
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.live_list_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // 检查网络
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    // Without a network the refresh ends at once, because no load callback would
                    // arrive to call stopRefreshing.
                    onTextClick(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                    refreshLayout.refreshComplete();
                } else {
                    if (pendingFilterId >= 0) {
                        // A pending tab reload is cancelled, so its result cannot overwrite this
                        // refresh.
                        LiveDataLogicModel.getInstance().cancelRequest(pendingFilterId);
                        pendingFilterId = -1;
                    }

                    // Pull-to-refresh passes false, unlike the tabs.
                    LiveDataLogicModel.getInstance().setClearChatListOnLoad(false);

                    pendingFilterId = LiveDataLogicModel.getInstance().loadChatHistoryFromStart();
                    // A negative id means no load started and no callback will complete the
                    // refresh, so it is completed here.
                    if (pendingFilterId < 0) {
                        refreshLayout.refreshComplete();
                    }
                    ((LiveActivity) getActivity()).checkHasNewReply();
                }
            }
        });
        // 设置刷新下拉样式
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(getContext());
        // The header's last-update time is kept under this fragment as its key.
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        // init empty layout
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.qstockuint_failed_layout);
        emptyImage = (ImageView) rootView.findViewById(R.id.qstockuint_failed_img);
        emptyText = (TextView) rootView.findViewById(R.id.qstockuint_failed_txt);


        // Gives hasMore a value before any load result arrives.
        hasMore = LiveDataLogicModel.getInstance().hasMoreChatMsgs();
        // The id of this first load is not stored, so a later tab tap or refresh cannot cancel it.
        LiveDataLogicModel.getInstance().loadChatHistoryFromStart(); // 从第一条消息开始加载

        // The tip appears only when the shared list is still empty and no tip has been dismissed
        // in this fragment yet.
        if (LiveDataLogicModel.getInstance().getNormalChatMsgList().size() == 0 && !tipsDismissed) {
            showWaitingTips();
        }
    }

    /**
     * Reloads the adapter's login information, redraws every row and removes any waiting tip.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.reloadLoginInfo();
            adapter.notifyDataSetChanged();
        }
        dismissWaitingTips();
    }

    private void setupEmptyLayout() {
        // swallow clicks so they do not reach the list below
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * With rows present the empty layout is hidden. With no rows after a successful load it shows
     * no-data. With no rows after a failure it shows the network-error pair when getNetworkType()
     * returns 0, and the no-data pair otherwise.
     */
    public void updateEmptyView() {
        int realDataCount = 0;
        // A null list counts as zero rows.
        if (msgList != null) {
            realDataCount = msgList.size();
        }
        Resources resources = PConfiguration.sApplicationContext.getResources();
        if (isLoadOk) {
            if (realDataCount > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.live_no_data_img);
                emptyText.setText(resources.getString(R.string.live_nodate));
            }
        } else {
            if (realDataCount > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    emptyImage.setImageResource(R.drawable.group_no_net_img);
                    emptyText.setText(resources.getText(R.string.stock_comment_default_netError));
                } else {
                    emptyImage.setImageResource(R.drawable.live_no_data_img);
                    emptyText.setText(resources.getString(R.string.live_nodate));
                }
            }
        }
    }

    private void setNewMessageTipVisible(boolean visible) {
        if (visible)
            newMessageTip.setVisibility(View.VISIBLE);
        else
            newMessageTip.setVisibility(View.GONE);
    }

    /**
     * Completes only an active refresh, so callbacks can call this whether or not the user pulled.
     */
    private void stopRefreshing() {
        if (refreshLayout.isRefreshing())
            refreshLayout.refreshComplete();
    }

    public void showWaitingTips() {
        waitingTips = new TPTips(getActivity(), R.layout.social_simple_waiting_tips);
        // Before initViews sets mainView, the tip is created but not shown.
        if (mainView != null)
            waitingTips.show(mainView);
    }

    public void dismissWaitingTips() {
        // The flag is set even when no tip exists, which also stops initViews from showing the
        // first tip.
        tipsDismissed = true;
        if (waitingTips != null)
            this.waitingTips.dismiss();
    }

    /**
     * Used throughout this class to show a short toast with the given text.
     */
    @Override
    public void onTextClick(String text) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), text);
    }

    /**
     * An empty adapter has its footer removed. Otherwise the footer is attached if needed and its
     * wording is updated; a null adapter also takes that second path.
     */
    private void refreshFooter() {
        if (adapter != null && adapter.getItemCount() == 0)
            removeFooter();
        else
            updateFooterWording();
    }

    private void updateFooterWording() {
        // The footer count check keeps the same footer view from being added twice.
        if (recyclerView != null && recyclerView.getFootersCount() < 1) {
            recyclerView.addFooterView(footerView.getSocialListViewFooterView());
        }
        // For example, with hasMore false the footer is marked all-loaded, and the scroll listener
        // then stops requesting older messages.
        boolean allLoaded = !hasMore;
        footerView.setIsAllItemsEnd(allLoaded);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(allLoaded);
    }

    private void removeFooter() {
        if (recyclerView != null)
            recyclerView.removeFooterView(footerView.getSocialListViewFooterView());
    }

    /**
     * The dialog is built once and reused. When it is already showing, the call returns without
     * changing its text. The custom layout is put on the window after the dialog is shown, and the
     * views looked up from the dialog are those of that layout.
     */
    private void showTipDialog(String tipMsg) {
        if (tipDialog == null)
            tipDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        if (tipDialog.isShowing()) {
            return;
        }
        TPShowDialogHelper.show(tipDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.live_custom_dialog, null);
        tipDialog.getWindow().setContentView(dialogView);
        tipDialog.setCanceledOnTouchOutside(false);

        TextView dTitle = (TextView) tipDialog.findViewById(R.id.dialog_title);
        LinearLayout dOneBtn = (LinearLayout) tipDialog.findViewById(R.id.alert_dialog_one_button_view);
        LinearLayout dTwoBtn = (LinearLayout) tipDialog.findViewById(R.id.alert_dialog_two_buttons_view);

        dTitle.setText(tipMsg);
        dOneBtn.setVisibility(View.VISIBLE);
        dTwoBtn.setVisibility(View.GONE);

        Button dOk = (Button) tipDialog.findViewById(R.id.alert_dialog_button_known);
        dOk.setText(R.string.live_dialog_button_known);
        dOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(tipDialog);
    }

    /**
     * Same one-button layout as showTipDialog, used for error code -1001; its button only
     * dismisses the dialog.
     */
    private void showErrorDialog(String errorMsg) {
        if (noticeDialog == null)
            noticeDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        if (noticeDialog.isShowing()) {
            return;
        }
        TPShowDialogHelper.show(noticeDialog);
        View dialogView2 = LayoutInflater.from(getActivity()).inflate(R.layout.live_custom_dialog, null);
        noticeDialog.getWindow().setContentView(dialogView2);
        noticeDialog.setCanceledOnTouchOutside(false);

        TextView dTitle = (TextView) noticeDialog.findViewById(R.id.dialog_title);
        LinearLayout dOneBtn = (LinearLayout) noticeDialog.findViewById(R.id.alert_dialog_one_button_view);
        LinearLayout dTwoBtn = (LinearLayout) noticeDialog.findViewById(R.id.alert_dialog_two_buttons_view);

        dTitle.setText(errorMsg);
        dOneBtn.setVisibility(View.VISIBLE);
        dTwoBtn.setVisibility(View.GONE);

        Button dOk = (Button) noticeDialog.findViewById(R.id.alert_dialog_button_known);
        dOk.setText(R.string.live_dialog_button_known);
        dOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(noticeDialog);
    }

    /**
     * Used for error code -1002; its button dismisses the dialog and then closes the host
     * LiveActivity.
     */
    private void showFinishDialog(String errorMsg) {
        if (finishDialog == null)
            finishDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        if (finishDialog.isShowing()) {
            return;
        }
        TPShowDialogHelper.show(finishDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.live_custom_dialog, null);
        finishDialog.getWindow().setContentView(dialogView);
        finishDialog.setCanceledOnTouchOutside(false);

        TextView dTitle = (TextView) finishDialog.findViewById(R.id.dialog_title);
        LinearLayout dOneBtn = (LinearLayout) finishDialog.findViewById(R.id.alert_dialog_one_button_view);
        LinearLayout dTwoBtn = (LinearLayout) finishDialog.findViewById(R.id.alert_dialog_two_buttons_view);

        dTitle.setText(errorMsg);
        dOneBtn.setVisibility(View.VISIBLE);
        dTwoBtn.setVisibility(View.GONE);

        Button dOk = (Button) finishDialog.findViewById(R.id.alert_dialog_button_known);
        dOk.setText(R.string.live_dialog_button_known);
        dOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
                ((LiveActivity) getActivity()).closeThisActivity();
            }
        });

        TPShowDialogHelper.show(finishDialog);

    }

    /**
     * Used for error code -1004; it behaves like showFinishDialog and closes the host LiveActivity
     * when its button is pressed.
     */
    private void showExitDialog(String errorMsg) {
        if (exitDialog == null)
            exitDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        if (exitDialog.isShowing()) {
            return;
        }
        TPShowDialogHelper.show(exitDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.live_custom_dialog, null);
        exitDialog.getWindow().setContentView(dialogView);
        exitDialog.setCanceledOnTouchOutside(false);

        TextView dTitle = (TextView) exitDialog.findViewById(R.id.dialog_title);
        LinearLayout dOneBtn = (LinearLayout) exitDialog.findViewById(R.id.alert_dialog_one_button_view);
        LinearLayout dTwoBtn = (LinearLayout) exitDialog.findViewById(R.id.alert_dialog_two_buttons_view);

        dTitle.setText(errorMsg);
        dOneBtn.setVisibility(View.VISIBLE);
        dTwoBtn.setVisibility(View.GONE);

        Button dOk = (Button) exitDialog.findViewById(R.id.alert_dialog_button_known);
        dOk.setText(R.string.live_dialog_button_known);
        dOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                ((LiveActivity) getActivity()).closeThisActivity();
            }
        });

        TPShowDialogHelper.show(exitDialog);
    }

    @Override
    public void onDisappear() {
        QLog.dd("diana_qstock",  "onDisappear");
        super.onDisappear();
    }

    @Override
    public void onPause() {
        QLog.dd("diana_qstock",  "onPause");
        // The waiting tip is removed when the fragment pauses, which also sets tipsDismissed.
        dismissWaitingTips();
        super.onPause();
    }

    @Override
    public void onStop() {
        QLog.dd("diana_qstock",  "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        QLog.dd("diana_qstock",  "onDestroy");
        // The fragment detaches from the model first and then cancels any tracked filter or
        // load-more request by id.
        LiveDataLogicModel.getInstance().detachChatView();

        if (pendingLoadMoreId >= 0) {
            LiveDataLogicModel.getInstance().cancelRequest(pendingLoadMoreId);
        }
        if (pendingFilterId >= 0) {
            LiveDataLogicModel.getInstance().cancelRequest(pendingFilterId);
        }

        // Every dialog is dismissed and its reference dropped, so none stays on screen after the
        // fragment, and each is rebuilt from scratch on next use.
        if (noticeDialog != null)
            noticeDialog.dismiss();
        if (tipDialog != null)
            tipDialog.dismiss();
        if (finishDialog != null)
            finishDialog.dismiss();
        if (exitDialog != null)
            exitDialog.dismiss();
        noticeDialog = null;
        tipDialog = null;
        finishDialog = null;
        exitDialog = null;

        super.onDestroy();
    }

    @Override
    public void onMsgEvent(int opsType, String msgId) {
        dismissWaitingTips();

        QLog.dd("diana_qstock",  "notifyUserOpsSuccess--opsType--" + opsType + "--id--" + msgId);
        if (opsType == 4)
            onTextClick("禁言成功");
        else if (opsType == 3) {
            refreshFooter();
            updateEmptyView();
        }

    }

    @Override
    public void onDataLoaded(boolean isAuto, boolean isHasMore) {
        dismissWaitingTips();
        isLoadOk = true;
        hasMore = isHasMore;

        QLog.dd("diana_qstock",  "notifyDataSetChanged--isAuto--" + isAuto + "--isHasMore--" + isHasMore);
        adapter.notifyDataSetChanged();

        stopRefreshing();

        refreshFooter();
        updateEmptyView();

        // This runs after every full load, so a target id set earlier is tried again until it is
        // found.
        scrollToTargetMsg();
    }

    @Override
    public void onRangeInserted(int positionStart, int itemCount) {
        dismissWaitingTips();
        // Model indexes are shifted past the header, so positionStart 0 with itemCount 2 and one
        // header notifies adapter positions 1 and 2. The list then jumps to the top however far
        // the user had scrolled.
        if (positionStart >= 0 && itemCount > 0) {
            adapter.notifyItemRangeInserted(positionStart + recyclerView.getHeadersCount(), itemCount);
            recyclerView.scrollToPosition(0);
            setNewMessageTipVisible(false);
        }
        updateEmptyView();
    }

    @Override
    public void onRangeInsertedAtHead(int positionStart, int itemCount) {
        dismissWaitingTips();
        stopRefreshing();
        if (positionStart >= 0 && itemCount > 0) {
            adapter.notifyItemRangeInserted(positionStart + recyclerView.getHeadersCount(), itemCount);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // For example, a first fully visible position of 3 jumps to the top, while 12 keeps
            // the user's place and shows the new-message tip instead.
            if (first <= 5) {
                recyclerView.scrollToPosition(0);
                setNewMessageTipVisible(false);
            } else {
                setNewMessageTipVisible(true);
            }
            QLog.dd("diana_qstock",  "notifyItemRangeInsertedNewData--positionStart--"
                    + positionStart + "--itemCount--" + itemCount);

        }
        updateEmptyView();
        refreshFooter();
    }

    @Override
    public void onLoadFinished(int positionStart, int itemCount, boolean hasMoreMsgs) {
        dismissWaitingTips();
        // hasMore takes its new value before the footer refreshes, so the footer wording reflects
        // this page's flag.
        hasMore = hasMoreMsgs;
        updateEmptyView();
        refreshFooter();

        // An empty page still updates hasMore and the footer, but sends no insert notification to
        // the adapter.
        if (positionStart >= 0 && itemCount > 0) {
            adapter.notifyItemRangeInserted(positionStart + recyclerView.getHeadersCount(), itemCount);
            QLog.dd("diana_qstock",  "notifyItemRangeInsertedHistory--positionStart--"
                    + positionStart + "--itemCount--" + itemCount);
        }
    }

    @Override
    public void onStateChanged(int newState) {

    }

    @Override
    public void onItemChanged(int positionStart, int itemCount) {
        dismissWaitingTips();
        updateEmptyView();
        // Changed rows are redrawn in place, using the same header shift as the insert callbacks.
        if (positionStart >= 0 && itemCount > 0) {
            adapter.notifyItemRangeChanged(positionStart + recyclerView.getHeadersCount(), itemCount);
            QLog.dd("diana_qstock",  "notifyItemRangeChanged--positionStart--" + positionStart + "--itemCount--" + itemCount);
        }
    }

    @Override
    public void onCountUpdated(int leftCount, int rightCount) {

    }

    @Override
    public void onItemRemoved(int positionStart) {
        dismissWaitingTips();
        // A negative position is ignored entirely. Otherwise the footer and empty view are updated
        // before the adapter is told about the removed row.
        if (positionStart >= 0) {
            refreshFooter();
            updateEmptyView();
            adapter.notifyItemRemoved(positionStart + recyclerView.getHeadersCount());
        }
    }

    @Override
    public void onMsgStatusChanged(int statusType, int statusCode, int subCode, int errorCode,
                                   String errorContent) {
        dismissWaitingTips();
        // Every failure, of any type, marks the load as failed and updates the empty view before
        // the type-specific handling.
        isLoadOk = false;
        updateEmptyView();

        // Codes -1002 and -1004 are handled before statusType and return early, whether or not a
        // dialog was shown.
        if (errorCode == -1002) {
            if (isAppear()) {
                showFinishDialog(errorContent);
            }
            return;
        } else if (errorCode == -1004) {
            if (isAppear()) {
                showExitDialog(errorContent);
            }
            return;
        }
        // Toasts and dialogs below appear only while the fragment is visible. The spinner stop for
        // type 1 and the footer refresh for type 2 happen either way.
        Resources r = getResources();
        // A nonzero statusCode gives the same refresh-failed-content toast in types 1, 2, 0, 4 and
        // 3. Only a zero statusCode reaches the per-type text.
        if (statusType == 1) {
            stopRefreshing();
            if (isAppear()) {
                if (statusCode != 0)
                    onTextClick(r.getString(R.string.live_refresh_failed_content));
                else
                    onTextClick(r.getString(R.string.live_refresh_failed));
            }
        } else if (statusType == 2) {
            if (isAppear()) {
                if (statusCode != 0)
                    onTextClick(r.getString(R.string.live_refresh_failed_content));
                else
                    onTextClick(r.getString(R.string.live_getmore_failed));
            }
            // Refreshing the footer replaces its loading indicator with the wording for the
            // current hasMore.
            refreshFooter();
        } else if (statusType == 0) {
            // With statusCode 0, errorCode -1001 opens the error dialog, -130 toasts the given
            // text, 125 opens the tip dialog, and any other code, including 0, toasts a fixed
            // failure text.
            if (isAppear()) {
                if (statusCode != 0)
                    onTextClick(r.getString(R.string.live_refresh_failed_content));
                else if (errorCode != 0) {
                    if (errorCode == -1001)
                        showErrorDialog(errorContent);
                    else if (errorCode == -130)
                        onTextClick(errorContent);
                    else if (errorCode == 125)
                        showTipDialog(errorContent);
                    else
                        onTextClick("发送失败");
                } else {
                    onTextClick("发送失败");
                }
            }
        } else if (statusType == 4) {
            if (isAppear()) {
                if (statusCode != 0)
                    onTextClick(r.getString(R.string.live_refresh_failed_content));
                else
                    onTextClick("禁言失败");
            }
        } else if (statusType == 3) {
            // With statusCode 0, errorCode -1006 toasts the given text; any other code toasts a
            // fixed text.
            if (isAppear()) {
                if (statusCode != 0)
                    onTextClick(r.getString(R.string.live_refresh_failed_content));
                else if (errorCode == -1006)
                    onTextClick(errorContent);
                else
                    onTextClick("操作失败");
            }
        }
    }

    /**
     * Stores the user data and passes it on to the adapter if one exists. An adapter created later
     * receives the stored value from initViews.
     */
    public void setUserData3(SocialUserData userData) {
        this.userData = userData;
        if (this.adapter != null) {
            this.adapter.setCurrentUser(userData);
        }

    }

    /**
     * Redraws every row, and does nothing before the adapter exists.
     */
    public void notifyListChanged() {
        if (adapter != null)
            this.adapter.notifyDataSetChanged();
    }

    /**
     * True when there is no adapter or no items; otherwise true only while layout position 0 is
     * fully visible.
     */
    public boolean isAtTop() {
        return !(adapter != null && adapter.getItemCount() > 0)
                || ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * A null or empty id is ignored and leaves any earlier target in place.
     */
    public void setTargetMsgId(String msgId) {
        if (!TextUtils.isEmpty(msgId))
            targetMsgId = msgId;
    }

    /**
     * For example, with the target at index 7 and one header, the list scrolls to position 8 and
     * the target is cleared. If the id is not present, the target is kept for the next
     * onDataLoaded.
     */
    private void scrollToTargetMsg() {
        // The model's list is fetched again if the field was never set.
        if (msgList == null)
            msgList = LiveDataLogicModel.getInstance().getNormalChatMsgList();
        if (msgList != null && targetMsgId != null) {
            int count = msgList.size();
            boolean found = false;
            for (int i = 0; i < count; i++) {
                ChatMsg msg = msgList.get(i);
                // A match at index 0 is skipped because the list already starts there. The loop
                // does not stop at a match, so if an id appears more than once the last match
                // wins. The model index is shifted by the header count.
                if (targetMsgId.equals(msg.msgId)) {
                    found = true;
                    if (i == 0)
                        continue;
                    if (layoutManager != null)
                        recyclerView.scrollToPosition(i + recyclerView.getHeadersCount());
                }
            }
            // A match at index 0 also clears the target, even though no scroll happens.
            if (found)
                targetMsgId = null;
        }

    }

}
