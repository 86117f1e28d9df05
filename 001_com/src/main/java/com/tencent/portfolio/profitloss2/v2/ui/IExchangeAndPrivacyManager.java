/*
 * Supplies the privacy setting that masks amounts and lets listeners register for currency and
 * privacy changes.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

public interface IExchangeAndPrivacyManager {

    boolean isPrivacyEnabled();
    void registerCurrencyListener(OnCurrencyChangedListener listener);
    void registerPrivacyListener(PrivacyListener listener);

    interface OnCurrencyChangedListener{
        void onCurrencyChanged();
    }

    interface PrivacyListener {
        void onPrivacyChanged();
    }

}
