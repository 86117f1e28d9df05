/*
 * Starts a login-code request for a String, with results sent to a GetLoginCodeDelegate, and
 * selects an int mode. The returned int is what cancellation takes.
 */
package com.example.libinterfacemodule.modules.transactionlogic;

import com.example.libinterfacemodule.IComponent;

public abstract interface TransactionCallCenterComponent
  extends IComponent
{
  public abstract int requestLoginCode(GetLoginCodeDelegate paramGetLoginCodeDelegate, String paramString);
  
  public abstract void setLoginCodeMode(int paramInt);

  /** Cancels the request whose id requestLoginCode returned. */
  public abstract void cancelGetLoginCode(int paramInt);
}
