/*
 * Hosts the message box: a RecyclerView backed by MessageBoxAdapter inside a pull-to-refresh
 * frame, an error layout for loading and network-error states, and a banner about push settings.
 * Each onResume refreshes the banner, shows loading only when no rows exist, and requests messages
 * from MessageCallCenter with this activity as callback. The success and failure callbacks both
 * clear the error layout and end any pull-to-refresh, then either replace the rows or, when
 * nothing is shown, show the network error. Destroying the activity cancels the box request and
 * calls MessageDataManager.requestReminder.
 */
package com.tencent.portfolio.messagebox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.request.MessageCallCenter;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MessageBoxActivity extends TPBaseActivity implements MessageCallCenter.MessageBoxCallback {
    private RelativeLayout mainView;
    private ImageView closeButton;
    private CommonPtrFrameLayout refreshView;
    private RecyclerView itemsRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MessageBoxAdapter adapter;

    private View pushStatusView;
    private ErrorLayoutManager errorLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityRangeResponseSkin(true);
        setContentView(R.layout.message_box_activity);
        initViews();
    }

    private void initViews() {
        mainView = findViewById(R.id.messages_center__main_view);
        initPushTips();

        closeButton = findViewById(R.id.messages_center__close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSelf();
            }
        });

        refreshView = (CommonPtrFrameLayout) findViewById(R.id.messages_center_refresh_view);
        // Pulling down reuses the same request path as onResume and the retry button.
        refreshView.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                requestMessages();
            }
        });

        CommonRefreshHeader header = new CommonRefreshHeader(this);
        header.setLastUpdateTimeRelateObject(this);
        // The header is also added as a UI handler so it follows the frame's pull and refresh
        // states.
        refreshView.setHeaderView(header);
        refreshView.addPtrUIHandler(header);

        itemsRecyclerView = (RecyclerView) findViewById(R.id.message_box_items_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        itemsRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageBoxAdapter(this);
        itemsRecyclerView.setAdapter(adapter);

        // retryListener is a field initializer, so it is already set when this builder runs inside
        // onCreate.
        errorLayoutManager = new ErrorLayoutManager.Builder(MessageBoxActivity.this, (TPCommonErrorView) findViewById(R.id.message_box_tips_layout))
                .style(10001)
                .onRetryListener(retryListener)
                .build();

        findViewById(R.id.messgae_box_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeedback();
            }
        });
    }

    private void initPushTips() {
        pushStatusView = findViewById(R.id.message_box_push_status_view);

        findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the banner for this screen; whether it shows again on the next
                // onResume depends on isCanShowTips after recordClickTime.
                pushStatusView.setVisibility(View.GONE);
                CPushSettingManager.INSTANCE.recordClickTime();
                CBossReporter.reportEventName("jichu.xxhz_liebiao.push_tips_close_click");
            }
        });

        pushStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CPushSettingManager.INSTANCE.openSettingActivity(MessageBoxActivity.this);
                CBossReporter.reportEventName("jichu.xxhz_liebiao.push_tips_open_click");
            }
        });
    }

    private void refreshPushTips() {
        if (CPushSettingManager.INSTANCE.isCanShowTips()) {
            pushStatusView.setVisibility(View.VISIBLE);
        } else {
            pushStatusView.setVisibility(View.GONE);
        }
    }

    private void openFeedback() {
        String url = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74";
        Bundle feedback = new Bundle();
        feedback.putString("url", url);
        feedback.putBoolean("refresh_shown", false);
        RouterFactory.getInstance().jumpToSchemeWithBundle(MessageBoxActivity.this, "qqstock://WebBrowser", feedback);
        CBossReporter.reportEventName("massage.kefu.click");
    }

    private void closeSelf() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPushTips();
        showErrorState(1);
        requestMessages();
        // Checked after refreshPushTips, so the exposure event is reported only for resumes where
        // the banner is actually visible.
        if (pushStatusView.getVisibility() == View.VISIBLE){
            CBossReporter.reportEventName("jichu.xxhz_liebiao.push_tips_baoguang");
        }
    }

    // 1: loading, 2: network error, 3: empty data
    private void showErrorState(int style) {
        if (errorLayoutManager == null) {
            return;
        }
        switch (style) {
            case 2:
                errorLayoutManager.showNetWorkError();
                break;
            case 3:
                errorLayoutManager.showEmptyData();
                break;
            case 1:
                // Loading is shown only over an empty list, so rows from an earlier load stay
                // visible while a resume or retry refreshes them.
                if (adapter == null || adapter.getItemCount() == 0) {
                    errorLayoutManager.showLoading();
                }
                break;
        }
    }

    private void hideErrorLayout() {
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    private void requestMessages() {
        // A false return hides the error layout right away, so the loading view put up by onResume
        // or retry does not stay up on that path.
        if (!MessageCallCenter.getInstance().requestMessageBox(this)) {
            hideErrorLayout();
        }
    }

    private void completeRefresh() {
        // Requests also start from onResume and retry when no pull is in progress, so
        // refreshComplete is called only while the frame is refreshing.
        if (refreshView.isRefreshing()) {
            refreshView.refreshComplete();
        }
    }

    @Override
    public void onGetMessageBoxComplete(Object object) {
        hideErrorLayout();
        completeRefresh();
        // Only a non-empty List replaces the rows; null, a non-List or an empty list leaves the
        // previous rows, and no empty-data state is shown.
        if (object != null && object instanceof List) {
            List items = (List) object;
            if (items != null && items.size() > 0) {
                adapter.setItems(items);
            }

        }
    }

    @Override
    public void onGetMessageBoxFailed(int errorCode, int errorMsg) {
        hideErrorLayout();
        completeRefresh();
        // With rows already on screen, a failure keeps them and shows nothing; the network error
        // appears only over an empty list.
        if (adapter == null || adapter.getItemCount() == 0) {
            showErrorState(2);
        }
    }

    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int style) {
            // Same sequence as onResume without the banner refresh: clear, show loading if the
            // list is empty, request again.
            hideErrorLayout();
            showErrorState(1);
            requestMessages();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending box request that was made with this activity as its callback.
        MessageCallCenter.getInstance().cancelBoxRequest();
        MessageDataManager.getInstance().requestReminder();
    }
}
