/*
 * Callback that turns a path string into an Android resource id.
 */
package com.tencent.sd.views.richtext;

public interface IconMapping {
  int resId(String path);
}
