/*
 * Quote-zone detail grid variant that supplies its own title table and a per-cell text color for
 * each value. Cell colors come from fixed (row, col) positions rather than from the titles.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.utils.PriceUtil;

public class SQZDetailViewBGP extends SQZDetailViewGP {

    /**
     * Three title groups; the third has eight entries while the first two have nine.
     */
    private static final String[][] titleStrings = {
            {"今　开", "昨　收", "换手率", "量　比", "委　比", "涨停价", "跌停价", "52周高", "52周低"},
            {"最　高", "最　低", "市盈TTM", "市盈动", "市盈静", "市净率", "均　价", "内　盘", "外　盘"},
            {"成交量", "成交额", "总市值", "总股本", "流通市值", "流通股本", "振　幅", "股息率TTM"}};

    public SQZDetailViewBGP(Context context, BaseStockData stockData) {
        super(context, stockData);
    }

    @Override
    String[][] getTitleStr() {
        return titleStrings;
    }

    @Override
    int getValueColor(int row, int col, String formattedValue, String realRealValue) {
        // Indexing the titles as [col][row], these cells are 跌停价 and 内盘, which use the down color,
        // and the next branch covers 涨停价 and 外盘, which use the up color.
        if ((row == 6 && col == 0) || (row == 7 && col == 1)) {
            return SQZDetailViewUtil.getViewColor(formattedValue, ColorFontStyle.getDownColor());
        } else if ((row == 5 && col == 0) || (row == 8 && col == 1)) {
            return SQZDetailViewUtil.getViewColor(formattedValue, ColorFontStyle.getUpColor());
        } else if (row == 3 && col == 0) {
            // 量比 (row 3, col 0) and 委比 (row 4, col 0) go to trendColor with different second
            // arguments.
            return PriceUtil.trendColor(formattedValue, "1");
        } else if (row == 4 && col == 0) {
            return PriceUtil.trendColor(formattedValue, "0");
        } else if ((row == 0 && col == 0) || (row == 0 && col == 1)
                || (row == 1 && col == 1) || (row == 6 && col == 1)) {
            return StockQuoteZoneTextUtil.getCompareColorByText(formattedValue, realRealValue);
        }
        return DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
    }
}
