/*
 * A WebViewContainer that passes all three constructors straight through. Its openSoftWare reaches
 * the base class only when the remote dynamic data turns the isOpenSoftWare flag on.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;

public class PortfolioWebView extends WebViewContainer {
    public PortfolioWebView(Context context) {
        super(context);
    }

    public PortfolioWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortfolioWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // only runs when the remote configuration enables it
    @Override
    public void openSoftWare() {
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        // Defaults to false, so when dynamicData is null the base call is skipped.
        boolean isOpenSoftWare = false;
        if(dynamicData != null) {
            isOpenSoftWare = dynamicData.isOpenSoftWare;
        }
        if(isOpenSoftWare) {
            super.openSoftWare();
        }
    }
}
