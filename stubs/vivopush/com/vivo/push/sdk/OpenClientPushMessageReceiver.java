// Stand-in for the vivo push SDK's OpenClientPushMessageReceiver: the vendor's push service is not
// on this machine, so no click or registration id is ever delivered; subclasses override the
// callbacks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Messages only come from the vendor's push service, which this stand-in does not have.
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
