/*
 * Connects the intelligent-contact component interface to static helpers in
 * IntelligentContactCenterHelper. Each handler passes its arguments on unchanged and returns the
 * helper's result, and init does nothing.
 */
package com.tencent.portfolio.tempModule;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.tencent.portfolio.webview.IntelligentContactCenterHelper;

/**
 * 负责智能客服模块调用临时模块
 */

public class IntelligentContactTempModule implements IntelligentContactComponent {
    @Override
    public boolean handleUriClick(Activity activity, View viewClicked, Uri myURI) {
       return IntelligentContactCenterHelper.handleUri(activity,viewClicked, myURI);
    }

    @Override
    public boolean handleUriClickWithTag(Activity activity, View viewClicked, Uri myURI, String CustomerTitle) {
        // The customer title goes unchanged to handleUriFromPage; handleUriClick takes no title
        // and uses handleUri instead.
        return IntelligentContactCenterHelper.handleUriFromPage(activity,viewClicked, myURI, CustomerTitle);
    }

    @Override
    public void openContact(Activity activity, Bundle localBundle, int openFromType, int agetId) {
        IntelligentContactCenterHelper.openPersonalCenter(activity,localBundle,openFromType,agetId);
    }

    @Override
    public void init() {
    }
}
