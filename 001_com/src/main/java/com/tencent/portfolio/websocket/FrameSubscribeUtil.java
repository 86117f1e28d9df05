/*
 * Assembles JSON request bodies for websocket quote subscriptions, plus a heartbeat ProtocolFrame;
 * every method is static and no state is kept. The list-based builders map key "1002" to the given
 * codes and "1003" to an array of subscription type numbers, and the token variant nests that
 * object under "sub" beside "token". The per-stock builders start from buildStockTypesObject,
 * which keys a type list by the stock's code string and chooses the list by market. That result is
 * wrapped under "1004", in the tag variant after mergeCustomTags has added one array per named
 * tag. Only the heartbeat is turned into a frame here; the other builders return plain
 * JSONObjects.
 */
package com.tencent.portfolio.websocket;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.websocket.data.WsCustomStockTagData;
import com.tencent.portfolio.websocket.protocal.ProtocolFrame;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameSubscribeUtil {


    /**
     * Result shape is {"1002":[codes], "1003":[types]}. A null list gives an empty "1002" array,
     * and unlike buildSubscribeRequestWithDefaults, empty or null codes are copied as they are.
     */
    public static JSONObject buildSubscribeRequest(List<String> codes) throws JSONException {

        JSONObject jsonObj = new JSONObject();
        JSONArray stocksArry = new JSONArray();
        if (codes != null) {
            for (int i = 0; i < codes.size(); i++) {
                stocksArry.put(codes.get(i));
            }
        }
        // JSON keys must be strings, so String.valueOf turns 1002 into "1002".
        jsonObj.put(String.valueOf(1002), stocksArry);
        JSONArray types = new JSONArray();
        types.put(2);
        types.put(3);
        // This type list contains 51 and lacks 59, while the token variant below contains 59 and
        // lacks 51; editing one list does not change the other.
        types.put(30);
        types.put(31);
        types.put(32);
        types.put(36);
        types.put(38);
        types.put(39);
        types.put(45);
        types.put(46);
        types.put(51);
        types.put(54);
        types.put(57);
        types.put(58);
        types.put(61);
        types.put(62);
        types.put(64);
        types.put(65);
        types.put(66);
        jsonObj.put(String.valueOf(1003), types);


        return jsonObj;
    }

    /**
     * 带token的订阅请求，"sub"节点下含1002股票代码集合和1003订阅类型集合
     */
    public static JSONObject buildSubscribeRequestWithToken(List<String> codes, String accessToken) throws JSONException {

        // Outer object holding "token" and "sub"; the "sub" part has the same shape as
        // buildSubscribeRequest's result.
        JSONObject jsonObject = new JSONObject();
        // With a null accessToken, org.json's put removes the key, so the request then has no
        // "token" entry.
        jsonObject.put("token",accessToken); //token是字符串

        JSONObject jsonObj = new JSONObject();
        JSONArray stocksArry = new JSONArray();
        if (codes != null) {
            for (int i = 0; i < codes.size(); i++) {
                stocksArry.put(codes.get(i));
            }
        }
        jsonObj.put(String.valueOf(1002), stocksArry); //1002后是jsonarray
        JSONArray types = new JSONArray();
        types.put(2);
        types.put(3);
        types.put(30);
        types.put(31);
        types.put(32);
        types.put(36);
        types.put(38);
        types.put(39);
        types.put(45);
        types.put(46);
        types.put(54);
        types.put(57);
        types.put(58);
        types.put(59);
        types.put(61);
        types.put(62);
        types.put(64);
        types.put(65);
        types.put(66);
        jsonObj.put(String.valueOf(1003), types); //1003后是jsonarray

        // "sub" is added only after both arrays are filled, so the nested object is complete when
        // attached.
        jsonObject.put("sub",jsonObj);
        return jsonObject;
    }

    /**
     * 订阅请求，1003使用默认订阅类型集合，空代码会被忽略
     */
    public static JSONObject buildSubscribeRequestWithDefaults(List<String> codes) throws JSONException {

        // Example: codes ["A", "", null] give {"1002":["A"], "1003":[default types]}; a null or
        // empty list gives an empty "1002" array.
        JSONObject jsonObj = new JSONObject();

        // 1002 参数处理
        JSONArray stocksArry = new JSONArray();
        // 1003 参数处理
        JSONArray types = getDefaultSubscribeTypes();

        if (codes != null && codes.size() != 0) {
            for (String code : codes) {
                if (!TextUtils.isEmpty(code)){
                    stocksArry.put(code);
                }
            }
        }

        jsonObj.put(String.valueOf(1002), stocksArry);

        jsonObj.put(String.valueOf(1003), types);

        return jsonObj;
    }

    /**
     * Builds a new array on every call, so a caller may change the result without affecting later
     * calls. It holds 54 numbers: 3 to 28, 30 to 49, 51 to 53 and 56 to 60.
     */
    public static JSONArray getDefaultSubscribeTypes(){
        JSONArray types = new JSONArray();
        types.put(3);
        types.put(4);
        types.put(5);
        types.put(6);
        types.put(7);
        types.put(8);
        types.put(9);
        types.put(10);
        types.put(11);
        types.put(12);
        types.put(13);
        types.put(14);
        types.put(15);
        types.put(16);
        types.put(17);
        types.put(18);
        types.put(19);
        types.put(20);
        types.put(21);
        types.put(22);
        types.put(23);
        types.put(24);
        types.put(25);
        types.put(26);
        types.put(27);
        types.put(28);
        types.put(30);
        types.put(31);
        types.put(32);
        types.put(33);
        types.put(34);
        types.put(35);
        types.put(36);
        types.put(37);
        types.put(38);
        types.put(39);
        types.put(40);
        types.put(41);
        types.put(42);
        types.put(43);
        types.put(44);
        types.put(45);
        types.put(46);
        types.put(47);
        types.put(48);
        types.put(49);
        types.put(51);
        types.put(52);
        types.put(53);
        types.put(56);
        types.put(57);
        types.put(58);
        types.put(59);
        types.put(60);
        return types;
    }

    // --------- 公共业务组装方法 ------------

    /**
     * 指定订阅集合构建，以股票代码为key，按市场区分订阅类型
     */
    private static JSONObject buildStockTypesObject(BaseStockData entity) throws JSONException {
        // Returns {codeString:[types]}, or an empty object when entity is null or its code string
        // is empty.
        JSONObject jsonObject = new JSONObject();

        JSONArray types = new JSONArray();

        // A null entity gives "", which sends control straight to returning the empty object.
        String stockCodeStr = entity == null ? "" : entity.mStockCode.toString(12);
        if (!TextUtils.isEmpty(stockCodeStr) && entity != null) {
            // The HS check comes before the UK check, so an entity for which both return true
            // takes the HS list.
            if (entity.isHSMarket()) {
                // The HS and UK lists send every type as a string, for example "3", mixed with
                // named entries; the other markets send numbers.
                types.put(String.valueOf(3));
                types.put(String.valueOf(4));
                types.put(String.valueOf(5));
                types.put(String.valueOf(6));
                types.put(String.valueOf(7));
                types.put(String.valueOf(8));
                types.put(String.valueOf(30));
                types.put(String.valueOf(31));
                types.put(String.valueOf(32));
                types.put(String.valueOf(33));
                types.put(String.valueOf(34));
                types.put(String.valueOf(36));
                types.put(String.valueOf(37));
                types.put(String.valueOf(38));
                types.put(String.valueOf(39));
                types.put(String.valueOf(40));
                types.put(String.valueOf(42));
                types.put(String.valueOf(43));
                types.put(String.valueOf(44));
                types.put(String.valueOf(45));
                types.put(String.valueOf(46));
                types.put(String.valueOf(47));
                types.put(String.valueOf(48));
                types.put(String.valueOf(49));
                types.put(String.valueOf(51));
                types.put(String.valueOf(52));
                types.put(String.valueOf(53));
                types.put(String.valueOf(56));
                types.put(String.valueOf(57));
                types.put(String.valueOf(58));
                types.put(String.valueOf(59));
                types.put(String.valueOf(60));
                types.put("BuyPosi");
                types.put("SellPosi");
                types.put("BuyOrder");
                types.put("SellOrder");
                types.put("l2_detail");

            } else if (entity.isUKMarket()) {
                // Besides the shared entries, the UK list adds 9, 10, 19, 20, 35, 41 and 50, and
                // drops 53 and 56 to 60.
                types.put(String.valueOf(3));
                types.put(String.valueOf(4));
                types.put(String.valueOf(5));
                types.put(String.valueOf(6));
                types.put(String.valueOf(7));
                types.put(String.valueOf(8));
                types.put(String.valueOf(9));
                types.put(String.valueOf(10));
                types.put(String.valueOf(19));
                types.put(String.valueOf(20));
                types.put(String.valueOf(30));
                types.put(String.valueOf(31));
                types.put(String.valueOf(32));
                types.put(String.valueOf(33));
                types.put(String.valueOf(34));
                types.put(String.valueOf(35));
                types.put(String.valueOf(36));
                types.put(String.valueOf(37));
                types.put(String.valueOf(38));
                types.put(String.valueOf(39));
                types.put(String.valueOf(40));
                types.put(String.valueOf(41));
                types.put(String.valueOf(42));
                types.put(String.valueOf(43));
                types.put(String.valueOf(44));
                types.put(String.valueOf(45));
                types.put(String.valueOf(46));
                types.put(String.valueOf(47));
                types.put(String.valueOf(48));
                types.put(String.valueOf(49));
                types.put(String.valueOf(50));
                types.put(String.valueOf(51));
                types.put(String.valueOf(52));
                types.put("BuyPosi");
                types.put("SellPosi");
                types.put("l2_detail");

            } else {
                // 其他市场以数字类型传值
                types.put(3);
                types.put(4);
                types.put(5);
                types.put(6);
                types.put(7);
                types.put(8);
                types.put(30);
                types.put(31);
                types.put(32);
                types.put(33);
                types.put(34);
                types.put(35);
                types.put(36);
                types.put(37);
                types.put(38);
                types.put(39);
                types.put(40);
                types.put(41);
                types.put(42);
                types.put(43);
                types.put(44);
                types.put(45);
                types.put(46);
                types.put(47);
                types.put(48);
                types.put(49);
                types.put(50);
                types.put(51);
                types.put(52);
                types.put(53);
                types.put(54);
                types.put(55);
                types.put(56);
                types.put(57);
                types.put(58);
                types.put(59);
                types.put(60);
                // This named entry is what the other markets get in place of the position and
                // order names sent for HS and UK.
                types.put("brokerdict_version");
            }
            // The code string is the key, so a later put with the same key, such as a tag with
            // that name in mergeCustomTags, replaces this list.
            jsonObject.put(stockCodeStr, types);
        }

        return jsonObject;
    }

    /**
     * Shape: {"1004":{codeString:[types]}}; a null entity yields {"1004":{}}.
     */
    private static JSONObject buildStockSubscribeObject(BaseStockData entity) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // 指定订阅集合构建
        JSONObject jsonObject1 = buildStockTypesObject(entity);

        jsonObject.put(String.valueOf(1004),jsonObject1);

        return jsonObject;
    }
    /**
     * Tag arrays are merged into the same object as the stock's type list, so both sit side by
     * side under "1004".
     */
    private static JSONObject buildStockSubscribeWithTagsObject(BaseStockData entity, List<WsCustomStockTagData> customTags) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // 指定订阅集合构建，再合并tag集合
        JSONObject jsonObjectArray = mergeCustomTags(buildStockTypesObject(entity), customTags);

        jsonObject.put(String.valueOf(1004),jsonObjectArray);

        return jsonObject;
    }

    // --------- 业务组装方法 ------------
    // 心跳传输
    public static ProtocolFrame buildHeartbeatFrame() throws JSONException {
        // Key "1001" carries the current time in whole seconds, as a string; for example 12345678
        // ms becomes "12345". The frame is built with type 106 and the JSON text's bytes.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(String.valueOf(1001), String.valueOf(System.currentTimeMillis() / 1000L));
        ProtocolFrame pf = new ProtocolFrame((short) 106, jsonObject.toString().getBytes());
        return pf;
    }


    /**
     * 带token的个股订阅请求
     */
    public static JSONObject buildStockSubscribeRequest(BaseStockData entity, String accessToken) throws JSONException {
        // Shape: {"token":accessToken, "sub":{"1004":{codeString:[types]}}}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",accessToken); //token是字符串
        JSONObject jsonObject2 = buildStockSubscribeObject(entity);
        jsonObject.put("sub",jsonObject2);

        return jsonObject;
    }

    /**
     * 带token的个股订阅请求，附带自定义tag集合
     */
    public static JSONObject buildStockSubscribeRequestWithTags(BaseStockData entity, List<WsCustomStockTagData> customTags, String accessToken) throws JSONException {
        // Same shape as buildStockSubscribeRequest, except that "1004" also holds one code array
        // per non-empty custom tag.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",accessToken); //token是字符串
        JSONObject jsonObject2 = buildStockSubscribeWithTagsObject(entity, customTags);
        jsonObject.put("sub",jsonObject2);

        return jsonObject;
    }



    /**
     * 个股添加到Tag做数组的添加
     * @param jsonObjectArray 基础字段集合
     * @param customTags 新增加 tag集合，如果没有则无
     */
    private static JSONObject mergeCustomTags(JSONObject jsonObjectArray, List<WsCustomStockTagData> customTags) throws JSONException {

        // A null base is replaced by a new object, so the tags can still be added.
        if (null == jsonObjectArray) {
            jsonObjectArray = new JSONObject();
        }
        if (null != customTags) {
            for (WsCustomStockTagData customTag : customTags) {
                // Tags with an empty name are skipped, and tags with a null or empty code list add
                // nothing.
                if (TextUtils.isEmpty(customTag.tagName)) {
                    continue;
                }
                if (null != customTag.stockCodes && customTag.stockCodes.size() > 0) {
                    JSONArray tagArrays = new JSONArray();
                    for (String code : customTag.stockCodes) {
                        // Codes are copied without filtering, so empty strings pass through
                        // unchanged.
                        tagArrays.put(code);
                    }

                    // Example: tag "t" with codes ["A","B"] adds "t":["A","B"]. A later tag with
                    // the same name overwrites the earlier one.
                    jsonObjectArray.put(customTag.tagName, tagArrays);
                }
            }
        }
        return jsonObjectArray;
    }



}
