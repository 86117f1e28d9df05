/*
 * Receives the outcome of an ID card scan: the recognized card fields and a count, or a failure.
 */
package com.tencent.portfolio.tradex.hs.interfaces;

import com.sensetime.sdk.ocr.model.IDCardInfo;

/**
 * 扫描结果监听器
 */
public interface ScanResultListener {

    void scanSuccess(IDCardInfo idCardInfo, int count);

    void scanFailed();

}
