/*
 * Scroll listener that ties an RMonitor scene to the list's scroll state. It enters the scene when
 * the list becomes idle (state 0) and exits on any other state. It does nothing when the scene
 * name is empty.
 */
package com.tencent.portfolio.qapm;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.tencent.rmonitor.RMonitor;

public abstract class BuglyDropFrameListener implements AbsListView.OnScrollListener {
    private String sceneName;

    public BuglyDropFrameListener(String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!TextUtils.isEmpty(this.sceneName)) {
            if (scrollState == 0) {
                RMonitor.enterScene(this.sceneName);
            } else {
                RMonitor.exitScene(this.sceneName);
            }
        }
    }
}
