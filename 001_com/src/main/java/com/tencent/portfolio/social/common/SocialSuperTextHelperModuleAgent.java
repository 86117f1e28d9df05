/*
 * Forwards SocialSuperTxtComponent calls to SocialSuperTxtHelper; init does nothing and
 * showTextWithSubject passes its arguments through unchanged.
 */
package com.tencent.portfolio.social.common;

import android.widget.TextView;

import com.tencent.portfolio.interfacemodule.socialsuperttxt.SocialSuperTxtComponent;

public class SocialSuperTextHelperModuleAgent implements SocialSuperTxtComponent {
    @Override
    public void init() {

    }

    @Override
    public void showTextWithSubject(String content, String anaName, TextView tv) {
        SocialSuperTxtHelper.showTextWithSubject(content, anaName, tv);
    }
}
