/*
 * Declares a read-only status contract for a remote-control feature. It reports support, enabled,
 * bound, pairing and connected flags, an int connection state, and device details as string pairs.
 */
package com.example.libinterfacemodule.modules.remotecontrol;

import com.example.libinterfacemodule.IComponent;

import java.util.HashMap;

public abstract interface RemoteControlComponent
  extends IComponent
{
  public abstract int getConnectState();
  
  public abstract HashMap<String, String> getDeviceInfo();
  
  public abstract boolean isBound();
  
  public abstract boolean isConnected();
  
  public abstract boolean isEnabled();
  
  public abstract boolean isPairing();
  
  public abstract boolean isSupported();
}
