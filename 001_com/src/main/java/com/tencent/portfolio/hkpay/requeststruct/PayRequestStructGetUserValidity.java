package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.hkpay.PayConstants;

/**
 * Sets only backButton.url, built from the level-2 data server domain followed by
 * PayConstants.rightPath.
 */
public class PayRequestStructGetUserValidity extends HKPayBaseRequestStruct{
    PayRequestStructGetUserValidity() {
    }

    @Override
    protected void initRequest() {
        backButton.url = DomainManager.INSTANCE.getHSLevel2DataServer() + PayConstants.rightPath;
    }
}
