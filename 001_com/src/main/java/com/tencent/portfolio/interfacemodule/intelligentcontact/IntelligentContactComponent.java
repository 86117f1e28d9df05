/*
 * Declares a component contract for opening a contact screen from an activity, and for handling a
 * clicked URI with or without an extra tag string, each returning a boolean.
 */
package com.tencent.portfolio.interfacemodule.intelligentcontact;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.example.libinterfacemodule.IComponent;

public interface IntelligentContactComponent extends IComponent {
    void openContact(Activity activity, Bundle bundle, int from, int jumpType);

    boolean handleUriClick(Activity activity, View rootView, Uri uri);

    /**
     * 特殊处理 tag，后续首选考虑这些统一入口可以进行聚合的处理
     * Q&A： 是否应该构建 android 策略拦截，由后向前拦截，类似 redux.js 对 url 做前置校验分发拦截?
     */
    boolean handleUriClickWithTag(Activity activity, View rootView, Uri uri, String tag);
}
