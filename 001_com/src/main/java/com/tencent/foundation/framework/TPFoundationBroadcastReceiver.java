/*
 * Receiver that maps five action strings onto calls to one delegate: finish, push, pop, going
 * front and going back. Push and pop pass the "pn" and "an" string extras through unchanged.
 * Finish runs a pre step and then a do step, and can be muted with setNotifyOn. With no delegate
 * set, every action is ignored.
 */
package com.tencent.foundation.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TPFoundationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_FINISH_ACTIVITY = "com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FINISH_ACTIVITY";
    public static final String ACTION_GOING_BACK = "com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_BACK";
    public static final String ACTION_GOING_FRONT = "com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_FRONT";
    public static final String ACTION_POP_ACTIVITY = "com.tencent.foundation.framework.TPFoundationBroadcastReceiver.POP_ACTIVITY";
    public static final String ACTION_PUSH_ACTIVITY = "com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FUSH_ACTIVITY";
    /**
     * Permission string exposed for registering or sending these broadcasts; onReceive does not
     * check it.
     */
    public static final String PERMISSION = "com.tencent.portfolio.permission.BROADCAST_RECEIVER";
    private IFoundationBroadCast mDelegate;
    /**
     * Gates only the finish action; push, pop, front and back reach the delegate regardless.
     */
    private boolean mNotifyOn = true;

    public void setBroadCastFinishDelegate(IFoundationBroadCast iFoundationBroadCast) {
        this.mDelegate = iFoundationBroadCast;
    }

    public void setNotifyOn(boolean z) {
        this.mNotifyOn = z;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Actions matching none of the five constants fall through every branch and are dropped.
        if (intent.getAction().equals(ACTION_FINISH_ACTIVITY)) {
            if (this.mDelegate != null && this.mNotifyOn) {
                // onPreBroadcastFinishMe always runs before onDoBroadcastFinishMe.
                this.mDelegate.onPreBroadcastFinishMe();
                this.mDelegate.onDoBroadcastFinishMe();
            }
        } else if (intent.getAction().equals(ACTION_PUSH_ACTIVITY)) {
            if (this.mDelegate != null) {
                String stringExtra = intent.getStringExtra("pn");
                this.mDelegate.onPushActivity(stringExtra, intent.getStringExtra("an"));
            }
        } else if (intent.getAction().equals(ACTION_POP_ACTIVITY)) {
            if (this.mDelegate != null) {
                String stringExtra2 = intent.getStringExtra("pn");
                this.mDelegate.onPopActivity(stringExtra2, intent.getStringExtra("an"));
            }
        } else if (intent.getAction().equals(ACTION_GOING_FRONT)) {
            if (this.mDelegate != null) {
                this.mDelegate.onActivityGoingFront();
            }
        } else if (intent.getAction().equals(ACTION_GOING_BACK) && this.mDelegate != null) {
            this.mDelegate.onActivityGoingBack();
        }
    }
}
