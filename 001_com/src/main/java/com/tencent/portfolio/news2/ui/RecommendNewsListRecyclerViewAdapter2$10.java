/*
 * Click handler for one trade-tip row built by the adapter's createTradeTipsView; it reads the
 * tip's type and opens an IPO list screen. Type "hkxg" opens IPOListActivity with a market extra
 * of 1, and "hsxg" opens HSIPOListActivity or IPOListActivity depending on a configuration flag.
 * "close" and every other type do nothing.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.market.HSIPOListActivity;
import com.tencent.portfolio.market.IPOListActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

class RecommendNewsListRecyclerViewAdapter2$10 implements View.OnClickListener {
    final RecommendNewsListRecyclerViewAdapter2 adapter;
    final CEachNews2ListItem.tradeTipsItem item;

    RecommendNewsListRecyclerViewAdapter2$10(RecommendNewsListRecyclerViewAdapter2 adapter, CEachNews2ListItem.tradeTipsItem tipsItem) {
        this.adapter = adapter;
        item = tipsItem;
    }

    @Override
    public void onClick(View view) {
        // The literal is the receiver of equals, so a null type does not throw; it matches no
        // branch and the click is ignored.
        if (!"close".equals(item.type)) {
            if ("hkxg".equals(item.type)) {
                Bundle bundle = new Bundle();
                bundle.putInt("market", 1);
                TPActivityHelper.showActivity((Activity) adapter.mContext, IPOListActivity.class, bundle, 102, 101);
            } else if ("hsxg".equals(item.type)) {
                // The configuration flag is read at click time, so changing it switches the target
                // screen without rebuilding any rows.
                TPActivityHelper.showActivity((Activity) adapter.mContext, PConfiguration.__use_sub_new_stock_page ? HSIPOListActivity.class : IPOListActivity.class, null, 102, 101);
            }
        }
    }
}
