/*
 * Script engine bridge that evaluates JavaScript on an X5JsCore and forwards bridge callbacks and
 * events to a SHYJSCoreJSEvalute, filtered by the engine's own id. evaluateJavascript does nothing
 * while disabled is TRUE. Otherwise it wraps the call in a SHYX5JSCoreEngine$2 task and runs it at
 * once or through handler. invokeCallbackHandler and subscribeHandler forward only when engineId
 * is non-empty, equals the target id and an evaluator is set. notifyTaskStateChanged checks only
 * the evaluator. The remaining page, UI and share callbacks are empty, and the query methods
 * return null.
 */
package com.tencent.portfolio.hybrid;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.X5JsCore;

import java.util.ArrayList;

public class SHYX5JSCoreEngine
  implements ISHYCommonCallBack, ISHYJSBridgeNode, ISHYJSCoreRuntime
{
  private String engineId;
  private Handler handler;
  private SHYJSCoreJSEvalute jsEvaluator;
  /**
   * Package-private so the SHYX5JSCoreEngine$2 task can call evaluateJavascript on it directly.
   */
  X5JsCore x5JsCore;
  private Boolean disabled;
  
  public SHYX5JSCoreEngine() {}
  
  @Override
  public void evaluateJavascript(String script, ValueCallback<String> callback)
  {
    // disabled is a boxed Boolean; a null value counts as not disabled.
    if (Boolean.TRUE.equals(this.disabled)) {
      return;
    }
    SHYX5JSCoreEngine$2 task = new SHYX5JSCoreEngine$2(this, script, callback);
    // Evaluate directly on the main thread, otherwise post to the handler.
    if (Looper.getMainLooper().getThread() == Thread.currentThread())
    {
      task.run();
      return;
    }
    // Off the main thread the task is queued, so evaluation happens when handler's looper runs it,
    // after this method has already returned.
    this.handler.post(task);
  }
  
  @Override
  public void invokeCallbackHandler(String targetId, String callbackId, String data, String extra)
  {
    // With engineId "e1", a targetId of "e2" drops the call. A null or empty engineId drops every
    // call, and the emptiness check also keeps equals from running on null.
    if ((!TextUtils.isEmpty(this.engineId)) && (this.engineId.equals(targetId)) && (this.jsEvaluator != null)) {
      this.jsEvaluator.invokeCallbackHandler(targetId, callbackId, data, extra);
    }
  }
  
  @Override
  public void notifyTaskStateChanged(String state)
  {
    if (this.jsEvaluator != null) {
      // The engine id fills both the source and target slots, with the fixed event name and the
      // state string as data.
      this.jsEvaluator.subscribeHandler(this.engineId, "onRequestTaskStateChange", state, this.engineId);
    }
  }
  
  @Override
  public String getContent()
  {
    return null;
  }
  
  @Override
  public String getExtra()
  {
    return null;
  }
  
  @Override
  public void onBackPressed() {}
  
  @Override
  public void onCallback(String key, String value) {}
  
  @Override
  public void onError(String value) {}
  
  @Override
  public void onEvent(String key, String value) {}
  
  @Override
  public void onLoadFailed(String value) {}
  
  @Override
  public void onLoadingChanged(boolean flag) {}
  
  @Override
  public void onMessage(String key, String value) {}
  
  @Override
  public void onNetworkChanged(boolean flag) {}
  
  @Override
  public void onNewsItemClick(CEachNews2ListItem item) {}
  
  @Override
  public void onPageHidden() {}
  
  @Override
  public void onProgressChanged(boolean flag) {}
  
  @Override
  public void onTitleChanged(String value) {}
  
  @Override
  public void onUrlChanged(String value) {}
  
  @Override
  public void onUrlLoaded(String value) {}
  
  @Override
  public void onVisibilityChanged(boolean flag) {}
  
  @Override
  public void onWindowFocusChanged(boolean flag) {}
  
  @Override
  public String queryValue(String name)
  {
    return null;
  }
  
  @Override
  public String resolveUrl(String url)
  {
    return null;
  }
  
  @Override
  public void share(ShareItemData shareItemData, ShareParams shareParams) {}
  
  @Override
  public void shareList(ArrayList<ShareItemData> shareItems, ShareParams shareParams) {}
  
  @Override
  public void shareNews(ArrayList<ShareItemData> shareItems, CEachNews2ListItem newsItem, ShareParams shareParams) {}
  
  @Override
  public void subscribeHandler(String sourceId, String event, String data, String targetId)
  {
    // Same id filter as invokeCallbackHandler; the source id is passed through unchanged.
    if ((!TextUtils.isEmpty(this.engineId)) && (this.engineId.equals(targetId)) && (this.jsEvaluator != null)) {
      this.jsEvaluator.subscribeHandler(sourceId, event, data, targetId);
    }
  }
}
