/*
 * Adapter that keeps DaDanAdapter's behaviour but caps the list at ten rows and supplies its own
 * row and header layouts.
 */
package com.tencent.portfolio.stockdetails.graphprovider.dadanstatistics;

import android.content.Context;

import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.pankou.DaDanAdapter;

public class DaDanStatisticsAdapter extends DaDanAdapter {

    public DaDanStatisticsAdapter(Context context) {
        super(context);
        setMaxCount(10);
    }

    @Override
    protected int getDealLayoutRes() {
        return R.layout.dadan_statistics_module_list_item;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.dadan_statistics_list_header;
    }
}
