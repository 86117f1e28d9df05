/*
 * Loads images for Hippy. It checks the weak in-memory cache first; otherwise Glide downloads the
 * url to a file, a background Timer task decodes that file into a HippyDrawable and caches it, and
 * success is reported on the UI thread. The static flag taken from the request parameter is part
 * of the cache key, so one url loaded as static and as animated gives two separate entries. A
 * failed download reports onRequestFail with null arguments.
 */
package com.tencent.sd.jsbridge.adapterImpl;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mtt.hippy.adapter.image.HippyDrawable;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoader;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.utils.ContextHolder;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.utils.SdThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SdImageLoaderAdapter extends HippyImageLoader {

  /**
   * Created lazily and shared by every load through this adapter; as a daemon Timer it runs the
   * decode tasks one after another on a single thread.
   */
  private Timer timer = null;

  @Override
  public void fetchImage(final String url, final Callback callback, Object param) {
    final boolean isStatic = isStaticImage(param);
    final String cacheKey = url + (isStatic ? "_1" : "_0");
    SdLog.debug("SdImageLoaderAdapter", "SdImageLoaderAdapter fetchImage开始 " + "url：" + url);
    // 读取缓存
    final HippyDrawable content = SdHippyImageManager.INSTANCE.getBitmapFromMemCache(cacheKey);
    if (null != content) {
      SdLog.debug("SdImageLoaderAdapter", "SdImageLoaderAdapter 发现缓存 " + "url：" + url);
      // A cache hit answers synchronously on the caller's thread, whereas a download answers later
      // via the UI thread.
      callback.onRequestSuccess(content);
      return;
    }

    Glide.with(ContextHolder.getAppContext())
        .downloadOnly()
        .load(url)
        .into(new CustomTarget<File>() {
          @Override
          public void onResourceReady(final File resource,
              final Transition<? super File> transition) {
            SdLog.debug("SdImageLoaderAdapter", "SdImageLoaderAdapter fetchImage成功 " + "url："
                + url);

            final HippyDrawable hippyTarget = new HippyDrawable();
            if (timer == null) {
              timer = new Timer("MyImageLoader", true);
            }

            timer.schedule(new TimerTask() {
              @Override
              public void run() {
                // Static requests replace the file data with a decoded bitmap; others keep the
                // file data and fall back to a bitmap only when neither a GIF nor a bitmap
                // resulted, and BitmapFactory.decodeFile returns null for an undecodable file.
                hippyTarget.setData(resource);
                if (isStatic) {
                  hippyTarget.setData(BitmapFactory.decodeFile(resource.getAbsolutePath()));
                } else {
                  hippyTarget.setData(resource);
                  if (hippyTarget.getGIF() == null && hippyTarget.getBitmap() == null) {
                    hippyTarget.setData(BitmapFactory.decodeFile(resource.getAbsolutePath()));
                  }
                }
                // 存入内存缓存
                SdHippyImageManager.INSTANCE
                    .addBitmapToMemory(cacheKey, new WeakReference<>(hippyTarget));
                // Caching happens before the UI callback, so a repeat request can already hit the
                // entry while the returned drawable is still referenced.
                SdThreadUtils.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    callback.onRequestSuccess(hippyTarget);
                  }
                });
              }

            }, 0);
          }

          @Override
          public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            SdLog.debug("SdImageLoaderAdapter", "SdImageLoaderAdapter fetchImage失败 " + "url："
                + url);
            callback.onRequestFail(null, null);
          }

          @Override
          public void onLoadCleared(Drawable placeholder) {

          }
        });
  }

  /**
   * 是否是静态图片，默认false
   */
  private boolean isStaticImage(Object imageInfo) {
    // Only a HippyMap with "staticImage" true selects static mode; any other parameter, including
    // null, gives false.
    if (imageInfo instanceof HippyMap) {
      return ((HippyMap) imageInfo).getBoolean("staticImage");
    }
    return false;
  }

}
