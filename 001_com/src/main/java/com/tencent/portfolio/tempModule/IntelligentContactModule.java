/*
 * Implements the intelligent-contact component by forwarding each call unchanged to static methods
 * of IntelligentContactCenterHelper and returning their results. init does nothing, so the module
 * holds no state of its own.
 */
package com.tencent.portfolio.tempmodule;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.tencent.portfolio.webview.IntelligentContactCenterHelper;

public class IntelligentContactModule implements IntelligentContactComponent {
    @Override
    public void init() {

    }
    @Override
    public boolean handleUriClick(Activity activity, View view, Uri uri) {
        return IntelligentContactCenterHelper.handleUri(activity, view, uri);
    }

    /**
     * Works like handleUriClick, but routes through handleUriFromPage and passes along the
     * caller's source tag.
     */
    @Override
    public boolean handleUriClickWithTag(Activity activity, View view, Uri uri, String source_tag) {
        return IntelligentContactCenterHelper.handleUriFromPage(activity, view, uri, source_tag);
    }

    @Override
    public void openContact(Activity activity, Bundle bundle, int positionType, int componentType) {
        IntelligentContactCenterHelper.openPersonalCenter(activity, bundle, positionType, componentType);
    }
}
