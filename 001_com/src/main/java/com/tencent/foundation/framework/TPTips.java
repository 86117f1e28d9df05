/*
 * Wraps one inflated layout that can be shown centered in a RelativeLayout and removed again. The
 * view is inflated once in the constructor, where onLoadTipsView runs. Each show calls
 * onPrepareShowTips, adds the view at wrap-content size with CENTER_IN_PARENT, and marks it as
 * showing. dismiss removes it from the container that show recorded.
 */
package com.tencent.foundation.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

public class TPTips {

    private View mTipsView = null;
    private boolean mIsShowing = false;
    private RelativeLayout mTipsContainer = null;

    public TPTips(Context context, int viewId) {
        mTipsView = LayoutInflater.from(context).inflate(viewId, null);
        onLoadTipsView(mTipsView);
    }

    public boolean show(RelativeLayout container) {
        // Refuses a null container or a second show, so the view is never added to two parents.
        if (container == null || mIsShowing) {
            return false;
        }
        mTipsContainer = container;
        LayoutParams fillParentParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fillParentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        onPrepareShowTips(mTipsView);
        mTipsContainer.addView(mTipsView, fillParentParams);
        mIsShowing = true;
        return true;
    }

    public void dismiss() {
        // Does nothing unless show succeeded since the last dismiss.
        if (mTipsContainer != null) {
            mTipsContainer.removeView(mTipsView);
            mTipsContainer = null;
            mIsShowing = false;
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void recycle() {
        mTipsView = null;
    }

    /**
     * format your views here
     * 
     * @param tipsView
     */
    public void onLoadTipsView(View tipsView) {

    }

    /**
     * format your views here
     * 
     * @param tipsView
     */
    public void onPrepareShowTips(View tipsView) {

    }
}
