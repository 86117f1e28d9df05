/*
 * Variant of the board's base detail view that supplies its own title table and grid layout
 * resource.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;

public class SQZDetailViewCybGP extends SQZDetailViewCybKcbBaseGp {

    /**
     * The first group has ten titles and adds 股息率TTM; the third splits volume and turnover into 竞
     * and 固 entries.
     */
    private static final String[][] titleStrings = {
            {"今　开", "昨　收", "换手率", "量　比", "委　比", "涨停价", "跌停价", "52周高", "52周低", "股息率TTM"},
            {"最　高", "最　低", "市盈TTM", "市盈动", "市盈静", "市净率", "均　价", "内　盘", "外　盘"},
            {"成交量竞", "成交额竞", "总市值", "总股本", "流通市值", "流通股", "振　幅", "成交量固", "成交额固"}};

    public SQZDetailViewCybGP(Context context, BaseStockData stockData) {
        super(context, stockData);
    }

    @Override
    String[][] getTitleStr() {
        return titleStrings;
    }

    @Override
    int getLayoutId() {
        return R.layout.stockquotezone_detail_cyb_gp;
    }
}
