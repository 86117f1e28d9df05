/*
 * Contract for objects asked to bring their sticky header state back in step.
 */
package com.tencent.portfolio.stockdetails.section1provider;

public interface IStickyNeedSync {
    void syncSticky();
}
