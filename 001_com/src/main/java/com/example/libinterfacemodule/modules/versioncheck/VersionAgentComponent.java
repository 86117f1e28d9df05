/*
 * Registers VersionCheckListener objects, starts a check that returns a boolean, cancels a check,
 * and exposes the VersionCheckData.
 */
package com.example.libinterfacemodule.modules.versioncheck;

import com.example.libinterfacemodule.IComponent;
import com.tencent.portfolio.settings.VersionCheckData;
import com.tencent.portfolio.settings.VersionCheckListener;

public abstract interface VersionAgentComponent
  extends IComponent
{
  public abstract void addVersionCheckListener(VersionCheckListener paramVersionCheckListener);
  
  public abstract void cancelCheck();
  
  public abstract boolean checkVersion();
  
  public abstract VersionCheckData getVersionCheckData();
}
