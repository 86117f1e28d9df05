/*
 * Converts between call-argument lists and JSON. The get helpers read one list slot with a type
 * check and fall back to 0, false or null when the slot is missing or holds another type, so a
 * wrong type yields the default rather than an exception. parseJsonList, toList and toJsonArray
 * convert nested JSON arrays and objects recursively, working with TDFMapUtils for object members.
 */
package com.tencent.tdf.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TDF List 相关工具类
 */
public class TDFListUtils {

    public static int getInt(List<Object> list, int index) {
        int res = 0;
        // Any Number is accepted and narrowed with intValue, so 3.9 gives 3 and the long
        // 4294967297L gives 1.
        if (list.size() > index) {
            Object item = list.get(index);
            if (item instanceof Number) {
                res = ((Number) item).intValue();
            }
        }
        return res;
    }

    public static long getLong(List<Object> list, int index) {
        long res = 0;
        if (list.size() > index) {
            Object item = list.get(index);
            if (item instanceof Number) {
                res = ((Number) item).longValue();
            }
        }
        return res;
    }

    public static float getFloat(List<Object> list, int index) {
        float res = 0;
        if (list.size() > index) {
            Object item = list.get(index);
            if (item instanceof Number) {
                res = ((Number) item).floatValue();
            }
        }
        return res;
    }

    public static double getDouble(List<Object> list, int index) {
        double res = 0;
        if (list.size() > index) {
            Object item = list.get(index);
            if (item instanceof Number) {
                res = ((Number) item).doubleValue();
            }
        }
        return res;
    }

    public static String getString(List<Object> list, int index) {
        if (list.size() > index) {
            Object item = list.get(index);
            // Non-strings are rendered with String.valueOf, so the integer 5 gives "5" while 5.0
            // gives "5.0"; a null or missing slot gives null.
            if (item != null) {
                return String.valueOf(item);
            }
        }
        return null;
    }

    public static boolean getBoolean(List<Object> list, int index) {
        boolean res = false;
        if (list.size() > index) {
            Object item = list.get(index);
            // Only a real Boolean counts; the string "true" or the number 1 gives false.
            if (item instanceof Boolean) {
                res = (boolean) item;
            }
        }
        return res;
    }

    public static List<Object> getList(List<Object> list, int index) {
        List<Object> res = null;
        if (list.size() > index) {
            Object item = list.get(index);
            // The cast is unchecked: the list is returned as is, with no check of its element
            // types.
            if (item instanceof List) {
                res = (List<Object>) item;
            }
        }
        return res;
    }

    public static Map<String, Object> getMap(List<Object> list, int index) {
        Map<String, Object> res = null;
        try {
            if (list.size() > index) {
                Object item = list.get(index);
                if (item instanceof Map) {
                    res = (Map<String, Object>) item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Invalid JSON or a null string yields an empty list, never null; the parse error is only
     * printed.
     */
    public static List<Object> parseJsonList(String jsonString) {
        List<Object> resList = new ArrayList<>();
        if (jsonString != null) {
            try {
                resList = toList(new JSONArray(jsonString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resList;
    }

    public static List<Object> toList(JSONArray array) {
        List<Object> resList = new ArrayList<>();
        if (array == null) {
            return resList;
        }
        if (array.length() == 0) {
            return resList;
        }
        try {
            for (int i=0; i<array.length(); i++) {
                Object ele = array.opt(i);
                // A null element is kept as null so positions stay aligned; nested JSONObject and
                // JSONArray values are converted recursively to Map and List.
                if (ele == null) {
                    resList.add(null);
                } else if (ele instanceof JSONObject) {
                    resList.add(TDFMapUtils.toMap((JSONObject) ele));
                } else if (ele instanceof JSONArray) {
                    resList.add(toList((JSONArray) ele));
                } else {
                    resList.add(ele);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resList;
    }

    public static JSONArray toJsonArray(List<Object> list) {
        JSONArray resArray = new JSONArray();
        // An empty list returns early; nested Map and List elements are converted back
        // recursively, and other values are put unchanged.
        if (list.size() == 0) {
            return resArray;
        }
        try {
            for (Object ele : list) {
                if (ele instanceof Map) {
                    resArray.put(TDFMapUtils.toJsonObject((Map<String, Object>) ele));
                } else if (ele instanceof List) {
                    resArray.put(toJsonArray((List<Object>) ele));
                } else {
                    resArray.put(ele);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resArray;
    }
}
