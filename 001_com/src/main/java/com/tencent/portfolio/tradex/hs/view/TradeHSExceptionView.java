/*
 * Error screen that, each time it is made visible, reports an init error and loads a fixed error
 * page into its embedded web container.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.request.HSTradeManager;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;

/**
 * HS 异常 View
 */
public class TradeHSExceptionView extends RelativeLayout {

  private Context context;
  private WebViewContainer exceptionWebView;

  public TradeHSExceptionView(Context context) {
    super(context);
    initView(context);
  }

  public TradeHSExceptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public TradeHSExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Inflating with this as parent attaches the layout, so the returned view is this layout itself.
   */
  private void initView(Context context) {
    this.context = context;
    RelativeLayout view = (RelativeLayout) LayoutInflater.from(this.context)
        .inflate(R.layout.tradex_hs_exception, this);
    exceptionWebView = view.findViewById(R.id.trade_hs_exception_webview);
  }

  /**
   * Every call with VISIBLE reports the error and loads the page again, even if the view was
   * already visible. Other values only change this view's own visibility.
   */
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // show webView
    if (visibility == View.VISIBLE) {
      HSTradeManager.getInstance().reportInitError(true);
      exceptionWebView.setVisibility(View.VISIBLE);
      exceptionWebView
          .loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg.-1024&msg=trade_container_init_error");
    }
  }
}
