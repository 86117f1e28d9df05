package com.tencent.portfolio.social.common;

/**
 * Picks the footer layout; FooterAlwaysWhite uses the default layout.
 */
public enum SocialListViewFooterView$StyleType {
    FooterBlackInPanda,
    FooterWhiteInPanda,
    FooterAlwaysWhite
}
