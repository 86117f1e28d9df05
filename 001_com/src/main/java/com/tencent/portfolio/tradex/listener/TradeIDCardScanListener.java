/*
 * Extends the SDK card OCR listener with callbacks for failed initialization and UI refresh.
 */
package com.tencent.portfolio.tradex.listener;

import com.sensetime.sdk.ocr.OnCardOCRListener;

public interface TradeIDCardScanListener extends OnCardOCRListener {
    void initFailed();
    void refreshUi();
}
