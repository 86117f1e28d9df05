/*
 * Callbacks for a reminder message tip being clicked or dismissed, each given that message.
 */
package com.tencent.portfolio.stockdetails;

import com.tencent.data.RemindMessage;

public interface IMessageTipClickListener {
    void onMessageTipClicked(RemindMessage message);

    void onMessageTipDismissed(RemindMessage message);
}
