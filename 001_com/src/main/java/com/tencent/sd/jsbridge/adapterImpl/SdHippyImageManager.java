/*
 * Process-wide enum singleton that maps a cache key to a weakly held HippyDrawable, so a drawable
 * can be reused only while something else still references it. Every method synchronizes on the
 * single instance.
 */
package com.tencent.sd.jsbridge.adapterImpl;

import android.text.TextUtils;

import com.tencent.mtt.hippy.adapter.image.HippyDrawable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public enum SdHippyImageManager {
  INSTANCE;

  /**
   * Entries leave only through clear, so a key whose drawable was collected stays mapped to an
   * empty reference.
   */
  private HashMap<String, WeakReference<HippyDrawable>> mImageHash;

  SdHippyImageManager() {
    mImageHash = new HashMap<>();
  }

  public synchronized void addBitmapToMemory(String url, WeakReference<HippyDrawable> ref) {
    // Null or empty keys and null references are ignored.
    if (TextUtils.isEmpty(url) == true) {
      return;
    }
    if (ref == null) {
      return;
    }
    mImageHash.put(url, ref);
  }

  public synchronized HippyDrawable getBitmapFromMemCache(String url) {
    WeakReference<HippyDrawable> ref = null;

    if (mImageHash.containsKey(url) == true) {
      ref = mImageHash.get(url);
    }

    // Null covers both an unknown key and a reference already cleared by the garbage collector.
    return ref != null ? ref.get() : null;
  }

  public synchronized void clear() {
    mImageHash.clear();
  }
}
