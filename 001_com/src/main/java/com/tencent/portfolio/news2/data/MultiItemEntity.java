/*
 * Implementers report an integer item type through their single getter.
 */
package com.tencent.portfolio.news2.data;

public interface MultiItemEntity {
    int getItemType();
}
