/*
 * Receives broadcasts and passes follow-state changes to the listener given at construction. Only
 * the "follow_state_update" action is handled, and its "user_id" and "followed" extras become the
 * listener call; other actions and a null intent are ignored.
 */
package com.tencent.portfolio.social.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户列表广播接收
 */
public class OnListUpdateReceiver extends BroadcastReceiver {

    /**
     * Notified once for each matching broadcast, with the user id and the new follow state.
     */
    public interface UpdateFollowStateListener {

        void onFollowStateChanged(String userId, boolean isFollowed);
    }

    /**
     * May be null, in which case onReceive drops the update.
     */
    UpdateFollowStateListener followStateListener;

    public OnListUpdateReceiver(UpdateFollowStateListener listener) {
        super();

        this.followStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            if ("follow_state_update".equals(action)) {
                String userId = intent.getStringExtra("user_id");
                // A missing "followed" extra counts as not followed, and a missing "user_id" gives
                // a null id.
                boolean isFollowed = intent.getBooleanExtra("followed", false);

                if (followStateListener != null) {
                    followStateListener.onFollowStateChanged(userId, isFollowed);
                }
            }
        }
    }
}
