/*
 * Custom LinearLayout that, once inflated, creates its own HotFundAdapter, attaches it to its list
 * as both data source and click handler, and wires the more button to open the secondary hot fund
 * page. Callers pass data through setHotFunds and recolor rows through refreshAdapter; both
 * delegate to the adapter, which exists only after inflation.
 */
package com.tencent.portfolio.market.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.json.MarketHotFundInfo;
import com.tencent.portfolio.widget.ExpandListView;

import java.util.ArrayList;

public class HotFundSectionView extends LinearLayout {

    private ExpandListView listView;

    private HotFundAdapter adapter;

    public HotFundSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HotFundSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotFundSectionView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void initViews() {
        listView = (ExpandListView) findViewById(R.id.hot_fund_list);
        adapter = new HotFundAdapter(this.getContext());
        listView.setAdapter(adapter);
        listView.setItemClickListener(adapter);

        findViewById(R.id.market_section_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view's context to be an Activity, or it throws; no extras
                // are passed to the secondary page.
                RouterFactory.getInstance().jumpToSchemeWithBundle(
                        (Context) (Activity) getContext(), "qqstock://HotFundSecondary?", (Bundle) null);
                CBossReporter.reportEventName("hq.fund.market_hotfund_more_click");
            }
        });
    }

    public void refreshAdapter() {
        // Re-reads the cached change colors in the adapter and rebinds the rows without changing
        // the data.
        adapter.notifyDataSetChanged();
    }

    public void setHotFunds(ArrayList<MarketHotFundInfo> hotFunds) {
        adapter.setHotFunds(hotFunds);
    }
}
