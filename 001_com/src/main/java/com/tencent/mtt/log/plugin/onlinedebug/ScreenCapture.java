package com.tencent.mtt.log.plugin.onlinedebug;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws the window a view belongs to into a bitmap.
 */
class ScreenCapture {

    /** The screenshot of the view's root, or null for no view, an unlaid-out root or no memory. */
    static Bitmap capture(View view) {
        if (view == null) {
            return null;
        }
        View root = view.getRootView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
            root.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
