/*
 * Posts to the check-product path on the Level2 data server. setProductId puts the id in the post
 * body.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.hkpay.PayConstants;

/**
 * 支付成功后校验所购商品
 */
public class HKPayRequestStructCheckProduct extends HKPayBaseRequestStruct {

    @Override
    protected void initRequest() {
        request.url = DomainManager.INSTANCE.getLevel2DataServer() + PayConstants.checkProductPath;
    }

    public void setProductId(String productId) {
        // With a null id the request is sent without product_id.
        if (productId != null) {
            addPostParam("product_id", productId);
        }
    }
}
