/*
 * Holds one device-identifier record (imei, imsi, mac, mid, timestamp, version and guid) and
 * converts it to and from JSON. toString produces the JSON text, and fromJson reads that text back
 * using the same key names, so the two round-trip. compareTo ranks records by validity first, then
 * by timestamp.
 */
package com.tencent.mid.api;

import com.tencent.mid.util.Logger;
import com.tencent.mid.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MidEntity {
    private static Logger logger = Util.getLogger();
    private String imei = null;
    private String imsi = null;
    private String mac = null;
    private String mid = "0";
    private long ts = 0;
    private int version = 0;
    private long guid = 0;

    @Override
    public String toString() {
        return toJson().toString();
    }

    JSONObject toJson() {
        JSONObject js = new JSONObject();
        try {
            Util.putSafely(js, "imei", imei);
            Util.putSafely(js, "imsi", imsi);
            Util.putSafely(js, "mac", mac);
            Util.putSafely(js, "mid", mid);
            // guid is written inside its own try so that a failure there is swallowed and the ts
            // and ver keys below are still written.
            try {
                js.put("guid", guid);
            } catch (Throwable e) {

            }
            js.put("ts", ts);
            js.put("ver", version);

        } catch (JSONException e) {
            logger.error(e.toString());
        }
        return js;
    }

    /**
     * Never returns null: empty input or malformed JSON yields a record with default fields. Keys
     * that are absent or hold JSON null are skipped and keep their defaults. If a getString or
     * getLong throws partway through, fields set before the error keep their parsed values.
     */
    public static MidEntity fromJson(String str) {
        MidEntity e = new MidEntity();
        if (Util.isNotEmpty(str)) {
            try {
                JSONObject js = new JSONObject(str);
                if (!js.isNull("imei")) {
                    e.setImei(js.getString("imei"));
                }

                if (!js.isNull("imsi")) {
                    e.setImsi(js.getString("imsi"));
                }

                if (!js.isNull("mac")) {
                    e.setMac(js.getString("mac"));
                }

                if (!js.isNull("mid")) {
                    e.setMid(js.getString("mid"));
                }

                if (!js.isNull("ts")) {
                    e.setTs(js.getLong("ts"));
                }

                if (!js.isNull("ver")) {
                    // optInt and optLong fall back to 0 on a non-numeric value instead of
                    // throwing, unlike the getString and getLong calls above, which abort the rest
                    // of the parse.
                    e.version = js.optInt("ver", 0);
                }

                if (!js.isNull("guid")) {
                    e.guid = js.optLong("guid", 0);
                }
            } catch (JSONException e1) {
                logger.error(e1.toString());
            }
        }

        return e;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isValid() {
        return Util.isValid(mid);
    }

    public long getTs() {
        return ts;
    }

    public String getMid() {
        return mid;
    }

    /**
     * An invalid this returns -1 even when o is also invalid, and a null o returns 1. Equal mids
     * return 0 whatever their timestamps. Otherwise the older record is smaller: for two valid
     * records with different mids and ts 5 versus 9, the result is -1. Equal timestamps with
     * different mids give 1.
     */
    public int compareTo(MidEntity o) {

        if (o == null) {
            return 1;
        } else if (!this.isValid() || !o.isValid()) {
            if (!this.isValid()) {
                return -1;
            } else {
                return 1;
            }
        } else {
            if (this.mid.equals(o.mid)) {
                return 0;
            } else if (this.ts < o.ts) {
                return -1;
            } else {
                return 1;
            }
        }
    }

}
