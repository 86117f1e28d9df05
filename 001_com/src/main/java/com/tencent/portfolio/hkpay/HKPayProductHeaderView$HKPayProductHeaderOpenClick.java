/*
 * Callback the product header fires when its card's charge or open view is tapped.
 */
package com.tencent.portfolio.hkpay;

interface HKPayProductHeaderView$HKPayProductHeaderOpenClick {
    void onOpenClick();
}
