/*
 * Component contract for push: registering with app ids and a key, binding an activity, handling a
 * message bundle, reading ids and tokens, and clearing notifications.
 */
package com.example.libinterfacemodule.modules.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.example.libinterfacemodule.IComponent;

public interface PushComponent extends IComponent {
    void registerPush(Context context, String xgAppId, String xgAppKey, String hwAppId);
    String getRegistrationId();
    void bindActivity(Activity activity);
    void handlePushMessage(Context context, Bundle message);
    String getPushToken();
    void clearNotifications();
}
