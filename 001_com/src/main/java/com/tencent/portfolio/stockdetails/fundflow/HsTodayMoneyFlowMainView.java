/*
 * Fills a today's fund-flow panel from one bean: a signed main net inflow figure, a bar view, and
 * a ring chart of main and retail inflows and outflows. Every constructor inflates the same layout
 * and keeps its three child views. setHsFundTodayFundData then pushes the bean into each child in
 * turn. Ring colors are read from the skin each time data is set, and red and green are swapped
 * when the running status show mode is not 0. resetChildViews asks both charts to reload their
 * skin colors.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.text.DecimalFormat;

public class HsTodayMoneyFlowMainView extends LinearLayout {
    private HsTodayMoneyFlowCircularView circularView;
    private HsTodayMoneyFlowBarView barView;
    private TextView netInflowText;

    public HsTodayMoneyFlowMainView(Context context) {
        super(context);
        initView(context);
    }

    public HsTodayMoneyFlowMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HsTodayMoneyFlowMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added with explicit params, so the row fills this
        // layout's width and wraps its content height.
        View v = inflater.inflate(R.layout.stockdetails_hs_today_fund_flow_layout,null, false);
        addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        netInflowText = (TextView) v.findViewById(R.id.hs_fund_flow_main_net_inflow_value_text);
        circularView = (HsTodayMoneyFlowCircularView)v.findViewById(R.id.today_money_flow_circular_view);
        barView = (HsTodayMoneyFlowBarView)v.findViewById(R.id.today_money_flow_bar_view);
    }
    /**
     * Expects a non-null bean, since each step reads it directly. A failure in the ring chart is
     * caught inside setPieChartView and leaves the text and bar already updated.
     */
    public void setHsFundTodayFundData(HSFundListItem.TodayFundFlowBean data) {
        setMainNetInflowValue(data);
        updateBarView(data);
        setPieChartView(data);
    }

    private void setMainNetInflowValue(HSFundListItem.TodayFundFlowBean data) {
        if (netInflowText == null) {
            return;
        }
        // A null main net inflow leaves the text and its color as an earlier call set them.
        String mainNetIn = data.getMainNetIn();
        if (mainNetIn != null) {
            double netInflowData = TPDouble.parseDouble(mainNetIn);
            String value = formatMoney(netInflowData, true);
            netInflowText.setText(value);
            // The text color is chosen by TextViewUtil from the parsed number.
            int netInflowColor = TextViewUtil.getColorByValue(netInflowData);
            netInflowText.setTextColor(netInflowColor);
        }
    }

    private void updateBarView(HSFundListItem.TodayFundFlowBean data) {
        if (barView != null) {
            barView.setFundFlowData(data);
        }
    }

    /**
     * Divides by 10000 and formats with pattern "0.#", which gives at most one decimal and no
     * trailing zero. For example, 123456 becomes 12.3456, prints as "12.3", and becomes "+12.3"
     * because it is positive. Zero and negative values get no added sign, so -50000 gives "-5".
     * Any exception is logged and yields an empty string.
     */
    private String formatMoney(double input, boolean showPlusSign) {
        try {
            StringBuilder outFormat = new StringBuilder("0.#");
            DecimalFormat df = new DecimalFormat(outFormat.toString());
            String result =  df.format(input / 10000);
            if (input > 0 && showPlusSign) {
                result = "+" + result;
            }
            return result;
        } catch (Exception e) {
            QLog.de("HsTodayMoneyFlowMainVie", "formatMoney in TodayMoneyFlowMainView cause exception!");
        }
        return "";
    }
    private void setPieChartView(HSFundListItem.TodayFundFlowBean bean){
        try {
            double inRate1, inRate2, outRate1, outRate2, inData1, outData1, inData2, outData2;
            inRate1 = TPDouble.parseDouble(bean.getMainInRate());
            outRate1 = TPDouble.parseDouble(bean.getMainOutRate());
            inRate2 = TPDouble.parseDouble(bean.getRetailInRate());
            outRate2 = TPDouble.parseDouble(bean.getRetailOutRate());

            inData1 = TPDouble.parseDouble(bean.getMainIn());

            int inColor1 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_red_color);
            int inColor2 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_red_color);
            int outColor1 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_green_color);
            int outColor2 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_green_color);
            // Show mode 0 keeps inflow red and outflow green; any other mode swaps the palettes,
            // so inflow slices draw green.
            if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
                inColor1 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_green_color);
                inColor2 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_green_color);
                outColor1 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_red_color);
                outColor2 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_red_color);
            }

            // Cleared first so a refresh never keeps slices from the previous bean. Only strictly
            // positive amounts get a slice, added in the order main in, retail in, retail out,
            // main out. Each slice carries its rate string parsed as a double.
            circularView.clearItems();
            if (inData1 > 0) {
                circularView.addItem("主力流入", inData1, inColor1, inRate1);
            }
            inData2 = TPDouble.parseDouble(bean.getRetailIn());
            if ( inData2 > 0) {
                circularView.addItem("散户流入", inData2, inColor2, inRate2);
            }
            // Retail outflow pairs with outColor1 and the retail out rate; main outflow below
            // pairs with outColor2 and the main out rate.
            outData1 = TPDouble.parseDouble(bean.getRetailOut());
            if (outData1 > 0) {
                circularView.addItem("散户流出", outData1, outColor1, outRate2);
            }
            outData2 = TPDouble.parseDouble(bean.getMainOut());
            if (outData2 > 0) {
                circularView.addItem("主力流出", outData2, outColor2, outRate1);
            }
            // When all four amounts are zero or negative, a single placeholder item of 100.0 in
            // the empty-bar color keeps the ring drawn.
            if (inData1 <= 0 && outData2 <=0 && inData2 <=0 && outData1 <=0) {
                circularView.addEmptyItem("空界面", 100.0, SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_empty_bar_color));
            }
            circularView.refresh();
        } catch (Exception e) {
            QLog.de("HsTodayMoneyFlowMainVie", "setFundTodayData setPieChartView cause exception!!!");
        }

    }

    /**
     * Re-applies skin colors to both charts, skipping any that the layout did not contain; the net
     * inflow text color is not touched here.
     */
    public void resetChildViews() {
        if (null != circularView){
            circularView.updateSkinColors();
        }
        if (null != barView){
            barView.refreshColors();
        }
    }
}
