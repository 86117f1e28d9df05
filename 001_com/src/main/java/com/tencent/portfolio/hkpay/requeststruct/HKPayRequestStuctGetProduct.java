/*
 * Builds the product request: initRequest takes the release or test product URL from
 * configuration, and formatUrl, called afterwards, formats the product QID into it.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.hkpay.PayConstants;

public class HKPayRequestStuctGetProduct extends HKPayBaseRequestStruct {
    @Override
    protected void initRequest() {
        request.url = PConfiguration.__env_use_release_server_urls ? PayConstants.PRODUCT_RELEASE_URL : PayConstants.PRODUCT_TEST_URL;
    }

    /**
     * 商品qid替换
     * @param produceQID 商品QID
     */
    public void formatUrl(String produceQID) {
        if(produceQID != null) {
            if(request!=null && request.url!= null){
                // String.format overwrites url, so the unformatted template is not kept for a
                // later call.
                request.url = String.format(request.url, produceQID);
            }
        }
    }
}
