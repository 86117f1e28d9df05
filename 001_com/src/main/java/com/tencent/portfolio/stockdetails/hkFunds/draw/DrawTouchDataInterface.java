/*
 * Callers supply the display rows for the point at a given index.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import java.util.List;

/**
 * 按选中点位置提供展示数据的接口
 */

public interface DrawTouchDataInterface {
    List<DrawTouchData> getTouchData(int pointIndex);
}
