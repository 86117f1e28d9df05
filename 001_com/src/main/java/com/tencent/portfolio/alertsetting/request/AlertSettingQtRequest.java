/*
 * Turns a "~"-separated quote line into an AlertSettingTitleGen that holds the name, a price tip
 * string and a tip color for the alert-setting title. The type and stock data that
 * AlertSettingCallCenter sets before the request starts decide which fields are read. Fund quotes
 * show the net value or the seven-day yield. Other quotes show the latest price and change
 * percent, colored by direction and by the current show mode.
 */
package com.tencent.portfolio.alertsetting.request;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class AlertSettingQtRequest extends TPAsyncRequest {

    /**
     * Only the fund branch reads this value: 4 shows the latest net value and 5 the seven-day
     * yield. Any other value leaves the fund tip unset.
     */
    private int type = 0;
    private BaseStockData stockData;
    public AlertSettingQtRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockCode(String stockCode) {
    }

    public void setType(int type){
        this.type = type;
    }

    public void setStockData(BaseStockData stockData){
        this.stockData = stockData;
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String responseStr) {
        // Fields are read by fixed index. The non-fund branch needs at least 33 fields, since the
        // change percent comes from index 32.
        String[] qts = responseStr.split("\\~");
        AlertSettingTitleGen alertSettingTitleGen = null;

        int colorTitle = SkinResourcesUtils.getColor(R.color.settting_alertsetting_title_color);
        int colorBaoDie = DesignSpecificationColorUtil.getColor(TPColor.Green);
        int colorZhangDie = DesignSpecificationColorUtil.getColor(TPColor.Red);
        int colorCeZhang = DesignSpecificationColorUtil.getColor(TPColor.Ping);

        int mTyle = BaseUtilsRunningStatus.getInstance().getShowMode();

        if(qts != null){
            int qtLen = qts.length;
            alertSettingTitleGen = new AlertSettingTitleGen();
            QLog.v("--diana--stockName=",qts[0]);
            String programName = qts[0];
            String[] name = programName.split("_");
            // A fund is recognized when the first field, split on "_", has a third part starting
            // with "jj". For example, "a_b_jjX" takes the fund branch.
            if (name.length > 2 && name[2].startsWith("jj")){
                alertSettingTitleGen.setStockName(qts[1]);
                alertSettingTitleGen.setmStockPriceColor(colorTitle);
                // 基金是7日年化收益率，或者最新净值
                if(type == 4){
                    alertSettingTitleGen.setmStockZxj(qts[3]);
                    alertSettingTitleGen.setmStockPriceTips("最新净值 "+qts[3]);
                }else if(type == 5){
                    // The yield is taken from the second-to-last field, so its position follows
                    // the line's length.
                    alertSettingTitleGen.setmStockPriceTips("7日年化收益率 "+qts[qtLen - 2]+"%");
                }

            }else {
                alertSettingTitleGen.setStockName(qts[1]);
                String mZxjStr = null;
                String mDfStr = null;
                // For this stock kind, a zero latest price in field 3, written with up to three
                // decimals, falls back to field 4. Status 'S' or 'D' always uses field 4.
                if (stockData != null && stockData.isHSGPNQ()) {
                    if ("0".equals(qts[3]) || "0.0".equals(qts[3]) || "0.00".equals(qts[3]) || "0.000".equals(qts[3])) {
                        mZxjStr = "最新价 " + qts[4];
                        alertSettingTitleGen.setmStockZxj(qts[4]);
                    } else {
                        mZxjStr = "最新价 " + qts[3];
                        alertSettingTitleGen.setmStockZxj(qts[3]);
                    }
                }else if(stockData != null && (stockData.mStockStatus == 'S' || stockData.mStockStatus == 'D')){
                    mZxjStr = "最新价 " + qts[4];
                    alertSettingTitleGen.setmStockZxj(qts[4]);
                }else{
                    mZxjStr = "最新价 " + qts[3];
                    alertSettingTitleGen.setmStockZxj(qts[3]);
                }
                // UK stocks take a currency from field 35, but only when the line has more than 35
                // fields.
                if(stockData != null && stockData.isUKMarket()){
                    if(qts.length > 35){
                        alertSettingTitleGen.setCurrency(qts[35]);
                    }
                }
                String changePercent = qts[32];
                mDfStr = "  涨跌幅 " + changePercent+"%";


                alertSettingTitleGen.setmStockPriceTips(mZxjStr+mDfStr);
                // In show mode 0, a leading "-" is colored TPColor.Green and anything else except
                // the exact "0.00" is colored Red; other modes swap the two. Example: "-1.25" in
                // mode 0 is green, while "0.0" counts as a rise because only "0.00" gets the flat
                // color Ping.
                if(mTyle == 0){
                    if(changePercent.startsWith("-")){
                        alertSettingTitleGen.setmStockPriceColor(colorBaoDie);
                    }else if("0.00".equals(changePercent)){
                        alertSettingTitleGen.setmStockPriceColor(colorCeZhang);
                    }else{
                        alertSettingTitleGen.setmStockPriceColor(colorZhangDie);
                    }
                }else{
                    if(changePercent.startsWith("-")){
                        alertSettingTitleGen.setmStockPriceColor(colorZhangDie);
                    }else if("0.00".equals(changePercent)){
                        alertSettingTitleGen.setmStockPriceColor(colorCeZhang);
                    }else{
                        alertSettingTitleGen.setmStockPriceColor(colorBaoDie);
                    }
                }

            }

        }

        return alertSettingTitleGen;
    }
}
