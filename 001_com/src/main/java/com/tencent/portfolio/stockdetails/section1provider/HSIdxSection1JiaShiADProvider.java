/*
 * Shows one fund promotion card in a stock detail group and opens an in-app browser when the card
 * is tapped. The constructor inflates the card and finds its text views and click views. bindData
 * fills the texts, colours the percent by its sign, and wires both click views to openFundBrowser.
 * openFundBrowser builds the browser arguments from the bound data and the remote-control dynamic
 * data, starts the activity, then reports the click.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.remotecontrol.JiashiJJData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.HowBuyJJInfo;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * Supplies one fixed view for a stock detail group. The type list always holds the single type 0,
 * and the root view is inflated once in the constructor and returned for every getGroupView call.
 */
public class HSIdxSection1JiaShiADProvider implements IGroupComponent {
    private ArrayList mTypeList;
    /**
     * One of the two click targets. bindData gives both the same behaviour, so a tap on either
     * opens the same page.
     */
    private View mFirstClickView;
    private View mRootView;
    private View mSecondClickView;
    private TextView mTitleView;
    private TextView mMsgView;
    private TextView mPercentView;

    public HSIdxSection1JiaShiADProvider(Context context, int countFlag, IGroupBtnSelectedListener groupBtnSelectedListener) {
        mTypeList = new ArrayList();
        // Inflated with a null parent, so the layout gets no parent layout params here. The view
        // is attached by whoever calls getGroupView.
        mRootView = LayoutInflater.from(context).inflate(R.layout.s1_market_provider_jiashi, null);
        // The views are looked up once here so that bindData can refill them on every call without
        // searching the tree again.
        mTitleView = (TextView) mRootView.findViewById(R.id.m1_market_jiashi_title_view);
        mMsgView = (TextView) mRootView.findViewById(R.id.m1_market_jiashi_msg_view);
        mPercentView = (TextView) mRootView.findViewById(R.id.m1_market_jiashi_percent_view);
        mFirstClickView = mRootView.findViewById(R.id.m1_market_content_view);
        mSecondClickView = mRootView.findViewById(R.id.m1_market_jiashi_action_view);
        mTypeList.add(0);
    }

    /**
     * Does nothing if data or context is null, which leaves earlier text and listeners in place.
     * Otherwise it shows title, message and percent as given. Each call replaces the listeners on
     * both click views, so a tap uses the data, context and stockData from the latest call.
     */
    public void bindData(JiashiJJData data, Context context, BaseStockData stockData) {
        if (data == null || context == null)
            return;
        mTitleView.setText(data.mTitle);
        mMsgView.setText(data.mMsg);
        mPercentView.setText(data.mPercent);
        setFluctuationColor(mPercentView, data.mPercent);
        mFirstClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFundBrowser(data, context, stockData);
            }
        });
        mSecondClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFundBrowser(data, context, stockData);
            }
        });
    }

    /**
     * Strips one leading "+" and one trailing "%" before parsing, so "+1.25%" becomes 1.25 and
     * "-0.80%" becomes -0.80. Values within 0.000001 of zero count as flat and are shown white. A
     * parse failure is caught and leaves the colour unchanged. A show mode other than 0 or 1 also
     * leaves it unchanged.
     */
    private void setFluctuationColor(TextView updownView,
                                     String fluctuationValue) {
        if (updownView == null || TextUtils.isEmpty(fluctuationValue)) {
            return;
        }

        try {
            String value = fluctuationValue;
            if (value.startsWith("+")) {
                value = value.substring(1);
            }
            if (value.endsWith("%")) {
                value = value.substring(0, value.length() - 1);
            }
            Double updownPercent = Double.parseDouble(value);
            // mode 0 shows a rise in red, mode 1 shows a rise in green
            int mode = BaseUtilsRunningStatus.getInstance().getShowMode();
            if (mode == 0) {
                if (updownPercent > 0.000001) {
                    updownView.setTextColor(0xffff3d01);

                } else if (updownPercent < -0.000001) {
                    updownView.setTextColor(0xff00ff00);
                } else {
                    updownView.setTextColor(Color.WHITE);
                }
            } else if (mode == 1) {
                if (updownPercent > 0.000001) {
                    updownView.setTextColor(0xff00ff00);

                } else if (updownPercent < -0.000001) {
                    updownView.setTextColor(0xffff3d01);
                } else {
                    updownView.setTextColor(Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds "url" only when the bound URL is non-empty. Adds "title" only when the remote-control
     * dynamic data and its fund info both exist, so the bundle may carry neither key. The activity
     * is shown before the click is reported, and the report is skipped when stockData is null.
     */
    final void openFundBrowser(JiashiJJData data, Context context, BaseStockData stockData) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(data.mUrl)) {
            bundle.putString("url", data.mUrl);
        }

        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            HowBuyJJInfo info = RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ;
            if (info != null) {
                bundle.putString("title", info.title);
            }
        }
        // The cast requires the context given to bindData to be an Activity; any other Context
        // throws ClassCastException here.
        TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle,
                102,
                110);

        if (stockData != null) {
            CBossReporter.reportTickProperty("stockdetails_fund_buyin_click", "stockID", stockData.mStockCode.toString(1));
        }
    }

    @Override
    public ArrayList getGroupPositions() {
        return mTypeList;
    }

    /**
     * Returns the fixed value 2, which does not depend on mTypeList and its single entry.
     */
    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public View getGroupView(View convertView) {
        return mRootView;
    }

    /**
     * Left empty because the card's content changes only through bindData.
     */
    @Override
    public void refreshGroup() {
    }

    @Override
    public void clearGroup() {
        // After clearGroup, getGroupPositions returns null and getGroupView returns null.
        if (mTypeList != null) {
            mTypeList.clear();
            mTypeList = null;
        }
        mRootView = null;
    }

}
