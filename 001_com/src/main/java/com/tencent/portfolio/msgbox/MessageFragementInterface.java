/*
 * Declares a single no-argument refresh callback for implementers.
 */
package com.tencent.portfolio.msgbox;

public interface MessageFragementInterface {
         public void refresh();
}
