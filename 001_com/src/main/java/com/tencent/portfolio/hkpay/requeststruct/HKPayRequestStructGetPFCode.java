/*
 * Builds the PF code request: initRequest picks the release or test URL by configuration, and
 * formatUrl later writes the QID into that URL's format placeholder.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.hkpay.PayConstants;

public class HKPayRequestStructGetPFCode extends HKPayBaseRequestStruct {
    @Override
    protected void initRequest() {
        request.url = PConfiguration.__env_use_release_server_urls ? PayConstants.PF_CODE_RELEASE_URL : PayConstants.PF_CODE_TEST_URL;
    }

    /**
     * QID替换
     * @param qid QID
     */
    public void formatUrl(String qid) {
        if(qid != null) {
            if(request!=null && request.url!= null){
                // The result replaces url in place, so the unformatted template is not kept.
                request.url = String.format(request.url,qid);
            }
        }
    }
}
