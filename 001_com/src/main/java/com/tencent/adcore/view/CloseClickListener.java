/*
 * Close button handler: it finishes the hosting activity when the page runs as its own activity,
 * and otherwise removes the embedded landing view.
 */
package com.tencent.adcore.view;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AdCorePage page;

    CloseClickListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (this.page.isIndependentActivity) {
            // If the context is not an activity, the click has no effect.
            if (this.page.mContext instanceof Activity) {
                ((Activity) this.page.mContext).finish();
            }
        } else {
            this.page.closeLandingView();
        }
    }
}
