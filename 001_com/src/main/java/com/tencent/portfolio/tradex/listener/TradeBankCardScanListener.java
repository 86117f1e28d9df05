/*
 * Extends the SDK bank-card OCR listener with callbacks for failed initialization and UI refresh.
 */
package com.tencent.portfolio.tradex.listener;

import com.sensetime.sdk.ocr.OnBankCardOCRListener;

public interface TradeBankCardScanListener extends OnBankCardOCRListener {
    void initFailed();
    void refreshUi();
}
