/*
 * Enum of three constants with no fields or methods.
 */
package com.tencent.portfolio.operation.springfestival;

/**
 * @description: 跳转来源
 */
public enum JumpType {
    SIGN,
    ERROR1,
    ERROR2
}
