/*
 * Shows a fund's estimated net value, its change amount, its change percent and the estimate time
 * in four cells, then 4-, 13- and 52-week return figures and a subscribe/redeem status line, with
 * a buy button that opens a browser page. setData keeps the data only when all three fund
 * sub-objects are present. refreshViews draws only once columnWidth, a seventh of the view's
 * width, is non-zero, so whichever comes second, setData or the first size change, triggers the
 * drawing. refreshViews also decides whether the buy button or the status views are shown, and
 * onBuyClick later reads the same stored realtimeData to build its purchase URL.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.HowBuyJJInfo;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.text.DecimalFormat;

public class SQZDetailViewKJ extends LinearLayout
{
    /**
     * value1View to value4View hold, in order, the estimated value, its change amount, its signed
     * change percent and the HH:mm estimate time, as filled by refreshViews.
     */
    private TextView value1View, value2View, value3View, value4View;
    private TextView monthValueView, seasonValueView, yearValueView;
    /**
     * Width of one of seven equal columns in pixels, passed to every setAndShrinkTextSize call; it
     * stays 0 until the first size pass, and while it is 0 setData stores data without drawing it.
     */
    private int columnWidth;
    /**
     * Last accepted data, never reset to null once set; refreshViews draws from it and onBuyClick
     * reads its stock code.
     */
    private StockRealtimeData realtimeData;
    private TextView statusText, subscribeView, purchaseView, buyButton;
    /**
     * Kept for inflation and for onBuyClick, which casts it to both StockDetailsActivity and
     * Activity.
     */
    private Context context = null;

    public SQZDetailViewKJ(Context context)
    {
        super(context);
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls in initViews can find them.
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_kj, this);
        this.initViews();
    }

    public SQZDetailViewKJ(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_kj, this);
        this.initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // For example, w = 700 gives 100 px per column; a redraw happens only when the per-column
        // width actually changes and data has already been accepted.
        int newWidth = w / 7;
        if (columnWidth != newWidth) {
            columnWidth = newWidth;
            if (null != this.realtimeData) {
                this.refreshViews();
            }
        }
    }

    /**
     * Looks up all cells once; the buy button starts hidden and only refreshViews can make it
     * visible.
     */
    private void initViews() {
        value1View = (TextView) this.findViewById(R.id.sqz_detail_kj_value_1);
        value2View = (TextView) this.findViewById(R.id.sqz_detail_kj_value_2);
        value3View = (TextView) this.findViewById(R.id.sqz_detail_kj_value_3);
        value4View = (TextView) this.findViewById(R.id.sqz_detail_kj_value_4);
        monthValueView = (TextView) this.findViewById(R.id.SQZ_HBJJ_ZD_MONTH_VALUE);
        seasonValueView = (TextView) this.findViewById(R.id.SQZ_HBJJ_ZD_SEASON_VALUE);
        yearValueView = (TextView) this.findViewById(R.id.SQZ_HBJJ_ZD_YEAR_VALUE);
        statusText = (TextView) findViewById(R.id.SQZ_HBJJ_SS);
        subscribeView = (TextView) findViewById(R.id.FUND_SG_SH);
        purchaseView = (TextView) findViewById(R.id.SQZ_HBJJ_SS);
        buyButton = (TextView) this.findViewById((R.id.FUND_DEAL_BUTTON));
        if (null != buyButton)
        {
            buyButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    onBuyClick();
                }
            });
            buyButton.setVisibility(GONE);
        }
    }

    /**
     * Incomplete data is ignored and the previously shown values stay on screen; with columnWidth
     * still 0, drawing is left to onSizeChanged.
     */
    public void setData(StockRealtimeData realtimeData)
    {
        if (null != realtimeData
                && null != realtimeData.fundGuzhiRTData
                && null != realtimeData.fundJingzhiRTData
                && null != realtimeData.fundManagerInfoData)
        {
            this.realtimeData = realtimeData;
            if (columnWidth != 0) {
                this.refreshViews();
            }
        }
    }

    private void refreshViews() {
        if (null != this.realtimeData
            && null != this.realtimeData.fundGuzhiRTData
            && null != this.realtimeData.fundJingzhiRTData
            && null != this.realtimeData.fundManagerInfoData)
        {
            //净值估值涨跌
            if (this.realtimeData.fundGuzhiRTData.newGuZhi != null && this.realtimeData.fundJingzhiRTData.unitJingZhi != null) {
                // A non-zero estimate with a known change colours the first three cells by the
                // change's value through TextViewUtil; otherwise all three are set to white.
                if(this.realtimeData.fundGuzhiRTData.newGuZhi.doubleValue != 0 && this.realtimeData.fundGuzhiRTData.guZhiZhangDie != null) {
                    //估值
                    TextViewUtil.updateColorByValue(value1View, this.realtimeData.fundGuzhiRTData.guZhiZhangDie.doubleValue);
                    TextViewUtil.updateColorByValue(value2View, this.realtimeData.fundGuzhiRTData.guZhiZhangDie.doubleValue);
                    TextViewUtil.updateColorByValue(value3View, this.realtimeData.fundGuzhiRTData.guZhiZhangDie.doubleValue);
                } else {
                    value1View.setTextColor(Color.WHITE);
                    value2View.setTextColor(Color.WHITE);
                    value3View.setTextColor(Color.WHITE);
                }
            }

            if(this.realtimeData.fundGuzhiRTData.newGuZhi != null){
                // Sets rLength to 4 on the shared data object itself before converting it to text;
                // the check below compares that text with "0.0000".
                this.realtimeData.fundGuzhiRTData.newGuZhi.rLength = 4;
                TextViewUtil.setAndShrinkTextSize(value1View, columnWidth, String.valueOf(this.realtimeData.fundGuzhiRTData.newGuZhi), 12);
                // A zero estimate turns all three cells white again, overriding the colouring
                // chosen above.
                if((String.valueOf(this.realtimeData.fundGuzhiRTData.newGuZhi)).equals("0.0000")){
                    value1View.setTextColor(Color.WHITE);
                    value2View.setTextColor(Color.WHITE);
                    value3View.setTextColor(Color.WHITE);
                }
            }
            if(this.realtimeData.fundGuzhiRTData.guZhiZhangDieE != null){
                this.realtimeData.fundGuzhiRTData.guZhiZhangDieE.rLength = 4;
                TextViewUtil.setAndShrinkTextSize(value2View, columnWidth, String.valueOf(this.realtimeData.fundGuzhiRTData.guZhiZhangDieE), 12);
                if((String.valueOf(this.realtimeData.fundGuzhiRTData.guZhiZhangDieE)).equals("0.0000")){
                    value1View.setTextColor(Color.WHITE);
                    value2View.setTextColor(Color.WHITE);
                    value3View.setTextColor(Color.WHITE);
                }
            }
            if((String.valueOf(this.realtimeData.fundGuzhiRTData.guZhiZhangDie)) != null){
                String gzzdfStr = String.valueOf(this.realtimeData.fundGuzhiRTData.guZhiZhangDie);
                // The change is re-parsed and rounded to two decimals, and a plus sign is added
                // unless the value is negative or exactly "0.00": "1.234" gives "+1.23%", "-0.5"
                // gives "-0.50%", and 0 gives "0.00%".
                DecimalFormat share = new DecimalFormat("0.00");
                double zdrry=TPDouble.parseDouble(gzzdfStr);
                gzzdfStr = share.format(Double.valueOf(zdrry));
                String sign =(gzzdfStr.startsWith("-")||"0.00".equals(gzzdfStr)==true)?"":"+";
                gzzdfStr = sign + gzzdfStr;
                TextViewUtil.setAndShrinkTextSize(value3View, columnWidth, (gzzdfStr + "%"), 12);
            }
            if(this.realtimeData.fundGuzhiRTData.guZhiTime != null){
                // Keeps the last space-separated token and cuts it to hours and minutes, e.g. "x
                // 14:35:20" gives "14:35"; a last token without a colon shows "00:00".
                String[] timestr = (String.valueOf(this.realtimeData.fundGuzhiRTData.guZhiTime)).split(" ");
                String nTime = timestr[timestr.length-1];
                String[] strTime = nTime.split(":");
                String hmTime;
                if(strTime != null && strTime.length > 1){
                    hmTime = strTime[0]+":"+strTime[1];
                } else {
                    hmTime = "00:00";
                }
                TextViewUtil.setAndShrinkTextSize(value4View, columnWidth, hmTime, 12);
            }


            // Each return figure is formatted by setPercentText when it is a non-empty string; a
            // null or empty figure shows "--".
            if(this.realtimeData.fundManagerInfoData.w4hbl != null && this.realtimeData.fundManagerInfoData.w4hbl.length()>0){
                setPercentText(monthValueView,this.realtimeData.fundManagerInfoData.w4hbl);
            }else {
                monthValueView.setText("--");
            }
            if(this.realtimeData.fundManagerInfoData.w13hbl != null && this.realtimeData.fundManagerInfoData.w13hbl.length()>0){
                setPercentText(seasonValueView,this.realtimeData.fundManagerInfoData.w13hbl);
            }else {
                seasonValueView.setText("--");
            }
            if(this.realtimeData.fundManagerInfoData.w52hbl != null && this.realtimeData.fundManagerInfoData.w52hbl.length()>0){
                setPercentText(yearValueView,this.realtimeData.fundManagerInfoData.w52hbl);
            }else {
                yearValueView.setText("--");
            }

            // sgzt and shzt each map "0" to the open label, "1" to the closed label and anything
            // else to "--", joined by "/"; shzt is compared with "0".equals so a null shzt gives
            // "--", while a null or empty sgzt makes the whole line "--/--".
            if (this.realtimeData.fundManagerInfoData.sgzt != null && this.realtimeData.fundManagerInfoData.sgzt.length() > 0)
            {
                StringBuilder statusString = new StringBuilder();
                if (this.realtimeData.fundManagerInfoData.sgzt.equals("0")) {
                    statusString.append("开放/");
                } else if (this.realtimeData.fundManagerInfoData.sgzt.equals("1")) {
                    statusString.append("关闭/");
                } else {
                    statusString.append("--/");
                }
                if ("0".equals(this.realtimeData.fundManagerInfoData.shzt)) {
                    statusString.append("开放");
                } else if ("1".equals(this.realtimeData.fundManagerInfoData.shzt)) {
                    statusString.append("关闭");
                } else {
                    statusString.append("--");
                }
                String s = statusString.toString();
                statusText.setText(s);

                // The buy button replaces subscribeView and purchaseView only when mBsd marks the
                // stock with isHowBuyJJ and both states are open; every other case, including the
                // "--/--" branch below, shows those views and hides the button.
                if (null!=realtimeData.mBsd && realtimeData.mBsd.isHowBuyJJ() && s!=null && s.equals("开放/开放")) {
                    subscribeView.setVisibility(GONE);
                    purchaseView.setVisibility(GONE);
                    buyButton.setVisibility(VISIBLE);
                }else{
                    subscribeView.setVisibility(VISIBLE);
                    purchaseView.setVisibility(VISIBLE);
                    buyButton.setVisibility(GONE);
                }
            } else {
                statusText.setText("--/--");
                subscribeView.setVisibility(VISIBLE);
                purchaseView.setVisibility(VISIBLE);
                buyButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Does nothing when no dynamicData has been received. Otherwise it calls onCancelShare on the
     * host activity, builds the URL from the configured url or from the built-in base when that
     * url is empty, appending "#purchase/" and the stock code, opens CustomBrowserActivity with
     * the configured title and records the click. It relies on realtimeData.mBsd being non-null,
     * which holds whenever the button is visible because refreshViews shows it only after checking
     * mBsd.
     */
    private void onBuyClick() {
        if (null != RemoteControlAgentCenter.getInstance().dynamicData) {
            Bundle bundle = new Bundle();
            HowBuyJJInfo howBuyJJ = RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ;
            ((StockDetailsActivity) context).onCancelShare();
            if (TextUtils.isEmpty(howBuyJJ.url)) {
                bundle.putString("url", "http://funds.example/app/index.htm#purchase/"+realtimeData.mBsd.mStockCode.toString(10));
            }else{
                bundle.putString("url", howBuyJJ.url+"#purchase/"+realtimeData.mBsd.mStockCode.toString(10));
            }
            bundle.putString("title",howBuyJJ.title);
            TPActivityHelper.showActivity((Activity) context,CustomBrowserActivity.class,bundle,102, 110);
            CBossReporter.reportSingleProperty("sd_jj_button_click","stockid",realtimeData.mBsd.mStockCode.toString(12));
        }
    }

    /**
     * Unlike onSizeChanged, this only updates columnWidth and never redraws; getWidth is 0 before
     * the first layout, so the old value is kept then.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //忽略测量时的异常
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) { throw e; }
        // This sets the width to a seventh of the view, the same as onSizeChanged.
        // Whichever runs last decides the text width.
        if (this.getWidth() != 0)
            columnWidth = this.getWidth() / 7;
    }
    /**
     * Shows the value with two decimals and a percent sign but never adds a plus sign, e.g.
     * "3.456" gives "3.46%"; a non-numeric string such as "abc" throws NumberFormatException,
     * which is caught, and "--" is shown.
     */
    private void setPercentText(TextView percentView, String percentValue){
        DecimalFormat df = new DecimalFormat("0.00");
        Double dPercentValue = null;
        try {
            dPercentValue = Double.parseDouble(String.valueOf(percentValue));
        } catch (NumberFormatException e) {
        }
        if(dPercentValue != null)
            percentView.setText(df.format(dPercentValue)+"%");
        else
            percentView.setText("--");
    }
}
