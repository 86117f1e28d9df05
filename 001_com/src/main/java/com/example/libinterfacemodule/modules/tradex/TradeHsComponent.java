/*
 * Declares the trade entry points other modules call: account and login checks, and opening trade
 * pages by String, with extra parameters, as H5, or with a JSONObject. It starts trade flows from
 * JSON, with or without a stock and a source String. It also hands out named view creators and
 * fetches Bst data through an IResponseBSTData callback that receives a map of Strings.
 */
package com.example.libinterfacemodule.modules.tradex;

import android.content.Context;

import com.example.libinterfacemodule.IComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.tradex.hs.shared.IResponseBSTData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract interface TradeHsComponent
  extends IComponent
{
  public abstract boolean checkTradeAccount(Context paramContext, String paramString1, String paramString2, String paramString3);
  
  /**
   * Keys name each ITradeKuiklyRenderViewExportCreator, and each creator builds a view for a
   * Context.
   */
  public abstract HashMap<String, ITradeKuiklyRenderViewExportCreator> getKuiklyViewCreators();
  
  public abstract String getTradeAccountId();
  
  public abstract boolean isTradeEnabled();
  
  public abstract boolean isTradeLoggedIn();
  
  public abstract void openTradeH5Page(Context paramContext, String paramString1, String paramString2);
  
  public abstract void openTradePage(Context paramContext, String paramString);
  
  public abstract void openTradePageWithJson(Context paramContext, String paramString1, String paramString2, JSONObject paramJSONObject);
  
  public abstract void openTradePageWithParam(Context paramContext, String paramString1, String paramString2);
  
  /**
   * Takes the stock, four Strings and an int; the result arrives in the callback as a Map of
   * Strings, not as a return value.
   */
  public abstract void requestBstData(BaseStockData paramBaseStockData, String paramString1, String paramString2, String paramString3, String paramString4, int paramInt, IResponseBSTData<Map<String, String>> paramIResponseBSTData);
  
  public abstract void startStockTradeFlow(Context paramContext, JSONObject paramJSONObject, BaseStockData paramBaseStockData);
  
  /**
   * Takes the same inputs as startStockTradeFlow plus a trailing source String.
   */
  public abstract void startStockTradeFlowWithSource(Context paramContext, JSONObject paramJSONObject, BaseStockData paramBaseStockData, String paramString);
  
  public abstract void startTradeFlow(Context paramContext, JSONObject paramJSONObject);
}
