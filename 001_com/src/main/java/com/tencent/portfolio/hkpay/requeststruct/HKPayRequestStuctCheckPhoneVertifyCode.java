/*
 * Builds the bind request: initRequest sets the URL to the level-2 data server plus
 * bindPathFormat, and formatUrlWithCode fills in the phone number and then the code.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.hkpay.PayConstants;

public class HKPayRequestStuctCheckPhoneVertifyCode extends HKPayBaseRequestStruct {

    @Override
    protected void initRequest() {
        request.url = DomainManager.INSTANCE.getHSLevel2DataServer() + PayConstants.bindPathFormat ;
    }


    public void formatUrlWithCode(String phoneNumber,String code){
        if ( code != null && phoneNumber != null  && request != null && request.url != null) {
            // Arguments are applied in order, phone first; any null input leaves the URL
            // unchanged.
            request.url = String.format(request.url, phoneNumber,code);
        }
    }
}
