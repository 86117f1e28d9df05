/*
 * Calls the four one-letter request methods of SocialApi with an empty Bundle and one listener
 * that counts only onError. The test needs all four to reach the listener with an error: a request
 * that finishes silently, completes, is cancelled or only warns leaves the count below four.
 */
package com.tencent.open;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each social request reaches the listener; with no QQ service here it ends in onError. */
@RunWith(RobolectricTestRunner.class)
public class SocialApiTest {

    @Test
    public void everyRequestEndsInTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] errors = new int[1];
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onError(UiError error) {
                // The array's single slot lets the anonymous listener change a count that the test
                // method reads afterwards.
                errors[0]++;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWarning(int code) {
            }
        };
        // The token is built from the app id "1" alone, without being signed in.
        SocialApi api = new SocialApi(new QQToken("1"));
        Bundle params = new Bundle();
        api.a(activity, params, listener);
        api.b(activity, params, listener);
        api.c(activity, params, listener);
        api.d(activity, params, listener);
        assertEquals(4, errors[0]);
    }
}
