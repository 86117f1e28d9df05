/*
 * Callback interface passing one boolean, fundTradable, on each status update.
 */
package com.tencent.portfolio.market.fund;

public interface IFundTradeStatusUpdate {
   void onTradeStatusUpdate(boolean fundTradable );

}
