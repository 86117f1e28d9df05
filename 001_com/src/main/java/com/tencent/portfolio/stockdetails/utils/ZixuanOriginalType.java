/*
 * A plain enum of three constants with no fields or methods.
 */
package com.tencent.portfolio.stockdetails.utils;

public enum ZixuanOriginalType {
    BROW,
    ADD,
    CANCEL
}
