/*
 * Builds the market tab for type 8 on FragmentHQBase. The constructor sets the type and update
 * title, and onCreateViewLazy supplies ExpandableListViewAdapterWh before the base builds the
 * view, caching it for reuse. Page-view reporting brackets onAppear and onDisappear, and onDestroy
 * cancels the requests for market 8.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.market.request.CMarketCallCenter;

// 外汇

public class FragmentWH extends FragmentHQBase {

    private View cachedView = null;

    public FragmentWH() {

        setMarketTypeAndTitle(8, "外汇市场行情更新");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The cached view is detached from its old parent before reuse, because a View can have
        // only one parent.
        if (cachedView != null && mNeedCacheView) {
            if (cachedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cachedView.getParent()).removeView(cachedView);
            }
            setContentView(cachedView);
            return;
        }

        // The adapter is set before the base class builds the list, so the base has it when the
        // view is created.
        setListAdapter(new ExpandableListViewAdapterWh(getActivity()));
        super.onCreateViewLazy(savedInstanceState);
        cachedView = getContentView();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This literal matches the market type passed to setMarketTypeAndTitle in the constructor.
        CMarketCallCenter.getInstance().cancelMarket(8);
    }

    @Override
    public String getPageId() {
        return "hangqing/waihui";
    }
}
