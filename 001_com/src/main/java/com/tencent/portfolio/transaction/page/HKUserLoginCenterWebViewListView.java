package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.transaction.page.delegate.TradeMainUILogicDelegate;
import com.tencent.portfolio.transaction.utils.TradeHKWebInterface;
import com.tencent.portfolio.transaction.utils.TransactionUtils;

/**
 * The H5 trade page of TransactionPageHKTabFragment: the built TradeHKWebviewListView, with the
 * page's requests handled as the built tab TradeHK handles them and a login ticket request handed
 * to the tab's delegate.
 */
public class HKUserLoginCenterWebViewListView extends TradeHKWebviewListView {

    public HKUserLoginCenterWebViewListView(Context context) {
        super(context);
    }

    public HKUserLoginCenterWebViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKUserLoginCenterWebViewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDelegate(final TradeMainUILogicDelegate delegate) {
        setWebviewDelegate(new TradeHKWebInterface() {
            @Override
            public void gotoStockDetailActivity(String stockCode, String stockName) {
                TransactionUtils.gotoStockDetailActivityWithSearch(getContext(), stockCode, stockName);
            }

            @Override
            public void gotoQQStockActivity() {
                TransactionUtils.gotoQQStockActivity(getContext());
            }

            @Override
            public void noticePageFinished(int nRet) {
                // A non-zero result is a failed load, as in TradeHK.
                if (nRet != 0) {
                    showErrorView();
                }
            }

            @Override
            public void showPullRefresh(boolean isShow) {
                updateRefreshEnable(isShow);
            }

            @Override
            public void setCangoback(boolean isCanback) {
            }

            @Override
            public void refreshLoginTicket() {
                delegate.refreshLoginTicket();
            }

            @Override
            public void setTitle(String strTitle) {
            }

            @Override
            public void setSubTitle(String strTitle) {
            }

            @Override
            public void setFunctionButton(String strTitle, String strIcon) {
            }

            @Override
            public void pickImageLevel(String strJson, String strUuid) {
            }
        });
    }

    /**
     * The portfolio token result: 0 tells the page the login ticket was refreshed.
     */
    public void setProgress(int resultCode) {
        refreshLoginTicketComplete(resultCode);
    }

    /**
     * Tells the page it is about to appear (the tab calls it on resume and when shown).
     */
    public void loadUrl() {
        pageWillAppear();
    }
}
