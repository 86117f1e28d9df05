/*
 * Callback pair told when a SHYWebView page starts and finishes loading.
 */
package com.tencent.portfolio.hybrid;

public abstract interface SHYWebView$ShyWebviewStateListener
{
  public abstract void onPageEnd();
  
  public abstract void onPageStart();
}
