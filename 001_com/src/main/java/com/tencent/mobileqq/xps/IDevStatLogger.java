/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.tencent.mobileqq.xps;

public interface IDevStatLogger {
}
