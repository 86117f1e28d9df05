/*
 * Base class for the four ID stores; each subclass supplies only raw string access and capability
 * checks. The public methods add the shared logic on top. Values are encrypted with
 * OmgHelper.encryptToBase64 before writeValue and decrypted after readValue. Reads are gated by
 * isAvailable and writes by hasWritePermission. Every exception is caught, logged and reported as
 * an IllegalParamException with code 813 through the SDK log callback, and the method returns
 * null, "" or nothing.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

public abstract class StorageInterface {
    /**
     * Both keys are computed once, during class initialisation. omgBizIdKey includes
     * OMGIDSdk.getAppId(), so the app ID must be set before any store class is first used;
     * otherwise the key keeps whatever getAppId returned at that moment.
     */
    private static final String omgIdKey = createOmgIdKey();
    private static final String omgBizIdKey = createOmgBizIdKey();
    protected Context context = null;

    protected StorageInterface(Context context) {
        this.context = context;
    }

    abstract public int getType();

    /**
     * Maps a storage type, the getType value of a store, to a name used in logs. An unknown number
     * gives, for example, "unknown type 7".
     */
    public static String getTypeName(int type) {
        String name = "";
        switch (type) {
            case 0:
                name = "preference";
                break;
            case 1:
                name = "setting";
                break;
            case 2:
                name = "sdcard";
                break;
            case 3:
                name = "sdcard private";
                break;
            default:
                name = "unknown type " + type;
        }
        return name;
    }

    abstract protected boolean hasWritePermission();

    abstract protected String readValue(int type);

    /**
     * Item type 0 is the OMGID; any other type counts as the other ID in keys and messages.
     * Returns null for an unavailable store, an empty stored value or an error, and the decrypted
     * JSON text otherwise.
     */
    private String readOmgId(int type) {
        try {
            if (this.isAvailable()) {
                String value = readValue(type);
                if (TextUtils.isEmpty(value)) {
                    return null;
                }
                return decryptValue(value);
            } else {
                OmgIdLog.debug("no permission readmid " + typeLabel(type) + " from " + getTypeName
                        (getType()));
            }
        } catch (Exception e) {
            String typeName = getTypeName(getType());
            String tip = type == 0 ? "read omgid" : "read omgbizid";
            OmgIdLog.error(tip + " from " + typeName, e);
            IllegalParamException idx = new IllegalParamException(813,
                    tip
                            + " from " + typeName + " exception " + e.toString());
            idx.setSourceThrowable(e);
            OMGIDSdk.getLogCallback().onIllegalParam(idx);
        }
        return null;
    }

    /**
     * Returns null when nothing is stored. A value that fails to parse is reported and also leaves
     * the result null.
     */
    public OmgIdEntity.OmgIdItem readEntity(int type) {
        OmgIdEntity.OmgIdItem entity = null;
        try {
            String value = readOmgId(type);
            if (value != null) {
                entity = OmgIdEntity.OmgIdItem.fromJson(value);
            }
        } catch (Exception e) {
            String typeName = getTypeName(getType());
            String tip = type == 0 ? "read omgid entity " : "read omgbizid entity";
            OmgIdLog.error(tip + " from " + typeName, e);
            IllegalParamException idx = new IllegalParamException(813,
                    tip
                            + " from " + typeName + " exception " + e.toString());
            idx.setSourceThrowable(e);
            OMGIDSdk.getLogCallback().onIllegalParam(idx);
        }
        return entity;
    }

    /**
     * The plain JSON is encrypted here, so every writeValue implementation receives encrypted text
     * and must decrypt it to learn the item type.
     */
    private void writeMid(String value) {
        try {
            if (hasWritePermission()) {
                String encrypValue = encryptValue(value);
                writeValue(encrypValue);
            } else {
                OmgIdLog.debug("no permission writeMid to " + getTypeName(getType()));
            }
        } catch (Exception e) {
            String typeName = getTypeName(getType());
            OmgIdLog.error("writeMid  to " + typeName, e);
            IllegalParamException idx = new IllegalParamException(813,
                    "writeMid  to " + typeName + " exception " + e.toString());
            idx.setSourceThrowable(e);
            OMGIDSdk.getLogCallback().onIllegalParam(idx);
        }
    }

    public void writeEntity(OmgIdEntity.OmgIdItem entity) {
        if (entity != null) {
            try {
                writeMid(entity.toString());
            } catch (Exception e) {
                String typeName = getTypeName(getType());
                OmgIdLog.error("writeMidEntity  to " + typeName, e);
                IllegalParamException idx = new IllegalParamException(813,
                        "writeMidEntity  to " + typeName + " exception " + e.toString());
                idx.setSourceThrowable(e);
                OMGIDSdk.getLogCallback().onIllegalParam(idx);
            }
        }
    }

    public void writeLastRequestTime(long time) {
        try {
            // Zero or negative times are ignored, so a stored time is never overwritten with 0.
            if (hasWritePermission() && time > 0) {
                writeLastRequestTime(encryptValue(String.valueOf(time)));
            }
        } catch (Exception e) {
            OmgIdLog.error("writeLastRequestTime", e);
            IllegalParamException idx = new IllegalParamException(813,
                    "writeLastRequestTime exception " + e.toString());
            idx.setSourceThrowable(e);
            OMGIDSdk.getLogCallback().onIllegalParam(idx);
        }
    }

    /**
     * Reads through the isAvailable gate and decrypts the stored text; any exception returns "".
     */
    public String readLastRequestTime2() {
        try {
            if (isAvailable()) {
                return decryptValue(readLastRequestTime());
            }
        } catch (Exception e) {
            OmgIdLog.error("readLastRequestTime", e);
            IllegalParamException idx = new IllegalParamException(813,
                    "readLastRequestTime exception " + e.toString());
            idx.setSourceThrowable(e);
            OMGIDSdk.getLogCallback().onIllegalParam(idx);
        }
        return "";
    }

    /**
     * The default hook does nothing, so only stores that override it keep a request time.
     */
    protected void writeLastRequestTime(String value) {

    }

    /**
     * The default hook reports no stored time.
     */
    protected String readLastRequestTime() {
        return "";
    }


    abstract protected boolean isAvailable();

    abstract protected void writeValue(String value);

    protected String encryptValue(String value) {
        return OmgHelper.encryptToBase64(value);
    }

    protected String decryptValue(String value) {
        return OmgHelper.decryptFromBase64(value);
    }

    private static String createOmgIdKey() {
        return OmgHelper.decryptFromBase64("4kU5z1V96TJUomD1vOU9lgj9Tw==");
    }

    private static String createOmgBizIdKey() {
        return OmgHelper.decryptFromBase64("4kU51lpn/yhGrnX5oOksmQnkX/4Q") + "_" + OMGIDSdk
                .getAppId();
    }

    /**
     * Item type 1 selects the app-specific business key; every other type uses the shared OMGID
     * key.
     */
    protected static String keyFor(int type) {
        return type == 1 ? omgBizIdKey
                : omgIdKey;
    }

    protected static String typeLabel(int type) {
        return type == 0 ? "OMGID" : "OTHER ID";
    }

}
