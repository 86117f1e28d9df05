/*
 * Screen that lists stock comments fetched through FindCallCenter and delivered back through the
 * MoreStockCommentCallback methods. onCreate builds the views, shows a loading tip and starts the
 * first request. Pull-to-refresh and a tap on the failure panel both call loadData again, which
 * cancels the request id held before starting a new one. A successful result refills the subjects
 * list shared with StockAdapter. updateEmptyState then uses loadSucceeded and the row count to
 * choose between the row list, an empty-data message and a retry panel.
 */
package com.tencent.portfolio.find;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.Request.FindCallCenter;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class StockCommentListActivity extends TPBaseActivity implements FindCallCenter.MoreStockCommentCallback {
    private RelativeLayout rootLayout;
    private RelativeLayout failedLayout;
    private ImageView failedImage;
    private TextView failedText;

    private CommonPtrFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private StockAdapter adapter;

    /**
     * Created lazily by showLoading and reused after that, so repeated calls do not stack tips.
     */
    private TPTips loadingTips = null;
    /**
     * Reflects only the most recent callback, which updateEmptyState reads to pick the empty-state
     * message.
     */
    private boolean loadSucceeded = false;
    /**
     * The same instance is handed to the adapter, so the clear and addAll calls in the success
     * callback change what the adapter shows.
     */
    private ArrayList<Subject> subjects;

    /**
     * Starts at 0. A negative value from the request call means no request was started.
     */
    private int requestId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stock_comment_list);
        // initViews must run before showLoading, because showLoading skips showing the tip while
        // rootLayout is still null.
        initViews();
        ButterKnife.bind(this);

        showLoading();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the last request id stored by loadData when the screen is destroyed.
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
    }

    /**
     * The annotation gives no view id; StockCommentListActivity_ViewBinding wires this method to
     * the back view.
     */
    @OnClick
    public void back() {
        TPActivityHelper.closeActivity(this);
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_stock_comment_list);
        failedLayout = (RelativeLayout) findViewById(R.id.stock_comment_failed_layout);
        // A retry from here only hides the panel and reissues the request; it does not show the
        // loading tip again.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        failedImage = (ImageView) findViewById(R.id.stock_comment_more_failed_img);
        failedText = (TextView) findViewById(R.id.stock_comment_failed_txt);

        refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.stock_comment_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(this);
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        recyclerView = (WrapRecyclerView) findViewById(R.id.stock_comment_recycler_view);
        adapter = new StockAdapter(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadData() {
        failedLayout.setVisibility(View.GONE);
        // Cancelling first keeps a single tracked request when a refresh or a retry starts while
        // one is still pending.
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        requestId = FindCallCenter.getInstance().requestMoreStockComment(this);
        // A negative id means the request did not start, so the loading tip is hidden here because
        // no callback will come to hide it.
        if (requestId < 0)
            hideLoading();
    }

    private void showLoading() {
        if (loadingTips == null) {
            loadingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        }
        // The isShowing check stops a second show on the same tip.
        if (rootLayout != null && !loadingTips.isShowing()) {
            loadingTips.show(rootLayout);
        }
    }

    private void hideLoading() {
        if (loadingTips != null) {
            loadingTips.dismiss();
        }
    }

    /**
     * There are four cases. Success with rows hides the panel. Success with no rows shows "暂无数据"
     * without an image. Failure with rows hides the panel, so rows from an earlier load stay
     * visible. For example, a refresh that fails after 5 rows had loaded leaves those 5 rows on
     * screen. Failure with no rows shows the error image and the retry text.
     */
    private void updateEmptyState() {
        int count = subjects != null ? subjects.size() : 0;
        if (loadSucceeded) {
            if (count > 0) {
                failedLayout.setVisibility(View.GONE);
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setVisibility(View.GONE);
                failedText.setText("暂无数据");
            }
        } else {
            if (count > 0) {
                failedLayout.setVisibility(View.GONE);
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setVisibility(View.VISIBLE);
                failedImage.setImageResource(R.drawable.news_hottopics_error);
                failedText.setText("网络错误，点击重试");
            }
        }

    }

    private void showToast(String text) {
        TPToast.showToast(rootLayout, text);
    }

    private void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }


    @Override
    public void onMoreStockCommentCallbackComplete(ArrayList<Subject> list, boolean realData) {
        // The loading tip and the refresh indicator are cleared first, so a fast reply leaves
        // neither on screen.
        hideLoading();
        stopRefreshing();
        if (subjects == null)
            subjects = new ArrayList<>();
        subjects.clear();
        // A null list is treated as an empty result. The screen then shows the no-data message
        // rather than an error.
        if (list != null)
            subjects.addAll(list);
        adapter.setSubjects(subjects);
        loadSucceeded = true;
        updateEmptyState();
    }

    @Override
    public void onMoreStockCommentCallbackFailed(int errorCode, int errorType) {
        // The failure path leaves subjects untouched, so any rows shown before stay in the
        // adapter.
        loadSucceeded = false;
        stopRefreshing();
        hideLoading();
        updateEmptyState();
        // A nonzero errorCode takes priority over errorType. If both are 0, no toast is shown and
        // only the empty-state panel can signal the failure.
        if (errorCode != 0) {
            showToast("网络错误，请检查网络设置");
        } else if (errorType != 0) {
            showToast("获取数据失败");
        }
    }
}
