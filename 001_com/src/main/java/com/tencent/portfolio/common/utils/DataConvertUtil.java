/*
 * Converts between org.json objects and nested HashMaps in both directions. JSON-to-map recursion
 * turns each nested JSONObject into a HashMap and keeps every other value, arrays included, as
 * parsed. Map-to-JSON recursion turns nested HashMaps into JSONObjects and Lists into JSONArrays
 * through the list helper. Failures are caught and printed. Parsing then returns an empty map or a
 * map filled up to the failing key, and the map-to-JSON side returns null.
 */
package com.tencent.portfolio.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataConvertUtil
{
    /**
     * Json解析
     */
    public static HashMap<String, Object> parseJsonStringToHashMap(String jsonStr)
    {
        // Null or malformed input throws inside the try and yields an empty map, the same result
        // as for "{}". For example, {"a":{"b":1}} gives {a={b=1}}, with the inner value also a
        // HashMap.
        try
        {
            JSONObject json = new JSONObject(jsonStr);
            return parseJsonToHashMap(json);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return new HashMap<>();
    }

    public static HashMap<String, Object> parseJsonToHashMap(JSONObject json)
    {
        HashMap<String, Object> hashMap = new HashMap<>();
        try
        {
            // JSONArray values are stored unchanged, so objects inside arrays stay JSONObjects. An
            // exception partway through returns the keys read so far.
            Iterator<String> keys = json.keys();
            String key;
            Object object;
            while (keys.hasNext())
            {
                key = keys.next();
                object = json.get(key);
                if (object instanceof JSONObject)
                {
                    hashMap.put(key, parseJsonToHashMap((JSONObject) object));
                } else
                {
                    hashMap.put(key, object);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return hashMap;
    }

    public static String parseHashMapToJsonString(HashMap<String, Object> hashMap)
    {
        JSONObject json = parseHashMapToJsonObject(hashMap);
        if (json != null)
        {
            return json.toString();
        }
        else
        {
            return null;
        }
    }

    public static JSONObject parseHashMapToJsonObject(HashMap<String, Object> hashMap)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : hashMap.entrySet())
            {
                // Entries with a null key are skipped, and keys are written through
                // String.valueOf.
                if(entry!=null && entry.getKey()!=null){
                    Object object=entry.getValue();
                    // Only HashMap instances recurse, while other Map types are passed to put as
                    // they are. One nested map that fails to convert makes the whole result null.
                    if(object instanceof HashMap){
                        JSONObject nested = parseHashMapToJsonObject((HashMap<String,Object>) object);
                        if (nested == null)
                        {
                            return null;
                        }
                        jsonObject.put(String.valueOf(entry.getKey()), nested);
                    }else if(object instanceof List){
                        jsonObject.put(String.valueOf(entry.getKey()), parseListArrayToJsonArray((List)object));
                    }else{
                        jsonObject.put(String.valueOf(entry.getKey()), object);
                    }
                }
            }
            return jsonObject;
        }
        catch (Exception e)
        {
            // Any exception, including one from a null map, gives null.
            e.printStackTrace();
            return null;
        }
    }

    public  static JSONArray parseListArrayToJsonArray(List listArray){
        // A null list yields an empty array. A nested map that fails to convert becomes a null
        // element instead of failing the array, while an exception here returns null.
        try {
            JSONArray jsonArray=new JSONArray();
            if(listArray!=null){
                for(int i=0;i<listArray.size();i++){
                    Object object=listArray.get(i);
                    if(object instanceof HashMap){
                        jsonArray.put(parseHashMapToJsonObject((HashMap<String,Object>)object));
                    }else if(object instanceof List){
                        jsonArray.put(parseListArrayToJsonArray((List) object));
                    }else{
                        jsonArray.put(object);
                    }
                }
            }
            return jsonArray;
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }



}
