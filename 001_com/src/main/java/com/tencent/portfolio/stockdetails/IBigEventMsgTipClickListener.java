/*
 * Adds a big-event click callback to the message tip's click and dismiss callbacks.
 */
package com.tencent.portfolio.stockdetails;

public interface IBigEventMsgTipClickListener extends IMessageTipClickListener {
    void onBigEventClicked();
}
