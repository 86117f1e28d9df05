package com.tencent.foundation.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that counts its users. Its bitmap is recycled via {@link android.graphics.Bitmap#recycle()}
 * once it is neither in use nor pinned, is marked recyclable and has not been recycled yet.
 *
 * Use {@link #setInUse(boolean)} to increment or decrement the usage count.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
   /**
    * Pins and references both block recycling; the bitmap is recycled only when both counts are at
    * or below zero.
    */
   private int pinCount; // 钉入数量
   private int refCount; // 引用数量:一个引用+1,一个取消引用-1;与钉入相似，作用是记录使用的数量;
   private boolean recyclable; // 是否可被回收

   /**
    * 设置是否为使用状态。这对引用计数加减一改变
    *
    * @param isInUse 是否为使用状态
    */
   public void setInUse(final boolean isInUse) {
      synchronized(this) {
         if (isInUse) {
            refCount++;
            recyclable = true;
         } else {
            // Not guarded against going negative, so unbalanced releases still count as unused.
            refCount--;
         }
      }
      // Called outside the first lock, but it is itself synchronized on this object.
      recycleIfUnused();
   }

   /**
    * 设置是否被缓存。缓存即钉入：钉入数量加减一
    *
    * @param isCached 是否被缓存
    */
   public void setIsCached(final boolean isCached) {
      synchronized(this) {
         if (isCached) {
            pinCount++;
         } else {
            pinCount--;
         }
      }
      recycleIfUnused();
   }

   /**
    * 若未被使用则释放资源
    */
   private synchronized void recycleIfUnused() {
      if (refCount <= 0 && pinCount <= 0 && recyclable && isBitmapValid()) {
         getBitmap().recycle();
      }
   }

   /**
    * 检查位图是否合法
    *
    * @return 位图是否合法
    */
   private synchronized boolean isBitmapValid() {
      final Bitmap bitmap = getBitmap();
      return bitmap != null && !bitmap.isRecycled();
   }
}
