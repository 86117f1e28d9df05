/*
 * Builds the JSON body of an ID request from the IDs already stored on the device. buildRequest
 * asks the UnifiedStorage singleton for the first valid stored item of type 0 and of type 1. It
 * copies each item's id, rank and timestamp into a nested object and adds the two caller-supplied
 * counters. It can also append device environment fields from Env.
 */
package com.tencent.omgid.http;

import android.content.Context;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.Env;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

import org.json.JSONObject;

public class RequestPacket {
    /**
     * Used for the UnifiedStorage lookup, and for Env when environment fields are requested.
     */
    protected Context appContext = null;
    private boolean includeEnv = false;

    public RequestPacket(Context context, boolean bIncludeEnv) {
        this.appContext = context;
        this.includeEnv = bIncludeEnv;
    }

    /**
     * A Throwable while filling the packet is only logged and the packet is still returned. The
     * caller may then get a packet without every key after the failing step; for example, an
     * exception inside Env leaves out the remaining environment fields.
     */
    public JSONObject buildRequest(String dau, String weaken_dau) {
        JSONObject packetJson = new JSONObject();
        try {
            OmgHelper.putInt(packetJson, "ad", OMGIDSdk.getAppId());
            JSONObject entity = new JSONObject();
            OmgIdEntity.OmgIdItem localMid = UnifiedStorage.getInstance(this.appContext)
                    .readEntity(0);
            if (localMid != null && localMid.isValid()) {
                entity.put("id", localMid.getOmgId());
                entity.put("ra", localMid.getRank());
                entity.put("tm", localMid.getTimestamp());
                packetJson.put("oi", entity);
            } else {
                // When no valid item is stored, the key is still sent, but it holds an empty
                // string instead of an object.
                packetJson.put("oi", "");
            }
            {
                // Both fields are always sent as the constant -1.
                packetJson.put("mst", -1);
                packetJson.put("bst", -1);
            }
            packetJson.put("ocr", dau);
            packetJson.put("otcr", weaken_dau);
            OmgIdEntity.OmgIdItem localBidEntity = UnifiedStorage.getInstance(this.appContext)
                    .readEntity(1);
            JSONObject bidEntity = new JSONObject();
            if (localBidEntity != null && localBidEntity.isValid()) {
                bidEntity.put("id", localBidEntity.getOmgId());
                bidEntity.put("ra", localBidEntity.getRank());
                bidEntity.put("tm", localBidEntity.getTimestamp());
                packetJson.put("ohi", bidEntity);
            } else {
                packetJson.put("ohi", "");
            }
            if (this.includeEnv) {
                Env env = new Env(this.appContext);
                env.fillParams(packetJson);
            }
        } catch (Throwable e) {
            OmgIdLog.error("encode error.", e);
        }
        return packetJson;
    }
}
