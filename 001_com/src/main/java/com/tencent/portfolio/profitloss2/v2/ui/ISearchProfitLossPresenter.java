/*
 * Starts and cancels a stock search for a given word.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

interface ISearchProfitLossPresenter {

    void search(String word);

    void cancelSearch();
}
