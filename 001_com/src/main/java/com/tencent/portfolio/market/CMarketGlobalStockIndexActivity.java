/*
 * Shows global stock indices in four collapsible regions. initViews wires the navigation refresh
 * button, the pull-to-refresh list and the adapter. requestData is the single entry for loading,
 * used at creation, by the refresh button and by pull-to-refresh. At most one request is live,
 * because each call cancels the previous one. The request callback fills the adapter and calls
 * finishLoading and formatUpdateTime, while the group-click listener toggles sections.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.common.utils.TPReqBaseStruct;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.market.data.CMarketGlobalStockDataBean;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CMarketGlobalStockIndexActivity extends TPBaseActivity implements PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView> {
    CommonNavigationView navigationView;
    private TPAsyncCommonRequest requestTask = null;
    PullToRefreshAnimatedExpandableListView pullToRefreshView = null;
    AnimatedExpandableListView expandableListView = null;
    CMarketGlobalStockIndexListAdapter adapter = null;
    boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_global_stock_index_layout);
        initViews();
        // The loading indicator is shown only if a request was actually issued, since otherwise no
        // callback would come to dismiss it.
        if (requestData()) {
            showLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestTask != null) {
            requestTask.cancelRequest();
            requestTask = null;
        }
    }

    private void initViews() {
        navigationView = (CommonNavigationView) findViewById(R.id.cmarket_global_stock_index_layout_navigationview);
        navigationView.setTitle("环球股票指数", 2);
        navigationView.setRefreshBtnShow(true);
        navigationView.setRefreshButtonOnClickListener(new CMarketGlobalStockIndexActivity$1(this));
        pullToRefreshView = (PullToRefreshAnimatedExpandableListView) findViewById(R.id.cmarket_global_stock_index_layout_listview);
        adapter = new CMarketGlobalStockIndexListAdapter(this);
        // List setup is skipped if the layout lacks the pull-to-refresh view, and
        // expandableListView then stays null.
        if (pullToRefreshView != null) {
            pullToRefreshView.setOnRefreshListener(this);
            pullToRefreshView.setPullToRefreshOverScrollEnabled(false);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            expandableListView = (AnimatedExpandableListView) pullToRefreshView.getRefreshableView();
            expandableListView.setDivider(null);
            expandableListView.setGroupIndicator(null);
            expandableListView.setAdapter(adapter);
            expandableListView.setOnGroupClickListener(groupClickListener);
        }
    }

    /**
     * Initialized when the activity is constructed, so it is already set when initViews runs in
     * onCreate, even though it is declared below it.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new CMarketGlobalStockIndexActivity$3(this);

    private void showLoading() {
        showCommonLoading("");
    }

    /**
     * Shared end point for every request outcome: hides the common loading dialog and stops the
     * navigation bar's refresh animation.
     */
    final void finishLoading() {
        dissmissCommonLoading();
        navigationView.stopAnimation();
    }

    /**
     * SimpleDateFormat copies characters outside A-Z and a-z, such as the label text, slashes,
     * colons and spaces, literally. Only MM, dd, HH, mm and ss are replaced, each as two
     * zero-padded digits.
     */
    private final String dateFormatPattern = " 最后更新 MM/dd HH:mm:ss ";

    final String formatUpdateTime() {
        Date noeData = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern, Locale.CHINA);
        return sdf.format(noeData);
    }

    /**
     * Cancels any previous request, picks the release or the alternate server address from the
     * configuration flag, and returns whether the new request was issued. Callers use that result
     * to decide whether to start or end loading animations.
     */
    final boolean requestData() {
        if (requestTask != null) {
            requestTask.cancelRequest();
            requestTask = null;
        }

        String url = PConfiguration.__env_use_release_server_urls
                ? "http://stockquote.example/appstock/app/rank/indexRankDetail2"
                : "http://203.0.113.10/stockquote.example/appstock/app/rank/indexRankDetail2";
        TPReqBaseStruct requestStruct = new TPReqBaseStruct(url);
        requestTask = new TPAsyncCommonRequest();

        return requestTask.requestData(requestStruct, CMarketGlobalStockDataBean.class, new CMarketGlobalStockIndexActivity$2(this));
    }

    public void expandAllGroups() {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // Expands each of the adapter's groups without animation; the refreshable view here is
            // the same list held in expandableListView.
            pullToRefreshView.getRefreshableView().expandGroup(i);
        }
    }

    // 响应返回键操作
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // 返回键关闭当前Activity
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(this);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        // If no request was issued, no callback will end the pull, so it is completed here.
        if (!requestData()) {
            refreshView.onRefreshComplete();
        }
    }
}
