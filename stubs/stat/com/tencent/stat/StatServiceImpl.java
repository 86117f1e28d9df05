// Stand-in for the MTA statistics service's implementation entry (com.tencent.stat.StatServiceImpl):
// an event with its own report settings, kept by StatService.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatServiceImpl {
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties,
                                          StatSpecifyReportedInfo info) {
        StatService.record(info != null && info.isSendImmediately() ? "kv_event_now" : "kv_event", eventId,
                properties == null ? null : (Properties) properties.clone());
    }
}
