/*
 * Declares the app update contract: trigger a check, query download, install, update and
 * force-update state, and show update or version dialogs. Update options are given as String keys
 * with Object values, through either putUpdateOption or saveUpdateOption.
 */
package com.example.libinterfacemodule.modules.versioncheck;

import android.app.Activity;
import android.content.Context;

import com.example.libinterfacemodule.IComponent;

public abstract interface VersionCheckComponent
  extends IComponent
{
  public abstract void checkUpdate();
  
  public abstract boolean isDownloading();
  
  public abstract boolean isForceUpdate();
  
  public abstract boolean isInstalled();
  
  /**
   * Compares against a plain Object, so the interface puts no type on the update info passed in.
   */
  public abstract boolean isSameUpdateInfo(Object paramObject);
  
  public abstract boolean isUpdating();
  
  public abstract void putUpdateOption(String paramString, Object paramObject);
  
  public abstract void saveUpdateOption(String paramString, Object paramObject);
  
  public abstract void setForceUpdate(boolean paramBoolean);
  
  public abstract void setUpdateChannel(String paramString);
  
  /**
   * Needs an Activity, while showVersionDialog accepts any Context plus a flag.
   */
  public abstract void showUpdateDialog(Activity paramActivity);
  
  public abstract void showVersionDialog(Context paramContext, boolean paramBoolean);
  
  public abstract boolean hasNewVersion();
  
  public abstract String getVersionName();
}
