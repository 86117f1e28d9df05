/*
 * Second-factor channel kinds; parcels store their ordinals, so reordering constants changes what
 * unparcels.
 */
package com.tencent.portfolio.trade.two.factor;

public enum HKAuthDeviceType {
    MOBILE_PHONE,
    MAILBOX,
    SECURITY_GUARD
}
