package pelmelix.common;

import android.content.Context;

import dualsim.common.InitCallback;

/**
 * The SDK's entry for the host app: starts the dual-SIM / king-card core with the host's king card
 * code and key and no SIM interface of its own (the core then answers SIM queries itself).
 */
public final class TMDUALSDKContext
{
  public static boolean init(Context context, String kcCode, String kcKey, InitCallback callback)
  {
    return TMDUALSDKContextStub.init(context, kcCode, kcKey, null, callback);
  }
}
