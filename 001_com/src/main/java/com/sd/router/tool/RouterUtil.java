/*
 * Static helpers for router URLs and their JSON info strings. isValidScheme accepts a URI only
 * when isKnownScheme matches one of three fixed schemes and getHost2 finds a host, which names the
 * action. getInfoParam and getQueryParam read one query value through getQueryAndFragment.
 * mergeInfo puts a caller's info over configured info through mergeJson. Many of the helpers catch
 * their own exceptions and return a fallback instead, such as 0, null, false, an empty map or the
 * input string.
 */
package com.sd.router.tool;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 路由工具类
 */
public class RouterUtil {

    /**
     * 判断字符串是否合法，即不为NULL且不为NULL字符串
     *
     * @param str
     * @return
     */
    public static boolean isValidString(String str) {
        // The text "null" in any letter case, such as "NULL", is treated like a missing value, so
        // it returns false just as null and "" do.
        return str != null && str.length() > 0 && !str.equalsIgnoreCase("null");
    }

    /**
     * 获取Assets的文件
     *
     * @param context  上下文
     * @param fileName 文件名(无需assets/plugins路径)
     * @return
     */
    public static InputStream openPluginAsset(Context context, String fileName) {
        try {
            // The name is read under the assets "plugins/" folder. Any failure, such as a missing
            // file, is swallowed and gives null. The caller must close a returned stream.
            return context.getApplicationContext().getResources().getAssets().open("plugins/" + fileName);
        } catch (Exception error) {
        }
        return null;
    }

    /**
     * A null input throws at trim and is caught, giving 0. A lowercase "0x" prefix means hex, so
     * "0x1F" becomes 31, but "0X1F", a bare "0x" and values outside the int range all fail to
     * parse and give 0.
     */
    public static int toInt(String str) {
        try {
            str = str.trim();
            if (TextUtils.isEmpty(str))
                return 0;
            if (str.indexOf("0x") == 0)
                return Integer.parseInt(str.substring(2, str.length()), 16);
            return Integer.parseInt(str);
        } catch (Exception e) {
            Log.e("RouterUtil_toInteger", Log.getStackTraceString(e));
        }

        return 0;
    }

    public static String encode(String s) {
        return Uri.encode(s);
    }

