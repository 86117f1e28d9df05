/*
 * Screen listing world commodity quotes in four expandable groups. A refresh can come from opening
 * the screen, the title bar's refresh button or a pull on the list. Each refresh goes through
 * requestCommodityData, which cancels any request in flight, starts a new one and reports whether
 * it started. The callbacks hand the data to the adapter and end every loading indicator. On the
 * first successful load they also expand all groups. requestTask is the single in-flight request
 * shared by all three triggers and cleared on destroy.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.common.utils.TPReqBaseStruct;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.market.data.CMarketGlobalCommodityBean;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 环球大宗商品 页面
public class CMarketGlobalStockCommodityActivity extends TPBaseActivity implements
        PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView> {

    CommonNavigationView navigationView;
    private TPAsyncCommonRequest requestTask = null;
    PullToRefreshAnimatedExpandableListView pullToRefreshListView = null;
    AnimatedExpandableListView expandableListView = null;
    CMarketGlobalStockCommodityListAdapter adapter = null;

    /**
     * Cleared after the first successful load, so later refreshes keep the groups the user has
     * collapsed.
     */
    boolean firstLoad = true;

    /**
     * The Chinese text holds no pattern letters, so SimpleDateFormat prints it literally around
     * the MM/dd HH:mm:ss fields.
     */
    private final String timeFormat = " 最后更新 MM/dd HH:mm:ss ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cmarket_global_commodity_layout);
        initViews();
        // 请求数据
        if (requestCommodityData()) {
            // The loading dialog is shown only when a request actually started; otherwise nothing
            // would dismiss it.
            showLoading();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops a late callback from touching views after the activity is gone.
        if (requestTask != null) {
            requestTask.cancelRequest();
            requestTask = null;
        }
    }

    private void initViews() {
        navigationView = (CommonNavigationView) findViewById(R.id.activity_navigationview);
        navigationView.setTitle("环球大宗商品", 2);
        navigationView.setRefreshBtnShow(true);


        navigationView.setRefreshButtonOnClickListener(new CommonNavigationView.RefreshButtonOnClickListener() {

            @Override
            public boolean onRefreshButtonClick() {
                // The nav button spins only when a request started; the returned flag tells the
                // navigation view whether the click took effect.
                boolean requestRet = requestCommodityData();
                if (requestRet) {
                    navigationView.startAnimation();
                }
                return requestRet;
            }
        });


        pullToRefreshListView = (PullToRefreshAnimatedExpandableListView) findViewById(R.id.commodity_listview);
        adapter = new CMarketGlobalStockCommodityListAdapter(this);
        adapter.setOnGroupMoreBtnClickListener(null);
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setOnRefreshListener(this);
            // Only pull-down is enabled, and over-scroll is off, so refresh comes only from a pull
            // at the top.
            pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            expandableListView = (AnimatedExpandableListView) pullToRefreshListView.getRefreshableView();
            //隐藏默认的分割线
            expandableListView.setDivider(null);
            expandableListView.setGroupIndicator(null);
            expandableListView.setAdapter(adapter);
            // Group clicks go through groupClickListener so that expand and collapse are animated.
            expandableListView.setOnGroupClickListener(groupClickListener);
        }

    }

    private void showLoading() {
        this.showCommonLoading("");
    }

    final void hideLoading() {
        // Ends both the loading dialog and the nav button spinner, so either trigger is cleared by
        // whichever callback arrives.
        this.dissmissCommonLoading();
        navigationView.stopAnimation();
    }


    final String formatUpdateTime() {
        Date curDate = new Date();
        SimpleDateFormat df = new SimpleDateFormat(timeFormat, Locale.CHINA);//设置日期格式
        return df.format(curDate);
    }


    // 请求环球大宗商品数据
    final boolean requestCommodityData() {
        // Cancelling the old request first means only the latest request can call back into the
        // list.
        if (requestTask != null) {
            requestTask.cancelRequest();
            requestTask = null;
        }

        String tempReqUrl = "http://203.0.113.10/quotes.example/appstock/app/rank/worldCommodities";
        // The release flag picks the production host; otherwise the fixed address is used.
        if (PConfiguration.__env_use_release_server_urls) {
            tempReqUrl = "http://quotes.example/appstock/app/rank/worldCommodities";
        }

        TPReqBaseStruct requestStruct = new TPReqBaseStruct(tempReqUrl);

        requestTask = new TPAsyncCommonRequest();
        boolean requestRet = requestTask.requestData(requestStruct, CMarketGlobalCommodityBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestSuccess(Object jceObj, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // 成功
                if (jceObj != null && jceObj instanceof CMarketGlobalCommodityBean) {
                    //刷新大宗商品列表和数据
                    CMarketGlobalCommodityBean marketGlobalCommodityBean = (CMarketGlobalCommodityBean) jceObj;
                    adapter.setData(marketGlobalCommodityBean);

                    //首次打开展开所有
                    if (firstLoad) {
                        expandAllGroups();
                        firstLoad = false;

                    }
                    // The label shows the time of this success, formatted with timeFormat, not the
                    // time of the pull.
                    pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatUpdateTime());
                    pullToRefreshListView.onRefreshComplete();
                    hideLoading();
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
                    TPToast.showToast((ViewGroup) pullToRefreshListView.getRootView(), "数据更新成功" + formatter.format(new Date()), 2.0F);
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    hideLoading();
                    TPToast.showToast((ViewGroup) pullToRefreshListView.getRootView(), "数据更新失败");
                }

            }

            @Override
            public void commonRequestFail(int failType, int failCode, String errorInfo, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                pullToRefreshListView.onRefreshComplete();
                hideLoading();
                // A non-zero failType shows the shared error toast (code 1); type 0 shows the
                // plain failure text.
                if (failType != 0)
                    TPToast.showErrorToast((ViewGroup) pullToRefreshListView.getRootView(), 1);
                else
                    TPToast.showToast((ViewGroup) pullToRefreshListView.getRootView(), "数据更新失败");
            }
        });

        return requestRet;
    }

    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
            // The list and the adapter are both told so that their animations stay in step.
            // Returning true consumes the click, so the default non-animated toggle does not also
            // run.
            if (expandableListView.isGroupExpanded(groupPosition)) {
                expandableListView.collapseGroupWithAnimation(groupPosition);
                adapter.collapseGroupViewWithAnimation(groupPosition);
            } else {
                expandableListView.expandGroupWithAnimation(groupPosition);
                adapter.expandGroupViewWithAnimation(groupPosition);
            }
            return true;
        }
    };

    /**
     * Expands each group without animation. The count is always the adapter's four fixed titles,
     * whether or not data has arrived.
     */
    public void expandAllGroups() {
        int groupsCount = adapter.getGroupCount();
        for (int i = 0; i < groupsCount; i++) {
            ((AnimatedExpandableListView) pullToRefreshListView.getRefreshableView()).expandGroup(i);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the screen through the helper; every other key returns false without
        // reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        // If no request started, the pull indicator is ended here, since no callback will end it.
        if (!this.requestCommodityData()) {
            refreshView.onRefreshComplete();
        }
    }
}
