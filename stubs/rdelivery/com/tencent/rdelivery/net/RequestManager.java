// Stand-in for the RDelivery SDK's request manager (com.tencent.rdelivery.net.RequestManager): only the parsing of a stored config item.
package com.tencent.rdelivery.net;

import com.tencent.rdelivery.data.RDeliveryData;
import com.tencent.rdelivery.util.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    public static final String KEY_SWITCH = "switch";

    /** Reads {"key", "value", "switch"} (switch as BaseProto.Switch: ON, OFF or NOSWITCH) into an item. */
    public static RDeliveryData fromJson(JSONObject json, String extraTag, Logger logger, boolean doPrintLog)
            throws JSONException {
        RDeliveryData data = new RDeliveryData(json.getString(BaseProto.Config.KEY_KEY));
        if (json.has(BaseProto.Config.KEY_VALUE)) {
            data.setConfigValue(json.getString(BaseProto.Config.KEY_VALUE));
        }
        int sw = json.optInt(KEY_SWITCH, BaseProto.Switch.NOSWITCH.getValue());
        if (sw == BaseProto.Switch.ON.getValue()) {
            data.setSwitchValue(Boolean.TRUE);
        } else if (sw == BaseProto.Switch.OFF.getValue()) {
            data.setSwitchValue(Boolean.FALSE);
        }
        if (logger != null) {
            logger.d(extraTag == null ? "RDelivery_RequestManager" : "RDelivery_RequestManager_" + extraTag, "fromJson " + data, doPrintLog);
        }
        return data;
    }
}
