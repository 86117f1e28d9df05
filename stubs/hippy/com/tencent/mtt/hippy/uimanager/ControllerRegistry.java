// Stand-in for the Hippy UI framework's ControllerRegistry: the views made by the controllers, by node id.
package com.tencent.mtt.hippy.uimanager;

import android.util.SparseArray;
import android.view.View;

public class ControllerRegistry {
    private final SparseArray<View> mViews = new SparseArray<>();

    public void addView(View view) {
        mViews.put(view.getId(), view);
    }

    public void removeView(int id) {
        mViews.remove(id);
    }

    public View getView(int id) {
        return mViews.get(id);
    }
}
