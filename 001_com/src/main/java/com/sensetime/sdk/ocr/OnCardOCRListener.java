package com.sensetime.sdk.ocr;

import com.sensetime.sdk.ocr.model.IDCardInfo;

/**
 * 识别结果监听
 *
 */

public interface OnCardOCRListener {

    /**
     * 识别结果回调
     *
     * @param resultCode 结果码
     * @param info 身份证对象
     */
    void onResult(int resultCode, IDCardInfo info);

    /**
     * Called with scan status codes while detection runs.
     */
    void onUpdateScanStatus(int status);

    /**
     * 第一面属性识别成功
     *
     * @param info 身份证对象
     */
    void onOneSideSuccess(IDCardInfo info);
}
