package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.hkpay.PayConstants;

/**
 * Sets only request.url, built from the level-2 data server domain followed by
 * PayConstants.rightPath.
 */
public class PayRequestStructGetUserValidity extends HKPayBaseRequestStruct{
    PayRequestStructGetUserValidity() {
    }

    @Override
    protected void initRequest() {
        request.url = DomainManager.INSTANCE.getHSLevel2DataServer() + PayConstants.rightPath;
    }
}
