/*
 * Contract for strategies that each supply the text of a subscribe frame.
 */
package com.tencent.portfolio.websocket.push.strategy;

public interface ISolvePushStrategy {
   String getSubscribeFrame();
}
