/*
 * Thin wrapper over the report component obtained from MDMG for sending named events. The
 * key-value helpers build a Properties, turn null values into empty strings and pass it to
 * reportWithProperties, which adds a fis_trade flag. The context variants call the component
 * directly. Every call is dropped when the stored disable_data_report switch was true at class
 * load.
 */
package com.tencent.portfolio.tradex.report;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Map;
import java.util.Properties;

public class BossMDUtils {
    public static String logTag = "BossMDUtils";

    /**
     * Read once when the class is initialised, so changing the stored switch afterwards has no
     * effect on this class in the running process.
     */
    private static final boolean dataReportDisabled = TPMmkvUtil.getBoolean("disable_data_report", false);

    /**
     * 上报使用
     */
    public static void report(String eid) {
        reportWithProperties(eid, new Properties());
    }

    public static void reportWithParam(String eid, String key, String value) {
        Properties properties = new Properties();
        // Properties is a Hashtable, which rejects null values, hence the empty-string
        // substitution; a null key would still throw.
        properties.put(key, value == null ? "" : value);
        reportWithProperties(eid, properties);
    }

    public static void reportWithFourParams(String eid, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4) {
        Properties properties = new Properties();
        properties.put(key1, value1 == null ? "" : value1);
        properties.put(key2, value2 == null ? "" : value2);
        properties.put(key3, value3 == null ? "" : value3);
        properties.put(key4, value4 == null ? "" : value4);
        reportWithProperties(eid, properties);
    }

    public static void reportWithMap(String eid, Map<String, String> map) {
        Properties properties = new Properties();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                properties.put(key, value);
            }
        }
        // A null map still sends the event, carrying just the fis_trade flag.
        reportWithProperties(eid, properties);
    }

    public static void reportWithProperties(String eid, Properties properties) {
        if (!dataReportDisabled) {
            if (properties == null) {
                properties = new Properties();
            }
            // Tags every event sent through this path, overwriting any caller entry under the same
            // key and changing the caller's own Properties object.
            properties.put("fis_trade", "1");
            MDMG.getBossReportComponent().reportEvent(eid, properties);
        }
    }

    public static void reportWithContext(Context context, String eid, String param) {
        if (!dataReportDisabled) {
            MDMG.getBossReportComponent().reportEventWithValue(context, eid, param);
        }
    }

    public static void reportEventWithContext(Context context, String eid) {
        if (!dataReportDisabled) {
            MDMG.getBossReportComponent().reportEvent(eid);
        }
    }

    public static void reportPageWithContext(Context context, String eid) {
        if (!dataReportDisabled) {
            MDMG.getBossReportComponent().reportEvent(context, eid);
        }
    }

    public static void reportContext(Context context) {
        if (!dataReportDisabled) {
            MDMG.getBossReportComponent().startSession(context);
        }
    }

    public static void reportPosition(String position) {
        Properties properties = new Properties();
        properties.put("position", position == null ? "" : position);
        // Sends this fixed event id with the position as its one property, empty when null.
        reportWithProperties("jichu.hongdian.dianji", properties);
    }
}
