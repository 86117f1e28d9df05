/*
 * Receives the result of the stock lookup started by the adapter's loadStockInfo and fills the
 * header-row holder it was given. On success it sets the top divider by list position, picks a
 * market icon from the market type, sets the name and code, and installs a click listener that
 * opens the stock's details. Any non-zero error code leaves the holder untouched.
 */
package com.tencent.portfolio.news2.ui;

import android.content.res.Resources;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

class HotNewsListAdapter$3
        implements ISmartDB.SmartDBBaseStockDataQueryDelegate
{
    final HotNewsListAdapter adapter;

    final HotNewsListAdapter$StockTitleViewHolder holder;

    final int position;

    HotNewsListAdapter$3(HotNewsListAdapter adapter, int position, HotNewsListAdapter$StockTitleViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void result_queryBaseStockData(int errCode, final BaseStockData data)
    {
        if (errCode == 0)
        {
            // Prefers the application context's resources and falls back to the adapter's context;
            // with neither available, it returns without touching the row.
            Resources res = PConfiguration.sApplicationContext.getResources();
            if ((res == null) && (this.adapter.context != null)) {
                res = this.adapter.context.getResources();
            }
            if (res == null) {
                return;
            }

            // Position 0 has no divider above it.
            if (this.position == 0)
                this.holder.topDivider.setVisibility(View.GONE);
            else {
                this.holder.topDivider.setVisibility(View.VISIBLE);
            }

            // Market types 2 and 3 show their own icons; type 1 and any other value hide the icon
            // but keep its space.
            if (data.mStockCode.getMarketType() == 2)
            {
                this.holder.marketIcon.setVisibility(View.VISIBLE);
                this.holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837850));
            }
            else if (data.mStockCode.getMarketType() == 1)
            {
                this.holder.marketIcon.setVisibility(View.INVISIBLE);
            }
            else if (data.mStockCode.getMarketType() == 3)
            {
                this.holder.marketIcon.setVisibility(View.VISIBLE);
                this.holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837851));
            }
            else {
                this.holder.marketIcon.setVisibility(View.INVISIBLE);
            }

            this.holder.nameView.setText(data.mStockName);
            this.holder.codeView.setText(data.mStockCode.toString(11));
            // The listener captures the data returned by the query, not the stock that was passed
            // in.
            this.holder.rowView.setOnClickListener(new HotNewsListAdapter$3$1(this, data));
        }
    }
}
