/*
 * Presenter contract with a single method, search, which takes the query text.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

interface ISearchWarrantsPresenter {
    public abstract void search(String text);
}
