/*
 * Merges the share-agent contract, component registration and login-state listening into one type,
 * adding no members of its own.
 */
package com.example.libinterfacemodule.modules.share;

import com.example.libinterfacemodule.IComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.share.agent.IShareAgent;

public interface CircleShareAgentComponent
  extends IShareAgent, IComponent, PortfolioLoginStateListener
{
}
