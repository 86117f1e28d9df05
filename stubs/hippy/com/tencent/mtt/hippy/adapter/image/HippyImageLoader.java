// Stand-in for the Hippy UI framework's image loader adapter: the host fetches images for page views.
package com.tencent.mtt.hippy.adapter.image;

public abstract class HippyImageLoader {
    public abstract void fetchImage(String url, Callback callback, Object param);

    public interface Callback {
        void onRequestStart(HippyDrawable drawable);

        void onRequestSuccess(HippyDrawable drawable);

        void onRequestFail(Throwable throwable, String source);
    }
}
