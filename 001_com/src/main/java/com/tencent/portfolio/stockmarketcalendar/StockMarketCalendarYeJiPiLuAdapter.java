/*
 * Renders YeJiPiLu DataBean rows beneath one header row, reading dataList at position minus one
 * because the header takes position 0's slot. getView sends header positions to a plain inflated
 * header and the rest to getItemView. getItemView inflates if needed and calls bindItemView to
 * write six text fields. getStockData turns a row into a BaseStockData from its stockName and
 * symbol for use outside the list.
 */
package com.tencent.portfolio.stockmarketcalendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.adapter.CommonViewHolder;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.data.StockMarketCalendarYeJiPiLuModel;

import java.util.List;

public class StockMarketCalendarYeJiPiLuAdapter extends StockMarketCalendarBaseListAdapter {


    /**
     * The list argument may be null, as the fragment passes it.
     */
    public StockMarketCalendarYeJiPiLuAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseStockData getStockData(int i) {
        // Indexing is one-based past the header: with 6 beans i=6 reads index 5 and i=7 returns
        // null; null or empty lists return null.
        if(dataList == null || i > dataList.size() || dataList.size() == 0){
            return null;
        }
        StockMarketCalendarYeJiPiLuModel.DataBeanX.DataBean dataBean = (StockMarketCalendarYeJiPiLuModel.DataBeanX.DataBean)dataList.get(i-1);
        // A null bean passes the cast above, and this check makes it return null rather than a
        // BaseStockData with null fields.
        if(dataBean instanceof StockMarketCalendarYeJiPiLuModel.DataBeanX.DataBean){
            return new BaseStockData(dataBean.stockName,dataBean.symbol,null);
        }
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return getItemViewType(position) == 0 ? getHeaderView(position, view, viewGroup) : getItemView(position, view, viewGroup);
    }

    private View getHeaderView(int position, View view, ViewGroup viewGroup){
        if(view == null){
            // No data is bound to the header, so a recycled view is passed back as it is.
            view  = inflater.inflate(R.layout.stock_market_calendar_yeji_pilu_item_header_part, null);
        }
        return view;
    }

    private View getItemView(int position, View view, ViewGroup viewGroup){
        if(view == null){
            view = inflater.inflate(R.layout.stock_market_calendar_yeji_pilu_item_content_part, null);
        }
        // The guard is size > position-1, so with 3 beans positions 1 to 3 bind and later
        // positions return the view unbound.
        if(dataList != null && dataList.size() > position -1){
            StockMarketCalendarYeJiPiLuModel.DataBeanX.DataBean dataBean = (StockMarketCalendarYeJiPiLuModel.DataBeanX.DataBean)dataList.get(position-1);
            bindItemView(view,dataBean);
        }
        return view;
    }

    protected void bindItemView(View view,Object dataInterface){
        StockMarketCalendarYeJiPiLuModel.DataBeanX.DataBean dataBean = (StockMarketCalendarYeJiPiLuModel.DataBeanX.DataBean)dataInterface;
        // income, assets, yield and profit fill the mgsy, mgjzc, jzcsyl and shjlr views in that
        // order, while name and code use the shared fenhong_paixiid ids.
        if(dataBean instanceof StockMarketCalendarYeJiPiLuModel.DataBeanX.DataBean){
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_stockname)).setText(dataBean.stockName);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_stockcode)).setText(formatStockCode(dataBean.symbol));
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_yeji_pilu_item_mgsy)).setText(dataBean.income);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_yeji_pilu_item_mgjzc)).setText(dataBean.assets);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_yeji_pilu_item_jzcsyl)).setText(dataBean.yield);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_yeji_pilu_item_shjlr)).setText(dataBean.profit);
        }
    }
}
