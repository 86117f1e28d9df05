/*
 * Implements PayComponent by forwarding every call to the HKPayManager singleton and keeps no
 * state of its own; each method maps onto HKPayManager's HK or HS validity and membership checks.
 */
package com.tencent.portfolio.pay;

import com.example.libinterfacemodule.modules.pay.PayComponent;
import com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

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
        HKPayManager.getInstance().reloadUserRights();
    }

    @Override
    public boolean isHkPayEnabled() {
        // Reports validity, not membership; hasPaidPeriod is the membership check.
        return HKPayManager.getInstance().isHkValid();
    }

    @Override
    public boolean isUserValid() {
        return HKPayManager.getInstance().isHsValid();
    }

    @Override
    public boolean isPaySupported() {
        return HKPayManager.getInstance().shouldShowPayEntry();
    }

    @Override
    public boolean hasPaidPeriod() {
        // True for a member of either market even when the right is not currently valid, unlike
        // isHkPayEnabled and isUserValid.
        return HKPayManager.getInstance().isHkMember() || HKPayManager.getInstance().isHsMember();
    }

    @Override
    public boolean a() {
        // Returns the same value as isHkPayEnabled.
        return HKPayManager.getInstance().isHkValid();
    }

    @Override
    public boolean b() {
        // Returns the same value as isUserValid.
        return HKPayManager.getInstance().isHsValid();
    }

    /** A HS Level-2 member whose right is not yet usable on this device. */
    @Override
    public boolean c() {
        return HKPayManager.getInstance().isHsMember() && !HKPayManager.getInstance().isHsValid();
    }

    /** A HK Level-2 member whose right is not yet usable. */
    @Override
    public boolean d() {
        return HKPayManager.getInstance().isHkMember() && !HKPayManager.getInstance().isHkValid();
    }
}
