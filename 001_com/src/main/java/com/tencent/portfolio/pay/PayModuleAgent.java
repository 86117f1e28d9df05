package com.tencent.portfolio.pay;

import com.example.libinterfacemodule.modules.pay.PayComponent;
import com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

/**
 * Forwards every pay call to the HKPayManager singleton.
 */
public class PayModuleAgent implements PayComponent {
    @Override
    public void requestValidPeriod(GetUserValidPeriodReqCallback callback) {
        HKPayManager.getInstance().requestValidPeriod(callback);
    }

    @Override
    public void requestValidPeriodSilently(GetUserValidPeriodReqCallback callback) {
        HKPayManager.getInstance().requestValidPeriodSilently(callback);
    }

    @Override
    public void init() {
        HKPayManager.getInstance().init();
    }

    @Override
    public boolean isHkPayEnabled() {
        return HKPayManager.getInstance().isHkPayEnabled();
    }

    @Override
    public boolean isUserValid() {
        return HKPayManager.getInstance().isUserValid();
    }

    @Override
    public boolean isPaySupported() {
        return HKPayManager.getInstance().isPaySupported();
    }

    @Override
    public boolean hasPaidPeriod() {
        return HKPayManager.getInstance().hasPaidPeriod();
    }
}
