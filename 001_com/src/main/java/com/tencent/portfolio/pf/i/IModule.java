/*
 * Contract for a callable unit that takes any arguments and returns any Object.
 */
package com.tencent.portfolio.pf.i;

public interface IModule {
    Object invoke(Object... args);
}
