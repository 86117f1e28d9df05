/*
 * Carries the options for opening a web page as a JSON object. toObj and parseJson read the
 * built-in p_ keys into fields and collect every other key into p_param. toJson writes them back,
 * URL-encoding p_url and p_key and adding p_isKeyEncode so the next parse decodes them. A bean
 * written by toJson and read by toObj therefore gets the same url and key back: "a b" is written
 * as "a+b" and decodes to "a b".
 */
package com.tencent.sd.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明: 用于跳入Web页面传递的信息
 * 其文本格式为:
 *  {"p_title":"标题","p_url":"https://www.example.com/page","p_showNav":true}
 */
public class WebPageBean implements Serializable {
    // 系统内置参数键值
    public static final String P_Title = "p_title";
    public static final String P_ShowNav = "p_showNav";
    public static final String P_DEBUG = "p_debug";
    public static final String P_INFO = "p_info";

    public static final String P_KEY = "p_key";
    public static final String P_URL = "p_url";

    public static final String P_StatBar = "p_statusbar_color";
    public static final String P_PreferredTheme = "p_preferredThemeStyle";
    public static final String S_BACKGROUND_COLOR = "s_backgroundColor";

    public static final String P_ST_KEY = "p_st_key";
    /**
     * Only its presence is checked when parsing; toJson always writes it as true.
     */
    private static final String P_IsKeyEncode = "p_isKeyEncode";

    public String p_title;
    // 需要加载的页面地址
    public String p_url;
    public boolean p_showNav; // 是否显示导航栏等
    public boolean p_debug; // 是否是debug模式打开

    public String p_infor; // WebPageBean(jsonstring) 的文本
    public String p_key; // 标记信息
    // 对应p_statusbar_color
    public String p_statusBarColor;
    // 对应P_PreferredTheme
    public String p_preferredThemeStyle;
    // 用户自定义参数
    public Map<String, Object> p_param;


    /**
     * Null, empty or invalid JSON text gives null; otherwise the bean also keeps the raw text in
     * p_infor.
     */
    public static WebPageBean toObj(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        try {
            JSONObject json = new JSONObject(text);
            WebPageBean bean = parseJson(json);
            if (bean != null) {
                bean.p_infor = text;
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An exception while reading, such as a malformed percent escape in an encoded url, stops the
     * copy. The bean is still returned with the fields set before that point, and p_param then
     * stays null.
     */
    public static WebPageBean parseJson(JSONObject json) {
        if (json == null){
            return null;
        }

        WebPageBean bean = new WebPageBean();
        try {
            // 系统的key
            bean.p_title = json.optString(P_Title);
            // 未指定时，有标题才显示导航栏
            bean.p_showNav = json.optBoolean(P_ShowNav, json.has(P_Title));

            bean.p_debug = json.optBoolean(P_DEBUG);
            // 带编码标记时先解码url和key
            if(json.has(P_IsKeyEncode)){
                bean.p_url = URLDecoder.decode(json.optString(P_URL),"UTF-8");
                bean.p_key = URLDecoder.decode(json.optString(P_KEY),"UTF-8");
            }else{
                bean.p_url = json.optString(P_URL);
                bean.p_key = json.optString(P_KEY);
            }
            bean.p_statusBarColor = json.optString(P_StatBar);
            bean.p_preferredThemeStyle = json.optString(P_PreferredTheme);

            // 自定义参数
            bean.p_param = new HashMap<>();
            // Keys not on the built-in list, including p_st_key and s_backgroundColor, are copied
            // with their raw JSON values.
            Iterator keys = json.keys();
            while (keys != null && keys.hasNext()) {
                String key = (String) keys.next();
                // 去除系统参数
                if (isExtParamKey(key))
                    bean.p_param.put(key, json.opt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 是否是自定义参数延伸键
     *
     * @param key 参数键
     * @return true 自定义参数，false 系统内建参数
     */
    private static boolean isExtParamKey(String key) {
        // Returns false for the nine keys listed below and true for any other key.
        switch (key) {
            case P_URL:// 需要加载的页面加载地址
            case P_KEY:
            case P_ShowNav:
            case P_Title:
            case P_DEBUG:
            case P_INFO:
            case P_StatBar:
            case P_PreferredTheme:
            case P_IsKeyEncode:
                return false;
        }
        return true;
    }

    /**
     * Returns the empty string if serialization throws. A null p_title is dropped rather than
     * written, since JSONObject.put with a null value removes the name.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            // 系统的key
            json.put(P_Title, p_title);
            json.put(P_ShowNav, p_showNav);
            json.put(P_DEBUG, p_debug);
            // url和key编码后写入
            if (!TextUtils.isEmpty(p_url)) {
                json.put(P_URL, URLEncoder.encode(p_url, "UTF-8"));
            }
            if (!TextUtils.isEmpty(p_key)) {
                json.put(P_KEY, URLEncoder.encode(p_key, "UTF-8"));
            }
            // 自定义参数
            if (p_param != null) {
                for (Map.Entry<String, Object> entry : p_param.entrySet()) {
                    // putOpt skips null values. Custom entries are written before the later keys,
                    // so a p_param entry named p_isKeyEncode is always replaced. Entries named
                    // p_statusbar_color or p_preferredThemeStyle are replaced when those fields
                    // are non-empty.
                    json.putOpt(entry.getKey(), entry.getValue());
                }
            }
            if (!TextUtils.isEmpty(p_statusBarColor))
                json.put(P_StatBar, p_statusBarColor);
            if (!TextUtils.isEmpty(p_preferredThemeStyle))
                json.put(P_PreferredTheme, p_preferredThemeStyle);
            // 标记这两个参数已经编码
            json.put(P_IsKeyEncode,true);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toString() {
        return "WebPageBean{" +
                "p_title='" + p_title + '\'' +
                ", p_url='" + p_url + '\'' +
                '}';
    }
}
