/*
 * Lets a host start and cancel a bond fragment's data requests.
 */
package com.tencent.portfolio.market.bond;

interface IBondFragmentInterface {

    void loadData();            // 加载数据

    void cancelRequest();       // 取消请求
}
