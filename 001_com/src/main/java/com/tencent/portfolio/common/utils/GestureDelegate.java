/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.tencent.portfolio.common.utils;

public interface GestureDelegate {
}
