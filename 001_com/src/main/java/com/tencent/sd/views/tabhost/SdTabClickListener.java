/*
 * Tells single clicks apart from double clicks by counting clicks and deciding 400 ms after the
 * first one. Subclasses supply the two callbacks.
 */
package com.tencent.sd.views.tabhost;

import android.os.Handler;
import android.view.View;

/**
 * 处理单击和双击事件
 */
public abstract class SdTabClickListener implements View.OnClickListener {
  private static final int TIMEOUT = 400;
  private int clickCount = 0;
  private Handler handler = new Handler();

  protected SdTabClickListener() {
  }

  abstract void onDoubleClick(View v);

  abstract void onSingleClick(View v);

  @Override
  public void onClick(final View v) {
    clickCount++; //统计点击次数
    // Each click posts its own delayed check, but the first check to run cancels the rest and
    // resets the count. Three clicks count as a double click, and four or more fire neither
    // callback.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (clickCount == 1) {
          onSingleClick(v);
        } else if (clickCount == 2 || clickCount == 3) {
          onDoubleClick(v);
        }
        handler.removeCallbacksAndMessages(null);
        clickCount = 0;
      }
    }, TIMEOUT);//延时TIMEOUT 执行run方法
  }
}
