/*
 * Hosts one SHY page package, com.tencent.shy.stockcard_index at router index, as the
 * stock-picking tab. It passes caller-supplied text into that page as a transmitInfo event. Text
 * that arrives before the page has loaded is kept in pendingTransmitInfo. A local broadcast
 * announcing the page load then resends it. The receiver is registered when the view is created
 * and unregistered when the view is destroyed. Showing and hiding the pick tab reinitialises and
 * releases the web view.
 */
package com.tencent.portfolio.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.fund.interfaces.IStockAndFundPickTabWebViewManager;

public class MarketsStockPickFragment extends SHYFragment implements IStockAndFundPickTabWebViewManager {

    private BroadcastReceiver localReceiver;
    private String pendingTransmitInfo;//尚未在适宜时传给卡片的内容,等待页面加载完成后,再次尝试传入参数

    /**
     * Arguments are set in the constructor because Fragment.setArguments is rejected once the
     * fragment's state has been saved. The package path is therefore looked up once, when the
     * fragment is constructed.
     */
    public MarketsStockPickFragment() {
        this.tryLoadContent();
        this.setFragmentName("markets_stock_pick_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        QLog.dd("MarketsNewFragment", "选股页卡执行 onCreateView() 方法");
        View rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Runs on every onCreateView. The null check on localReceiver keeps repeated calls from
        // registering a second receiver.
        this.initLoginComponent();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before the base class tears the view down, so no load
        // broadcast reaches a fragment whose view is gone.
        this.removeLoginListeners();
        super.onDestroyView();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        QLog.dd("MarketsNewFragment", "选股页卡执行 onAppear() 方法");
    }

    @Override
    public void onResume() {
        QLog.dd("MarketsNewFragment", "选股页卡执行 onResume() 方法");
        super.onResume();
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        QLog.dd("MarketsNewFragment", "选股页卡执行 onDisappear() 方法");
    }

    @Override
    public void onPause() {
        QLog.dd("MarketsNewFragment", "选股页卡执行 onPause() 方法");
        super.onPause();
    }

    void tryLoadContent() {
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_index"));
        bundle.putString("shyAppID", "com.tencent.shy.stockcard_index");
        bundle.putString("shyRouterUrl", "index");
        super.setArguments(bundle);
    }

    public void sendTransmitInfo(String info) {
        // Null or empty text is dropped, and so is any text sent while webView is null. Neither
        // case changes pendingTransmitInfo.
        if (webView == null || TextUtils.isEmpty(info)) return;
        if (this.isPageLoaded()) {
            webView.notifyEventHandler("transmitInfo", info);
            // Clearing the pending text after delivery means a later load-finish broadcast resends
            // nothing.
            pendingTransmitInfo = null;
        } else {
            // Only the latest undelivered text is kept; a newer call overwrites an older one.
            pendingTransmitInfo = info;
        }
    }

    @Override
    public void onPickTabShow() {
        reinitIfNeeded();
    }

    @Override
    public void onPickTabHide() {
        releaseWebView();
    }

    //选股页卡 --> 监听页面加载完成
    private void initLoginComponent() {
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent becomes an empty action, which matches no action below.
                    String action = (null != intent) ? intent.getAction() : "";
                    if ("notify_page_load_finish".equals(action)) {
                        String key = intent.getStringExtra("key");
                        if (MarketsStockPickFragment.this.webView == null || key == null) {
                            return;
                        }
                        // Any key containing the package id matches, so load events from other
                        // packages are ignored.
                        if (key.contains("com.tencent.shy.stockcard_index")) {
                            // The resend is deferred through webView.post. When it runs,
                            // sendTransmitInfo reads pendingTransmitInfo and does nothing if that
                            // is null or empty.
                            MarketsStockPickFragment.this.webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendTransmitInfo(pendingTransmitInfo);
                                }
                            });
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("notify_page_load_finish");
            // Without an application context the receiver object is still created but never
            // registered. Later calls then skip creation because localReceiver is already set.
            if (null != PConfigurationCore.sApplicationContext) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(localReceiver, filter);
            }
        }
    }


    private void removeLoginListeners() {
        // Nulling localReceiver lets the next onCreateView build and register a fresh receiver.
        if (null != PConfigurationCore.sApplicationContext && null != localReceiver) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }
}
