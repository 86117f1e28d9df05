/*
 * Marker type: a module method parameter of exactly this type receives the caller's promise.
 */
package com.tencent.tdf.module;

public interface TDFModulePromise {
}
