/*
 * Builds the list rows for XianShouJieJin data: a fixed header row first, then one content row for
 * each DataBean, with adapter position p reading dataList index p-1. getView routes to the header
 * or content path by the inherited getItemViewType. The content path inflates when no view is
 * recycled and binds name, formatted code, lifted and scale text. getStockData gives the
 * BaseStockData for a row, so the screen can act on the stock behind it.
 */
package com.tencent.portfolio.stockmarketcalendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.adapter.CommonViewHolder;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.data.StockMarketCalendarXianShouJieJinModel;

import java.util.List;

public class StockMarketCalendarXianShouJieJinAdapter extends StockMarketCalendarBaseListAdapter {


    /**
     * A null list is accepted; the fragment creates this adapter with null and the rows arrive
     * through updateData.
     */
    public StockMarketCalendarXianShouJieJinAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseStockData getStockData(int i) {
        // The header row shifts indexes by one: with 2 beans, i=2 reads index 1 and i=3 returns
        // null, and a null or empty list always returns null.
        if(dataList == null || i > dataList.size() || dataList.size() == 0){
            return null;
        }
        StockMarketCalendarXianShouJieJinModel.DataBeanX.DataBean dataBean = (StockMarketCalendarXianShouJieJinModel.DataBeanX.DataBean)dataList.get(i-1);
        // Because a null element still passes the cast, this check turns it into a null result.
        if(dataBean instanceof StockMarketCalendarXianShouJieJinModel.DataBeanX.DataBean){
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
            // Inflated with no parent; the header holds no bound data, so reuse needs no
            // rebinding.
            view  = inflater.inflate(R.layout.stock_market_calendar_jiejinriqi_xianshou_item_header_part, null);
        }
        return view;
    }

    private View getItemView(int position, View view, ViewGroup viewGroup){
        if(view == null){
            view = inflater.inflate(R.layout.stock_market_calendar_jiejinriqi_xianshou_item_content_part, null);
        }
        // With 4 beans, positions 1 to 4 bind; a larger position returns the view without new
        // text.
        if(dataList != null && dataList.size() > position -1){
            StockMarketCalendarXianShouJieJinModel.DataBeanX.DataBean dataBean = (StockMarketCalendarXianShouJieJinModel.DataBeanX.DataBean)dataList.get(position-1);
            bindItemView(view,dataBean);
        }
        return view;
    }

    protected void bindItemView(View view,Object dataInterface){
        StockMarketCalendarXianShouJieJinModel.DataBeanX.DataBean dataBean = (StockMarketCalendarXianShouJieJinModel.DataBeanX.DataBean)dataInterface;
        // The name and code views reuse the fenhong_paixiid ids, so the content layout must define
        // them alongside the jiejinriqi and zhanbi views that take lifted and scale.
        if(dataBean instanceof StockMarketCalendarXianShouJieJinModel.DataBeanX.DataBean){
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_stockname)).setText(dataBean.stockName);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_fenhong_paixiid_item_stockcode)).setText(formatStockCode(dataBean.symbol));
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_xianshou_item_jiejinriqi)).setText(dataBean.lifted);
            ((TextView)CommonViewHolder.get(view,R.id.stock_market_calendar_xianshou_item_zhanbi)).setText(dataBean.scale);
        }
    }
}
