/*
 * Request to the gift path on the Level2 data server. It adds no parameters of its own.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.hkpay.PayConstants;

/**
 * 领取港股Level2免费体验
 */
public class HKPayRequestStructReveiveLevel2Gift extends HKPayBaseRequestStruct {

    @Override
    protected void initRequest() {
        request.url = DomainManager.INSTANCE.getLevel2DataServer() + PayConstants.receiveGiftPath;
    }
}
