// Stand-in for the Hippy UI framework's RefreshWrapper: a container a pull-down moves down to show a
// refresh header; on release it slides back (no script side is told in this build).
package com.tencent.mtt.hippy.views.refresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mtt.hippy.views.view.HippyViewGroup;

public class RefreshWrapper extends HippyViewGroup {
    public RefreshWrapper(Context context) {
        super(context);
    }

    /** The wrapped content: the first child. */
    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Whether the content is scrolled to its top, so a pull down starts a refresh. */
    public boolean isReadyForPull() {
        View content = getContentView();
        return content != null && !content.canScrollVertically(-1);
    }

    /** Moves the content down by offset (never above its rest place). */
    public void setTranslationYOffset(float offset) {
        setTranslationY(Math.max(0f, getTranslationY() + offset));
    }

    /** On a finger lift or cancel, the pulled content slides back to rest. */
    public void pullToRefresh(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getTranslationY() != 0f) {
            animate().translationY(0f).setDuration(200).start();
        }
    }
}
