/*
 * Wraps a TPFunctionGuide so that it is dismissed when its host activity is destroyed or when a
 * task-finish broadcast carries a matching tid. create stores the guide and tid and installs a
 * visibility callback on the guide. When the guide is shown, that callback registers the lifecycle
 * callbacks and the broadcast receiver. When the guide is dismissed, it unregisters them. Any
 * external visibility listener is called first in both cases.
 */
package com.tencent.portfolio.awardtask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.BaseActivityLifecycleCallbacks;
import com.tencent.foundation.framework.LifecycleNotify;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LifecycleBubble {
    public TPFunctionGuide guide;
    public String tid;

    public TPGuideBuilder.OnVisibilityChangedListener visibilityListener;


    /**
     * Registered only while the guide is shown, so destroying the activity takes the bubble down
     * with it.
     */
    public BaseActivityLifecycleCallbacks activityCallbacks = new BaseActivityLifecycleCallbacks(){

        @Override
        public void onActivityDestroyed(Activity activity) {
            guide.dismiss();
        }
    };

    /**
     * Listens only for the kTaskFinishNotification action and reacts when the broadcast names this
     * bubble's tid.
     */
    public CommonBroadCastReceiver tidReceiver = new CommonBroadCastReceiver() {
        @Override
        protected List<String> getActions() {
            List<String> actionList = new ArrayList<String>();
            actionList.add("kTaskFinishNotification");
            return actionList;
        }

        // Unregistering also dismisses the guide, so tearing down the receiver takes the bubble
        // off screen.
        @Override
        public void unRegisterBroadcast() {
            super.unRegisterBroadcast();
            guide.dismiss();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String tid = intent.getStringExtra("act_tid");

            // The act_tid extra is read first; when it is empty, act_tid is taken from the
            // serialized params map instead.
            if (TextUtils.isEmpty(tid)){
                Map<String, String> params = (Map<String, String>) intent.getSerializableExtra("params");
                if (params != null){
                    tid = params.get("act_tid");
                }
            }

            // A bubble created with a null tid never matches, so only the lifecycle callback or a
            // direct dismiss removes it.
            if (LifecycleBubble.this.tid != null && LifecycleBubble.this.tid.equals(tid)){
                guide.dismiss();
            }
        }
    };

    /**
     * Returns null when guide is null, so callers must check the result before calling show.
     */
    public static LifecycleBubble create(String tid, TPFunctionGuide guide){
        if (guide == null){
            return null;
        }

        LifecycleBubble bubble =  new LifecycleBubble();
        bubble.guide = guide;
        bubble.tid = tid;
        bubble.bindGuideCallback();

        return bubble;
    }

    public void show(ViewGroup activity){
        guide.showGuideView(activity, false);
    }

    public void setVisibilityListener(TPGuideBuilder.OnVisibilityChangedListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    protected void bindGuideCallback(){
        guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {
                if (visibilityListener != null){
                    visibilityListener.onGuideShown();
                }
                View guiddedView = guide.getUserGuideMaskView();
                // If the mask view is missing or its context is not a LifecycleNotify, this
                // returns early, so neither the lifecycle callbacks nor the broadcast receiver is
                // registered.
                if (guiddedView == null || !(guiddedView.getContext() instanceof LifecycleNotify)){
                    return;
                }

                ((LifecycleNotify)guiddedView.getContext()).registerLifecycleReceiver(activityCallbacks);

                tidReceiver.registerBroadcast();
            }

            @Override
            public void onGuideDismiss() {
                if (visibilityListener != null){
                    visibilityListener.onGuideDismiss();
                }
                View guiddedView = guide.getUserGuideMaskView();
                if (guiddedView != null && guiddedView.getContext() instanceof LifecycleNotify){
                    ((LifecycleNotify)guiddedView.getContext()).unRegisterLifeLocalReceiver(activityCallbacks);
                }

                tidReceiver.unRegisterBroadcast();
            }
        });
    }
}
