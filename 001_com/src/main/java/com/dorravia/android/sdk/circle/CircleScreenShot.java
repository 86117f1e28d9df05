/*
 * Exposes one shared instance through a nested holder class, created on first getInstance call;
 * initialize and takeScreenshot have empty bodies and do nothing.
 */
package com.dorravia.android.sdk.circle;

import android.content.Context;

public class CircleScreenShot {

    private static class SingletonInstance {
        public static final CircleScreenShot instance = new CircleScreenShot();
    }

    private CircleScreenShot() {
    }

    public static CircleScreenShot getInstance() {
        return SingletonInstance.instance;
    }

    public void initialize(Context context) {
    }

    public void takeScreenshot() {
    }
}
