/*
 * Shows the commodity market quote page on top of FragmentHQBase. The constructor sets market type
 * 9 and its refresh title. Lazy view setup installs ExpandableListViewAdapterSp, whose messages
 * appear as toasts over marketLayout. Page-view reporting begins on appear and ends on disappear
 * under the getPageId id.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPToast;

public class FragmentSP extends FragmentHQBase {
    public FragmentSP() {
        setMarketTypeAndTitle(9, "商品市场行情更新");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setListAdapter(new ExpandableListViewAdapterSp(getActivity(), new ExpandableListViewAdapterSp.ShowHoldToast() {
            @Override
            public void showMessage(String msg) {
                TPToast.showToast(FragmentSP.this.marketLayout, msg, 2.0f);
            }
        }));
        // The adapter is set before the base setup runs.
        super.onCreateViewLazy(savedInstanceState);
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
    public String getPageId() {
        return "hangqing/shangpin";
    }
}
