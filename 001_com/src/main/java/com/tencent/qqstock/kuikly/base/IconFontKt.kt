/*
 * Declares the two font family names as top-level string constants.
 */
@file:JvmName("IconFontKt")

package com.tencent.qqstock.kuikly.base

/**
 * 这个要和ttf对应，更换不同的字体包，此名称也要相应更换
 */
val iconFontFamily = "QQStockIcon"
val QQStockNewsFamily = "QQStockNews"
