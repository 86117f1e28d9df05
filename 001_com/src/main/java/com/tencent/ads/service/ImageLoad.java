/*
 * Describes one image load: a URL fixed at construction, a listener that receives the Bitmap, and
 * a cancel flag. It only carries state for the code that performs the load.
 */
package com.tencent.ads.service;

import android.graphics.Bitmap;

public class ImageLoad {
    
    /**
     * volatile, so a cancel made on one thread is seen by another thread polling isCanceled.
     */
    private volatile boolean isCanceled;
    private String url;
    private LoadListener mListener;

    public interface LoadListener {

        void onReceived(Bitmap bitmap);
    }

    public ImageLoad(String url) {
        this.url = url;
    }

    public void cancel() {
        isCanceled = true;
    }

    public boolean isCanceled() {
        return isCanceled;
    }
    
    public String getUrl() {
        return url;
    }

    /**
     * Bind a listener that would listen tasks' status.
     * 
     * @param listener
     */
    public void setLoadListener(LoadListener listener) {
        mListener = listener;
    }
    
    public LoadListener getLoadListener() {
        return mListener;
    }

}
