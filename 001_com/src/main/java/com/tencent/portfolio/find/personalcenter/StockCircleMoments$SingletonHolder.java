/*
 * Holds the single StockCircleMoments, created when this holder class is first loaded.
 */
package com.tencent.portfolio.find.personalcenter;

class StockCircleMoments$SingletonHolder {
    public static StockCircleMoments instance = new StockCircleMoments();
}
