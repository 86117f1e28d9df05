/*
 * Contract for receiving a context, action id and properties per trace.
 */
package com.rendatix.router.monitor;

import android.content.Context;

import java.util.Properties;

public interface TraceAdapter {

    void trace(Context context, String actionId, Properties properties);

}
