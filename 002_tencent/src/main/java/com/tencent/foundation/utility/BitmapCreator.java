package com.tencent.foundation.utility;

import android.graphics.Bitmap;

import com.tencent.foundation.AppEnvironment;

/**
 * Creates bitmap(s) and register for memory management.
 */
public class BitmapCreator {

   /**
    * Creates bitmap(s) and register for memory management.
    *
    * @param width Width of the bitmap
    * @param height Height of the bitmap
    * @param config Bitmap configuration
    * @param note Note registered along with the bitmap.
    * @return Bitmap
    */
   public static Bitmap createBitmap(int width, int height, Bitmap.Config config, String note) {
      // Every successful bitmap is registered with AppEnvironment so it can show up in memory
      // reports.
      Bitmap bitmap = Bitmap.createBitmap(width, height, config);
      if (bitmap != null) {
         AppEnvironment.registerBitmap(bitmap, note);
      }
      return bitmap;
   }
}
