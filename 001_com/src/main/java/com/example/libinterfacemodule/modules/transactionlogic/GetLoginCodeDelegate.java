package com.example.libinterfacemodule.modules.transactionlogic;

import org.json.JSONObject;

/**
 * Callbacks for a login code request; only the failure callback has to be implemented.
 */
public abstract interface GetLoginCodeDelegate
{
  /**
   * Passes the raw business JSON to onGetLoginCodeResponseComplete first; if that returns false,
   * the text is null, or parsing throws, onGetLoginCodeComplete receives the parsed data.
   */
  default void handleLoginCodeResponse(String businessJsonString, LoginCodeData loginCodeResponse, boolean mailEmpty, long currentTime)
  {
    if (businessJsonString != null) {
      try
      {
        // Returning true here marks the response as fully handled and suppresses the data
        // callback.
        if (onGetLoginCodeResponseComplete(new JSONObject(businessJsonString), mailEmpty, currentTime)) {
          return;
        }
      }
      catch (Exception localException)
      {
        // an unparsable response falls back to the plain data callback
      }
    }
    onGetLoginCodeComplete(loginCodeResponse, mailEmpty, currentTime);
  }
  
  public void onGetLoginCodeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  
  /**
   * The default returns false so the plain data callback always runs.
   */
  default boolean onGetLoginCodeResponseComplete(JSONObject paramJSONObject, boolean paramBoolean, long paramLong)
  {
    return false;
  }
  
  default void onGetLoginCodeComplete(LoginCodeData paramLoginCodeData, boolean paramBoolean, long paramLong) {}
}
