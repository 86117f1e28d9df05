/*
 * Turns a list of FenHongPaiXi DataBean rows into list views: one header row from a fixed layout,
 * then one content row per bean. Every data position is offset by one into dataList to make room
 * for the header. getView chooses header or content through the inherited getItemViewType.
 * getItemView inflates a row when none is recycled and hands the bean to bindItemView, which fills
 * the text fields. getStockData maps a position to a BaseStockData built from the bean's stockName
 * and symbol.
 */
package com.tencent.portfolio.stockmarketcalendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.adapter.CommonViewHolder;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.data.StockMarketCalendarFenHongPaiXiModel;

import java.util.List;

public class StockMarketCalendarFenhongPaixiListAdapter extends StockMarketCalendarBaseListAdapter {


    /**
     * The list may be null; the fragment passes null and fills rows later.
     */
    public StockMarketCalendarFenhongPaixiListAdapter(Context context, List list) {
        super(context, list);
    }


    @Override
    public BaseStockData getStockData(int i) {
        // Positions count the header, so with 3 beans i=3 reads index 2 and i=4 returns null; a
        // null or empty list gives null for any position.
        if(dataList == null || i > dataList.size() || dataList.size() == 0){
            return null;
        }
        StockMarketCalendarFenHongPaiXiModel.DataBeanX.DataBean dataBean = (StockMarketCalendarFenHongPaiXiModel.DataBeanX.DataBean)dataList.get(i-1);
        // A null element passes the cast but fails this check, so it yields null instead of a
        // stock.
        if(dataBean instanceof StockMarketCalendarFenHongPaiXiModel.DataBeanX.DataBean){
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
            // The header carries no data, so a recycled header view is returned untouched.
            view  = inflater.inflate(R.layout.stock_market_calendar_fenhong_paixi_item_header_part, null);
        }
        return view;
    }

    private View getItemView(int position, View view, ViewGroup viewGroup){
        if(view == null){
            view = inflater.inflate(R.layout.stock_market_calendar_fenhong_paixi_item_content_part, null);
        }
        // Binding needs position-1 to be a valid index: with 5 beans, positions 1 to 5 bind and
        // position 6 returns the view unbound.
        if(dataList != null && dataList.size() > position -1){
            StockMarketCalendarFenHongPaiXiModel.DataBeanX.DataBean dataBean = (StockMarketCalendarFenHongPaiXiModel.DataBeanX.DataBean)dataList.get(position-1);
            bindItemView(view,dataBean);
        }
        return view;
    }

    protected void bindItemView(View view,Object dataInterface){
        StockMarketCalendarFenHongPaiXiModel.DataBeanX.DataBean dataBean = (StockMarketCalendarFenHongPaiXiModel.DataBeanX.DataBean)dataInterface;
        // The dividend field is shown in the view with the begindate id and detail in the rcode
        // view; the symbol goes through the inherited formatStockCode before display.
        if(dataBean instanceof StockMarketCalendarFenHongPaiXiModel.DataBeanX.DataBean){
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_stockname)).setText(dataBean.stockName);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_stockcode)).setText(formatStockCode(dataBean.symbol));
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_equitydate)).setText(dataBean.equitydate);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_begindate)).setText(dataBean.dividend);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_rcode)).setText(dataBean.detail);
        }
    }
}
