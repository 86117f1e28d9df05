/*
 * Keeps a lazily created singleton that caches three ARGB_8888 bitmaps in fixed slots 0 to 2. Each
 * slot is sized to the largest width and height ever passed to ensureBitmap. Users bracket their
 * use with acquire and release, which only adjust a counter. recycleUnused frees every cached
 * bitmap only while that counter is zero. The stored sizes survive recycling, so a later getBitmap
 * rebuilds a freed slot at its old size.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;

import com.tencent.foundation.utility.TPBitmap;

import java.util.concurrent.atomic.AtomicInteger;

public class BitmapAllocManager {

    private static BitmapAllocManager instance = null;
    
    private Bitmap[] bitmaps = null;
    private int[] widths = null;
    private int[] heights = null;
    
    /**
     * Number of current users; only recycleUnused reads it to decide whether bitmaps may be freed.
     */
    private AtomicInteger refCount = new AtomicInteger();
    
    private BitmapAllocManager() {
        bitmaps = new Bitmap[3];
        widths = new int[3];
        heights = new int[3];
    }
    
    public static BitmapAllocManager getInstance() {
        if (instance == null)
            instance = new BitmapAllocManager();
        return instance;
    }
    
    public synchronized void acquire() {
        refCount.incrementAndGet();
    }
    
    public synchronized void release() {
        refCount.decrementAndGet();
    }
    
    public synchronized int getRefCount() {
        return refCount.get();
    }
    
    /**
     * A slot's size only grows. A request wider or taller than the stored size drops the cached bitmap so
     * it is rebuilt at the larger size. Fractional sizes are truncated, e.g. 120.9 is stored as
     * 120. An out-of-range index or a non-positive size is ignored.
     */
    public void ensureBitmap(int index, float width, float height) {
        if (index < 0 || index >= bitmaps.length || width <= 0 || height <= 0)
            return;
        
        // The old size is compared before the stored size is raised, so only a growing request
        // discards the cached bitmap; equal or smaller requests keep it.
        if (height > heights[index] || width > widths[index])
            bitmaps[index] = null;
        
        widths[index] = (widths[index] < width ? (int)width : widths[index]);
        heights[index] = (heights[index] < height ? (int)height : heights[index]);
        if (bitmaps[index] == null) {
            // 这个地方通过控制已有Bitmap的大小来达到控制内存的目的。
            int bitmapWidth = widths[index];
            int bitmapHeight = heights[index];
            bitmaps[index] = TPBitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888, "BitmapAllocManager_1#");
        }
    }
    
    public synchronized Bitmap getBitmap(int index) {
        if (index < 0 || index >= bitmaps.length)
            return null;
        
        // A slot emptied by recycleUnused or ensureBitmap is rebuilt here at the stored size, so
        // callers get a bitmap at least as large as every earlier request for that slot.
        if (bitmaps[index] == null) {
            int bitmapWidth = widths[index];
            int bitmapHeight = heights[index];
            
            bitmaps[index] = TPBitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888, "BitmapAllocManager_2#");
        }
            
        return bitmaps[index];
    }
    
    /**
     * Slots are cleared as well as recycled, so the next getBitmap creates a fresh bitmap instead
     * of returning a recycled one; widths and heights are kept.
     */
    public synchronized void recycleUnused() {
        if (refCount.get() == 0) {
            for (int i=0; i<bitmaps.length; i++) {
                if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                }
            }
        }
    }
}
