/*
 * Two calls: one for a page sliding in, one for sliding out.
 */
package com.tencent.portfolio.stockdetails.interfaces;

public interface IStockPageSlideInOut {

    void slideIn();

    void slideOut();
}
