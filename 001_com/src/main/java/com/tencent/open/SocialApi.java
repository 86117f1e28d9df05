/*
 * Wraps a SocialApiIml built from a QQToken and forwards each public call, with its activity,
 * params and listener unchanged, to one of that object's methods.
 */
package com.tencent.open;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * 社交API
 */
public class SocialApi {

    private SocialApiIml a;

    public SocialApi(QQToken token) {
        a = new SocialApiIml(token);
    }

    /**
     * Forwards to d, not a; the letters of these four wrappers do not match the letters of the
     * methods they call.
     */
    public void a(Activity activity, final Bundle params, final IUiListener listener) {
        a.d(activity, params, listener);
    }

    public void b(Activity activity, Bundle params, final IUiListener listener) {
        a.e(activity, params, listener);
    }

    public void c(Activity activity, Bundle params, final IUiListener listener) {
        a.b(activity, params, listener);
    }

    public void d(Activity activity, Bundle params, final IUiListener listener) {
        a.c(activity, params, listener);
    }
}
