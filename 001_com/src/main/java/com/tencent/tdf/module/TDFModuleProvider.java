/*
 * Factory that TDFModuleInfo calls lazily to build a module from the shared context.
 */
package com.tencent.tdf.module;

/**
 * TDFModule 创建接口
 */
public interface TDFModuleProvider {
    TDFBaseModule createModule(TDFModuleContext context);
}
