/*
 * Runs stock searches for a view: search records the keyword as pending and sends it to
 * SearchCallCenter. A result reaches the view only if its keyword still equals the pending one,
 * which is then cleared. cancelSearch drops the pending keyword and shows the system group's
 * stocks instead.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.searchbox.SearchCallCenter;
import com.tencent.portfolio.searchbox.SearchResultData;

import java.util.ArrayList;

public class SearchProfitLossPresenterImpl
  implements ISearchProfitLossPresenter
{
  /**
   * The single pending query. Null means none is pending, so any late result is ignored.
   */
  private String searchKeyword;
  private ISearchProfitLossView view;
  
  SearchProfitLossPresenterImpl(ISearchProfitLossView view)
  {
    this.view = view;
  }
  
  private void onSearchResult(String keyword, Object result)
  {
    // Typing "ab" and then "abc" leaves "abc" pending, so the result for "ab" is dropped when it
    // arrives.
    if ((keyword.equals(this.searchKeyword)) && (result != null) && (this.view != null))
    {
      this.view.updateSearchResultData(((SearchResultData)result).stockList, this.searchKeyword);
      // Clearing the keyword stops a repeated result for the same keyword from being shown twice.
      this.searchKeyword = null;
    }
  }
  
  @Override
  public void cancelSearch()
  {
    this.searchKeyword = null;
    PortfolioGroupData systemGroup = MyGroupsLogic.INSTANCE.getSystemGroup();
    ArrayList<BaseStockData> stocks = new ArrayList<>();
    // The view is updated only when the system group and its item list exist, and the keyword
    // passed is empty.
    if ((systemGroup != null) && (systemGroup.mGroupItems != null))
    {
      for (PortfolioGroupItem item : systemGroup.mGroupItems) {
        stocks.add(item.mStock);
      }
      if (this.view != null) {
        this.view.updateSearchResultData(stocks, "");
      }
    }
  }
  
  /**
   * An empty or null keyword hides the clear icon, starts no search and drops any pending
   * query.
   */
  @Override
  public void search(String keyword)
  {
    if ((keyword != null) && (keyword.length() > 0))
    {
      this.view.showClearImage(true);
      performSearch(keyword);
      return;
    }
    this.searchKeyword = null;
    this.view.showClearImage(false);
  }
  
  private void performSearch(String keyword)
  {
    this.searchKeyword = keyword;
    SearchCallCenter.getInstance().searchKey(keyword, 6, 1, 0, 0, new SearchCallCenter.SearchResultListener()
    {
      @Override
      public void onFailed(String failedKeyword, int errorCode, int detailCode) {}
      
      @Override
      public void onSucceeded(String resultKeyword, Object result)
      {
        SearchProfitLossPresenterImpl.this.onSearchResult(resultKeyword, result);
      }
    });
  }
}
