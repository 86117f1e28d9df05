/*
 * Classifies an ID card image by how it was produced, such as normal, photocopy or edited.
 * IDCardInfo stores one value per side.
 */
package com.sensetime.sdk.ocr.model;

public @interface SourceType {
    /**
     * 正常卡照
     */
    int OCR_IDCARD_IMG_NORMAL = 0;
    /**
     * 非标准卡照
     */
    int OCR_IDCARD_IMG_OTHER = 1;
    /**
     * 复印卡照
     */
    int OCR_IDCARD_IMG_PHOTOCOPY = 2;
    /**
     * PS卡照
     */
    int OCR_IDCARD_IMG_PS = 3;
    /**
     * 翻拍卡照
     */
    int OCR_IDCARD_IMG_REVERSION = 4;
    /**
     * 临时卡照
     */
    int OCR_IDCARD_IMG_TEMP_IDCARD = 5;
    /**
     * 未经处理卡照
     */
    int OCR_IDCARD_IMG_UNTREATED = 6;
}
