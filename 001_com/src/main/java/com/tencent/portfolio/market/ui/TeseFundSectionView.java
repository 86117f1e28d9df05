/*
 * Hosts one shared web page container inside whichever section view is currently on screen. Both
 * the outer container and the web view holder are static, so a single page survives across
 * instances. Inflation sizes and records the container and triggers a load, attach and detach move
 * the page in and out, and destroy tears it down so the next load rebuilds it. Loading happens
 * only while both remote switches read by getTeseJijinStatus are on.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.funch5module.webview.CommonWebviewContainer;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.SkinConfig;

public class TeseFundSectionView extends LinearLayout {
  /**
   * Static, so it is set by whichever instance last inflated or attached and is shared by all.
   */
  private static LinearLayout containerLayout;
  private static CommonWebviewContainer webviewContainer;
  /**
   * Height-to-width ratio of the page area; a 1080px wide screen gives a 939px tall area.
   */
  private static double widthRatio = 0.87;

  public TeseFundSectionView(Context context) {
    super(context);
  }

  public TeseFundSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TeseFundSectionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  private static String appendTheme(String urlString) {
    StringBuilder urlBuilder = new StringBuilder(urlString);
    if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
      if (urlString.contains("?")) {
        urlBuilder.append("&");
      } else {
        urlBuilder.append("?");
      }
      urlBuilder.append("theme=" + SkinConfig.getSkinName());
    }
    return urlBuilder.toString();
  }

  public static void loadTeseFund(Context context) {
    QLog.dd("TeseFundSectionView", "\u52a0\u8f7d\u7279\u8272\u57fa\u91d1");
    if (!getTeseJijinStatus()) {
      return;
    }

    try {
      // Built at most once until destroy clears it; the static is assigned before loadUrl, so a
      // failing load keeps the holder.
      if (webviewContainer == null) {
        CommonWebviewContainer webviewContainerTmp = new CommonWebviewContainer(context);
        webviewContainerTmp.setLayoutParams(new LinearLayout.LayoutParams((int) JarEnv.sScreenWidth
            , (int) (JarEnv.sScreenWidth * widthRatio)));
        webviewContainerTmp.setPageId("hangqing/jijin");
        webviewContainer = webviewContainerTmp;
        String urlString = appendTheme("https://fund.example/fund/#/fund/list?from=app");
        webviewContainer.loadUrl(urlString);
      }

    } catch (Exception e) {
      e.printStackTrace();

    }
    // Runs even after an exception; if construction failed, the holder stays null and nothing is
    // added.
    addToContainer();
  }

  public static void addToContainer() {
    QLog.dd("TeseFundSectionView", "\u6dfb\u52a0\u7279\u8272\u57fa\u91d1");
    // A view can have only one parent, so the page is detached from any previous container before
    // being added again.
    removeWebview();
    if (containerLayout != null && webviewContainer != null) {
      containerLayout.addView(webviewContainer);
    }
  }

  public static void destroy() {
    QLog.dd("TeseFundSectionView", "\u7279\u8272\u57fa\u91d1\u9500\u6bc1");
    removeWebview();
    if (webviewContainer != null) {
      // After this, the next loadTeseFund builds a fresh holder and reloads the page.
      webviewContainer.destroyContainer();
      webviewContainer = null;
    }
  }

  public static boolean getTeseJijinStatus() {
    boolean isJJTradeEnable = RemoteControlAgentCenter.getInstance().hasTradeEntry();
    boolean isJJH5Open = RemoteControlAgentCenter.getInstance().isFeatureEnabled();
    QLog.dd("TeseFundSectionView", "isJJTradeEnable:" + isJJTradeEnable + " isJJH5Open:" + isJJH5Open);
    return isJJTradeEnable && isJJH5Open;
  }


  private static void removeWebview() {
    QLog.dd("TeseFundSectionView", "\u79fb\u9664\u7279\u8272\u57fa\u91d1webview");
    if (webviewContainer != null) {
      ViewGroup parent = (ViewGroup) webviewContainer.getParent();
      if (parent != null) {
        parent.removeView(webviewContainer);
      }
    }
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initContainer();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only re-binds when a detach has cleared the shared container, so a second attached instance
    // does not take the page.
    if (containerLayout == null) {
      containerLayout = (LinearLayout) findViewById(R.id.container);
      addToContainer();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clears the shared reference only when it belongs to this instance, leaving another
    // instance's container in place.
    if (containerLayout != null && containerLayout == findViewById(R.id.container)) {
      removeWebview();
      containerLayout = null;
    }
  }

  public void initContainer() {
    LinearLayout containerLayout = (LinearLayout) this.findViewById(R.id.container);
    // The cast requires the container to sit in a LinearLayout; it is then sized to the full
    // screen width and widthRatio of that width in height.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
    lp.width = (int)JarEnv.sScreenWidth;
    lp.height = (int)(JarEnv.sScreenWidth * widthRatio);
    containerLayout.setLayoutParams(lp);
    // Writes the static field, which the local variable of the same name shadows here.
    this.containerLayout = containerLayout;
    QLog.dd("TeseFundSectionView", "\u7279\u8272\u57fa\u91d1\u5916\u58f3\u52a0\u8f7d\u5b8c\u6210");
    loadTeseFund(getContext());
  }

  public void refresh() {
    QLog.dd("TeseFundSectionView", "\u5237\u65b0\u7279\u8272\u57fa\u91d1");
    if (webviewContainer != null) {
      // An existing page refreshes its data; otherwise a full load runs, still subject to the
      // remote switches.
      webviewContainer.refreshData();
    } else {
      loadTeseFund(getContext());
    }
  }

  public void updateStatus() {
    QLog.dd("TeseFundSectionView", "处理特色基金");
    if (getTeseJijinStatus()) {
      loadTeseFund(getContext());
    } else {
      destroy();
    }
  }

  public void updateSkin() {
    // The theme is read into the page's URL when the web view is built, so a theme change
    // rebuilds the page under the new theme.
    destroy();
    loadTeseFund(getContext());
  }

  public void pause() {}
}
