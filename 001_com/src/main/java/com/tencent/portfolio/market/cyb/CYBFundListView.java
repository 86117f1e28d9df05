/*
 * Wraps an ExpandListView of funds, fed by a CYBFundAdapter, and adds a footer whose click opens
 * the related-fund page for the adapter's current fund type. The adapter may be set before or
 * after inflation, because onFinishInflate and setAdapter each attach the adapter and footer once
 * both are present. refresh and getCount defer to the adapter.
 */
package com.tencent.portfolio.market.cyb;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.ExpandListView;

public class CYBFundListView extends LinearLayout {
    private CYBFundAdapter adapter;
    private View footerView;
    private ExpandListView listView;

    public CYBFundListView(Context context) {
        super(context);
    }

    public CYBFundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CYBFundListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.listView = (ExpandListView) findViewById(R.id.cyb_fund_list);
        // The footer is built only once, so a repeated inflation callback keeps the same footer
        // and listener.
        if(footerView == null) {
            footerView = LayoutInflater.from(PConfigurationCore.sApplicationContext)
                    .inflate(R.layout.cyb_listview_footer, this, false);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Falls back to type 0, the on-site list, when no adapter is set. The type is
                    // read at click time, so it follows any later setFundType.
                    int type = 0;
                    if(adapter != null) {
                        type= adapter.getFundType();
                    }
                    Bundle bundle;
                    // Both cases open the same scheme with the same board code and differ only in
                    // the type extra and the reported event name; any other type does nothing.
                    switch (type){
                        case 0:
                            bundle = new Bundle();
                            bundle.putString("board_type", "sz399006");
                            bundle.putInt("type", 0);
                            RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://RelatedFund", bundle);

                            CBossReporter.reportEventName("hq.cybtab.click_onsite_fund_bangdan_more");
                            break;
                        case 1:
                            bundle = new Bundle();
                            bundle.putString("board_type", "sz399006");
                            bundle.putInt("type", 1);
                            RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://RelatedFund", bundle);

                            CBossReporter.reportEventName("hq.cybtab.click_offsite_fund_bangdan_more");
                            break;
                    }
                }
            });
        }

        // Covers the case where setAdapter ran before inflation, while listView was still null.
        if(adapter != null) {
            listView.setAdapter(adapter);
            if(footerView != null) {
                listView.setFooterView(footerView);
            }
        }
    }

    public void setAdapter(CYBFundAdapter adapter) {
        this.adapter = adapter;
        if(listView != null && adapter != null) {
            listView.setAdapter(adapter);
            if(footerView != null) {
                listView.setFooterView(footerView);
            }
        }
    }

    public void refresh() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * listView is assigned in onFinishInflate, so this must be called after inflation.
     */
    public void setItemClickListener(ExpandListView.OnItemClickListener l) {
        listView.setItemClickListener(l);
    }

    public int getCount() {
        return adapter != null ? adapter.getCount() : 0;
    }
}
