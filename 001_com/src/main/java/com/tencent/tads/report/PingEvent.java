/*
 * Describes one report request and builds the ones the splash ads send. The from* builders collect
 * order or empty-item fields into a URL-encoded query. Depending on TadConfig.isByGet, they either
 * append that query to the exposure, click or mind URL, or keep the URL bare and put the query in
 * body. toPersistence writes an event as a JSON string that fromString reads back, so the two must
 * keep the same keys. createVideoPlayParams builds a shorter query and passes it to
 * TadUtil.createUrl.
 */
package com.tencent.tads.report;

import android.text.TextUtils;

import com.tencent.adcore.report.AdCoreReportEvent;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.splash.SplashManager;
import com.tencent.tads.utility.TadParam;
import com.tencent.tads.utility.TadUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PingEvent extends AdCoreReportEvent {

    /**
     * These are the kinds stored in eventType and in the persisted JSON. TYPE_SDK is the default.
     */
    public static final int TYPE_SDK = 0;
    public static final int TYPE_MMA_URL = 1;
    public static final int TYPE_MMA_SDK = 2;

    /**
     * The exposure, click and mind builders set this to true. It is persisted as 1 or 0.
     */
    public boolean isInner = false;
    public String oid;
    public int eventType = TYPE_SDK;

    /**
     * Leaves eventType at TYPE_SDK.
     */
    public PingEvent(String url) {
        super(url);
    }

    /**
     * Passes eventType to the base class and also keeps it here, so toPersistence can write it.
     */
    public PingEvent(String url, int eventType) {
        super(url, eventType);
        this.eventType = eventType;
    }

    /**
     * Rebuilds an event from a stored string. An empty string gives null, a value
     * TadUtil.isHttpUrl accepts becomes an event with only that URL, and anything else must be a
     * JSON object with a url key.
     */
    public static PingEvent fromString(String value) {
        PingEvent pe = null;
        if (!TextUtils.isEmpty(value)) {
            if (TadUtil.isHttpUrl(value)) {
                pe = new PingEvent(value);
            } else {
                // Input here may be a string written by toPersistence. Its keys url, body, oid,
                // isInner, gzip and eventType are read back one by one, and absent keys keep their
                // defaults.
                JSONObject object;
                try {
                    object = new JSONObject(value);
                    // A JSON object without url yields null, because pe is never set.
                    if (object.has("url")) {
                        String url = object.getString("url");
                        pe = new PingEvent(url);
                        if (object.has("body")) {
                            pe.body = object.getString("body");
                        }
                        if (object.has("oid")) {
                            pe.oid = object.getString("oid");
                        }
                        if (object.has("isInner")) {
                            // Flags are stored as integers, and only 1 counts as true, so 0 or 2
                            // both read as false.
                            pe.isInner = object.getInt("isInner") == 1;
                        }
                        if (object.has("gzip")) {
                            pe.useGzip = object.getInt("gzip") == 1;
                        }
                        if(object.has("eventType")) {
                            // optInt returns 0 for a non-numeric value instead of throwing. By
                            // contrast, getInt above throws, and that ends in null.
                            pe.eventType = object.optInt("eventType");
                        }
                    }
                } catch (Throwable e) {
                    SLog.e(e.getLocalizedMessage());
                    pe = null;
                }
            }
        }
        return pe;
    }

    /**
     * Builds the exposure report for an order. It returns null for a null order or when the
     * configured exposure URL is not an http URL.
     */
    public static PingEvent fromOrderExp(TadOrder order, boolean normalExp) {
        if (order == null) {
            return null;
        }
        // The URL is read from TadConfig on each call, so a config change affects the next event
        // built.
        String exposureUrl = TadConfig.getInstance().getExposureUrl();
        if (!TadUtil.isHttpUrl(exposureUrl)) {
            return null;
        }
        PingEvent orderExpEvent = null;
        StringBuilder sb = new StringBuilder();
        // Every value goes through urlEncode, and every pair ends with &, except data, which
        // closes the query.
        sb.append("oid").append("=").append(TadUtil.urlEncode(order.oid)).append("&");
        sb.append("cid").append("=").append(TadUtil.urlEncode(order.cid)).append("&");
        sb.append("loc").append("=").append(TadUtil.urlEncode(order.loc)).append("&");
        sb.append("soid").append("=").append(TadUtil.urlEncode(order.soid)).append("&");
        sb.append("loid").append("=").append(TadUtil.urlEncode(order.loid)).append("&");
        sb.append("pvLimit").append("=").append(TadUtil.urlEncode(order.pvLimit)).append("&");
        sb.append("channel").append("=").append(TadUtil.urlEncode(order.channel)).append("&");
        sb.append("pvFcs").append("=").append(TadUtil.urlEncode(order.pvFcs)).append("&");
        sb.append("pv_type").append("=").append(TadUtil.urlEncode(order.getPvType())).append("&");
        sb.append("index").append("=").append(TadUtil.urlEncode(order.index)).append("&");
        sb.append("seq").append("=").append(TadUtil.urlEncode(order.seq)).append("&");
        sb.append("server_data").append("=").append(TadUtil.urlEncode(order.serverData)).append("&");
        sb.append("ping_data").append("=").append(TadUtil.urlEncode(order.pingData)).append("&");
        sb.append("chid").append("=").append(TadUtil.urlEncode(AdCoreSetting.getChid())).append("&");
        // appversion, pf and dtype are fixed values, and they are the same in every builder here.
        sb.append("appversion").append("=").append(TadUtil.urlEncode("190117")).append("&");
        sb.append("pf").append("=").append(TadUtil.urlEncode(TadParam.PF_VALUE)).append("&");
        sb.append("dtype").append("=").append(TadUtil.urlEncode("3")).append("&");
        // splash_fst is 1 only when the order is marked as a first-play splash.
        sb.append("splash_fst").append("=").append(TadUtil.urlEncode(order.isFirstPlaySplash ? 1 : 0)).append("&");

        // normalExp true sends exp=0, and false sends exp=1.
        if (normalExp) {
            sb.append("exp").append("=").append(TadUtil.urlEncode(0)).append("&");
        } else {
            sb.append("exp").append("=").append(TadUtil.urlEncode(1)).append("&");
        }

        // calltype and callfrom come from SplashManager's static state when the event is built,
        // not when it is sent.
        sb.append("calltype").append("=").append(TadUtil.urlEncode(SplashManager.getIsHostStart() ? 1 : 0)).append("&");
        sb.append("callfrom").append("=").append(TadUtil.urlEncode(SplashManager.getStartFrom())).append("&");

        // data carries TadUtil.getEncryptDataStr and is the last pair, so the query has no
        // trailing &.
        sb.append("data").append("=").append(TadUtil.urlEncode(TadUtil.getEncryptDataStr()));

        // For GET, the query is joined to the URL. A URL ending in ? or & is followed directly by
        // the query. Otherwise & is inserted first, so a URL ending in a=1 becomes a=1&oid=...
        if (TadConfig.getInstance().isByGet()) {
            if (!exposureUrl.endsWith("&") && !exposureUrl.endsWith("?")) {
                sb.insert(0, "&");
            }

            sb.insert(0, exposureUrl);
            orderExpEvent = new PingEvent(sb.toString());
        } else {
            // For POST, the URL stays bare and the query becomes the request body.
            orderExpEvent = new PingEvent(exposureUrl);
            orderExpEvent.body = sb.toString();
        }
        orderExpEvent.isInner = true;

        return orderExpEvent;

    }

    /**
     * Works like fromOrderExp but for an empty item, with fewer fields. It sends no cid, soid,
     * pvLimit, pvFcs or ping_data, and splash_fst is always 0.
     */
    public static PingEvent fromEmptyExp(TadEmptyItem emptyItem, boolean normalExp) {
        if (emptyItem == null) {
            return null;
        }
        String exposureUrl = TadConfig.getInstance().getExposureUrl();
        if (!TadUtil.isHttpUrl(exposureUrl)) {
            return null;
        }
        PingEvent emptyExpEvent = null;
        StringBuilder sb = new StringBuilder();
        sb.append("oid").append("=").append(TadUtil.urlEncode(emptyItem.oid)).append("&");
        sb.append("loc").append("=").append(TadUtil.urlEncode(emptyItem.loc)).append("&");
        sb.append("loid").append("=").append(TadUtil.urlEncode(emptyItem.loid)).append("&");
        sb.append("seq").append("=").append(TadUtil.urlEncode(emptyItem.seq)).append("&");
        sb.append("index").append("=").append(TadUtil.urlEncode(emptyItem.index)).append("&");
        sb.append("channel").append("=").append(TadUtil.urlEncode(emptyItem.channel)).append("&");
        sb.append("pv_type").append("=").append(TadUtil.urlEncode(emptyItem.getPvType())).append("&");
        sb.append("server_data").append("=").append(TadUtil.urlEncode(emptyItem.serverData)).append("&");
        sb.append("chid").append("=").append(TadUtil.urlEncode(AdCoreSetting.getChid())).append("&");
        sb.append("appversion").append("=").append(TadUtil.urlEncode("190117")).append("&");
        sb.append("pf").append("=").append(TadUtil.urlEncode(TadParam.PF_VALUE)).append("&");
        sb.append("dtype").append("=").append(TadUtil.urlEncode("3")).append("&");
        sb.append("splash_fst").append("=").append(TadUtil.urlEncode(0)).append("&");

        if (normalExp) {
            sb.append("exp").append("=").append(TadUtil.urlEncode(0)).append("&");
        } else {
            sb.append("exp").append("=").append(TadUtil.urlEncode(1)).append("&");
        }

        sb.append("calltype").append("=").append(TadUtil.urlEncode(SplashManager.getIsHostStart() ? 1 : 0)).append("&");
        sb.append("callfrom").append("=").append(TadUtil.urlEncode(SplashManager.getStartFrom())).append("&");

        sb.append("data").append("=").append(TadUtil.urlEncode(TadUtil.getEncryptDataStr()));

        // Uses the same GET/POST split as fromOrderExp.
        if (TadConfig.getInstance().isByGet()) {
            if (!exposureUrl.endsWith("&") && !exposureUrl.endsWith("?")) {
                sb.insert(0, "&");
            }

            sb.insert(0, exposureUrl);
            emptyExpEvent = new PingEvent(sb.toString());
        } else {
            emptyExpEvent = new PingEvent(exposureUrl);
            emptyExpEvent.body = sb.toString();
        }
        emptyExpEvent.isInner = true;

        return emptyExpEvent;

    }

    /**
     * Builds the click report from the click URL. It sends click_data instead of ping_data and has
     * no exp or pv_type pair.
     */
    public static PingEvent fromOrderClk(TadOrder order) {
        if (order == null) {
            return null;
        }
        String clickUrl = TadConfig.getInstance().getClickUrl();
        if (!TadUtil.isHttpUrl(clickUrl)) {
            return null;
        }


        PingEvent orderClkEvent = null;
        StringBuilder sb = new StringBuilder();
        sb.append("oid").append("=").append(TadUtil.urlEncode(order.oid)).append("&");
        sb.append("cid").append("=").append(TadUtil.urlEncode(order.cid)).append("&");
        sb.append("channel").append("=").append(TadUtil.urlEncode(order.channel)).append("&");
        sb.append("loc").append("=").append(TadUtil.urlEncode(order.loc)).append("&");
        sb.append("soid").append("=").append(TadUtil.urlEncode(order.soid)).append("&");
        sb.append("loid").append("=").append(TadUtil.urlEncode(order.loid)).append("&");
        sb.append("pvLimit").append("=").append(TadUtil.urlEncode(order.pvLimit)).append("&");
        sb.append("pvFcs").append("=").append(TadUtil.urlEncode(order.pvFcs)).append("&");
        sb.append("index").append("=").append(TadUtil.urlEncode(order.index)).append("&");
        sb.append("seq").append("=").append(TadUtil.urlEncode(order.seq)).append("&");
        sb.append("server_data").append("=").append(TadUtil.urlEncode(order.serverData)).append("&");
        sb.append("click_data").append("=").append(TadUtil.urlEncode(order.clickData)).append("&");
        sb.append("chid").append("=").append(TadUtil.urlEncode(AdCoreSetting.getChid())).append("&");
        sb.append("appversion").append("=").append(TadUtil.urlEncode("190117")).append("&");
        sb.append("pf").append("=").append(TadUtil.urlEncode(TadParam.PF_VALUE)).append("&");
        sb.append("dtype").append("=").append(TadUtil.urlEncode("3")).append("&");
        sb.append("splash_fst").append("=").append(TadUtil.urlEncode(order.isFirstPlaySplash ? 1 : 0)).append("&");

        sb.append("calltype").append("=").append(TadUtil.urlEncode(SplashManager.getIsHostStart() ? 1 : 0)).append("&");
        sb.append("callfrom").append("=").append(TadUtil.urlEncode(SplashManager.getStartFrom())).append("&");

        sb.append("data").append("=").append(TadUtil.urlEncode(TadUtil.getEncryptDataStr()));

        // When isByGet holds, the URL-joined query becomes the event URL. Otherwise the bare click
        // URL is used and the query goes to body.
        if (TadConfig.getInstance().isByGet()) {
            if (!clickUrl.endsWith("&") && !clickUrl.endsWith("?")) {
                sb.insert(0, "&");
            }

            sb.insert(0, clickUrl);
        }

        if (TadConfig.getInstance().isByGet()) {
            orderClkEvent = new PingEvent(sb.toString());
        } else {
            orderClkEvent = new PingEvent(clickUrl);
            orderClkEvent.body = sb.toString();
        }
        orderClkEvent.isInner = true;

        return orderClkEvent;
    }

    /**
     * Builds a report for the mind URL. cgiType is sent as actid, and mid repeats the order's oid.
     * Unlike the other builders, it sends no seq, index, splash_fst, calltype or callfrom.
     */
    public static PingEvent fromOrderMindClk(TadOrder order, String cgiType) {
        if (order == null) {
            return null;
        }

        String mindUrl = TadConfig.getInstance().getMindUrl();

        if (!TadUtil.isHttpUrl(mindUrl)) {
            return null;
        }

        PingEvent event = null;
        StringBuilder sb = new StringBuilder();

        sb.append("oid").append("=").append(TadUtil.urlEncode(order.oid)).append("&");
        sb.append("cid").append("=").append(TadUtil.urlEncode(order.cid)).append("&");
        sb.append("channel").append("=").append(TadUtil.urlEncode(order.channel)).append("&");
        sb.append("loc").append("=").append(TadUtil.urlEncode(order.loc)).append("&");
        sb.append("soid").append("=").append(TadUtil.urlEncode(order.soid)).append("&");
        sb.append("loid").append("=").append(TadUtil.urlEncode(order.loid)).append("&");
        sb.append("actid").append("=").append(TadUtil.urlEncode(cgiType)).append("&");
        sb.append("chid").append("=").append(TadUtil.urlEncode(AdCoreSetting.getChid())).append("&");
        sb.append("appversion").append("=").append(TadUtil.urlEncode("190117")).append("&");
        sb.append("pf").append("=").append(TadUtil.urlEncode(TadParam.PF_VALUE)).append("&");
        sb.append("dtype").append("=").append(TadUtil.urlEncode("3")).append("&");
        sb.append("mid").append("=").append(TadUtil.urlEncode(order.oid)).append("&");

        // As in the other builders, data closes the query without a trailing &.
        sb.append("data").append("=").append(TadUtil.urlEncode(TadUtil.getEncryptDataStr()));

        if (TadConfig.getInstance().isByGet()) {
            if (!mindUrl.endsWith("&") && !mindUrl.endsWith("?")) {
                sb.insert(0, "&");
            }

            sb.insert(0, mindUrl);
            event = new PingEvent(sb.toString());
        } else {
            event = new PingEvent(mindUrl);
            event.body = sb.toString();
        }
        event.isInner = true;
        return event;
    }

    /**
     * Returns an empty string for a null order. Otherwise it builds oid, cid, chid, appversion and
     * pf, with no trailing &, and returns what TadUtil.createUrl makes of that.
     */
    public static String createVideoPlayParams(TadOrder order) {
        if (order == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("oid").append("=").append(TadUtil.urlEncode(order.oid)).append("&");
        sb.append("cid").append("=").append(TadUtil.urlEncode(order.cid)).append("&");
        sb.append("chid").append("=").append(TadUtil.urlEncode(AdCoreSetting.getChid())).append("&");
        sb.append("appversion").append("=").append(TadUtil.urlEncode("190117")).append("&");
        sb.append("pf").append("=").append(TadUtil.urlEncode(TadParam.PF_VALUE));
        return TadUtil.createUrl(sb.toString());
    }

    /**
     * Writes the keys fromString reads. isInner, gzip and eventType are always present, while url,
     * body and oid are left out when empty, so an event with an empty url reads back as null.
     */
    @Override
    public String toPersistence() {
        JSONObject object = new JSONObject();
        try {
            if (isInner) {
                object.put("isInner", 1);
            } else {
                object.put("isInner", 0);
            }
            if (!TextUtils.isEmpty(url)) {
                object.put("url", url);
            }
            if (!TextUtils.isEmpty(body)) {
                object.put("body", body);
            }
            if (!TextUtils.isEmpty(oid)) {
                object.put("oid", oid);
            }
            // Example: a non-inner gzip event of type TYPE_MMA_URL persists with isInner 0, gzip 1
            // and eventType 1.
            object.put("gzip", useGzip ? 1 : 0);
            object.put("eventType", eventType);
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

}
