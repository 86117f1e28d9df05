/*
 * Full-screen list of the funds related to one stock. The data is read from the static
 * mRelateFundData in onCreate, and the adapter, title and footer tip all use it. Because the data
 * lives in a static field, it is set to null both when the close button is used and in onDestroy,
 * so a later screen does not show old data.
 */
package com.tencent.portfolio.searchbox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchFundBean;
import com.tencent.portfolio.searchbox.data.SearchRelateFundData;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;

public class SearchFundRelateActivity extends TPBaseActivity {

    /**
     * Read when the views are built. If it is null, the title shows "--", the list gets null items
     * and the footer says there is no more data.
     */
    public static SearchRelateFundData mRelateFundData;

    private ViewGroup mainView;
    private ListView listView;
    private SearchFundRelateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_relate_fund_activity);
        initViews();
    }

    private String getTitleText() {
        if (mRelateFundData != null && !TextUtils.isEmpty(mRelateFundData.stockName)) {
            // The stock name is wrapped in Chinese quotation marks inside the title text.
            return "持仓 “" + mRelateFundData.stockName + "” 的基金";
        }
        return "--";
    }

    private ArrayList<SearchFundBean> getRelateFundList() {
        return mRelateFundData != null ? mRelateFundData.fundList : null;
    }

    private void initViews() {
        mainView = findViewById(R.id.main_view);

        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        TextView titleTextView = findViewById(R.id.title_textview);
        titleTextView.setText(getTitleText());

        listView = findViewById(R.id.list_view);
        // Adding or removing a fund shows the returned status as a toast, and a completed add
        // refreshes the list; onAddStock does nothing.
        adapter = new SearchFundRelateAdapter(this, new SearchStockItemView.ViewOperationCallBack() {
            @Override
            public void onAddMessage(String addOrCancelStatus) {
                SearchFundRelateActivity.this.showToast2(addOrCancelStatus);
            }

            @Override
            public void onAddComplete() {
                adapter.notifyDataSetChanged();
            }

            public void onAddStock(BaseStockData data, int add) {

            }
        });
        adapter.setItems(getRelateFundList());
        listView.setAdapter(adapter);

        // The footer is added after setAdapter; it is a footer view built by SearchBaseFragment,
        // not a row of the adapter.
        View footerView = createFooterView();
        listView.addFooterView(footerView);
    }

    private void showToast2(String str) {
        DesignSpecificationToast.INSTANCE.showToast(this, str);
    }

    private void closeActivity() {
        mRelateFundData = null;
        TPActivityHelper.closeActivity(this);
    }

    private View createFooterView() {
        SearchBaseFragmentFooterViewInfo footerViewInfo = new SearchBaseFragmentFooterViewInfo();
        footerViewInfo.setNoMoreDataStr(getFooterTip());
        footerViewInfo.setJumpInfoStr(FundSearchFragment.getFooterLinkText());
        footerViewInfo.setJumpInfoUrl(FundSearchFragment.getFooterLinkUrl());
        // Footer link clicks are reported under this stock-related-fund event id.
        footerViewInfo.setJumpInfoClickEvent("jichu.stockRelateFund.footer_click");
        footerViewInfo.setShowJumpInfo(true);
        View footerView = SearchBaseFragment.createFooterView(this, footerViewInfo);
        footerView.setTag("generateFooterView");
        return footerView;
    }

    private String getFooterTip() {
        // A count of 50 or more means the list was capped, so the footer says only 50 results are
        // shown; otherwise it says there is no more.
        return (mRelateFundData != null && mRelateFundData.getFundCount() >= 50) ? "仅展示50条搜索结果" : "没有更多了";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRelateFundData = null;
    }

    @Override
    public String getPageId() {
        return "jichu/stockRelateFund";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the normal result handling; onNewIntent uses the same
        // order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
