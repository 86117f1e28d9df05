package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.hkpay.PayConstants;

/**
 * Request for user validity; setValidity fills the URL placeholder with a flag string.
 */
public class HKPayRequestStructGetUserValidity extends HKPayBaseRequestStruct {
    @Override
    protected void initRequest() {
        request.url = PConfiguration.__env_use_release_server_urls ? PayConstants.USER_VALIDITY_RELEASE_URL : PayConstants.USER_VALIDITY_TEST_URL;
    }

    /**
     * true填入"1"，false填入"0"
     */
    public void setValidity(boolean produceQID) {
        // Skipped when the URL is null, so setValidity only has an effect after initRequest
        // has run.
        if(request!=null && request.url!= null){
            if(produceQID){
                // For example true yields "1" and false yields "0" in the formatted URL.
                request.url = String.format(request.url, "1");
            }else {
                request.url = String.format(request.url, "0");
            }
        }
    }
}
