/*
 * Interface the risk page implements to show or hide loading.
 */
package com.tencent.portfolio.stockdetails.hs.risk;

interface IRiskView {
    void showLoading();
    void hideLoading();
}
