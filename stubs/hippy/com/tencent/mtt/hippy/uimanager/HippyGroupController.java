// Stand-in for the Hippy UI framework's HippyGroupController: a controller whose views hold child views.
package com.tencent.mtt.hippy.uimanager;

import android.view.ViewGroup;

public abstract class HippyGroupController<T extends ViewGroup> extends HippyViewController<T> {
}
