/*
 * Shows a fund's 4-, 13- and 52-week return figures and its purchase/redemption status as a
 * LinearLayout built from an inflated layout. setStockData stores the realtime data and calls
 * updateViews, which fills the return fields as two-decimal percentages and builds the status
 * text. When both statuses are "0" and the data marks a HowBuy fund, a deal button replaces the
 * status views. Clicking it opens a browser page for the fund and reports the click.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.HowBuyJJInfo;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.text.DecimalFormat;

public class SQZDetailViewHBJJ extends LinearLayout {
    private Context context = null;
    private TextView dealButton;
    private TextView monthValue;
    private TextView purchaseView;
    private TextView redeemView;
    private TextView seasonValue;
    private TextView statusText;
    /**
     * Last data accepted by setStockData; read by updateViews and by the deal-button click
     * handler.
     */
    private StockRealtimeData stockData;
    private TextView yearValue;

    public SQZDetailViewHBJJ(Context pcontext) {
        super(pcontext);
        this.context = pcontext;
        // The layout is inflated into this view first, so initViews can find its children with
        // findViewById.
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_hbjj, this);
        initViews();
    }

    public SQZDetailViewHBJJ(Context pcontext, AttributeSet attris) {
        super(pcontext, attris);
        this.context = pcontext;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_hbjj, this);
        initViews();
    }

    private void initViews() {
        this.monthValue = (TextView) findViewById(R.id.SQZ_HBJJ_ZD_MONTH_VALUE);
        this.seasonValue = (TextView) findViewById(R.id.SQZ_HBJJ_ZD_SEASON_VALUE);
        this.yearValue = (TextView) findViewById(R.id.SQZ_HBJJ_ZD_YEAR_VALUE);
        this.statusText = (TextView) findViewById(R.id.SQZ_HBJJ_SS);
        this.purchaseView = (TextView) findViewById(R.id.FUND_SG_SH);
        this.redeemView = (TextView) findViewById(R.id.SQZ_HBJJ_SS);
        // The deal button starts hidden. It becomes visible only in updateViews after mBsd has
        // been checked as non-null, so a click always finds stockData set.
        this.dealButton = (TextView) findViewById(R.id.FUND_DEAL_BUTTON);
        if (this.dealButton != null) {
            this.dealButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    SQZDetailViewHBJJ.this.openHowBuyPage();
                }
            });
            this.dealButton.setVisibility(GONE);
        }
    }

    /**
     * Parses num as a double and shows it with two decimals plus "%", for example "3.456" gives
     * "3.46%". Unparsable input, including null (which String.valueOf turns into "null"), leaves
     * temp null and shows "--".
     */
    private void setPercentText(TextView view, String num) {
        DecimalFormat df = new DecimalFormat("0.00");
        Double temp = null;
        try {
            temp = Double.valueOf(Double.parseDouble(String.valueOf(num)));
        } catch (NumberFormatException e) {
        }
        if (temp != null) {
            view.setText(df.format(temp) + "%");
        } else {
            view.setText("--");
        }
    }

    /**
     * Null data, or data without fund manager info, is ignored, and the views keep what they
     * showed before.
     */
    public void setStockData(StockRealtimeData data) {
        if (data != null && data.fundManagerInfoData != null) {
            this.stockData = data;
            updateViews();
        }
    }

    private void updateViews() {
        if (this.stockData != null && this.stockData.fundManagerInfoData != null) {
            // Null or empty values show "--" directly without parsing. Other values go through
            // setPercentText, which still shows "--" if they are not numbers.
            if (this.stockData.fundManagerInfoData.w4hbl == null || this.stockData.fundManagerInfoData.w4hbl.length() <= 0) {
                this.monthValue.setText("--");
            } else {
                setPercentText(this.monthValue, this.stockData.fundManagerInfoData.w4hbl);
            }
            if (this.stockData.fundManagerInfoData.w13hbl == null || this.stockData.fundManagerInfoData.w13hbl.length() <= 0) {
                this.seasonValue.setText("--");
            } else {
                setPercentText(this.seasonValue, this.stockData.fundManagerInfoData.w13hbl);
            }
            if (this.stockData.fundManagerInfoData.w52hbl == null || this.stockData.fundManagerInfoData.w52hbl.length() <= 0) {
                this.yearValue.setText("--");
            } else {
                setPercentText(this.yearValue, this.stockData.fundManagerInfoData.w52hbl);
            }
            // With no purchase status, shzt is never read. The status shows "--/--" and the plain
            // status views stay visible.
            if (this.stockData.fundManagerInfoData.sgzt == null || this.stockData.fundManagerInfoData.sgzt.length() <= 0) {
                this.statusText.setText("--/--");
                this.purchaseView.setVisibility(VISIBLE);
                this.redeemView.setVisibility(VISIBLE);
                this.dealButton.setVisibility(GONE);
                return;
            }
            StringBuilder status = new StringBuilder();
            // "0" and "1" each add a different label plus a slash. Any other value adds nothing,
            // so no slash is written.
            if (this.stockData.fundManagerInfoData.sgzt.equals("0")) {
                status.append("\u5f00\u653e/");
            } else if (this.stockData.fundManagerInfoData.sgzt.equals("1")) {
                status.append("\u5173\u95ed/");
            }
            // A missing shzt adds nothing. Only sgzt was checked above.
            if ("0".equals(this.stockData.fundManagerInfoData.shzt)) {
                status.append("\u5f00\u653e");
            } else if ("1".equals(this.stockData.fundManagerInfoData.shzt)) {
                status.append("\u5173\u95ed");
            }
            String statusStr = status.toString();
            this.statusText.setText(statusStr);
            // The deal button replaces the status views only for HowBuy funds that are open on both sides
            if (this.stockData.mBsd == null || !this.stockData.mBsd.isHowBuyJJ() || statusStr == null || !statusStr.equals("\u5f00\u653e/\u5f00\u653e")) {
                this.purchaseView.setVisibility(VISIBLE);
                this.redeemView.setVisibility(VISIBLE);
                this.dealButton.setVisibility(GONE);
                return;
            }
            this.purchaseView.setVisibility(GONE);
            this.redeemView.setVisibility(GONE);
            this.dealButton.setVisibility(VISIBLE);
        }
    }

    private void openHowBuyPage() {
        // Without dynamic configuration data the click does nothing.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            Bundle args = new Bundle();
            HowBuyJJInfo howbuyInfo = RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ;
            ((StockDetailsActivity) this.context).onCancelShare();
            // An empty configured url falls back to a built-in base. Either way "#purchase/" and
            // the stock code are appended, so the page opens on the purchase view for this fund.
            if (TextUtils.isEmpty(howbuyInfo.url)) {
                args.putString("url", "http://finance.example/howbuyAPP/index.htm#purchase/" + this.stockData.mBsd.mStockCode.toString(10));
            } else {
                args.putString("url", howbuyInfo.url + "#purchase/" + this.stockData.mBsd.mStockCode.toString(10));
            }
            args.putString("title", howbuyInfo.title);
            TPActivityHelper.showActivity((Activity) this.context, CustomBrowserActivity.class, args, 102, 110);
            // The click is reported after the browser activity is launched, with the stock code as
            // the "stockid" property.
            CBossReporter.reportSingleProperty("sd_jj_button_click", "stockid", this.stockData.mBsd.mStockCode.toString(12));
        }
    }
}
