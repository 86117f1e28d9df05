// Stand-in for QQ Connect's social API (com.tencent.open.SocialApiIml): the social requests SocialApi
// hands on. Plain: the QQ client and the QQ Connect service are not present here, so every request ends
// in IUiListener.onError.
package com.tencent.open;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class SocialApiIml {

    /** Error code of a request that no QQ service can take here. */
    public static final int ERROR_UNAVAILABLE = -6;

    public SocialApiIml(QQToken token) {
    }

    public void b(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void c(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void d(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void e(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    private static void fail(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ is not available on this device", null));
        }
    }
}
