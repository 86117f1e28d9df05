/*
 * Which card side a scan covers, as stored in IDCardInfo.mScanSide.
 */
package com.sensetime.sdk.ocr.model;

public @interface ScanSide {
    /**
     * 双面
     */
    int DOUBLE = 0;
    /**
     * 卡片正面
     */
    int FRONT = 1;
    /**
     * 卡片反面
     */
    int BACK = 2;
}
