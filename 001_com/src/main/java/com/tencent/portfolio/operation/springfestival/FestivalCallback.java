package com.tencent.portfolio.operation.springfestival;

/**
 * @description: Festival Callback
 */

public interface FestivalCallback {

    /**
     * 节日数据改变
     */
    void onFestivalChanged();
}
