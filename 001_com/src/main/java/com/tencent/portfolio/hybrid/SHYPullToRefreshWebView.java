/*
 * Wraps a pooled SHYWebView in the pull-to-refresh base: pulling down reloads the page, and the
 * refresh indicator closes once the page reports full progress. The superclass constructor obtains
 * the web view through createRefreshableView. After that, this constructor attaches the shared
 * refresh listener and the progress client. Readiness to pull at the start or end comes from the
 * web view's scroll position.
 */
package com.tencent.portfolio.hybrid;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Properties;

public class SHYPullToRefreshWebView extends PullToRefreshBase<SHYWebView> {

  /**
   * Has no initializer, so the value set by createRefreshableView during the superclass
   * constructor stays; adding one would reset it to null afterwards.
   */
  private SHYWebView webView;

  private static final PullToRefreshBase.OnRefreshListener<SHYWebView> refreshListener = new PullToRefreshBase.OnRefreshListener<SHYWebView>() {

    @Override
    public void onRefresh(PullToRefreshBase<SHYWebView> refreshView) {
      refreshView.getRefreshableView().reload();
    }
  };

  private final WebChromeClient chromeClient = new WebChromeClient() {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (newProgress == 100) {
        onRefreshComplete();
      }
    }
  };

  public SHYPullToRefreshWebView(Context context) {
    super(context);
    setOnRefreshListener(refreshListener);
    mRefreshableView.setWebChromeClient(chromeClient);
  }

  @Override
  protected SHYWebView createRefreshableView(Context context, AttributeSet attrs) {
    // The time taken to get a web view from the pool is reported in milliseconds under
    // hybrid_get_webview_time.
    long time1 = System.currentTimeMillis();
    webView = SHYWebViewPool.getInstance().getWebView(context, SHYJSBridge.defaultBridge);
    long time2 = System.currentTimeMillis();

    Properties props = new Properties();
    props.put("hybrid_get_webview_time", time2 - time1);
    CBossReporter.reportInfo("hybrid_get_webview_time", props);

    webView.setId(R.id.webview);
    return webView;
  }

  @Override
  protected boolean isReadyForPullStart() {
    return webView != null ? webView.getView().getScrollY() == 0 : mRefreshableView.getScaleY() == 0;
  }

  @Override
  protected boolean isReadyForPullEnd() {
    float exactContentHeight = mRefreshableView.getContentHeight();
    // Content height is scaled to screen pixels and floored; e.g. height 1000 at scale 1.5 gives
    // 1500, so a view 600 pixels tall is ready at scrollY 900 or more.
    float exContentHeight = (float) Math.floor(exactContentHeight * mRefreshableView.getScale());
    return mRefreshableView.getScrollY() >= exContentHeight - mRefreshableView.getHeight();
  }

  @Override
  protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    super.onPtrRestoreInstanceState(savedInstanceState);
    mRefreshableView.restoreState(savedInstanceState);
  }

  @Override
  protected void onPtrSaveInstanceState(Bundle outState) {
    super.onPtrSaveInstanceState(outState);
    mRefreshableView.saveState(outState);
  }

  @Override
  protected FrameLayout getRefreshableViewWrapper() {
    return super.getRefreshableViewWrapper();
  }

}
