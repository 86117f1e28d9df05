/*
 * Forwards each contact-component call to the implementation held in the public component field,
 * which must be set before use; both click handlers also bracket the forwarded call with Matrix
 * trace entry and exit marks.
 */
package com.tencent.portfolio.module;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;

/** 外部组件接口实现类 */
public class IntelligentContactModule implements IntelligentContactComponent {

    /**
     * Null until assigned from outside, so any forwarding call made before then throws
     * NullPointerException.
     */
    public IntelligentContactComponent component;

    @Override
    public boolean handleUriClick(Activity activity, View view, Uri uri) {
        AppMethodBeat.i(34036);
        // Result is held so the matching exit mark runs before returning; an exception from the
        // delegate skips that mark.
        boolean z = component.handleUriClick(activity, view, uri);
        AppMethodBeat.o(34036);
        return z;
    }

    @Override
    public boolean handleUriClickWithTag(Activity activity, View view, Uri uri, String contextJson) {
        AppMethodBeat.i(34037);
        boolean z = component.handleUriClickWithTag(activity, view, uri, contextJson);
        AppMethodBeat.o(34037);
        return z;
    }

    @Override
    public void openContact(Activity activity, Bundle bundle, int from, int jumpType) {
        // Forwarded without trace marks.
        component.openContact(activity, bundle, from, jumpType);
    }

    /**
     * Does nothing and is not forwarded to component.
     */
    @Override
    public void init() {
    }
}
