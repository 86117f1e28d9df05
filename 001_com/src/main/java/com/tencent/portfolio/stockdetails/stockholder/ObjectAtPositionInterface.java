/*
 * Lets a caller fetch the data object shown at a given position.
 */
package com.tencent.portfolio.stockdetails.stockholder;

public interface ObjectAtPositionInterface {
    /**
     * 根据位置获取数据对象
     */
    Object getObjectAtPosition(int position);
}
