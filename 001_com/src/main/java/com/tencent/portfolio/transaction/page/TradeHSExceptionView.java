/*
 * Holds a WebViewContainer that stays idle until the view is made visible. Each time visibility is
 * set to VISIBLE, it reports a trade exception through HSTradeManager, shows the web container and
 * loads a fixed error page.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;
import com.tencent.portfolio.transaction.request.HSTradeManager;

public class TradeHSExceptionView extends RelativeLayout{
    private WebViewContainer mWebView;
    private Context mContext;

    public TradeHSExceptionView(Context context) {
        super(context);
        initViews(context);
    }

    public TradeHSExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TradeHSExceptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.trade_hs_exception, this);
        mWebView = view.findViewById(R.id.trade_hs_exception_webview);
    }

    /**
     * Every call with VISIBLE reports and loads the page again, even if the view was already
     * visible. Other values only reach super and leave the inner web container's visibility as it
     * was.
     */
    @Override
    public void setVisibility(int visibility) {
         super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            HSTradeManager.getInstance().reportTradeException(true);
            mWebView.setVisibility(VISIBLE);
            mWebView.loadPageUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg.-1024&msg=trade_container_init_error");
        }
    }
}
