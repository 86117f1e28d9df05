/*
 * Async request that hands its callback the raw HTTP response text, unparsed.
 */
package com.tencent.portfolio.remotecontrol;

import com.tencent.foundation.connection.TPAsyncRequest;

public class JsjjJSRequest extends TPAsyncRequest
{

    public JsjjJSRequest(TPAsyncRequest.TPAsyncRequestCallback mc) 
    {
        super(mc);       
    }
    
    @Override
    public Object inThreadParseResponseData(int responseCode, String httpResponse)
    {
        // The status code is ignored and the body string is returned as is.
        return httpResponse;
    }

}
