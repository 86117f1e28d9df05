/*
 * Shows one message box as a pull-to-refresh, paged list whose row layout depends on the sender
 * key read from the launching intent. onCreate shows the loading overlay and requests the first
 * page. The list callbacks merge results into messageItems, the list handed to the adapter at
 * construction, and then update the footer and the clear button. isRefresh records whether the
 * pending request replaces or extends the list, and hasMore decides whether reaching the footer
 * asks for another page. Clearing is offered only for the "dingpan" sender, behind a confirm
 * dialog, and pending requests are cancelled in onDestroy.
 */
package com.tencent.portfolio.messagebox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.messagebox.data.MessageClearResponse;
import com.tencent.portfolio.messagebox.data.MessageListData;
import com.tencent.portfolio.messagebox.data.MessageListItem;
import com.tencent.portfolio.messagebox.request.MessageCallCenter;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.WrapRecyclerView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表页
 */
public class MessageListActivity extends TPBaseActivity
        implements MessageCallCenter.MessageClearCallback,
        MessageCallCenter.MessageListCallback {

    /**
     * Keys for the intent extras read in readIntentExtras; the sender value picks the adapter and
     * decides whether the clear button is shown.
     */
    public static String BUNDLE_KEY_BOX_SENDER = "message_box_sender";
    public static String BUNDLE_KEY_BOX_NAME = "message_box_name";

    /**
     * Extra key for the value returned by getPageId; it defaults to an empty string when a
     * non-null bundle lacks the key.
     */
    public static String PAGE_ID = "page_id";

    // 错误视图的状态
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_NETWORK_ERROR = 2;
    private static final int STATUS_EMPTY_DATA = 3;

    private String logTag = "SystemMessageTag";

    private String boxSender;
    private String boxName;
    private String pageId;

    /**
     * Backing list for the adapter. A refresh replaces its contents and a load-more appends to it,
     * and its last item's msgId is the cursor for the next page.
     */
    private List<MessageListItem> messageItems = new ArrayList<>();

    /**
     * True while the pending list request is a refresh. loadMessages sets it, and it is cleared
     * when a refresh fails or when a non-cache refresh result with items arrives.
     */
    private boolean isRefresh;
    /**
     * Copied from each non-null list response; when false, the footer is marked all-items-end, so
     * scrolling stops requesting pages.
     */
    private boolean hasMore;

    private RelativeLayout mainView;
    private CommonPtrFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private MessageBaseAdapter adapter;
    private SocialListViewFooterView footerView;
    private ErrorLayoutManager errorLayoutManager;

    private ImageView backButton;
    private TextView titleView;
    private TextView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityRangeResponseSkin(true);
        setContentView(R.layout.message_list_activity);

        // Extras must be read before initViews, because the title, the clear button and the
        // adapter choice all depend on boxName and boxSender.
        readIntentExtras();

        initViews();

        // The loading overlay stays until a callback, or a request that returns false, hides it.
        updateErrorView(STATUS_LOADING);
        loadMessages(true);
    }

    private void readIntentExtras() {
        Bundle baseBundle = getIntent().getExtras();
        // Without extras, all three fields stay null.
        if (baseBundle != null) {
            boxSender = baseBundle.getString(BUNDLE_KEY_BOX_SENDER);
            boxName = baseBundle.getString(BUNDLE_KEY_BOX_NAME);
            pageId = baseBundle.getString(PAGE_ID, "");
        }
    }

    private void initViews() {
        mainView = (RelativeLayout) findViewById(R.id.messages_list_main_view);

        backButton = (ImageView) findViewById(R.id.messages_list_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(MessageListActivity.this);
            }
        });
        titleView = (TextView) findViewById(R.id.messages_list_title);
        titleView.setText(boxName);

        clearButton = (TextView) findViewById(R.id.messages_list_navi_clear);
        // Only the "dingpan" box offers clearing; every other box hides the button completely.
        clearButton.setVisibility("dingpan".equals(boxSender) ? View.VISIBLE : View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 弹框确认
                showClearDialog();
            }
        });

        refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.messages_list_refresh_view);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // A pull always reloads from the first page, and only the "xuangu" box reports the
                // refresh event.
                loadMessages(true);
                if ("xuangu".equals(boxSender)) {
                    CBossReporter.reportEventName("xg.messagebox.refresh");
                }
            }
        });
        // The header is both the visible pull header and a UI handler, so it receives the pull
        // progress.
        CommonRefreshHeader header = new CommonRefreshHeader(this);
        header.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        recyclerView = (WrapRecyclerView) findViewById(R.id.message_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when rows exist, the footer reports that its end is visible and
                // not every item has arrived. The footer switches from wording to a spinner until
                // showFooter resets it.
                if (adapter != null && adapter.getItemCount() != 0
                        && footerView.getIsVisiableItemEnd()
                        && !footerView.getIsAllItemsEnd()) {
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();

                    loadMessages(false);

                    if ("xuangu".equals(boxSender)) {
                        CBossReporter.reportEventName("xg.messagebox.pull");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the first visible position, the attached child count and the total item
                // count to the footer before the next scroll-state check reads its end flags.
                int firstVisiablePosition = ((LinearLayoutManager) MessageListActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int visiableItemsCount = ((LinearLayoutManager) MessageListActivity.this.recyclerView.getLayoutManager()).getChildCount();
                int totalItemCount = ((LinearLayoutManager) MessageListActivity.this.recyclerView.getLayoutManager()).getItemCount();
                footerView.setOnScrollParamsMethod(firstVisiablePosition, visiableItemsCount, totalItemCount);
            }
        });
        // Created after the listeners are registered, which only read it when scroll events fire.
        // It joins the list as a footer only in showFooter.
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPanda);

        TPCommonErrorView tipsLayout = (TPCommonErrorView) findViewById(R.id.message_list_tips_layout);
        // The error states are drawn in the tips layout, and retryListener restarts a full
        // refresh.
        errorLayoutManager = new ErrorLayoutManager.Builder(this, tipsLayout)
                .style(10001).onRetryListener(retryListener)
                .build();
    }

    /**
     * Maps boxSender to a row adapter; any other sender, null included, yields null.
     */
    private MessageBaseAdapter createAdapter() {
        MessageBaseAdapter adapter = null;
        if ("system".equals(boxSender)) {
            adapter = new SystemMessageAdapter(this, messageItems);
        } else if ("xuangu".equals(boxSender)) {
            adapter = new PickStockMessageAdapter(this, messageItems);
        } else if ("dingpan".equals(boxSender)) {
            adapter = new DingPanMessageAdapter(this, messageItems);
        }

        return adapter;
    }

    /**
     * The left button sends the clear request with this activity as the callback, and the right
     * listener is empty. Touching outside the dialog does not cancel it.
     */
    private void showClearDialog() {
        CommonAlertDialog clearDialog = new CommonAlertDialog(this, "",
                this.getResources().getString(R.string.alert_clear_messages), "确认", "取消");
        clearDialog.setCanceledOnTouchOutside(false);
        clearDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                MessageCallCenter.getInstance().requestClearMessages(boxSender,MessageListActivity.this);
            }

            @Override
            public void dialogRightListener() {
            }
        });
        clearDialog.showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Switches the overlay to loading, network error or empty. Unknown codes are ignored, and
     * nothing happens before initViews has built the manager.
     */
    private void updateErrorView(int status) {
        if (errorLayoutManager == null) {
            return;
        }

        switch (status){
            case STATUS_LOADING:{
                errorLayoutManager.showLoading();
            }break;
            case STATUS_NETWORK_ERROR:{
                errorLayoutManager.showNetWorkError();
            }break;
            case STATUS_EMPTY_DATA:{
                errorLayoutManager.showEmptyData();
            }break;
            default:break;
        }
    }

    private void hideErrorView() {
        if (errorLayoutManager == null ) {
            return;
        }

        errorLayoutManager.hideAllView();
    }

    private void loadMessages(boolean refresh) {
        isRefresh = refresh;
        // Page cursor. A refresh, or a load-more on an empty list, sends an empty startId. A
        // load-more sends the last loaded msgId; with 20 items, that is the msgId of the 20th
        // item.
        String startId = "";
        if (!refresh && messageItems != null && messageItems.size() > 0) {
            MessageListItem lastItem = messageItems.get(messageItems.size() - 1);
            startId = lastItem.msgId;
        }
        // When the call center returns false, the overlay is hidden at once.
        if (!MessageCallCenter.getInstance().requestMessageList(boxSender, startId, this)) {
            hideErrorView();
        }
    }

    private void stopRefreshing() {
        // Completes the header only while a pull is in progress, so loads that were not started by
        // a pull leave it alone.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onGetMessageListComplete(MessageListData response, boolean isFromCache) {
        QLog.dd(logTag, "onGetMessageListComplete");
        hideErrorView();

        stopRefreshing();

        // During a refresh, a cached result never overwrites a non-empty list. The method returns
        // before touching the adapter, the footer or the clear button.
        if (isRefresh) {
            if (messageItems != null && messageItems.size() > 0) {
                if (isFromCache) {
                    return;
                }
            }
        }

        if (response != null) {
            hasMore = response.hasMore;
            List<MessageListItem> items = response.items;
            // A null or empty item list changes nothing except hasMore.
            if (items != null && items.size() > 0) {
                if (isRefresh) {
                    messageItems.clear();
                    messageItems.addAll(items);

                    // isRefresh stays true after a cached page, so the network page that follows
                    // replaces it instead of being appended.
                    if (!isFromCache) {
                        isRefresh = false;
                    }
                } else {
                    // Load-more appends only network pages; cached pages are dropped.
                    if (!isFromCache) {
                        messageItems.addAll(items);
                    }
                }
            }
        }

        // After the merge, the footer and clear button are derived again from the new list and
        // from hasMore.
        adapter.notifyDataSetChanged();

        refreshFooterState();

        updateClearButton();
    }

    @Override
    public void onGetMessageListFailed(int code, int httpCode) {
        QLog.dd(logTag, "onGetMessageListFailed");
        hideErrorView();

        stopRefreshing();

        // A failed refresh ends refresh mode and lets updateClearButton show the network or empty
        // view when nothing is loaded. A failed load-more turns the footer spinner back into
        // wording.
        if (isRefresh) {
            isRefresh = false;

            updateClearButton();
        } else {
            refreshFooterState();
        }

        // No network (kNetworkNone) adds a toast on top of the view state set above.
        if (TPNetworkMonitor.getNetworkType() == TPNetworkMonitor.kNetworkNone) {
            // Called after the refresh or footer handling above, so the toast comes last.
            showNetworkErrorToast();
        }
    }

    private void showNetworkErrorToast() {
        if (mainView != null) {
            TPToast.showToast(mainView, getResources().getString(R.string.msg_box_error_network), 2.0F, -3);
        }
    }

    private void refreshFooterState() {
        // The footer is attached only while rows exist.
        if (adapter != null && adapter.getItemCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // The footer-count guard keeps the footer from being added twice across repeated calls.
        // Its wording then reflects hasMore.
        if (adapter != null && recyclerView.getFootersCount() < 1) {
            recyclerView.addFooterView(footerView.getSocialListViewFooterView());
        }
        boolean isAllItemsEnd = !hasMore;
        footerView.setIsAllItemsEnd(isAllItemsEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(isAllItemsEnd);
    }

    private void hideFooter() {
        if (recyclerView != null) {
            recyclerView.removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int style) {
            // Retry always restarts from the first page, with the loading overlay shown.
            hideErrorView();
            updateErrorView(STATUS_LOADING);
            loadMessages(true);
        }
    };

    /**
     * Besides clickability, an empty list shows the network-error view for no network (kNetworkNone) and the
     * empty view otherwise.
     */
    private void updateClearButton() {
        int count = messageItems != null ? messageItems.size() : 0;
        if (count == 0) {
            if (TPNetworkMonitor.getNetworkType() == TPNetworkMonitor.kNetworkNone) {
                updateErrorView(STATUS_NETWORK_ERROR);
            } else {
                updateErrorView(STATUS_EMPTY_DATA);
            }
            // An empty box disables clearing, and a non-empty list enables it again.
            clearButton.setClickable(false);
        } else {
            clearButton.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request handles live on the shared singleton, so each of the three kinds is
        // cancelled here.
        MessageCallCenter.getInstance().cancelClearRequest();
        MessageCallCenter.getInstance().cancelListRequest();
        MessageCallCenter.getInstance().cancelSetReadRequest();
    }

    @Override
    public void onClearMessageComplete(MessageClearResponse response) {
        // A null response or any non-zero code gets the same toast as a failed request. On success
        // the rows are emptied, the footer is removed and the empty view is shown.
        if (response == null || response.code != 0) {
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
            return;
        }
        adapter.clearItems();
        adapter.notifyDataSetChanged();

        hideFooter();

        updateErrorView(STATUS_EMPTY_DATA);
    }

    @Override
    public void onClearMessageFailed(int code, int httpCode) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
    }

    @Override
    public String getPageId() {
        // Null when the intent had no extras; empty when the key was missing.
        return pageId;
    }
}
