// Stand-in for the Hippy UI framework's HippyRootView: the view a loaded page is drawn into.
// With no script engine in this build it stays empty.
package com.tencent.mtt.hippy;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;

import java.util.List;

public class HippyRootView extends FrameLayout {
    private OnLoadCompleteListener mOnLoadCompleteListener;

    public HippyRootView(Context context) {
        super(context);
    }

    public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
        mOnLoadCompleteListener = listener;
    }

    public interface OnLoadCompleteListener {
        void onLoadComplete(int statusCode, List<HippyEngineMonitorEvent> eventList);
    }
}
