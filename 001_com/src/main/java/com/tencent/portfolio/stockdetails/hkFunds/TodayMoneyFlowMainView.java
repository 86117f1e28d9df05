/*
 * Builds a panel that shows today's fund flow from an HKFundTodayFundData: three signed net inflow
 * amounts, a ring chart of four inflow and outflow amounts, and three average prices. The
 * constructors inflate the layout and cache its views. setHKFundTodayFundData then fills the three
 * areas in turn. Each area parses the data's string fields and catches its own errors, so one bad
 * area leaves the others intact. Amount text depends on currentMode, so setCurrentMode must be
 * called before the data is set for a new mode to show.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.HsTodayMoneyFlowCircularView;

import java.text.DecimalFormat;

import me.grantland.widget.AutofitTextView;

public class TodayMoneyFlowMainView extends LinearLayout 
{
    private HsTodayMoneyFlowCircularView circularView;

    public TextView mainNetInflowValueText;
    public AutofitTextView netInflowValueText;
    public AutofitTextView retailInflowValueText;

    public TextView averageDealValueText;
    public TextView mainForceValueText;
    public TextView retailAverageValueText;

    /**
     * Selects how formatMoney scales amounts: 1001, the default, divides by 10000 before printing,
     * 1000 prints the raw value, and any other value keeps the "--" placeholder.
     */
    private int currentMode = 1001;


    public TodayMoneyFlowMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    public TodayMoneyFlowMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public TodayMoneyFlowMainView(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * The mode is only stored here, and text already shown is not reformatted, so call this before
     * setHKFundTodayFundData.
     */
    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public void setHKFundTodayFundData(HKFundTodayFundData data) {
        // Null data returns at once, so every view keeps whatever it showed before.
        if (data == null) {
            return;
        }

        //多空柱状图
        setFundTodayData(data);

        //圆环状图
        setRingDiagramData(data);
        //底下平均数据
        setFundAverageData(data);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops the layout root's own layout params, so explicit
        // full-width, wrap-height params are supplied when adding it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.stockdetails_hk_today_fund_flow_layout, null, false);
        this.addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Views are looked up once here and reused by every later update.
        this.mainNetInflowValueText = (TextView) rootView.findViewById(R.id.hk_fund_flow_main_net_inflow_value_text);
        this.netInflowValueText = (AutofitTextView) rootView.findViewById(R.id.hk_fund_flow_net_inflow_value_text);
        this.retailInflowValueText = (AutofitTextView) rootView.findViewById(R.id.hk_fund_flow_retail_inflow_value_text);

        this.circularView = (HsTodayMoneyFlowCircularView) rootView.findViewById(R.id.today_money_flow_circular_view);

        this.averageDealValueText = (TextView) rootView.findViewById(R.id.hk_fund_flow_average_deal_value_text);
        this.mainForceValueText = (TextView) rootView.findViewById(R.id.hk_fund_flow_main_force_value_text);
        this.retailAverageValueText = (TextView) rootView.findViewById(R.id.hk_fund_flow_retail_average_value_text);
    }


    /**
     * Everything sits in one try block, so a value that fails to parse stops the labels after it
     * from updating. A bad netInflowMoney leaves all three labels unchanged, while a bad
     * netInflowRetail still lets the first two update.
     */
    private void setFundTodayData(HKFundTodayFundData data) {
        //多空柱状图
        try {
            // mainNetInflowValueText shows data.netInflowMoney, and netInflowValueText shows
            // data.netInflowMainForce.
            double mainNetInflowValue = Double.valueOf(data.netInflowMoney).doubleValue();
            double netInflowValue = Double.valueOf(data.netInflowMainForce).doubleValue();

            this.mainNetInflowValueText.setText(formatMoney(mainNetInflowValue, true));
            this.mainNetInflowValueText.setTextColor(TextViewUtil.getColorByValue(mainNetInflowValue));

            this.netInflowValueText.setText(formatMoney(netInflowValue, true));
            this.netInflowValueText.setTextColor(TextViewUtil.getColorByValue(netInflowValue));

            double retailInflowValue = Double.valueOf(data.netInflowRetail).doubleValue();
            this.retailInflowValueText.setText(formatMoney(retailInflowValue, true));
            this.retailInflowValueText.setTextColor(TextViewUtil.getColorByValue(retailInflowValue));

        } catch (Exception e) {
            QLog.de("TodayMoneyFlowMainView", "setFundTodayData part one cause exception!!!");
        }
    }

    private void setRingDiagramData(HKFundTodayFundData data) {
        // Nothing is drawn when the layout has no ring view.
        if (this.circularView == null) {
            return;
        }

        String mainInflow = data.mainInflow;      //主力流入
        String mainOutflow = data.mainOutflow;    //主力流出
        String retailInflow = data.retailInflow;  //散户流入
        String retailOutflow = data.retailOutflow;   //散户流出

        try {
            double mainIntoMoney = Double.valueOf(mainInflow).doubleValue();       //主力流入
            double mainOutofMoney = Double.valueOf(mainOutflow).doubleValue();    //主力流出
            double retailIntoMoney = Double.valueOf(retailInflow).doubleValue();    //散户流入
            double retailOutofMoney = Double.valueOf(retailOutflow).doubleValue();   //散户流出

            // Each share is that amount's percentage of the four-amount total: amounts 30, 10, 40
            // and 20 sum to 100 and give 30, 10, 40 and 20 percent. When all four are zero the
            // shares come out NaN rather than throwing, but then no segment below is added.
            double tempMoneySum = mainIntoMoney + mainOutofMoney + retailIntoMoney + retailOutofMoney;

            double mainIntoSpace = mainIntoMoney / tempMoneySum * 100.0;
            double mainOutofSpace = mainOutofMoney / tempMoneySum * 100.0;
            double retailIntoSpace = retailIntoMoney / tempMoneySum * 100.0;
            double retailOutofSpace = retailOutofMoney / tempMoneySum * 100.0;

            int color1 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_red_color);
            int color2 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_red_color);
            int color3 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_green_color);
            int color4 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_green_color);

            // In any show mode other than 0 the red and green colors trade places, so inflows take
            // the green resources and outflows take the red ones.
            if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
                color1 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_green_color);
                color2 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_green_color);
                color3 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_red_color);
                color4 = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_red_color);
            }

            // The ring is rebuilt from scratch on each update. Segments are added in the order
            // main inflow, retail inflow, retail outflow, main outflow, and only for amounts above
            // zero.
            this.circularView.clearItems();
            if (mainIntoMoney > 0) {
                this.circularView.addItem("主力流入", mainIntoMoney, color1, mainIntoSpace);
            }
            if (retailIntoMoney > 0) {
                this.circularView.addItem("散户流入", retailIntoMoney, color2, retailIntoSpace);
            }

            if (retailOutofMoney > 0) {
                this.circularView.addItem("散户流出", retailOutofMoney, color3, retailOutofSpace);
            }
            if (mainOutofMoney > 0) {
                this.circularView.addItem("主力流出", mainOutofMoney, color4, mainOutofSpace);
            }

            // With no positive amount the ring would have no segments, so a single full
            // placeholder segment of 100 in the empty color is drawn instead.
            if (mainIntoMoney <= 0.0
                    && mainOutofMoney <= 0.0
                    && retailIntoMoney <= 0.0
                    && retailOutofMoney <= 0.0) {
                this.circularView.addEmptyItem("空界面", (double) 100, SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_empty_bar_color));
            }

            // Runs only after every segment for this update has been added.
            this.circularView.refresh();

        } catch (Exception e) {
            QLog.de("TodayMoneyFlowMainView", "setFundTodayData part two cause exception!!!");
        }

    }

    /**
     * Each average price has its own try block, so a missing or unparsable field shows "--" on
     * that label only. The pattern always prints three decimals, so 12.5 shows as 12.500.
     */
    private void setFundAverageData(HKFundTodayFundData data) {
        DecimalFormat tempFormat = new DecimalFormat("0.000"); //价格最多保留3位小数

        try {
            double tempValue = Double.valueOf(data.averagePriceToday).doubleValue();
            String tempStr = tempFormat.format(tempValue);
            this.averageDealValueText.setText(tempStr);
        } catch (Exception e) {
            this.averageDealValueText.setText("--");
            QLog.de("TodayMoneyFlowMainView", "setFundTodayData part three cause exception!!!");
        }

        try {
            double tempValue = Double.valueOf(data.mainPriceToday).doubleValue();
            String tempStr = tempFormat.format(tempValue);
            this.mainForceValueText.setText(tempStr);
        } catch (Exception e) {
            this.mainForceValueText.setText("--");
            QLog.de("TodayMoneyFlowMainView", "setFundTodayData part three cause exception!!!");
        }

        try {
            double tempValue = Double.valueOf(data.retailAveragePrice).doubleValue();
            String tempStr = tempFormat.format(tempValue);
            this.retailAverageValueText.setText(tempStr);
        } catch (Exception e) {
            this.retailAverageValueText.setText("--");
            QLog.de("TodayMoneyFlowMainView", "setFundTodayData part three cause exception!!!");
        }

    }


    /**
     * Formats an amount per currentMode and adds "+" only to positive values when isAddSign is
     * true. Zero gets no sign, and negatives keep DecimalFormat's minus sign. In mode 1001, 123456
     * becomes 12.3456 and prints "+12.3"; in mode 1000, 1234.56 prints "+1234.6". Any exception is
     * logged and the empty string is returned.
     */
    private String formatMoney(double value, boolean isAddSign) {
        try {
            String resultString = "--";
            if (this.currentMode == 1001) {
                // "0.#" keeps at most one decimal and a zero integer part, so 5000 in mode
                // 1001 gives 0.5 and prints "0.5".
                DecimalFormat df = new DecimalFormat("0.#");
                double tempValue = value / 10000;
                resultString = df.format(tempValue);

            } else if (this.currentMode == 1000) {
                DecimalFormat df = new DecimalFormat("#.#");
                resultString = df.format(value);
            }

            if (value > 0.0 && isAddSign) {
                return "+" + resultString;
            } else {
                return resultString;
            }
        } catch (Exception e) {
            QLog.de("TodayMoneyFlowMainView", "formatMoney in TodayMoneyFlowMainView cause exception!");
        }

        return "";

    }

    /**
     * Only delegates to the ring view's updateSkinColors, and does nothing when the layout has no
     * ring view.
     */
    public void clearRingDiagram(){
        if(circularView!=null){
            circularView.updateSkinColors();
        }
    }

}
