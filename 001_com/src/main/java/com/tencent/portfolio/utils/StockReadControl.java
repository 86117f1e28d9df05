package com.tencent.portfolio.utils;

import android.os.Handler;

/**
 * 延迟弹框的展示状态
 */
public class StockReadControl {
    // 弹框是否已经展示
    boolean popShown;
    // 延迟弹框使用的 Handler
    Handler handler;
}
