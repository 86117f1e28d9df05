/*
 * Declares the three watchlist-edit operations a stock adapter must implement, each receiving the
 * stock content as one string.
 */
package com.tencent.portfolio.shdynamic.adapter.stock;

public interface StockOperationInterface {
    // 自选编辑-去股票选择页
    public void selectStock(String stockContent);

    // 自选编辑-删除
    public void removeStock(String stockContent);

    // 自选编辑-添加
    public void addStock(String stockContent);
}
