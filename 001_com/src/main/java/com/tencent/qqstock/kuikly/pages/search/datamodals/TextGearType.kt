package com.tencent.qqstock.kuikly.pages.search.datamodals

/**
 * Level of gearing applied to displayed text; NO_GEAR means no gear is used.
 */
enum class TextGearType {
    NO_GEAR,// 不需要档位
    GEAR3,  // 3档
    GEAR5   // 5档
}
