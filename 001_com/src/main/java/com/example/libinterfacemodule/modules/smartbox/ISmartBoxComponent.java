/*
 * Declares stock lookups: one query answered through an ISmartDB.SmartDBBaseStockDataQueryDelegate
 * instead of a return value, and three database queries for one stock, an ArrayList or a List,
 * each returning an int.
 */
package com.example.libinterfacemodule.modules.smartbox;

import com.example.libinterfacemodule.IComponent;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.List;

public abstract interface ISmartBoxComponent
  extends IComponent
{
  public abstract void queryBaseStockData(BaseStockData paramBaseStockData, ISmartDB.SmartDBBaseStockDataQueryDelegate paramSmartDBBaseStockDataQueryDelegate);
  
  public abstract int queryStockInfoInDB(BaseStockData paramBaseStockData);
  
  /**
   * Takes an ArrayList, not a List, unlike queryStocksInfoInDB.
   */
  public abstract int queryStockNameInDB(ArrayList<BaseStockData> paramArrayList);
  
  public abstract int queryStocksInfoInDB(List<BaseStockData> paramList);
}
