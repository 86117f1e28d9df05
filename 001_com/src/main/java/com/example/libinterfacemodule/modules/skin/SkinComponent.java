/*
 * Looks up a color value for an int key through one method.
 */
package com.example.libinterfacemodule.modules.skin;

import com.example.libinterfacemodule.IComponent;

public abstract interface SkinComponent
  extends IComponent
{
  public abstract int getColor(int paramInt);

}
