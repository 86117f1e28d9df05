/*
 * Static helpers that move the user into trading screens. Most of them build a page bean or a
 * Bundle and hand it to the shared RouterFactory, while the deprecated ones start named activities
 * directly through explicit Intents. The broker helpers work out a URL from BrokerInfoData and
 * pass it to openTradePage, which does the null and empty checks and sets the page title. Every
 * method brackets its work with AppMethodBeat.i and AppMethodBeat.o under one id, and each early
 * return calls o first so the two marks stay paired.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.hstrade.TradeUrlUtils;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.widget.BottomSheetDialog;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易路由
 */
public final class TradeHSRouter {

    /**
     * 切换至交易首页
     */
    public static void openTradeHome(final Context context) {
        AppMethodBeat.i(23029);
        if (context == null) {
            AppMethodBeat.o(23029);
            return;
        }
        // The bundle selects the trade tab by its fragment index and sub-tab 0, so the scheme
        // route lands on the first sub-page of trading.
        Bundle bundle = new Bundle();
        bundle.putInt("switch_index", CommonVariable.FRAGMENT_INDEX_TRADE);
        bundle.putInt("switch_sub_index", 0);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://QQStock", bundle);
        AppMethodBeat.o(23029);
    }

    /**
     * 打开交易页面（内部H5）
     */
    public static void openTradePage(final Context context, String p_url, String title) {
        AppMethodBeat.i(23030);
        if (context == null || TextUtils.isEmpty(p_url)) {
            AppMethodBeat.o(23030);
            return;
        }
        // A null title becomes an empty string so the bean's JSON always carries a title. An empty
        // URL has already returned above, since there is no page to open.
        if (title == null)
            title = "";
        WebPageBean bean = new WebPageBean();
        bean.p_url = p_url;
        bean.p_title = title;
        // The bean is serialized to JSON and routed by the "TradePage" action name, so the target
        // page gets both the URL and the title from one string.
        RouterFactory.getInstance().jumpToAction(context, "TradePage", bean.toJson());
        AppMethodBeat.o(23030);
    }

    /**
     * 打开特定的券商交易入口
     */
    public static void openBrokerPage(Context context, BrokerInfoData data) {
        AppMethodBeat.i(23031);
        // Only data is checked here. A null context, or an empty root URL, is caught inside
        // openTradePage.
        if (data == null) {
            AppMethodBeat.o(23031);
            return;
        }
        openTradePage(context, WebViewTransactionUtils.getRootURl(data), data.mBrokerName);
        AppMethodBeat.o(23031);
    }

    /**
     * 打开券商页面，isFirstBind为true时打开绑定页
     */
    public static void openBrokerPageForBind(Context context, BrokerInfoData data, boolean isFirstBind) {
        AppMethodBeat.i(23032);
        if (context != null && data != null) {
            // A first binding opens the broker's bind URL, and any other call opens its root URL.
            // Both come from TradeUrlUtils, and the broker name is used as the page title.
            openTradePage(context,
                    isFirstBind ?
                            TradeUrlUtils.getWebViewBindURL(data) :
                            TradeUrlUtils.getRootURL(data), data.mBrokerName);
        }
        AppMethodBeat.o(23032);
    }

    /**
     * 切换券商，底部弹窗->列表项“切换券商账户” - 跳到H5的入口地址
     */
    public static void showBrokerSwitchDialog(final Context context) {
        AppMethodBeat.i(23033);
        if (context == null) {
            AppMethodBeat.o(23033);
            return;
        }
        // The sheet holds a single item at index 0. The list is final so the click listener can
        // read the item's text back and use it as the page title.
        final List<BottomSheetDialog.SheetItem> items = new ArrayList<BottomSheetDialog.SheetItem>();
        items.add(new BottomSheetDialog.SheetItem("\u5207\u6362\u5238\u5546\u8d26\u6237", 0));
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.setSheetItems(items, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int index) {
                AppMethodBeat.i(23028);
                // Only index 0 is handled, matching the single item added above, so any other
                // index does nothing.
                if (index == 0) {
                    BottomSheetDialog.SheetItem item = items.get(index);
                    openTradePage(context, TradeUrlUtils.getEntryH5(), item.mText);
                }
                AppMethodBeat.o(23028);
            }
        });
        dialog.show();
        AppMethodBeat.o(23033);
    }

    /**
     * @取消
     */
    @Deprecated
    public static void openCheckPhonePage(Context context, BrokerInfoData brokerInfoData) {
        AppMethodBeat.i(23034);
        if (context == null || brokerInfoData == null) {
            AppMethodBeat.o(23034);
            return;
        }
        Intent i = new Intent();
        i.putExtra("BrokerInfo", brokerInfoData);
        // The explicit ComponentName names the activity by package and class, so the intent goes
        // straight to it without intent resolution.
        i.setComponent(new ComponentName("com.tencent.portfolio", "com.tencent.portfolio.transaction.ui.TransactionCheckPhoneActivity"));
        context.startActivity(i);
        AppMethodBeat.o(23034);
    }

    /**
     * @取消
     * 打开查看服务协议的页面
     */
    @Deprecated
    public static void openServiceAgreementPage(Context context) {
        AppMethodBeat.i(23035);
        Intent intent = new Intent();
        if (context != null) {
            intent.setComponent(new ComponentName("com.tencent.portfolio",
                    "com.tencent.portfolio.transaction.ui.TransactionServiceAgreementActivity"));
            context.startActivity(intent);
        }
        AppMethodBeat.o(23035);
    }

    /**
     * @取消
     */
    @Deprecated
    public static void openBrokerLoginPage(Context context, Intent intent) {
        AppMethodBeat.i(23036);
        // The context must be an Activity, because it is cast so the login screen can be started
        // for a result. That result comes back to the Activity under request code 101.
        if (context != null && intent != null) {
            intent.setComponent(new ComponentName("com.tencent.portfolio",
                    "com.tencent.portfolio.transaction.page.TradeBrokerLoginActivty"));
            ((Activity)context).startActivityForResult(intent, 101);
        }
        AppMethodBeat.o(23036);
    }
    @Deprecated
    public static void openAccountQsListPage(Context context) {
        AppMethodBeat.i(23037);
        // Nothing is started when context is null. The Intent is still created first.
        Intent intent = new Intent();
        if (context != null) {
            intent.setComponent(new ComponentName("com.tencent.portfolio",
                    "com.tencent.portfolio.transaction.account.ui.AccountQsListActivity"));
            context.startActivity(intent);
        }
        AppMethodBeat.o(23037);
    }
}
