/*
 * Keeps a pool of up to four bitmaps sized to the screen width and a configured graph height.
 * Drawing code borrows one with get and hands it back with put instead of allocating each time.
 * The pool is filled once when the enum class loads. get creates a new bitmap when the pool is
 * empty or the request does not fit, and put accepts only bitmaps of the pooled size while room
 * remains.
 */
package com.tencent.portfolio.graphics.view;

import android.graphics.Bitmap;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.LinkedList;
import java.util.List;

public enum VerticalGraphViewCache {
    INSTANCE;

    private List<Bitmap> mCache = new LinkedList<>();
    private int mWidth;
    private int mHeight;

    static {
        // Enum constants are created before this static block runs, so INSTANCE already exists
        // here.
        INSTANCE.initCache();
    }

    public void initCache(){
        // Once a width has been recorded, later calls do nothing.
        if (mWidth > 0) {
            return;
        }
        mHeight = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight);
        mWidth = (int)JarEnv.sScreenWidth;
        final int cache_count = 4; // 缓存4张大小相同的bitmap
        Bitmap bitmap;
        for(int k = 0;k < cache_count;k++){
            // If either dimension is not positive, nothing is pooled.
            if(mHeight > 0 && mWidth > 0) {
                // Below 16 MB of heap, RGB_565 halves memory. A 1080×600 bitmap takes 1,296,000
                // bytes instead of 2,592,000 with ARGB_8888.
                if(JarEnv.sAppHeapMB < 16) {
                    // use RGB_565 in low end device.   save memeory
                    bitmap = TPBitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565, "VerticalGraphView_1#");
                }else {
                    bitmap = TPBitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888, "VerticalGraphView_2#");
                }
                mCache.add(bitmap);
            }
        }
    }

    public Bitmap get(int width,int height){
        Bitmap bitmap = null;
        // A pooled bitmap is handed out only when the requested size fits inside it. The caller
        // always receives the pooled size, not the requested size, and a miss creates a new bitmap
        // of that size.
        if(width <= mWidth && height <= mHeight && mCache.size() > 0) {
            bitmap = mCache.remove(0);
        }
        if(bitmap == null) {
            if(mHeight > 0 && mWidth > 0) {
                if(JarEnv.sAppHeapMB < 16) {
                    // use RGB_565 in low end device.   save memeory
                    bitmap = TPBitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565, "VerticalGraphView_1#");
                }else {
                    bitmap = TPBitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888, "VerticalGraphView_2#");
                }
            }
            else{
                // Null comes back only when the pool dimensions are not positive.
                return null;
            }
        }
        QLog.dd("VerticalGraphViewCache", "get() "+ mCache.size());
        return bitmap;
    }

    public boolean put(Bitmap bitmap){
        // Only bitmaps exactly matching the pool size are kept, and at most four. A false return
        // leaves the bitmap with the caller.
        if(bitmap != null && bitmap.getWidth() == mWidth && bitmap.getHeight() == mHeight){
            if(mCache.size() < 4) {
                // The bitmap is cleared to the graph background color so the next borrower starts
                // from a blank canvas.
                bitmap.eraseColor(SkinResourcesUtils.getColor(R.color.stock_graph_bg_color));
                mCache.add(bitmap);
                QLog.dd("VerticalGraphViewCache","put() " + mCache.size());
                return true;
            }
            else{
                QLog.dd("VerticalGraphViewCache","put() cann't add cache");
            }
        }
        return false;
    }
}
