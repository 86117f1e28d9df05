/*
 * Shows the big-deal summary above the list: a pie of buy, neutral and sell volume with coloured
 * legend icons and per-category amounts. updateData reads the stock's shared PankouData entry and
 * rebuilds the pie and texts from bigDeal, or falls back to showEmpty when no data is there. The
 * volume unit (shares or lots) depends on the stock kept here, so setStockData or updateData must
 * set it before the texts are written.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockdetails.utils.BasicPieChartView;

public class DaDanHeaderView extends LinearLayout {

    private BasicPieChartView pieView;
    private ImageView buyIcon;
    private ImageView saleIcon;
    private ImageView peaceIcon;
    private TextView buyDesc;
    private TextView saleDesc;
    private TextView peaceDesc;
    private BaseStockData stockData;

    public DaDanHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public DaDanHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DaDanHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pankou_dadandetails_list_header, this, false);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        pieView = (BasicPieChartView) view.findViewById(R.id.big_deal_pieview);
        buyIcon = (ImageView) view.findViewById(R.id.big_deal_header_buy_icon);
        saleIcon = (ImageView) view.findViewById(R.id.big_deal_header_sale_icon);
        peaceIcon = (ImageView) view.findViewById(R.id.big_deal_header_peace_icon);

        buyDesc = (TextView) view.findViewById(R.id.big_deal_header_buy_des);
        saleDesc = (TextView) view.findViewById(R.id.big_deal_header_sale_des);
        peaceDesc = (TextView) view.findViewById(R.id.big_deal_header_peace_des);

        // Initial icon colours depend on the show mode: mode 0 makes buy red and sell green, any
        // other mode swaps them. updateData later overwrites both with the rise and fall colours.
        int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (showMode == 0) {
            buyIcon.setBackgroundResource(R.color.common_chart_color_red);
            saleIcon.setBackgroundResource(R.color.common_chart_color_green);
        } else {
            buyIcon.setBackgroundResource(R.color.common_chart_color_green);
            saleIcon.setBackgroundResource(R.color.common_chart_color_red);
        }
    }

    public void updateData(BaseStockData stockData) {
        if (stockData == null) {
            return;
        }

        this.stockData = stockData;

        String stockCode = stockData.getStockCodeStr();
        // The key comes from getStockCodeStr, so it has to match the key the fragment and adapter
        // use, or the data is not found and showEmpty runs.
        PankouData pankouData = PankouDataModel.getData(stockCode);
        if (pankouData != null && pankouData.bigDeal != null) {
            int rise = ColorFontStyle.getRiseColor();
            int fall = ColorFontStyle.getFallColor();

            // 饼图数据
            pieView.clear();
            // A sum within 1e-6 of zero counts as empty and draws a single dashed placeholder of
            // weight 30.0 instead of real slices.
            if (Math.abs(pankouData.bigDeal.buyCount + pankouData.bigDeal.saleCount + pankouData.bigDeal.peaceCount) < 0.000001) {
                pieView.addDashedItem("", 30.0, SkinResourcesUtils.getColor(R.color.common_chart_color_empty));
            } else {
                // Near-zero categories are skipped so they add no zero-width slices. The pie order
                // is buy, neutral, then sell.
                if (Math.abs(pankouData.bigDeal.buyCount) > 0.000001) {
                    pieView.addItem("", pankouData.bigDeal.buyCount, rise);
                }

                if (Math.abs(pankouData.bigDeal.peaceCount) > 0.000001) {
                    pieView.addItem("", pankouData.bigDeal.peaceCount, SkinResourcesUtils.getColor(R.color.common_chart_color_gray));
                }

                if (Math.abs(pankouData.bigDeal.saleCount) > 0.000001) {
                    pieView.addItem("", pankouData.bigDeal.saleCount, fall);
                }
                // invalidate is called only in this branch; in the empty branch the pie is left to
                // redraw on its own.
                pieView.invalidate();
            }

            // 颜色
            buyIcon.setBackgroundColor(rise);
            saleIcon.setBackgroundColor(fall);

            // 描述文本
            if (isAShareOrKcb()) {
                buyDesc.setText(String.format("%s股", formatValue(pankouData.bigDeal.buyCount, 1)));
                saleDesc.setText(String.format("%s股", formatValue(pankouData.bigDeal.saleCount, 1)));
                peaceDesc.setText(String.format("%s股", formatValue(pankouData.bigDeal.peaceCount, 1)));
            } else {
                buyDesc.setText(String.format("%s手", formatValue(pankouData.bigDeal.buyCount, 1)));
                saleDesc.setText(String.format("%s手", formatValue(pankouData.bigDeal.saleCount, 1)));
                peaceDesc.setText(String.format("%s手", formatValue(pankouData.bigDeal.peaceCount, 1)));
            }
        } else {
            showEmpty();
        }
    }

    private boolean isAShareOrKcb() {
        return stockData != null && stockData.isHSGP_A_KCB();
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    /**
     * Resets the pie to the dashed placeholder and every amount to zero, with the unit taken from
     * the current stock.
     */
    public void showEmpty() {
        pieView.clear();
        pieView.addDashedItem("", 30.0, SkinResourcesUtils.getColor(R.color.common_chart_color_empty));

        if (isAShareOrKcb()) {
            buyDesc.setText("0股");
            saleDesc.setText("0股");
            peaceDesc.setText("0股");
        } else {
            buyDesc.setText("0手");
            saleDesc.setText("0手");
            peaceDesc.setText("0手");
        }
    }

    /**
     * prefixSize is not used. The float count is widened to double and passed as text, so 1500f
     * becomes "1500.0" before formatCjlNumber formats it.
     */
    private String formatValue(double value, int prefixSize) {
        return StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(value));
    }
}
