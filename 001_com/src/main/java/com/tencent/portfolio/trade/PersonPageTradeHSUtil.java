/*
 * One shared helper that the personal page uses for broker trading: switching the default broker,
 * opening broker, account and unbind pages, and listening for trade navigation broadcasts. A
 * switch sends a server request behind a progress dialog. On success it saves the choice, brings
 * the trade tab forward and broadcasts the new broker under a permission. The progress dialog and
 * the receiver are instance state shared by every caller, so startListening and stopListening
 * should be called with the same context.
 */
package com.tencent.portfolio.trade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.hstrade.TradeUrlUtils;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.account.ui.AccountNoticeActivity;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.page.TradeHomeFragment;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TradeAlertDialog;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;

public class PersonPageTradeHSUtil {

    /**
     * Runs once, when the holder class builds the instance, so TradeUrlUtils gets the skin state
     * at first use only.
     */
    private PersonPageTradeHSUtil() {
        TradeUrlUtils.setSkinType(SkinConfig.getSkinState(TPJarEnv.appContext));
    }

    public static PersonPageTradeHSUtil getInstance() {
        return SingleInstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, which happens on
     * the first getInstance call.
     */
    private static class SingleInstanceHolder
    {
        private static PersonPageTradeHSUtil instance = new PersonPageTradeHSUtil();
    }

    //获取可绑定券商信息
    public ArrayList<BrokerInfoData> getCanBindBrokers() {
        return TradeUserInfoManager.INSTANCE.getCanBindBrokers();
    }

    //切换券商
    public void switchBroker(Context context,BrokerInfoData data) {
        // Calls without a context, without a broker, or with an empty broker ID are ignored: no
        // dialog is shown and no request is sent.
        if (data != null && context != null && !TextUtils.isEmpty(data.mBrokerID)) {
            setDefaultBroker(data, context);
        }
    }

    private void broadcastBrokerChanged(Context context,BrokerInfoData brokerInfo)
    {
        // The trade tab at sub-index 0 is opened before the broadcast and even when the broker is
        // null. jumpToTradeMainView itself does nothing on a null context.
        jumpToTradeMainView(context,0);

        if(context != null && brokerInfo != null)
        {
            Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION");
            intent.putExtra("change_trade_info", brokerInfo);
            context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
    }

    /**
     * An inner class, so the singleton owns exactly one instance. registered mirrors whether that
     * instance is currently registered, which lets register and unregister skip repeated calls.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver
    {

        boolean registered = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if(intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION")) {
                String operation = intent.getStringExtra("bd_key_webview_operation");
                // An "unbind" operation is only logged. Any other or missing operation jumps to
                // the trade tab.
                if (!TextUtils.isEmpty(operation) && "unbind".equals(operation)) {
                    QLog.d("transaction_tag", "unbind " + intent.getAction());
                } else {
                    // isOnCreate is read before the jump, so it reflects the state before
                    // navigation. When it was false, the same action is sent again afterwards.
                    // That action matches this receiver's filter, so it arrives here again and
                    // repeats the jump. It re-sends again only while isOnCreate still reads false.
                    boolean isOnCreate = TradeHomeFragment.isOnCreate;
                    jumpToTradeMainView(context,0);
                    if (!isOnCreate) {
                        if (context != null) {
                            context.sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION")
                                    , "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                    }
                }
            }else if(intent.getAction().equals("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION")) {
                // Same pattern as the refresh branch, but it opens sub-index 1 of the trade tab.
                boolean isOnCreate = TradeHomeFragment.isOnCreate;
                jumpToTradeMainView(context,1);
                if (!isOnCreate) {
                    if (context != null) {
                        context.sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION")
                                , "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }
                }
            }
        }
    }

    /**
     * 切换券商
     */
    private void setDefaultBroker(final BrokerInfoData brokerInfo, final Context context) {
        showProgressDialog(0, context);
        // Any earlier set-default request is cancelled before the new one starts, with the type-0
        // progress dialog already covering it.
        TransactionCallCenter.shared().cancelSetDefaultBroker();
        boolean result = TransactionCallCenter.shared().executeSetDefaultBroker(new TransactionCallCenter.SetDefaultBrokerDelegate() {
            @Override
            public void onSetDefaultBrokerComplete(String responseResult, boolean fromCache, long cacheTime) {
                dismissProgressDialog();
                // The broker is saved as selected only after the request succeeds. The trade tab
                // is opened and the change is broadcast after that.
                TradeUserInfoManager.INSTANCE.saveSelectBroker(brokerInfo);
                broadcastBrokerChanged(context, brokerInfo);
            }
            @Override
            public void onSetDefaultBrokerFailed(int errorType, int errorCode, int errorSubCode, String errorMessage) {
                dismissProgressDialog();
                TransactionPromptDialog.createDialog(context)
                        .setPromptContent("券商切换失败")
                        .setPositiveBtn("确定", null).show();
            }
        }, brokerInfo.mBrokerID);
        // A false result means the request did not start, so the dialog is dismissed here instead
        // of being left on screen.
        if(!result) {
            dismissProgressDialog();
        }
    }

    /**
     * 进度条
     */
    private TransactionProgressDialog progressDialog;
    /**
     * A null context returns without showing anything. Any dialog still held in progressDialog is
     * dismissed first, so only one is tracked at a time. progressTpye becomes the dialog's type.
     */
    public void showProgressDialog(int progressTpye, final Context context) {
        if (context == null) {
            return;
        }
        if (progressDialog != null) {
            dismissProgressDialog();
        }
        progressDialog = null;
        progressDialog = TransactionProgressDialog.createDialog(context);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });
        progressDialog.setProgressDialogType(progressTpye);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        try {
            // The field is cleared only when the dialog was showing. Exceptions from dismiss are
            // caught and printed, so the request callbacks never see them.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开券商页面
     */
    public boolean openBrokerPage(Context context, BrokerInfoData brokerInfo) {
        // Returns true when there is nothing to open. It returns false only for an H5 broker
        // without a URL, after showing an error alert. A broker with mIsJumpH5 false opens nothing
        // and still returns true.
        if (context == null || brokerInfo == null || TextUtils.isEmpty(brokerInfo.mBrokerID)) {
            return true;
        }

        Bundle bundle = new Bundle();
        if(brokerInfo.mIsJumpH5){
            if(TextUtils.isEmpty(brokerInfo.mWebViewUrl)) {
                TradeAlertDialog alertDialog = new TradeAlertDialog(context,
                        "加载失败", "数据格式错误", "确认", "");
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.showDialog();
                return false;
            }
            openTradePage(context,bundle,brokerInfo);

        }
        return true;
    }

    private void openTradePage(Context context,Bundle bundle,BrokerInfoData brokerInfo) {
        // The bind URL built from the broker opens in TradePageActivity, with the broker name as
        // the title. The cast requires context to be an Activity.
        String url = WebViewTransactionUtils.getWebViewBindURL(brokerInfo);
        bundle.putString("trade_url", url);
        bundle.putString("trade_title", brokerInfo.mBrokerName);
        TPActivityHelper.showActivity((Activity) context, TradePageActivity.class, bundle, 102, 110);
    }

    public boolean queryQsList(TransactionCallCenter.GetQsListDelegate queryListener) {
        // Cancels any pending list request before issuing a new one. Returns whether the new
        // request started, and results arrive on queryListener.
        TransactionCallCenter.shared().cancelGetQsListRequest();
        return TransactionCallCenter.shared().executeGetQsList(queryListener);
    }

    /**
     * 打开券商页面
     */
    public boolean openQsPage(Context context, AccountQsData account){
        // A null context or account returns true without opening a page or reporting. An H5
        // account with an empty h5url shows the error alert and returns false.
        if(context == null || account == null) {
            return true;
        }
        if(account.isJumpH5){
            if(TextUtils.isEmpty(account.h5url)) {
                TradeAlertDialog alertDialog = new TradeAlertDialog(context,
                        "加载失败", "数据格式错误", "确认", "");
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.showDialog();
                return false;
            }
            Bundle bundle = new Bundle();
            // Skin parameters and the qsId are added to the H5 URL before it is opened. Non-H5
            // accounts go to AccountNoticeActivity instead, with enter_type 0.
            String Url = WebViewTransactionUtils.addUrlSkinParams(account.h5url,account.qsId);
            bundle.putString("trade_url",Url);
            bundle.putString("trade_title",account.name);
            TPActivityHelper.showActivity((Activity) context, TradePageActivity.class, bundle,102,110);
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("qs_id",account.qsId);
            bundle.putString("qs_name",account.name);
            bundle.putInt("enter_type",0);
            bundle.putString("image_size_level",account.imageDefinition);
            TPActivityHelper.showActivity((Activity) context, AccountNoticeActivity.class, bundle,102,110);
        }

        // Reported once per opened page, on both the H5 path and the native path.
        CBossReporter.reportSingleProperty("brokerlist_to_tips","qsid",account.qsId);

        return true;
    }

    /**
     * 打开 解绑 券商页面
     * */
    public boolean openUnbindPage(Context context, BrokerInfoData brokerInfo) {
        // Same guards as openBrokerPage. Otherwise the unbind URL from TradeUrlUtils opens without
        // a title extra, and every path returns true.
        if (context == null || brokerInfo == null || TextUtils.isEmpty(brokerInfo.mBrokerID)) {
            return true;
        }

        Bundle bundle = new Bundle();
        String url = TradeUrlUtils.getWebViewUnBindURL(brokerInfo);
        bundle.putString("trade_url", url);
        TPActivityHelper.showActivity((Activity) context, TradePageActivity.class, bundle, 102, 110);
        return true;
    }


    private TransactionForegroundReceiver foregroundReceiver = new TransactionForegroundReceiver();

    public void startListening(Context context) {
        registerForegroundReceiver(context);
    }

    /**
     * Brings up the host activity on its trade fragment, and subindex picks the inner tab.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance and closes the activities above it.
     * setFlags replaces any other flags on the intent.
     */
    private void jumpToTradeMainView(Context context, int subindex) {

        if (context == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
        i.putExtra("switch_sub_index", subindex);
        i.setClass(context, QQStockActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public void stopListening(Context context)
    {
        unregisterForegroundReceiver(context);
    }


    private void registerForegroundReceiver(Context context)
    {
        // Skips a null context or an already registered receiver. Only senders holding the
        // permission can reach it. registered becomes true only after registerReceiver returns, so
        // a failure leaves it false and a later call can retry.
        if(context != null && foregroundReceiver != null && !foregroundReceiver.registered)
        {
            try
            {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
                filter.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION");
                context.registerReceiver(foregroundReceiver, filter,"com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
                foregroundReceiver.registered = true;
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterForegroundReceiver(Context context)
    {
        // Unregisters only what this helper registered. The flag is cleared after success, while a
        // failure is printed and leaves the flag true.
        if(foregroundReceiver != null && context != null && foregroundReceiver.registered)
        {
            try
            {
                context.unregisterReceiver(foregroundReceiver);
                foregroundReceiver.registered = false;
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
