/*
 * Cases passed to the ad view's resign-active and become-active hooks.
 */
package com.tencent.ads.plugin;

public enum BaseMraidAdView$ActiveType {
    BACKGROUND,
    SCREEN_LOCK,
    SCREEN_LIGTH,
    LANDING_PAGE
}
