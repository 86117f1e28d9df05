/*
 * Contract for asking a trade UI host to refresh its login ticket.
 */
package com.tencent.portfolio.transaction.page.delegate;

public interface TradeMainUILogicDelegate {

   void refreshLoginTicket();

}
