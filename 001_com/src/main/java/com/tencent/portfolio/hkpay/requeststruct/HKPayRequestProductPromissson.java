package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.hkpay.PayConstants;

/**
 * Request for a product permission URL; formatUrl must run after initRequest, since it
 * formats the URL that method picks.
 */
public class HKPayRequestProductPromissson extends HKPayBaseRequestStruct {
    @Override
    protected void initRequest() {
        request.url = PConfiguration.__env_use_release_server_urls ? PayConstants.PRODUCT_PROMISSION_RELEASE_URL : PayConstants.PRODUCT_PROMISSION_TEST_URL;
    }

    /**
     * 商品QID替换
     * @param productQID 商品QID
     */
    public void formatUrl(String productQID) {
        if(productQID != null) {
            if(request!=null && request.url!= null){
                // The URL acts as a format pattern; each call consumes placeholders, so calling
                // twice formats an already filled URL.
                request.url = String.format(request.url,productQID);
            }
        }
    }
}