    /**
     * Only the text between the first and second '?' is read, and a '#' fragment is not cut off,
     * so "p?a=1#top" maps a to "1#top". A pair with no '=' gets the value "", and "a=b=c" keeps
     * only "b". For a repeated key the later value wins, though the key keeps its first position.
     * A decoding error stops the loop and returns the pairs read so far.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> parms = new LinkedHashMap<String, String>();
        try {
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                String[] params = query.split("&");
                for (String param : params) {
                    String[] subparam = param.split("=");
                    String key = URLDecoder.decode(subparam[0], "utf-8");
                    String value = "";
                    if (subparam.length > 1) {
                        value = URLDecoder.decode(subparam[1], "utf-8");
                    }
                    parms.put(key, value);

                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getLocalizedMessage());
        }

        return parms;
    }

    /**
     * The merge is shallow: each top-level key of second replaces the same key in first, so
     * {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}, and nested objects are replaced, not
     * merged. If first does not parse, second is returned unchanged, even when second is not valid
     * JSON either.
     */
    public static String mergeJson(String first, String second) {
        JSONObject firstJson = null;
        JSONObject secondJson = null;
        try {
            firstJson = new JSONObject(first);
        } catch (Exception e) {
            Log.e("RouterUtil", "mergeJson: " + Log.getStackTraceString(e));
        }

        try {
            secondJson = new JSONObject(second);
        } catch (Exception e) {
            Log.e("RouterUtil", "mergeJson: " + Log.getStackTraceString(e));
        }
        if (firstJson == null) {
            return second;
        }
        if (secondJson == null) {
            return first;
        }

        Iterator iterator = secondJson.keys();
        while (iterator.hasNext()) {
            try {
                String key = (String) iterator.next();
                firstJson.put(key, secondJson.get(key));
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        return firstJson.toString();
    }

    /**
     * 根据URI判断是否已知协议
     *
     * @param uri
     * @return
     */
    public static boolean isKnownScheme(String uri) {
        try {
            if (!TextUtils.isEmpty(uri)) {
                //qqstock://war_game
                Uri parseUri = Uri.parse(URLDecoder.decode(uri));
                String scheme = parseUri.getScheme();//qqstock
                if (!TextUtils.isEmpty(scheme))
                    scheme = scheme.trim();

                String host = parseUri.getHost();
                if (!TextUtils.isEmpty(host))
                    host = host.trim();

                // A URI with no scheme gives a null scheme, and equalsIgnoreCase(null) is false,
                // so it falls through to false.
                if ("hkbroker".equalsIgnoreCase(scheme)) {
                    return true;
                } else if ("dfapp".equalsIgnoreCase(scheme)) {
                    return true;
                } else if ("qqstock".equalsIgnoreCase(scheme)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 解析host
     *
     * @param url ：route://war_game url，获取war_game
     * @return
     */
    public static String getHost2(String url) {
        // The result is "" for an empty url but null when the parsed URI has no host. Unlike
        // isKnownScheme, this method catches nothing, so a malformed percent escape throws to the
        // caller.
        String path = "";
        //qqstock://war_game
        if (!TextUtils.isEmpty(url)) {
            Uri parseUri = Uri.parse(URLDecoder.decode(url));
            path = parseUri.getHost();
            if (!TextUtils.isEmpty(path))
                path = path.trim();
        }

        return path;
    }

    /**
     * 解析Url中的参数,参考{@link #getQueryParam(String, String)}
     *
     * @param url
     * @return
     */
    public static String getInfoParam(String url) {
        return getQueryParam(url, "info");
    }

    /**
     * 解析Url中的参数
     * <p/>
     * <p/>
     * 如获取pageitem/index?code=1234aa&name=haha110  参数code的值
     * code：调用参考getQueryParam("pageitem/index?code=1234aa&name=haha110","code")
     *
     * @param url
     * @param param
     * @return
     */
    public static String getQueryParam(String url, String param) {
        // The search stops at the first key that equals the trimmed param, ignoring case, so "
        // CODE " finds "code=1". Only pairs that split into exactly two parts are checked, which
        // skips "flag" and "a=b=c". With no match the result is "".
        String rst = "";
        if (isValidString(url)) {
            String queryA = getQueryAndFragment(url);
            if (!TextUtils.isEmpty(queryA)) {
                String[] q = queryA.split("&");
                String[] tmp;
                for (int i = 0; i < q.length; ++i) {
                    tmp = q[i].split("=");
                    if (tmp.length == 2) {
                        String key = Uri.decode(tmp[0]);
                        String value = Uri.decode(tmp[1]);
                        if (!TextUtils.isEmpty(param) && param.trim().equalsIgnoreCase(key)) {
                            if (TextUtils.isEmpty(value))
                                rst = "";
                            else
                                rst = value;
                            break;
                        }
                    }
                }
            }
        }

        return rst;
    }

    private static String getQueryAndFragment(String url) {
        String rst = null;
        if (isValidString(url)) {
            Uri uriObj = Uri.parse(url);
            String queryA = uriObj.getEncodedQuery();
            String queryF = uriObj.getEncodedFragment();
            // The fragment is appended only when a query exists, so "x#f" gives null and "x?a=1#f"
            // gives "a=1#f". The last value then carries the fragment text into getQueryParam.
            if (queryA == null || TextUtils.isEmpty(queryF))
                rst = queryA;
            else
                rst = queryA + "#" + uriObj.getEncodedFragment();
        }
        return rst;
    }

    /**
     * A router scheme: a known scheme (qqstock, hkbroker, dfapp) with an action in its host.
     */
    public static boolean isValidScheme(String scheme) {
        return isKnownScheme(scheme) && !TextUtils.isEmpty(getHost2(scheme));
    }

    /**
     * The caller's info over the action's configured info: keys given by the caller win.
     */
    public static String mergeInfo(String info, String configInfo) {
        // An empty info returns configInfo as is, without parsing it. Otherwise configInfo is
        // passed as the base, so that mergeJson lets info's keys overwrite it.
        if (TextUtils.isEmpty(info)) {
            return configInfo;
        }
        return mergeJson(configInfo, info);
    }

    /**
     * Opens a file of the assets folder; null when it is missing. The caller closes the stream.
     */
    public static InputStream openStream(Context context, String fileName) {
        try {
            // Unlike openPluginAsset, the name is taken from the assets root, with no "plugins/"
            // prefix, and a failure is logged before null is returned.
            return context.getApplicationContext().getAssets().open(fileName);
        } catch (Exception error) {
            Log.e("RouterUtil", "openStream " + fileName + ": " + error);
        }
        return null;
    }

    /**
     * Info for jumpToAction is plain JSON; a valid object is passed on in its compact form.
     */
    public static String packParams(String params) {
        try {
            // Re-serialising drops the whitespace, so '{ "a" : 1 }' becomes '{"a":1}'. Text that
            // does not parse as a JSON object is returned unchanged.
            return new JSONObject(params).toString();
        } catch (Exception e) {
            return params;
        }
    }

    /**
     * The url without its query and fragment, as a short key for reports.
     */
    public static String simplifyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The cut falls at whichever of '?' and '#' comes first. For "a/b#f?x", '#' is at 3 and
        // '?' is at 5, so end is 3 and the result is "a/b".
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

}
