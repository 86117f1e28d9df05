/*
 * Declares sharing services: look up a ShareItemData by String, produce image bytes for an int
 * choice, save bytes to a File under a String, and share with ShareParams.
 */
package com.example.libinterfacemodule.modules.share;

import android.content.Context;

import com.example.libinterfacemodule.IComponent;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.share.data.ShareParams;

import java.io.File;

public abstract interface ShareModuleComponent
  extends IComponent
{
  public abstract File saveShareImage(byte[] paramArrayOfByte, String paramString);
  
  public abstract ShareItemData getShareItem(String paramString);
  
  public abstract byte[] getShareImageBytes(Context paramContext, int paramInt);
  
  /**
   * The boolean result is the only outcome signal the caller gets from a share.
   */
  public abstract boolean share(Context paramContext, int paramInt, ShareParams paramShareParams);
}
