/*
 * Models one app record (id, name, version, logo, two domain lists, a Status, creation time,
 * sequence number and a gray-release flag), with static factories for a default record and for
 * parsing JSON text. Every factory, getter and setter forwards to yaq.trade with a distinct
 * integer id plus this instance or its argument, then casts or returns the value it gets back. The
 * private fields are declared here, but no shown Java line reads or writes them, so their values
 * come only through those trade calls.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import java.util.List;

import org.json.JSONArray;

import yaq.trade;

public class QSSCAppInfo {
    private static final String TAG = QSSCAppInfo.class.getSimpleName();

    public static final String APP_ID = "0";

    private String appId;
    private String name;
    private String version;
    private String logo;
    private List<String> businessDomains;
    private List<String> whitelistDomains;
    private Status status;
    private long created;
    private long sequence;
    private boolean inGrayRelease;

    /**
     * Holds a status value, its last-update time as a long, a reason and a modifier string, and
     * declares no accessors of its own.
     */
    public static class Status {
        private String value;
        private long lastUpdated;
        private String reason;
        private String modifiedBy;
    }

    /**
     * Turns a JSONArray into a list of strings through trade. The raw List cast is unchecked, so a
     * non-String element would fail only when it is later read as a String.
     */
    private static List<String> jsonArrayToList(JSONArray array) {
        return (List) trade.getobjresult(102, 1, array);
    }

    public static QSSCAppInfo newDefaultApp() {
        return (QSSCAppInfo) trade.getobjresult(103, 1);
    }

    public static QSSCAppInfo parse(String json) {
        return (QSSCAppInfo) trade.getobjresult(104, 1, json);
    }

    public String getAppId() {
        return (String) trade.getobjresult(105, 0, this);
    }

    public List<String> getBusinessDomains() {
        return (List) trade.getobjresult(106, 0, this);
    }


    /**
     * The primitive long comes straight from getJresult, so no cast or unboxing happens here,
     * unlike the object-returning getters.
     */
    public long getCreated() {
        return trade.getJresult(107, 0, this);
    }

    public String getLogo() {
        return (String) trade.getobjresult(108, 0, this);
    }

    public String getName() {
        return (String) trade.getobjresult(109, 0, this);
    }

    public long getSequence() {
        return trade.getJresult(110, 0, this);
    }

    public Status getStatus() {
        return (Status) trade.getobjresult(111, 0, this);
    }

    public String getVersion() {
        return (String) trade.getobjresult(112, 0, this);
    }

    public List<String> getWhitelistDomains() {
        return (List) trade.getobjresult(113, 0, this);
    }

    public boolean isInGrayRelease() {
        return trade.getZresult(114, 0, this);
    }

    public void setAppId(String appId) {
        trade.getVresult(115, 0, this, appId);
    }

    public void setBusinessDomains(List<String> businessDomains) {
        trade.getVresult(116, 0, this, businessDomains);
    }

    public void setCreated(long created) {
        trade.getVresult(117, 0, this, created);
    }


    public void setInGrayRelease(boolean inGrayRelease) {
        trade.getVresult(118, 0, this, inGrayRelease);
    }

    public void setLogo(String logo) {
        trade.getVresult(119, 0, this, logo);
    }

    public void setName(String name) {
        trade.getVresult(120, 0, this, name);
    }

    public void setSequence(long sequence) {
        trade.getVresult(121, 0, this, sequence);
    }

    public void setStatus(Status status) {
        trade.getVresult(122, 0, this, status);
    }

    public void setVersion(String version) {
        trade.getVresult(123, 0, this, version);
    }

    public void setWhitelistDomains(List<String> whitelistDomains) {
        trade.getVresult(124, 0, this, whitelistDomains);
    }
}
