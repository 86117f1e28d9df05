/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.tencent.portfolio.a;

public interface SkinMarker {
}
