// Stand-in for the Hippy UI framework's HippyImageView: the image view pages are made of. It keeps its
// url; images are fetched by the engine's image loader, and no engine runs in this build.
package com.tencent.mtt.hippy.views.image;

import android.content.Context;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.supportui.views.asyncimage.AsyncImageView;

public class HippyImageView extends AsyncImageView implements HippyViewBase {
    private NativeGestureDispatcher mGestureDispatcher;
    private String mUrl;

    public HippyImageView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        mGestureDispatcher = dispatcher;
    }
}
