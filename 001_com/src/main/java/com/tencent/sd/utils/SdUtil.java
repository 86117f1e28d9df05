/*
 * Converts data between Hippy's HippyMap/HippyArray containers, plain HashMap/List trees and
 * org.json objects, recursing into nested maps and arrays so a whole tree changes form in one
 * call. The map conversions drop entries whose key is null. JSON parsing and the JSON conversions
 * catch exceptions and print them, so they return an empty, partial or null result instead of
 * throwing. promiseToCallback adapts an SdCallback onto a Hippy Promise and converts the payload
 * with the same helpers. The typed getters read a HippyMap and fall back to a default.
 */
package com.tencent.sd.utils;

import android.text.TextUtils;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdUtil {
    /**
     * Every entry is stringified with String.valueOf, so a null value becomes the text "null";
     * e.g. {a=1, b=null} gives {a="1", b="null"}. A null input map yields an empty map.
     */
    public static HashMap<String, String> toStringMap(HashMap<String, Object> data) {
        HashMap<String, String> newMap = new HashMap<>();

        if (data == null) {
            return newMap;
        }

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if ((entry == null) || (entry.getKey() == null)) {
                continue;
            }
            newMap.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }

        return newMap;
    }

    /**
     * Recursively turns HippyArray into List and HippyMap into HashMap; any other value, such as a
     * string or number, is returned unchanged.
     */
    public static Object unwrapValue(Object data) {
        if (data == null) {
            return null;
        }

        if (data instanceof HippyArray) {
            return hippyArrayToList((HippyArray)data);
        }

        if (data instanceof HippyMap) {
            return hippyMapToMap((HippyMap)data);
        }

        return data;
    }

    public static List<Object> hippyArrayToList(HippyArray data) {
        List<Object> list = new ArrayList<>();
        if (data == null) {
            return list;
        }

        for(int i = 0; i < data.size(); ++i) {
            // Each element goes through unwrapValue, so Hippy containers nested at any depth are
            // converted too.
            list.add(unwrapValue(data.get(i)));
        }

        return list;
    }

    public static HashMap<String, Object> hippyMapToMap(HippyMap data) {
        HashMap<String, Object> map = new HashMap<>();
        if (data == null) {
            return map;
        }

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if ((entry == null) || (entry.getKey() == null)) {
                continue;
            }

            map.put(String.valueOf(entry.getKey()), unwrapValue(entry.getValue()));
        }

        return map;
    }

    public static HippyMap  mapToHippyMap(HashMap<String, Object> data) {
        HippyMap map = new HippyMap();
        if (data == null) {
            return map;
        }

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if ((entry == null) || (entry.getKey() == null)) {
                continue;
            }

            Object value = entry.getValue();
            // Only HashMap and List values are recursed into; any other Map implementation or
            // object is pushed into the HippyMap as it is.
            if (value instanceof HashMap) {
                map.pushObject(String.valueOf(entry.getKey()), mapToHippyMap((HashMap<String, Object>) value));
            }
            else if (value instanceof List) {
                map.pushObject(String.valueOf(entry.getKey()), listToHippyArray((List) value));
            }
            else {
                map.pushObject(String.valueOf(entry.getKey()), value);
            }
        }

        return map;
    }

    public static HippyArray listToHippyArray(List data) {
        HippyArray array = new HippyArray();
        if (data == null) {
            return array;
        }

        for (int i = 0; i < data.size(); i++) {
            Object obj = data.get(i);

            // Uses the same dispatch as mapToHippyMap: nested HashMap and List elements are
            // converted, and everything else is pushed unchanged.
            if (obj instanceof HashMap) {
                array.pushObject(mapToHippyMap((HashMap) obj));
            }
            else if (obj instanceof List) {
                array.pushObject(listToHippyArray((List) obj));
            }
            else {
                array.pushObject(obj);
            }
        }

        return array;
    }

    /**
     * The returned adapter forwards resolve and reject to the promise. A HashMap payload is sent
     * as a HippyMap and a List as a HippyArray; anything else, including null or a String, is
     * replaced by an empty HippyMap.
     */
    public static SdCallback promiseToCallback(Promise promise) {
        return new SdCallback() {
            @Override
            public void resolve(Object data) {
                if (data instanceof HashMap) {
                    HippyMap map = mapToHippyMap((HashMap<String, Object>)data);
                    promise.resolve(map);
                    return;
                }

                if (data instanceof List) {
                    HippyArray array = listToHippyArray((List)data);
                    promise.resolve(array);
                    return;
                }

                // For example, resolve("ok") resolves the promise with an empty map, not with the
                // string.
                promise.resolve(new HippyMap());
            }

            @Override
            public void reject(Object data) {
                if (data instanceof HashMap) {
                    HippyMap map = mapToHippyMap((HashMap<String, Object>)data);
                    promise.reject(map);
                    return;
                }

                if (data instanceof List) {
                    HippyArray array = listToHippyArray((List)data);
                    promise.reject(array);
                    return;
                }

                promise.reject(new HippyMap());
            }
        };
    }


    /**
     * The cast is unchecked and T is inferred from the caller, so a wrong type only fails with
     * ClassCastException where the result is used as T. A missing key and a key mapped to null
     * both give null.
     */
    public static <T> T getMapValue(HashMap<String, Object> map, String key) {
        if (map.containsKey(key)) {
            return (T)map.get(key);
        }

        return null;
    }

    /**
     * The stored value is returned only if it really is a String. A null map, an empty key, a
     * missing key or a value of another type all give defValue.
     */
    public static String getString(HippyMap map, String key, String defValue) {
        if ((map == null) || (TextUtils.isEmpty(key))) {
            return defValue;
        }

        Object obj = map.get(key);
        if (obj instanceof String) {
            return (String)obj;
        }

        return defValue;
    }

    public static int getInt(HippyMap map, String key, int defValue) {
        if ((map == null) || (TextUtils.isEmpty(key))) {
            return defValue;
        }

        Object obj = map.get(key);
        // Only a boxed Integer matches, so a value stored as a Long or a Double (e.g. 3.0) returns
        // defValue instead of being converted.
        if (obj instanceof Integer) {
            return (Integer)obj;
        }

        return defValue;
    }

    public static boolean getBoolean(HippyMap map, String key, boolean defValue) {
        if ((map == null) || (TextUtils.isEmpty(key))) {
            return defValue;
        }

        Object obj = map.get(key);
        if (obj instanceof Boolean) {
            return (Boolean)obj;
        }

        return defValue;
    }

    /**
     * Any parse failure, such as malformed text, is printed and gives an empty map, whereas
     * parseJsonToHippyMap returns null in that case.
     */
    public static HashMap<String, Object> parseJsonToMap(String json) {
        try {
            return jsonObjectToMap(new JSONObject(json));
        } catch(Exception ex) {
            ex.printStackTrace();
            return new HashMap<>();
        }
    }

    public static HashMap<String, Object> jsonObjectToMap(JSONObject obj) {
        HashMap<String, Object> data = new HashMap<>();
        try {
            // If reading a key throws partway through, the exception is printed and the entries
            // collected so far are returned.
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = obj.get(key);

                if (value instanceof JSONObject) {
                    data.put(key, jsonObjectToMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    data.put(key, jsonArrayToList((JSONArray) value));
                } else {
                    // Scalars are stored unchanged, and so is the JSONObject.NULL sentinel that
                    // stands for a JSON null.
                    data.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static ArrayList jsonArrayToList(JSONArray arr) {
        ArrayList list = new ArrayList<>();
        if (arr==null) {
          return list;
        }

        try {
            for (int i = 0, len = arr.length(); i < len; ++i) {
              // opt reads the element without throwing; nested objects and arrays are converted
              // recursively, keeping the shape of the tree.
              Object obj = arr.opt(i);

              if (obj instanceof JSONObject) {
                  list.add(jsonObjectToMap((JSONObject)obj));
              } else if (obj instanceof JSONArray) {
                  list.add(jsonArrayToList((JSONArray)obj));
              } else {
                  list.add(obj);
              }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns null, not an empty map, when the text cannot be parsed, so callers must check for
     * null.
     */
    public static HippyMap parseJsonToHippyMap(String json) {
        try {
            return jsonObjectToHippyMap(new JSONObject(json));
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static HippyMap jsonObjectToHippyMap(JSONObject obj) {
        HippyMap data = new HippyMap();
        try {
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = obj.get(key);

                if (value instanceof JSONObject) {
                    // Nested containers are added with pushMap and pushArray, so they stay typed
                    // Hippy containers inside the result.
                    data.pushMap(key, jsonObjectToHippyMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    data.pushArray(key, jsonArrayToHippyArray((JSONArray) value));
                } else {
                    data.pushObject(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static HippyArray jsonArrayToHippyArray(JSONArray arr) {
        HippyArray array = new HippyArray();

        if (arr == null) {
            return array;
        }

        try {
            for (int i = 0, len = arr.length(); i < len; ++i) {
                Object obj = arr.opt(i);

                if (obj instanceof JSONObject) {
                    array.pushMap(jsonObjectToHippyMap((JSONObject)obj));
                } else if (obj instanceof JSONArray) {
                    array.pushArray(jsonArrayToHippyArray((JSONArray)obj));
                } else {
                    array.pushObject(obj);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }

    /**
     * Any exception thrown while copying entries makes this call return null instead of a partly
     * built object.
     */
    public static JSONObject hippyMapToJsonObject(HippyMap map) {
        try {
            JSONObject data = new JSONObject();

            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if ((entry == null) || (entry.getKey() == null)) {
                    continue;
                }

                Object obj = entry.getValue();
                if (obj instanceof  HippyMap) {
                    data.put(String.valueOf(entry.getKey()), hippyMapToJsonObject((HippyMap)obj));
                }
                else if (obj instanceof HippyArray) {
                    data.put(String.valueOf(entry.getKey()), hippyArrayToJsonArray((HippyArray)obj));
                }
                else {
                    data.put(String.valueOf(entry.getKey()), obj);
                }
            }

            return data;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray hippyArrayToJsonArray(HippyArray array) {
        JSONArray data = new JSONArray();
        if (array==null) {
          return data;
        }

        // Elements are converted recursively with the same map/array dispatch, and a null input
        // gives an empty JSON array.
        for (int i = 0; i < array.size(); ++i) {
          Object obj = array.get(i);
          if (obj instanceof HippyMap) {
              data.put(hippyMapToJsonObject((HippyMap)obj));
          }
          else if (obj instanceof HippyArray) {
              data.put(hippyArrayToJsonArray((HippyArray)obj));
          }
          else {
              data.put(obj);
          }
        }

      return data;
    }
}
