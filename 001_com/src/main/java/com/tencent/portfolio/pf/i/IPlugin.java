/*
 * Contract for a plugin that returns an IModule for a requested module class.
 */
package com.tencent.portfolio.pf.i;

public interface IPlugin {
    IModule query(Class<? extends IModule> moduleClass);
}
