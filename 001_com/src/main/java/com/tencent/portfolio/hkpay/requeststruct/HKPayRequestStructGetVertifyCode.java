/*
 * Builds the code request: initRequest sets the URL to the level-2 data server plus
 * codePathFormat, and formatUrl fills the phone number into it.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.hkpay.PayConstants;

public class HKPayRequestStructGetVertifyCode  extends HKPayBaseRequestStruct {

    @Override
    protected void initRequest() {
        request.url = DomainManager.INSTANCE.getHSLevel2DataServer() + PayConstants.codePathFormat;
    }


    public void formatUrl(String phoneNumber){
        if (phoneNumber != null  && request != null && request.url != null) {
            // Leaves the URL unchanged when any part is null.
            request.url = String.format(request.url, phoneNumber);
        }
    }

}
