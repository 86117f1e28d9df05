/*
 * Shows ZengFa DataBean rows after a single header row, so list position p maps to dataList index
 * p-1. getView decides between the header and content paths with the inherited getItemViewType.
 * The content path inflates when there is no recycled view and binds stock name, formatted code,
 * fxprice, fxnum and fxdate. getStockData builds a BaseStockData for a position from the bean's
 * stockName and symbol.
 */
package com.tencent.portfolio.stockmarketcalendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.adapter.CommonViewHolder;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.data.StockMarketCalendarZengFaModel;

import java.util.List;

public class StockMarketCalendarZengFaListAdapter extends StockMarketCalendarBaseListAdapter {


    /**
     * Accepts a null list, which is how the fragment constructs it.
     */
    public StockMarketCalendarZengFaListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseStockData getStockData(int i) {
        // With 4 beans, i=4 reads index 3 and i=5 returns null, since the header occupies one
        // position; null or empty lists return null.
        if(dataList == null || i > dataList.size() || dataList.size() == 0){
            return null;
        }
        StockMarketCalendarZengFaModel.DataBeanX.DataBean dataBean = (StockMarketCalendarZengFaModel.DataBeanX.DataBean)dataList.get(i-1);
        // This check only rejects a null element, which the cast lets through.
        if(dataBean instanceof StockMarketCalendarZengFaModel.DataBeanX.DataBean){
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
            // The header needs no binding, so a recycled view is reused directly.
            view  = inflater.inflate(R.layout.stock_market_calendar_zengfa_item_header_part, null);
        }
        return view;
    }

    private View getItemView(int position, View view, ViewGroup viewGroup){
        if(view == null){
            view = inflater.inflate(R.layout.stock_market_calendar_zengfa_item_content_part, null);
        }
        // With 2 beans only positions 1 and 2 bind; a later position gets the view back without
        // fresh text.
        if(dataList != null && dataList.size() > position -1){
            StockMarketCalendarZengFaModel.DataBeanX.DataBean dataBean = (StockMarketCalendarZengFaModel.DataBeanX.DataBean)dataList.get(position-1);
            bindItemView(view,dataBean);
        }
        return view;
    }

    protected void bindItemView(View view,Object dataInterface){
        StockMarketCalendarZengFaModel.DataBeanX.DataBean dataBean = (StockMarketCalendarZengFaModel.DataBeanX.DataBean)dataInterface;
        // fxprice, fxnum and fxdate are set as the strings received, with no formatting; only the
        // symbol passes through formatStockCode.
        if(dataBean instanceof StockMarketCalendarZengFaModel.DataBeanX.DataBean){
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_stockname)).setText(dataBean.stockName);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_stockcode)).setText(formatStockCode(dataBean.symbol));
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_zengfa_fxprice)).setText(dataBean.fxprice);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_zengfa_fxnum)).setText(dataBean.fxnum);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_zengfa_item_fxdate)).setText(dataBean.fxdate);

        }
    }
}
