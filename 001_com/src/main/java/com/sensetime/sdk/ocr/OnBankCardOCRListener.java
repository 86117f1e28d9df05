package com.sensetime.sdk.ocr;

import com.sensetime.sdk.ocr.model.BankCardInfo;

/**
 * 识别结果监听
 *
 */

public interface OnBankCardOCRListener {

    /**
     * 识别结果回调
     *
     * @param resultCode 结果码
     * @param info 银行卡信息
     */
    void onResult(int resultCode, BankCardInfo info);

    /**
     * Called with scan status codes while detection runs.
     */
    void onUpdateScanStatus(int status);
}
