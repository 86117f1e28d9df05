/*
 * Turns the JSON reply to a splash ad request into TadOrder objects keyed by uoid and into one
 * SplashAdItem per channel, and stores both maps on the LviewRequest. parseAdJson checks "ret" and
 * "index" first. It then calls collectOrders, which runs parseOrder on each entry of the "order"
 * array, and after that walks the index array to build the channel items. For a SplashPreloadTask
 * it also builds a TadLocItem from each channel's "splash" block and passes it through
 * attachOrderUoids, which reads the orders already collected. Orders must therefore be gathered
 * before the index loop. parseOrder hands nested arrays to parseUrlList, replaceWebpUrls and
 * parseSpecReportList.
 */
package com.tencent.tads.parser;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.data.SpaParams;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.SplashAdItem;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.report.VideoReportItem;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析广告JSON数据中的信息
 */
public class AdJsonParser {

    /**
     * 解析开屏广告json数据
     */
    public static boolean parseAdJson(String jsonStr, LviewRequest lviewRequest) {
        // The whole raw response is logged at debug level before any check, including responses
        // that are later rejected.
        SLog.d("TadParser", "parseAdJson:" + jsonStr);

        // A null request or an empty string returns false before anything is parsed, so the
        // request is left untouched.
        if (lviewRequest == null || TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        // The runtime type of the request picks the mode. Only a preload task gets TadLocItem data
        // per channel and the default skip text on its orders.
        boolean isPreload = lviewRequest instanceof SplashPreloadTask;
        
        // Any Throwable from here on is logged and reported, and the method returns false. Because
        // putOrders runs before the index loop, a failure inside that loop leaves the orders on
        // the request without any extras.
        try {
            JSONObject root = new JSONObject(jsonStr);

            //提取key = ret中的值
            if (root.getInt("ret") != 0) {
                return false;
            }

            // This check runs before any orders are collected, so a reply without "index" returns
            // false without calling putOrders or putExtras.
            if (!root.has("index")){
                return false;
            }

            //提取请求的itemID
            String itemId = lviewRequest.getRequestId();

            // The map is keyed by uoid and filled before the index loop, because attachOrderUoids
            // matches each channel's rotation oids against these orders.
            HashMap<String, TadOrder> orders = new HashMap<String, TadOrder>();
            //解析key = order中的 order 数据
            if (root.has("order")){
                collectOrders(orders, root, isPreload);
            }
            // The map is passed on even when the reply has no "order" key, so the request then
            // gets an empty map rather than none.
            lviewRequest.putOrders(orders);
            //解析key = index中的渠道集合
            HashMap<String, Object> extras = new HashMap<String, Object>();
            // getJSONArray throws if "index" is not an array, and that fails the whole parse.
            JSONArray indexedArray = root.getJSONArray("index");
            for (int i = 0, length = indexedArray.length(); i < length; i++) {
                //解析index中每个渠道对象的数据
                if (indexedArray.isNull(i)) continue;
                JSONObject indexedItem = indexedArray.getJSONObject(i);

                // A missing "channel" throws and fails the whole parse. If two entries share a
                // channel, the later one replaces the earlier in extras.
                String channel = indexedItem.getString("channel");

                //创建SplashAdItem对象，保存指定渠道的开屏数据
                SplashAdItem result = new SplashAdItem();
                result.setChannel(channel);
                // In non-preload mode the stored item carries only its channel.
                if (isPreload) {//解析预请求的开屏数据
                    TadLocItem locItem = null;
                    String type = "splash";

                    // Reads the channel's "splash" sub-object. When it is absent or not an object,
                    // locItem stays null and the item is still stored with a null loc item.
                    if (!TextUtils.isEmpty(type) && indexedItem != null && indexedItem.has(type)) {
                        //解析渠道channel对应的splash数据
                        JSONObject myjo = indexedItem.optJSONObject(type);

                        if(myjo != null) {
                            // optString returns an empty string for missing keys, so every
                            // TadLocItem argument is non-null.
                            String rotation = myjo.optString("rot");
                            String sequenced = myjo.optString("seq");
                            String orderedSequence = myjo.optString("index");
                            String extraServerData = myjo.optString("server_data");
                            String firstPlayUoid = myjo.optString("firstplayuoid");
                            String firstPlaySdata = myjo.optString("firstplaysdata");
                            String effectTime = myjo.optString("effecttime");

                            locItem = new TadLocItem(rotation, sequenced, extraServerData,
                                                    firstPlayUoid, firstPlaySdata, effectTime);
                            locItem.setLoc(myjo.optString("loc"));

                            // An explicit "uoid" list from the server sets the rotation names
                            // directly. attachOrderUoids later fills names only when
                            // hasPairedRotations() is false.
                            if(myjo.has("uoid")) {
                                locItem.setRotationNames(myjo.optString("uoid"));
                            }

                            //保存请求的itemID
                            locItem.setItemId(itemId);
                            // The item id is set just before the ordered sequence is parsed.
                            locItem.parseOrderedSequence(orderedSequence);
                        }
                    }

                    //设置广告开屏数据
                    result.setLocItem(attachOrderUoids(locItem, orders));
                }
                
                //按渠道保存开屏广告数据
                extras.put(channel, result);
            }
            
            // Extras map channel names to SplashAdItem objects and are attached only after every
            // index entry has parsed.
            lviewRequest.putExtras(extras);

            return true;
        } catch (Throwable e) {
            SLog.e("TadParser", "parseAdJson error.", e);
            // Parse failures are also sent through SplashReporter under a fixed tag, on top of the
            // local log.
            SplashReporter.getInstance().reportException(e, "<--wrong_news_ad_json");
            return false;
        }
    }

    /**
     * Builds a comma-joined uoid list for the loc item's rotations by finding, for each rotation,
     * the orders whose oid equals it. The list is applied only when its count equals the number of
     * rotations. For example, rotations ["101","102"] and orders {"101_7": oid 101, "102_9": oid
     * 102} give "101_7,102_9,", which is trimmed to "101_7,102_9"; it splits into 2, matching 2
     * rotations, so the names are set. If 102 had no order, "101_7" splits into 1 and nothing is
     * set. The loc item is returned as passed, null included.
     */
    public static TadLocItem attachOrderUoids(TadLocItem locItem,HashMap<String, TadOrder> orders) {
        if(locItem != null && !locItem.hasPairedRotations() && orders != null && orders.size() > 0) {
            String rotaStrs = "";
            String[] rotas = locItem.getRotations();

            if(!TadUtil.isEmpty(rotas)) {
                // Each rotation scans every order. Several orders with the same oid all append
                // their uoid, and because HashMap iteration order is unspecified, the order among
                // those matches is not fixed.
                for (String rota : rotas) {
                    for (TadOrder order : orders.values()) {
                        if (order != null && !TextUtils.isEmpty(rota)&& rota.equals(order.oid)){
                            rotaStrs += order.uoid + ",";
                        }
                    }
                }
            }

            // Drops the trailing comma left by the append loop so the string ends on a uoid.
            if (rotaStrs.endsWith(",")) {
                rotaStrs = rotaStrs.substring(0, rotaStrs.length() - 1);
            }

            // rotaStrs is empty whenever no rotation matched, and the && stops before rotas.length
            // is read. A uoid that itself contains a comma would inflate the split count and block
            // the update.
            if (!TextUtils.isEmpty(rotaStrs) && rotaStrs.split(",").length == rotas.length) {
                locItem.setRotationNames(rotaStrs);
            }
        }

        return locItem;
    }

    /**
     * Parses every object in the root "order" array with parseOrder and puts the results into the
     * map keyed by uoid. Null arguments or a missing "order" key leave the map unchanged. A
     * JSONException from a non-object entry propagates to the caller.
     */
    public static void collectOrders(HashMap<String, TadOrder> orders, JSONObject root, boolean isPreload) throws JSONException {
        if(orders == null || root == null || !root.has("order")) {
            return;
        }

        JSONArray orderedArray = root.optJSONArray("order");

        for (int k = 0, length = orderedArray.length(); k < length; ++k) {
            // getJSONObject throws for an entry that is not an object, which ends the whole
            // collection.
            JSONObject item = orderedArray.getJSONObject(k);
            if(item == null) {
                continue;
            }
            // parseOrder returns null when reading any key fails, and such orders are simply left
            // out.
            TadOrder order = parseOrder(item, isPreload);
            if(order != null) {
                // An order without a uoid gets one made from oid and cid, for example oid "123"
                // and cid "45" give "123_45". If either was never set, string concatenation puts
                // the text "null" in its place, as in "123_null".
                if(TextUtils.isEmpty(order.uoid)) {
                    order.uoid = order.oid + "_" + order.cid;
                }

                if(order.uoid != null) {
                    // A later order with the same uoid replaces the earlier one.
                    orders.put(order.uoid, order);
                }
            }
        }
    }

    //解析order数组中的单个订单数据
    private static TadOrder parseOrder(JSONObject order, boolean isPreload) {
        // Copies each known key of one order object into a new TadOrder through a single if/else
        // chain on the key name. Unknown keys are ignored, and any Throwable drops the whole order
        // by returning null.
        if (order == null) {
            return null;
        }
        TadOrder adOrder = new TadOrder();
        if (isPreload) {
            // The preload default is set before the key loop, so a non-empty "icon" key overrides
            // it, while an empty one keeps it.
            adOrder.icon = "跳过广告";
        }

        String cid = null;
        Iterator<String> it = order.keys();
        String key = "";
        try {
            // cid is read before the key loop because the "creative_click_map" branch looks up its
            // entry by cid, and JSONObject key iteration order is not fixed.
            if (order.has("cid")) {
                cid = order.getString("cid");
                adOrder.cid = cid;
            }
            while (it.hasNext()) {
                key = it.next();

                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // A JSON null value comes back as JSONObject.NULL, not Java null, so it passes
                // this check and String.valueOf turns it into the text "null".
                Object o = order.get(key);

                if (o == null) {
                    continue;
                }

                //根据不同的Key值获取相应的值，并保存到TadOrder中
                if (key.equals("oid")) {
                    adOrder.oid = String.valueOf(o);
                } else if (key.equals("uoid")) {
                    adOrder.uoid = String.valueOf(o);
                } else if (key.equals("soid")) {
                    adOrder.soid = String.valueOf(o);
                } else if (key.equals("loc")) {
                    adOrder.loc = String.valueOf(o);
                } else if (key.equals("timelife")) {
                    // Numeric fields are set only when the text passes TadUtil.isNumeric.
                    // Otherwise the field keeps whatever value TadOrder gives it.
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.timelife = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("ping_data")) {
                    adOrder.pingData = String.valueOf(o);
                } else if (key.equals("click_data")) {
                    adOrder.clickData = String.valueOf(o);
                } else if (key.equals("seq")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.seq = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("beginDate")) {
                    adOrder.beginDate = String.valueOf(o);
                } else if (key.equals("endDate")) {
                    adOrder.endDate = String.valueOf(o);
                } else if (key.equals("price_mode")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.priceMode = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("monitorUrl")) {
                    adOrder.monitorUrl = String.valueOf(o);
                } else if (key.equals("resource_url0")) {
                    adOrder.resourceUrl0 = String.valueOf(o);
                } else if (key.equals("resource_h5") || key.equals("resource_url1")) {
                    // Both keys write the same field, so when both are present the one iterated
                    // last wins.
                    adOrder.resourceUrl1 = String.valueOf(o);
                } else if (key.equals("url")) {
                    adOrder.url = String.valueOf(o);
                } else if (key.equals("sub_type")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.subType = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("imagew")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.fodderWidth = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("imageh")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.fodderHeight = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("url_type")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.openUrlType= Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("text")) {
                    adOrder.text = String.valueOf(o);
                } else if (key.equals("title")) {
                    adOrder.title = String.valueOf(o);
                } else if (key.equals("navTitle")) {
                    adOrder.navTitle = String.valueOf(o);
                } else if (key.equals("guideTitle")) {
                    adOrder.guideTitle = String.valueOf(o);
                } else if (key.equals("abstract")) {
                    adOrder.abstractStr = String.valueOf(o);
                } else if (key.equals("shareTitle")) {
                    // An empty shareTitle does not overwrite a value already held.
                    if (!TextUtils.isEmpty(String.valueOf(o))){
                        adOrder.shareTitle = String.valueOf(o);
                    }
                } else if (key.equals("thumbnails")) {
                    adOrder.thumbnails = String.valueOf(o);
                } else if (key.equals("icon")) {
                    if (!TextUtils.isEmpty(String.valueOf(o))) {
                        adOrder.icon = String.valueOf(o);
                    }
                } else if(key.equals("volume")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) { // 视频音量，只接受0到100
                        int volume0 = Integer.parseInt(String.valueOf(o));
                        // Volume outside 0..100 is ignored. For example, 150 leaves the field as
                        // it was, while 80 is stored.
                        if(volume0 >= 0 && volume0 <= 100) {
                            adOrder.volume = volume0;
                        }
                    }
                } else if (key.equals("video")) {
                    adOrder.playVid = String.valueOf(o);
                } else if(key.equals("video_timelife")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.videoTimeLife = Integer.parseInt(String.valueOf(o));
                    }
                } else if(key.equals("h5_timelife")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.h5TimeLife = Integer.parseInt(String.valueOf(o));
                    }
                } else if(key.equals("pvLimit")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.pvLimit = Integer.parseInt(String.valueOf(o));
                    }
                } else if(key.equals("pvFcs")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.pvFcs = Integer.parseInt(String.valueOf(o));
                    }
                } else if(key.equals("offlinestopflag")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        // Only the number 1 means true. Any other numeric value stores false.
                        adOrder.offlineStopFlag = Integer.parseInt(String.valueOf(o)) == 1;
                    }
                } else if(key.equals("pv_type")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.setPvType(Integer.parseInt(String.valueOf(o)));
                    }
                } else if(key.equals("reportUrlOther")){
                    if(o instanceof JSONArray){
                        // Impression URLs go into separate API and SDK lists, each filtered by
                        // parseUrlList.
                        adOrder.mmaExpApiList = parseUrlList((JSONArray)o);
                    }
                } else if(key.equals("reportUrlSdk")){
                    if(o instanceof JSONArray){
                        adOrder.mmaExpSdkList = parseUrlList((JSONArray)o);
                    }
                } else if(key.equals("clickReportUrlOther")){
                    if(o instanceof JSONArray){
                        JSONArray jsonArray = ((JSONArray)o);
                        // An empty array leaves both click lists unset. Otherwise both lists are
                        // assigned, possibly empty.
                        if(jsonArray != null && jsonArray.length() != 0){
                            ArrayList<String> tempListApi = new ArrayList<String>();
                            ArrayList<String> tempListSdk = new ArrayList<String>();
                            try{
                                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String url = item.getString("url");
                                    int type = item.getInt("reporttype");
                                    // Non-HTTP URLs are dropped. A reporttype of 1 goes to the API
                                    // list and any other value to the SDK list.
                                    if(TadUtil.isHttpUrl(url)){
                                        if(type == 1){
                                            tempListApi.add(url);
                                        }else{
                                            tempListSdk.add(url);
                                        }
                                    }
                                }
                            }catch (JSONException e){}
                            adOrder.mmaClkApiList = tempListApi;
                            adOrder.mmaClkSdkList = tempListSdk;
                        }
                    }
                } else if (key.equals("share_landing_page")) {
                    if (o instanceof JSONObject) {
                        JSONObject shareLandingPage = (JSONObject) o;
                        // Custom share info is built only when "is_custom" is "Y" and logo, title,
                        // abstract and url are all non-empty. Otherwise shareInfo is left as it
                        // was.
                        if (shareLandingPage != null && "Y".equals(shareLandingPage.optString("is_custom"))) {
                            String logo = shareLandingPage.optString("logo");
                            String title = shareLandingPage.optString("title");
                            String abstractS = shareLandingPage.optString("abstract");
                            String url = shareLandingPage.optString("url");
                            if (!TextUtils.isEmpty(logo) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(abstractS) && !TextUtils.isEmpty(url)) {
                                adOrder.shareInfo = new AdShareInfo(logo, title, abstractS, url);
                            }
                        }
                    }
                }

                // 从creative_click_map中按cid取视频点击的videoVid
                else if (key.equals("creative_click_map")) {
                    // Without a cid this map is ignored, because its entries are keyed by cid.
                    if (!TextUtils.isEmpty(cid) && o != null && o instanceof JSONObject ) {
                        JSONObject creativeClickMap = (JSONObject) o;
                        if (creativeClickMap != null && creativeClickMap.has(cid)) {
                            try {
                                JSONObject cidMap = creativeClickMap.getJSONObject(cid);

                                // -1 stands for a missing "open_type", and it never sets videoVid.
                                int openSchemeType = -1;

                                if (cidMap.has("open_type")) {
                                    openSchemeType = cidMap.getInt("open_type");
                                    adOrder.openSchemeType = openSchemeType;
                                }

                                // Only open types 1 and 2 take "params" as the video vid. Errors
                                // such as a missing "params" are swallowed, leaving any
                                // openSchemeType already set.
                                if (openSchemeType == 2 || openSchemeType == 1) {
                                    adOrder.videoVid = cidMap.getString("params");
                                }
                            } catch (Throwable th) {}
                        }
                    }
                } else if (key.equals("webp")) {
                    if (o instanceof JSONArray) {
                        // The replacement compares against whatever resourceUrl0 holds when this
                        // key is reached in the iteration.
                        replaceWebpUrls((JSONArray) o, adOrder);
                    }
                } else if (key.equals("advertiser")) {
                    // 解析广告主名称和logo
                    if (o instanceof JSONObject) {
                        JSONObject advertiserJo = (JSONObject) o;
                        if (advertiserJo != null) {
                            String advertiserName = advertiserJo.optString("name");
                            String advertiserLogo = advertiserJo.optString("logo");

                            // Empty name or logo values do not overwrite existing ones. The log
                            // shows the values held after this step.
                            if (!TextUtils.isEmpty(advertiserName)) {
                                adOrder.advertiserName = advertiserName;
                            }

                            if (!TextUtils.isEmpty(advertiserLogo)) {
                                adOrder.advertiserLogo = advertiserLogo;
                            }
                        }
                        SLog.v("TadParser", "parseAdvertiserInfo: name: " + adOrder.advertiserName +
                                " logo: " + adOrder.advertiserLogo);
                    }
                } else if (key.equals("reportUrlSpec")){
                    if(o instanceof JSONArray){
                        parseSpecReportList((JSONArray)o, adOrder);
                    }
                }else if(key.equals("hidelogo")) {
                    //是否隐藏开屏logo
                    if ("1".equals(String.valueOf(o))) {
                        adOrder.hideSplashLogo = true;
                    }
                } else if (key.equals("full_screen_click")) {
                    if (TadUtil.isNumeric(String.valueOf(o))) {
                        adOrder.fullScreenClick = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("margin")) {
                    if (TadUtil.isNumeric(String.valueOf(o))){
                        adOrder.splashMargin = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("dsp_name")) {
                    if (!TextUtils.isEmpty(String.valueOf(o))){
                        adOrder.dspName = String.valueOf(o);
                    }
                } else if (key.equals("open_app")) {
                    //添加直呼字段解析
                    if (o instanceof JSONObject) {
                        JSONObject openAppJo = (JSONObject) o;
                        // optInt gives 0 when "enable" is missing, so only an explicit 1 turns
                        // opening the app on. Missing string fields become empty strings.
                        int enable = openAppJo.optInt("enable");
                        adOrder.openAppEnable = enable == 1 ? true : false;
                        adOrder.openAppScheme = openAppJo.optString("scheme");
                        adOrder.openAppPackage = openAppJo.optString("pkg");
                        adOrder.openAppName = openAppJo.optString("app_name");
                    }
                } else if (key.equals("adIcon")) {
                    // String.valueOf never returns null, so an empty value takes the else branch
                    // and is stored as an empty string.
                    if (!TextUtils.isEmpty(String.valueOf(o))) {
                        adOrder.adIcon = String.valueOf(o);
                    } else {
                        // "adIcon": "",设置adIcon为空字符串
                        adOrder.adIcon = "";
                    }
                }  else if (key.equals("logoHeight")){
                    if (TadUtil.isNumeric(String.valueOf(o))){
                        adOrder.logoHeight = Integer.parseInt(String.valueOf(o));
                    }
                } else if (key.equals("pass_through_params")) {
                    if (o instanceof JSONObject) {
                        JSONObject passThroughPara = (JSONObject) o;
                        // Missing link keys become empty strings through optString.
                        adOrder.canvasHorizontalUrl = passThroughPara.optString("horizontal_native_link");
                        adOrder.canvasVerticalUrl = passThroughPara.optString("vertical_native_link");
                    }
                } else if (key.equals("hide_skip_btn")) {
                    if ("1".equals(String.valueOf(o))) {
                        adOrder.hideSplashSkip = true;
                    }
                } else if (key.equals("hide_complaint_btn")) {
                    if ("1".equals(String.valueOf(o))) {
                        adOrder.hideComplaint = true;
                    }
                } else if (key.equals("open_mini_program")) {
                    if (o instanceof JSONObject) {
                        JSONObject miniProgramPara = (JSONObject) o;
                        adOrder.miniProgramUsername = miniProgramPara.optString("user_name");
                        adOrder.miniProgramPath = miniProgramPara.optString("path");
                        // A missing "env" becomes 0 through optInt.
                        adOrder.miniProgramEnv = miniProgramPara.optInt("env");
                    }
                } else if (key.equals("app_params")){
                    if (o instanceof JSONObject) {
                        // The nested object is kept as its serialized JSON text, not parsed
                        // further.
                        adOrder.appParams = o.toString();
                    }
                } else if (key.equals("spa_params")) {
                    if (o instanceof JSONObject) {
                        JSONObject spaParams = (JSONObject) o;
                        SpaParams spaParams1 = new SpaParams();
                        // Missing keys become 0 or an empty string through optInt and optString.
                        spaParams1.spaType = spaParams.optInt("spa_type");
                        spaParams1.spaEffectUrl = spaParams.optString("effect_url");
                        spaParams1.spaAid = spaParams.optString("aid");
                        spaParams1.spaPosId = spaParams.optString("pos_id");
                        adOrder.spaParams = spaParams1;
                    }
                } else if (key.equals("sharpP_url")){
                    if (!TextUtils.isEmpty(String.valueOf(o))){
                        adOrder.sharpPUrl = String.valueOf(o);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure drops the whole order. Fields already read are lost, and collectOrders
            // skips the null result.
            SLog.e("parseOrder: " + e);
            return null;
        }

        return adOrder;
    }

    private static ArrayList<String> parseUrlList(JSONArray jsonArray){
        // A null or empty array returns null, not an empty list, so the caller's field is set to
        // null in that case.
        if(jsonArray == null || jsonArray.length() == 0) return null;
        ArrayList<String> tempList = new ArrayList<String>();
        try{
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String url = item.optString("url");
                // Only entries whose "url" passes TadUtil.isHttpUrl are kept. A non-object entry
                // throws, which keeps the URLs read so far and skips the rest.
                if(TadUtil.isHttpUrl(url)){
                    tempList.add(url);
                }
            }
        }catch (JSONException e){}
        return tempList;
    }

    // 处理广告webp的逻辑分支。
    private static void replaceWebpUrls(JSONArray jsonArray, TadOrder adOrder) {
        // WebP replacement runs only on API level 14 (ICE_CREAM_SANDWICH) or later and when
        // TadConfig enables it. Otherwise resourceUrl0 is left unchanged.
        boolean useWebp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && TadConfig.getInstance().isUseWebp();
        if (useWebp) {
            SLog.d("useWebpFodder");
        } else {
            SLog.d("NOT useWebpFodder");
            return;
        }
        //还原原始的资源url
        String originSourceUrl = adOrder.resourceUrl0;
        if (originSourceUrl != null && originSourceUrl.contains("?")) {
            originSourceUrl = originSourceUrl.substring(0,
                    originSourceUrl.indexOf("?"));
        }

        //查找到对应的webp资源，替换原始资源
        for (int i = 0, length = jsonArray.length(); i < length; i++) {
            try {
                JSONObject webpJo = jsonArray.getJSONObject(i);
                String name = webpJo.getString("name");
                String url=webpJo.getString("url");
                if (originSourceUrl != null && originSourceUrl.endsWith(name)
                        && url != null && url.contains(name)) {
                    SLog.d("useWebpFodder replace:"
                            + url);
                    adOrder.resourceUrl0 = url;
                } else {
                    SLog.i("useWebpFodder Not replace:" + name + "," + url
                            + "," + originSourceUrl);
                }
            } catch (JSONException e) {
                // A malformed entry is logged and skipped, and the remaining entries are still
                // checked.
                SLog.e(e.getMessage());
            }
        }
    }

    /**
     * 解析特殊上报地址
     * */
    private static void parseSpecReportList(JSONArray jsonArray , TadOrder order){
        // A null array or order returns without touching specReportList.
        if(jsonArray == null || order == null) { return;}
        ArrayList<VideoReportItem> arrayList = new ArrayList<VideoReportItem>();
        try {
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if(item == null){continue;}
                String url = item.optString("url");
                if(TadUtil.isHttpUrl(url)){
                    // Only types 1 and 2 are kept. A missing type reads as 0 and is skipped.
                    int type = item.optInt("type");
                    if(type == 1 || type == 2){
                        String reportMoment = item.optString("report_param");
                        // The report moment must be numeric and is parsed with 0 as the fallback.
                        if(TadUtil.isNumeric(reportMoment)){
                            VideoReportItem videoReportItem = new VideoReportItem();
                            videoReportItem.url = url;
                            videoReportItem.reportMoment = TadUtil.parseInt(reportMoment, 0);
                            videoReportItem.type = type;
                            arrayList.add(videoReportItem);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        // The list is assigned even when it is empty or when a Throwable cut the loop short, in
        // which case it holds the items added before the failure.
        order.specReportList = arrayList;
    }

}
