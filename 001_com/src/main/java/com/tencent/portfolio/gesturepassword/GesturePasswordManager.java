/*
 * Lazily created single holder that writes the gesture-pattern hash to the app's shared
 * preferences under "gesture_password_tag".
 */
package com.tencent.portfolio.gesturepassword;

import com.tencent.appconfig.PConfiguration;

public class GesturePasswordManager {
    public static GesturePasswordManager instance;
    private String cachedPassword;

    public static GesturePasswordManager getInstance() {
        if (instance == null) {
            synchronized (GesturePasswordManager.class) {
                // The second check inside the class lock stops a thread that waited on the lock
                // from creating another instance.
                if (instance == null) {
                    instance = new GesturePasswordManager();
                }
            }
        }
        return instance;
    }

    public void savePassword(String password) {
        if (password != null) {
            // A null password writes nothing; otherwise the cached value is dropped before the new
            // hash is stored.
            cachedPassword = null;
            // commit() writes synchronously, and its success result is ignored.
            PConfiguration.sSharedPreferences.edit().putString("gesture_password_tag", password).commit();
        }
    }
}
