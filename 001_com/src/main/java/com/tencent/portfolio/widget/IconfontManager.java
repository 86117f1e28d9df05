/*
 * Holds one icon-font Typeface, loaded from the asset "font/iconfont.ttf" with TPJarEnv.appContext
 * the first time INSTANCE is used. inint reloads it from another context.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.tencent.portfolio.utils.TPJarEnv;

public enum IconfontManager {
    INSTANCE;

    Typeface mTypeface;

    private IconfontManager() {
        inint(TPJarEnv.appContext);
    }

    public void inint(Context paramContext) {
        mTypeface = Typeface.createFromAsset(paramContext.getResources().getAssets(), "font/iconfont.ttf");
    }

    public Typeface getIconFontTypeface() {
        return mTypeface;
    }
}
